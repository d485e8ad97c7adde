/*
 * Shows a full-screen, transparent dialog with a single enable button; a tap dismisses the dialog
 * and then notifies OnSwitchClickListener. The layout is inflated once in the constructor and
 * again in onCreate. The onCreate copy replaces the first as the content view, so enableButton
 * ends up pointing at the button actually shown.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fenvatia.scaleen.R;

public class PermissionLocationSwitchDialog2 extends AppCompatDialog implements View.OnClickListener {
    public final static String TAG = "PermissionLocationSwitchDialog";
    private OnSwitchClickListener listener;

    private View contentView;
    private TextView enableButton;

    private Context context;

    private LayoutInflater inflater;

    public PermissionLocationSwitchDialog2(Context context, OnSwitchClickListener listener) {
        super(context, R.style.custom_dialog_anim);
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        initView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_permission_location, null);
        setContentView(contentView);
        enableButton = (TextView) contentView.findViewById(R.id.permission_location_enable_button);
        enableButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_location_enable_button:
                // dismiss runs before the callback, so the listener works with the dialog already
                // closing and can open other UI freely.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up in onCreate, where getWindow is available; a transparent background
        // with MATCH_PARENT size lets the layout fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * Called with no arguments after the dialog has been dismissed; a null listener is skipped.
     */
    public interface OnSwitchClickListener {
        void onClick();
    }
}
