/*
 * Hosts a target-weight screen whose fragment is declared in the layout. When it is started with
 * the isFirst extra set to true, it looks up that fragment after the layout is set and switches it
 * into target mode.
 */
package com.fenvatia.scaleen.ui.activity.target;

import android.os.Bundle;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.UserTargetFragment;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class UserTargetActivity extends FenvatiaBaseActivity {

	public final static String KEY_IS_FIRST = "isFirst";
	private UserTargetFragment fragment;

	private void initView() {
		// A missing extra counts as false, so in that case the fragment field stays null and
		// enableTargetMode is never called.
		final boolean isFirst = getIntent().getBooleanExtra(KEY_IS_FIRST, false);
		if (isFirst) {
			fragment = (UserTargetFragment) getSupportFragmentManager().findFragmentById(R.id.user_target_fragment);
			fragment.enableTargetMode();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setExceptViews(new int[] { R.id.targetweight_gallery });
		setContentView(R.layout.activity_user_target);
		initView();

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
