package com.fenvatia.scaleen.ui.rope.ble;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Device rows kept unique by address. At most one selected row is highlighted as connecting, and
 * -1 means none.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int selectedPosition = -1;

    private Context context;
    private List<BleDeviceBean> devices;
    private OnItemClickListener itemClickListener;

    /**
     * Rebinds every row so the row selected before loses its highlight.
     */
    private void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public DeviceListAdapter(Context context){
        this.context = context;
        this.devices = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BleDeviceBean bleDeviceBean = devices.get(position);
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        deviceViewHolder.nameView.setText(bleDeviceBean.getBleName());

        // Both branches set both the background and the status, so a recycled holder never keeps
        // another row's state.
        if(selectedPosition == position){
            deviceViewHolder.container.setBackground(context.getResources()
                    .getDrawable(R.drawable.rope_shape_select_device_bg));
            deviceViewHolder.statusView.setText(context.getResources()
                    .getString(R.string.rope_search_ble_device_connecting));
        }else{
            deviceViewHolder.container.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
            deviceViewHolder.statusView.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rope_item_search_devices, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    /**
     * A duplicate address is ignored and the first bean is kept unchanged. The incoming bean's
     * address must be non-null.
     */
    public void addDevice(BleDeviceBean bleDeviceBean){
        boolean exist = false;
        for (int i = 0; i < devices.size(); i++) {
            if(bleDeviceBean.getBleAddr().equals(devices.get(i).getBleAddr())){
                exist = true;
                break;
            }
        }
        if(!exist){
            devices.add(bleDeviceBean);
            notifyDataSetChanged();
        }
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView statusView;
        ConstraintLayout container;

        public DeviceViewHolder(@NonNull View view){
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            container = (ConstraintLayout) view.findViewById(R.id.fragment_container);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if(itemClickListener!=null && position != RecyclerView.NO_POSITION){
                        itemClickListener.onItemClick(devices.get(position));
                        setSelectedPosition(position);
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, so a later addDevice adds to that same list.
     */
    public void setDevices(List<BleDeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(BleDeviceBean bleDeviceBean);
    }
}
