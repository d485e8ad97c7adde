/*
 * Lets the user pick the weekdays an alarm repeats on and returns them to the caller as a
 * seven-digit 0/1 string. Either startCycleAcitvity overload passes the incoming string as
 * "change_cycle_date", and it is decoded into one CycleRingsBean per weekday name. Each tap
 * toggles one bean's value, and onBackPressed joins the values back into the string and returns it
 * with RESULT_OK. When the screen was launched with from set to 100, an all-zero choice is
 * refused.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;

import timber.log.Timber;

public class MyDeviceClockCycleActivity extends FenvatiaBaseActivity implements CycleRingsAdapter.ItemClickListener {
    ListView listView;
    CycleRingsAdapter adapter;
    private final String tag = "MyDeviceClockCycleActivity";
    private ArrayList<CycleRingsBean> cycleRings = new ArrayList<CycleRingsBean>();
    /**
     * Stays 0 unless the caller used the four-argument launcher.
     */
    public int from;


    public MyDeviceClockCycleActivity() {


    }

    public static void startCycleAcitvity(Activity activity, String cycledate, int requestCode) {
        // Only a null or empty cycledate stops the launch.
        if (activity == null || CommonUtils.isNullOrEmpty(cycledate)) return;
        Intent intent = new Intent(activity, MyDeviceClockCycleActivity.class);
        intent.putExtra("change_cycle_date", cycledate);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCycleAcitvity(Activity activity, String cycledate, int requestCode, int from) {
        if (activity == null || CommonUtils.isNullOrEmpty(cycledate)) return;
        Intent intent = new Intent(activity, MyDeviceClockCycleActivity.class);
        intent.putExtra("change_cycle_date", cycledate);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    public void initData() {
        String weeks = "0000000";
        if (getIntent().hasExtra("change_cycle_date")) {
            // Passing through parseInt drops leading zeros, so "0111110" becomes "111110". The
            // decoding below reads by place value, so each day keeps its position. A non-numeric
            // extra throws NumberFormatException.
            weeks = Integer.parseInt(getIntent().getStringExtra("change_cycle_date")) + "";
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 0);
        }
        int[] values = {0, 0, 0, 0, 0, 0, 0};
        int cycleTypeInfo = Integer.parseInt(weeks);

        // A zero value leaves every day unselected.
        if (cycleTypeInfo > 0) {
            int weekTime = 1000000;
            for (int i = 7; i > 0; i--) {
                // 1234567
                int day = cycleTypeInfo / weekTime;
                cycleTypeInfo = cycleTypeInfo % weekTime;
                weekTime /= 10;
                // The millions digit maps to values[0] and the units digit to values[6]; any
                // nonzero digit marks the day.
                if (day > 0 && 7 - i < values.length) {
                    values[7 - i] = 1;
                }
            }
        }
        String[] weeks_arr = getResources().getStringArray(R.array.one_week);
        // One row is built per name in R.array.one_week. values has seven slots and onBackPressed
        // reads exactly seven rows, so the array must hold seven names.
        for (int i = 0; i < weeks_arr.length; i++) {
            CycleRingsBean bean = new CycleRingsBean(i, weeks_arr[i], values[i]);
            cycleRings.add(bean);
        }
        adapter = new CycleRingsAdapter(cycleRings, this);
        listView.setAdapter(adapter);
    }

    public void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        CustomTitleView titleView = findViewById(R.id.cycle_music_title);
        String text = getString(R.string.my_device_edit_alert_cycle);
        titleView.setTitleResource(text);
        listView = (ListView) findViewById(R.id.cycle_music_listview);
    }

    @Override
    public void onBackPressed() {
        String weeks = "";
        // Rebuilds the string in row order; with only the second and third rows set, the result is
        // "0110000".
        for (int i = 0; i < 7; i++) {
            weeks += cycleRings.get(i).getVal();
        }
        if (weeks.equals("")) {
            weeks = "0000000";
        }
        // The screen stays open, so the user must pick at least one day.
        if (from == 100 && weeks.equals("0000000")) {
            Toast.makeText(this, getString(R.string.bind_band_cyclestr_cannot_null), Toast.LENGTH_SHORT).show();
            return;
        }
        Timber.d("tubage:onBackPressed() " + weeks + " " + Integer.parseInt(weeks));
        Intent i = new Intent();
        // Returned as a String with its leading zeros kept, unlike the value decoded on entry.
        i.putExtra("change_cycle_date", weeks);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_cycle_rings_activity);
        initView();
        initData();
    }


    @Override
    public void onItemClick(CycleRingsBean bean) {
        if (bean == null) return;
        // Flips between 0 and 1 and redraws the list; the choice is only returned on back.
        if (bean.getVal() == 0) {
            bean.setVal(1);
        } else {
            bean.setVal(0);
        }
        adapter.notifyDataSetChanged();
    }

}
