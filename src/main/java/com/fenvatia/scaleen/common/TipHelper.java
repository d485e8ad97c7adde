/*
 * Keeps at most one tip view per helper. show hides the previous tip, inflates or finds the new
 * one and sets its text; dismiss hides it at once or later and forgets it.
 */
package com.fenvatia.scaleen.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.ui.ActivityStack;

/**
 * A one-line tip bubble that a screen shows once over the control it explains (a ViewStub of the
 * screen's layout, inflated on first use); a tap on it or dismiss takes it away.
 */
public class TipHelper {

    private View tipView;

    public void show(Activity activity, ViewStub stub, int textResId) {
        if (activity == null || activity.isFinishing() || stub == null) {
            return;
        }
        // Hides a tip still showing from an earlier call before the next one is taken.
        dismiss(0);
        // A ViewStub leaves its parent when inflated, so a stub that still has a parent has not
        // been inflated yet; otherwise the view is found by the stub's inflated id.
        tipView = stub.getParent() != null ? stub.inflate() : activity.findViewById(stub.getInflatedId());
        if (tipView == null) {
            return;
        }
        TextView text = (TextView) tipView.findViewById(R.id.tip_text);
        // A resource id of 0 keeps the layout's own text.
        if (text != null && textResId != 0) {
            text.setText(textResId);
        }
        tipView.setVisibility(View.VISIBLE);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(0);
            }
        });
    }

    /** Takes the tip away after delayMillis. */
    public void dismiss(int delayMillis) {
        final View view = tipView;
        if (view == null) {
            return;
        }
        // Cleared before hiding, so a second dismiss finds nothing to do.
        tipView = null;
        if (delayMillis <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        // The view is held in a final local, so the delayed hide still reaches it after tipView is
        // cleared.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, delayMillis);
    }
}
