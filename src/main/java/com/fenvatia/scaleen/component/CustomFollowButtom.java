/*
 * Draws a follow button (icon, spacer and label inside an inflated layout) whose look is driven by
 * the integer follow state in type, and turns touches on it into follow requests or navigation. A
 * touch press shrinks and dims the button. The release either sends a follow request for targetId
 * or, for already-followed states, opens a confirm-unfollow dialog or another screen depending on
 * viewId. Follow, unfollow and remove-fan requests all share followCallback, which stores the
 * returned state, bounce-animates for followed states, writes the state to FollowStateManager and
 * posts a FollowChangedEvent. Every attached instance listens for that event and refreshes when
 * its targetId matches, so buttons for one user stay in step. Set targetId and viewId before the
 * button is touched, since requests, routing and statistics read them.
 */
package com.fenvatia.scaleen.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.datareport.DataReporter;
import com.fenvatia.scaleen.logic.follow.FollowStateManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.OtherInfoActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newdetail.SignDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

public class CustomFollowButtom extends LinearLayout {

    /**
     * The five values normalizeType can return; setType always stores one of them, while raw
     * values from attributes or events may fall outside this set.
     */
    public static final int BTN_STATE_UNFOLLOWED = 0;// 未关注
    public static final int BTN_STATE_FOLLOWED = 1;// 已关注
    public static final int BTN_STATE_EACH_FOLLOWED = 2;// 互相关注
    public static final int BTN_STATE_HE_FOLLOWED = 3;// 她（他）关注你
    public static final int BTN_STATE_RECOMMEND_FOLLOWED = 4;// 推荐关注

    private Context context;// 上下文
    private TypedArray styledAttributes; // 属性库
    private LinearLayout rootLayout = null; // 根布局
    private LinearLayout followLayout = null; // 关注布局
    private ImageView leftImage = null; // 关注图片
    private TextView rightText = null; // 关注文字
    private View centerView;
    /**
     * Replaced in the constructor by styleable index 0 (default 0); onEvent writes event states
     * here without normalizing them.
     */
    public int type = 1;//状态
    /**
     * Read from styleable index 1 (default 14) and applied in sp on every label refresh.
     */
    public int textSize;//字体大小
    public int targetId = 0;//用户Id
    private int cardId;
    /**
     * Passed as the first argument of every request and used to choose the icon size, the release
     * routing and the statistics event.
     */
    private int viewId;
    private boolean peoplePage;
    /**
     * Set once a move event goes left of the view; after that, further move events are consumed
     * without any action.
     */
    private boolean moveCancelled;
    public CustomFollowButtom(Context context) {
        this(context, null);
    }

