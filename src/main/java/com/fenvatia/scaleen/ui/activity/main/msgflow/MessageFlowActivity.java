/*
 * Hosts one MessageFlowFragment and sends every way of closing the screen through it. onCreate
 * builds the fragment with the caller's isSHealth flag and registers with EventBus. Both an
 * ActivityEvent and the back button reach onBackPressed, which throttles repeat taps, asks the
 * fragment to close and logs a statistic. onDestroy cancels tagged OkHttp requests and unregisters
 * from EventBus.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow;

import android.os.Bundle;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFlowActivity extends FenvatiaBaseActivity {

    private MessageFlowFragment messageFlowFragment;

    /*
     * (non-Javadoc)
     *
     * @see com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity#onBackClick(android.view.View)
     */
    @Override
    public void onBackClick(View view) {
        // Uses the same throttled close path as the hardware back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so this method does not finish the activity by itself.
        // When tryAcquire refuses, nothing happens, not even the statistic.
        if (ClickThrottle.tryAcquire(44)) {
            if (messageFlowFragment != null) {
                messageFlowFragment.close();
            }
            StatisticsUtil.onEvent("c_info_close");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_messageflow);
        // The flag defaults to false when the intent lacks it, and is copied into the fragment's
        // arguments.
        boolean isSHealth = getIntent().getBooleanExtra("isSHealth", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSHealth", isSHealth);
        messageFlowFragment = new MessageFlowFragment();
        messageFlowFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.message_flow_content, messageFlowFragment).commit();
        // EventBus throws for a duplicate subscriber, so the activity registers only when it is
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.ActivityEvent messageEvent) {
        // Skips the close while the activity is already finishing, so a late event does not close
        // it twice.
        if (!isFinishing()) {
            onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged 44 before the EventBus subscription is dropped.
        OkHttpManager.getInstance().cancelByTag(44);
        EventBus.getDefault().unregister(this);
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
