/*
 * Copies the purchase records into its own list and binds each one to a row of three texts; the
 * rows take no clicks. A new list shows only after setData is called again.
 */
package com.fenvatia.scaleen.billing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.pay.ui.bean.PayHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's past purchases: plan, date and amount.
 */
public class PayHistoryAdapter extends RecyclerView.Adapter<PayHistoryAdapter.HistoryHolder> {

    private final Context context;
    private final List<PayHistoryBean> history = new ArrayList<>();

    public PayHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the records; a null list empties the view, and every row is rebound because no finer
     * change is known.
     */
    public void setData(List<PayHistoryBean> data) {
        history.clear();
        if (data != null) {
            history.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        PayHistoryBean bean = history.get(position);
        holder.name.setText(bean.getName());
        // Shown as the record gives it; no date formatting happens here.
        holder.time.setText(bean.getCreateTime());
        holder.amount.setText(bean.getAmountDesc());
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView amount;

        HistoryHolder(View itemView) {
            // The views are looked up once per holder, so a bind only sets text.
            super(itemView);
            name = itemView.findViewById(R.id.pay_history_item_name);
            time = itemView.findViewById(R.id.pay_history_item_time);
            amount = itemView.findViewById(R.id.pay_history_item_amount);
        }
    }
}
