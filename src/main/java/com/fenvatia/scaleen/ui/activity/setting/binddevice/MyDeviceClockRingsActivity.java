/*
 * Lists the alarm rings held by ClockManager, marks the one whose device ring id equals the
 * current clock's music id, and lets the user pick another. Each tap updates the selection. When
 * this scale is connected, the ring's device id is sent to it with BleCommandSender; otherwise a
 * dialog appears. Backing out returns the chosen ring's cloud id, device id and name as the
 * result. The RingsListHaveChange and clockInfoHaveChange overrides reload the list and the
 * selection.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenvatia.blesdk.bluetooh.BleCommandSender;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter.OnItemClickListener;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter.RingBean;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

public class MyDeviceClockRingsActivity extends AbstractDeviceClockActivity implements OnItemClickListener {
    private final String tag3 = "MyDeviceClockRingsActivity";
    ListView listView;
    SelectableListAdapter adapter;
    private RingBean selectedItem;
    private ArrayList<RingBean> ringsList;
    private ConfirmDialog confirmDialog;
    View dividerHeader, dividerBottom;

    /**
     * The ring id is turned into a string before the empty check, so only a null context stops the
     * launch.
     */
    public static void startRingsAcitvity(Activity context, int ringId, int requestCode) {
        if (context == null || CommonUtils.isNullOrEmpty("" + ringId)) {
            return;
        }
        Intent intent = new Intent(context, MyDeviceClockRingsActivity.class);
        intent.putExtra("change_could_rings_id", ringId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_cycle_rings_activity);
        // The list is fetched before initView because initView hands it to the adapter; it may be
        // null, which initData tolerates.
        ringsList = ClockManager.getInstance().getRings();
        initView();
        // initData hides the loading dialog inside its loop, so with a null or empty list it stays
        // up until RingsListHaveChange or onDestroy hides it.
        showLoadDialog(false);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        hideLoadDialog();
    }

    public void initView() {
        CustomTitleView customerTitle = (CustomTitleView) findViewById(R.id.cycle_music_title);
        customerTitle.setTitleResource(getString(R.string.my_device_edit_alert_rings));
        listView = (ListView) findViewById(R.id.cycle_music_listview);
        dividerHeader = findViewById(R.id.list_divider_header);
        dividerBottom = findViewById(R.id.list_divider_bottom);

        // Dividers stay hidden until initData has processed at least one ring.
        dividerHeader.setVisibility(View.GONE);
        dividerBottom.setVisibility(View.GONE);

        adapter = new SelectableListAdapter(ringsList, this);
        listView.setAdapter(adapter);
    }

    public void initData() {
        if (ringsList == null)
            return;
        int dateValue = 0;
        // With no clock the target id is 0, so only a ring whose device id is 0 gets marked.
        if (clockBean != null) {
            dateValue = clockBean.getMusicId();
        }
        LogManager.getInstance().debug(tag3, "MyDeviceClockRingsActivity deviceMusicId = " + dateValue);

        for (RingBean bean : ringsList) {
            int deviceRingId = bean.getDeviceRingId();
            LogManager.getInstance().debug(tag3, " 铃音列表id = " + deviceRingId);
            int isChecked = 0;
            // Each ring's flag is rewritten to 0 or 1 on every pass, so a flag left from an
            // earlier pass is cleared.
            if (dateValue == deviceRingId) {
                isChecked = 1;
                selectedItem = bean;
            }
            bean.setSelected(isChecked);
            hideLoadDialog();
            dividerHeader.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a selection the screen closes without setResult, so the caller gets Android's
        // default canceled result.
        if (selectedItem == null) {
            finish();
            return;
        }

        LogManager.getInstance().info(tag3, "onBackPressed() " + selectedItem.getRingName() + " " + selectedItem.getCloudRingId() + " " + selectedItem.getDeviceRingId());

        Intent intent = new Intent();
        intent.putExtra("change_could_rings_id", selectedItem.getCloudRingId());
        intent.putExtra("change_device_rings_id", selectedItem.getDeviceRingId());
        intent.putExtra("change_rings_name", selectedItem.getRingName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(RingBean bean) {
        if (bean == null)
            return;

        // 首先改变选中的对象
        if (selectedItem != null) {
            selectedItem.setSelected(0);
        }
        // Clearing the previous item first keeps a single ring checked.
        bean.setSelected(1);
        selectedItem = bean;

        adapter.notifyDataSetChanged();
        // 将点击的项 发送蓝牙，
        if (!BleManager.bleOpened || !(scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac()))) {
            // The tap's selection stands even when nothing reaches the scale, so onBackPressed
            // still returns it.
            showNotConnectDialog();
        } else {
            BleCommandSender sender = new BleCommandSender(MainApplication.mContext);
            sender.send(107, bean.getDeviceRingId(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void RingsListHaveChange() {
        // The adapter gets the new list object, then initData re-marks the ring matching the clock
        // before the final refresh.
        ringsList = ClockManager.getInstance().getRings();
        adapter.notifyDataSetInvalidated();
        adapter.setData(ringsList);
        initData();
        adapter.notifyDataSetChanged();
        hideLoadDialog();
    }

    // 显示 蓝牙未开启 dialog提示:
    public void showNotConnectDialog() {
        if (confirmDialog == null) {
            // Built once and reused; unlike the clock screen's dialogs, its button calls
            // ClockManager.setEnabled(true) instead of re-reading the device clock.
            confirmDialog = new ConfirmDialog(this, "", getString(R.string.my_device_disconnect));

            confirmDialog.setShowCancel(false);
            confirmDialog.setPositiveButton(R.string.my_device_set_alert_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ClockManager.getInstance().setEnabled(true);
                }
            });
            confirmDialog.show();
        } else {
            confirmDialog.show();
        }
    }

    @Override
    public void clockInfoHaveChange() {
        // Reruns the matching so the checked ring follows a changed music id.
        initData();
    }
}
