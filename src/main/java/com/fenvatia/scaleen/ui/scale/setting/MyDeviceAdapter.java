/*
 * Shows a list of ScalesBean devices in a RecyclerView, one row per device with its name, and
 * passes the device of a tapped row to an OnDeviceClickListener. In MODE_UPGRADE each row being
 * bound looks up the device's cached upgrade info in RopeUpgradeManager.cache by MAC number and
 * picks the row icon from it. In any other mode only the name is set. setDevices swaps in a new
 * backing list and forces a full rebind.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.rope.upgrade.RopeUpgradeManager;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_UPGRADE = 100; // 设备升级模式
    public static final int MODE_PLAIN = 101; // 设备列表模式

    private Context context;
    private List<ScalesBean> devices;

    private OnDeviceClickListener listener;
    /**
     * Holds the upgrade info of whichever row was bound last in MODE_UPGRADE; every such bind with
     * a cached entry overwrites it.
     */
    private HardwareUpgradeBean upgradeInfo;
    /**
     * Fixed at construction; only MODE_UPGRADE changes what a bind does, and any other value gives
     * rows with just a name.
     */
    private final int mode;

    public MyDeviceAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Starting with an empty list lets getItemCount return 0 before setDevices is first
        // called.
        this.devices = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        ScalesBean device = devices.get(i);
        holder.nameView.setText(device.getName());
        if (mode == MODE_UPGRADE) {
            RopeUpgradeManager.UpgradeCache upgradeCache = RopeUpgradeManager.cache;
            // A device with no cached upgrade entry gets only its name; the icon view keeps
            // whatever it already showed.
            if (!upgradeCache.hasUpgradeBean(context, device.getMacNo())) {
                return;
            }
            upgradeInfo = upgradeCache.getUpgradeBean(context, device.getMacNo());

            // A null entry, or one whose isUpdate() is true, falls to the else branch and shows
            // the plain arrow.
            if (upgradeInfo != null && !upgradeInfo.isUpdate()) {
                //判断是否需要设置红点，蓝色箭头
                if (StringHelper.isNotNullOrEmpty(upgradeInfo.getUpgradeDesc())) {
                    int width = AppDeviceUtils.dpToPxWithContext(context, 5);
                    // New LayoutParams are set each time because the dot and the arrow differ in
                    // size, and a recycled row may still carry the other size.
                    holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                    holder.iconView.setImageResource(R.drawable.new_red_dot);
                } else {
                    int width = AppDeviceUtils.dpToPxWithContext(context, 8);
                    int height = AppDeviceUtils.dpToPxWithContext(context, 14);
                    holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    holder.iconView.setImageResource(R.drawable.home_page_arrow);
                }
            } else {
                int width = AppDeviceUtils.dpToPxWithContext(context, 8);
                int height = AppDeviceUtils.dpToPxWithContext(context, 14);
                holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                holder.iconView.setImageResource(R.drawable.home_page_arrow);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_set_my_device, viewGroup, false));
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_name);
            iconView = itemView.findViewById(R.id.index_img);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or rebound, so
            // such a click is dropped rather than indexing the list with -1.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onDeviceClick(devices.get(position));
            }
        }
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setDevices(List<ScalesBean> devices) {
        // The caller's list is kept by reference, so changes the caller makes to it later appear
        // only after another notify.
        this.devices = devices;
        this.notifyDataSetChanged();
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(ScalesBean device);
    }
}
