/*
 * Shows comment messages in one of two modes chosen by the "from" extra. With 100, the title's
 * right text becomes an all-messages link that opens a second instance of this activity with 101.
 * With any other value, including the default 0, the title shows the all-comments heading and the
 * right text clears messages after a confirm dialog. In both modes initFragment reuses or adds the
 * CommentMessageFragment and builds a CommentMessagePresenter with the source type. Back presses
 * and destruction are then forwarded to that presenter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.FragmentUtil;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.data.MessageRepository;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

/**
 * 评论消息页面，根据来源在标题栏右侧显示“全部消息”或“清空消息”
 *
 */
public class CommentMessageActivity extends FenvatiaBaseActivity {

    private CustomTitleView titleView;
    private CommentMessagePresenter presenter;
    private int sourceType;
    private TextView rightTextView;

    /**
     * Puts the source code under the "from" key, which onCreate reads back to pick the mode.
     */
    public static void toActivity(Context context, int from) {
        Intent intent = new Intent(context, CommentMessageActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Clear mode: sets the title and makes the right text log an event and open the confirm
     * dialog. Nothing is cleared until the user confirms.
     */
    public void initAllMessageRightTextView() {
        rightTextView.setText(R.string.clear_message);
        titleView.setTitleResource(getString(R.string.all_comment_message));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent("c_hg_info_history_comment_clear");
                showDialog();
            }
        });
    }

    /**
     * Link mode: the click logs an event and launches this activity again with 101 from whichever
     * activity is on top of ActivityStack. Because 101 is not 100, the new screen opens in clear
     * mode.
     */
    public void initCommentMessageRigntTextView() {
        rightTextView.setText(R.string.all_message);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent("c_hg_info_history_comment");
                toActivity(ActivityStack.getInstance().getTopActivity(), 101);

            }
        });
    }

    /**
     * Must run after sourceType is read, because the presenter is built with it. Reusing a
     * fragment already in the container avoids a duplicate after recreation.
     */
    public void initFragment() {
        CommentMessageFragment fragment = (CommentMessageFragment) FragmentUtil.findFragment(
                getSupportFragmentManager(), R.id.comment_message_content);

        if (fragment == null) {
            fragment = CommentMessageFragment.newInstance();
            FragmentUtil.addFragment(
                    getSupportFragmentManager(), fragment, R.id.comment_message_content);
        }

        presenter = new CommentMessagePresenter(
                sourceType, fragment, MessageRepository.getInstance(), OkHttpManager.getInstance());
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the presenter is told afterwards.
        super.onBackPressed();

        if (presenter != null) {
            presenter.handleBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_message);

        titleView = (CustomTitleView) findViewById(R.id.comment_message_title);
        rightTextView = titleView.getRightTextView();
        // Both modes share this styling of the right text, so it is applied before the branch.
        rightTextView.setTextColor(Color.parseColor("#888888"));
        rightTextView.setTextSize(16);

        // Falls back to 0 when the extra is missing, which takes the else branch into clear mode.
        sourceType = getIntent().getIntExtra("from", 0);

        if (sourceType == 100) {

            initCommentMessageRigntTextView();
            initFragment();

        } else {

            initAllMessageRightTextView();
            initFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The positive button dismisses the dialog and calls presenter.clearMessages; cancel only
     * dismisses it. presenter is set by initFragment during onCreate, before any click can reach
     * this method.
     */
    public void showDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(
                this,
                getString(R.string.clear_data_text));
        confirmDialog.setPositiveButton(getString(R.string.btnYes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.clearMessages();
                    }
                })
                .setNegativeButton(getString(R.string.btnCancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
