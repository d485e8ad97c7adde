/*
 * Shows another user's card profile by hosting MyCardFragment for the numeric id passed in the
 * intent, and offers a bottom action sheet. goActivity starts it with the id as a string, and
 * initView parses that id into targetId and commits the fragment. The fragment's load callback
 * sets dataLoaded and followState, which control whether the sheet opens and whether it offers fan
 * removal. A FollowStateManager listener, added in onCreate and removed in onDestroy, keeps
 * followState current when that user is removed as a fan; page statistics start and end with
 * onResume and onPause.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.BottomDialog;
import com.fenvatia.scaleen.logic.bean.weightcard.CardInfo;
import com.fenvatia.scaleen.logic.follow.FollowStateManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo.MyCardFragment;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class OtherInfoActivity extends FenvatiaBaseActivity implements View.OnClickListener, MyCardFragment
        .LoadDataCallback, FollowStateManager.FollowStateListener {

    public static final String KEY_ID = "id";

    private final String logTag = "OtherInfoActivity";
    /**
     * Stays 0 when no id extra is given; onFollowStateChange ignores events while it is 0.
     */
    private int targetId = 0;
    private CustomTitleView titleView;
    private LinearLayout    saveLayout;
    private boolean         dataLoaded;
    private MyCardFragment  cardFragment;
    private BottomDialog    actionDialog;
    private int followState;
    private String userId;

    /**
     * Does nothing for a null context or an empty id; the id is passed on as a string extra.
     */
    public static void goActivity(Context context, String id) {

        if (context == null || CommonUtils.isNullOrEmpty(id)) {
            return;
        }

        Intent intent = new Intent(context, OtherInfoActivity.class);
        intent.putExtra(KEY_ID, "" + id);
        context.startActivity(intent);
    }

    private void initView() {
        saveLayout = (LinearLayout) findViewById(R.id.imgSave);
        titleView = (CustomTitleView) findViewById(R.id.title_view);

        saveLayout.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != getIntent().getStringExtra(KEY_ID)) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id.
            targetId = Integer.valueOf(getIntent().getStringExtra(KEY_ID));
        }
        cardFragment = MyCardFragment.getInstance(targetId);
        transaction.replace(R.id.content, cardFragment);
        transaction.commitAllowingStateLoss();
        // Registers for the fragment's load callback, which provides followState and unlocks the
        // action sheet.
        cardFragment.setOnLoadDataComplete(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgSave) {
            // Taps are ignored until the fragment has reported its data.
            if (dataLoaded && null != cardFragment) {
                BottomDialog.BottomDialogBuilder builder = new BottomDialog.BottomDialogBuilder
                        (this);
                // The remove-fan item is shown only for follow states 3 and 2; the report item
                // just dismisses the sheet.
                if (followState == 3 || followState == 2) {
                    builder.setShowFirstItem(Boolean.valueOf(true));
                }
                actionDialog = builder.setFirstItemText(getString(R.string.follow_remove_fans)).setSecondItemText(getString(R
                        .string.report_share)).setFirstItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delegates removal to the fragment's follow button, whose state change
                        // comes back through onFollowStateChange.
                        cardFragment.getFollowButton().removeFans();
                        actionDialog.dismiss();
                    }
                }).setSecondItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionDialog.dismiss();
                    }
                }).setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionDialog.dismiss();
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info);

        initView();
        FollowStateManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the singleton manager keeps no reference to this finished activity.
        FollowStateManager.getInstance().removeListener(this);
        cardFragment = null;
    }

    @Override
    public void onFollowStateChange(int otherUserId, int fromState, int toState) {
        // Only the transitions 3→0 and 2→1 for this user are tracked; after removal from state 3,
        // followState becomes 0, so the next sheet hides the remove-fan item.
        if ((fromState == 3 && toState == 0) || (fromState == 2 && toState == 1)) {
            if (targetId > 0 && otherUserId == targetId) {
                followState = toState;
            }
        }
    }

    @Override
    public void onLoadDataComplete(CardInfo cardInfo) {
        dataLoaded = true;
        userId = cardInfo.getUserId();
        followState = cardInfo.getFollowState();
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatisticsUtil.onPageEnd(logTag);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatisticsUtil.onPageStart(logTag);
    }

}
