/*
 * Final step of account logoff. It shows an agreement line whose second part opens a web page,
 * keeps the logoff button dimmed until the agreement box is ticked, and on a tap sends the reason
 * ids and free text from the reason screen to LogoffApi. The static to method is the entry point;
 * it packs both strings into the intent extras that onCreate reads back. A result code of 0 signs
 * the user out through SettingActivity.LoginOut.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.LogoffApi;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;

public class UserLogoffComfirmActivity extends BaseMVPActivity {
    @BindView(R.id.goto_logoff_btn)
    HotgroupCardColorBlockLayout mGoToLogoffTv;

    @BindView(R.id.logoff_ck)
    CheckBox mLogOffCheckBox;

    @BindView(R.id.tv_protocol)
    TextView mProtocoltTv;


    private String reasonOther;
    private String reasonIds;

    /**
     * Called from the check box listener. Enabled state and full opacity change together, so the
     * button looks and acts active only while the agreement is ticked.
     */
    private void updateLogoffButton(CompoundButton buttonView, boolean isChecked) {
        mGoToLogoffTv.setEnabled(isChecked);
        mGoToLogoffTv.setAlpha(isChecked ? 1.0f : 0.5f);
    }

    @OnClick({R.id.goto_logoff_btn})
    public void onClickEvent(View view) {
        // Taps that ClickThrottle refuses for this view id are dropped before the checkbox test or
        // any request.
        if (!ClickThrottle.tryAcquire(view.getId())) {
            return;
        }

        if (view.getId() == R.id.goto_logoff_btn) {
            if (!mLogOffCheckBox.isChecked()) {// 注销须勾选同意协议
                return;
            }


            submitLogoff();
        }
    }


    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarMode(this, true);
        String prefix = getResources().getString(R.string.setting_logoff_protocol_text);
        String agreement = getResources().getString(R.string.setting_logoff_protocol);
        // The two strings are joined so each part can get its own span. With a 10-char prefix and
        // a 6-char agreement, indexes 0 to 10 get the foreground color and 10 to 16 become the
        // link. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + agreement);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick( @NonNull View widget) {
                // 点击后跳转webview
                AppWebActivity.toActivity(UserLogoffComfirmActivity.this, "https://www.agreement-host.example/others/agreement/", 0);

            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#00AAC2"));
                //不显示下划线
                ds.setUnderlineText(false);
            }
        }, prefix.length(), prefix.length() + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocoltTv.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mProtocoltTv.setMovementMethod(LinkMovementMethod.getInstance());
        reasonIds = getIntent().getStringExtra("reasonids");
        reasonOther = getIntent().getStringExtra("reasonOther");

        // The button starts unticked and only dimmed; it is not disabled here, so the checkbox
        // test in onClickEvent is what blocks a logoff until the user agrees.
        mLogOffCheckBox.setChecked(false);
        mGoToLogoffTv.setAlpha(0.5f);
        mLogOffCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateLogoffButton(buttonView, isChecked);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Extra keys must match the ones onCreate reads. The reason screen passes both strings through
     * unchanged, so reasonIds can be empty when only the free-text reason was chosen.
     */
    public static void to(Context context, String reasonIds, String reasonOther) {
        Intent intent = new Intent(context, UserLogoffComfirmActivity.class);
        intent.putExtra("reasonids", reasonIds);
        intent.putExtra("reasonOther", reasonOther);
        context.startActivity(intent);
    }

    private void submitLogoff() {

        new LogoffApi().logoffAccount(reasonIds, reasonOther)
                .subscribe(new DisposableErrorObserver<HttpResponse>(this) {
                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        super.onNext(httpResponse);
                        // Only code 0 counts as success; any other code calls nothing further
                        // here.
                        if (httpResponse.getResult().getCode() == 0) {
                            SettingActivity.LoginOut();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user_logoff_comfirm;
    }
}
