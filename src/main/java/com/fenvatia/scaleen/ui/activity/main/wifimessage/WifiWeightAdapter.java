/*
 * Feeds the weight message list into a RecyclerView. Each entry's local card type serves as its
 * view type, so WeightMessageHolderFactory builds a matching holder, and every holder receives the
 * WeightMessageView listener for its actions.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.ui.activity.main.msgflow.ViewHolder.BaseItemViewHolder;
import com.fenvatia.scaleen.ui.activity.main.wifimessage.holder.WeightMessageHolderFactory;

import java.util.ArrayList;

public class WifiWeightAdapter extends RecyclerView.Adapter<BaseItemViewHolder<WifiWeightInfo>> {


    private WeightMessageView listener;
    private ArrayList<WifiWeightInfo> items = new ArrayList<>();

    public WifiWeightAdapter(ArrayList<WifiWeightInfo> items, WeightMessageView listener) {
        // The given list is kept rather than copied, so the activity's edits and clearItems act on
        // the same list.
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Card types set by the activity, such as 10, 11 and 15, become the view types passed to
        // onCreateViewHolder.
        return items.get(position).getLocalCardType();
    }

    public void clearItems() {
        if (items != null) items.clear();
    }


    @Override
    public void onBindViewHolder(BaseItemViewHolder<WifiWeightInfo> holder, int position) {
        holder.bindItem(items.get(position), position);
    }

    @Override
    public BaseItemViewHolder<WifiWeightInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return WeightMessageHolderFactory.createHolder(parent, viewType, listener);
    }
}
