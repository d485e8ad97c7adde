/*
 * Maps a card type to its layout and holder. The two normal types share NormalHolder, the two
 * no-fat types share NoFatHolder, and IS_YOU and TITLE each have their own holder. Any other value
 * returns null. Views are inflated with attachToRoot false, so the parent only supplies layout
 * parameters.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.ui.activity.main.msgflow.ViewHolder.BaseItemViewHolder;

/**
 * 描述：根据卡片类型创建体重消息的 ViewHolder
 */
public class WeightMessageHolderFactory {
    /**
     * Card type codes. NoFatHolder also compares TYPE_NO_FAT against
     * WifiWeightInfo.getLocalCardType.
     */
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_NORMAL_ALT = 11;
    public static final int TYPE_IS_YOU = 12;
    public static final int TYPE_NO_FAT_ALT = 13;
    public static final int TYPE_NO_FAT = 14;
    public static final int TYPE_TITLE = 15;

    /**
     * Created once, when the class loads, from MainApplication.mContext. Inflated views therefore
     * carry that context rather than the parent's.
     */
    private static LayoutInflater inflater = LayoutInflater.from(MainApplication.mContext);

    public static BaseItemViewHolder<WifiWeightInfo> createHolder(ViewGroup parent, int cardType, WeightMessageView listener) {
        View view;
        switch (cardType) {
            case WeightMessageHolderFactory.TYPE_NORMAL:
            case WeightMessageHolderFactory.TYPE_NORMAL_ALT:
                view = inflater.inflate(R.layout.weight_message_normal, parent, false);
                return new NormalHolder(view, listener);
            case WeightMessageHolderFactory.TYPE_IS_YOU:
                view = inflater.inflate(R.layout.weight_message_is_you, parent, false);
                return new IsYouHolder(view, listener);
            case WeightMessageHolderFactory.TYPE_NO_FAT_ALT:
            case WeightMessageHolderFactory.TYPE_NO_FAT:
                view = inflater.inflate(R.layout.weight_message_no_fat, parent, false);
                return new NoFatHolder(view, listener);
            case WeightMessageHolderFactory.TYPE_TITLE:
                view = inflater.inflate(R.layout.weight_message_title, parent, false);
                return new TitleHolder(view, listener);
            default:
                break;
        }
        // Callers must handle null for card types not listed above.
        return null;
    }

}
