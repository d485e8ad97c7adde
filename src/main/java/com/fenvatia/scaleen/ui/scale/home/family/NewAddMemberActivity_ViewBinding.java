/*
 * Connects the views of a NewAddMemberActivity to its fields by looking each one up by id under a
 * root view, and sends clicks on the age, height and relation layouts to the activity's
 * onClickEvent. The constructor must run first, on the UI thread. unbind then nulls every bound
 * field, detaches the three click listeners, and may be called only once.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.ui.activity.guide.reg.HintAnimTextLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class NewAddMemberActivity_ViewBinding implements Unbinder {
  private NewAddMemberActivity target;

  /**
   * Kept so unbind can detach the click listener from the age layout; the height and relation
   * fields below do the same for their views.
   */
  private View ageLayoutView;

  private View heightLayoutView;

  private View relationLayoutView;

  @UiThread
  public NewAddMemberActivity_ViewBinding(NewAddMemberActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddMemberActivity_ViewBinding(final NewAddMemberActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'layoutTitle'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", CustomTitleView.class);
    target.layoutMale = Utils.findRequiredViewAsType(source, R.id.top_avater_left, "field 'layoutMale'", LinearLayout.class);
    target.layoutFemale = Utils.findRequiredViewAsType(source, R.id.top_avater_right, "field 'layoutFemale'", LinearLayout.class);
    target.avaterMale = Utils.findRequiredViewAsType(source, R.id.memberimgAvatar, "field 'avaterMale'", RoundImageView.class);
    target.avaterFemale = Utils.findRequiredViewAsType(source, R.id.memberimgAvatar_female, "field 'avaterFemale'", RoundImageView.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'mNameLayout'", RegInputLayout.class);
    View view;
    // The age, height and relation views are first looked up untyped and then cast, because the
    // same view object is needed for both the field and its click listener.
    view = Utils.findRequiredView(source, R.id.age_layout, "field 'mAgeLayout' and method 'onClickEvent'");
    target.mAgeLayout = Utils.castView(view, R.id.age_layout, "field 'mAgeLayout'", HintAnimTextLayout.class);
    ageLayoutView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so one tap does not fire the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so one handler serves all three layouts.
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_layout, "field 'mHeightLayout' and method 'onClickEvent'");
    target.mHeightLayout = Utils.castView(view, R.id.height_layout, "field 'mHeightLayout'", HintAnimTextLayout.class);
    heightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_layout, "field 'mRelationLayout' and method 'onClickEvent'");
    target.mRelationLayout = Utils.castView(view, R.id.relation_layout, "field 'mRelationLayout'", HintAnimTextLayout.class);
    relationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddMemberActivity target = this.target;
    // A cleared target marks a second unbind call, which throws instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.titleView = null;
    target.layoutMale = null;
    target.layoutFemale = null;
    target.avaterMale = null;
    target.avaterFemale = null;
    target.mNameLayout = null;
    target.mAgeLayout = null;
    target.mHeightLayout = null;
    target.mRelationLayout = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // listeners that reference the activity.
    ageLayoutView.setOnClickListener(null);
    ageLayoutView = null;
    heightLayoutView.setOnClickListener(null);
    heightLayoutView = null;
    relationLayoutView.setOnClickListener(null);
    relationLayoutView = null;
  }
}
