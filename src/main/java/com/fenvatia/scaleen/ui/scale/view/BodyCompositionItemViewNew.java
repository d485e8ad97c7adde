/*
 * Shows one body-composition metric as a card row with an icon, a name, a value, a status badge
 * and a right arrow. The constructor reads the icon from the view's XML attributes, inflates the
 * card layout into itself, binds the child views and sets the value font. bindValues then fills
 * the row, treating a value of exactly "0" or "0.0%" as no record. setItemClick must be called
 * before bindValues, because the arrow's visibility is only read during binding.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.utils.log.LogManager;

public class BodyCompositionItemViewNew extends RelativeLayout {

    /**
     * Kept for the colour lookups in bindValues.
     */
    private final Context context;
    @BindView(R.id.item_image)
    ImageView mIconIv;
    @BindView(R.id.name_text)
    TextView mNameTv;
    @BindView(R.id.value_text)
    TextView mValueTv;
    @BindView(R.id.item_status)
    TextView mStatusTextTv;
    @BindView(R.id.item_status_bg)
    HotgroupCardColorBlockLayout mStatusTextView;
    @BindView(R.id.iv_right_arrow)
    ImageView mRightArrowIv;
    
    /**
     * Read once in the constructor and applied again on every bindValues call; it is null when the
     * XML does not set the attribute.
     */
    Drawable iconDrawable;

    public BodyCompositionItemViewNew(@NonNull Context context) {
        this(context, null);
    }

    public BodyCompositionItemViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyCompositionItemViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs is null on the one-argument constructor path, and then the array just yields
        // defaults.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BodyCompositionItemViewNew);
        // Index 0 is the first attribute declared in the BodyCompositionItemViewNew styleable.
        iconDrawable = ta.getDrawable(0);
          // The array must not be read after recycle, so the drawable is taken out first.
          ta.recycle();

        // Inflating with this as the root attaches the card's children directly to this view, so
        // binding against it fills the fields; this must run before applyTypeface, which
        // dereferences mValueTv.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.body_composition_item_layout_card, this));
        applyTypeface();

        LogManager.getInstance().debug("BodyCompositionListLayout", "init!!! bind.....");
    }
    
    private void applyTypeface() {
    		mValueTv.setTypeface(TypefaceLoader.getDefaultTypeface(getContext()));
    }

    /**
     * The value decides between two states: no record shows dashes in both texts and hides the
     * badge; otherwise the texts are shown and the badge is hidden only when isLangType1 is true
     * or status is empty. The colours and the arrow are set in both states, so a hidden badge
     * still receives the normal or not-normal colour.
     */
    public void bindValues(String name, String value, String status, boolean isNormal) {
        mNameTv.setText(name);
        // The match is exact, so for example "12.5%" is shown, while "0.00%" or "0.0" would also
        // be shown as a value rather than as dashes.
        if (value.equals("0.0%") || value.equals("0")) {// 没有记录，显示--
            mValueTv.setText("- -");
            mStatusTextTv.setText("- -");
            mStatusTextView.setVisibility(GONE);
        } else {
            mValueTv.setText(value);
            mStatusTextTv.setText(status);
            if (EnumLangType.isLangType1()) {
                mStatusTextView.setVisibility(GONE);
            } else {
                if ("".equals(status)) {
                    mStatusTextView.setVisibility(GONE);
                } else {
                    mStatusTextView.setVisibility(VISIBLE);
                }
            }
        }

        mIconIv.setBackgroundDrawable(iconDrawable);

        // isNormal picks a matching pair of colours for both the badge block and its text.
        if (!isNormal) {
            mStatusTextView.setBlockColor(context.getResources().getColor(R.color.scale_body_composition_not_normal_bg));
            mStatusTextTv.setTextColor(getResources().getColor(R.color.scale_body_composition_not_normal_text));
            
        } else {
            mStatusTextView.setBlockColor(context.getResources().getColor(R.color.scale_body_composition_normal_bg));
            mStatusTextTv.setTextColor(getResources().getColor(R.color.scale_body_composition_normal_text));
            
        }
        
        // The flag is sampled here, so a later setItemClick call does not change the arrow until
        // the next bindValues.
        if (itemClickable) {
            mRightArrowIv.setVisibility(VISIBLE);
        } else {
            mRightArrowIv.setVisibility(GONE);
        }
    }
    
    /**
     * Defaults to true, so the arrow shows unless a caller turns it off before binding.
     */
    private boolean itemClickable = true;
    public void setItemClick(boolean clickable) {
        itemClickable = clickable;
    }
}
