/*
 * Callbacks the family grid fires when a member is tapped, when a member's delete icon is tapped,
 * or when the add item is chosen.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import com.fenvatia.scaleen.logic.bean.UserBase;

public interface FamilyActionListener {
    void onChanegUser(UserBase userBase);
    void onDelectUser(UserBase userBase);
    void onAddNewUser();
}
