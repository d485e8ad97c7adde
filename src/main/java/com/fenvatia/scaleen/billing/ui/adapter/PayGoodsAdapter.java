/*
 * Keeps its own copy of the plans, inflates one row per plan and binds its name and amount text. A
 * row click posts the bound plan on the default EventBus, so the adapter holds no purchase logic
 * and needs no listener. Whatever subscribes to PayGoodsClickEvent acts on it.
 */
package com.fenvatia.scaleen.billing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium plans on sale; a tap on one posts PayGoodsClickEvent, which starts its purchase.
 */
public class PayGoodsAdapter extends RecyclerView.Adapter<PayGoodsAdapter.GoodsHolder> {

    private final Context context;
    private final List<PayGoodsBean> goods = new ArrayList<>();

    public PayGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the list, so later changes to the caller's list show only after the next setData;
     * null empties it. Every row is redrawn because no finer change is known.
     */
    public void setData(List<PayGoodsBean> data) {
        goods.clear();
        if (data != null) {
            goods.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final PayGoodsBean bean = goods.get(position);
        holder.name.setText(bean.getName());
        holder.amount.setText(bean.getAmountDesc());
        // Set again on every bind, so a recycled row posts the plan it shows now, not the one it
        // was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusMessages.PayGoodsClickEvent(bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView amount;

        GoodsHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so a bind only sets text and the click
            // listener.
            name = itemView.findViewById(R.id.pay_goods_item_name);
            amount = itemView.findViewById(R.id.pay_goods_item_amount);
        }
    }
}
