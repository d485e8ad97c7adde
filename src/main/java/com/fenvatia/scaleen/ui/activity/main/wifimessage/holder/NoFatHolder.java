/*
 * Card for a Wi-Fi weighing without a fat reading, covering two cases told apart by the record's
 * local card type. TYPE_NO_FAT is a rough match to confirm, and any other type is handled as an
 * exact match without fat. bindItem fills in the weight, unit, time and a notice chosen by that
 * type, and keeps the record and position. The Yes and No blocks then call comfirmFuzzy or
 * comfirmAccurate with true or false. Clicks before binding or without a listener do nothing.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.utils.log.LogManager;

/**
 * 描述：wifi 无脂肪卡片（大致匹配 / 精准匹配但无脂肪）
 */
public class NoFatHolder extends AbstractWeightMessageHolder<WifiWeightInfo> implements View.OnClickListener {
    /**
     * Tag for this holder's debug log lines.
     */
    public final static String TAG = "WeightMessageNoFatHolder";
    private HotgroupCardColorBlockLayout yesView, noView;
    private TextView noticeText;
    private WifiWeightInfo info;
    private TextView numText, unitText;
    private Context viewContext;

    public NoFatHolder(View itemView, WeightMessageView listener) {
        super(itemView, listener);
        viewContext = itemView.getContext();
    }

    @Override
    protected void initViews() {
        bindCreateTimeText(R.id.weight_no_fat_create_time);
        yesView = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.no_fat_yes);
        noView = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.no_fat_no);
        noticeText = (TextView) itemView.findViewById(R.id.weight_message_is_you_notice);
        numText = (TextView) itemView.findViewById(R.id.weight_message_num);
        unitText = (TextView) itemView.findViewById(R.id.weight_message_unit);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (info == null || listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.no_fat_yes:
                // Throttled under this block's own id, so a quick second tap returns before
                // confirming again.
                if (ClickThrottle.isRecentlyTriggered(R.id.no_fat_yes)) return; //防过度点击
                // The factory also builds this holder for TYPE_NO_FAT_ALT. Such records fall to
                // the else branch and go to comfirmAccurate.
                if (info.getLocalCardType() == WeightMessageHolderFactory.TYPE_NO_FAT) {//大致匹配
                    listener.comfirmFuzzy(true, position, info);
                } else {//精准匹配但无脂肪
                    listener.comfirmAccurate(true, position, info);
                }
                break;
            case R.id.no_fat_no:
                // Throttled under the R.id.is_you_no key, the same key IsYouHolder uses for its No
                // block.
                if (ClickThrottle.isRecentlyTriggered(R.id.is_you_no)) return; //防过度点击
                if (info.getLocalCardType() == WeightMessageHolderFactory.TYPE_NO_FAT) {
                    //大致匹配
                    LogManager.getInstance().debug(TAG, "IS_YOU_AND_ONLY_WEIGHT");
                    listener.comfirmFuzzy(false, position, info);//确认-不同意大致匹配
                } else {//精准匹配但无脂肪
                    LogManager.getInstance().debug(TAG, "删除//精确匹配但无脂肪");
                    listener.comfirmAccurate(false, position, info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindItem(WifiWeightInfo info, int position) {
        // A null item returns at once, so the previous record and position stay in place.
        if (info == null) return;
        this.info = info;
        this.position = position;

        showCreateTime(info);

        float showNum = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()), info.getWeight(), 1);
        // The number and unit name are joined with no space. For example, 60.5 with the unit name
        // "kg" gives "60.5kg", which is fed into the notice text.
        String weightDesc = showNum + CommonUtils.getWeightUnitName(context);
        numText.setText("" + showNum);
        unitText.setText(CommonUtils.getWeightUnitName(context));
        // Both notice strings take weightDesc as their format argument. noice2 is used for rough
        // matches, and noice1 for any other card type.
        if (this.info.getLocalCardType() == WeightMessageHolderFactory.TYPE_NO_FAT) {//大致匹配
            noticeText.setText(viewContext.getString(R.string.weight_acitivity_no_fat_noice2, weightDesc));
        } else {
            noticeText.setText(viewContext.getString(R.string.weight_acitivity_no_fat_noice1, weightDesc));
        }
    }
}
