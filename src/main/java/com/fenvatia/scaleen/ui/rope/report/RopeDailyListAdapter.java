/*
 * Shows a list of daily rope summaries in a RecyclerView, one row per day with its date and a line
 * joining the count, the unit text and the duration. setModels copies the accepted days into the
 * adapter's own list, so later edits to the caller's list do not reach it, and clearModels empties
 * it; both redraw the whole list. A tap on a row passes the row's position and bean to the
 * listener set through setOnItemClickListener, if one is set.
 */
package com.fenvatia.scaleen.ui.rope.report;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;

import java.util.ArrayList;
import java.util.List;

public class RopeDailyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created once in the constructor and only ever cleared and refilled, so it is never null and
     * getItemCount is 0 until setModels adds rows.
     */
    private List<RopeDailyBean> models;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position, RopeDailyBean model);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearModels() {
        this.models.clear();
        notifyDataSetChanged();
    }

    // Keeps only days that carry a timestamp
    public void setModels(List<RopeDailyBean> models) {
        // The old rows are cleared first, then each day with a timestamp of zero or below is
        // skipped; a null argument fails in the loop after the clear.
        this.models.clear();
        for (RopeDailyBean model : models) {
            if (model.getDayTimestamp() > 0) {
                this.models.add(model);
            }
        }
        notifyDataSetChanged();
    }

    public RopeDailyListAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DailyViewHolder viewHolder = (DailyViewHolder) holder;
        RopeDailyBean model = models.get(position);
        viewHolder.timeTv.setText(model.getShowDate());
        // For example a count of 120 shows as 120, then the rope_number_unit string, a comma and
        // the duration as formatted by DateHelper.formatDurationHm.
        viewHolder.numTv.setText(model.getCount() + context.getResources()
                .getString(R.string.rope_number_unit) + "," + DateHelper.formatDurationHm(model.getDuration()));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.rope_item_report_daily, parent, false));
    }

    public class DailyViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView numTv;

        public DailyViewHolder(View itemView) {
            super(itemView);
            this.timeTv = itemView.findViewById(R.id.tv_time);
            this.numTv = itemView.findViewById(R.id.tv_num);
            // The click listener is set once per holder, and the position is read at click time so
            // the bean matches the row the holder shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition(),
                                models.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

}
