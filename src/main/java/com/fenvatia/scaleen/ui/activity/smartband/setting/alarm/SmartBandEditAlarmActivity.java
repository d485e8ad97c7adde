/*
 * Creates a new band alarm or edits the one passed in the intent extra "BandAlarmClockBean"; the
 * delete row is shown only for an existing alarm. The hour and minute scrollers start from the
 * alarm's time or the current time. The repeat cycle comes back from the cycle screen under
 * request code 16 and is kept in cycleTypeStr. Tapping done builds a fresh bean and sends it to
 * the server (1002/1701), then saves it to AlarmDao whatever the outcome and closes. Delete posts
 * an AlarmOperationEvent with status 3 for the list screen and closes. isEditingExisting is set in
 * refreshRepeatView and read later by syncAlarmSetting.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.AlertNumberScroller;
import com.fenvatia.scaleen.component.AlertNumberScrollerHour;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.query.band.AlarmDao;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.MyDeviceClockCycleActivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandBasicActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加闹钟界面.
 */
public class SmartBandEditAlarmActivity extends SmartBandBasicActivity
		implements View.OnClickListener {
	private TextView repeatText; // 闹钟的重复 文字
	private RelativeLayout repeatLayout; // 重复的Layout
	private RelativeLayout deleteLayout; // 如果是编辑，才显示删除按钮

	private AlertNumberScrollerHour hourScroller; // 手环闹钟的时间
	private AlertNumberScroller minuteScroller;


	/**
	 * Decides whether the save request carries the alarm's server id or a newly picked band target
	 * id.
	 */
	private boolean isEditingExisting = false; // 编辑已有的闹钟

	private final String TAG = SmartBandEditAlarmActivity.class.getSimpleName();
	/**
	 * The alarm from the intent, null for a new one; syncAlarmSetting reads from it but builds a
	 * separate bean.
	 */
	private BandAlarmClockBean alarmBean;

	/**
	 * Removes each stored alarm's target id from the digits "01234567" and returns the first one
	 * left. With targets 0, 1 and 3 in use, "24567" remains and 2 is returned. It returns 0 when
	 * nothing is stored or no digit is left.
	 */
	private int nextAvailableTargetId() {
		// 获取数据库中已经设置的target
		AlarmDao dao = new AlarmDao(2, new String[]{UserInfoManager.getInstance().getLoginUserId() + ""});
		ArrayList<BandAlarmClockBean> mBeans = (ArrayList<BandAlarmClockBean>) dao.query(BandAlarmClockBean.class);

		if(mBeans != null && mBeans.size() > 0) {
			// 剩余可设置的target
			String restStr = "01234567";
			for(int i=0;i<mBeans.size();i++) {
				BandAlarmClockBean bean = mBeans.get(i);
				restStr = restStr.replace(bean.getmTargetId() + "","");
			}

			// 去掉已被占用的之后还有剩余可用的
			if(restStr != null && restStr.length() > 0) {
				return Integer.parseInt("" + restStr.charAt(0));
			}
		}
		return 0;
	}

	/**
	 * For an existing alarm, cycleTypeStr is taken from its type, so a save keeps that cycle
	 * unless the user picks a new one.
	 */
	private void refreshRepeatView() {
		if (alarmBean != null) {
			isEditingExisting = true;
			// 编辑已有的闹钟
			repeatText.setText(alarmBean.getStringType());
			cycleTypeStr  = alarmBean.getType();
		} else {
			isEditingExisting = false;
			repeatText.setText(CommonUtils.getRepeatDescription(this, cycleTypeStr));
		}

		if (isEditingExisting) {
			//如果是已有的闹钟则显示删除按钮
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLayout.setOnClickListener(this);
		} else {
			// 新建闹钟不显示
			deleteLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 16 is the request code passed to startCycleAcitvity in onClick; the returned cycle
			// replaces cycleTypeStr and the repeat text.
			case 16:
				// 设置重复周期返回
				if (data != null && data.hasExtra("change_cycle_date") && data.hasExtra("change_cycle_date")) {
					// 重复的类型
					cycleTypeStr = data.getStringExtra("change_cycle_date");
					LogManager.getInstance().debug("owen", "onActivityResult " + requestCode + " " + cycleTypeStr);
					if (repeatText != null) {
						repeatText.setVisibility(View.VISIBLE);
						repeatText.setText(CommonUtils.getRepeatDescription(this, cycleTypeStr));
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化数据.
	 */
	public void initData() {
		// Must be read before setTime and refreshRepeatView, which both depend on it.
		alarmBean = (BandAlarmClockBean)getIntent().getSerializableExtra("BandAlarmClockBean");

		hourScroller.setFocusable(true);
		hourScroller.setFocusableInTouchMode(true);
		// Hour range 0–23 and minute range 0–59.
		hourScroller.setMaxValue(23);
		hourScroller.setMinValue(0);
		minuteScroller.setMaxValue(59);
		minuteScroller.setMinValue(0);
		minuteScroller.setFocusable(true);
		minuteScroller.setFocusableInTouchMode(true);


		repeatLayout.setOnClickListener(this);//重复

		setTime(); // 设置闹钟时间
		refreshRepeatView();


	}

	/**
	 * 初始化控件.
	 */
	public void initView() {
		//title右边完成按钮
		CustomTitleView customTitle = (CustomTitleView) findViewById(R.id.edit_alert_cycle_title);
		customTitle.getRightTextView().setOnClickListener(this);

		hourScroller = (AlertNumberScrollerHour) findViewById(R.id.band_alarm_hour);
		minuteScroller = (AlertNumberScroller) findViewById(R.id.band_alarm_minute);
		repeatLayout = (RelativeLayout) findViewById(R.id.band_alarm_repeat_layout);
		repeatText = (TextView) findViewById(R.id.band_alarm_repeat_text);
		deleteLayout = (RelativeLayout) findViewById(R.id.edit_alert_delete_layout);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Done saves only when ClickThrottle.tryAcquire grants the rightText id.
		if (viewId == com.fenvatia.scaleen.R.id.rightText) {
			// 完成
			if (ClickThrottle.tryAcquire(R.id.rightText)) {
				syncAlarmSetting(alarmBean);
			}
		} else if (viewId == R.id.band_alarm_repeat_layout) {
			//重复界面
			MyDeviceClockCycleActivity.startCycleAcitvity(this, cycleTypeStr,
					16, 100);
		} else if (viewId == R.id.edit_alert_delete_layout) {
			// 删除闹钟

				if(alarmBean != null) {
					// 发送整条闹钟删除
					EventBus.getDefault().post(new EventBusMessages.AlarmOperationEvent(
							alarmBean.getId(), alarmBean.getServerClockId(), 3));
					// The event carries the local id, the server id and status 3 and is handled by
					// the list screen's onEvent. The screen closes even when there is nothing to
					// delete.
					LogManager.getInstance().debug("owen", "删除闹钟开始....." + alarmBean.getId() + " serviceid:" + alarmBean.getServerClockId());
				}

				finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartband_alarm_edit_info);
		// initView has to run first, because initData uses the views it finds.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Hides any open load dialog before the activity is destroyed.
		hideLoadDialog();
		super.onDestroy();
	}

	/**
	 * 保存闹钟.
	 */
	public void syncAlarmSetting(final BandAlarmClockBean alarm){



		// Always a new bean. For an edit it copies the id, server id and target id from the
		// original, and serverStatus starts at 0 until the server confirms.
		final BandAlarmClockBean bean = new BandAlarmClockBean();

		int hour = hourScroller.getValue();
		int minute = minuteScroller.getValue();

		// Zero-padded HH:mm, so hour 7 and minute 5 give "07:05".
		final String newAlarmTimeStr = String.format("%02d", hour) + ":" +
				String.format("%02d", minute);

		if (alarm == null) {
			// 保存新的闹钟
			bean.setUserId(UserInfoManager.getInstance().getLoginUserId());
			bean.setMacNumber(DeviceUtils.getMacNumber());
			bean.setTime(newAlarmTimeStr);
			bean.setType(cycleTypeStr);
			bean.setStatus(1);
			bean.setServerStatus(0);

			LogManager.getInstance().debug("owen", "保存新增 闹钟：" + newAlarmTimeStr);
		} else {
			LogManager.getInstance().debug("owen", "更新新增 闹钟：" + newAlarmTimeStr);

			bean.setUserId(alarm.getUserId());
			bean.setMacNumber(alarm.getMacNumber());
			bean.setTime(newAlarmTimeStr);
			bean.setType(cycleTypeStr);
			bean.setStatus(alarm.getStatus());
			bean.setServerStatus(0);

			bean.setId(alarm.getId());
			bean.setServerClockId(alarm.getServerClockId());
			bean.setmTargetId(alarm.getmTargetId());
		}

    // 开启请求对话框
    showLoadDialog(false);

    // 启动超时runnable，20秒
    ActivityStack.getInstance().getHandler().postDelayed(timeoutrunnable,20*1000);


		// The 20-second timeout posted just above only hides the dialog; both callbacks remove it
		// once they finish.
		Map<String,String> params = new HashMap<String,String>();
		if (isEditingExisting) {
			// 编辑已有 的闹钟
			params.put("id", alarm.getServerClockId() + "");// 闹钟保存到服务器，返回的id对应的闹钟数据
		} else {
			// Only a new alarm gets a target id, from nextAvailableTargetId.
			bean.setmTargetId(nextAvailableTargetId());
			if(bean.getmTargetId() >= 0) {
				params.put("targetId", bean.getmTargetId() + "");// 手环的闹钟ID
			}
		}

		if (bean.getType() != null) {
			params.put("type", bean.getType());// 周期
		}

		if (bean.getTime() != null) {
			params.put("time", bean.getTime());// 具体时间：14:00
		}

		// 保存到服务器。
		OkHttpManager.getInstance().request(1002,
                new ResultCallback<String[]>() {
                    @Override
                    protected void onResponse(String[] t, HttpResponse2 response) {
                        int serverStatus = 0;
                        if (response.getResponseCode() == ResponseCode.Succeed) {

                            if(response.getResultCode() == 0){
                                serverStatus = 1;
                            }
                        }
                        LogManager.getInstance().debug("owen", "保存闹钟到服务器成功....." + t[0] + " state:" +serverStatus);
                        bean.setServerStatus(serverStatus);

                        if(serverStatus == 1) {
                            bean.setServerClockId(Integer.valueOf(t[0]));
                            bean.setUpdateTime(Long.valueOf(t[1]));
                        } else {
							bean.setServerClockId(0);
							bean.setUpdateTime(System.currentTimeMillis() /1000);
						}

                        AlarmDao dao = new AlarmDao();
                        dao.save(bean);

                        // 取消超时
                        ActivityStack.getInstance().getHandler().removeCallbacks(timeoutrunnable);

                        // The dialog closes and the screen finishes 100 ms after the save.
                        ActivityStack.getInstance()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        hideLoadDialog();
                                        finish();
                                    }
                                }, 100);
                    }

					@Override
					protected void onFailure( IOException exception) {
                        // 服务器连接失败
                        LogManager.getInstance().debug("owen", "保存闹钟到服务器失败.....");
                        // A connection failure still saves the alarm locally, with serverStatus 0
                        // and the current time in seconds.
                        bean.setUpdateTime(System.currentTimeMillis() / 1000);
                        bean.setServerStatus(0);//默认

                        AlarmDao dao = new AlarmDao();
                        dao.save(bean);

                        // 取消超时
                        ActivityStack.getInstance().getHandler().removeCallbacks(timeoutrunnable);

                        ActivityStack.getInstance()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadDialog();
                                        finish();
                                    }
                                }, 100);



					}
        }, 1701, params);
	}

    /**
     * Only hides the dialog; the activity stays open.
     */
    public Runnable timeoutrunnable = new Runnable() {
        @Override
        public void run() {
        		hideLoadDialog();

            }
    };

	/**
	 * 设置闹钟时间.
	 */
	public void setTime() {
		// Falls back to the current time unpadded, e.g. "9:5", which still splits into hour 9 and
		// minute 5; a stored "07:30" gives 7 and 30.
		Calendar cal = Calendar.getInstance();
		String time = cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE);

		if (alarmBean != null && CommonUtils.isValid(alarmBean.getTime())) {
			// 已有的闹钟的值
			time = alarmBean.getTime();
		}

		String[] timeParts = time.split(":");
		// At least two parts are needed; otherwise the scrollers keep their default positions.
		if (timeParts != null && timeParts.length > 1) {
			int hour = Integer.parseInt(timeParts[0]);
			int minute = Integer.parseInt(timeParts[1]);
			hourScroller.setCurrentPosition(hour);
			minuteScroller.setCurrentPosition(minute);
		}

	}

}
