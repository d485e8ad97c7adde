package com.fenvatia.scaleen.db;

import appdata.AppDataManager;

public class AccountAccess {
	public static String getCurrentAccount()
	{
		AppDataManager manager =  AppDataManager.getInstance();
		 return manager.getPreferences().getAccount();
 
		
	}
	public static void setCurrentAccount(String account)
	{
		AppDataManager manager =  AppDataManager.getInstance();
		manager.getPreferences().setAccount(account);
	}

}
