/*
 * Shows a height picker as a popup that works in centimetres or in feet and inches. The inner
 * HeightPopup inflates a layout with a cm wheel (100 to 226), a feet wheel (4 to 6) beside an
 * inches wheel (0 to 11), and a unit wheel. The outer class holds those views, the shared values
 * heightCm, ftValue, inValue and useCm, and the show()/hide() animations. Each wheel change
 * updates its matching value, while a unit change converts between the two systems; updateViews
 * then shows the wheels for the current unit and rewrites the summary text. Save reports through
 * HeightSelectListener, recomputing heightCm from the feet and inches wheels when feet are chosen.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelChangedListener;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelScrollListener;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.AbstractWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.ArrayWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;

public class HeightPickerDialog {
    private static final String TAG = "UserInfoPopupGuideHeight";

    /**
     * Replaced on every show() or hide(); fadeAnim runs on popupRoot and slideAnim on contentView.
     */
    private Animation fadeAnim;
    private Animation slideAnim;

    private HeightSelectListener listener;
    private Context context;
    private HeightPopup popup;
    private View guideView = null;
    private View contentView;
    private RelativeLayout popupRoot;
    private TextView heightText;

    private WheelView cmWheel;
    private LinearLayout ftInLayout;
    private WheelView ftWheel;
    private WheelView inWheel;

    private WheelView unitWheel;

    /**
     * Held in whole centimetres; in cm mode the cm wheel index is heightCm - minCm, so 170 sits at
     * item 70.
     */
    private int heightCm;
    private final int minCm = 100;
    private final int maxCm = 226;

    /**
     * The feet wheel index is ftValue - minFt, so 5' is item 1.
     */
    private final int minFt = 4;
    private int ftValue;
    private int inValue;
    private boolean useCm = true;

    /**
     * heightCm and useCm are the starting values; passing false for useCm opens on the feet and
     * inches wheels, converted from heightCm.
     */
    public HeightPickerDialog(Context context, int heightCm, boolean useCm) {

        createPopup(context);

        this.heightCm = heightCm;
        this.useCm = useCm;
    }

    /**
     * 销毁弹出回调操作事件
     */
    public void hide() {
        // Ends one own-height below its start, so the content slides down out of view while the
        // root fades out, both over 250 ms.
        slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slideAnim.setDuration(250);

        fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeAnim.setDuration(250);
        popupRoot.startAnimation(fadeAnim);

        // Attached after startAnimation, yet it still receives onAnimationStart, because a view
        // animation begins on the next drawn frame.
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
                // Posting runs the dismiss after this callback returns. Clearing popup means a
                // repeated hide() will not dismiss again, and getPopup() then returns null.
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
     * 创建弹出框.
     */
    public HeightPopup createPopup(Context context) {
        // Called from the constructor; each call replaces the stored context and popup.
        this.context = context;
        popup = new HeightPopup(context);
        return popup;
    }

    public HeightPopup getPopup() {
        return popup;
    }

    /**
     * 弹出框的展示.
     */
    public void show() {
        // The content starts one own-height below and slides up while the root fades in, both over
        // 250 ms.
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

    public void setHeightSelectListener(HeightSelectListener listener) {
        this.listener = listener;
    }

    public class HeightPopup extends BasePopupWindow implements View.OnClickListener {
        public HeightPopup(Context context) {
            super(context);
        }

        /**
         * Fills the outer view fields that show() and hide() use, so it must run before them; it
         * ends by calling show().
         */
        private void initView() {
            guideView = LayoutInflater.from(HeightPickerDialog.this.context).inflate(
                    R.layout.input_guide_user_height, null);
            contentView = guideView.findViewById(R.id.height_content);
            popupRoot = (RelativeLayout) guideView.findViewById(R.id.height_bg);
            heightText = (TextView) guideView.findViewById(R.id.height_tv);
            guideView.findViewById(R.id.btn_back_tv).setOnClickListener(this);
            guideView.findViewById(R.id.btn_save_tv).setOnClickListener(this);
            guideView.findViewById(R.id.top_view).setOnClickListener(this);

            // the adapters use the popup's own context (from BasePopupWindow)
            cmWheel = (WheelView) guideView.findViewById(R.id.height_cm);
            cmWheel.setViewAdapter(new WheelViewAdapter(context, minCm, maxCm));

            ftInLayout = (LinearLayout) guideView.findViewById(R.id.ft_in_layout);
            ftWheel = (WheelView) guideView.findViewById(R.id.height_ft);
            AbstractWheelAdapter ftAdapter = new ArrayWheelAdapter<String>(context, new String[]{"4'", "5'", "6'"});
            ftAdapter.setItemPadding(AppDeviceUtils.dpToPxFromApp(95), 0);
            ftWheel.setViewAdapter(ftAdapter);
            inWheel = (WheelView) guideView.findViewById(R.id.height_in);
            AbstractWheelAdapter inAdapter = new ArrayWheelAdapter<String>(context, new String[]{
                    "0''",
                    "1''",
                    "2''",
                    "3''",
                    "4''",
                    "5''",
                    "6''",
                    "7''",
                    "8''",
                    "9''",
                    "10''",
                    "11''"
            });
            inAdapter.setItemPadding(0, AppDeviceUtils.dpToPxFromApp(95));

            inWheel.setViewAdapter(inAdapter);

            unitWheel = (WheelView) guideView.findViewById(R.id.height_unit);
            AbstractWheelAdapter unitAdapter = null;
            // When getLanguageIndex() returns 4, the unit wheel lists only cm and gets no
            // listeners, so the unit cannot be switched from it. Otherwise it lists cm at index 0
            // and ft at index 1, the indices the listeners test.
            if (CommonUtils.getLanguageIndex() == 4) {
                unitAdapter = new ArrayWheelAdapter<>(context, new String[]{context.getString(R.string.guideBodyCm)});
            } else {
                unitAdapter = new ArrayWheelAdapter<>(context, new String[]{context.getString(R.string.guideBodyCm), context.getString(R.string.guideBodyFt)});
                bindWheel(unitWheel);
            }
            unitAdapter.setItemPadding(0, AppDeviceUtils.dpToPxFromApp(75));
            unitWheel.setViewAdapter(unitAdapter);

            bindWheel(cmWheel);
            bindWheel(ftWheel);
            bindWheel(inWheel);

            // Index 0 means cm and 1 means ft. In ft mode the stored cm value is converted first
            // so that updateViews can place the feet and inches wheels.
            int index = 0;
            if (!useCm) {
                convertCmToFtIn();
                index = 1;
            }
            unitWheel.setCurrentItem(index);

            updateViews(useCm);
            HeightPickerDialog.this.show();
        }
        
        private void convertCmToFtIn(){
            // Uses 30.48 cm per foot and 2.54 cm per inch, truncating feet and rounding inches
            // with Math.rint (half to even). For 170 cm: 170 / 30.48 = 5.58 gives 5 ft, then (170
            // - 152.4) / 2.54 = 6.93 rounds to 7 in, giving 5' 7''.
            if (heightCm > 120 && heightCm < 213) {
                ftValue = (int) (heightCm / 30.480);
                inValue = (int) Math.rint((heightCm - ftValue * 30.480) / 2.540);
                // Rounding can reach 12 inches, which the inches wheel cannot show, so the excess
                // carries into feet: 182 cm gives 5 ft and 11.65 in, which rounds to 12 and
                // becomes 6' 0''.
                if (inValue == 12) {
                    inValue = 0;
                    ftValue += 1;
                }
            } else {
                // Outside 121 to 212 cm the result is pinned: 120 cm or less gives 4' 0'', and 213
                // cm or more gives 6' 11''.
                if (heightCm <= 120) {
                    ftValue = 4;
                    inValue = 0;
                } else {
                    ftValue = 6;
                    inValue = 11;
                }
            }
        }
        
        /**
         * Reads the feet and inches wheels rather than ftValue and inValue, and truncates the
         * result. 5' 7'' is 152.4 + 17.78 = 170.18, stored as 170, so 170 cm survives a round
         * trip, while 171 cm also maps to 5' 7'' and comes back as 170.
         */
        private void convertFtInToCm(){
        	ftValue = ftWheel.getCurrentItem() + minFt;
            inValue = inWheel.getCurrentItem();
        	heightCm = (int) (ftValue * 30.480 + inValue * 2.540);
        }
        
        /**
         * Moves the visible wheels to the stored values and swaps which set is shown. The summary
         * reads, for example, "170" plus the cm string, or "5' 7'' " plus the ft string.
         */
        private void updateViews(boolean cmMode) {
            if (cmMode) {
                cmWheel.setCurrentItem(heightCm - minCm);
                cmWheel.setVisibility(View.VISIBLE);
                ftInLayout.setVisibility(View.GONE);
                heightText.setText("" + heightCm + HeightPickerDialog.this.context.getString(R.string.guideBodyCm));
            } else {
                ftWheel.setCurrentItem(ftValue - minFt);
                inWheel.setCurrentItem(inValue);
                cmWheel.setVisibility(View.GONE);
                ftInLayout.setVisibility(View.VISIBLE);
                heightText.setText(ftValue + "' " + inValue + "'' " + HeightPickerDialog.this.context.getString(R.string.guideBodyFt));
            }
        }

        private void bindWheel(WheelView wv) {
            wv.addChangedListener(changedListener);
            wv.addScrollListener(scrollListener);
        }

        /**
         * Selecting on a value wheel just stores that value. The unit wheel converts instead:
         * index 0 rebuilds heightCm from the feet and inches wheels, and any other index splits
         * heightCm into feet and inches.
         */
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {

            @Override
            public void onItemSelected(WheelView wheel, int newValue) {
                wheel.scrollToItem(newValue, true);

                if (wheel == cmWheel) {
                    heightCm = newValue + minCm;
                } else if (wheel == ftWheel) {
                    ftValue = newValue + minFt;
                } else if (wheel == inWheel) {
                    inValue = newValue;
                } else {
                    if (newValue == 0) {
                        // cm
                        useCm = true;
                        convertFtInToCm();
                        
                    }else{
                    	useCm = false;
                    	convertCmToFtIn();
                    }
                }

                updateViews(useCm);
            }
        };

        /**
         * Applies the same mapping as changedListener once scrolling stops, using the wheel's
         * resting item so the values match where it settled.
         */
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                if (wheel == cmWheel) {
                    heightCm = wheel.getCurrentItem() + minCm;
                } else if (wheel == ftWheel) {
                    ftValue = wheel.getCurrentItem() + minFt;
                } else if (wheel == inWheel) {
                    inValue = wheel.getCurrentItem();
                } else {
                    if (wheel.getCurrentItem() == 0) {
                        // cm
                        useCm = true;
                        convertFtInToCm();
                        
                    } else {
                        // ft+in
                    	useCm = false;
                    	convertCmToFtIn();
                    }
                }

                updateViews(useCm);
            }
        };

        @SuppressWarnings("deprecation")
        @Override
        public View createView() {
            // Full width and content height, with a transparent background so only the inflated
            // layout is visible.
            this.setWidth(LayoutParams.FILL_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView();
            return guideView;
        }

        @Override
        public void showAtDefault() {
            super.showAtDefault();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save_tv:
                    // In ft mode heightCm is recomputed from the wheels first, so the reported cm
                    // value matches the feet and inches shown. listener is called without a null
                    // check, so it must already be set.
                    if (useCm) {
                        listener.onCmSelected(heightCm);
                    } else {
                    	convertFtInToCm();
                        listener.onFtInSelected(heightCm, ftValue, inValue);
                    }
                    HeightPickerDialog.this.hide();
                    break;
                // The top area and back both close the picker without reporting.
                case R.id.top_view:
                case R.id.btn_back_tv:
                    HeightPickerDialog.this.hide();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * onCmSelected reports a centimetre choice; onFtInSelected reports the feet and inches
     * together with their truncated centimetre equivalent.
     */
    public interface HeightSelectListener {
        void onCmSelected(int heightCm);

        void onFtInSelected(int heightCm, int ftValue, int inValue);
    }

}
