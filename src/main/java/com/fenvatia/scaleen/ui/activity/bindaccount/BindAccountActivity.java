/*
 * Manages the KingSoft account bind screen: one button that either binds or unbinds, and a
 * progress bar that takes its place while an operation runs. The account stored in AccountUtils
 * decides the state: a valid stored account means bound, so the button offers unbind. Clicks ask
 * BindAccountPresenter for a confirm dialog. The presenter then reports progress back through
 * bindKingSoftStart, bindKingSoftEnd or bindKingSoftFail, which swap the progress bar and the
 * button and show a centered toast. The button is usable only for users with status 0 who
 * registered by email.
 */
package com.fenvatia.scaleen.ui.activity.bindaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.preferences.AccountUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;

/**
 * 绑定页面
 */
public class BindAccountActivity extends BaseMVPActivity<BindAccountPresenter> implements BindAccountContract.BindAccountView {
    public static final String TAG = "BindAccountActivity";
    @BindView(R.id.bind_kingsoft_btn)
    Button bindKingSoftButton;
    @BindView(R.id.bind_account_kingsoft_loadingPb)
    ProgressBar kingSoftProgressBar;
    private UserBase userBase;
    
    /**
     * Stays -1 until a click sets 13, the one type the presenter's dialog switches give a message
     * for.
     */
    private byte bindType = -1;
    
    /**
     * Loaded once in initStrings. They must be set before onResume, because setButtonStyle writes
     * bindingText or unbindText into the button.
     */
    private String qqBindSuccessText;
    private String qqUnbindSuccessText;
    private String bindingText;
    private String unbindText;
    private String confirmText;
    private String cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_account_activity);
        // Subscribes the presenter to AccountEvent so that bind progress posted on the EventBus
        // reaches this view.
        presenter.registerEventBus();
        initView();
        initStrings();
    }
    
    private void initStrings(){
        qqBindSuccessText = getResources().getString(R.string.bindactivity_qqhealth_bind_success);
        qqUnbindSuccessText = getResources().getString(R.string.bindactivity_qqhealth_unbind_success);
        bindingText = getResources().getString(R.string.settingBanding);
        unbindText = getResources().getString(R.string.bindactivity_bind_btn_text_unbind);
        confirmText = getResources().getString(R.string.btnYes);
        cancelText = getResources().getString(R.string.btnCancel);
    }

    @Override
    public BindAccountPresenter createPresenter() {
        return new BindAccountPresenter(this);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unchanged to AccountLogicManager after the superclass handles
        // it.
        AccountLogicManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyled on every resume, so the button matches the stored account after returning from
        // another screen.
        setButtonStyle();
    }

    private void initView() {
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        // Enabled only for status 0 with the email registration type. Every other user gets a
        // disabled button dimmed to half alpha, and the enabled branch does not reset alpha.
        if (userBase.getStatus() == 0
                && userBase.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal()) {
            bindKingSoftButton.setEnabled(true);
        } else {
            bindKingSoftButton.setEnabled(false);
            bindKingSoftButton.setAlpha(0.5f);
        }
    }
    
    
    @Override
    public void startKingSoftLoading() {
        kingSoftProgressBar.setVisibility(View.VISIBLE);
        bindKingSoftButton.setVisibility(View.GONE);
    }

    @Override
    public void stopKingSoftLoading() {
        LogManager.getInstance().debug(TAG, "setKingSoftLoadingUnable ......");
        kingSoftProgressBar.setVisibility(View.GONE);
        bindKingSoftButton.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.bind_kingsoft_btn)
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bind_kingsoft_btn:
            bindType = 13;

            // A stored account that CommonUtils.isValid accepts means already bound, so the click
            // offers unbind; otherwise it offers bind.
            if (CommonUtils.isValid(AccountUtils.getKingSoftAccount(BindAccountActivity.this))) {
                presenter.showUnbindConfirm(bindType);
            } else {
                presenter.showBindConfirm(bindType);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void setButtonStyle() {
        // check KingSoft bind
        String qqAccount = AccountUtils.getKingSoftAccount(MainApplication.mContext);
        // When no valid account is stored, the button gets its bind look and the presenter also
        // asks the server. That call can store an account found there and restyle the button.
        if (CommonUtils.isValid(qqAccount)) {
            bindKingSoftButton.setBackgroundResource(R.drawable.bind_account_button_unbinding_bg);
            bindKingSoftButton.setText(unbindText);
            bindKingSoftButton.setTextColor(getResources().getColor(R.color.gray_text_light));
        } else {
            bindKingSoftButton.setBackgroundResource(R.drawable.bind_account_button_binding_bg);
            bindKingSoftButton.setText(bindingText);
            bindKingSoftButton.setTextColor(getResources().getColor(R.color.white));
            //已登录的用户判断是否有绑定第三方，如有使之变为已绑定
            presenter.checkKingSoftBinding();
        }
    }

    /**
     * true gives the unbind look (unbinding background, unbind text, light gray text); false gives
     * the bind look (binding background, binding text, white text).
     */
    @Override
    public void setBindKingSoftButtonStyle(boolean isUnbind) {
        if (!isUnbind) {
            bindKingSoftButton.setBackgroundResource(R.drawable.bind_account_button_binding_bg);
            bindKingSoftButton.setText(bindingText);
            bindKingSoftButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            bindKingSoftButton.setBackgroundResource(R.drawable.bind_account_button_unbinding_bg);
            bindKingSoftButton.setText(unbindText);
            bindKingSoftButton.setTextColor(getResources().getColor(R.color.gray_text_light));
        }
    }

    @Override
    public void showCustomCenterToast(String text, boolean isSuccess) {
        // Null or empty text shows nothing, so calls that pass "" only reset the loading state.
        if (CommonUtils.isNullOrEmpty(text)) {
            return;
        }
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since the layout becomes the toast's own view.
        View layout = inflater.inflate(R.layout.bind_account_complete_toast_layout, null);
        
        ImageView img = (ImageView) layout.findViewById(R.id.bind_account_complete_toast_img);
        // The image in the layout is shown only for success toasts; failure toasts show text
        // alone.
        if (isSuccess) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        TextView txt = (TextView) layout.findViewById(R.id.bind_account_complete_toast_txt);
        txt.setText(text);
        
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void bindKingSoftStart() {
        startKingSoftLoading();
    }

    @Override
    public void bindKingSoftEnd(boolean isUnbind) {
        stopKingSoftLoading();
        // isUnbind is true when an account is stored after the operation, so a bind has just
        // succeeded. That sets the button to its unbind look.
        if (isUnbind) {
            setBindKingSoftButtonStyle(true);
            showCustomCenterToast(qqBindSuccessText, true);
        } else {
            setBindKingSoftButtonStyle(false);
            showCustomCenterToast(qqUnbindSuccessText, true);
        }
    }

    @Override
    public void bindKingSoftFail(String message) {
        stopKingSoftLoading();
        if (CommonUtils.isValid(message)) {
            showCustomCenterToast(message, false);
        }
    }
}
