/*
 * Inflates a function button layout with an icon and a name. It then applies an optional name,
 * text color and icon taken from the view's styled attributes.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;

/**
 * 主页功能按钮View
 */
public class MainFunctionNewView extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;

    public MainFunctionNewView(Context context) {
        this(context, null);
    }

    public MainFunctionNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFunctionNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater
                .from(context).inflate(R.layout.main_function_new_view, this, true);

        iconView = (ImageView) findViewById(R.id.main_function_icon);
        nameView = (TextView) findViewById(R.id.main_function_name);
        // Attributes are read by index: 0 is the name, 1 the text color and 3 the icon resource.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.MainFunctionNewView);

        String name = tArray.getString(0);
        // With no color attribute this is 0 and is not applied. It is applied only together with
        // a non-empty name.
        int textColor = tArray.getColor(1, 0);

        if (CommonUtils.isValid(name)) {
            nameView.setText(name);
            if (tArray.hasValue(1)) {
                nameView.setTextColor(textColor);
            }
        }

        int icon = tArray.getResourceId(3, 0);

        // An id of 0 means no icon attribute was given, so the layout's own background stays.
        if (icon != 0) {
            iconView.setBackgroundDrawable(context.getResources().getDrawable(icon));
        }

        // Recycled after the last read; the TypedArray must not be touched afterwards.
        tArray.recycle();
    }
}
