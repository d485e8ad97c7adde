/*
 * Inflates a function button made of a FunctionNumView and a name label, then applies the name,
 * unit, background image and number visibility from styled attributes. Once the parent has a
 * height, it sizes the number view and the label text from that height. onMeasure reads the
 * parent's height on every pass until adjustLayout succeeds. adjustLayout then clears needsLayout,
 * so the sizing is done once.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.view.CustomTextView;

/**
 * 新主页功能按钮View
 */
public class NewMainFunctionView extends RelativeLayout {

    private FunctionNumView numView;
    private CustomTextView nameView;
    /*** 高度 */
    private int measuredHeight;
    /** 是否需要设置 */
    private boolean needsLayout = true;

    public NewMainFunctionView(Context context) {
        this(context, null);
    }

    public NewMainFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.new_main_function_view, this, true);
        numView = (FunctionNumView) findViewById(R.id.new_main_function_num_view);
        nameView = (CustomTextView) findViewById(R.id.new_main_function_view_function_name_tv);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.NewMainFunctionView);

        String name = tArray.getString(0);
        String unit = tArray.getString(1);
        int imgResID = tArray.getResourceId(2, 0);

        // Defaults to true, so the number shows unless the attribute says false; setShowNum is
        // called only for false.
        boolean isShowNum = tArray.getBoolean(3, true);

        if (CommonUtils.isValid(name)) {
            nameView.setText(name);
        }

        if (imgResID != 0) {
            numView.setBackgroundDrawable(context.getResources().getDrawable(imgResID));
        }

        if (CommonUtils.isValid(unit)) {
            numView.setUnitString(unit);
            numView.postInvalidate();
        }
        if (!isShowNum) {
            numView.setShowNum(isShowNum);
            numView.postInvalidate();
        }

        tArray.recycle();
    }

    /**
     * 更新视图
     */
    private void adjustLayout() {
        if (!needsLayout) {
            return;
        }
        if (numView == null || nameView == null) {
            return;
        }
        // Without a positive height the computed sizes would be zero or negative. needsLayout
        // stays set, so a later measure pass retries.
        if (measuredHeight <= 0) {// 防止算出负数
            return;
        }
        // measuredHeight / 2 is integer division. A parent height of 301 gives 150, and 150 * 0.64
        // gives a 96 px square number view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (measuredHeight / 2 * 0.64F),
                (int) (measuredHeight / 2 * 0.64F));
        numView.setLayoutParams(lp);
        // 字体大小
        nameView.setTextSize(AppDeviceUtils.pxToDpWithContext(getContext(), measuredHeight / 2 * 0.1F));
        needsLayout = false;
    }

    /***
     * 获取数字控件
     */
    public FunctionNumView getFunctonNumView() {
        return numView;
    }

    /***
     * 获取文字高度
     */
    public int getTextNumHeight() {
        // Taken from the label's last layout, so it is 0 before the view has been laid out.
        return (nameView.getBottom() - nameView.getTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsLayout) {
            // The parent's height stays 0 until the parent itself has been laid out, so passes
            // before that skip the adjustment.
            ViewGroup vp = (ViewGroup) getParent();

            if (vp != null) {
                measuredHeight = vp.getHeight();
                if (measuredHeight > 0) {
                    adjustLayout();
                }
            }
        }
    }

    /**
     * 设置主页功能Icon
     */
    public void setFunctionImageSource(@DrawableRes int iconResId) {

        if (numView != null) {
            // Replaces the number view's background, the same way the image attribute does in
            // initView.
            numView.setBackgroundDrawable(getContext().getResources().getDrawable(iconResId));
        }
    }

    /**
     * 设置主页功能名称
     */
    public void setFunctionName(@NonNull String functionName) {
        if (nameView != null) {
            nameView.setText(functionName);
        }
    }
}
