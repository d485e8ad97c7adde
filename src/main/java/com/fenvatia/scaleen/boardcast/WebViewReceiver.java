/*
 * Listens for the main-refresh broadcast and calls refreshMain when it arrives. buildIntentFilter
 * supplies the matching filter for registration.
 */
package com.fenvatia.scaleen.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class WebViewReceiver extends BroadcastReceiver {

    public static final String ACTION_MAIN_REFRESH = "com.fenvatia.scale.bbs.mainrefresh";

    public WebViewReceiver() {
    }


    /**
     * Returns a new filter matching only ACTION_MAIN_REFRESH. A receiver registered with this
     * filter receives only that action, so the check in onReceive passes.
     */
    public IntentFilter buildIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MAIN_REFRESH);
        return filter;
    }

    public void refreshMain() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ACTION_MAIN_REFRESH)){
            refreshMain();
        }

    }
}
