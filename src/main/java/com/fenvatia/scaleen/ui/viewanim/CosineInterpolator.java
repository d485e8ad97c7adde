/*
 * Eases a value along half a cosine wave between startValue and endValue, mapping both endpoints
 * to themselves.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.view.animation.Interpolator;

public class CosineInterpolator implements Interpolator{
	private float startValue;
	private float endValue;
	
	private String tag = "";
	private float range;
	
	public CosineInterpolator(float startValue,float endValue,String tag) {
		this.endValue = endValue;
		this.startValue = startValue;
		this.tag = tag;
		this.range = endValue - startValue;
		if(endValue == 0){
			throw new IllegalStateException("mEndValue 不能为0");
		}
	}
	
	public CosineInterpolator(float startValue,float endValue){
		this(startValue, endValue, "");
	}

	public float getInterpolation(float t) {
		// With start 0 and end 0.5: t=0 gives 0, t=0.25 gives 0.25, and t=0.5 gives 0.5.
		return (float) ((Math.cos((t-startValue)/range*Math.PI + Math.PI) / 2f + 0.5f) * range + startValue);
	}

}
