/*
 * Edits one alarm clock for a bound device: hour and minute come from two number scrollers, while
 * repeat days and ring are chosen in separate picker activities whose results come back through
 * onActivityResult. On create, initView looks up the title button and scrollers, then initData
 * loads cycle, ring ids and time from the inherited clockBean and calls getDeviceClockInfo. Saving
 * needs, in order, a network connection, a firstRingBean and a Bluetooth link to this scale's MAC.
 * The clock is then written over Bluetooth; only if that succeeds is it saved to the cloud, stored
 * in ClockManager and announced with a ClockChangeEvent, after which the screen closes.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.AlertNumberScroller;
import com.fenvatia.scaleen.component.AlertNumberScrollerHour;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.clock.BleClockManager.BleClockCallback;
import com.fenvatia.scaleen.logic.clock.ClockBean;
import com.fenvatia.scaleen.logic.clock.ClockHttpCallbacks.ClockHttpListener;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.logic.manager.BleManager;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

public class MyDeviceEditClockActivity extends AbstractDeviceClockActivity implements View.OnClickListener {

    public static final String FROM = "from";

    private AlertNumberScrollerHour hourScroller;

    private AlertNumberScroller minuteScroller;

    private TextView cycleStatusView;

    private TextView ringsStatusView;

    private ViewGroup cycleLayout;

    private ViewGroup ringsLayout;

    /**
     * Seven-digit string, one digit per day read left to right against the one_week array; a digit
     * above zero marks that day and all zeros means a one-time alarm. It goes through
     * Integer.parseInt, so it must stay numeric.
     */
    private String cycleDate = "0111110"; // 周期日期 0111110

    private int couldRingsId; // 云铃声ID

    private int deviceMusicId; // 设备铃声ID

    private String ringsName = "";
    
    private ConfirmDialog notConnectDialog;
    
    private final String tag4 = "MyDeviceEditClockActivity";
    
    /**
     * Captured when the activity object is built, before onCreate; save compares the edited
     * clockBean with it to skip an unchanged write.
     */
    private final ClockBean originalClock = ClockManager.getInstance().getClockBean();

    /**
     * Extra keys that the cycle and rings pickers put in their result intents; onActivityResult
     * tells the two results apart by which key is present.
     */
    public static final String CHANGE_CYCLE_DATE = "change_cycle_date";

    public static final String CHANGE_Could_RINGS_ID = "change_could_rings_id";

    public static final String CHANGE_RINGS_NAME = "change_rings_name";

    public static final String CHANGE_DEVICE_RINGS_ID = "change_device_rings_id";
    
    /**
     * Both pickers are started with this same request code 16.
     */
    public final int requestCode = 16;
    /**
     * 闹钟选择铃声改变
     */
    @Override
    public void RingsListHaveChange() {
        // Re-runs the label refresh so a ring name can be resolved once the ring list has changed.
        setDateAndRings();
    }

    /**
     * 初识数据
     */
    public void initData() {
        // Needs initView to have run first, since the scrollers are looked up there.
        hourScroller.setFocusable(true);
        hourScroller.setFocusableInTouchMode(true);
        // Hours span 0–23 and minutes 0–59, matching the "H:M" values setTime feeds in.
        hourScroller.setMaxValue(23);
        hourScroller.setMinValue(0);

        minuteScroller.setMaxValue(59);
        minuteScroller.setMinValue(0);

        minuteScroller.setFocusable(true);
        minuteScroller.setFocusableInTouchMode(true);

        cycleLayout = (ViewGroup) findViewById(R.id.edit_alert_cycle);
        cycleStatusView = (TextView) findViewById(R.id.edit_alert_cycle_status);
        ringsLayout = (ViewGroup) findViewById(R.id.edit_alert_rings);
        ringsStatusView = (TextView) findViewById(R.id.edit_alert_rings_status);
        
        ringsLayout.setOnClickListener(this);
        cycleLayout.setOnClickListener(this);
        // Without a stored clock, cycleDate keeps its "0111110" default and both ring ids stay 0.
        if (clockBean != null) {
            cycleDate = clockBean.getCycleDate();
            couldRingsId = clockBean.getCouldRingsId();
            deviceMusicId = clockBean.getDeviceRingsId();
        }
        setTime();
        setDateAndRings();
        getDeviceClockInfo();
    }

    /**
     * 初始view
     */
    public void initView() {
        CustomTitleView customTitleView = (CustomTitleView) findViewById(R.id.edit_alert_cycle_title);
        customTitleView.getRightTextView().setOnClickListener(this);

        hourScroller = (AlertNumberScrollerHour) findViewById(R.id.edit_alert_hour);
        minuteScroller = (AlertNumberScroller) findViewById(R.id.edit_alert_min);
    }

    /**
     * 
     * @Title: setDateAndRings   
     * @Description: 显示 周期和 铃声
     */
    public void setDateAndRings() {
        // Default label is "once", kept when cycleDate is null or parses to zero.
        String cycleStr = getString(R.string.my_device_edit_alert_once);
        if (cycleDate != null && Integer.parseInt(cycleDate) > 0) {
            String[] dayNames = getResources().getStringArray(R.array.one_week);
            int cycleInt = Integer.parseInt(cycleDate);
            String dayList = "";
            // The divisor peels digits from the left; parseInt drops leading zeros but the divisor
            // keeps positions. Example "0111110" parses to 111110: index 0 gives 0, indices 1 to 5
            // give 1, index 6 gives 0, so count is 5 and names 1 to 5 are listed.
            int divisor = 1000000;
            int count = 0;
            for (int i = 7; i > 0; --i) {
                int digit = cycleInt / divisor;
                cycleInt = cycleInt % divisor;
                divisor = divisor / 10;

                // The bound check skips a set digit when the day array has fewer than seven names.
                if (digit > 0 && (7 - i) < dayNames.length) {
                    dayList += dayNames[(7 - i)] + " ";
                    ++count;
                }
            }
            // All seven days set shows the "every day" string instead of the list.
            cycleStr = count == 7 ? getResources().getString(R.string.my_device_edit_alert_every_time) : dayList;
        }
        cycleStatusView.setText(cycleStr);

        // A name already chosen wins; otherwise fall back to the clock's ring, then to
        // firstRingBean, else a "no rings" label. The clock branch also resets both ring ids.
        if (CommonUtils.isValid(ringsName)) {
            ringsStatusView.setText(ringsName);
        } else {
            if (clockBean != null) {
                // 赋值到全局变量中
                ringsName = getMusicNameAcordId(clockBean.getCouldRingsId());
                couldRingsId = clockBean.getCouldRingsId();
                deviceMusicId = clockBean.getDeviceRingsId();
                LogManager.getInstance().debug(tag4, "setDateAndRings deviceMusicId = " + deviceMusicId);
                ringsStatusView.setText(ringsName);
            } else if (firstRingBean != null && firstRingBean.getRingName() != null) {
                couldRingsId = firstRingBean.getCouldRingsId();
                deviceMusicId = firstRingBean.getDeviceRingsId();
                LogManager.getInstance().debug(tag4, "firstRingBean deviceMusicId = " + deviceMusicId);
                ringsName = firstRingBean.getRingName();
                ringsStatusView.setText(ringsName);
            } else {
                ringsStatusView.setText(getString(R.string.my_device_edit_alert_no_rings));
            }
        }

    }

    public void setTime() {
        // Used when there is no clock or its time is empty.
        String alertTime = "07:00";
        if (clockBean != null && CommonUtils.isValid(clockBean.getTime())) {
            alertTime = clockBean.getTime();
        }

        String[] alertTimes = alertTime.split(":");
        // Needs an "H:M" string; with fewer than two parts the scrollers keep their position, and
        // non-numeric parts make parseInt throw.
        if (alertTimes != null && alertTimes.length > 1) {
            int hour = Integer.parseInt(alertTimes[0]);
            int min = Integer.parseInt(alertTimes[1]);

            hourScroller.setCurrentPosition(hour);
            minuteScroller.setCurrentPosition(min);
            
            LogManager.getInstance().info(tag4, "setTime() " + alertTime + " " + hour + " " + min);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.edit_alert_cycle:
            // The picker opens on the current cycle and returns the new one under
            // CHANGE_CYCLE_DATE.
            MyDeviceClockCycleActivity.startCycleAcitvity(this, cycleDate, requestCode);
            break;
        case R.id.edit_alert_rings:
            LogManager.getInstance().debug(tag4, "deviceMusicId = " + deviceMusicId);
            // The ring picker receives the device ring id, not the cloud one.
            MyDeviceClockRingsActivity.startRingsAcitvity(this, deviceMusicId, requestCode);
            break;
        case R.id.rightText:
            // The network check comes first, so offline saves stop before any Bluetooth work.
            if (!NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
                showToast(getString(R.string.my_device_save_alert_error), Toast.LENGTH_LONG);
                return;
            }
            String hour = hourScroller.getValue() + "";
            String min = minuteScroller.getValue() + "";

            // Only the minute is padded: hour 7 and minute 5 give "7:05".
            if (minuteScroller.getValue() < 10) {
                min = "0" + minuteScroller.getValue();
            }
            // Without a first ring bean the save silently does nothing.
            if (firstRingBean == null) {
                return;
            }
            
            // 当前连接设备存在且不等于
            if (!BleManager.getInstance().isConnected() ||
                    !scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMacNo())) {
                // Reached when Bluetooth is off or the connected MAC is not this scale's.
                showNotConnectDialog();
                return;
            }

            // With no clock yet, one is taken from getFirstSetClock(1); if that is null the save
            // stops.
            if (clockBean == null && (clockBean = getFirstSetClock(1)) == null) {
                return;
            }

            clockBean.setType(1);
            clockBean.setTime(hour + ":" + min);
            clockBean.setCycleDate(cycleDate);
            clockBean.setCouldRingsId(couldRingsId);
            clockBean.setDeviceRingsId(deviceMusicId);
            // 如果当前闹钟没有做任何修改，就不提醒保存
            if (clockBean.equals(originalClock)) {
                showToast(getString(R.string.addmenbertipsavesuccess), Toast.LENGTH_LONG);
                finish();
                return;
            }
            
            // The loading dialog stays up until saveListener or clockHttpListener hides it.
            showLoadDialog(false);
            LogManager.getInstance().debug(tag4, "onBackPressed 非第一次设置" + cycleDate);

            // parseInt turns the padded minute back into a number, so "05" is sent as 5.
            bleClockManager.setClock(clockBean.getMacNo(), cycleDate, Integer.parseInt(hour),
                    Integer.parseInt(min), deviceMusicId, saveListener);

            
            break;
        default:
            break;
        }
    }
    
    /**
     * Bluetooth result of setClock: success chains into the cloud save with the loader still
     * showing; failure shows the reconnect dialog if the link is gone, then a failure toast.
     */
    BleClockCallback saveListener = new BleClockCallback() {

        @Override
        public void onBleResult(boolean isSuccess, Object bleResult) {
            if (isSuccess) {
                cloudClockManager.saveClock(clockBean, clockHttpListener);
            } else {
                if (!BleManager.getInstance().isConnected() ||
                        !scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMacNo())) {
                    showNotConnectDialog();
                }

                showToast(getString(R.string.hotgroup_attent_fail), Toast.LENGTH_LONG);
                hideLoadDialog();
            }
        }
    };
    
    /**
     * Runs after a successful Bluetooth write. On success the clock is stored locally,
     * ClockChangeEvent(1) is posted and the screen closes; on failure it stays open so the user
     * can retry.
     */
    ClockHttpListener clockHttpListener = new ClockHttpListener() {

        @Override
        public void onSuccess(HttpResponse2 httpResponse) {
            showToast(getString(R.string.addmenbertipsavesuccess), Toast.LENGTH_LONG);
            ClockManager.getInstance().saveClock(clockBean);
            LogManager.getInstance().debug("MyDeviceEditClockActivity", "MyDeviceEditClockActivity clockHttpListener cloneClockBean = " + clockBean);
            EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(1));
            hideLoadDialog();
            finish();
        }

        @Override
        public void onFailure() {
            hideLoadDialog();
            showToast(getString(R.string.hotgroup_attent_fail), Toast.LENGTH_LONG);
        }
    };
    

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // The cycle result is checked first, so a result carrying both keys only updates the
        // cycle.
        if (requestCode == this.requestCode && data != null && data.hasExtra(CHANGE_CYCLE_DATE)) {
            if (data.hasExtra(CHANGE_CYCLE_DATE)) {
                cycleDate = data.getStringExtra(CHANGE_CYCLE_DATE);
            }
            LogManager.getInstance().info("MyDeviceEditClockActivity", "onActivityResult " + requestCode + " " + cycleDate);
            setDateAndRings();
        } else if (requestCode == this.requestCode && data != null && data.hasExtra(CHANGE_Could_RINGS_ID)) {
            // Missing ids fall back to 0; the returned name makes setDateAndRings show it
            // directly.
            couldRingsId = data.getIntExtra(CHANGE_Could_RINGS_ID, 0);
            deviceMusicId = data.getIntExtra(CHANGE_DEVICE_RINGS_ID, 0);
            ringsName = data.getStringExtra(CHANGE_RINGS_NAME);
            LogManager.getInstance().debug(tag4, "onActivityResult " + requestCode + " " + couldRingsId + " " + deviceMusicId
                    + " " + ringsName);
            setDateAndRings();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData.
        setContentView(R.layout.my_device_edit_alert_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader and reconnect dialog so neither stays attached to a destroyed
        // activity.
        hideLoadDialog();
        if (notConnectDialog != null) {
            notConnectDialog.dismiss();
        }
        super.onDestroy();
    }

	@Override
	public void clockInfoHaveChange() {
		// Reloads every field from the refreshed clock, recomputing the ring name from the cloud
		// id, then refreshes time and labels.
		if(null!=clockBean){
			cycleDate = clockBean.getCycleDate();
			couldRingsId = clockBean.getCouldRingsId();
			deviceMusicId = clockBean.getDeviceRingsId();
			ringsName = getMusicNameAcordId(couldRingsId);
			LogManager.getInstance().debug(tag4, "clockInfoHaveChange()" + cycleDate + " " + couldRingsId + " " +deviceMusicId);
		}
		setTime();
		setDateAndRings();
	}
	
	public void showNotConnectDialog() {
        // The dialog is built once and reused on later calls.
        if (notConnectDialog != null) {
            notConnectDialog.show();
        }else{
            notConnectDialog = new ConfirmDialog(this, "", getString(R.string.my_device_disconnect));
            notConnectDialog.setShowCancel(false);
            // The only button, with cancel hidden, asks ClockManager to turn Bluetooth on.
            notConnectDialog.setPositiveButton(R.string.my_device_set_alert_open, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 蓝牙自动打开
                    ClockManager.getInstance().setBluetoothEnabled(true);
                }
            });
            notConnectDialog.show();
        }
    }
}
