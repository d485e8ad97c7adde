/*
 * Shows a fixed layout and forwards its one button to a listener given at construction.
 */
package com.fenvatia.scaleen.billing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvatia.scaleen.R;

/**
 * Tells the user the purchase went through; its button runs the screen's listener.
 */
public class PaySuccessDialog extends Dialog {

    private final View.OnClickListener enjoyListener;

    public PaySuccessDialog(Context context, View.OnClickListener enjoyListener) {
        super(context);
        this.enjoyListener = enjoyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        // The button can be found only after setContentView; nothing here closes the dialog, so
        // that is up to enjoyListener.
        findViewById(R.id.pay_success_enjoy).setOnClickListener(enjoyListener);
    }
}
