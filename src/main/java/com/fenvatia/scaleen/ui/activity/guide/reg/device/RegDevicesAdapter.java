/*
 * Backs the device-choice grid: it holds the beans shown, tracks which ones the user has tapped,
 * and tells the DevicesView whether Next may be used. The fragment fills it through setDevices,
 * getView binds each row through a ViewHolder, and a tap on a row's icon toggles that bean's
 * select flag. The bean with device type 1000 is the "no device" entry the fragment appends, and
 * it excludes real devices: picking it clears the real picks, and picking a real device unchecks
 * it.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;

import java.util.ArrayList;
import java.util.List;

public class RegDevicesAdapter extends BaseAdapter {

	private List<MainDevicesBean> devices;
	
	private List<MainDevicesBean> selectedDevices = new ArrayList<MainDevicesBean>();
	
	private boolean noDeviceSelected; //是否已经选中了无设备选项

    private MainDevicesBean noDeviceBean;  //不用的绑定设备标记

	private Context context;

    private final RegDevicesContract.DevicesView view;


	public RegDevicesAdapter(final Context context, RegDevicesContract.DevicesView view) {
		this.context = context;
        this.view = view;
		devices = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, though the constructor always creates one.
		return devices != null ? devices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer index, not the bean, so callers of getItem get no device data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Rows are recycled: a new view is inflated only when none is offered, and its holder is
		// kept in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
			holder = new ViewHolder();

			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.device_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.device_name);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.device_chioce_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		

		holder.bind(devices.get(position));
		return convertView;
	}
	
	public void clearDevices(){
		if (devices != null)
			devices.clear();
	}

	/**
	 * Copies into the adapter's own list, so later changes to the caller's list do not show here;
	 * a null argument would throw in addAll.
	 */
	public void setDevices(List<MainDevicesBean> devices) {
		this.devices.clear();
		this.devices.addAll(devices);
		notifyDataSetChanged();
	}

	class ViewHolder {
		private MainDevicesBean bean;
		SimpleDraweeView icon;
		TextView nameText;
		ImageView checkBox;

        /**
         * Runs on every getView, so the click listener is replaced each time and always acts on
         * the bean currently shown in the recycled row.
         */
        public void bind(final MainDevicesBean bean2) {
			this.bean = bean2;
            // The type-1000 entry built by the fragment has only a type and a name, so it shows a
            // local drawable instead of loading an image URL.
            if (bean2.getDeviceType() == 1000) {
                icon.setImageResource(R.drawable.reg_no_device);
            } else {
                AppImageManager.getInstance().displayImage(bean2.getImgUrl(), icon);
            }
            nameText.setText(bean2.getDeviceName());
			
			// The check mark mirrors the bean's select flag, which is why each click ends with
			// notifyDataSetChanged.
			if (bean2.getSelect()) {
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}

			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped first, and every branch below reads the new state.
					bean.setSelect(!bean.getSelect());
					if (bean.getDeviceType() == 1000) {
						noDeviceBean = bean;
						if (bean.getSelect()) {  //选中无设备
							noDeviceSelected = true;
							// Choosing "no device" discards all earlier real picks.
							selectedDevices.clear();
						} else {
							noDeviceSelected = false;
							selectedDevices.remove(bean);
						}
					} else {                     //选中绑定设备
						// Any tap on a real device, even one that unchecks it, drops the "no
						// device" state.
						noDeviceSelected = false;
						if (bean.getSelect()) {
							selectedDevices.add(bean);
						} else {
							selectedDevices.remove(bean);
						}
					}

					if (noDeviceSelected) { //有选中无设备选项
						// Leaves only beans of type 1000 checked.
						deselectOthers(bean);
						view.enableNext();
					} else {
						if (selectedDevices.size() > 0) {   //选中绑定设备
							// noDeviceBean stays null until the "no device" entry has been tapped
							// once.
							if (noDeviceBean != null)
								noDeviceBean.setSelect(false);
							notifyDataSetChanged();
							// Passes the adapter's own list; the fragment copies its contents.
							view.setSelectedDevices(selectedDevices);
						} else {   //啥也没选
							// Reached when "no device" was just unchecked, or when the last real
							// device was unchecked.
							view.disableNext();
						}
					}

					notifyDataSetChanged();
				}
			});
		}
	}

    /**
     * Matches by device type, not by identity, so every bean sharing except's type keeps its flag;
     * with except of type 1000, every real device is unchecked.
     */
    public void deselectOthers(MainDevicesBean except) {
        for (MainDevicesBean device : devices) {
            if (device.getDeviceType() != except.getDeviceType())
                device.setSelect(false);
        }
        notifyDataSetChanged();
    }
}
