/*
 * Shows a dialog with a close button that dismisses it. onCreateView inflates the layout and wires
 * the button. onActivityCreated then turns the dialog window into a full-screen, transparent,
 * bottom-anchored sheet with a custom animation.
 */
package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvatia.scale.ui.base.BaseDialogFragment;
import com.fenvatia.scaleen.R;

public class RopeHomeComingDialog extends BaseDialogFragment {
    private View rootView;
    private ImageView closeButton;
    
    private void initViews(){
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClicked);
    }
    private void onCloseClicked(View view){
        dismiss();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onActivityCreated, because the base
        // DialogFragment sets the dialog's content view there, and requesting a window feature
        // after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout's own shapes and margins show
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().getWindow().setWindowAnimations(R.style.custom_dialog_anim);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.rope_dialog_home_comming, null);
        initViews();
        return rootView;
    }
}
