/*
 * Shows the account's family members in a three-column grid and lets the user toggle edit mode,
 * add a member, switch to a member or delete one. Grid actions arrive through the
 * FamilyActionListener callbacks and go to the presenter, which calls back refreshDelUser,
 * hideLoadDialog or toMainActivity. memberList is shared by initData, goAddMember and
 * refreshDelUser, and once loaded it ends with a placeholder entry. onCreate reads the current
 * user before initView, which builds the adapter with it, and runs initView before initData, which
 * uses userService, rightText and the adapter.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.UserService;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import timber.log.Timber;

/**
 * 新版家庭成员。
 */

public class NewFamilyManagerActivity extends BaseMVPActivity<FamilyContract.FamilyPresenter>
        implements FamilyContract.FamilyView, FamilyActionListener {
    private static final String TAG = "NewFamilyManagerActivity";

    private RecyclerView recyclerView;
    private TextView rightText; //编辑或保存
    private FamilyGridAdapter memberAdapter;
    /**
     * Read once in onCreate; it supplies the id or parent id used to load members, and the avatar
     * and sex posted on back press.
     */
    private UserBase currentUser;

    private ArrayList<UserBase> memberList = new ArrayList<>();

    private UserService userService = null;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
        initView();
        initData();
    }

    private void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        recyclerView = findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);  // 静止滑动
        rightText = (TextView) findViewById(R.id.rightText);
        // The sp size is converted to pixels and applied with COMPLEX_UNIT_PX, so setTextSize does
        // not scale it a second time.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppDeviceUtils.spToPx(13.0F));
        userService = new UserService(this);
        memberAdapter = new FamilyGridAdapter(this, currentUser);
        recyclerView.setAdapter(memberAdapter);
        rightText.setOnClickListener(rightTextClickListener);
        memberAdapter.setListener(this);
    }

    @OnClick(R.id.ll_add_visitor_user)
    public void onAddVisitorUser() {
        // goAddMember exempts this same id from the member limit, and initData filters it out of
        // the list.
        goAddMember(199999999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newfamilymanager;
    }

    private Boolean editMode = false;

    private final View.OnClickListener rightTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rightText:
                    // Each tap flips the mode: entering it relabels the text with btnComplete,
                    // leaving it restores menberEdit, and the adapter gets the new value either
                    // way.
                    editMode = !editMode;
                    if (editMode) {
                        rightText.setText(NewFamilyManagerActivity.this.getString(R.string.btnComplete));
                    } else {
                        rightText.setText(NewFamilyManagerActivity.this.getString(R.string.menberEdit));
                    }
                    memberAdapter.setEditMode(editMode);
                    break;

            }
        }
    };


    @Override
    public FamilyContract.FamilyPresenter createPresenter() {
        return new NewFamilyManagerPrestener(this);
    }

    @Override
    public void onDestroy() {
        hideLoadDialog();
        super.onDestroy();
    }

    @Override
    public void onAddNewUser() {
        // Id 0 gets no exemption, so the member limit in goAddMember applies.
        goAddMember(0);
    }

    @Override
    public void onChanegUser(UserBase user) {
        presenter.changeUser(user);
    }

    @Override
    public void onDelectUser(UserBase user) {
        presenter.deleteUser(user);
    }

    /**
     * 跳转添加新用户
     */
    public void goAddMember(int userId) {

        // memberList still holds the placeholder, so 17 real members give size 18 and show the
        // full tip, while 16 give size 17 and proceed; the visitor id skips this check.
        if (memberList.size() > 17 && userId != 199999999) {
            showToast(getString(R.string.menberuserfulltip));
            return;
        }

        Intent intent = new Intent(this, NewAddMemberActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("userId", userId);
        intent.putExtras(mBundle);//压入数据
        startActivity(intent);
    }

    /**
     * 初始化用户数据。
     */
    public void initData() {
        int userId = currentUser.getUserId();
        // When the parent id is 0 the user's own id is used; for example user 42 with parent 0
        // lists the members of 42, while parent 7 lists the members of 7.
        int pUserID = currentUser.getPUId() != 0 ? currentUser.getPUId() : userId;
        memberList = (ArrayList<UserBase>) userService.listUsersByStatus(pUserID); //得到所有显示user[正常,访客]

        //只取正常用户，不显示访客
        if (memberList != null) {
            synchronized (memberList) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException; entries with the visitor id or with status 3
                // are dropped.
                for (Iterator<UserBase> iterator = memberList.iterator(); iterator.hasNext(); ) {
                    UserBase value = iterator.next();
                    if (value.getUserId() == 199999999
                            || value.getStatus() == 3) {
                        iterator.remove();
                    }
                }
            }
        }

        // Checked before the placeholder is appended, so it counts real members only; with a
        // single member the edit toggle is hidden.
        if (memberList != null && memberList.size() == 1) {
            rightText.setVisibility(View.GONE);
        }

        if (memberList == null) return;

        // A placeholder with id -1 and the menberItemAdd label is appended last, so after loading
        // it is the final grid cell.
        UserBase placeHolderUser = new UserBase();
        placeHolderUser.setRealName(getResources().getString(R.string.menberItemAdd));
        placeHolderUser.setRelevanceName((short) 0);
        placeHolderUser.setAvatarUrl("");
        placeHolderUser.setSex((short) 1);
        placeHolderUser.setUserId(-1);
        memberList.add(placeHolderUser);
        memberAdapter.setMembers(memberList);
    }

    @Override
    public void toMainActivity() {
        Intent intent = new Intent(NewFamilyManagerActivity.this, NewMainActivity.class);
        intent.putExtra("from", "fromAlarm");
        // REORDER_TO_FRONT brings an existing NewMainActivity forward instead of stacking a new
        // one, and finish removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //回传个人资料信息;离开你页面时最好能判断一下用户的头像或者性别是否修改过，否则提交无意义;
        if (currentUser != null) {
            // Posts the avatar and sex of the user read in onCreate, whether or not they changed.
            EventBus.getDefault().post(new EventBusMessages.UserInfoEvent(currentUser.getAvatarUrl(), currentUser.getSex()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void refreshDelUser(UserBase userBase) {
        ListIterator<UserBase> iterator = null;
        if (null == userBase) {
            return;
        }
        iterator = memberList.listIterator();
        while (null != iterator && iterator.hasNext()) {
            UserBase curUser = iterator.next();
            if (null == curUser) {
                continue;
            }
            String realName = curUser.getRealName();
            int userId = curUser.getUserId();
            if (realName != null && realName.equals(userBase.getRealName()) && userId == userBase.getUserId()) {
                iterator.remove();
                memberAdapter.setMembers(memberList);
                Timber.d("refreshDelUserrefreshDelUserrefreshDelUser   removeremove");
            }
        }
    }
}
