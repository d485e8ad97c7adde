/*
 * First step of account logoff. It fetches the reason list from LogoffApi, adds a local "others"
 * entry with id -1, and builds one ReasonItemview per reason in the logoff_container layout. Each
 * check change re-evaluates whether the commit button is enabled, and ticking "others" shows a
 * text field whose content also drives that button. Commit collects the ticked ids as a
 * comma-separated string and hands it, with the free text, to UserLogoffComfirmActivity.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import api.LogoffApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserLogoffReasonActivity extends BaseMVPActivity implements TextWatcher {


    @BindView(R.id.commit_reason_btn)
    HotgroupCardColorBlockLayout mCommitResonTv;


    @BindView(R.id.other_reason_et)
    EditText mOtherEd;

    private void loadReasons() {

        // The loading dialog opened in onCreate is closed in onNext and onError. A missing or
        // empty reasons array adds no rows at all, not even the "others" entry, and a parse error
        // is only printed.
        new LogoffApi().getLogoffReasons().
                subscribe(new Observer<HttpResponse<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse<JSONObject> jsonObjectHttpResponse) {
                        hideLoadDialog();
                        if (jsonObjectHttpResponse.getData() != null) {
                            try {
                                JSONArray jsonArray = jsonObjectHttpResponse.getData().getJSONArray("reasons");
                                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                                    List<ReasonItemBean> resultlist = JSON.parseArray(jsonArray.toString(), ReasonItemBean.class);
                                    showReasons(resultlist);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("devtag1", "getReasonByHttp onNext:" + jsonObjectHttpResponse.getResult().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadDialog();
                        Log.e("devtag1", "getReasonByHttp e:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Assumes every child of the container is a ReasonItemview. Ticking rows with ids 3 and 7 plus
     * "others" gives "3,7": id -1 is skipped, and commas go only between ids.
     */
    private String getSelectedReasonIds() {
        LinearLayout container = findViewById(R.id.logoff_container);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < container.getChildCount(); i++) {
            ReasonItemview reasonItemview = (ReasonItemview) container.getChildAt(i);

            if (reasonItemview.getIdcheckbox().isChecked()) {
                int id = reasonItemview.getItemBean().getId();
                if (id != -1) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                    }

                    stringBuffer.append(id);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The last rule wins. With reason 3 and "others" ticked but the text empty, the first test
     * enables the button and the visible text field then disables it. With only "others" ticked,
     * the id string is empty, so the text alone decides.
     */
    private void onReasonChecked(ReasonItemBean itembean, CompoundButton buttonView, boolean isChecked) {
        if (StringHelper.isNotNullOrEmpty(getSelectedReasonIds())) {
            setCommitEnabled(true);
        } else {
            setCommitEnabled(false);
        }

        if (itembean.getId() == -1) {
            mOtherEd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
        if (mOtherEd.getVisibility() == View.VISIBLE) {
            setCommitEnabled(StringHelper.isNotNullOrEmpty(mOtherEd.getText().toString()));
        }
    }

    private void showReasons(List<ReasonItemBean> reasons) {
        // Appended after the server reasons, so "others" is always the last row; id -1 is how
        // getSelectedReasonIds and onReasonChecked recognise it.
        ReasonItemBean othersBean = new ReasonItemBean(-1, getString((R.string.familyRelationOthers)));
        reasons.add(othersBean);

        LinearLayout container = findViewById(R.id.logoff_container);
        for (ReasonItemBean itembean : reasons) {

            // The lambda captures each bean so the shared handler knows which row changed.
            ReasonItemview reasonItemview = new ReasonItemview(getBaseContext(), itembean, (buttonView, isChecked) -> {
                onReasonChecked(itembean, buttonView, isChecked);
            });

            container.addView(reasonItemview);
        }
    }

    private void setCommitEnabled(boolean enabled) {
        mCommitResonTv.setEnabled(enabled);
        mCommitResonTv.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @OnClick({R.id.commit_reason_btn})
    public void onClickEvent(View view) {

        if (view.getId() == R.id.commit_reason_btn) {
            String reasonIds = getSelectedReasonIds();
            // Reads the field as it is, whether or not it is currently visible.
            String otherReason = ((EditText) findViewById(R.id.other_reason_et)).getText().toString();
            Log.d("devtag1", "reasonids:" + reasonIds + " otherReason:" + otherReason);

            UserLogoffComfirmActivity.to(this,reasonIds,otherReason);
        }
    }


    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBarMode(this,true);


        // Reasons arrive asynchronously; the button is disabled here and stays so until a check
        // change or a text change enables it.
        showLoadDialog(false);
        loadReasons();

        setCommitEnabled(false);

        mOtherEd.addTextChangedListener(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user_logoff_reason;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A text change in the "others" field alone sets the button state: non-empty text enables
        // it and empty text disables it, whichever reasons are ticked.
        setCommitEnabled(StringHelper.isNotNullOrEmpty(s.toString()));
    }
}
