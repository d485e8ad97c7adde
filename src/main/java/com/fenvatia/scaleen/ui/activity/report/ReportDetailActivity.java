/*
 * Hosts the report detail fragment and wires the title bar to it. The back button and the back key
 * both defer to the fragment's goBack, and the edit button flips a delete mode that the activity
 * tracks and pushes into the fragment. The fragment also gets a reference to the edit button, so
 * both sides can change it. The shared report cache is reset when the activity is destroyed.
 */
package com.fenvatia.scaleen.ui.activity.report;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.report.manager.ReportCacheManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class ReportDetailActivity extends FenvatiaBaseActivity implements View.OnClickListener{
	@SuppressWarnings("unused")
	private static final String TAG = "ReportDetailActivity";
	private LinearLayout mBackButton;
	public TextView mEditButton;
	private ReportDetailFragment mFragment;
	
	/**
	 * Starts false on each creation, and each tap on the edit button inverts it.
	 */
	public boolean mToDeleteMode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);

		SystemBarUtils.setTranslucentStatus(this);
		mFragment = new ReportDetailFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, mFragment);
		// The fragment object exists as soon as it is constructed, even though the commit is
		// applied later, so initView can hand it the edit button right after this.
		fragmentTransaction.commitAllowingStateLoss();
		initView();
	}
	

	private void initView(){
		mBackButton = (LinearLayout)findViewById(R.id.back);
		mBackButton.setOnClickListener(this);
		
		mEditButton = (TextView)findViewById(R.id.edit);
		mEditButton.setOnClickListener(this);
		mFragment.setEditButton(mEditButton);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so leaving the screen is decided by the fragment's goBack and not
		// by the default finish.
		if (mFragment!=null) {
			mFragment.goBack();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReportCacheManager.getInstance(getBaseContext()).reset();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			mFragment.goBack();
			break;
		case R.id.edit:
			mToDeleteMode = !mToDeleteMode;
			mFragment.setDeleteMode(mToDeleteMode);
			// The label shows cancel while delete mode is on and returns to the edit text when it
			// is turned off.
			if (mToDeleteMode) {
				mEditButton.setText(R.string.btnCancel);
			}else{
				mEditButton.setText(R.string.menberEdit);
			}
			break;
		default:
			break;
		}
		
	}

}
