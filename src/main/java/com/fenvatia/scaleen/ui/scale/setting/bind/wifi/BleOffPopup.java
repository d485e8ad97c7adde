/*
 * Builds a full-width, content-height popup with a transparent background, centred on the activity
 * window. Tapping its bind_unbinding view dismisses it and posts a FinishRequestedEvent, which
 * BindWifPresenter turns into finishing the binding screen.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

import org.greenrobot.eventbus.EventBus;

public class BleOffPopup extends PopupWindow implements View.OnClickListener {
    private final LayoutInflater inflater;
    private View contentView;
    private TextView unbindButton;

    public BleOffPopup(Context context) {
        super(context);
        // The inflater keeps the constructor's context, and show casts that context to Activity,
        // so the popup must be built with an Activity or show throws ClassCastException.
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so its size comes from setWidth and setHeight below.
        contentView = inflater.inflate(R.layout.bind_bleoff_popupwidow_layout, null);
        unbindButton = (TextView) contentView.findViewById(R.id.bind_unbinding);
        unbindButton.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
    }

    public void show() {
        showAtLocation(((Activity) inflater.getContext()).getWindow().getDecorView(), Gravity.CENTER, 0 ,0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_unbinding){
            this.dismiss();
            EventBus.getDefault().post(new EventBusMessages.FinishRequestedEvent());
        }
    }
}
