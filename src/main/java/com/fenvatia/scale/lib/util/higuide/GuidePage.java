/*
 * Holds the settings for one overlay screen: its highlights, click listeners, overlay color and
 * whether a tap outside dismisses it. Each added highlight fixes its bounds from the target view's
 * screen position at that moment. It also contributes a rectangle to highlightRects, which
 * GuideView uses for hit testing, while GuideView draws the holes from the Highlight objects
 * themselves.
 */
package com.fenvatia.scale.lib.util.higuide;

import androidx.annotation.LayoutRes;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
  private List<Highlight> highlights;
  private View.OnClickListener highlightClickListener;
  private View.OnClickListener outsideClickListener;
  /**
   * ARGB color used to paint the overlay; it defaults to the value parsed in the constructor.
   */
  private int overlayColor;
  private boolean dismissible;

  /**
   * Runs parallel to highlights in order, holding one rectangle per added highlight, and is used
   * only for hit testing touches.
   */
  private List<RectF> highlightRects = new ArrayList<>();

  public GuidePage() {
    highlights = new ArrayList<>();
    overlayColor = Color.parseColor("#80000000");
    dismissible = true;
  }

  private void addHighlightRect(Highlight highlight) {
    RectF bounds = highlight.getBounds();

    // Rectangles and ovals are hit-tested against their bounds. A circle gets a box as wide as the
    // bounds and 2 × radius tall around the vertical center. Example: bounds 0,0,100,40 give
    // radius 50 and a box of 0,-30,100,70.
    if (highlight.getShape() != GuideBuilder.SHAPE_CIRCLE) {
      highlightRects.add(bounds);
    } else {
      RectF circleBounds = new RectF(bounds.left, bounds.centerY() - highlight
          .getRadius(), bounds.right, bounds.centerY() + highlight.getRadius());
      highlightRects.add(circleBounds);
    }
  }

  public GuidePage setOutsideClickListener(View.OnClickListener listener) {
    this.outsideClickListener = listener;
    return this;
  }

  public GuidePage addHighlight(View target, int[] offsets,
      @GuideBuilder.ShapeType int shape, TipInfo tipInfo) {
    Highlight highlight = new Highlight(target, offsets, shape, tipInfo);
    highlights.add(highlight);
    // Must run after the Highlight is built, since the hit rectangle comes from its computed
    // bounds and radius.
    addHighlightRect(highlight);

    return this;
  }

  public GuidePage setHighlightClickListener(View.OnClickListener listener) {
    this.highlightClickListener = listener;
    return this;
  }

  public GuidePage setOverlayColor(int overlayColor) {
    this.overlayColor = overlayColor;
    return this;
  }

  public int getOverlayColor() {
    return overlayColor;
  }
  /**
   * Returns the live list, so changes made by callers affect hit testing.
   */
  public List<RectF> getHighlightRects() {
    return highlightRects;
  }
  public List<Highlight> getHighlights() {
    return highlights;
  }

  public View.OnClickListener getOutsideClickListener() {
    return outsideClickListener;
  }

  public View.OnClickListener getHighlightClickListener() {
    return highlightClickListener;
  }

  public boolean isDismissible() {
    return dismissible;
  }

  public GuidePage setDismissible(boolean dismissible) {
    this.dismissible = dismissible;
    return this;
  }

  /**
   * The bounds are captured once at construction, so a target that later moves or resizes keeps
   * its old hole.
   */
  public static class Highlight {
    private View target;
    private RectF bounds;
    private int shape;
    private float radius;
    private TipInfo tip;

    Highlight(View target, int[] offsets, @GuideBuilder.ShapeType int shape,
        TipInfo tipInfo) {
      this.target = target;
      this.shape = shape;

      bounds = new RectF();

      // With a null target the bounds stay all zero, which gives a radius of 0.
      if (target != null) {

        int[] point = new int[2];
        int[] size = ViewUtils.getViewSize(this.target);

        target.getLocationOnScreen(point);

        // Missing offsets mean no padding around the target.
        if (offsets == null) {
          offsets = new int[2];
        }
        // Offsets pad opposite sides equally. Example: a view at 10,20 sized 100×40 with offsets
        // 5,8 gives bounds 5,12,115,68.
        bounds.left = point[0] - offsets[0];
        bounds.top = point[1] - offsets[1];
        bounds.right = point[0] + size[0] + offsets[0];
        bounds.bottom = point[1] + size[1] + offsets[1];
      }

      // Half of the larger side, so a circle drawn from the center of the bounds covers the whole
      // box. For the example above this is max(55, 28) = 55.
      radius = Math.max((bounds.right - bounds.left) / 2, (bounds.bottom - bounds.top) / 2);
      this.tip = tipInfo;

    }

    public float getRadius() {
      return radius;
    }

    public RectF getBounds() {
      return bounds;
    }

    public int getShape() {
      return shape;
    }

    public TipInfo getTip() {
      return tip;
    }
  }

  /**
   * A layout inflated onto the overlay as a tip, with margins that GuideView also uses to pick the
   * corner it is anchored to; layoutRes -1 means no tip.
   */
  public static class TipInfo {
    public int layoutRes;
    public int leftMargin, topMargin, rightMargin, bottomMargin;

    public TipInfo(@LayoutRes int layoutRes, int leftMargin, int topMargin, int rightMargin,
        int bottomMargin) {
      this.layoutRes = layoutRes;
      this.leftMargin = leftMargin;
      this.topMargin = topMargin;
      this.bottomMargin = bottomMargin;
      this.rightMargin = rightMargin;

    }
  }
}
