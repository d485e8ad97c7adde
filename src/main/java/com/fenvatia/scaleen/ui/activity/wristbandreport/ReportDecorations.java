/*
 * Spaces the rows of a band report list by giving each row a top offset; the rows themselves are
 * drawn unchanged.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * The spacing of the band report lists.
 */
public class ReportDecorations {

    /**
     * Rows of a report of the given type (201 steps, 202 sleep, 203 heart rate, 204 exercise):
     * the head row (position 0) stands alone, the day rows below it are spaced apart; the
     * exercise report, whose rows are single sessions, keeps them closer.
     */
    public static class ReportItemDecoration extends RecyclerView.ItemDecoration {

        private final int type;

        public ReportItemDecoration(int type) {
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition gives -1 for a view with no adapter position, such as one
            // being removed, so such a view gets no offset either.
            if (position <= 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // dpToPx converts to pixels for this screen: 1 dp above each row when the type is 204,
            // 8 dp for any other type.
            int gap = AppDeviceUtils.dpToPx(type == 204 ? 1 : 8);
            outRect.set(0, gap, 0, 0);
        }
    }
}
