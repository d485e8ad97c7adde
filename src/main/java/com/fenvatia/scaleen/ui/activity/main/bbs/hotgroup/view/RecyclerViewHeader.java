/*
 * Turns a FrameLayout into the first row of a RecyclerView by wrapping the list's existing adapter
 * in HeaderAdapter. The wrapper reports one extra row at position 0 and shifts every inner
 * position and change notice by one. The list must already have its adapter and layout manager
 * when attachTo runs, since both are read then. A background set before attaching is kept and
 * applied on attach, but padding needs the list to be attached already.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A header that scrolls with a list: attachTo puts it before the list's rows (its adapter is
 * wrapped, the header spanning the whole width of a grid), and it can set the list's background
 * and padding and its own margins.
 */
public class RecyclerViewHeader extends FrameLayout {

    private RecyclerView recyclerView;
    /**
     * Background resource remembered until a list is attached; 0 means none was set.
     */
    private int recyclerViewBg;

    public RecyclerViewHeader(Context context) {
        super(context);
        // RecyclerView layout params let setHeaderMargins cast them, and make the header a
        // full-width row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static RecyclerViewHeader fromLayout(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        // Inflated with the header as parent and attached to it, so the layout's root becomes a
        // child of this frame.
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    public void setRecyclerViewBg(int drawableRes) {
        recyclerViewBg = drawableRes;
        if (recyclerView != null) {
            recyclerView.setBackgroundResource(drawableRes);
        }
    }

    public void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        // Does nothing before attachTo, since the padding is not remembered.
        if (recyclerView != null) {
            recyclerView.setPadding(left, top, right, bottom);
            // With clipToPadding off, rows scroll into the padding area instead of being cut off
            // at its edge.
            recyclerView.setClipToPadding(false);
        }
    }

    public void setHeaderMargins(int left, int top, int right, int bottom) {
        // Relies on the RecyclerView.LayoutParams set in the constructor still being in place;
        // params of any other type would fail this cast.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /** Puts the header before the rows of the list's adapter (set it first). */
    public void attachTo(RecyclerView list) {
        recyclerView = list;
        if (recyclerViewBg != 0) {
            list.setBackgroundResource(recyclerViewBg);
        }
        final HeaderAdapter wrapper = new HeaderAdapter(list.getAdapter());
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        // In a grid the header takes all spans and every other row takes one; this replaces any
        // span lookup the grid already had.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        // From here the list shows the wrapper, and the original adapter still supplies the rows
        // through it.
        list.setAdapter(wrapper);
    }

    /** The list's adapter with the header as row 0. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Integer.MIN_VALUE marks the header type, so the inner adapter's view types must differ
        // from it.
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter inner;
        private RecyclerView.ViewHolder headerHolder;

        HeaderAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Inner change notices are forwarded with positions moved up by one, so inserting 2
            // rows at inner position 0 is reported at 1 and 2.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The one header view has one holder, which the list keeps.
                if (headerHolder == null) {
                    headerHolder = new RecyclerView.ViewHolder(RecyclerViewHeader.this) {
                    };
                    // Marked not recyclable, so the list does not put the one header holder into
                    // its recycled pool.
                    headerHolder.setIsRecyclable(false);
                }
                return headerHolder;
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the header, whose views hold their own content, so there is nothing to
            // bind; other positions go to the inner adapter one lower.
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
