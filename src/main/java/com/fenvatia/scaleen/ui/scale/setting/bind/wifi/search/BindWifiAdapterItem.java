/*
 * Holds one row of the Wi-Fi list. bind shows a network's name, picks a signal icon from three
 * strength bands, and styles the row by whether it is the phone's current network, an entry whose
 * mac is the string "-1", or any other network. A tap stores the entry in the static
 * BindWifPresenter.wifiInfo field and posts a WifiSelectEvent on the default EventBus, so the
 * selection reaches listeners without going through the adapter.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.BindWifPresenter;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BindWifiAdapterItem extends RecyclerView.ViewHolder {

    @BindView(R.id.search_wifi_item_name)
    public TextView nameTv;

    @BindView(R.id.search_wifi_current_wifi)
    public TextView currentTv;

    @BindView(R.id.my_device_name_layout)
    public RelativeLayout layout;

    @BindView(R.id.wifi_signal)
    ImageView wifiSignalImg;

    private WifiBasicInfo wifiInfo;//单条记录内容
    /**
     * Set only in onItemClick, where it takes the value of wifiInfo at that moment.
     */
    private WifiBasicInfo selectedWifi;

    public BindWifiAdapterItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The adapter's clearAll calls this; the body is empty, so the row's views stay as they are.
     */
    public void reset() {
    }

    public void bind(WifiBasicInfo wifiBasicInfo) {
        // A null entry returns at once and leaves the previous contents and click listener in
        // place.
        if (wifiBasicInfo == null) return;
        wifiInfo = wifiBasicInfo;
        String title = wifiInfo.getWifiName();
        nameTv.setText(title);
        // Made visible on every bind because recycled holders may still carry the hidden state
        // from a "-1" row.
        wifiSignalImg.setVisibility(View.VISIBLE);
        // Below -95 is weak, above -60 is strong, and -95 to -60 inclusive is normal; for example
        // -70 shows the normal icon and -55 the strong one.
        if (wifiInfo.getWifiSignal() < -95) {
            wifiSignalImg.setImageResource(R.drawable.wifi_signal_weak);
        } else if (wifiInfo.getWifiSignal() > -60) {
            wifiSignalImg.setImageResource(R.drawable.wifi_signal_strong);
        } else {
            wifiSignalImg.setImageResource(R.drawable.wifi_signal_normal);
        }
        LogManager.getInstance().debug("dev", "WIFI--name----->" + title + "   当前手机状态 " + (wifiInfo.isConn() ? "是当前手机Wifi状态" : "不是当前手机Wifi状态"));
        // The connected check comes first, so a current network is highlighted even when its mac
        // is "-1".
        if (wifiInfo.isConn()) {
            currentTv.setVisibility(View.VISIBLE);
            nameTv.setTextSize(16);
            nameTv.setTextColor(MainApplication.mContext.getResources().getColor(R.color.title_blue));
        } else if ("-1".equals(wifiInfo.getWifiMac())) {
            currentTv.setVisibility(View.INVISIBLE);
            wifiSignalImg.setVisibility(View.INVISIBLE);
            nameTv.setTextSize(14);
            nameTv.setTextColor(MainApplication.mContext.getResources().getColor(R.color.gray_text));
        } else {
            currentTv.setVisibility(View.INVISIBLE);
            nameTv.setTextSize(14);
            nameTv.setTextColor(MainApplication.mContext.getResources().getColor(R.color.black_dark1));
        }


        // Each bind sets a new listener. It reads wifiInfo when tapped, so it reports the entry
        // bound most recently.
        layout.setOnClickListener(v -> {
            onItemClick(v);
        });
    }

    private void onItemClick(View v) {
        selectedWifi = wifiInfo;
        // This static field is shared across all rows, so the last tap overwrites any earlier
        // selection.
        BindWifPresenter.wifiInfo = selectedWifi;
        EventBus.getDefault().post(new EventBusMessages.WifiSelectEvent(selectedWifi));
        Timber.d("devuser:tempmac click getIndex....:" + wifiInfo.getList_index() + " mac:" + wifiInfo.getWifiMac());
    }
}
