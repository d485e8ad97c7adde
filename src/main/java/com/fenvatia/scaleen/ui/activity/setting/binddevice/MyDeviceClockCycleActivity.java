/*
 * Lets the user pick an alarm's repeat days from a list of weekdays and returns them to the caller
 * as a seven-digit string of 0s and 1s. The caller starts it for a result with the current days
 * and, optionally, a from code. initData decodes the string into the list's selected flags,
 * onItemClick toggles them, and onBackPressed encodes them back and sets the result.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter.OnItemClickListener;
import com.fenvatia.scaleen.ui.adapter.SelectableListAdapter.RingBean;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

public class MyDeviceClockCycleActivity extends FenvatiaBaseActivity implements OnItemClickListener {

    private final String tag = "MyDeviceClockCycleActivity";
    public int from = 0;
    ListView listView;
    SelectableListAdapter adapter;
    private ArrayList<RingBean> items = new ArrayList<RingBean>();

    public static void startCycleAcitvity(Activity context, String cycle, int requestCode) {
        // A null or empty cycle stops the launch.
        if (context == null || CommonUtils.isNullOrEmpty(cycle)) {
            return;
        }
        Intent intent = new Intent(context, MyDeviceClockCycleActivity.class);
        intent.putExtra("change_cycle_date", cycle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the three-argument form, plus the from code; a value of 100 makes onBackPressed
     * refuse an empty selection.
     */
    public static void startCycleAcitvity(Activity context, String cycle, int requestCode, int from) {
        if (context == null || CommonUtils.isNullOrEmpty(cycle)) {
            return;
        }
        Intent intent = new Intent(context, MyDeviceClockCycleActivity.class);
        intent.putExtra("change_cycle_date", cycle);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_cycle_rings_activity);
        initView();
        initData();
    }

    public void initView() {
        CustomTitleView customerTitle = (CustomTitleView) findViewById(R.id.cycle_music_title);
        customerTitle.setTitleResource(getString(R.string.my_device_edit_alert_cycle));
        listView = (ListView) findViewById(R.id.cycle_music_listview);
    }

    public void initData() {
        int dateValue = 0;
        String defaultCycleDate = "0000000";// 0不勾选
        // Without the extra, dateValue stays 0 and no day starts selected.
        if (getIntent().hasExtra("change_cycle_date")) {
            defaultCycleDate = getIntent().getStringExtra("change_cycle_date");
            // A non-numeric string makes Integer.parseInt throw here.
            dateValue = Integer.parseInt(defaultCycleDate);
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 0);
        }
        boolean[] selcetdWeek = new boolean[] { false, false, false, false, false, false, false };
        if (dateValue > 0) {
            int[] dayValues = { 1000000, 100000, 10000, 1000, 100, 10, 1 };
            // Each place value peels off one digit from the left: "0101000" parses to 101000, and
            // the loop marks positions 1 and 3.
            for (int i = dayValues.length; i > 0; --i) {
                int contain = dateValue / dayValues[dayValues.length - i];
                dateValue = dateValue % dayValues[dayValues.length - i];
                if (contain > 0 && (7 - i) < selcetdWeek.length) {
                    selcetdWeek[7 - i] = true;
                }
            }
        }
        String[] days = getResources().getStringArray(R.array.one_week);
        for (int i = 0; i < days.length; i++) {
            // Each item's id is its weekday index and its flag is 1 or 0, which onBackPressed
            // later concatenates in list order.
            RingBean bean = new RingBean(i, days[i], selcetdWeek[i] ? 1 : 0);
            items.add(bean);
        }
        adapter = new SelectableListAdapter(items, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        String cycle = "";
        // Concatenating the flags of the first seven items rebuilds the digit string; items 1 and
        // 3 selected give "0101000".
        for (int i = 0; i < 7; i++) {
            cycle += items.get(i).getSelected();
        }
        if (cycle.equals(""))
            cycle = "0000000";
        // For from 100 at least one day is required; the toast shows and the screen stays open
        // without a result.
        if (from == 100 && cycle.equals("0000000")) {
            Toast.makeText(this, getString(R.string.bind_band_cyclestr_cannot_null), Toast.LENGTH_SHORT).show();
            return;
        }
        LogManager.getInstance().info(tag, "onBackPressed() " + cycle + " " + Integer.parseInt(cycle));
        Intent intent = new Intent();
        intent.putExtra("change_cycle_date", cycle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(RingBean bean) {
        if (bean == null)
            return;
        // Toggling between 0 and 1 keeps each flag a single digit for the string built in
        // onBackPressed.
        if (bean.getSelected() == 0) {
            bean.setSelected(1);
        } else {
            bean.setSelected(0);
        }
        adapter.notifyDataSetChanged();
    }
}
