/*
 * Shows a clock-in list by placing a ClockListFragment in the content container and passing it the
 * launching intent's extras as its arguments. The static launchers start the screen from the top
 * activity in ActivityStack. They pack the Card itself, its title, a list type derived from the
 * card id and, optionally, a notification type. On each resume it shows a loading dialog if
 * CardDataManager's state is nonzero, and it dismisses and releases that dialog on destroy.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.card.CardDataManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.HotgroupDialogHelper;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.dialog.LoadingDialog;

/**
 * 打卡列表页面
 *
 */

public class ClockListActivity extends FenvatiaBaseActivity {


    /**
     * Does nothing for a null card, and relies on ActivityStack having a non-null top activity to
     * launch from. Card ids 1, 2, 3 and any unmatched id give list type 2; only id 4 gives 3. For
     * example, id 4 yields 3 and id 7 yields 2.
     */
    public static void goToRankList(Card card) {
        if (card == null) {
            return;
        }
        Activity ctx = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(ctx, ClockListActivity.class);
        intent.putExtra("cards", card);
        if (card.getCardId() == 1) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 2) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 3) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 4) {
            intent.putExtra("list_type", 3);
        } else {
            intent.putExtra("list_type", 2);
        }
        intent.putExtra("title_text", card.getTitle());
        ctx.startActivity(intent);
    }

    /**
     * Uses the same list type mapping as the single-argument launcher, and also stores messageType
     * under "system_message_notification_type".
     */
    public static void goToRankList(Card card,int messageType) {
        if (card == null) {
            return;
        }
        Activity ctx = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(ctx, ClockListActivity.class);
        intent.putExtra("cards", card);
        if (card.getCardId() == 1) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 2) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 3) {
            intent.putExtra("list_type", 2);
        } else if (card.getCardId() == 4) {
            intent.putExtra("list_type", 3);
        } else {
            intent.putExtra("list_type", 2);
        }
        intent.putExtra("title_text", card.getTitle());
        intent.putExtra("system_message_notification_type",messageType);
        ctx.startActivity(intent);
    }

    private ClockListFragment fragment;
    private LinearLayout container;
    private LoadingDialog loadingDialog;

    private void initView() {
        fragment = new ClockListFragment();
        // Passes the cards, list_type, title_text and any notification type extras straight to the
        // fragment. getExtras returns null if the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_list);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CardDataManager.getInstance().getState() != 0) {
            loadingDialog = HotgroupDialogHelper.showDialog(this);
        }
    }

}
