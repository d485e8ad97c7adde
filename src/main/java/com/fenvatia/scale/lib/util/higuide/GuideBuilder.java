/*
 * Builds and shows a sequence of highlight overlays on an Activity's window. The setters configure
 * only the first page, which the constructor creates; addPage appends further pages that are
 * already configured. show places a GuideView for pages.get(0) over the decor view. The view's
 * dismiss callback removes that page and calls show again whenever more than one page was present
 * when that show ran, so the pages appear one after another.
 */
package com.fenvatia.scale.lib.util.higuide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.scale.lib.util.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

  @Retention(RetentionPolicy.SOURCE)
  @interface ShapeType {
  }

  /**
   * Shape codes read by GuideView and GuidePage; any other value draws no hole.
   */
  public static final int SHAPE_CIRCLE = 0x21;
  public static final int SHAPE_OVAL = 0x22;
  public static final int SHAPE_RECT = 0x23;

  private Context context;
  private ViewGroup decorView;

  private List<GuidePage> pages;
  private GuidePage currentPage;
  private GuideView guideView;

  /**
   * Recomputed on every show call: true only while at least two pages remain.
   */
  private boolean chained;

  public GuideBuilder(Context context) {
    this.context = context;
    init();
  }

  private void init() {
    // The context must be an Activity, otherwise this cast throws ClassCastException.
    decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
    pages = new ArrayList<>();
    // This first page is the target of every setter below; pages passed to addPage are not touched
    // by them.
    currentPage = new GuidePage();
    pages.add(currentPage);
  }

  public GuideBuilder setOutsideClickListener(View.OnClickListener listener) {
    currentPage.setOutsideClickListener(listener);
    return this;
  }

  public GuideBuilder addHighlight(View target, int[] offsets,
      @ShapeType int shape, GuidePage.TipInfo tipInfo) {
    currentPage.addHighlight(target, offsets, shape, tipInfo);
    return this;
  }

  public GuideBuilder setHighlightClickListener(View.OnClickListener listener) {
    currentPage.setHighlightClickListener(listener);
    return this;
  }

  public GuideBuilder setOverlayColor(int color) {
    currentPage.setOverlayColor(color);
    return this;
  }

  /**
   * Returns the overlay created by the latest show. After dismissal it falls back to finding a
   * view with R.id.guide_view in the Activity, which yields null when none is attached.
   */
  public GuideView getGuideView() {
    if (guideView != null) {
      return guideView;
    }

    return (GuideView) ((Activity) context).findViewById(R.id.guide_view);
  }

  public GuideBuilder addPage(GuidePage pageToShow) {
    pages.add(pageToShow);
    return this;
  }

  public void show() {
    chained = pages.size() > 1;
    final GuidePage pageToShow = pages.get(0);

    guideView = new GuideView(context, pageToShow);
    // Giving the overlay a fixed id is what lets getGuideView find it by id.
    guideView.setId(R.id.guide_view);
    if (decorView instanceof FrameLayout) {
      android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
          android.view.ViewGroup.LayoutParams.MATCH_PARENT,
          android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      // Added as the last child, so it draws above the existing content and receives touches
      // before it.
      decorView.addView(guideView, decorView.getChildCount(), lp);
    } else {
      FrameLayout container = new FrameLayout(context);

      // The decor view is taken out of its parent and replaced by a FrameLayout. That FrameLayout
      // reuses the decor view's layout params and then holds the decor view at full size.
      ViewGroup firstChild = (ViewGroup) decorView.getParent();
      firstChild.removeView(decorView);

      firstChild.addView(container, decorView.getLayoutParams());

      android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
          android.view.ViewGroup.LayoutParams.MATCH_PARENT,
          android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      container.addView(decorView, lp);

    }
    guideView.addTips();

    // When chained, the next page is shown once the current one is dismissed.
    guideView.setDismissCallback(new GuideView.DismissCallback() {
      @Override
      public void callback() {
        // Clearing the field sends getGuideView to its id lookup. Example with three pages: the
        // first dismissal removes page 0 and shows the old page 1 with chained still true. The
        // second dismissal leaves one page, so chained becomes false and the last dismissal ends
        // the sequence.
        guideView = null;
        if (chained) {
          pages.remove(0);
          show();
        }
      }
    });
  }

  public GuideBuilder setDismissible(boolean dismissible) {
    currentPage.setDismissible(dismissible);
    return this;
  }
}
