/*
 * A full-window overlay that paints the page's color everywhere except holes cut for each
 * highlight, inflates any tip layouts on top, and handles taps. When a highlight listener is set,
 * a release inside a highlight rectangle calls that listener and dismisses. Otherwise the outside
 * listener, if any, is called, and the overlay dismisses only if the page is dismissible.
 * Dismissing detaches the view and then runs the callback that GuideBuilder uses to show the next
 * page. If the parent is neither a FrameLayout nor a RelativeLayout, it also unwraps that
 * container.
 */
package com.fenvatia.scale.lib.util.higuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

class GuideView extends FrameLayout {

  /**
   * Reused across draws: both paths are reset at the start of each onDraw instead of being
   * reallocated.
   */
  private Path overlayPath;
  private Path holePath;
  private Paint paint;

  private GuidePage page;

  private DismissCallback dismissCallback;

  GuideView(Context context, GuidePage page) {
    super(context);
    this.page = page;

    init();
  }

  private Path buildHolePath(GuidePage.Highlight highlight, Path path) {
    path.reset();
    // A shape code other than the three constants leaves the path empty, so that highlight cuts no
    // hole.
    switch (highlight.getShape()) {
      case GuideBuilder.SHAPE_RECT: {
        path.addRect(highlight.getBounds(), Path.Direction.CW);
        break;
      }
      case GuideBuilder.SHAPE_CIRCLE: {
        // The radius is the larger half-side, so the circle encloses the rectangular bounds.
        path.addCircle(highlight.getBounds().centerX(),
            highlight.getBounds().centerY(), highlight.getRadius(), Path.Direction.CW);
        break;
      }
      case GuideBuilder.SHAPE_OVAL: {
        path.addOval(highlight.getBounds(), Path.Direction.CW);
        break;
      }
    }

    return path;
  }

  private void init() {
    int overlayColor = page.getOverlayColor();

    overlayPath = new Path();
    holePath = new Path();
    paint = new Paint();

    paint.setColor(overlayColor);
    paint.setDither(true);
    paint.setAntiAlias(true);

    // FrameLayout skips onDraw by default; without this call the overlay would never be painted.
    setWillNotDraw(false);
  }

  private void dismiss() {
    ViewGroup parent = (ViewGroup) getParent();
    // A plain removal is enough when the overlay is attached directly to a FrameLayout or
    // RelativeLayout.
    if ((parent instanceof RelativeLayout) || (parent instanceof FrameLayout)) {
      parent.removeView(GuideView.this);
    } else {
      parent.removeView(GuideView.this);

      // Unwrap the container: put its first child back where the container was.
      View firstChild = parent.getChildAt(0);

      // The wrapper's own layout params are reused, so the restored child takes the wrapper's
      // place unchanged.
      ViewGroup grandParent = (ViewGroup) parent.getParent();
      grandParent.removeView(parent);

      grandParent.addView(firstChild, parent.getLayoutParams());
    }

    // Runs after detaching, so a callback that shows the next page adds a fresh overlay rather
    // than stacking it on this one.
    if (dismissCallback != null) {
      dismissCallback.callback();
    }
  }

  public void addTip(GuidePage.TipInfo tipInfo) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating against this view yields FrameLayout.LayoutParams, which the cast below relies on;
    // the tip is not attached until addView.
    View layout = inflater.inflate(tipInfo.layoutRes, this, false);

    LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
    layoutParams.leftMargin = tipInfo.leftMargin;
    layoutParams.topMargin = tipInfo.topMargin;
    layoutParams.rightMargin = tipInfo.rightMargin;
    layoutParams.bottomMargin = tipInfo.bottomMargin;
    // Non-zero margins pick the anchor edges. Margins of 0,200,40,0 give END|TOP, so the tip sits
    // 40 from the right and 200 from the top.
    if (tipInfo.rightMargin != 0) {
      layoutParams.gravity = Gravity.END;
    } else {
      layoutParams.gravity = Gravity.START;
    }
    if (tipInfo.bottomMargin != 0) {
      layoutParams.gravity |= Gravity.BOTTOM;
    } else {
      layoutParams.gravity |= Gravity.TOP;
    }

    layout.setLayoutParams(layoutParams);
    addView(layout, layoutParams);
  }
  public void addTips() {
    for (GuidePage.Highlight highlight : page.getHighlights()) {
      if (highlight != null && highlight.getTip() != null
          && highlight.getTip().layoutRes != -1) {
        addTip(highlight.getTip());
      }
    }
  }

  public void setDismissCallback(DismissCallback dismissCallback) {
    this.dismissCallback = dismissCallback;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    overlayPath.reset();
    holePath.reset();

    overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

    // Cut each highlight out of the full-screen overlay.
    for (GuidePage.Highlight highlight : page.getHighlights()) {
      Path path = buildHolePath(highlight, holePath);
      // XOR removes each hole from the full rectangle; where two holes overlap, the overlap is
      // toggled back and painted again.
      overlayPath.op(path, Path.Op.XOR);
    }

    canvas.drawPath(overlayPath, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every other action is consumed, so touches never reach the views underneath while the
    // overlay is shown.
    if (event.getAction() != MotionEvent.ACTION_UP) {
      return true;
    }

    if (page.getHighlightClickListener() != null) {
      float clickX = event.getX();
      float clickY = event.getY();

      List<RectF> rectFs = page.getHighlightRects();

      for (RectF rectF: rectFs) {
        // Only the first matching rectangle counts, and the highlight listener runs before the
        // view is removed.
        if (rectF.contains(clickX, clickY)) {
          page.getHighlightClickListener().onClick(this);
          dismiss();
          return super.onTouchEvent(event);
        }
      }
    }

    // Called even when the page is not dismissible, in which case the overlay stays.
    if (page.getOutsideClickListener() != null) {
      page.getOutsideClickListener().onClick(this);
    }
    if (page.isDismissible()) {
      dismiss();
    }
    return true;
  }

  public interface DismissCallback {
    void callback();
  }
}
