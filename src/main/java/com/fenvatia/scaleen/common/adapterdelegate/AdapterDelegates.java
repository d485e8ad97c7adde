/*
 * Maps each view type to a delegate. getItemViewType asks the delegates which one claims a
 * position, onCreateViewHolder builds a holder from the type, and onBindViewHolder finds the
 * delegate again by the holder's type.
 */
package com.fenvatia.scaleen.common.adapterdelegate;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row kinds of an adapter, each under its view type; the first that claims a position
 * handles it.
 */
public class AdapterDelegates<T> {

    /**
     * SparseArray keeps its keys sorted, so delegates are asked in ascending view-type order, not
     * in the order they were added; if types 2 and 1 both claim a position, 1 wins.
     */
    private final SparseArray<AdapterDelegate<T>> delegates = new SparseArray<>();

    public AdapterDelegates<T> addDelegate(int viewType, @NonNull AdapterDelegate<T> delegate) {
        // A second delegate under the same view type replaces the first.
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(@NonNull T data, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(data, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every position must be claimed by some delegate.
        throw new IllegalArgumentException("No delegate for the item at " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No delegate for view type " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T data, int position, @NonNull RecyclerView.ViewHolder holder) {
        AdapterDelegate<T> delegate = delegates.get(holder.getItemViewType());
        // A holder whose type has no delegate is left unbound instead of failing.
        if (delegate != null) {
            delegate.onBindViewHolder(data, position, holder);
        }
    }
}
