/*
 * Compound row showing an icon, a name and a duration split into hours and minutes, inflated from
 * a layout into this RelativeLayout. Every constructor inflates and binds the child views before
 * anything else, so the setters work right after construction. The optional XML attributes only
 * seed the name text and the icon.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

/**
 * <p>
 * Description 心率日数据view显示
 */
public class HeartRateDayItemView extends RelativeLayout {

    protected View rootView;

    protected ImageView iconView;
    protected TextView nameView;

    protected TextView hourValueView;
    protected TextView hourNameView;

    protected TextView minuteValueView;
    protected TextView minuteNameView;

    public HeartRateDayItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    public HeartRateDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public HeartRateDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Styled attributes are read by position, 1 for the name text and 0 for the icon, so these
     * indexes follow the attribute order of the HeartRateDayItemView styleable. A missing icon
     * falls back to -1 and leaves the layout's own image in place.
     */
    private void initAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_heart_rate_day_item, this);
        findViews(this);
        if (attrs != null) {
            TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.HeartRateDayItemView);
            String text = attr.getString(1);
            if (text != null) {
                nameView.setText(text);
            }
            int icon = attr.getResourceId(0, -1);
            if (icon != -1) {
                iconView.setImageResource(icon);
            }
            // Recycling releases the TypedArray once both values have been read.
            attr.recycle();
        }
    }

    private void findViews(View root) {
        iconView = (ImageView) root.findViewById(R.id.icon_iv);
        nameView = (TextView) root.findViewById(R.id.name_tv);
        hourValueView = (TextView) root.findViewById(R.id.hour_value_tv);
        hourNameView = (TextView) root.findViewById(R.id.hour_name_tv);
        minuteValueView = (TextView) root.findViewById(R.id.minute_value_tv);
        minuteNameView = (TextView) root.findViewById(R.id.minute_name_tv);
    }

    /**
     * At 60 or more the value is split, so 135 gives hours "2" and minutes "15". Below 60 the hour
     * views are hidden and only the minute text changes, so the minute views keep whatever
     * visibility they had before.
     */
    public void setMinutes(int minutes) {
        if (minutes >= 60) {
            hourValueView.setVisibility(VISIBLE);
            hourNameView.setVisibility(VISIBLE);
            minuteValueView.setVisibility(VISIBLE);
            minuteNameView.setVisibility(VISIBLE);
            hourValueView.setText("" + minutes / 60);
            minuteValueView.setText("" + minutes % 60);
        } else {
            hourValueView.setVisibility(GONE);
            hourNameView.setVisibility(GONE);
            minuteValueView.setText("" + minutes % 60);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
