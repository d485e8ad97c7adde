/*
 * Hosts the device-choice step of registration. It creates the presenter, inflates and binds the
 * layout, attaches the adapter, and asks the presenter to load devices. The presenter's
 * showDevices appends a "no device" entry before handing the list to the adapter. Adapter clicks
 * call enableNext, disableNext or setSelectedDevices, which set hasSelection and recolour the Next
 * block. Clicking that block submits the stored list only while hasSelection holds.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scale.ui.dialog.CustomDialog;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RegDevicesFragment extends BaseFragment implements RegDevicesContract.DevicesView {
    @BindView(R.id.main_gridview)
    RegDevicesGridView gridView;
    @BindView(R.id.guide_device_btn)
    HotgroupCardColorBlockLayout blockLayout;

    CustomDialog loadingDialog = null;

    private RegDevicesAdapter adapter;
    private RegDevicesContract.Presenter devicesPresenter;

    /**
     * Gates the Next click; it is set by enableNext and setSelectedDevices and cleared by
     * disableNext.
     */
    private boolean hasSelection;

    /**
     * A copy of the adapter's checked devices. Choosing "no device" does not update it, so it can
     * hold beans that are now unchecked, and the presenter filters those out by their select flag.
     */
    private ArrayList<MainDevicesBean> devices = new ArrayList<MainDevicesBean>();

    private void initViews(){
        loadingDialog = new CustomDialog.CustomDialogBuilder(getActivity()).create(false);

        adapter = new RegDevicesAdapter(getActivity(), this);
        gridView.setAdapter(adapter);
    }

    @OnClick({ R.id.guide_device_btn })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_device_btn:
                // Passes the fragment's own list, which submitSelection iterates.
                if (hasSelection)
                    devicesPresenter.submitSelection(devices);
                else
                    Timber.e("tubage:cangoto reg devices!");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreateView calls loadDevices on this field, so it must be set before the view is
        // created.
        devicesPresenter = new RegDevicesPresenter(this);
        this.setPresenter(devicesPresenter);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reg_devices_fragment,container,false);
        // Order matters here. Binding fills gridView before initViews attaches the adapter, and
        // the adapter must exist before loading, because showDevices does nothing while adapter is
        // null.
        bindViews(rootView);
        initViews();
        devicesPresenter.loadDevices();
        Timber.d("tubage:RegDevicesFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (adapter != null)
            adapter.clearDevices();
        if (devices != null)
            devices.clear();
        Timber.d("tubage:regDevicesFragment onDestroy");
        super.onDestroy();

    }

    @Override
    public void setSelectedDevices(List<MainDevicesBean> devices) {
        // Copies the entries because the argument is the adapter's live list.
        this.devices.clear();
        this.devices.addAll(devices);
        hasSelection = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }

    @Override
    public void showDevices(List<MainDevicesBean> beans) {
        if (adapter != null) {
            // The "no device" entry is added only when the list is non-empty, so an empty result
            // shows an empty grid with nothing to pick. The list passed in is changed in place.
            if (beans.size() > 0) {
                // appended "no device" option
                MainDevicesBean bean = new MainDevicesBean();
                bean.setDeviceType(1000);
                bean.setDeviceName(getString(R.string.nodevices));
                beans.add(bean);
            }
            adapter.setDevices(beans);
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog(false);
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void enableNext() {
        hasSelection = true;
        blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
    }

    @Override
    public void disableNext() {
        hasSelection = false;
        // A dimmed colour marks Next as unavailable; clicks then only log.
        blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
