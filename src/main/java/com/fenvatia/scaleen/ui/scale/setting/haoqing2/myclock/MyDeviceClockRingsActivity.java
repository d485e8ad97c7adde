/*
 * Lets the user choose one alarm ring from the list held by DeviceClockManager and returns it to
 * the caller. The ring whose Bluetooth id matches the current clock gets value 1 and is kept in
 * selectedRings. A tap moves that mark and passes the ring's Bluetooth id to ScaleBle.setScanMode.
 * RingsListHaveChange reloads the list from DeviceClockManager and marks it again. Back returns
 * the selected ring's cloud id, device id and name, or closes without data when nothing is
 * selected.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

import ble.scale.ScaleBle;
import timber.log.Timber;

public class MyDeviceClockRingsActivity extends AbstractDeviceClockActivity implements CycleRingsAdapter.ItemClickListener {
    ListView listView;
    CycleRingsAdapter adapter;
    private final String tag2 = "MyDeviceClockRingsActivity";
    /**
     * The same list object is given to the adapter in initView.
     */
    private ArrayList<CycleRingsBean> rings;
    private CycleRingsBean selectedRings;
    private ConfirmDialog notConnectDialog;

    public MyDeviceClockRingsActivity() {

    }

    public static void startRingsAcitvity(Activity activity, int musicid, int requestCode) {
        if (activity == null || CommonUtils.isNullOrEmpty("" + musicid)) return;
        Intent intent = new Intent(activity, MyDeviceClockRingsActivity.class);
        intent.putExtra("change_could_rings_id", musicid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void RingsListHaveChange() {
        rings = DeviceClockManager.getInstance().getCycleRingsList();
        adapter.notifyDataSetInvalidated();
        // Rebinds the adapter to the new list before initData marks the selection, so the marks
        // land on the list the adapter shows.
        adapter.setCycleRingsList(rings);
        initData();

        adapter.notifyDataSetChanged();
        hideLoadDialog();
    }

    @Override
    protected void onBleOff() {
        showNotConnectDialog();
    }

    @Override
    public void clockInfoHaveChange() {
        initData();
    }


    public void initData() {
        // Without a list there is nothing to mark, and the loading dialog stays up until
        // RingsListHaveChange or onDestroy hides it.
        if (rings == null) return;
        int selectId = 0;
        // Without a clock, selectId stays 0, so any ring whose Bluetooth id is 0 gets marked.
        if (deviceClockBean != null) {
            selectId = deviceClockBean.getBlueToothId();
        }

        Timber.d("tubage:MyDeviceClockRingsActivity deviceMusicId = " + selectId);
        for (CycleRingsBean bean : rings) {
            int cloudsId = bean.getBlueToothId();
            Timber.d("tubage: 铃音列表id = " + cloudsId);
            boolean select = false;
            // Every matching ring gets value 1, and the last match becomes selectedRings. If none
            // match, selectedRings keeps its earlier value.
            if (selectId == cloudsId) {
                select = true;
                selectedRings = bean;
            }
            bean.setVal(select ? 1 : 0);
            // Hiding the dialog and redrawing happen once per ring, so an empty list leaves the
            // loading dialog showing.
            hideLoadDialog();
            adapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        CustomTitleView titleView = findViewById(R.id.cycle_music_title);
        String text = getString(R.string.my_device_edit_alert_rings);
        titleView.setTitleResource(text);
        listView = (ListView) findViewById(R.id.cycle_music_listview);
        adapter = new CycleRingsAdapter(rings, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (selectedRings == null) {
            // With nothing selected, the caller gets no data and the default RESULT_CANCELED.
            finish();
        } else {
            Timber.d("tubage:onBackPressed() " + selectedRings.getName() + " " + selectedRings.getId() + " " + selectedRings.getBlueToothId());
            Intent i = new Intent();
            // Three extras: the cloud id, the device-side id and the ring name.
            i.putExtra("change_could_rings_id", selectedRings.getId());
            i.putExtra("change_device_rings_id", selectedRings.getBlueToothId());
            i.putExtra("change_rings_name", selectedRings.getName());
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_cycle_rings_activity);
        // Loaded before initView because initView hands this list to the adapter.
        rings = DeviceClockManager.getInstance().getCycleRingsList();
        initView();
        // Shown before initData, which hides it once at least one ring has been processed.
        showLoadDialog(false);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notConnectDialog != null) {
            notConnectDialog.dismiss();
        }
        hideLoadDialog();
    }

    @Override
    public void onItemClick(CycleRingsBean bean) {
        if (bean == null) return;
        // Single selection: the previous mark is cleared before the new one is set.
        if (selectedRings != null) {
            selectedRings.setVal(0);
        }
        bean.setVal(1);
        selectedRings = bean;
        adapter.notifyDataSetChanged();
        // The tapped ring's Bluetooth id goes to ScaleBle at once, before the choice is returned
        // on back.
        ScaleBle.setScanMode(bean.getBlueToothId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showNotConnectDialog() {
        // Built once and reused; its only button closes the screen.
        if (notConnectDialog != null) {
            notConnectDialog.show();
            return;
        }
        notConnectDialog = new ConfirmDialog(this, "", getString(R.string.my_device_disconnect));
        notConnectDialog.setShowCancel(false);
        notConnectDialog.setPositiveButton(R.string.my_device_set_alert_open, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        notConnectDialog.show();
    }

}
