/*
 * Lists one day's rope sessions in a RecyclerView, each row showing the end time and a
 * count-and-duration line. setModels sorts the given list by the beans' natural order and keeps
 * that same list object, not a copy. A tap passes the row's position and bean to the
 * OnItemActionListener; a long press opens a confirm dialog, and only its positive button forwards
 * the row to onDelete. Neither path changes models, so a removed row leaves the screen only when
 * setModels is called again.
 */
package com.fenvatia.scaleen.ui.rope.report;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RopeReportDailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, reading strings and building the confirm dialog.
     */
    private Context                context;
    /**
     * Starts as an empty list so getItemCount is 0 before setModels runs.
     */
    private List<RopeRowDetailBean> models;
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemClick(int position, RopeRowDetailBean model);

        void onDelete(int position, RopeRowDetailBean model);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setModels(List<RopeRowDetailBean> models) {
        // Collections.sort orders by RopeRowDetailBean's compareTo and works on the caller's list
        // itself, so the caller sees the new order; a null list fails here.
        Collections.sort(models);
        Timber.d(" jdoe setModels = " + models.toString());

        this.models = models;
        notifyDataSetChanged();
    }

    public RopeReportDailyAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RopeReportDailyViewHolder viewHolder = (RopeReportDailyViewHolder) holder;
        RopeRowDetailBean model = models.get(position);
        // For example a session with count 80 shows as 80, the rope_number_unit string, a comma
        // and the duration formatted by DateHelper.formatDurationHm.
        viewHolder.timeTv.setText(model.getShowEndTime());
        viewHolder.numTv.setText(model.getCount() + context.getResources()
                .getString(R.string.rope_number_unit) + "," + DateHelper.formatDurationHm(model.getDuration()));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RopeReportDailyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.rope_item_report_daily, parent, false));
    }

    public class RopeReportDailyViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView numTv;

        public RopeReportDailyViewHolder(View itemView) {
            super(itemView);
            this.timeTv = itemView.findViewById(R.id.tv_time);
            this.numTv = itemView.findViewById(R.id.tv_num);
            // A long press asks for confirmation before deleting the row
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // With no listener set, no dialog opens, yet the long press is still consumed.
                    if (listener != null) {
                        showDeleteDialog(getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    // Returning true marks the long press as handled, so no click is delivered
                    // after it.
                    return true;
                }
            });
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // The position is read when the tap happens, so the bean matches the row the
                // holder shows now.
                listener.onItemClick(getAdapterPosition(),
                        models.get(getAdapterPosition()));
            }
        }

    }


    private void showDeleteDialog(int position,
                                  RopeRowDetailBean model) {
        // The dialog's message is the rope_dialog_delect_des string, with sure and cancel as its
        // buttons.
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.rope_dialog_delect_des));
        dialog.setPositiveButton(context.getString(R.string.sure),
                (dialog1, which) -> onDeleteConfirmed(position, model, dialog, dialog1, which))
                .setNegativeButton(context.getString(R.string.cancel),
                        (dialog1, which) -> onDeleteCancelled(dialog, dialog1, which))
                .show();
    }

    private void onDeleteConfirmed(int position, RopeRowDetailBean model,
                                   ConfirmDialog dialog,
                                   DialogInterface dialog1,
                                   int which) {
        // position and model were captured when the dialog opened, so they describe the row at
        // long-press time.
        listener.onDelete(position, model);
        dialog.dismiss();
    }

    private static void onDeleteCancelled(ConfirmDialog dialog,
                                          DialogInterface dialog1,
                                          int which) {
        // Cancelling only closes the dialog; the row and models stay as they were.
        dialog.dismiss();
    }
}
