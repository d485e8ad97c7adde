/*
 * Connects a UserReportCurveActivity to the views of its layout and detaches them again, following
 * Butter Knife's Unbinder contract. The constructor looks up each view by resource id, casts it to
 * the field's type and writes it straight into the activity's fields. It then wires the click on
 * the "more" view to toHistoryListActivity. unbind reverses this by clearing every field and that
 * click listener, so the activity no longer holds view references. unbind may run only once per
 * binding; a second call throws.
 */
package com.fenvatia.scaleen.ui.scale.report;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.CustomTabLayout;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.main.BarViewIndicator;
import com.fenvatia.scaleen.ui.view.main.CurveViewBackground;
import com.fenvatia.scaleen.ui.view.report.UserReportAdjustmentView;

public class UserReportCurveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserReportCurveActivity target;

    /**
     * Kept so unbind can remove the click listener it set, since the activity has no field for
     * this view.
     */
    private View moreView;

    @UiThread
    public UserReportCurveActivity_ViewBinding(UserReportCurveActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        // The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root under which every id below is looked up.
     */
    @UiThread
    public UserReportCurveActivity_ViewBinding(final UserReportCurveActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id makes Utils throw with the quoted field
        // description in its message. A view of another class fails the cast, so the layout and
        // these field types must stay in step.
        target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'customTabLayout'", CustomTabLayout.class);
        target.mAutoPositionAdjustmentView = Utils.findRequiredViewAsType(source, R.id.adjustmentView, "field 'mAutoPositionAdjustmentView'", UserReportAdjustmentView.class);
        target.barViewIndicator = Utils.findRequiredViewAsType(source, R.id.bar_view_indicator, "field 'barViewIndicator'", BarViewIndicator.class);
        target.mTitleWeightAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_weight_average_textview, "field 'mTitleWeightAverageTextView'", CustomTextView.class);
        target.mTitleWeightChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_weight_change_textview, "field 'mTitleWeightChangeTextView'", CustomTextView.class);
        target.mTitleFatAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_fat_average_textview, "field 'mTitleFatAverageTextView'", CustomTextView.class);
        target.mTitleFatChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_fat_change_textview, "field 'mTitleFatChangeTextView'", CustomTextView.class);
        target.mTitleMuscleTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_muscle_textview, "field 'mTitleMuscleTextView'", CustomTextView.class);
        // The id is spelled muacle. It must match the layout's id exactly as written, whatever the
        // field is called.
        target.mTitleMuscleChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_muacle_change_textview, "field 'mTitleMuscleChangeTextView'", CustomTextView.class);
        target.mValueWeightAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_weight_average_textview, "field 'mValueWeightAverageTextView'", CustomTextView.class);
        target.mValueWeightChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_weight_change_textview, "field 'mValueWeightChangeTextView'", CustomTextView.class);
        target.mValueFatAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_fat_average_textview, "field 'mValueFatAverageTextView'", CustomTextView.class);
        target.mValueFatChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_fat_change_textview, "field 'mValueFatChangeTextView'", CustomTextView.class);
        target.mValueMuscleTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_muscle_textview, "field 'mValueMuscleTextView'", CustomTextView.class);
        target.mValueMuscleChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_muscle_change_textview, "field 'mValueMuscleChangeTextView'", CustomTextView.class);
        target.mTitleSeWeightAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_se_weight_average_textview, "field 'mTitleSeWeightAverageTextView'", CustomTextView.class);
        target.mValueSeWeightAverageTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_se_weight_average_textview, "field 'mValueSeWeightAverageTextView'", CustomTextView.class);
        target.mTitleSeWeightChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_title_se_weight_change_textview, "field 'mTitleSeWeightChangeTextView'", CustomTextView.class);
        target.mValueSeWeightChangeTextView = Utils.findRequiredViewAsType(source, R.id.curve_report_value_se_weight_change_textview, "field 'mValueSeWeightChangeTextView'", CustomTextView.class);
        target.mDataModeRg = Utils.findRequiredViewAsType(source, R.id.weight_report_rg, "field 'mDataModeRg'", RadioGroup.class);
        target.mWeightModeRb = Utils.findRequiredViewAsType(source, R.id.weight_report_weight_rb, "field 'mWeightModeRb'", RadioButton.class);
        target.mFatModeRb = Utils.findRequiredViewAsType(source, R.id.weight_report_fat_rb, "field 'mFatModeRb'", RadioButton.class);
        target.mMuscleRb = Utils.findRequiredViewAsType(source, R.id.weight_report_muscle_rb, "field 'mMuscleRb'", RadioButton.class);
        target.mCurveViewBackground = Utils.findRequiredViewAsType(source, R.id.curview_bg, "field 'mCurveViewBackground'", CurveViewBackground.class);
        target.mNormalDetaiLayout = Utils.findRequiredViewAsType(source, R.id.normal_detai_layout, "field 'mNormalDetaiLayout'", LinearLayout.class);
        target.mSeDetailLayout = Utils.findRequiredViewAsType(source, R.id.se_detail_layout, "field 'mSeDetailLayout'", LinearLayout.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNoDataLayout'", LinearLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'titleName'", TextView.class);
        View view;
        // Looked up without a type because only setOnClickListener is needed. The description
        // names the method the click triggers.
        view = Utils.findRequiredView(source, R.id.fl_more, "method 'toHistoryListActivity'");
        moreView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
        // quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This is the final constructor parameter, not the field, so the listener would
                // still reach the activity after unbind nulls this.target. That is why unbind
                // removes it.
                target.toHistoryListActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are. A null field means
        // unbind already ran, which throws instead of passing silently.
        UserReportCurveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be garbage-collected while the activity object lives
        // on. Any activity code that touches them afterwards sees null.
        target.customTabLayout = null;
        target.mAutoPositionAdjustmentView = null;
        target.barViewIndicator = null;
        target.mTitleWeightAverageTextView = null;
        target.mTitleWeightChangeTextView = null;
        target.mTitleFatAverageTextView = null;
        target.mTitleFatChangeTextView = null;
        target.mTitleMuscleTextView = null;
        target.mTitleMuscleChangeTextView = null;
        target.mValueWeightAverageTextView = null;
        target.mValueWeightChangeTextView = null;
        target.mValueFatAverageTextView = null;
        target.mValueFatChangeTextView = null;
        target.mValueMuscleTextView = null;
        target.mValueMuscleChangeTextView = null;
        target.mTitleSeWeightAverageTextView = null;
        target.mValueSeWeightAverageTextView = null;
        target.mTitleSeWeightChangeTextView = null;
        target.mValueSeWeightChangeTextView = null;
        target.mDataModeRg = null;
        target.mWeightModeRb = null;
        target.mFatModeRb = null;
        target.mMuscleRb = null;
        target.mCurveViewBackground = null;
        target.mNormalDetaiLayout = null;
        target.mSeDetailLayout = null;
        target.mNoDataLayout = null;
        target.titleName = null;

        // Removing the listener drops the view's reference back to the activity through the
        // anonymous listener.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
