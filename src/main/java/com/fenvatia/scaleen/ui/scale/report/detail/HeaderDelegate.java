/*
 * Binds section header rows in the weight report detail list. It claims positions holding a
 * HeaderItem, inflates the header layout and copies the item's title into the header text view.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.adapterdelegate.AdapterDelegate;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import java.util.List;

/**
 * 详情界面 item 头部适配
 */
public class HeaderDelegate extends AdapterDelegate<List<WeightHistoryItem>> {


    public HeaderDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(inflate(R.layout.weight_report_detail_header_layout, viewGroup));
    }

    @Override
    public boolean isForViewType(@NonNull List<WeightHistoryItem> data, int position) {
        // Claims only HeaderItem rows; the cast in onBindViewHolder relies on this check.
        return data.get(position) instanceof HeaderItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<WeightHistoryItem> data, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        WeightHistoryItem item = data.get(position);
        // A null entry leaves the recycled holder's old title in place.
        if (item == null ) {
            return;
        }
        HeaderItem headerItem = (HeaderItem) item;
        // Assumes the holder came from onCreateViewHolder above; any other holder type throws
        // ClassCastException.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.headerTitle.setText(headerItem.getTitle());
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头部标题
         */
        CustomTextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per inflated header and reused on each bind.
            headerTitle = (CustomTextView) itemView.findViewById(R.id.weight_report_detail_header_title);
        }
    }
}
