/*
 * Feeds the rows of the Wi-Fi search list. setData copies the incoming list, sorts it so connected
 * networks come first, swaps the copy in and redraws everything, and each row holder binds the
 * entry at its position. DividerDecoration leaves a strip of fixed height under each row and
 * paints it inset from the left, and ConnectedFirstComparator gives the order that setData uses.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

public class WifiListAdapter extends RecyclerView.Adapter<BindWifiAdapterItem> {

    /**
     * setData replaces this list rather than changing it in place.
     */
    private ArrayList<WifiBasicInfo> wifiList = new ArrayList<>();

    /**
     * Every holder ever created is kept so clearAll can reach rows that are off screen; nothing
     * removes them, so the list only grows.
     */
    private final ArrayList<BindWifiAdapterItem> itemHolders = new ArrayList<>();
    private final Context context;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return (wifiList != null) ? wifiList.size() : 0;
    }

    /**
     * Empties the data and calls reset on every holder created so far.
     */
    public void clearAll() {
        if (wifiList != null) {
            wifiList.clear();
        }
        if (itemHolders != null) {
            for (BindWifiAdapterItem item : itemHolders) {
                item.reset();
            }
        }
    }

    @Override
    public void onBindViewHolder(BindWifiAdapterItem holder, int position) {
        // position indexes the sorted copy stored by setData, not the caller's original order.
        holder.bind(wifiList.get(position));
    }

    @Override
    public BindWifiAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bind_search_device_wifi_item, parent, false);
        BindWifiAdapterItem holder = new BindWifiAdapterItem(view);
        // Recorded for clearAll before the holder is returned to the RecyclerView.
        itemHolders.add(holder);
        return holder;
    }

    public void setData(ArrayList<WifiBasicInfo> list) {
        // The copy leaves the caller's list and its order as they were; a null list makes this
        // constructor throw.
        ArrayList<WifiBasicInfo> sorted = new ArrayList<>(list);
        // Collections.sort is stable, so entries with the same connection state keep their
        // incoming order; for example [A, B(connected), C] becomes [B, A, C].
        Collections.sort(sorted, new ConnectedFirstComparator());

        // The size logged is that of the list being replaced, not the new one.
        Timber.d("devuser:wifilist refreshData:" + wifiList.size());
        wifiList = sorted;
        // A full refresh rebinds every visible row, because the sort can move any entry.
        notifyDataSetChanged();
    }


    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final int spacing, sideMargin;
        private final Paint paint;

        public DividerDecoration(int spacing, int sideMargin, int color) {
            this.spacing = spacing;
            this.sideMargin = sideMargin;
            this.paint = new Paint();
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom is offset, by the strip height, which leaves room for the strip
            // drawn in onDraw.
            outRect.bottom = spacing;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // With one subtracted, the last attached child gets no strip, though getItemOffsets
            // still gives it the bottom gap.
            int childCnt = parent.getChildCount() - 1;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // getChildCount counts only attached children, so strips are drawn for the rows now
            // laid out.
            for (int i = 0; i < childCnt; ++i) {
                View child = parent.getChildAt(i);
                float start = child.getBottom(), end = start + spacing;
                if (i >= 0 && i < childCnt) {
                    // Each strip runs from sideMargin to the right padding edge and is spacing
                    // tall below the child's bottom; with the search fragment's values it is inset
                    // 16 dp and 0.5 dp thick.
                    c.drawRect(sideMargin, start, right, end, this.paint);
                    continue;
                }
                c.drawRect(left, start, right, end, this.paint);
            }
        }
    }

    public static class ConnectedFirstComparator implements Comparator<WifiBasicInfo> {
        @Override
        public int compare(WifiBasicInfo info, WifiBasicInfo info1) {
            // Each entry maps to 1 if connected and 0 if not, so delta is -1, 0 or 1; if info is
            // connected and info1 is not, delta is 1 and the result -1 puts info first.
            long delta = (info.isConn() ? 1 : 0) - (info1.isConn() ? 1 : 0);
            if (delta > 0) {
                return -1;
            } else if (delta == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
