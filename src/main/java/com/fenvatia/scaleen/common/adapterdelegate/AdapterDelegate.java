/*
 * An adapter asks each delegate whether a position is its kind, then has the chosen delegate
 * create and bind the holders. A delegate gets the whole data and the position, never a single
 * item, so it picks its own item out.
 */
package com.fenvatia.scaleen.common.adapterdelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a list adapter: tells whether the item at a position is its kind, makes its
 * holder and binds it.
 *
 * @param <T> the adapter's data (the whole list)
 */
public abstract class AdapterDelegate<T> {

    protected final LayoutInflater layoutInflater;

    public AdapterDelegate(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /** Inflates a row layout into parent's layout params, not attached to it. */
    protected View inflate(int layoutId, ViewGroup parent) {
        // false leaves the attaching to RecyclerView, which adds the row itself.
        return layoutInflater.inflate(layoutId, parent, false);
    }

    public abstract boolean isForViewType(@NonNull T data, int position);

    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull T data, int position, @NonNull RecyclerView.ViewHolder holder);
}
