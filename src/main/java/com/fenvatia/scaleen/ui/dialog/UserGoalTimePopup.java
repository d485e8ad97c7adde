/*
 * Shows an hour and minute picker made of two WheelView wheels in a popup window, and reports the
 * chosen pair to an OnTimeConfirmListener. Construction creates the TimePopupWindow at once. Its
 * createView inflates the layout, finds the wheels and unit labels, and attaches listeners that
 * copy each wheel's position into the hour and minute fields. setAdapters and the unit setters
 * depend on those views existing. Save passes the stored pair to the listener. Save, back and the
 * top area all end in a slide-down animation that dismisses the window and clears its reference.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelChangedListener;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelScrollListener;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;

public class UserGoalTimePopup {
    /**
     * Root of the inflated layout; it stays null until createView runs initViews.
     */
    private View contentView = null;
    private TimePopupWindow popupWindow;
    private Context context;
    /**
     * Inner panel that both slide animations move; the rest of the layout does not animate.
     */
    private View timeContent;
    private Animation slideAnimation;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView hourUnitText;
    private TextView minuteUnitText;
    private OnTimeConfirmListener confirmListener;
    private View minuteWheelContainer;

    public static final String USER_INFO_POPUP_TIME_KEY = "UserInfoPopupTime";
    /**
     * Wheel item indexes. They are seeded by the constructor, used as starting items in
     * setAdapters, rewritten by the wheel listeners and handed unchanged to the confirm listener.
     */
    private int hour;
    private int minute;
    /**
     * Only the four-argument constructor sets this, so it is false with the three-argument one.
     */
    private boolean hideMinuteWheel;

    /**
     * Calls made before initViews has found the label are silently ignored because the field is
     * still null.
     */
    public void setHourUnit(String hourUnit) {
        if (hourUnitText != null) {
            hourUnitText.setText(hourUnit);
        }
    }

    public void setMinuteUnit(String minuteUnit) {
        if (minuteUnitText != null) {
            minuteUnitText.setText(minuteUnit);
        }
    }

    /**
     * The window is created inside the constructor, so getPopup is non-null right after
     * construction.
     */
    public UserGoalTimePopup(Context context, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        createPopup(context);
    }
    public UserGoalTimePopup(Context context, int hour, int minute, boolean hideMinuteWheel) {
        this.hour = hour;
        this.minute = minute;
        this.hideMinuteWheel = hideMinuteWheel;
        createPopup(context);
    }

    /**
     * 退出动画
     */
    public void dismissWithAnimation() {
        // Moves timeContent from its place down by its own full height over 250 ms; the window
        // stays shown until the animation ends.
        slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slideAnimation.setDuration(250);
        timeContent.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted to timeContent's queue, so it runs after this callback
                // returns. Nulling popupWindow makes a repeated dismiss skip the call, and
                // getPopup returns null from then on.
                timeContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call replaces popupWindow with a fresh window and stores the context that initViews
     * later inflates with.
     */
    public TimePopupWindow createPopup(Context context) {
        this.context = context;
        this.popupWindow = new TimePopupWindow(context);
        return popupWindow;
    }

    public TimePopupWindow getPopup() {
        return popupWindow;
    }


    /**
     * Dereferences both wheels, so it must follow view creation. Each wheel starts at the stored
     * index; for example, hour 7 selects adapter position 7.
     */
    public void setAdapters(WheelViewAdapter hourAdapter,
                            WheelViewAdapter minuteAdapter) {
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * 開く動画
     */
    public void showWithAnimation() {
        // Starts timeContent one own height below its place and slides it up in 250 ms; no
        // listener is attached because nothing follows the animation.
        slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.ABSOLUTE, 0
        );
        slideAnimation.setDuration(250);
        timeContent.startAnimation(slideAnimation);
    }

    public class TimePopupWindow extends BasePopupWindow
            implements View.OnClickListener {


        public TimePopupWindow(Context context) {
            super(context);
        }

        /**
         * Each changed listener animates its wheel to the new item and records the index. The
         * identity check keeps a listener from writing the other wheel's field.
         */
        OnWheelChangedListener hourChangedListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int newValue) {
                wheel.setCurrentItem(newValue, true);
                if (wheel == hourWheel) {
                    hour = newValue;
                }
            }
        };
        OnWheelChangedListener minuteChangedListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int newValue) {
                wheel.setCurrentItem(newValue, true);
                if (wheel == minuteWheel) {
                    minute = newValue;
                }
            }
        };

        /**
         * Scroll listeners re-read the item the wheel settles on once scrolling stops, so the
         * stored index matches the final position.
         */
        OnWheelScrollListener hourScrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                if (wheel == hourWheel) {
                    hour = wheel.getCurrentItem();
                }
            }
        };
        OnWheelScrollListener minuteScrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                if (wheel == minuteWheel) {
                    minute = wheel.getCurrentItem();
                }
            }
        };


        /**
         * 赋值view
         */
        private void initViews() {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.input_user_goal_time, null);
            timeContent = contentView.findViewById(R.id.time_content);
            minuteWheelContainer = contentView.findViewById(R.id.wheelview_minute);
            // Back, save and the top area all route to onClick below.
            contentView.findViewById(R.id.btn_back_tv).setOnClickListener(
                    this);
            contentView.findViewById(R.id.btn_save_tv).setOnClickListener(
                    this);
            contentView.findViewById(R.id.topView)
                    .setOnClickListener(this);

            hourUnitText = (TextView) contentView.findViewById(R.id.wheel_hour_unit);
            minuteUnitText = (TextView) contentView.findViewById(R.id.wheel_min_unit);

            hourWheel = (WheelView) contentView.findViewById(R.id.wheel_hour);
            minuteWheel = (WheelView) contentView.findViewById(R.id.wheel_min);
            hourWheel.addChangingListener(hourChangedListener);
            hourWheel.addScrollingListener(hourScrollListener);
            minuteWheel.addChangingListener(minuteChangedListener);
            minuteWheel.addScrollingListener(minuteScrollListener);

            // With the flag false the container keeps whatever visibility the layout gives it.
            if (hideMinuteWheel) {
                if (minuteWheelContainer != null) {
                    minuteWheelContainer.setVisibility(View.GONE);
                } else {
                    minuteWheelContainer.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public View createView() {

            // Spans the full width and wraps the height, takes focus and uses a fully transparent
            // background before building the views it returns.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
                    0)));
            initViews();
            return contentView;
        }

        @Override
        public void showAtDefault() {
            super.showAtDefault();
        }


        /**
         * Save reports the last indexes written by the wheel listeners before starting the dismiss
         * animation; back and the top area only dismiss.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back_tv:
                    dismissWithAnimation();
                    break;
                case R.id.btn_save_tv:

                    if (confirmListener != null) {
                        confirmListener.onTimeConfirm(hour, minute);
                    }
                    dismissWithAnimation();
                    break;
                case R.id.topView:
                    dismissWithAnimation();
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; with none set, save only dismisses.
     */
    public void setOnTimeConfirmListener(OnTimeConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives wheel item indexes, not formatted time values.
     */
    public interface OnTimeConfirmListener {
        public void onTimeConfirm(int hour, int minute);
    }
}
