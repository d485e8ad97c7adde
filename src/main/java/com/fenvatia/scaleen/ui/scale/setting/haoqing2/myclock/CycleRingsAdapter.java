/*
 * Backs a list of ring entries for an Android list view: each row shows an entry's name and shows
 * the plus icon only when the entry's value is non-zero. Tapping a row's name hands that entry to
 * the ItemClickListener given at construction. Rows are recycled through convertView, so every
 * view property set here is set on both branches.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;

import java.util.ArrayList;

public class CycleRingsAdapter extends BaseAdapter {

    private ArrayList<CycleRingsBean> cycleRingsList;
    private ArrayList<CycleRingsBean> cycleRingsDealList = new ArrayList<CycleRingsBean>();

    public interface ItemClickListener {
        void onItemClick(CycleRingsBean cycleRingsBean);
    }

    private ItemClickListener itemClickListener;

    public CycleRingsAdapter(ArrayList<CycleRingsBean> cycleRingsList, ItemClickListener itemClickListener) {
        this.cycleRingsList = cycleRingsList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CycleRingsBean getItem(int position) {
        if (cycleRingsList != null) {
            return cycleRingsList.get(position);
        }
        return null;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the list on screen stays
     * as it was until the caller notifies the adapter.
     */
    public void setCycleRingsList(ArrayList<CycleRingsBean> cycleRingsList) {
        this.cycleRingsList = cycleRingsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getItem or getView for a
        // position.
        return cycleRingsList != null ? cycleRingsList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a fresh one is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) MainApplication.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.device_cycle_rings_item, null);
        }

        TextView nameTx = (TextView) convertView.findViewById(R.id.cycle_rings_name_tv);
        ImageView addImg = (ImageView) convertView.findViewById(R.id.cycle_rings_add_img);
        View divide = (View) convertView.findViewById(R.id.cycle_rings__divide);
        final CycleRingsBean ring = getItem(position);
        // This is reached only when the list is null, and then the row is returned untouched.
        if (ring == null) {
            return convertView;
        }

        nameTx.setText(ring.getName());
        // Both visibilities are set because a recycled row keeps whatever visibility its previous
        // entry left behind.
        if (ring.getVal() == 0) {
            addImg.setVisibility(View.GONE);
        } else {
            addImg.setVisibility(View.VISIBLE);
        }
        // The listener is bound again on each call, because a recycled row may now show a
        // different position; the final ring captures this position's entry.
        nameTx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ring);
                }

            }
        });

        return convertView;
    }

}
