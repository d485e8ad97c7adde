/*
 * Adds vertical gaps between RecyclerView items through item offsets. Every item gets the gap
 * below it, and only the first adapter position can also get it above.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given gap below each item; with includeEdge also above the first one. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // With spacing 16 and includeEdge, item 0 gets 16 on top and 16 below, so the list opens
        // with a gap and every pair of items is 16 apart.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
