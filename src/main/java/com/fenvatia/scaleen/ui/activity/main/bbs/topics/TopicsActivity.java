/*
 * Hosts a TopicsFragment in the R.id.content container of the activity_topices layout and does
 * nothing else.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class TopicsActivity extends FenvatiaBaseActivity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_topices );
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace( R.id.content, new TopicsFragment() );
		// commitAllowingStateLoss commits even after the activity state has been saved, at the
		// cost of possibly losing the transaction when that state is restored.
		fragmentTransaction.commitAllowingStateLoss();

	}

	
	
}
