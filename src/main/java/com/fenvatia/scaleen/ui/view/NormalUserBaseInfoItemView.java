/*
 * Fills one body-composition row from a SyncRecordInfo. The record's index picks an icon and a
 * label from two parallel seven-entry arrays, and the record also supplies the target text, that
 * text's background resource and the number text. Child views are looked up in onFinishInflate, so
 * bind needs a view inflated from XML.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.SyncRecordInfo;

/**
 * 功能：个人基本信息item页
 */

public class NormalUserBaseInfoItemView extends RelativeLayout {

    private ImageView weightTypeIcon;
    private CustomTextView typeText;
    private CustomTextView targetText;
    private CustomTextView targetNumberText;

    public NormalUserBaseInfoItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 功能：绑定图标和文字 参数：record---item实体类
     */
    public void bind(final SyncRecordInfo record) {

        // getIndex() must be 0 to 6, matching the seven entries in both iconResIds and
        // labelStrings, whose orders must stay aligned.
        weightTypeIcon.setImageResource(iconResIds[record.getIndex()]);
        typeText.setText(labelStrings[record.getIndex()]);
        targetText.setText(record.getText());
        // getState() is used directly as a drawable resource id for the background.
        targetText.setBackgroundResource(record.getState());
        targetNumberText.setText(record.getName());
        // When getLanguageIndex() returns 2 the target text is hidden; any other value shows it.
        if (CommonUtils.getLanguageIndex() == 2) {
            targetText.setVisibility(GONE);
        } else {
            targetText.setVisibility(VISIBLE);
        }
    }

    /**
     * 功能：绑定控件id
     * 
     */
    public void bindViews() {
        weightTypeIcon = (ImageView) findViewById(R.id.weight_type_icon);
        typeText = (CustomTextView) findViewById(R.id.basic_infotype_tv);
        targetText = (CustomTextView) findViewById(R.id.basic_infotarget_tv);
        targetNumberText = (CustomTextView) findViewById(R.id.basic_infotarget_number_tv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, which is when the children exist for bind to use.
        bindViews();
    }

    // icon图标数组
    private int[] iconResIds = { R.drawable.main_muscleicon, R.drawable.main_moistureicon, R.drawable.main_proteinicon, R.drawable.main_visceralicon, R.drawable.main_boneicon, R.drawable.main_bmricon, R.drawable.main_bodyageicon, };
    // 类型名称数组
    private String[] labelStrings = { getResources().getString(R.string.listMuscleFont), getResources().getString(R.string.listMoistureFont), getResources().getString(R.string.listProteinFont), getResources().getString(R.string.listVisceralFont), getResources().getString(R.string.listBoneFont), getResources().getString(R.string.listBmrFont), getResources().getString(R.string.listBodyAgeFont), };

    public NormalUserBaseInfoItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created through this constructor, the view has no inflated children and onFinishInflate does
     * not run, so the child fields stay null.
     */
    public NormalUserBaseInfoItemView(final Context context) {
        super(context);
    }
}
