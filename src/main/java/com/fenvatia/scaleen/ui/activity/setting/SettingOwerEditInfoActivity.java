/*
 * Shows the owner's profile screen: a UserCardFragment placed in a container, plus an edit button
 * that opens NewOwerEditMemberActivity and logs an event. The fragment reports back through
 * GuideAvatarCallback. showGuideAvatar then inflates a ViewStub on first use and loads an image
 * into it from the given path, choosing between two placeholder drawables depending on whether
 * userId equals 1. Page-start and page-end statistics are logged in onResume and onDestroy.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.ui.activity.family.NewOwerEditMemberActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist.ClockListManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class SettingOwerEditInfoActivity extends FenvatiaBaseActivity implements UserCardFragment.GuideAvatarCallback{

	private static final String TAG = "SettingOwerEditInfoActivity";
	
	/**
	 * Starts this screen with a plain intent that carries no extras.
	 */
	public static void toActivity(Context c) {
		Intent intent = new Intent(c, SettingOwerEditInfoActivity.class);
		c.startActivity(intent);
	}

	public void initView() {
		TextView ower_editmember_textview = (TextView) findViewById(R.id.edit_userinfo);
		ower_editmember_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingOwerEditInfoActivity.this, NewOwerEditMemberActivity.class);
				startActivity(intent);
				StatisticsUtil.onEvent("c_set_dakalist_ziliao");
			}
		});
		ClockListManager.getInstance().refresh();
		// replace swaps out any fragment already in the container. The callback is set before the
		// commit, so it is ready by the time the fragment runs.
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		UserCardFragment fragment = new UserCardFragment();
		fragmentTransaction.replace(R.id.current_user_card_fragment, fragment);
		fragment.setGuideAvatarCallback(this);
		// This commit does not throw if the activity state has already been saved, but the
		// transaction may then be lost on restore. The commit runs later on the main thread.
		fragmentTransaction.commitAllowingStateLoss();
		// Because the commit runs asynchronously, the stub is looked up before the fragment can
		// call showGuideAvatar.
		guideAvatarStub = (ViewStub) findViewById(R.id.guide_img_Avatar_stub);
	}

	/**
	 * This stays null until the stub is inflated. A ViewStub can be inflated only once, so this
	 * cached view is reused on later calls.
	 */
	View guideAvatarView;
	
	ViewStub guideAvatarStub;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ower_editmember);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StatisticsUtil.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(TAG);
	}

	@Override
	public void showGuideAvatar(final String rootpath, final int userId) {
		// The stub is inflated on first use; nothing is shown if there is no avatar view.
		if(guideAvatarView == null && guideAvatarStub != null){
			guideAvatarView = guideAvatarStub.inflate();
		}
		if(guideAvatarView == null){
			return;
		}
		// userId 1 selects the boy drawable, and every other value, including 0, selects the girl
		// drawable. The same drawable is passed for both of the last two arguments.
		if(userId == 1){
			AppImageManager.getInstance().displayImage(rootpath, guideAvatarView,R.drawable.manuser_boy, R.drawable.manuser_boy);
		}else{
			AppImageManager.getInstance().displayImage(rootpath, guideAvatarView, R.drawable.womansuer_girl, R.drawable.womansuer_girl);
		}
	}
	
}
