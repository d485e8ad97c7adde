/*
 * Builds the prompt that asks the user to bind the first selected scale, and the short notice
 * shown after that prompt is closed. create() reads the selected-device list from ScalePrefs once
 * and puts the first device's name in the title. It wires two taps: the bind link starts the bind
 * flow for that device's type, while the close icon dismisses, shows the notice, turns the saved
 * show-prompt setting off and posts a closed event. create() returns its dialog unshown, while
 * showNoDeviceDialog() shows its notice itself.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import com.fenvatia.utils.log.LogManager;
import navigation.BindNavigator;

public class BindDeviceDialogs {

    public static class BindDeviceDialogBuilder {
        private Context context;
        int bindType;
        
        /**
         * bindType is passed unchanged to the dialog's setDialogType in create().
         */
        public BindDeviceDialogBuilder(Context context, int bindType) {
            this.context = context;
            this.bindType = bindType;
        }
        
        public ConfirmDialog create() {
            LogManager.getInstance().error("YmDialogIsBindDevice", "create()");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            ConfirmDialog dialog = new ConfirmDialog(
                    context, "", "", R.layout.ymdialog_is_bind_device);
            dialog.setDialogType(bindType);
            
            TextView goBindDeviceTV = (TextView) dialog.getContentLayout()
                    .findViewById(R.id.weighingsign_go_bind_device);
            TextView bindDeviceTITLETV = (TextView) dialog.getContentLayout()
                    .findViewById(R.id.weighingsign_go_bind_device_title);
            // Only element 0 of the list is used. With a null or empty list, bean stays null, the
            // title keeps the layout's text and a bind tap only dismisses.
            MainDevicesBean bean = null;
            final List devices = com.fenvatia.scaleen.db.ScalePrefs.getSelectDevices();
            if(devices != null && devices.size()>0)
                bean = (MainDevicesBean)devices.get(0); 
            // The click listener below needs an effectively final variable, and bean is assigned
            // twice, so its value is copied here.
            final MainDevicesBean boundDevice = bean;
            if(bean != null){
                // When the language index is 2, the title string is fetched without the
                // device-name argument; for every other index the name is formatted into it.
                if(CommonUtils.getLanguageIndex() == 2){
                    bindDeviceTITLETV.setText(context.getString(R.string.is_boind_device_title));
                }else{
                bindDeviceTITLETV.setText(context.getString(R.string.is_boind_device_title,bean.getDeviceName()));
                }
            }
            ImageView imgV = (ImageView) dialog.getContentLayout().findViewById(
                    R.id.close_dialog_img);
            goBindDeviceTV.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if(devices != null && devices.size()>0){
                        // The context must be an Activity for this cast. The guard repeats the
                        // list check made above, so boundDevice is non-null here.
                        BindNavigator.startBind((android.app.Activity) context, boundDevice.getDeviceType(), 3);
                    }
                    dialog.dismiss();
                }
            });
            imgV.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View arg0) {
                    // Order on close: dismiss this prompt, show the notice, save the setting as
                    // off, then post the event with a true flag to EventBus subscribers.
                    dialog.dismiss();
                    showNoDeviceDialog();
                    UserSettingsFacade.setShowBindDeviceDialog(false);
                    EventBus.getDefault().post(new EventBusMessages.BindDeviceDialogClosedEvent(true));
                }
            });
            // Transparent window background plus a MATCH_PARENT by MATCH_PARENT size, so only the
            // layout's own views show, across the full screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Outside taps don't close it, so by touch the bind link and the close icon are the
            // only ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface arg0) {
                }
            });
            return dialog;
        }

        /**
         * Message-only notice with the title and cancel button hidden, 10 dp above and below the
         * message, and one button that just dismisses. Unlike create(), it is shown at once and
         * closes on an outside tap.
         */
        public void showNoDeviceDialog() {
            String msg = context.getString(R.string.is_boind_device_no);
            ConfirmDialog dialog = new ConfirmDialog(context, msg);
            dialog.setShowTitle(false);
            dialog.setShowCancel(false);
            TextView msgV = dialog.getMessageView();
            msgV.setPadding(0, AppDeviceUtils.dpToPx(10), 0, AppDeviceUtils.dpToPx(10));
            
            dialog.setPositiveButton(R.string.reportbtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }
    }
    
}
