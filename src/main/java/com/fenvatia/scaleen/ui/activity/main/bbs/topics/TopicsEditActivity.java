/*
 * Hosts a TopicsEditFragment in the R.id.content container of the shared activity_topices layout
 * and keeps a reference to that fragment.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class TopicsEditActivity extends FenvatiaBaseActivity {

	/**
	 * Set in onCreate to the fragment placed in the container, and null before then.
	 */
	TopicsEditFragment editFragment ;
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_topices );
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The assignment inside the replace call stores the same instance that is committed.
		fragmentTransaction.replace( R.id.content, editFragment = new TopicsEditFragment() );
		fragmentTransaction.commitAllowingStateLoss();

	}

}
