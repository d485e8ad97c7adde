/*
 * Shows SportAndDietFragment inside a full-screen LinearLayout built in code under a translucent
 * status bar, and sends two network requests when the screen is created. The requests differ only
 * in the third argument, 601 or 602. Both pass null as the second argument, so their results are
 * not handled in this class.
 */
package com.fenvatia.scaleen.ui.activity.sportsdiet;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.utils.common.StatusBarUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class SportAndDietActivity extends FenvatiaBaseActivity  {
    private final String tag = "SportAndDietActivity";

    private void requestData() {
        // Both calls use CacheType.forcenetwork.
        OkHttpManager.getInstance().requestWithCacheType(302, null, 601, CacheType.forcenetwork);
        OkHttpManager.getInstance().requestWithCacheType(302, null, 602, CacheType.forcenetwork);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);

        LinearLayout layout = new LinearLayout(getBaseContext());
        // replace at the fragment transaction targets this id, so it must be set before the
        // commit.
        layout.setId(R.id.content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        // Pads the layout for the status bar made translucent at the top of onCreate.
        StatusBarUtil.setStatusBarPadding(layout);

        SportAndDietFragment fragment = new SportAndDietFragment();

        // The commit is asynchronous, so the fragment may not be attached yet when requestData
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        requestData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