    public CustomFollowButtom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context falls back to the application context when null, and both attributes are read by
     * position (0 and 1) from the CustomFollowButtom styleable.
     */
    public CustomFollowButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化数据
        this.context = context;
        if (this.context == null) {
            this.context = MainApplication.mContext;
        }
        styledAttributes = this.context
                .obtainStyledAttributes(attrs, R.styleable.CustomFollowButtom);
        type = styledAttributes.getInt(0, 0);
        textSize = styledAttributes.getInt(1, 14);
    }

    // 设置关注数据
    public void setType(int type) {
        // Normalizes before storing, so setType(-1) or setType(9) shows the unfollowed look. It is
        // safe to call before inflation because each update method returns early while its view is
        // still null.
        this.type = normalizeType(type);
        this.setFocusable(false);
        refreshView();
    }

    // 填充界面
    private void initViews() {
        // Inflating with this as parent attaches the layout and returns the parent itself, so
        // rootLayout ends up being this button; the null check keeps a second call from adding the
        // children twice.
        if (rootLayout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootLayout = (LinearLayout) inflater.inflate(
                    R.layout.custom_follow_button, this);

        }
        followLayout = (LinearLayout) rootLayout.findViewById(R.id.follow);
        leftImage = (ImageView) rootLayout.findViewById(R.id.follow_button_left);
        rightText = (TextView) rootLayout.findViewById(R.id.follow_button_right);
        centerView = rootLayout.findViewById(R.id.centerview);
        refreshView();
    }

    /**
     * Handles the result of every request sent with code 522: follow from a release, unFollow from
     * the dialog, and removeFans.
     */
    private ResultCallback<Integer> followCallback = new ResultCallback<Integer>() {
        @Override
        protected void onResponse(Integer obj, HttpResponse2 response) {
            // Records whether the bounce animation will restore scale and alpha; when it won't,
            // playReleaseAnimation does it at the end.
            boolean bouncing = false;
            if (response != null) {
                if (response.getResponseCode() == ResponseCode.Succeed) {
                    if (response.getResultCode() == 0) {
                        // The state is taken only when the transport succeeded, the result code is
                        // 0 and the response code echoes the 522 used in the request; anything
                        // else just restores the pressed look.
                        if (response.getCode() == 522) {
                            StatisticsUtil.onEvent("c_hg_focus");
                            resultState = obj;
                            // States -1, 0 and 3 are saved and broadcast at once with no
                            // animation; every other returned state (for example 1, 2 or 4) plays
                            // the bounce first.
                            if (resultState == -1 || resultState == CustomFollowButtom.BTN_STATE_UNFOLLOWED
                                    || resultState == CustomFollowButtom.BTN_STATE_HE_FOLLOWED) {
                                // Both the previous type and the new resultState are handed over,
                                // since type has not been changed yet at this point.
                                FollowStateManager.getInstance().updateFollowState(targetId,type,resultState);
                                EventBus.getDefault().post(new EventBusMessages.FollowChangedEvent(targetId, resultState));
                            } else {
                                bouncing = true;
                                // Starts from 0.9, the pressed scale, overshoots to 1.08 and
                                // settles at 1.0 over 200 ms; alpha jumps straight back to 1
                                // because the press dimmed it to 0.5.
                                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleY", 0.9f, 1.08f, 1.0f);
                                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleX", 0.9f, 1.08f, 1.0f);
                                setAlpha(1.0f);
                                scaleYAnimator.setDuration(200);
                                scaleXAnimator.setDuration(200);
                                scaleYAnimator.start();
                                scaleXAnimator.start();
                                scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        // 缩放经过 0.9 时切换显示状态
                                        if ((int) (((Float) animation.getAnimatedValue()).floatValue() * 100) == 90) {
                                            setType(resultState);
                                        }
                                    }
                                });
                                final boolean isRemoveFans = fansRemoved;
                                scaleYAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Saving and broadcasting wait for the bounce to end;
                                        // calling setType again makes sure the final state shows
                                        // even if no frame landed in the 0.90 window.
                                        FollowStateManager.getInstance().updateFollowState(targetId,type,resultState);
                                        EventBus.getDefault().post(new EventBusMessages.FollowChangedEvent(targetId, resultState));
                                        setType(resultState);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            }

                        }
                    }
                }
            }
            // Covers network errors, unexpected codes and the no-bounce states, snapping the
            // button back to full size and opacity.
            if (!bouncing) {
                playReleaseAnimation();
            }
            // resultState keeps the last stored value across requests, so the failure toast
            // appears only while it is -1; it is shown through ActivityStack.post with the
            // application context.
            if (resultState == -1) {
                ActivityStack.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainApplication.mContext, MainApplication.mContext.getString(R.string.hotgroup_attent_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        protected void onFailure(IOException e) {
            // An I/O failure only undoes the press effect; it shows no toast and leaves the state
            // unchanged.
            playReleaseAnimation();
        }
    };
    /**
     * 刷新界面
     */
    private void refreshView() {
        // All three helpers read the same state, so icon, label and background always change
        // together.
        updateLeftVisibility(type);
        updateButtonText(type);
        updateBackground(type);
    }

    private void updateLeftVisibility(int type) {
        if (leftImage == null) {
            return;
        }
        // The add icon and its spacer show only for the actionable states 0, 3 and 4; followed and
        // unknown states hide both.
        if (type == CustomFollowButtom.BTN_STATE_UNFOLLOWED
                || type == CustomFollowButtom.BTN_STATE_HE_FOLLOWED
                || type == BTN_STATE_RECOMMEND_FOLLOWED
                ) {
            leftImage.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
            updateLeftImage();
        } else {
            leftImage.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
        }
    }

    private void updateButtonText(int type) {
        if (rightText == null) {
            return;
        }
        // The size is reset on each call, so a changed textSize field takes effect on the next
        // refresh.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        switch (type) {
            case CustomFollowButtom.BTN_STATE_UNFOLLOWED:
            case CustomFollowButtom.BTN_STATE_HE_FOLLOWED:
                rightText.setText(R.string.hotgroup_action_follow);
                // Colors are ARGB literals: green for actionable states, white for followed ones,
                // and grey in the default branch, which only raw, unnormalized states can reach.
                rightText.setTextColor(0xff25c998);
                break;
            case CustomFollowButtom.BTN_STATE_FOLLOWED:
                rightText.setText(R.string.hotgroup_attent_person_already);
                rightText.setTextColor(0xffffffff);
                break;
            case CustomFollowButtom.BTN_STATE_EACH_FOLLOWED:
                rightText.setText(R.string.hotgroup_attent_person_mutual);
                rightText.setTextColor(0xffffffff);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
            case BTN_STATE_RECOMMEND_FOLLOWED:
                rightText.setText(R.string.hotgroup_action_recommend_follow);
                rightText.setTextColor(0xff25c998);
                break;
            default:
                rightText.setText(R.string.hotgroup_action_follow);
                rightText.setTextColor(0xffc1c1c1);
                break;
        }
    }

    private void updateBackground(int type) {
        if (followLayout == null) {
            return;
        }
        if (type == CustomFollowButtom.BTN_STATE_UNFOLLOWED
                || type == CustomFollowButtom.BTN_STATE_HE_FOLLOWED
                || type == CustomFollowButtom.BTN_STATE_RECOMMEND_FOLLOWED) {
            // Actionable states use the follow background and all other states use the edit
            // background, matching the icon visibility rule.
            followLayout.setBackgroundResource(R.drawable.btn_bg_follow);
        } else {
            followLayout.setBackgroundResource(R.drawable.btn_bg_edit);
        }
    }

    private void updateLeftImage() {
        // viewId 273 selects the small add icon; every other id gets the big one.
        if (viewId == 273) {
            leftImage.setImageResource(R.drawable.bg_btn_add_small);
        } else {
            leftImage.setImageResource(R.drawable.bg_btn_add_big);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only after inflating the view from XML, so a button built in code
        // keeps null child views and its refresh helpers do nothing.
        initViews();// 初始化视图
    }

    /**
     * Holds the state from the last successful 522 response, or -1 if none has arrived yet.
     */
    private int resultState = -1; //关注后的状态

    /**
     * 按钮点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so the button consumes the whole gesture and receives all
        // later move, up and cancel events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 100 ms shrink to 0.9 and fade to 0.5 run only for actionable states;
                // followed states get no press effect.
                if (type == BTN_STATE_RECOMMEND_FOLLOWED || type == BTN_STATE_UNFOLLOWED || type == BTN_STATE_HE_FOLLOWED) {
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleY", 1f, 0.9f);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleX", 1f, 0.9f);
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "alpha", 1f, 0.5f);
                    alphaAnimator.setDuration(100);
                    scaleYAnimator.setDuration(100);
                    scaleXAnimator.setDuration(100);
                    scaleYAnimator.start();
                    scaleXAnimator.start();
                    alphaAnimator.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                float sx = event.getX();
                // A release left of the view (negative x) cancels the tap; only the left edge is
                // checked.
                if (sx < 0){
                    playReleaseAnimation();
                    return true;
                }
                if(type != BTN_STATE_UNFOLLOWED){
                    if(type == CustomFollowButtom.BTN_STATE_FOLLOWED || type == CustomFollowButtom.BTN_STATE_EACH_FOLLOWED){
                        // viewIds 280, 281 and 51 ask before unfollowing, 278 opens the card
                        // detail, and any other id opens the target's profile.
                        if(viewId == 280 || viewId == 281 || viewId == 51){
                            showUnFollowDialog();
                        }else if(viewId == 278){
                            openSignDetail();
                        }else {
                            openOtherInfo();
                        }
                        return true;
                    }
                    // Unknown raw states end here and are consumed without any request.
                    if(type != CustomFollowButtom.BTN_STATE_HE_FOLLOWED && type != CustomFollowButtom.BTN_STATE_RECOMMEND_FOLLOWED){
                        return true;
                    }
                }

                // Target id plus action "0"; unFollow sends "1" and removeFans "2", all with the
                // same request code and callback.
                String[] params = {targetId + "", "0"};
                OkHttpManager.getInstance().request(viewId, followCallback, 522, params);
                // Statistics are reported as soon as the request is sent, before the response is
                // known.
                reportFollowClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                playReleaseAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if(moveCancelled){
                    return true;
                }
                if(event.getX() < 0){
                    moveCancelled = true;
                    playReleaseAnimation();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void openSignDetail() {
        // Navigation uses the top activity from ActivityStack and silently does nothing when there
        // is none.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) return;

        SignDetailActivity.goActivity(activity, getCardId());
    }

    private void openOtherInfo() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) return;

        OtherInfoActivity.goActivity(activity, CustomFollowButtom.this.targetId + "");
    }

    /**
     * The 1 ms durations make this an immediate jump back to scale 1.0 and alpha 1.
     */
    private void playReleaseAnimation() {
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleY", 0.9f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "scaleX", 0.9f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(CustomFollowButtom.this, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(1);
        scaleYAnimator.setDuration(1);
        scaleXAnimator.setDuration(1);
        scaleYAnimator.start();
        scaleXAnimator.start();
        alphaAnimator.start();
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
    // 取消关注
    public void unFollow() {
        // The shared callback still runs afterwards, so the unfollow result is animated, saved and
        // broadcast like a follow.
        String[] params = {targetId + "", "1"};
        OkHttpManager.getInstance().request(viewId, followCallback, 522, params);
    }

    private boolean fansRemoved;
    // 从粉丝移除
    public void removeFans() {

        // The flag is set before the request so the callback can read it when the response
        // arrives.
        fansRemoved = true;
        String[] params = {targetId + "", "2"};
        OkHttpManager.getInstance().request(viewId, followCallback, 522, params);
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getTargetId() {
        return this.targetId;
    }

    public int getType() {
        return this.type;
    }

    /**
     * 获取关注类型
     *
     * @param type
     * @return
     */
    private int normalizeType(int type) {
        // Values 1 to 4 map to themselves and everything else, including -1, maps to
        // BTN_STATE_UNFOLLOWED.
        switch (type) {
            case 1:
                return CustomFollowButtom.BTN_STATE_FOLLOWED;
            case 2:
                return CustomFollowButtom.BTN_STATE_EACH_FOLLOWED;
            case 3:
                return CustomFollowButtom.BTN_STATE_HE_FOLLOWED;
            case 4:
                return CustomFollowButtom.BTN_STATE_RECOMMEND_FOLLOWED;
            default:
                return CustomFollowButtom.BTN_STATE_UNFOLLOWED;
        }
    }

    public void showUnFollowDialog() {

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog cannot be dismissed by back or by touching outside; only the positive button
        // sends the unfollow request.
        new ConfirmDialog.ConfirmDialogBuilder(activity, R.string.hotgroup_fans_cancle_attent, R.string.follow_cancel).setCancelable(false).setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                unFollow();
                dialog.dismiss();
            }
        }).setNegativeButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so only attached buttons receive follow
        // changes and detached ones are unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessages.FollowChangedEvent event) {
        // An event with target id 0 is ignored. For a match, the state is stored raw, unlike
        // setType, and the view is redrawn.
        if (event.getTargetId() == 0) {
            return;
        }
        int changedId = event.getTargetId();
        if (changedId != getTargetId()) {
            return;
        }
        type = event.getState();

        refreshView();
    }

    private void reportFollowClick() {
        // Maps viewId to a statistics event. Ids 292 and 278 also report the card built from
        // cardId and targetId with action 3, and ids not listed report nothing.
        switch(viewId){
            case 50:
                StatisticsUtil.onEvent("c_hg_follow_add_xiangqingpage");
                break;
            case 51:
                StatisticsUtil.onEvent("c_hg_follow_add_xiangqing");
                break;
            case 273:
                StatisticsUtil.onEvent("c_hg_follow_add_greatman");
                break;
            case 280:
                StatisticsUtil.onEvent("c_hg_follow_add_follow");
                break;
            case 281:
                StatisticsUtil.onEvent("c_hg_follow_add_follower");
                break;
            case 291:
                StatisticsUtil.onEvent("c_wordgroup_detailpage_follow");
                break;
            case 292:
                Card card = new Card(null);
                card.setCardId(getCardId());
                card.setUserId(getTargetId());
                DataReporter.reportCard(card, 3);
                // For id 292 the peoplePage flag chooses between the two event names.
                if(peoplePage){
                    StatisticsUtil.onEvent("c_homepage_bigpic_follow");
                }else {
                    StatisticsUtil.onEvent("c_hot_bigpic_follow");
                }
                break;
            case 278:
                StatisticsUtil.onEvent("c_follow_bigpic_follow");
                CardsDetailBean cardsDetailBean = new CardsDetailBean(null);
                cardsDetailBean.setId(getCardId());
                cardsDetailBean.setPublisher(getTargetId());
                DataReporter.reportCardDetail(cardsDetailBean, 3);
                break;
        }
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setPeoplePage(boolean peoplePage) {
        this.peoplePage = peoplePage;
    }
}
