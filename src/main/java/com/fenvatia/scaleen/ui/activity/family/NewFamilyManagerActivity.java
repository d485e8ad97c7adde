/*
 * Shows the family members of an account in a grid and lets the user toggle an edit mode on it.
 * initData wraps the chosen user in a WHAT_REFRESH_LIST message, sent through ActivityStack with
 * this activity as callback. handleMessage then loads the members from FamilyMemberCache, removes
 * entries with id 88888888, appends an add entry and a guest entry, and hands the list to
 * FamilyGridAdapter. A WHAT_REFRESH_DEL_DATA message passes its user to FamilyMemberHelper. On
 * back, the current user's avatar and sex are posted on EventBus.
 */
package com.fenvatia.scaleen.ui.activity.family;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.data.FamilyMemberCache;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.main.FamilyMemberHelper;
import com.fenvatia.scaleen.ui.adapter.FamilyGridAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class NewFamilyManagerActivity extends FenvatiaBaseActivity implements ActivityStack.MessageCallback {
	private static final String TAG = "NewFamilyManagerActivity";
	
	/**
	 * Message codes that handleMessage switches on.
	 */
	private static final int WHAT_REFRESH_LIST  = 1;
	
    private static final int WHAT_REFRESH_DEL_DATA = 2;
    
	private GridView gridView;
	// 当前成员的内容列表
	private ArrayList<UserBase> memberList = new ArrayList<UserBase>();
	private TextView rightTextView;
	private FamilyGridAdapter adapter;
	private FamilyMemberCache memberCache = null;
	private UserBase currentUser;
	// 编辑状态
	private Boolean isEditMode = false;
    
	
	private void initView() {
		gridView = (GridView) findViewById(R.id.grid_view);
		rightTextView = (TextView) findViewById(R.id.rightText);
		rightTextView.setOnClickListener(rightClickListener);
		
		// 初始化缓存
		memberCache = new FamilyMemberCache(this);
		// 初始化列表数据
		adapter = new FamilyGridAdapter(getApplicationContext(), this);
		gridView.setAdapter(adapter);
	
	}
	
    /**
     * 初始化右侧切换
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(final View v) {
    		// The toggle runs in a Runnable posted through ActivityStack with zero delay, rather
    		// than inside the click itself.
    		ActivityStack.getInstance().postDelayed(new Runnable() {
			
				@Override
				public void run() {
			    	StatisticsUtil.onEvent("c_set_family_edit" );
			    	if (v.getId() == R.id.rightText ) {
			    		// Each tap flips the mode, relabels the button between complete and edit,
			    		// and passes the new mode to adapter.a.
			    		isEditMode = !isEditMode;
			    		if (isEditMode) {
			    			rightTextView.setText(getString(R.string.btnComplete));
			    		} else {
			    			rightTextView.setText(getString(R.string.menberEdit));
			    		}
			    		adapter.a(isEditMode);
					}
				}
			}, 0L);
    	}
    };
    
	
	@Override
	public void preMessage(Message msg) {
		
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_REFRESH_LIST:
                UserBase user = (UserBase) msg.obj;
                int userId = user.getUserId();
                // When user.getPUId() is non-zero, the list is loaded under that id instead of the
                // user's own id.
                userId = (user.getPUId() == 0) ? userId : user.getPUId();

                // The cached list replaces memberList; a null result ends at the return below
                // without updating the grid.
                memberList = (ArrayList<UserBase>) memberCache.a(userId);
                
                if (memberList != null) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a remove inside a for-each loop would raise.
                    synchronized (memberList) {
                        Iterator<UserBase> it = memberList.iterator();
                        while (it.hasNext()) {
                            int id = it.next().getUserId();
                            if (id == 88888888) {
                                it.remove();
                            }
                        }
                    }
                }
                // The count is taken after the removal and before the two extra entries are added,
                // so a single remaining member hides the edit toggle.
                if (memberList != null && memberList.size() == 1) {
        			rightTextView.setVisibility(View.GONE);
                }

                if (memberList == null) {
                	return;
				}
                
                // Both extra entries use userId -1, sex 1 and an empty avatar; the add entry comes
                // before the guest entry at the end of the list.
                UserBase addUser = new UserBase();
                addUser.setRealName(getResources().getString(R.string.menberItemAdd));
                addUser.setRelevanceName((short) 0); // 添加 0
                addUser.setAvatarUrl("");
                addUser.setSex((short) 1);
                addUser.setUserId(-1);
                memberList.add(addUser);
                
                UserBase guestUser = new UserBase();
                guestUser.setRealName(getResources().getString(R.string.menberItemGust));
                guestUser.setRelevanceName((short) 0); // 客用 0
                guestUser.setAvatarUrl("");
                guestUser.setSex((short) 1);
                guestUser.setUserId(-1);
                memberList.add(guestUser);
                
                // 更新列表数据
                adapter.b(memberList);
                
                break;
                
            case WHAT_REFRESH_DEL_DATA:
                UserBase dleUser = (UserBase)msg.obj;
                // The user from the message goes to FamilyMemberHelper.a; this branch does not
                // reload the grid.
                FamilyMemberHelper helper = new FamilyMemberHelper();
                helper.a(dleUser);
                LogManager.getInstance().debug("NewFamilyAdatper", "WHAT_REFRESH_DEL_DATA   removeremove");
                break;

            default:
            	break;
        }
    }
    
    
    public void initData(UserBase user) {
    	// 取缓存的数据
    	currentUser = null;
    	// A null argument falls back to the user held by UserInfoManager.
    	if (user == null) {
    		currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
		} else {
			currentUser = user;
		}
        Message msg = new Message();
        msg.what = WHAT_REFRESH_LIST;
        msg.obj = currentUser;
        ActivityStack.getInstance().send(msg, this);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// The event is posted after super.onBackPressed, and only when initData has set a user.
    	if (currentUser != null) {
    		EventBus.getDefault().post(new EventBusMessages.UserInfoEvent(currentUser.getAvatarUrl(), currentUser.getSex()));
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.newfamilymanager);
		
		initView();
		
		initData(null);
	}
	
	@Override
	protected void onDestroy() {
		// Any loading dialog is hidden before the activity is destroyed.
		hideLoadDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		/**
		 * 启动 Activity 页面 统计
		 */
	    StatisticsUtil.onPageStart(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
	    StatisticsUtil.onPageEnd(TAG);
	}
	
}
