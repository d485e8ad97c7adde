/*
 * Account dialog handler whose showAccountDialog ignores every argument and shows nothing.
 */
package com.fenvatia.scaleen.logic.account;

import android.app.Activity;

/**
 * 空实现，不显示弹窗。
 */
public class AccountNoopHandler extends AccountRegisterBase{
	@Override
	public void showAccountDialog(Activity activity, boolean isDirectShow, boolean isReShow) {
		//不显示
	}
}
