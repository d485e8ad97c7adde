/*
 * Card asking whether a Wi-Fi weighing belongs to the current user. bindItem shows the weight in
 * the user's unit and the creation time, and keeps the record and position. The Yes and No blocks
 * then report the answer through the listener's comfirmFuzzy with true or false. Clicks before any
 * item is bound, or without a listener, are ignored.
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

/**
 * 描述：是你吗
 */
public class IsYouHolder extends AbstractWeightMessageHolder<WifiWeightInfo> implements View.OnClickListener{
    private HotgroupCardColorBlockLayout yesView, noView;
    private TextView numText, unitText;
    /**
     * Last bound record. It is null until bindItem runs with a non-null item, and until then every
     * click is a no-op.
     */
    private WifiWeightInfo info;
    private Context viewContext;

    public IsYouHolder(View itemView, WeightMessageView listener) {
        super(itemView, listener);
        viewContext = itemView.getContext();
    }

    @Override
    protected void initViews() {
        bindCreateTimeText(R.id.weight_is_you_create_time);
        yesView = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.is_you_yes);
        noView = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.is_you_no);
        numText = (TextView) itemView.findViewById(R.id.weight_message_num);
        unitText = (TextView) itemView.findViewById(R.id.weight_message_unit);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(info == null || listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.is_you_yes:
                listener.comfirmFuzzy(true, position, info);//确认-同意大致匹配
                break;
            case R.id.is_you_no:
                // Only No is throttled here: a repeat tap that ClickThrottle reports as recent
                // returns before the rejection is sent again.
                if (ClickThrottle.isRecentlyTriggered(R.id.is_you_no)) return; //防过度点击
                listener.comfirmFuzzy(false, position, info);//确认-不同意大致匹配
                break;
            default:
                break;
        }
    }

    @Override
    public void bindItem(WifiWeightInfo info, int position) {
        // A null item returns at once, so the previous record and position stay in place.
        if(info == null) return;
        this.info = info;
        this.position = position;
        String unitName = CommonUtils.getWeightUnitName(context);
        unitText.setText(unitName);
        // Converts the record's kilogram weight to the unit the current user selected, then shows
        // it as text.
        numText.setText(String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()),info.getWeight(),1)));
        showCreateTime(info);
    }

}
