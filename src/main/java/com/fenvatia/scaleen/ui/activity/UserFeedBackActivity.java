/*
 * Hosts a FeedbackFragment for the most recent conversation id that FeedbackAgent reports, placed
 * in R.id.container. On first creation the fragment is built and added. After a recreation the
 * copy the fragment manager restored is looked up instead, so the container never holds two. A new
 * intent refreshes the fragment, and onResume and onPause report page time under TAG.
 */
package com.fenvatia.scaleen.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.List;

public class UserFeedBackActivity extends FenvatiaBaseActivity {
	private static final String TAG = "UserFeedBackActivity";
	
	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		StatisticsUtil.init(getApplicationContext());
		FeedbackAgent agent = new FeedbackAgent(this);
		List<String> allConversationIds = agent.getAllConversationIds();
		
		if (savedInstanceState == null) {
			// Uses the last id in the list, so at least one conversation id must exist or get
			// throws.
			feedbackFragment = FeedbackFragment.newInstance(allConversationIds.get(allConversationIds.size()-1));
			getSupportFragmentManager().beginTransaction().add(R.id.container, feedbackFragment).commit();
		} else {
			feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Relies on feedbackFragment having been set in onCreate by one of the two branches.
		feedbackFragment.refresh();
	}
	 
    @Override
    protected void onResume() {     
        super.onResume();        
        StatisticsUtil.onPageStart(TAG);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(TAG);
    }

}
