/*
 * Builds a card's title row (icon, title text and an optional right menu) from XML attributes. The
 * two-argument constructor keeps the styled attributes. onFinishInflate then inflates the row into
 * this view, looks up its children and applies those attributes. Public setters later change the
 * title text, colour, size and margins, the icon and the view's own layout params. The setters
 * that dereference icon or titleText need that inflation to have happened.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.view.CustomTextView;

/**
 * Title row of a message flow card: icon, title text and an optional right menu.
 */
public class CustomCardItemTitle extends RelativeLayout {

    private static final String TAG = "CustomCardItemTitle";

    private View titleView;

    public ImageView icon;

    private CustomTextView titleText;

    private CustomTextView rightMenuText;

    private RelativeLayout titleLayout = null;

    /**
     * Kept from construction until onFinishInflate so applyAttributes can read it once the
     * children exist; only the two-argument constructor sets it.
     */
    private TypedArray styledAttributes;

    private Context context;

    public CustomCardItemTitle(Context context) {

        super(context);
        this.context = context;
        if (context == null) {
            context = MainApplication.mContext;
        }

    }

    public CustomCardItemTitle(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public CustomCardItemTitle(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.context = context;

        if (context == null) {
            context = MainApplication.mContext;
        }

        styledAttributes = this.context.obtainStyledAttributes(attrs,
                R.styleable.CustomCardItemTitle);

    }

    /**
     * Inflates at most once, guarded by titleLayout. It then reads attribute 2 as the title, 1 as
     * the icon drawable, 5 as the menu switch and 0 as the menu text. Absent attributes leave the
     * layout's own values in place.
     */
    private void applyAttributes() {

        if (titleLayout == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            titleView = mInflater.inflate(
                    R.layout.message_flow_card_item_titlelayout, this);
            titleLayout = (RelativeLayout) titleView
                    .findViewById(R.id.card_item_titlelayout);
            icon = (ImageView) titleLayout.findViewById(R.id.card_item_titleicon);
            titleText = (CustomTextView) titleLayout.findViewById(R.id.card_item_tv);
            rightMenuText = (CustomTextView) titleLayout.findViewById(R.id.card_item_right_menu);
        }

        // indices within the CustomCardItemTitle styleable
        if (styledAttributes.getString(2) != null) {
            setTitleName(styledAttributes
                    .getString(2));
        }
        if (styledAttributes.getDrawable(1) != null) {
            setTitleIconDrawable(styledAttributes
                    .getDrawable(1));
        }

        // The menu is shown whenever the flag is true. If its text is null or empty, the layout's
        // own text stays.
        if (styledAttributes.getBoolean(5, false)) {
            rightMenuText.setVisibility(View.VISIBLE);
            String menu = (String) styledAttributes.getText(0);
            if (!CommonUtils.isNullOrEmpty(menu)) {
                rightMenuText.setText(menu);
            }
        }
    }

    /**
     * Hiding uses GONE so the icon frees its space; a call that matches the current state changes
     * nothing.
     */
    public void setIconVisible(boolean visible) {
        if (visible) {
            if (icon.getVisibility() == View.GONE || icon.getVisibility() == View.INVISIBLE) {
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    public CustomTextView getRightMenu() {
        return rightMenuText;
    }

    /**
     * Needs the row to be inflated; returns the text currently shown, not the attribute value.
     */
    public String getTitleName() {
        return titleText.getText().toString();
    }

    public CustomTextView getTvTitleName() {
        return titleText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        applyAttributes();

    }

    public void setTitleColor(int color) {

        titleText.setTextColor(color);

    }

    /**
     * Sets the drawable as the icon's background, so it is stretched to the view's bounds rather
     * than scaled as image content.
     */
    public void setTitleIconDrawable(Drawable drawable) {

        icon.setBackgroundDrawable(drawable);

    }

    public void setTitleName(String name) {
        if (titleText != null) {
            titleText.setText(name);
        }
    }

    /**
     * The size is taken in sp, so it follows the user's font scale.
     */
    public void setTitleSize(float TitleSize) {

        LogManager.getInstance().debug(TAG, "dimension:" + TitleSize);

        if (titleText != null) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSize);
        }

    }

    /**
     * Replaces the title's layout params entirely: full width, wrap height, centred vertically.
     * Any other rules the layout gave it are lost.
     */
    public void setTitleMargins(int left, int top, int right, int bottom) {

        RelativeLayout.LayoutParams lp = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(left, top, right, bottom);

        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        titleText.setLayoutParams(lp);

    }

    /**
     * Uses LinearLayout params, so the parent must be a LinearLayout. Fixes the row at 34 dp high,
     * full width, with no margins.
     */
    public void setDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AppDeviceUtils.dpToPx(34.f));

        lp.setMargins(0, 0, 0, 0);

        lp.gravity = Gravity.CENTER_VERTICAL;

        setLayoutParams(lp);
    }
}
