/*
 * Lists users that can be deleted and removes the one the user taps. onCreate reads a
 * List<Integer> of ids from the extra under USERLIST_ID_KEY, and requestDelUsers sends them. A
 * successful reply is wrapped in a MSG_LOAD_USERS message and passed through ActivityStack to
 * handleMessage, which parses the "data" array into DelUserBean objects and builds the adapter. A
 * tap deletes the user via delUserByBle, drops the row, and may switch the current user. A missing
 * or empty id list closes the screen at once.
 */
package com.fenvatia.scaleen.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.JsonParser;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.bean.DelUserBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.adapter.UserListAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class DelUserActivity extends FenvatiaBaseActivity implements View.OnClickListener, ActivityStack.MessageCallback {

    private final String tag = "DelUserActivity";

    private final static int MSG_LOAD_USERS = 100;

    public final static String USERLIST_ID_KEY = "userlist_key";

    private SwipeListView listView;

    private List<DelUserBean> delUsers = new ArrayList<DelUserBean>();

    private List<Integer> userIds = new ArrayList<Integer>();

    private UserListAdapter adapter;
    
    
    private UserBase currentUser; 
    
    private boolean itemClickEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_deluser);
        initView();
        Bundle bundle = getIntent().getExtras();
        // The unchecked cast replaces the empty default list. Without the extra it is null, which
        // requestDelUsers treats like an empty list.
        userIds = (List<Integer>) (bundle != null ? bundle.get(USERLIST_ID_KEY) : null);
        requestDelUsers();
    }

    private void initView() {
        listView = (SwipeListView) findViewById(R.id.listView);
        findViewById(R.id.rightLl).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels work tagged 41, the same value requestDelUsers passes first to request.
        OkHttpManager.getInstance().cancelByTag(41);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rightLl) {
            finish();
            ActivityTransitions.startTransition(this, 1);
        }
    }

    @Override
    public void preMessage(Message msg) {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LOAD_USERS:
            // Each reply replaces delUsers and rebuilds the adapter from scratch.
            delUsers = JsonParser.parseList((String) msg.obj, "data", DelUserBean.class);
            showUserList();
            break;
        default:
            break;
        }
    }

    /**
     * Closes with transition type 1 after the default back handling, the same way the close button
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ActivityTransitions.startTransition(this, 1);
    }
    
    /**
     * Captures the current user here; the tap handler later compares deletions against this
     * snapshot, not a fresh lookup.
     */
    private void requestDelUsers() {
        currentUser = UserInfoManager.getInstance().getCurrentUser();
        
        if (userIds != null && userIds.size() > 0) {
            // The first argument 41 matches the tag cancelled in onDestroy; 3 and the id list
            // follow. Failed or non-zero results are dropped silently, so no list is shown.
            OkHttpManager.getInstance().request(41, new ResultCallback() {

                @Override
                protected void onResponse(Object syskey, HttpResponse2 response) {
                    if (response.getResponseCode() == ResponseCode.Succeed) {
                        int errorCode = response.getResultCode();
                        if (errorCode == 0) {
                            Message msg = new Message();
                            msg.what = MSG_LOAD_USERS;
                            msg.obj = response.getData();
                            ActivityStack.getInstance().send(msg, DelUserActivity.this);
                        }
                    }
                }

            }, 3, userIds);
        } else {
            finish();
        }
    }

    private void showUserList() {
        adapter = new UserListAdapter(getBaseContext(), delUsers);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            
                // The flag is cleared at entry and restored on every return path and at the end,
                // so taps arriving while it is false are ignored.
                if (itemClickEnabled) {
                    itemClickEnabled = false;
                    // Valid indices run from 0 to size-1, so a position equal to the size has no
                    // user behind it. With 3 users, position 3 just returns.
                    if (position == delUsers.size()) {
                        itemClickEnabled = true;
                        return;
                    }

                    DelUserBean delUser = delUsers.get(position);
                    
                    // A non-numeric or missing user id parses to 0. The account's stored main user
                    // cannot be deleted; its id only triggers a toast.
                    int delId = DataConvertUtils.parseIntOr(delUser.getUserId(), 0);
                    int mainUserId = UserInfoManager.getInstance().getStoredUserId();
                
                    if (delId == mainUserId) {
                        showToast(getString(R.string.deleteTipNameError));
                        itemClickEnabled = true;
                        return;
                    }

                    // del user
                    UserBase currentDelUser = new UserBase();
                    // The UserBase sent for deletion carries only the avatar URL and the id, which
                    // is used as both userId and parentId. Every other field is zeroed.
                    currentDelUser.setAge(0);
                    currentDelUser.setAvatarUrl(delUser.getAvatarUrl());
                    currentDelUser.setBasisWeight(0f);
                    currentDelUser.setHeight(0);
                    currentDelUser.setBirthday(0);
                    currentDelUser.setUserId(DataConvertUtils.parseIntOr(delUser.getUserId(), 0));
                    currentDelUser.setParentId(DataConvertUtils.parseIntOr(delUser.getUserId(), 0));
                    currentDelUser.setFlag(0);
                    
                    currentDelUser.setSex((short) 0);
                    currentDelUser.setUnit((short) 0);
                    currentDelUser.setSyncFlag((short) 0);
                    currentDelUser.setBindState((short) 0);
                    
                    // The BLE delete is issued first, then the row is removed from delUsers and
                    // the adapter is refreshed.
                    delUserByBle(currentDelUser);
                    delUsers.remove(position);
                    adapter.notifyDataSetChanged();
                    // 若删除的是当前用户，切换当前用户
                    if (delId == currentUser.getUserId()) {
                        // When the deleted id equals the snapshot's current user, the user with
                        // that id is looked up again. If none is found, the handler returns
                        // without changing the current user. Otherwise that user becomes current,
                        // its info is updated with the snapshot's parentId, and
                        // setCurrentUserByBle is called.
                        UserBase munaUser = UserInfoManager.getInstance().getUserById(delId);
                        if (null == munaUser) {
                            itemClickEnabled = true;
                            return;
                        }

                        UserInfoManager.getInstance().setCurrentUser(munaUser);
                        UserInfoManager.getInstance().updateUserInfo(munaUser.getUserId(), currentUser.getParentId(), munaUser.getRealName(), munaUser.getUnit(),
                                munaUser.getSex());
                        UserInfoManager.getInstance().setCurrentUser(munaUser);
                        UserInfoManager.getInstance().updateUserInfo(munaUser.getUserId(), currentUser.getParentId(), munaUser.getRealName(), munaUser.getUnit(),
                                munaUser.getSex());

                        setCurrentUserByBle(munaUser);
                    }
                }
                itemClickEnabled = true;
            }
        });
    }
}
