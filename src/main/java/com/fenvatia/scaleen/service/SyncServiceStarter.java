/*
 * Hands the start of the user's weight data sync to the account manager's singleton.
 */
package com.fenvatia.scaleen.service;

import com.fenvatia.scaleen.logic.login.AccountLogicManager;

/**
 * Starts the data sync of the current user when the app starts (local, cloud, then the rest; see
 * SyncManager). Nothing is synced without a signed-in user.
 */
public class SyncServiceStarter {

    public void start() {
        AccountLogicManager.getInstance().syncUserWeightData();
    }
}
