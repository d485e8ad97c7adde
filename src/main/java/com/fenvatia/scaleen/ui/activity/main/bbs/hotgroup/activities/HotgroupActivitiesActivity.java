/*
 * Hosts a single HotgroupActivitiesFragment in the content container, and offers static launchers
 * that put the card id and an entry index into the intent. Each time the activity resumes, it
 * shows a loading dialog through HotgroupDialogHelper if CardDataManager's state is nonzero. That
 * dialog is dismissed and released when the activity is destroyed. Activity results are passed on
 * to AccountLogicManager, which is also released on destroy.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.card.CardDataManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.HotgroupDialogHelper;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.dialog.LoadingDialog;

public class HotgroupActivitiesActivity extends FenvatiaBaseActivity {

    /**
     * The message type goes under the "entry_index" key and the card id under "tag_id", so readers
     * of this intent must use those keys.
     */
    public static void toActivitiesDetail(Context ctx, int cardId, int messageType) {
        Intent intent = new Intent(ctx, HotgroupActivitiesActivity.class);
        intent.putExtra("tag_id", cardId);
        intent.putExtra("entry_index", messageType);
        ctx.startActivity(intent);
    }

    /**
     * Passes -1 as the entry index when no message type is given.
     */
    public static void toActivitiesDetail(Context ctx, int cardId) {
        toActivitiesDetail(ctx,  cardId, -1);
    }

    private HotgroupActivitiesFragment fragment;
    private LoadingDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountLogicManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        // Uses the clock list layout, which provides the R.id.content container that the fragment
        // is placed into.
        setContentView(R.layout.activity_clock_list);
        fragment = new HotgroupActivitiesFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // No arguments Bundle is attached to this fragment, unlike the clock list screen.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountLogicManager.getInstance().release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog reference is kept so that onDestroy can dismiss and release it.
        if (CardDataManager.getInstance().getState() != 0) {
            loadingDialog = HotgroupDialogHelper.showDialog(this);
        }
    }
}
