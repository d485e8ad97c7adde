/*
 * Lets the user pick one of three types, either by tapping a radio button or by tapping one of
 * three row layouts that check the matching button. It starts from the "type" extra, which
 * defaults to 1. On back press it returns the selected type in the same "type" extra with
 * RESULT_OK.
 */
package com.fenvatia.scaleen.ui.activity.weighingsign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 称重签到div
 */
public class WeighingSignSettingTypeActivity extends FenvatiaBaseActivity
		implements View.OnClickListener {

	private RadioButton[] typeButtons;
	/**
	 * Array index equals the type value: 0 is the "three" button, 1 the "one" button and 2 the
	 * "two" button.
	 */
	private int[] typeButtonIds;
	private RadioGroup typeGroup;

	private int selectedType = 1;

	public static final String TAG = "WeighingSignSettingTypeActivity";

	private void setResultType() {
		// Reuses the launching intent, so any other extras it carried go back with the result too.
		Intent intent = getIntent();
		intent.putExtra("type", selectedType);
		this.setResult(RESULT_OK, intent);
	}

	private void initData() {
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", 1);
		selectedType = type;
		// Requires initView to have filled typeButtons first. The button is checked before the
		// group listener is attached, and the type must lie in 0 to 2.
		typeButtons[selectedType].setChecked(true);

		typeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == typeButtonIds[1]) {
							selectedType = 1;
						} else if (checkedId == typeButtonIds[2]) {
							selectedType = 2;
						} else {
							// Any checked id other than the buttons in slots 1 and 2 maps to type
							// 0.
							selectedType = 0;
						}

					}
				});

	}

	private void initView() {
		findViewById(R.id.weighingsign_setting_type_layout_one)
				.setOnClickListener(this);

		findViewById(R.id.weighingsign_setting_type_layout_two)
				.setOnClickListener(this);
		findViewById(R.id.weighingsign_setting_type_layout_three)
				.setOnClickListener(this);

		typeGroup = (RadioGroup) findViewById(R.id.weighingsign_setting_type_group);

		typeButtonIds = new int[] { R.id.weighingsign_setting_type_three,
				R.id.weighingsign_setting_type_one,
				R.id.weighingsign_setting_type_two };
		typeButtons = new RadioButton[3];
		for (int i = 0; i < 3; i++) {
			typeButtons[i] = (RadioButton) findViewById(typeButtonIds[i]);
		}
	}

	@Override
	public void onBackPressed() {
		// Back press always returns a result, even when the type was left unchanged.
		setResultType();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Row taps only check a button; the group's change listener then updates selectedType.
		case R.id.weighingsign_setting_type_layout_one: {
			typeButtons[1].setChecked(true);
			break;
		}
		case R.id.weighingsign_setting_type_layout_two: {
			typeButtons[2].setChecked(true);

			break;
		}
		case R.id.weighingsign_setting_type_layout_three: {
			typeButtons[0].setChecked(true);
			break;
		}

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weighingsign_setting_type);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
