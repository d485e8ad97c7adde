/*
 * Shows one metric as a detail card with an icon, a title, a value, a description and a
 * BodyDetailProgress bar. Each setter writes straight to its child view. The constructor inflates
 * the card into itself, binds the children, sets a bold font on the value and, for English only,
 * replaces the layout's padding. Calling setExtraBottomPadding later overrides that padding
 * whatever the language.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.CommonUtils;

public class BodyDetailCardView extends FrameLayout {

    @BindView(R.id.iv_icon)
    ImageView mIconIv;
    @BindView(R.id.tv_title)
    TextView mTitleIv;
    @BindView(R.id.tv_value)
    TextView mValueTv;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.progress_bar)
    BodyDetailProgress bodyDetailProgress;

    public BodyDetailCardView(@NonNull Context context) {
        this(context, null);
    }

    public BodyDetailCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyDetailCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Inflating with this as the root attaches the card's children to this view; binding must
        // finish before applyStyle uses mValueTv and mLayout.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.item_scale_body_detail, this));
        
        applyStyle();

    }

    /**
     * Only when the language index equals the English code is the padding set to 16, 20, 16 and 0
     * dp; other languages keep the padding from the layout file.
     */
    private void applyStyle() {
        mValueTv.setTypeface(TypefaceLoader.getAlibabaBold(getContext()));
        
        if (CommonUtils.getLanguageIndex() == EnumLangType.LANG_ENGLISH.getLangCode()) {
        		mLayout.setPadding(AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(20), AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(0));
        }
    }

    /**
     * true gives a 20 dp bottom, false gives 0; the sides and top always become 16 and 20 dp,
     * which also replaces the layout padding for non-English languages.
     */
    public void setExtraBottomPadding(boolean addExtraPadding) {
    		if (addExtraPadding) {
    			mLayout.setPadding(AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(20), AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(20));
    		} else {
    			mLayout.setPadding(AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(20), AppDeviceUtils.dpToPxFromApp(16), AppDeviceUtils.dpToPxFromApp(0));
    		}
    }
    
    /**
     * Passes the holder straight to the progress bar, which decides how it is drawn.
     */
    public void setBodyProgressValue(BodyDetailProgress.ValuesHolder valueHolder) {
    		bodyDetailProgress.setValuesHolder(valueHolder);
    }
    
    public void setDescText(String text) {
        mDescTv.setText(text);
    }

    public void setIconResId(int resId) {
        // An id that names no drawable makes the resource lookup throw.
        mIconIv.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setTitleText(String text) {
        mTitleIv.setText(text);
    }

    public void setValueText(String text) {
        mValueTv.setText(text);
    }
}
