/*
 * Lets the user rename the current scale or band. The screen shows the stored name with the
 * keyboard open, and the right title text sends the new name to the server. On success the
 * callback saves the name into the current scale, updates band data through BandDataCleaner, posts
 * a DeviceNameChangeEvent and closes the screen. Otherwise it shows the server's message. The
 * fromType that callers pass to startActivity decides the fallback name for an empty entry.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.device.BandDataCleaner;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.storage.ScaleManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BindChangeDeviceNameActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private ImageView clearNameView;
	private TextView rightText;
	private ScalesBean scalesBean;
	/**
	 * Read from the intent in initView; only FROM_MYSCALE and FROM_MYBAND have fallback names.
	 */
	private int fromType;
	/**
	 * Held in a field because renameCallback applies it after the request returns.
	 */
	private String newName;
	private static final String FROM_KEY = "from";
	public static final int FROM_MYSCALE = 1;
	public static final int FROM_MYBAND = 2;
	private final String tag = BindChangeDeviceNameActivity.class.getSimpleName();

	/**
	 * Use this to launch the screen; initView reads the extra through getExtras, which this method
	 * always sets.
	 */
	public static void startActivity(Context context, int fromType) {
		Intent intent = new Intent(context, BindChangeDeviceNameActivity.class);
		intent.putExtra(FROM_KEY, fromType);
		context.startActivity(intent);
	}

	public BindChangeDeviceNameActivity() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_change_device_name);
		initView();
	}

	public void initView() {
		rightText = (TextView) findViewById(R.id.rightText);
		nameEdit = (EditText) findViewById(R.id.change_name);
		clearNameView = (ImageView) findViewById(R.id.change_clear_name);

		nameEdit.setOnClickListener(this);
		clearNameView.setOnClickListener(this);
		rightText.setOnClickListener(this);

		// getExtras returns null if the activity was started without extras.
		fromType = getIntent().getExtras().getInt(FROM_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so the field shows the latest saved scale.
		scalesBean = ScaleManager.getCurrentScale();
		nameEdit.setText(scalesBean.getName());
		openSoftMethod();
		nameEdit.setHint(getString(R.string.fenvatia_band));

	}

	/**
	 * 方法描述：打开键盘
	 */
	public void openSoftMethod() {
		KeyboardUtil.showKeyboard(nameEdit);// 打开键盘

		// Focus is requested 200 ms after the keyboard call, through ActivityStack's postDelayed.
		ActivityStack.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				nameEdit.requestFocus();
			}
		}, 200L);
	}

	@Override
	public void onClick(View v) {

		// The clear button only empties the field; nothing is sent.
		if (v == clearNameView) {
			nameEdit.setText("");
		}

		if (v.getId() == R.id.rightText) {

			newName = nameEdit.getText().toString();
			// An empty entry becomes the band string for FROM_MYBAND or the product name for
			// FROM_MYSCALE; any other fromType sends it empty.
			if (CommonUtils.isNullOrEmpty(newName)) {
				if (fromType == FROM_MYBAND) {
					newName = getString(R.string.fenvatia_band);
				} else if (fromType == FROM_MYSCALE) {
					newName = scalesBean.getProductName();
				}
			}

			// With no network only a toast is shown, and no request is made.
			if (NetworkUtils.isNetworkAvailable(MainApplication.mContext)) {
				// Sends the device id and the new name, and CacheType.forcenetwork makes the
				// request go to the network.
				OkHttpManager.getInstance().requestWithBodyAndCacheType(308, renameCallback, 904, new String[] { "" + scalesBean.getDeviceId(), newName }, CacheType.forcenetwork);

			} else {
				showToast(getString(R.string.not_network), Toast.LENGTH_LONG);
			}
		}
	}

	private ResultCallback<Boolean> renameCallback = new ResultCallback<Boolean>() {

		@Override
		protected void onResponse(Boolean t, HttpResponse2 response) {
			// Only a non-null response with ResponseCode.Succeed counts as success.
			if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
				scalesBean.setName(newName);
				ScaleManager.saveCurrentScale(scalesBean);

				// The local copy is updated only after the server accepted the name.
				BandDataCleaner.updateDeviceName(scalesBean.getMacNo(), newName);
				// The event carries the saved name and MAC and is marked changed.
				EventBusMessages.DeviceNameChangeEvent messages = new EventBusMessages.DeviceNameChangeEvent(scalesBean.getName(), scalesBean.getMacNo());
				messages.setChanged(true);
				EventBus.getDefault().post(messages);

				Toast.makeText(MainApplication.mContext,
						getString(R.string.bind_change_device_name_succ), Toast.LENGTH_LONG).show();

				finish();
			} else {
				showToast(response.getResultMessage(), Toast.LENGTH_LONG);
			}

		};
	};

}
