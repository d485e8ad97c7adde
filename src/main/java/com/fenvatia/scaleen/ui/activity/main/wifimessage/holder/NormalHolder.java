/*
 * Card for an ordinary Wi-Fi weighing with body fat. bindItem shows the weight in the user's unit
 * and builds a WeightChart from the record. It then runs BodyScoreCalculator against the current
 * user's profile and saves the resulting report to ScoreReportStore, so binding also has a storage
 * side effect. A zero fat value hides the fat figure and status block and shows the no-fat layout.
 * Otherwise the fat percentage, the report's fat index name and colours picked by isFatNormal are
 * shown.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import store.ScoreReportStore;

/**
 * 描述：普通称重卡片，含体脂显示
 */
public class NormalHolder extends AbstractWeightMessageHolder<WifiWeightInfo> implements View.OnClickListener{
    TextView numText;
    TextView fatText;
    TextView unitText;
    TextView fatStatusText;
    HotgroupCardColorBlockLayout fatStatusBg;
    LinearLayout noFatLayout;
    private WifiWeightInfo info;
    /**
     * Chart built from the last bound record, replaced on each bind.
     */
    private WeightChart chart;

    public NormalHolder(View itemView, WeightMessageView listener) {
        super(itemView, listener);
        // Sets the field declared after initViews. It is assigned only after super() returns, and
        // bindItem reads it for the font and colours.
        viewContext = itemView.getContext();
    }

    @Override
    protected void initViews() {
        bindCreateTimeText(R.id.weight_normal_create_time);
        numText = (TextView) itemView.findViewById(R.id.weight_message_num);
        fatText = (TextView) itemView.findViewById(R.id.weight_message_fat);
        unitText = (TextView) itemView.findViewById(R.id.weight_message_unit);
        fatStatusBg = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.fat_status_bg);
        fatStatusText = (TextView) itemView.findViewById(R.id.fat_status);
        noFatLayout = (LinearLayout) itemView.findViewById(R.id.ll_no_fat);
    }
    private Context viewContext;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindItem(WifiWeightInfo info, int position) {
        if(info == null) return;
        this.info = info;
        // The bold typeface is applied on every bind, not once in initViews.
        numText.setTypeface(TypefaceLoader.getAlibabaBold(viewContext));
        numText.setText("" + DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()),info.getWeight(),1));
        unitText.setText(CommonUtils.getWeightUnitName(context));
        UserBase userInfo = UserInfoManager.getInstance().getCurrentUserInfo();
        chart = new WeightChart(this.info.changeToWeightInfo());
        // Each bindItem call recomputes the score report for the current user and saves it, so
        // rebinding the same card saves it again.
        ScoreReportVo mCurrentReport = new BodyScoreCalculator(chart, userInfo).getReport();
        ScoreReportStore.getInstance().save(mCurrentReport);
        // A fat value of exactly 0 is treated as no fat reading, and the no-fat layout replaces
        // the figure and status block.
        if(this.info.getFat() == 0) {//无脂肪
            fatText.setVisibility(View.GONE);
            fatStatusBg.setVisibility(View.GONE);
            noFatLayout.setVisibility(View.VISIBLE);
        }else {//有脂肪
            noFatLayout.setVisibility(View.GONE);
            // The fat value is rounded with roundHalfUp and suffixed with a percent sign. For
            // example, a result of 23.5 shows as "23.5%".
            float showFatNum = DataConvertUtils.roundHalfUp(this.info.getFat(), 1);
            fatText.setText(showFatNum + "%");
            fatStatusText.setText(mCurrentReport.getIndexFatName());
            fatText.setVisibility(View.VISIBLE);
            // For English, the status block is hidden. Its text and colours are still set below,
            // so they are ready if the block is shown.
            if (CommonUtils.getLanguageIndex() == EnumLangType.LANG_ENGLISH.getLangCode()) {
                fatStatusBg.setVisibility(View.GONE);
            } else {
                fatStatusBg.setVisibility(View.VISIBLE);
            }

            // Background and text colours come from whether the report marks fat as normal.
            if(!mCurrentReport.isFatNormal()) {//未达标
                fatStatusBg.setBlockColor(viewContext.getResources().getColor(R.color.scale_body_composition_not_normal_bg));
                fatStatusText.setTextColor(viewContext.getResources().getColor(R.color.scale_body_composition_not_normal_text));
            }else {  //达标
                fatStatusBg.setBlockColor(viewContext.getResources().getColor(R.color.scale_body_composition_normal_bg));
                fatStatusText.setTextColor(viewContext.getResources().getColor(R.color.scale_body_composition_normal_text));
            }
        }
        showCreateTime(info);
        itemView.setOnClickListener(this);
    }

}
