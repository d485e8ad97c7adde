/*
 * Provides a comment input bar. sendComment builds a CardcommentBean from the typed text and the
 * current user, and makes it a reply when the text still begins with the prefix that
 * setClickCommentBean inserted. The comment is sent through OkHttpManager with code 506, and
 * responseHandler reports the stored bean to the CommentListener as success or failure. bind must
 * have set bizId first; without it sendComment returns without sending.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.weightcard.CardcommentBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;

import java.io.IOException;

import org.json.JSONObject;
import com.fenvatia.utils.common.DateUtils2;

public class ReplyView extends FrameLayout implements View.OnClickListener {
    private EditText commentEditText;
    private Button sendButton;

    /**
     * Passed as the first argument of every request; bind and setCommentCount both set it.
     */
    private int bizType;
    /**
     * Must parse as an int, because sendComment runs Integer.valueOf on it.
     */
    private String bizId;
    private CardcommentBean clickedComment;// 被点击的评论
    private CommentListener commentListener;
    /**
     * Holds the most recently sent comment; a second send before the first reply replaces it, so
     * both responses report the newer bean.
     */
    private CardcommentBean replyBean;
    private ResultCallback responseHandler = new ResultCallback() {
        @Override
        protected void onResponse(Object object, HttpResponse2 response) {
            // A null or unsuccessful response calls neither listener method.
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (commentListener == null) {
                    return;
                }
                // The success path needs code 506 and result code 0. The server's "data" id is
                // copied into the bean before commentSuccess. A missing bean or a JSON error falls
                // through to commentFailure.
                if (response.getCode() == 506 && response.getResultCode() == 0) {
                    if (replyBean != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getMessage())
                                    .getJSONObject("data");
                            if (jsonObject != null && jsonObject.has("id")) {
                                replyBean.setId(jsonObject.getInt("id"));
                            }
                            commentListener.commentSuccess(replyBean);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    StatisticsUtil.onEvent("c_hg_comment");
                }
                commentListener.commentFailure(replyBean);
            }
        }

        @Override
        protected void onFailure(IOException exception) {
            super.onFailure(exception);
            if (commentListener != null) {
                // Network failures report the same pending bean as failed.
                commentListener.commentFailure(replyBean);
            }
        }
    };

    public ReplyView(Context context) {
        super(context);
        initView(null, 0);
    }

    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs, 0);

    }

    public ReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(attrs, defStyle);
    }

    public CommentListener getCommentListener() {
        return commentListener;
    }

    public EditText getEditText() {
        return commentEditText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send_btn:
            // The text is cleared even when sendComment returned early, for example before bind
            // has set bizId.
            sendComment();
            resetInput(true);
            break;
        default:
            break;
        }
    }

    public void setClickCommentBean(CardcommentBean comment) {
        // The comment must not be null. The inserted prefix is what sendComment later checks to
        // treat the text as a reply, and the cursor goes to its end so typing continues after it.
        this.clickedComment = comment;
        if (commentEditText == null) {
            return;
        }
        commentEditText
                .setText(getContext().getString(R.string.comment_user_hint,
                        clickedComment.getCommentsUserName()));
        Editable text = commentEditText.getText();
        commentEditText.setSelection(text.length());
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_reply_view, this, true);

        commentEditText = (EditText) findViewById(R.id.commentEt);

        // With the one-argument constructor attrs is null and no hint is read; defStyle is not
        // passed on here.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReplyView);
        String hint = a.getString(R.styleable.ReplyView_hint);
        if (CommonUtils.isValid(hint)) {
            commentEditText.setHint(hint);
        }

        a.recycle();

        // 绑定点击事件
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
    }

    public void bind(int bizType, String bizId, CommentListener commentListener) {
        // Only bind sets bizId; setCommentCount leaves it as it was.
        this.commentListener = commentListener;
        this.bizId = bizId;
        this.bizType = bizType;
    }

    /**
     * Points the bar at the page shown (the bizType its requests go under; the page hears the
     * results) and shows in the box how many comments the card has.
     */
    public void setCommentCount(int bizType, String count, CommentListener commentListener) {
        this.bizType = bizType;
        this.commentListener = commentListener;
        commentEditText.setHint(getContext().getString(R.string.hotgroup_reply_hint_count, count));
    }

    public void resetInput(boolean needClearText) {
        if (needClearText) {
            commentEditText.setText("");
        }
        commentEditText.clearFocus();
        // The keyboard is hidden using the input's container view.
        KeyboardUtil.hideKeyboard(findViewById(R.id.commentEtLl));
    }

    /**
     * 发送评论
     */
    public void sendComment() {
        String sendText = commentEditText.getText().toString();
        // Empty text or a missing bizId ends the send with no request and no callback.
        if (bizId == null || sendText == null || sendText.length() <= 0) {
            return;
        }
        UserBase loginUser = UserInfoManager.getInstance().getCurrentUser();
        String currentUserName = loginUser.getUserName();
        replyBean = new CardcommentBean();
        replyBean.setComments(sendText);
        replyBean.setCommentsUserId(loginUser.getUserId()); // 自己的id
        replyBean.setCommentsToUserId(-1);// 回复谁的id，没有回复
        replyBean.setCreatetime(DateUtils2.getCurrentDateTimeStr());
        replyBean.setObjectId(Integer.valueOf(bizId));
        replyBean.setCommentsUserName(currentUserName);
        replyBean.setCommentsToUserName("");
        // These setters overwrite values set just above; the sender id kept is the one from
        // getLoginUserId.
        replyBean.setCommentsUserId(UserInfoManager.getInstance().getLoginUserId());
        replyBean.setCommentsToUserId(-1);
        replyBean.setObjectId(Integer.valueOf(bizId));

        // 回复评论的判断
        if (clickedComment != null) {
            // A reply is sent only while the text still begins with the prefix. If the user edited
            // it away, the text goes out as a plain comment and the clicked comment is dropped for
            // later sends.
            if (sendText.startsWith(getContext().getString(R.string.comment_user_hint,
                    clickedComment.getCommentsUserName()))) {
                replyBean.setCommentsToUserName(clickedComment.getCommentsUserName());
                replyBean.setCommentsToUserId(clickedComment.getCommentsUserId());
                replyBean.setCommentsToUserAvatarUrl(clickedComment.getCommentsToUserAvatarUrl());
                try {
                    // The leading prefix is cut off as plain text.
                    sendText = sendText.substring(
                            getContext().getString(R.string.comment_user_hint,
                                    clickedComment.getCommentsUserName()).length());
                } catch (Exception e) {
                    // If cutting the prefix fails, the send is abandoned with no request and no
                    // callback.
                    return;
                }
                replyBean.setComments(sendText);
            } else {
                clickedComment = null;
            }
        }
        OkHttpManager bizRequest = OkHttpManager.getInstance();
        // For a plain comment the body carries -1 and an empty name as the reply target; the text
        // sent has no reply prefix.
        String[] requestBody = new String[] { "2", bizId, replyBean.getCommentsToUserId() + "",
                replyBean.getCommentsToUserName(), sendText };
        // 506 is the code the response handler checks before treating a reply as a success.
        bizRequest.request(bizType, responseHandler, 506, requestBody);
    }

    public interface CommentListener {
        public void commentSuccess(CardcommentBean commentBean);

        public void commentFailure(CardcommentBean commentBean);
    }
}
