/*
 * Runs the KingSoft bind and unbind flow for a BindAccountView, which must also be an Activity.
 * Confirm dialogs start the work through KingSoftBindHelper, and cancelling them reports an empty
 * failure so the view stops loading. Progress comes back as EventBus AccountEvents: type 106
 * starts loading, 107 ends it, and 108 fails it. registerEventBus must be called before any events
 * are received, and onDestroy unregisters on ON_DESTROY. checkKingSoftBinding separately asks the
 * server for linked accounts and stores the KingSoft one.
 */
package com.fenvatia.scaleen.ui.activity.bindaccount;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.DialogInterface;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.AccountEvent;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.preferences.AccountUtils;
import com.fenvatia.scaleen.thirdparty.KingSoftBindHelper;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindAccountPresenter implements BasePresenter {
    public static final String TAG = "BindAccountPresenter";
	private BindAccountContract.BindAccountView view;
	private KingSoftBindHelper helper;

	public BindAccountPresenter(BindAccountContract.BindAccountView view) {
		this.view = view;
		// The view is cast to Activity here and in the dialogs, so a view that is not an Activity
		// throws ClassCastException.
		helper = new KingSoftBindHelper((Activity) view);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private void onDestroy() {
	    EventBus.getDefault().unregister(this);
	}

	public void showBindConfirm(final byte type) {
		// Only type 13 gets a message; any other type opens the dialog with an empty message.
		String confirmMsg = "";
		switch (type) {
            case 13:
                confirmMsg = CommonUtils.getString(R.string.bind_account_kingsoft_text);
                break;
            default:
                break;
        }
        new ConfirmDialog((Activity) view, "", confirmMsg)
                .setPositiveButton(CommonUtils.getString(R.string.btnYes),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                helper.bind(type);
                            }
                        }).setNegativeButton(CommonUtils.getString(R.string.btnCancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                // The empty message makes the view stop loading without showing a
                                // toast.
                                view.bindKingSoftFail("");
                            }
                        }).show();
    }

    public void registerEventBus() {
        // The isRegistered check lets this be called more than once without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
	
    public void showUnbindConfirm(final byte type) {
        // The user is read when the dialog is built, and that same object is passed to unbind on
        // confirm.
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        String confirmMsg = "";
        switch (type) {
            case 13:
                confirmMsg = CommonUtils.getString(R.string.unbind_account_kingsoft_text);
                break;
            default:
                break;
        }
        new ConfirmDialog((Activity) view, "", confirmMsg)
                .setPositiveButton(CommonUtils.getString(R.string.btnYes),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                helper.unbind(type, userBase);
                            }
                        }).setNegativeButton(CommonUtils.getString(R.string.btnCancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                view.bindKingSoftFail("");
                            }
                        }).show();
    }
	
	/**
     * 检测金山是否绑定
     */
    public void checkKingSoftBinding() {
        ResultCallback<ArrayList<String[]>> callback = new ResultCallback<ArrayList<String[]>>() {
            @Override
            protected void onResponse(ArrayList<String[]>  data, HttpResponse2 response) {
                // Only a successful response with at least one entry is examined; anything else is
                // logged at debug level.
                if (response.getResponseCode() == ResponseCode.Succeed && data != null && data.size() > 0) {
                    boolean isBind = false;
                    for (int i = 0; i < data.size(); i++) {
                        String[] thirdInfo = data.get(i);
                        // Each entry is read as [type, account]. For example,
                        // [["5","x"],["13","abc"]] stores "abc" and sets isBind. If several
                        // entries have "13", the last one stored wins.
                        if (thirdInfo[0].equals("13")) {
                            AccountUtils.setKingSoftAccount(thirdInfo[1],
                                    MainApplication.mContext);
                            isBind = true;
                        }
                    }

                    if (isBind) {
                        view.setBindKingSoftButtonStyle(false);
                    }
                } else {
                    LogManager.getInstance().debug(BindAccountPresenter.TAG, "checkKingSoftBindAccount net error....");
                }
            }
        };
        // 30 and 14 are passed to OkHttpManager as they are. The body is null.
        OkHttpManager.getInstance().request(30, callback, 14, null);
    }
    
    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        // Types other than 106, 107 and 108 are ignored.
        switch (event.type) {
            case 106:
                view.bindKingSoftStart();
                break;
            case 107:
                // The outcome is read back from storage, not from the event: a valid stored
                // account after the operation counts as a completed bind.
                boolean isUnbind = CommonUtils.isValid(AccountUtils.getKingSoftAccount(((Activity) view)));
                view.bindKingSoftEnd(isUnbind);
                break;
            case 108:
                view.bindKingSoftFail(event.message);
                break;
            default:
                break;
        }
    }

}
