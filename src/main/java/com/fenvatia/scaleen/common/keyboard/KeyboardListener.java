/*
 * Callbacks a CustomKeyboard sends for key text, long-press delete and unit choice.
 */
package com.fenvatia.scaleen.common.keyboard;

import com.fenvatia.scaleen.ui.dialog.UserInfoPopupWindow;

public interface KeyboardListener {
    public void onKeyInput(String s);
    public void onDelete();
    public void onUnitSelected(UserInfoPopupWindow.InputUnitBean unit);
}
