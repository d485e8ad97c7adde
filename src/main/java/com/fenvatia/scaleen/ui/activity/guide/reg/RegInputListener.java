/*
 * Base class with an empty body for each callback that RegInputLayout forwards, so a subclass
 * overrides only the events it needs; every method takes the id given to bindListener as its first
 * argument.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.text.Editable;

public abstract class RegInputListener {



    public void beforeTextChanged(int id,CharSequence s, int start, int count, int after){

    }

    public void onTextChanged(int id,CharSequence s, int start, int before, int count){

    }

    public void afterTextChanged(int id,Editable s){

    }

    public void onFocusGained(int id){

    }

    public void onFocusLost(int id,String text){

    }

}
