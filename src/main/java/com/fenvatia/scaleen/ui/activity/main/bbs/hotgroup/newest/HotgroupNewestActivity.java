/*
 * Opens the newest-cards screen for a given Cards item and hosts the list fragment inside it. The
 * static entry point packs the cards and its title into intent extras, which onCreate passes
 * unchanged to HotgroupNewestFragmentV2 as its arguments.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 热门微记最新页
 */
public class HotgroupNewestActivity extends FenvatiaBaseActivity {
    
    private HotgroupNewestFragmentV2 fragment;
    
    
    
    /**
     * @describe 跳转到最新页
     * @param cards 
     */
    public static void goToNewestActivity(Cards cards) {
        // A null cards opens nothing, since the fragment needs its id and title.
        if (cards == null) {
            return;
        }
        // The intent is built from and started on the top activity of ActivityStack, so callers
        // need no Context.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(activity,HotgroupNewestActivity.class);
        intent.putExtra(HotgroupNewestFragmentV2.CARDS_KEY, cards);
        // This key must match the one the fragment reads in readArguments.
        intent.putExtra("title_text", cards.getTitle());
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the AccountLogicManager singleton.
        AccountLogicManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_list);
        fragment = new HotgroupNewestFragmentV2();
        // The extras become the fragment arguments; they carry the cards object and title text.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.commit();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AccountLogicManager singleton when this screen goes away.
        AccountLogicManager.getInstance().release();
    }
}
