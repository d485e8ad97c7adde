/*
 * Horizontal row of dot images in which at most one dot shows the selected drawable. setDotCount
 * rebuilds every child and clears the selection, after which setSelectedIndex swaps images between
 * the previously selected dot and the new one.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 点.
 */
public class DotsLayout extends LinearLayout {

    private int dotCount;
    private int marginLeft = AppDeviceUtils.dpToPx(8);
    private int dotSize = AppDeviceUtils.dpToPx(5);
    private int unselectedRes = R.drawable.shape_wristband_black_dot;
    private int selectedRes = R.drawable.shape_wristband_white_dot;
    /**
     * -1 means no dot is selected; it is reset to -1 whenever the dots are rebuilt.
     */
    private int selectedIndex = -1;

    public DotsLayout(Context context) {
        super(context);
        initLayout();
    }

    public DotsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public DotsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Both the new index and the previous one must be below the current child count, otherwise
     * nothing changes. With 4 dots and dot 1 selected, setSelectedIndex(3) restores dot 1 to the
     * unselected image and gives dot 3 the selected one.
     */
    public void setSelectedIndex(int selectedIndex) {
        int dotCount = getChildCount();
        if (selectedIndex < dotCount && this.selectedIndex < dotCount) {
            if (this.selectedIndex >= 0) {
                setDotImage(this.selectedIndex, unselectedRes);
            }
            this.selectedIndex = selectedIndex;
            setDotImage(this.selectedIndex, selectedRes);
        }
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        removeAllViews();
        this.selectedIndex = -1;
        addDots();
    }

    /**
     * Size and margin only affect dots built by a later setDotCount call; existing children keep
     * their layout params.
     */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * Every dot but the first gets the left margin, so 3 dots of 5dp with 8dp spacing span 3*5 +
     * 2*8 = 31dp.
     */
    private ImageView createDot(int index) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        if (index != 0) {
            layoutParams.leftMargin = marginLeft;
        }
        imageView.setImageResource(unselectedRes);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private void setDotImage(int index, int resId) {
        ((ImageView) getChildAt(index)).setImageResource(resId);
    }

    private void addDots() {
        for (int i = 0; i < dotCount; i++) {
            addView(createDot(i));
        }
    }

}
