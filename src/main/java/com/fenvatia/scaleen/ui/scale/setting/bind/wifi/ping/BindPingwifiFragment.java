/*
 * Second page of the wizard, where the user types the Wi-Fi password. A text watcher keeps the
 * latest text in inputPassword. The Done or Enter action hides the keyboard, hands that text to
 * the presenter and posts a PasswordEnteredEvent, which BindWifPresenter answers by moving to the
 * next page. Each time the page becomes visible it reapplies the status-bar settings and calls
 * presenter.start to put the chosen network's name into the prompt.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BindPingwifiFragment extends BaseFragment implements BindPingwifiContract.PingResultView {

    @BindView(R.id.bind_input_pw_et)
    public EditText et;
    @BindView(R.id.bind_content)
    public TextView content;
    @BindView(R.id.bind_pingwifi_titleview)
    public CustomTitleView customTitleView;

    private BindPingwifiPresenter presenter;
    /**
     * Stays null until the first edit, so confirming before typing anything sends null, not an
     * empty string.
     */
    private String inputPassword;

    private void initViews() {
        customTitleView.setBackIconDrawable( getResources().getDrawable( R.drawable.bind_close ) );
        customTitleView.setBackIconWidth( AppDeviceUtils.dpToPxWithContext( getContext(),18 ) );

        // The field takes focus and gets the Done action so the password can be submitted from the
        // keyboard.
        et.requestFocus();
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Overwritten after every edit, so it always holds the whole current text of the
                // field.
                inputPassword = s.toString();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for the Enter key, so an Enter submit is
                // handled the same as Done.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                        AppDeviceUtils.hideKeyboard(getActivity());
                        // The password is stored in the presenter before the event is posted, so
                        // it is already stored when BindWifPresenter moves the pager on that
                        // event.
                        presenter.connectWifi(inputPassword);
                        EventBus.getDefault().post(new EventBusMessages.PasswordEnteredEvent(inputPassword));
                }
                // Returning true consumes every editor action, including ones that are neither
                // Done nor Enter.
                return true;
            }
        });

    }

    @Override
    public void showTitle(String wifiName) {
        // The network name fills the placeholder in the prompt string.
        content.setText(getString(R.string.bind_search_wifi_input_password_desc, wifiName));
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setPresenter(presenter = new BindPingwifiPresenter(this));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bind_pingwifi_input, container, false);
        // bindViews must run before initViews, which uses the bound et, content and
        // customTitleView fields.
        bindViews(rootView);
        initViews();
        Timber.d("devuser:BindPingwifiFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onDestroy() {
        Timber.d("devuser:BindPIngWifiFragment onDestroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets this hint on page changes, so start runs again each time the user reaches
        // this page and refreshes the title.
        if (isVisibleToUser){
            Timber.d("devuser:BindPingwifiFragment onResume!");
            SystemBarUtils.setTranslucentStatus(this.getActivity());
            SystemBarUtils.setSystemUiFlags(this.getActivity(), true);
            presenter.start();
        } else {
            Timber.d("devuser:BindPingwifiFragment onpause!");
        }
    }

    @Override
    public void showBleOff() {

    }

    @Override
    public void showLoading() {
        showLoadDialog(false);
    }

    @Override
    public void showMsg(String str) {
        showToast(str);
    }
}
