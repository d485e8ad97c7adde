/*
 * Bottom-anchored height picker that shows either a centimetre wheel or foot and inch wheels, with
 * a unit wheel choosing which set is visible. The cm, ft and inch fields hold the current value;
 * each wheel listener updates them, and updateLayout moves the visible wheels to match. Switching
 * unit converts between the two forms, and Save reports centimetres, plus feet and inches in
 * imperial mode, to the HeightSelectListener. setInitialValue must run before the view is created,
 * and its value is read as centimetres in either unit.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPopupHeight extends DialogFragment {

	private static final String TAG = "UserInfoPopupHeight";
	private HeightSelectListener listener;

	private int cm;
	private int ft;
	private int inch;
	private int initialCm;
	/**
	 * Bounds of the cm wheel: position p shows minCm + p, so 170 cm sits at position 130.
	 */
	private int minCm = 40;
	private int maxCm = 226;
	/**
	 * Foot wheel position p shows p + minFt feet.
	 */
	private int minFt = 1;
	private boolean isCmUnit = true;

	public interface HeightSelectListener {
		void onHeightFtInSelected(int cm, int ft, int in);
		void onHeightCmSelected(int cm);
	}

	@BindView(R.id.height_cm) WheelPicker wheelCm;
	@BindView(R.id.height_ft) WheelPicker wheelFt;
	@BindView(R.id.height_in) WheelPicker wheelIn;
	@BindView(R.id.height_unit) WheelPicker wheelUnit;
	@BindView(R.id.ft_in_layout) LinearLayout ftInLayout;
	@BindView(R.id.ll_cm) LinearLayout cmLayout;

	private List<String> buildCmList() {
		List<String> items = new ArrayList<>();
		for (int i = minCm; i <= maxCm; i++) {
			items.add(String.valueOf(i));
		}
		return items;
	}

	private List<String> buildFtList() {
		List<String> items = new ArrayList<>();
		items.add("1'");
		items.add("2'");
		items.add("3'");
		items.add("4'");
		items.add("5'");
		items.add("6'");
		return items;
	}

	private List<String> buildInList() {
		List<String> items = new ArrayList<>();
		for (int i = 0; i <= 11; i++) {
			items.add(i + "'");
		}
		return items;
	}

	private List<String> buildUnitList() {
		List<String> items = new ArrayList<>();
		// With language index 4 only centimetres are listed, so the unit wheel has a single entry.
		if (CommonUtils.getLanguageIndex() == 4) {
			items.add(getString(R.string.guideBodyCm));
		} else {
			items.add(getString(R.string.guideBodyCm));
			items.add(getString(R.string.guideBodyFt));
		}
		return items;
	}

	// 1 ft = 30.48 cm, 1 in = 2.54 cm; values outside the range are clamped to 1'4" or 6'11"
	private void convertCmToFtIn() {
		if (cm > 40 && cm < 213) {
			// Example: 170 cm gives ft 5 (170 / 30.48 = 5.58), leaving 17.6 cm; 17.6 / 2.54 = 6.93
			// rounds to 7, so 5'7".
			ft = (int) (cm / 30.48d);
			inch = (int) Math.rint((cm - 30.48 * ft) / 2.54);
			// Rounding can reach 12 inches: 182 cm gives 5 ft and 29.6 / 2.54 = 11.65, which
			// rounds to 12, so the result becomes 6'0".
			if (inch == 12) {
				inch = 0;
				ft += 1;
			}
		} else if (cm == 40) {
			ft = 1;
			inch = 4;
		} else {
			ft = 6;
			inch = 11;
		}
	}

	private void convertFtInToCm() {
		// Reads the wheels rather than the fields, so the result follows what is on screen.
		ft = wheelFt.getSelectedItemPosition() + 1;
		inch = wheelIn.getSelectedItemPosition();
		// 1'4" is the lowest height, matching the 40 cm floor.
		if (ft == minFt && inch < 4) {
			inch = 4;
		}
		// The result is truncated: 5'7" gives 152.4 + 17.78 = 170.18, so 170 cm, and the 1'4"
		// floor gives 40.64, so 40 cm.
		cm = (int) (30.48d * ft + 2.54d * inch);
	}

	private void setupWheels() {
		wheelCm.setData(buildCmList());
		wheelFt.setData(buildFtList());
		wheelIn.setData(buildInList());
		wheelUnit.setData(buildUnitList());
		wheelCm.setOnItemSelectedListener((picker, data, position) -> onCmChanged(picker, data, position));
		wheelFt.setOnItemSelectedListener((picker, data, position) -> onFtChanged(picker, data, position));
		wheelIn.setOnItemSelectedListener((picker, data, position) -> onInChanged(picker, data, position));
		wheelUnit.setOnItemSelectedListener((picker, data, position) -> onUnitChanged(picker, data, position));

		// In imperial mode the ft and inch fields are computed from the initial cm before the
		// wheels are positioned.
		if (isCmUnit) {
			wheelUnit.setSelectedItemPosition(0);
		} else {
			convertCmToFtIn();
			wheelUnit.setSelectedItemPosition(1);
		}
		updateLayout(isCmUnit);
	}

	private void onCmChanged(WheelPicker picker, Object data, int position) {
		// Only the field changes, because the cm wheel already sits at that position.
		cm = position + minCm;
	}

	private void onFtChanged(WheelPicker picker, Object data, int position) {
		ft = position + 1;
		updateLayout(isCmUnit);
	}

	private void onInChanged(WheelPicker picker, Object data, int position) {
		inch = position;
		// When 1' is selected, the inch is held at 4 or more, since 1'4" is the lowest height.
		if (ft == 1) {
			inch = Math.max(inch, 4);
		}
		// updateLayout moves the inch wheel back up, so picking 2 under 1' snaps it to 4.
		updateLayout(isCmUnit);
	}

	private void onUnitChanged(WheelPicker picker, Object data, int position) {
		if (position == 0) {
			isCmUnit = true;
			// Switching to cm reads the foot and inch wheels; switching to ft/in converts the
			// current cm.
			convertFtInToCm();
		} else {
			isCmUnit = false;
			convertCmToFtIn();
		}
		updateLayout(isCmUnit);
	}

	private void updateLayout(boolean isCm) {
		if (isCm) {
			// Only the wheels of the visible unit are repositioned; the hidden ones keep their
			// last position.
			wheelCm.setSelectedItemPosition(cm - minCm);
			cmLayout.setVisibility(View.VISIBLE);
			ftInLayout.setVisibility(View.GONE);
		} else {
			wheelFt.setSelectedItemPosition(ft - minFt);
			wheelIn.setSelectedItemPosition(inch);
			cmLayout.setVisibility(View.GONE);
			ftInLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setOnHeightSelectedListener(HeightSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The value is in centimetres for both units; isCmUnit picks which wheels are shown first.
	 */
	public void setInitialValue(int value, boolean isCmUnit) {
		initialCm = value;
		cm = value;
		this.isCmUnit = isCmUnit;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Requested before the base onActivityCreated, which puts the view into the dialog.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);

		Window window =  getDialog().getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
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
		View v = inflater.inflate(R.layout.input_user_height, null, true);
		// Binding comes before setupWheels, which needs every bound wheel and layout.
		ButterKnife.bind(this, v);
		setupWheels();
		return v;
	}

	@OnClick({R.id.btn_back_tv,R.id.btn_save_tv})
	public void onCliclEvent(View view){
		switch (view.getId()){
			case R.id.btn_back_tv:
				dismiss();
				break;
			case R.id.btn_save_tv:
				// The picker closes on save even when no listener is set.
				dismiss();
				if (listener == null) {
					return;
				}
				if (isCmUnit) {
					listener.onHeightCmSelected(cm);
				} else {
					// Recomputed from the wheels so the reported cm, feet and inches agree with
					// what is shown.
					convertFtInToCm();
					listener.onHeightFtInSelected(cm, ft, inch);
				}
				break;

		}
	}


}
