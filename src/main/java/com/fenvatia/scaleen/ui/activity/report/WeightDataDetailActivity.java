/*
 * Shows weight data details in a fragment chosen by the type extra. Only type 1, which is also the
 * default when the extra is missing, gets a WeightDataDetailFragment. Back presses go to that
 * fragment's goBack instead of finishing the activity.
 */
package com.fenvatia.scaleen.ui.activity.report;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class WeightDataDetailActivity extends FenvatiaBaseActivity{
	private WeightDataDetailFragment mFragment;
	public static final String KEY_TYPE = "type";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemBarUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_weight_data_detail);
		int type = getIntent().getIntExtra(KEY_TYPE,1);
		// Any other type leaves the content area empty and mFragment null.
		if (type == 1) {
			showDataFragment();
		}else{
			showPlaceholder();
		}
	}
	private void showDataFragment() {
		mFragment = new WeightDataDetailFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, mFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
	private void showPlaceholder(){
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// When there is no fragment, as with a type other than 1, the back key does nothing here
		// because super is not called.
		if (mFragment!=null) {
			mFragment.goBack();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
