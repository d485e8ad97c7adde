/*
 * Shows a list of user accounts that can be removed from the scale. The ids arrive as an intent
 * extra, are joined into a comma-separated string and sent to the account service. On a zero
 * result code the returned users fill a swipe list through DelUserAdapter. A delete tap passes the
 * user to ScaleBle.deleteUser, drops the row from the list that the adapter shares with this
 * activity and refreshes the view. The clickEnabled flag is cleared while a tap is handled. With
 * no ids or a failed request the screen closes.
 */
package com.fenvatia.scaleen.ui.scale.devices;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.SwipeListView;

import ble.scale.ScaleBle;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DelUserActivity extends FenvatiaBaseActivity implements View.OnClickListener, ActivityStack.MessageCallback {

	/**
	 * Intent extra key under which callers put the list of user ids to show.
	 */
	public static final String USERLIST_ID_KEY = "userlist_key";
	private static final int MSG_LOAD_USERS = 100;
	private final String tag = "DelUserActivity";
	private SwipeListView listView;
	private List<DelUserBean> delUsers;

	private DelUserAdapter adapter;
	private UserBase currentUser;//当前用户
	/**
	 * Replaced in onCreate by the intent extra, so the empty list from the constructor only
	 * matters before that point.
	 */
	private List<Integer> userIds;
	/**
	 * Cleared while onDelClick handles a tap, so a tap arriving during that handling is ignored.
	 */
	private boolean clickEnabled = true;

	public DelUserActivity() {
		delUsers = new ArrayList<DelUserBean>();
		userIds = new ArrayList<Integer>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar setup runs before setContentView. initView must run before requestDelUsers so
		// that listView exists when the response builds the adapter.
		SystemBarUtils.setTranslucentStatus(this);
		SystemBarUtils.setSystemUiFlags(this, true);
		this.setContentView(R.layout.activity_deluser);
		initView();
		Bundle extras = getIntent().getExtras();
		// The id list comes from an intent extra. If it is missing, an empty list is used and the
		// screen closes.
		userIds = (List<Integer>) (extras != null ? extras.get(USERLIST_ID_KEY) : null);
		if(userIds == null){										// 无数据时使用空列表
			userIds = new ArrayList<Integer>();
		}
		requestDelUsers();
	}

	// 请求服务器 获取用户
	private void requestDelUsers() {
		// Read here so the delete handler can later compare the deleted id with the user that was
		// current when the screen opened.
		currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
		// With no ids there is nothing to look up, so the screen closes without sending a request.
		if (!(userIds != null && userIds.size() > 0)){
			DelUserActivity.this.finish();
			return;
		}
		StringBuffer idsStr = new StringBuffer();
		// Joins the ids with commas, adding a separator after each id whose first index is not the
		// last position; for example, ids [3, 7] become "3,7".
		for (final int id : userIds) {
			idsStr.append(id);
			if(userIds.indexOf(id) + 1 != userIds.size()){
				idsStr.append(",");
			}
		}
		/*
		* 根据用户id查询用户信息
		* */
		new AccountHttpManager().getDelUserById(idsStr.toString()).subscribe(new DisposableErrorObserver<HttpResponse<List<DelUserBean>>>() {
			@Override
			public void onNext(HttpResponse<List<DelUserBean>> result) {
				 // Only result code 0 fills the list; any other code leaves the screen empty and
				 // open.
				 if(result.getResult().getCode() == 0){
					 delUsers = result.getData();
					 initAdapter();
					 Timber.d("devlog:getDelUserById " + result.getData().toString());
				 }
			}

			// A failed request closes the screen.
			@Override
			public void onError(Throwable t) {
				DelUserActivity.this.finish();
			}
		});
	}

	// 初始化 adapter
	private void initAdapter() {
		// The adapter keeps this same list instance, so removing entries from delUsers below
		// changes what the adapter shows once notifyDataSetChanged is called.
		adapter = new DelUserAdapter(getBaseContext(), delUsers);
		listView.setAdapter(adapter);
		adapter.setOnDelClickListener(new DelUserAdapter.OnDelClickListener() {
			@Override
			public void onDelClick(View v, final int position) {
				if(clickEnabled){
					clickEnabled = false;
					// A position equal to the list size has no row behind it, so the tap is
					// ignored and tapping is enabled again.
					if(position == delUsers.size()){
						clickEnabled = true;
						return;
					}
					//删除用户
					final DelUserBean user = delUsers.get(position);
					// An id that fails to parse becomes 0.
					final int userId = DataConvertUtils.parseIntSafe(user.getUserId(),0);
					// A user whose id matches the id from UserInfoManager gets a toast instead of
					// being deleted, and the list is left unchanged.
					if(userId == UserInfoManager.getInstance().getUserIdOrDefault()) {//如果被删除的是当前用户
						showToast(getString(R.string.deleteTipNameError));
						clickEnabled = true;
						return ;
					}
					// Builds a UserBase with only the avatar and the parsed id (set as both userId
					// and id) filled in; all body fields are zeroed before it is sent to the
					// scale.
					UserBase delUser = new UserBase();
					delUser.setAge(0);
					delUser.setAvatarUrl(user.getAvatarUrl());
					delUser.setBasisWeight(0.0f);
					delUser.setBbsId(0);
					delUser.setBirthday(0);
					delUser.setUserId(DataConvertUtils.parseIntSafe(user.getUserId(),0));
					delUser.setId(DataConvertUtils.parseIntSafe(user.getUserId(),0));
					delUser.setHeight(0);
					delUser.setSex((short)0);
					delUser.setWaistLine((short)0);
					delUser.setBust((short)0);
					delUser.setUnit((short)0);

					// The BLE delete is issued before the row is removed, and the list update
					// neither waits for nor checks its outcome.
					delUserByBle(delUser);
					delUsers.remove(position);
					adapter.notifyDataSetChanged();
					//如果删除的是当前用户
					if(userId == currentUser.getUserId()){
						//获取改当前用户信息
						final UserBase storedUser = UserInfoManager.getInstance().getUserById(userId);
						if(storedUser == null){
							return;
						}

						//设置当前用户变为删除用户
						UserInfoManager.getInstance().setCurrentUser(storedUser);
						// Saves the settings under the stored user's id, names and unit, but keeps
						// the PUId of the user read in requestDelUsers.
						UserInfoManager.getInstance().saveUserSettings(storedUser.getUserId(), currentUser.getPUId(), storedUser.getUserName(),
								storedUser.getRealName(), storedUser.getUnit());
						UserInfoManager.getInstance().setCurrentUser(storedUser);
						UserInfoManager.getInstance().saveUserSettings(storedUser.getUserId(), currentUser.getPUId(), storedUser.getUserName(), storedUser.getRealName(),
								storedUser.getUnit());
						// Hands the stored user to setCurrentUserByBle after the local settings
						// are saved.
						setCurrentUserByBle(storedUser);
					}
				}
				// Enables tapping again after a delete has been handled.
				clickEnabled = true;
			}
		});
	}

	// 初始化控件
	private void initView() {
		listView = (SwipeListView) findViewById(R.id.listView);
		findViewById(R.id.rightLl).setOnClickListener(this);
	}

	// 删除蓝牙用户
	public void delUserByBle(UserBase user) {
		// A null user is ignored rather than passed to ScaleBle.
		if(user == null){
			return;
		}
		ScaleBle.deleteUser(user);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LOAD_USERS:
				// The message carries a JSON string whose "data" array is parsed into the list,
				// which then replaces the adapter in the same way a server response does.
				delUsers = FDJsonUtil.parseArrayField((String) msg.obj, "data", DelUserBean.class);
				initAdapter();
				break;
		}
	}

	@Override
	public void preMessage(Message msg) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// Plays the exit transition with the same argument that the close button uses.
		ActivityTransitions.startTransition(DelUserActivity.this, 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The rightLl view works as the close control: it finishes the screen and plays the exit
		// transition.
		case R.id.rightLl:
			finish();
			ActivityTransitions.startTransition(DelUserActivity.this, 1);
			break;
		default:
			break;
		}
	}
}
