/*
 * Hosts the message center screen. onCreate inflates the layout, reuses the MessageCenterFragment
 * already attached to the content container or adds a new one, then builds a
 * MessageCenterPresenter around that fragment and three shared singletons. The activity's onResume
 * and onDestroy are forwarded to the presenter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.FragmentUtil;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.manager.SportManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class MessageCenterActivity extends FenvatiaBaseActivity {

    CustomTitleView titleView;
    private MessageCenterPresenter presenter;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        titleView = (CustomTitleView) findViewById(R.id.message_center_title);

        // Looking the fragment up first keeps a fragment that the fragment manager restored after
        // recreation from being added a second time.
        MessageCenterFragment fragment = (MessageCenterFragment) FragmentUtil.findFragment(
                getSupportFragmentManager(), R.id.message_center_content);

        if (fragment == null) {
            fragment = MessageCenterFragment.newInstance();
            FragmentUtil.addFragment(
                    getSupportFragmentManager(), fragment, R.id.message_center_content);
        }

        // Built after the fragment is settled, so the presenter is bound to the fragment actually
        // shown, whether it was restored or newly added.
        presenter = new MessageCenterPresenter(fragment, MessageRepository.getInstance(), OkHttpManager.getInstance(),
                SportManager.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // presenter is assigned only at the end of onCreate, so each lifecycle forward checks it
        // before use.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }
}
