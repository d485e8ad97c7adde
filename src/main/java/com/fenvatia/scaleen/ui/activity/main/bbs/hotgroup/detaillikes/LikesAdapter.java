/*
 * Shows each like as one row filled from a WeightCardItem, with the avatar image loaded through
 * the app's image manager. addItems clears and refills the adapter's own list and redraws all
 * rows, so handing over the same list twice shows no duplicates.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.detaillikes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.WeightCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who liked a card, one row each: avatar (ringed by sex), name and when they liked it.
 * The screen hands over its whole list each time, which replaces what is shown.
 */
public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikeHolder> {

    private final Context context;
    private final List<WeightCardItem> items = new ArrayList<>();

    public LikesAdapter(Context context) {
        this.context = context;
    }

    public void addItems(ArrayList<WeightCardItem> list) {
        items.clear();
        // A null list makes addAll throw NullPointerException after the old items have already
        // been cleared.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikeHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_detail_like, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeHolder holder, int position) {
        WeightCardItem item = items.get(position);
        holder.name.setText(item.getUserName());
        holder.time.setText(item.getCreateTime());
        // Every field is set on each bind, so a recycled row keeps nothing of the person it showed
        // before.
        holder.avatar.setSexBound(item.getSex());
        AppImageManager.getInstance().displayImage(item.getAvatarUrl(), holder.avatar);
    }

    static class LikeHolder extends RecyclerView.ViewHolder {
        final RoundImageView avatar;
        final TextView name;
        final TextView time;

        LikeHolder(View view) {
            super(view);
            // The casts assume the layout's views have these types; a mismatch fails when the
            // holder is built.
            avatar = (RoundImageView) view.findViewById(R.id.like_avatar);
            name = (TextView) view.findViewById(R.id.like_user_name);
            time = (TextView) view.findViewById(R.id.like_time);
        }
    }
}
