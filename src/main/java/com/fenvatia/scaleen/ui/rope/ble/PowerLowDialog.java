package com.fenvatia.scaleen.ui.rope.ble;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatia.scale.ui.base.BaseDialogFragment;
import com.fenvatia.scaleen.R;

/**
 * Bottom dialog showing the rope battery level. It reads the int argument "power".
 */
public class PowerLowDialog extends BaseDialogFragment {

    private View rootView;
    private TextView okView;
    private TextView powerView;

    private void initViews(){
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        powerView = (TextView) rootView.findViewById(R.id.tv_power);

        okView.setOnClickListener(v -> onOkClick(v));

        // A missing "power" key reads as 0, but the arguments bundle itself must be set. The
        // percent sign is added after formatting, so power 15 shows as the title with "15" and
        // then "%".
        int power = getArguments().getInt("power");
        String info = String.format(getString(R.string.rope_power_low_title),
                String.valueOf(power));
        powerView.setText(info + "%");
    }

    private void onOkClick(View button){
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before the dialog's content is set, which is why it runs before
        // super.onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The transparent window lets the layout's own background show. The window is full size,
        // with bottom gravity.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        getDialog().getWindow().setWindowAnimations(R.style.custom_dialog_anim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup mContainer, Bundle
            mSavedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped and the window
        // attributes decide the size.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.rope_dialog_power_low,
                null);
        initViews();
        return rootView;
    }
}
