/*
 * Reads and writes the current user account through the user settings held by the AppDataManager
 * singleton, so both methods share that one state.
 */
package com.fenvatia.scaleen.db;

import appdata.AppDataManager;

public class AccountAccess {
	public static String getCurrentAccount()
	{
		AppDataManager manager =  AppDataManager.getInstance();
		 return manager.getUserSettings().getUserAccount();
 
		
	}
	public static void setCurrentAccount(String account)
	{
		AppDataManager manager =  AppDataManager.getInstance();
		manager.getUserSettings().setUserAccount(account);
	}

}
