/*
 * Base for the weight-message card holders. A subclass looks up an optional mark icon, fat icon
 * and create-time label by resource id through the bind methods, then calls the update and show
 * methods while binding an item. Each update method returns early when either the record or its
 * view is null, so a card whose layout lacks one of these views skips it. The listener is shared
 * with subclasses, which forward card actions to it.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.ui.activity.main.msgflow.ViewHolder.BaseItemViewHolder;
import com.fenvatia.utils.log.LogManager;

public abstract class AbstractWeightMessageHolder<T> extends BaseItemViewHolder<T>{
    /**
     * Receiver of card actions. It stays null when the one-argument constructor is used, so
     * subclasses check it before calling.
     */
    protected WeightMessageView listener;
    private ImageView itemMarkIcon;
    private ImageView fatIcon;
    private TextView createTimeText;
    public AbstractWeightMessageHolder(View itemView) {
        super(itemView);
    }

    public AbstractWeightMessageHolder(View itemView, WeightMessageView listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Empty by default. Subclasses override it to find their own views and call the bind methods
     * below.
     */
    @Override
    protected void initViews() {
    }

    public void bindItemMarkIcon(int id) {
        itemMarkIcon = (ImageView)itemView.findViewById(id);
    }
    
    public void bindFatIcon(int fatIconId) {
        fatIcon = (ImageView)itemView.findViewById(fatIconId);
    }
    
    public void bindCreateTimeText(int createTimeTextId) {
        createTimeText = (TextView)itemView.findViewById(createTimeTextId);
        // The label's font is set once here, when the view is looked up, rather than on every
        // bind.
        createTimeText.setTypeface(TypefaceLoader.getDefaultTypeface(createTimeText.getContext()));
    }
    
    public void logItemMark(WeightInfo weightInfo) {
        LogManager.getInstance().debug("AbstartWeightMessageHolder", "setItemMark " + (weightInfo != null) + "  " + (itemMarkIcon != null));
    }
    
    public void updateFatIcon(WeightInfo weightInfo) {
        LogManager.getInstance().debug("AbstartWeightMessageHolder", "setItemMark " + (weightInfo != null) + "  " + (itemView != null));
        // Skips the update when there is no record, or when bindFatIcon was never called for this
        // layout.
        if(weightInfo == null || fatIcon == null) {
            return;
        }
        if(weightInfo.getFat() == 0) {
            fatIcon.setImageResource(R.drawable.weight_message_nomal);//无脂肪
        }else {
            fatIcon.setImageResource(R.drawable.weight_message_nomal);//有脂肪
        }
    }
    
    public void showCreateTime(WeightInfo weightInfo) {
                LogManager.getInstance().debug("AbstartWeightMessageHolder", "setItemMark " + (weightInfo != null) + "  " + (createTimeText != null));
        // Skips the update when there is no record, or when bindCreateTimeText was never called
        // for this layout.
        if(weightInfo == null || createTimeText == null) {
            return;
        }
        createTimeText.setText(DateUtils2.formatDateTime(weightInfo.getCreateTime()));
    }
}
