/*
 * Shows an age picker as a popup. The inner AgePopup inflates a layout with one wheel listing ages
 * 1 to 100, a text that mirrors the chosen age, and save, back and top-area click targets. The
 * outer class keeps the views, the current age and the listener that AgePopup fills in while
 * building its view, and show() and hide() animate those same views. A save under 18 first opens a
 * ConfirmDialog whose confirm button still reports the age. Any other save reports straight to
 * AgeSelectListener, and each report is followed by hide().
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelChangedListener;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelScrollListener;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;

public class AgePickerDialog {
    private static final String TAG = "UserInfoPopupGuideAge";

    /**
     * Replaced on every show() or hide() call; fadeAnim runs on popupRoot and slideAnim on
     * contentView.
     */
    private Animation fadeAnim;
    private Animation slideAnim;

    private AgeSelectListener listener;
    private Context context;
    private AgePopup popup;
    private View guideView = null;
    private View contentView;
    private RelativeLayout popupRoot;
    private TextView birthText;

    private WheelView wheelYear;

    /**
     * The age being shown and reported; it maps to wheel index age - 1, so age 30 sits at item 29.
     */
    private int age;

    /**
     * Creates the AgePopup first; age is the starting value and is expected to lie in the wheel's
     * 1 to 100 range.
     */
    public AgePickerDialog(Context context, int age) {
        createPopup(context);
        this.age = age;
    }

    public void hide() {
        // Ends one own-height below its start, so contentView slides down out of view while
        // popupRoot fades out, both over 250 ms.
        slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slideAnim.setDuration(250);

        fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeAnim.setDuration(250);
        popupRoot.startAnimation(fadeAnim);

        // The listener is attached after startAnimation and still receives onAnimationStart,
        // because a view animation only begins on the next drawn frame; that is when the slide
        // starts.
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentView.startAnimation(slideAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the dismiss until this animation callback has returned. Clearing
                // popup makes a second hide() skip the dismiss, and getPopup() returns null
                // afterwards.
                popupRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Also called by the constructor; each call replaces the stored context and popup.
     */
    public AgePopup createPopup(Context context) {
        this.context = context;
        popup = new AgePopup(context);
        return popup;
    }

    public AgePopup getPopup() {
        return popup;
    }

    public void show() {
        // The reverse of hide(): the content starts one own-height below and slides up into place
        // while the root fades in, so the panel appears to rise from the bottom.
        slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.ABSOLUTE, 0);
        slideAnim.setDuration(250);

        fadeAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeAnim.setDuration(250);
        popupRoot.startAnimation(fadeAnim);

        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentView.startAnimation(slideAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public void setAgeSelectListener(AgeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Warns about a low age with two buttons. Cancel closes only the tip, so the picker stays open
     * for another choice; the confirm button accepts the age anyway, reports it and hides the
     * picker.
     */
    public void showTooYoungTip(String content) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context, content);
        confirmDialog.setHintVisible(false).setRightButton(
                context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setLeftButton(
                context.getString(R.string.settingEditData_change_tip_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // listener is called without a null check here and on save, so
                        // setAgeSelectListener must come before the user can confirm.
                        listener.onAgeSelected(age);
                        hide();
                    }
                });
        // Restyles the ConfirmDialog message view: grey 14 sp text, 15 dp top and 7 dp bottom
        // padding, a fixed 224 dp width with 16 dp side margins, and 8 dp extra line spacing.
        TextView titleView = confirmDialog.getMessageView();
        titleView.setTextColor(context.getResources().getColor(
                R.color.gray_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding(0, AppDeviceUtils.dpToPxWithContext(context, 15), 0, AppDeviceUtils.dpToPxWithContext(context, 7));
        // This cast requires the message view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        lp.width = AppDeviceUtils.dpToPxWithContext(context, 224);
        lp.leftMargin = AppDeviceUtils.dpToPxWithContext(context, 16);
        lp.rightMargin = AppDeviceUtils.dpToPxWithContext(context, 16);
        titleView.setLayoutParams(lp);
        titleView.setLineSpacing(AppDeviceUtils.dpToPxWithContext(context, 8), 1);
        TextView leftButton = (TextView) confirmDialog.getLeftButton();
        leftButton.setTextColor(context.getResources().getColor(
                R.color.setting_edit_data_ok));
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only the two buttons close the tip, so the user has to pick one.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    public class AgePopup extends BasePopupWindow implements View.OnClickListener {

        public AgePopup(Context context) {
            super(context);
        }

        /**
         * Stores the inflated views in the outer fields that show() and hide() animate, so it must
         * run before either. It ends by calling show(), so the panel animates in as soon as it is
         * built.
         */
        private void initView() {
            guideView = LayoutInflater.from(AgePickerDialog.this.context).inflate(
                    R.layout.input_guide_user_age, null);
            contentView = guideView.findViewById(R.id.age_content);
            popupRoot = (RelativeLayout) guideView.findViewById(R.id.age_bg);
            birthText = (TextView) guideView.findViewById(R.id.birth_tv);
            guideView.findViewById(R.id.btn_back_tv).setOnClickListener(this);
            guideView.findViewById(R.id.btn_save_tv).setOnClickListener(this);
            guideView.findViewById(R.id.top_view).setOnClickListener(this);

            wheelYear = (WheelView) guideView.findViewById(R.id.wheel_year);
            // the popup's own context (from BasePopupWindow)
            wheelYear.setViewAdapter(new WheelViewAdapter(context, 1, 100));
            // The adapter runs from 1 to 100 starting at index 0, so age 30 becomes item 29.
            wheelYear.setCurrentItem(age - 1);
            wheelYear.setVisibleItems(5);
            bindWheel(wheelYear);

            updateAge(age);
            AgePickerDialog.this.show();
        }

        /**
         * Writes the outer age and the birth text together, keeping the label in step with the
         * wheel.
         */
        private void updateAge(int age) {
            AgePickerDialog.this.age = age;

            birthText.setText("" + AgePickerDialog.this.age);
        }

        private void bindWheel(WheelView wv) {
            wv.addChangedListener(changedListener);
            wv.addScrollListener(scrollListener);
        }

        /**
         * Fires when an item is selected: it animates the wheel onto that item and converts the
         * index to an age, so index 17 gives 18.
         */
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {

            @Override
            public void onItemSelected(WheelView wheel, int newValue) {
                wheel.scrollToItem(newValue, true);

                if (wheel == wheelYear) {
                    age = newValue + 1;
                }

                updateAge(age);
            }
        };

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            // Once scrolling stops, reads the resting item so the age matches where the wheel
            // settled.
            @Override
            public void onScrollFinished(WheelView wheel) {
                if (wheel == wheelYear) {
                    age = wheel.getCurrentItem() + 1;
                }

                updateAge(age);
            }
        };

        @SuppressWarnings("deprecation")
        @Override
        public View createView() {
            // Full width and content height; the transparent background leaves the look to the
            // inflated layout.
            this.setWidth(LayoutParams.FILL_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView();
            return AgePickerDialog.this.guideView;
        }

        @Override
        public void showAtDefault() {
            super.showAtDefault();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save_tv:
                    // Ages below 18 stop here and go to showTooYoungTip: age 17 opens the tip,
                    // while 18 is reported at once.
                    if (age < 18) {
                        String content = (String) AgePickerDialog.this.context.getText(R.string.settingEditData_change_age_blow_18);
                        showTooYoungTip(content);
                        return;
                    }
                    listener.onAgeSelected(age);
                    AgePickerDialog.this.hide();
                    break;
                // The top area and back both close the picker without reporting.
                case R.id.top_view:
                case R.id.btn_back_tv:
                    AgePickerDialog.this.hide();
                    break;
                default:
                    break;
            }
        }
    }

    public interface AgeSelectListener {
        void onAgeSelected(int age);
    }

}
