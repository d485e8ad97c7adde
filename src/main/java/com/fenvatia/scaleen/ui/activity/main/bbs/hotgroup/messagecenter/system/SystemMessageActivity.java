/*
 * Opens the system-message screen by pairing a SystemMessageFragment with a
 * SystemMessagePresenter. onCreate sets the layout, takes the fragment already placed in
 * system_message_content or adds a fresh one, and constructs the presenter from the "from" extra,
 * that fragment, and the shared MessageRepository and OkHttpManager instances. The launchers set
 * "from" to 100 for the normal screen or 101 for history. Back and destroy events are forwarded to
 * the presenter once the superclass call returns.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.FragmentUtil;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

/**
 * 系统消息界面
 */
public class SystemMessageActivity extends FenvatiaBaseActivity {

    /**
     * Assigned in onCreate; the lifecycle callbacks check it for null before use.
     */
    private SystemMessagePresenter presenter;

    public CustomTitleView system_message_title;


    /**
     * 跳转 到系统消息
     * @param context
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context,SystemMessageActivity.class);
        intent.putExtra("from",100);
        context.startActivity(intent);
    }

    /**
     * 跳转到历史消息
     * @param context
     */
    public static void toHistoryActivity(Context context){
        Intent intent = new Intent(context,SystemMessageActivity.class);
        intent.putExtra("from",101);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(presenter!=null)presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);

        // Reusing a fragment the fragment manager restored avoids stacking a second one in the
        // same container after recreation.
        SystemMessageFragment view = (SystemMessageFragment)FragmentUtil.findFragment(getSupportFragmentManager(), R.id.system_message_content);
        // Remains 0 if the activity was started without the "from" extra.
        int from =0;
        if(getIntent().hasExtra("from")){
            from = getIntent().getIntExtra("from",0);
        }
        if(view==null){
            view = SystemMessageFragment.newInstance();
            FragmentUtil.addFragment(getSupportFragmentManager(),view,R.id.system_message_content);
        }
        presenter = new SystemMessagePresenter(from,view, MessageRepository.getInstance(), OkHttpManager.getInstance());
        system_message_title = (CustomTitleView)findViewById(R.id.system_message_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null)presenter.onDestroy();
    }

}
