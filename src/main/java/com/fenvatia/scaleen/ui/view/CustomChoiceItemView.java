/*
 * Shows one selectable row: the constructor reads text, text colour, text size and a divider flag
 * from XML attributes into fields, then init inflates the item layout into this view and applies
 * them. Attributes must be read before init, which only copies field values onto the inflated
 * children. Callers toggle the check image with setItemChoiceImageState, which keeps isChecked in
 * step with that image's visibility.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

public class CustomChoiceItemView extends RelativeLayout {

    private TextView nameTextView;// 显示选择的名称
    private ImageView addImageView;// 是否已选的Image
    private boolean showDivider; // 是否以下划线 boolean
    private String text; // 显示名称 text

    private int textColor, textSize;
    private boolean isChecked;

    public CustomChoiceItemView(Context context) {
        this(context, null);
    }

    public CustomChoiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomChoiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomChioceItemView,
                defStyle, 0);

        // Only attributes actually set in XML or the default style are visited, so any that are
        // absent keep their field defaults: showDivider false, text null, textColor 0 and textSize
        // 0.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
            case R.styleable.CustomChioceItemView_showDivider:
                showDivider = a.getBoolean(attr, true);
                break;
            case R.styleable.CustomChioceItemView_text:
                text = a.getString(attr);
                break;

            case R.styleable.CustomChioceItemView_cChText_color:
                textColor = a.getColor(attr, 0xFF000000);
                break;
            case R.styleable.CustomChioceItemView_cChText_size:
                // getDimensionPixelSize already returns pixels, which is why init applies it with
                // COMPLEX_UNIT_PX; the 16sp value is only the fallback for an attribute that is
                // present but cannot be read as a dimension.
                textSize = a.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                .getDisplayMetrics()));
                break;
            }
        }

        // Recycled before init, which reads the copied fields and not the TypedArray.
        a.recycle();
        init(context);
    }

    public void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.device_cycle_rings_item, this);
        nameTextView = (TextView) findViewById(R.id.cycle_rings_name_tv);
        addImageView = (ImageView) findViewById(R.id.cycle_rings_add_img);

        if (null != text) {
            nameTextView.setText(text);
        }

        // 不透明颜色为负数，未设置时为 0
        if (textColor != 0) {
            nameTextView.setTextColor(textColor);
        }
        // A size of 0 means the attribute was not given, so the text size from the inflated layout
        // is kept.
        if (textSize > 0) {
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Exactly one of the two divider views is visible either way; with the attribute unset,
        // cycle_rings__divide is the one shown.
        if (showDivider) {
            findViewById(R.id.cycle_rings_divide2).setVisibility(View.VISIBLE);
            findViewById(R.id.cycle_rings__divide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cycle_rings_divide2).setVisibility(View.GONE);
            findViewById(R.id.cycle_rings__divide).setVisibility(View.VISIBLE);
        }

        // Rows start unchecked, matching isChecked's initial false.
        addImageView.setVisibility(GONE);
        // Setting even an empty listener makes the row clickable, so it takes the tap itself.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setItemChoiceImageState(boolean isItemChoiceState) {

        // Before the layout has been inflated nothing changes, not even isChecked, so the flag and
        // the image's visibility never disagree.
        if (addImageView != null) {
            if (isItemChoiceState) {
                addImageView.setVisibility(VISIBLE);
            } else {
                addImageView.setVisibility(GONE);
            }
            isChecked = isItemChoiceState;
        }
    }

}
