/*
 * Turns a view 180 degrees about its vertical centre line over 800 ms at constant speed, pushing
 * it back in depth mid-turn. Past the halfway point, it hides frontView and shows backView. The
 * camera and centre come from initialize, which the framework calls before applyTransformation.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	  private Camera camera;
	  private View frontView;
	  private View backView;
	 
	  private float centerX;
	  private float centerY;
	 
	  private boolean reversed = false;
	 
	  public FlipAnimation(View frontView, View backView) {
	    this.frontView = frontView;
	    this.backView = backView;
	 
	    this.setDuration(800);
	    this.setFillAfter(true);
	    this.setInterpolator(new LinearInterpolator());
	  }
	 
	  @Override
	  protected void applyTransformation(float interpolatedTime, Transformation t) {
	    double radians = Math.PI * interpolatedTime;
	 
	    // Degrees equals 180 × interpolatedTime. Past halfway, 180 is subtracted, so t=0.75 gives
	    // -45 and the second half runs from -90 to 0, leaving the back face unmirrored.
	    float degrees = (float) (180.0 * radians / Math.PI);
	 
	    if (interpolatedTime > 0.5f) {
	      degrees -= 180.f;
	      frontView.setVisibility(View.GONE);
	      backView.setVisibility(View.VISIBLE);
	    }
	 
	    if (reversed) {
	      degrees = -degrees;
	    }
	 
	    Matrix matrix = t.getMatrix();
	     
	    camera.save();
	    
	    // The depth offset is 180 × sin(π·t): 0 at both ends and 180 at the halfway point.
	    camera.translate(0.0f, 0.0f, (float) (180.0*Math.sin(radians)));	
	    camera.rotateY(degrees);
	     
	    camera.getMatrix(matrix);
	    camera.restore();
	 
	    // Shifting to the centre before the rotation and back after it makes the turn pivot on the
	    // view's centre instead of its top-left corner.
	    matrix.preTranslate(-centerX, -centerY);
	    matrix.postTranslate(centerX, centerY);
	  }
	 
	  @Override
	  public void initialize(int width, int height, int parentWidth, int parentHeight) {
	    super.initialize(width, height, parentWidth, parentHeight);
	    centerX = (width / 2);
	    centerY = (height / 2);
	    camera = new Camera();
	  }
	 
	  /**
	   * Flips the rotation direction and swaps the front and back views.
	   */
	  public void reverse() {
		reversed = true;
		View temp = backView;
		backView = frontView;
		frontView = temp;
	  }
}
