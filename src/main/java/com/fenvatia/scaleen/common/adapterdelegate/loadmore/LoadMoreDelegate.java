/*
 * Supplies the footer row of a load-more list: every row it creates is the item_load_more layout
 * in a holder that keeps no fields, and binding leaves that row as it was inflated.
 */
package com.fenvatia.scaleen.common.adapterdelegate.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.adapterdelegate.AdapterDelegate;

/**
 * The footer row shown while the next page loads; the adapter says which item stands for it.
 */
public abstract class LoadMoreDelegate<T> extends AdapterDelegate<T> {

    public LoadMoreDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingHolder(inflate(R.layout.item_load_more, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull T data, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    static final class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
