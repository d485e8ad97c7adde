/*
 * Extends TextInputLayout to pass its EditText's focus and text events to one RegInputListener,
 * tagging each call with the int id given to bindListener. After every change it stores the latest
 * text. It reports that text when the EditText loses focus and, once listenKeyboardClosed has been
 * called, when the soft keyboard hides with non-empty text. The keyboard callback checks the
 * stored listener for null, so it reports nothing until bindListener has run.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvatia.scale.lib.util.SoftKeyboardWatcher;

import timber.log.Timber;

public class RegInputLayout extends TextInputLayout {

    private int inputId;
    private RegInputListener listener;
    /**
     * Starts as an empty string, so losing focus before any typing reports "".
     */
    private String lastText = "";

    public RegInputLayout(Context context) {
        super(context);
    }


    public RegInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RegInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relies on getEditText, so the layout must already hold its EditText. A second call replaces
     * the focus listener but adds another text watcher, because addTextChangedListener adds rather
     * than replaces.
     */
    public void bindListener(final int id,final RegInputListener l) {
        inputId = id;
        listener = l;

        //焦点切换监听
        getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Timber.d("tubage:addWatch onFocusChange "+hasFocus);
                if (!hasFocus){
                    // The callbacks use the parameters id and l; the fields inputId and listener
                    // serve only the keyboard callback.
                    l.onFocusLost(id,lastText);
                }else{
                    l.onFocusGained(id);
                }

            }
        });

        //输入变化监听
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                l.beforeTextChanged(id,s,start,count,after);
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                l.onTextChanged(id,s,start,before,count);
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Stored before the listener is called, so lastText matches the EditText after
                // each edit.
                lastText = s.toString();
                l.afterTextChanged(id,s);
            }
        });
    }


    //监听软键盘消失
    public void listenKeyboardClosed() {

        watchSoftKeyboard(getEditText(), new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onShown(int keyboardHeight) {

            }

            @Override
            public void onHidden() {
                Timber.d("tubage:onSoftKeyboardClosed......");
                // Nothing is reported if the text is empty or bindListener has not run; otherwise
                // the report goes through onFocusLost, the same method a focus change uses.
                if (listener != null){
                    if (lastText.length() > 0){
                        listener.onFocusLost(inputId,lastText);
                    }
                }
            }
        });

    }


    public void watchSoftKeyboard(View rootView, SoftKeyboardWatcher.KeyboardListener listener) {
        // The watcher is a local variable and is not kept by this view, so nothing here can remove
        // its listener later.
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(rootView);
        softKeyboardWatcher.addListener(listener);
    }



}
