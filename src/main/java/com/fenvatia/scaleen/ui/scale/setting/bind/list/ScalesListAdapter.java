/*
 * Renders ScalesListBean rows, each showing a name and an image, and reports taps to a single
 * OnBindClickListener. setData replaces the whole list and redraws it. onBindViewHolder fills a
 * row and sets a click lambda that captures that row's bean. Each holder hides the detail text,
 * arrow, expand control and child list, so a row shows only its name and image.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.list;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of device groups that can be bound.
 */
public class ScalesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final Map<Integer, Boolean> selectedMap = new HashMap<>();
  private List<ScalesListBean> items = new ArrayList<>();
  private final Context context;
  /**
   * Set by setOnBindClickListener; taps before that are ignored.
   */
  private OnBindClickListener onBindClickListener;

  public interface OnBindClickListener{
    void onBindClick(ScalesListBean bean);
  }
  public void setOnBindClickListener(OnBindClickListener onBindClickListener) {
    this.onBindClickListener = onBindClickListener;
  }
  public ScalesListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // position must lie within the current items list, which setData may have swapped out.
    ScalesListBean combineHeader = items.get(position);
    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
    itemViewHolder.nameTv.setText(combineHeader.getName());
    itemViewHolder.detailTv.setVisibility(View.GONE);
    AppImageManager.getInstance().displayImage(combineHeader.getImgUrl(), itemViewHolder.imgView);
    // The listener is reset on every bind so a recycled row reports its current bean, not the one
    // it showed before.
    itemViewHolder.itemView.setOnClickListener(view -> onItemClick(combineHeader, view));
  }

  private void onItemClick(ScalesListBean bean, View view) {
    if(onBindClickListener != null){
      onBindClickListener.onBindClick(bean);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false applies the parent's layout params; RecyclerView adds the
    // view itself.
    return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.bind_device_list_item_group, parent, false));
  }

  /**
   * payload must be non-null because size() is called on it. The caller's list is stored as is, so
   * later changes to it show up after the next notify.
   */
  public void setData(List<ScalesListBean> payload) {
    this.items = payload;
    for (int i = 0; i < payload.size(); i++) {
      selectedMap.put(i, false);
    }
    notifyDataSetChanged();
  }

  /**
   * The holder is an inner class so it can use the adapter's context for the child list's layout
   * manager.
   */
  private class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView nameTv;
    TextView detailTv;
    SimpleDraweeView imgView;
    ImageView detailArrow;
    FrameLayout openLayout;
    ImageView openIcon;
    RecyclerView childRecyclerView;

    public ItemViewHolder(@NonNull View itemView) {
      super(itemView);
      nameTv = itemView.findViewById(R.id.list_device_name);
      detailTv = itemView.findViewById(R.id.list_device_detail);
      imgView = itemView.findViewById(R.id.my_device_img);
      detailArrow = itemView.findViewById(R.id.list_item_detail);
      openLayout = itemView.findViewById(R.id.ll_open);
      openIcon = itemView.findViewById(R.id.iv_open);
      // Hidden here once per holder, so rebinding never needs to hide it again.
      detailArrow.setVisibility(View.GONE);
      childRecyclerView = itemView.findViewById(R.id.recyclerview);
      childRecyclerView.setLayoutManager(new LinearLayoutManager(context));
      childRecyclerView.setNestedScrollingEnabled(false);
      // Tints the expand icon grey, although its container is hidden below.
      openIcon.setColorFilter(Color.parseColor("#A3A3A3"));
      childRecyclerView.setVisibility(View.GONE);
      openLayout.setVisibility(View.GONE);
    }

  }
}
