/*
 * Builds a share card for the current user from stored data when the view is constructed. The
 * header shows the user's name and avatar. Below it come the newest weight record with its
 * body-composition items and, when a second record exists, a before-and-after weight comparison.
 * The newest record shows either its weight with a note on the missing composition (when fat is 0)
 * or its total body score. The score report computed for it is also saved to ScoreReportStore as a
 * side effect.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.service.BodyScoreCalculator;

import java.util.List;

import store.ScoreReportStore;

public class ShareScaleScoreView extends FrameLayout {

    @BindView(R.id.iv_head)
    RoundAvatarImageView mHeadIv;

    @BindView(R.id.tv_name)
    TextView mNameTv;

    @BindView(R.id.tv_date)
    TextView mDateTv;

    @BindView(R.id.tv_top_value)
    TextView mTopValueTv;
    @BindView(R.id.tv_top_value_unit)
    TextView mTopValueUnitTv;

    @BindView(R.id.compositionLayout)
    BodyCompositionListLayout compositionListLayout;

    @BindView(R.id.tv_no_fat)
    TextView mNoFatTv;

    @BindView(R.id.ll_no_fat)
    LinearLayout mNoFatLayout;

    @BindView(R.id.tv_diff_desc)
    TextView mDiffWeightTv;

    @BindView(R.id.tv_curr_weight_title)
    TextView mTopWeightTitleTv;
    @BindView(R.id.tv_last_weight)
    TextView mLastWeightTv;
    @BindView(R.id.tv_curr_weight)
    TextView mCurrWeightTv;

    @BindView(R.id.tv_curr_unit)
    TextView mCurrWeightUnitTv;
    @BindView(R.id.tv_last_unit)
    TextView mLastWeightUnitTv;

    @BindView(R.id.ll_weight_contrast)
    ConstraintLayout mWeightContrastLayout;

    @BindView(R.id.cl_head)
    ConstraintLayout bgView;

    @BindView(R.id.ll_body)
    LinearLayout mBodyLayout;

    /**
     * Set by bindWeightData from the query: latestWeight is item 0 and previousWeight is item 1
     * when present; updateWeightDiff needs both.
     */
    private WeightInfo previousWeight;
    private WeightInfo latestWeight;
    /**
     * Localised unit name used as the weight suffix; updateWeightDiff may swap "lb" for "lbs".
     */
    private String unitName;
    private UserBase userBase;


    public ShareScaleScoreView(@NonNull Context context) {
        this(context, null);
    }

    public ShareScaleScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareScaleScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the layout's contents become this FrameLayout's
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_scale_share_score, this);
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        // The same bold typeface goes on the three large number views.
        Typeface mFontFace = TypefaceLoader.getAlibabaBold(getContext());
        mTopValueTv.setTypeface(mFontFace);
        mLastWeightTv.setTypeface(mFontFace);
        mCurrWeightTv.setTypeface(mFontFace);

        loadUserInfo();
        bindWeightData();

        int screenWidth = ScreenHelper.getScreenWidth(getContext());


        // The header and the body both get the full screen width in place of their layout-defined
        // width.
        ViewGroup.LayoutParams params = mBodyLayout.getLayoutParams();
        params.width = screenWidth;
        mBodyLayout.requestLayout();


        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        layoutParams.width = screenWidth;
        bgView.requestLayout();

    }


    private void bindWeightData() {
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        short unit = userBase.getUnit();
        unitName = CommonUtils.getString(EnumWeightUnit.get(userBase.getUnit()).getName());
        mLastWeightUnitTv.setText(unitName);
        mCurrWeightUnitTv.setText(unitName);

        // The query arguments are the user id and 2; the code reads item 0 as the newest record
        // and item 1 as the one before it.
        WeightRecordQuery weightRecordQuery = new WeightRecordQuery(getContext(), WeightRecordQuery.USER_LIMIT, new Object[]{userBase.getUserId(), 2});
        List<WeightInfo> weightInfoList = weightRecordQuery.listAll(WeightInfo.class);

        // With no records the method stops here, leaving the layout's default content and
        // latestWeight null.
        if (weightInfoList == null || weightInfoList.size() == 0) {
            return;
        }
        latestWeight = weightInfoList.get(0);

        compositionListLayout.updateItems(latestWeight, userBase);


        // The report is built from the newest record and stored in ScoreReportStore before its
        // score is shown below.
        BodyScoreCalculator bodyScoreCalculator = new BodyScoreCalculator(latestWeight.entityToWeightChart(), userBase);
        ScoreReportVo scoreReportVo = bodyScoreCalculator.getReport();
        ScoreReportStore.getInstance().save(scoreReportVo);


        // A fat value of exactly 0 is read as having no composition data, so the big number
        // becomes the weight and the explanatory note is shown.
        if (latestWeight.getFat() == 0F) {
            mTopValueTv.setText(DataConvertUtils.normalizeWeightByCode(unit, latestWeight.getWeight()) + "");
            mTopValueUnitTv.setText(unitName);
            mTopWeightTitleTv.setVisibility(VISIBLE);
            mNoFatLayout.setVisibility(VISIBLE);

            setBottomLayoutContent(latestWeight);

        } else {
            mNoFatLayout.setVisibility(GONE);
            // Otherwise the big number is the total score rounded to an integer, with the report
            // unit label.
            mTopValueTv.setText(String.valueOf(DataConvertUtils.roundToInt(scoreReportVo.getScoreTotal())));
            mTopValueUnitTv.setText(getResources().getString(R.string.reportunit));
            mTopWeightTitleTv.setVisibility(GONE);
        }

        // The comparison row appears only when a previous record exists.
        if (weightInfoList.size() >= 2) {
            mWeightContrastLayout.setVisibility(VISIBLE);
            previousWeight = weightInfoList.get(1);
            mLastWeightTv.setText(DataConvertUtils.normalizeWeightByCode(unit, previousWeight.getWeight()) + "");
            mCurrWeightTv.setText(DataConvertUtils.normalizeWeightByCode(unit, latestWeight.getWeight()) + "");

            updateWeightDiff();
        } else {
            mWeightContrastLayout.setVisibility(GONE);
        }
    }

    private void updateWeightDiff() {
        // The difference is taken from stored values, so the ±0.05 thresholds and the "lbs" test
        // below apply before unit conversion.
        float diffWeightValue = latestWeight.getWeight() - previousWeight.getWeight();

        // Converted to the user's unit at one decimal place, then made unsigned by deleting "-"
        // from its text; the wording carries the direction.
        String weightValue = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), diffWeightValue, 1)).trim().replace("-", "");

        String beforeText;
        int language = CommonUtils.getLanguageIndex();
        // Language indexes 2 and 5 get no leading comparison phrase.
        if (language == 2 || language == 5) {
            beforeText = "";
        } else {
            beforeText = getResources().getString(R.string.compare_before);
        }

        StringBuilder valueBuilder = new StringBuilder();

        String unitString = unitName;
        // The plural "lbs" is used only when the stored difference exceeds 1 and the unit name is
        // "lb".
        if (Math.abs(diffWeightValue) > 1F && unitName.equals("lb")) {
            unitString = "lbs";
        }

        // Worked case: a latest weight of 70.3 and a previous weight of 71.0 give about -0.7, so
        // the loss branch runs; a difference of 0.03 falls into the no-change branch.
        if (diffWeightValue >= 0.05F) {  // 增重
            if (CommonUtils.getLanguageIndex() == 2) {
                valueBuilder.append(getResources().getString(R.string.weightadd));
            } else {
                if (CommonUtils.getLanguageIndex() != 5){
                    // Languages other than index 2 and 5 get the comparison phrase and a
                    // full-width comma first; index 2 gets the bare word with no trailing space.
                    valueBuilder.append(beforeText + "，");
                }
                valueBuilder.append(getResources().getString(R.string.weightadd)).append(" ");
            }
        } else if (diffWeightValue <= -0.05F) {  // 减重
            if (CommonUtils.getLanguageIndex() == 2) {
                valueBuilder.append(getResources().getString(R.string.weightre));
            } else {
                if (CommonUtils.getLanguageIndex() != 5){
                    valueBuilder.append(beforeText + "，");
                }
                valueBuilder.append(getResources().getString(R.string.weightre)).append(" ");
            }
        } else {  // 无变化
            valueBuilder.append(getResources().getString(R.string.weightnochange)).append(" ");
        }

        // ".0" is stripped from the label text only, not from the number appended after it.
        String lastStaticLabel = valueBuilder.toString().replace(".0", "");
        mDiffWeightTv.setText(lastStaticLabel + weightValue + unitString);
    }


    private void loadUserInfo() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        String httpHeadUrl = userBase.getAvatarUrl();

        // The real name is shown when set, otherwise the user name.
        if (userBase.getRealName() == null) {
            mNameTv.setText(userBase.getUserName());
        } else {
            mNameTv.setText(userBase.getRealName());
        }

        if (httpHeadUrl == null) {
            mHeadIv.setImageResource(R.drawable.default_avator);
        } else {
            // Progressive rendering lets the image appear in stages while it downloads.
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(httpHeadUrl))
                    .setProgressiveRenderingEnabled(true);
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), getContext());
            // Results arrive on the UI thread through UiThreadImmediateExecutorService, so the
            // subscriber can touch mHeadIv directly; a failed load keeps whatever image the view
            // already has.
            BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (mHeadIv != null && bitmap != null) {
                        mHeadIv.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
            };
            dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
        }

    }



    private void setBottomLayoutContent(WeightInfo weightInfo) {
        // Checks run in order: source code 3 first, then source code 2 or an age under 18, then
        // fat 0. The only caller arrives with fat 0, so the last branch catches every remaining
        // source.
        short fromType = weightInfo.getDataSource();
        if (fromType == 3) {
            mNoFatTv.setText(getContext().getString(R.string.message_flow_composition_bottom_manually_content));
        } else if (fromType == 2 || UserInfoManager.getInstance().getCurrentUserInfo().getAge() < 18) {
            mNoFatTv.setText(getContext().getString(R.string.message_flow_composition_bottom_young_content));
        } else if (weightInfo.getFat() == 0F) {
            mNoFatTv.setText(getContext().getString(R.string.message_flow_composition_bottom_no_fat_content));
        }
    }


}
