/*
 * Receives a link-style intent, reads the "key" and "val" query parameters from its URI, opens the
 * screen that the key selects, then closes itself. onCreate passes the launching intent to
 * handleDeepLink, which reads the URI from getIntent() and calls gotoTargetActivity. finish runs
 * whether or not a URI was present, so this activity never stays on screen. Unknown keys fall
 * through to the welcome screen.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvatia.scaleen.ui.WelcomeActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.OtherInfoActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.activities.HotgroupActivitiesActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.center.MessageCenterActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail.SignDetailActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.topics.detail.TopicsDetailActivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class HandlerATagActivity extends FenvatiaBaseActivity {
	
	
	private void handleDeepLink( final Intent intent ) {
		 
		Uri uri = getIntent().getData();
		if ( uri != null ) {
			gotoTargetActivity(this, uri.getQueryParameter("key"), uri.getQueryParameter("val"));

			
		}

		finish();
	}

	
	/**
	 * 跳转到目标Activity
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public void gotoTargetActivity(Context context, String key,String value) {
		// A null key becomes the empty string, so the string switch does not throw and instead
		// lands in default, which opens the welcome screen.
		switch (key == null ? "" : key) {
		// 帖子详情
		case "C_Post":
			if (!TextUtils.isEmpty(value)) {
				
				// The value must be a decimal integer string, because Integer.valueOf throws
				// NumberFormatException otherwise; the same holds for every numeric case below.
				int topicId = Integer.valueOf(value);
				TopicsDetailActivity.goActivity(this, topicId);
			}
			break;
		case "C_Hg":
			if (!TextUtils.isEmpty(value)) {

			}
			break;
			//打卡详情
		case "C_Card":
			if (!TextUtils.isEmpty(value)) {
				
				int cardId = Integer.valueOf(value);
				SignDetailActivity.goActivityAtPosition(this, 0, cardId);
			}
			break;

			//别人详细信息
		case "C_UC":
			if (!TextUtils.isEmpty(value)) {
				int userId = Integer.valueOf(value);
				// A user id of 0 is ignored, and any other id is passed on as a string.
				if (userId != 0) {
					OtherInfoActivity.goActivity(this, userId + "");
				}
			}
			break;
			//群组活动详情
		case "C_Group":
			if (!TextUtils.isEmpty(value)) {
				int activityId = Integer.valueOf(value);
				HotgroupActivitiesActivity.toActivitiesDetail(this,activityId);
			}
			break;
			//知识列表
		case "C_Subject":
			if (!TextUtils.isEmpty(value)) {
				KnowledgeListsContentActivity.goActivity(this, Integer.valueOf(value));
			}
			break;
		case "C_Center":
			// This key needs no value and opens the message center directly.
			MessageCenterActivity.toActivity(this);
		break;
		default:
			Intent intent = new Intent(context, WelcomeActivity.class);
			// NEW_TASK lets the start work from any context, and CLEAR_TOP closes the activities
			// above an existing welcome screen in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		
			break;

		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		handleDeepLink(getIntent());
	}


}
