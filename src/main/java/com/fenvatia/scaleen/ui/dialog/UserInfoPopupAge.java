/*
 * Bottom-anchored age picker: a wheel lists ages 1 to 100, the chosen age is kept in a field as
 * the wheel moves, and Save passes it to the registered AgeSelectListener. Ages under 18 first
 * raise a confirmation dialog, and the listener hears the age only if the user confirms. setAge
 * must be called before the view is created, since the wheel's starting position is taken from it.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPopupAge extends com.fenvatia.scale.ui.base.BaseDialogFragment {

	private static final String TAG = "UserInfoPopupAge";
	private View dialogView = null;
	/**
	 * Optional; with none set, saving just closes the dialog.
	 */
	private AgeSelectListener listener;
	private int age;
	private int initialAge;

	public interface AgeSelectListener {
		void onAgeSelected(int age);
	}

	@BindView(R.id.wheel_year) WheelPicker wheelYear;

	// 构建年龄滚动列表数据
	private List<String> buildAgeList() {
		// Wheel position i holds age i + 1, so the positions run from 0 to 99.
		List<String> items = new ArrayList<>();
		for (int i = 1; i <= 100; i++) {
			items.add(String.valueOf(i));
		}
		return items;
	}

	// 初始化滚轮控件
	private void setupWheel() {
		wheelYear.setData(buildAgeList());
		// Age 30 selects position 29; setupWheel runs from onCreateView, so the age must already
		// be set by then.
		wheelYear.setSelectedItemPosition(age - 1);
		wheelYear.setOnItemSelectedListener((picker, data, position) -> onWheelChanged(picker, data, position));
	}

	private void onWheelChanged(WheelPicker picker, Object data, int position) {
		// Position 0 gives age 1.
		age = position + 1;
	}

	private static void onCancelClick(final DialogInterface dialog, int which) {
		// Closes only the confirmation; the picker stays open with the same age.
		dialog.dismiss();
	}

	public void setAge(int age) {
		this.age = age;
		this.initialAge = age;
	}

	/**
	 * Closes the confirmation first, then the picker, and only then reports the age.
	 */
	private void onConfirmClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		dismiss();
		if (listener != null) {
			listener.onAgeSelected(age);
		}
	}

	public void setOnAgeSelectedListener(AgeSelectListener lister) {
		this.listener = lister;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The no-title feature must be requested before the base onActivityCreated, which puts the
		// view into the dialog.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);

		Window window =  getDialog().getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Pins the dialog to the bottom edge at full screen width, with a transparent window
		// background.
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.input_user_age, null, true);
		// Binding has to come before setupWheel, which uses wheelYear.
		ButterKnife.bind(this, v);
		setupWheel();
		return v;
	}

	@OnClick({R.id.btn_back_tv,R.id.btn_save_tv})
	public void onCliclEvent(View view){
		switch (view.getId()){
			case R.id.btn_back_tv:
				// Back closes the picker without notifying the listener.
				dismiss();
				break;
			case R.id.btn_save_tv:
				// Ages 1 to 17 need confirmation; 18 and above are reported at once.
				if(age < 18){
					String msg = (String) getText(R.string.settingEditData_change_age_blow_18);
					ConfirmDialog dialogAge = new ConfirmDialog(getContext(), "", msg);
					dialogAge.setCancelable(false);
					dialogAge.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which))
							.setPositiveButton(getString(R.string.sure), (dialog, which) -> onConfirmClick(dialog, which));

					TextView tv = dialogAge.getMessageView();
					tv.setTextColor(getResources().getColor(R.color.gray_text));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					// Message padding, line spacing, width and margins are given in dp and
					// converted to pixels for the current device.
					tv.setPadding(0, AppDeviceUtils.dpToPxWithContext(getContext(),20),0,AppDeviceUtils.dpToPxWithContext(getContext(),12));
					tv.setLineSpacing(AppDeviceUtils.dpToPxWithContext(getContext(),5), 1.0F);
					LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams)tv.getLayoutParams();
					textLayoutParams.width = AppDeviceUtils.dpToPxWithContext(getContext(),260);
					textLayoutParams.leftMargin = AppDeviceUtils.dpToPxWithContext(getContext(),16);
					textLayoutParams.rightMargin = AppDeviceUtils.dpToPxWithContext(getContext(),16);
					tv.setLayoutParams(textLayoutParams);

					dialogAge.show();
				}else {
					dismiss();
					if (listener != null) {
						listener.onAgeSelected(age);
					}
				}
				break;

		}
	}


}
