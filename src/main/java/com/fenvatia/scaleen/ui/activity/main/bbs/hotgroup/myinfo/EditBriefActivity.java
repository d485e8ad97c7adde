/*
 * Lets the user edit their profile brief and submit it. The submit button in the title bar ignores
 * text that CommonUtils.isValid rejects, shows a toast for text over 12 characters or containing
 * emoji, and otherwise sends the text with OkHttpManager request 527 behind a loading dialog. On
 * success the current user's brief is updated, the new text is posted on the default EventBus, the
 * user is saved locally and the screen closes.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class EditBriefActivity extends FenvatiaBaseActivity{
    
    
    public static final String KEY_BRIEF="Biref";
    private final String TAG = "EditBriefActivity";
    
    private EditText briefEdit = null;
    private TextView submitButton = null;
    private String initialBrief;
    
    public static void goActivity(Context context, String editBrief) {
        Intent intent = new Intent(context, EditBriefActivity.class);
        // String concatenation keeps the extra non-null; a null brief arrives as the text "null".
        intent.putExtra(KEY_BRIEF, editBrief+"");
        context.startActivity(intent);
    }
    
    
    private void initView(){
        briefEdit = (EditText) findViewById(R.id.brief_et);
        submitButton = (TextView) findViewById(R.id.rightText);
        submitButton.setText(getResources().getString(R.string.btnComplete));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isValid(briefEdit.getText().toString())) {
                    briefEdit.clearFocus();
                    // length counts UTF-16 units, so twelve Chinese characters pass and thirteen
                    // fail with the publish_fail_tip toast.
                    if (briefEdit.getText().toString().length()<=12 && !CommonUtils.containsEmoji(briefEdit.getText().toString())) {
                        showLoadDialog(false);
                        OkHttpManager.getInstance().request(0, new ResultCallback() {
                            @Override
                            protected void onResponse(Object data, HttpResponse2 response) {
                                hideLoadDialog();
                                // Both a successful transport result and a server result code of 0
                                // are required; in any other case only the dialog is hidden and
                                // the screen stays open for another try.
                                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                                    UserBase user=UserInfoManager.getInstance().getCurrentUser();
                                    user.setBrief(briefEdit.getText().toString());
                                    // Every String subscriber on the default bus receives this,
                                    // for example MyAttentionFansActivity.onEvent, which updates
                                    // the logged-in user's row.
                                    EventBus.getDefault().post(briefEdit.getText().toString()); //发出修改简介的通知
                                    // Stores the in-memory user changed just above, so the saved
                                    // copy matches what the bus subscribers were told.
                                    new UserAccountService().saveUserLocally(user);
                                    finish();
                                }
                            }
                        }, 527, briefEdit.getText().toString());
                    }else{
                        showToast(getString(R.string.publish_fail_tip));
                    }

                }
            }
        });
        initialBrief = getIntent().getStringExtra(KEY_BRIEF);
        
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editbrief);
        initView();
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same TAG.
        StatisticsUtil.onPageEnd(TAG);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(TAG);
    }
}
