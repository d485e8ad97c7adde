/*
 * A title bar that shows either a scale view or a band view and updates it from Bluetooth
 * connection codes, pull-to-sync progress, sync results, battery level and the current user's
 * avatar. A TitlePresenter built in the constructor drives it through the TitleViewListener
 * callbacks. Child views are looked up only in onFinishInflate, so those callbacks rely on
 * inflation having finished. Sync state runs from onSyncStateChanged to onSyncResult: a release
 * with what 0 posts a 40-second timeout, and what 1 cancels it and reports success. slideOut and
 * slideIn move the side widgets off and back on screen and toggle isSlidOut.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view.titlelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvatia.blesdk.core.BleResponse.BleResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AnimationHelper.AnimatorUtil;
import com.fenvatia.scaleen.common.AppGlobals;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.manager.BleManager;
import com.fenvatia.scaleen.logic.smartband.ble.ElectricQuantityCallback;
import com.fenvatia.scaleen.logic.smartband.ble.business.power.BandElectricQuery;
import com.fenvatia.scaleen.ui.activity.main.MainFragmentContract;
import com.fenvatia.scaleen.ui.activity.main.band.RunningModeActivity;
import com.fenvatia.scaleen.ui.activity.main.band.widget.ElectricQuantityView;
import com.fenvatia.scaleen.ui.activity.main.band.widget.MainTitleHeadIconLayout;
import com.fenvatia.scaleen.ui.activity.main.band.widget.SyncProgressLayout;
import com.fenvatia.scaleen.ui.activity.main.band.widget.SyncTextLayout;
import com.fenvatia.scaleen.ui.activity.main.measure.view.WifiMessageLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.CustomTextView;

/**
 * Description:智能手环和智能体脂秤模式切换标题控件
 * 1：展现秤模式 湖边手环模式
 * 2：可上下拉动刷新
 * 3：横向手机可切换
 * 4：秤模式包含：秤连接状态
 * 5：手环模式包含：蓝牙连接状态、电量状态、即使锻炼入口、同步状态
 */

public class MainTitleLayout extends RelativeLayout implements TitleViewContract.TitleViewListener {

    /**
     * 40 × 1000 = 40,000 ms, the delay before syncTimeoutTask reports a timeout after a sync
     * command.
     */
    private static final long SYNC_TIMEOUT_MS = 40 * 1000;

    /**
     * Static, so every instance shares it; in this class only changeTitleView writes it.
     */
    public static ShowModel currentShowModel;
    public enum ShowModel{SCALE, BAND};

    /**
     * Created in the constructor with this view as its listener, before any child view has been
     * looked up.
     */
    private final TitlePresenter presenter;

    /**
     * 智能秤连接提示文字
     */
    CustomTextView contentText;

    /**
     * 智能手环连接提示文字
     */
    CustomTextView bandContentText = null;

    /**
     * 用户头像布局
     */
    RelativeLayout userLayout;

    /**
     * 用户头像
     */
    RoundImageView userAvatar;

    ImageView titleIcon;

    /**
     * 秤模式Layout,包括“秤连接状态”
     */
    RelativeLayout scaleLayout = null;

    /**
     * 智能手环正在运动入口
     */
    private ImageView runningIcon = null;



    /**
     * 智能手环秤模式切换自定义View
     */
    private SyncProgressLayout syncProgressLayout = null;

    /**
     * 下拉同步动画
     */
    private SyncTextLayout syncTextLayout = null;

    /**
     * 蓝牙连接状态图标
     */
    ImageView bleStatusIcon;

    /**
     * wifi信号强度
     */
    WifiMessageLayout wifiLayout;

    /**
     * 手环断开连接图标
     */
    private ImageView disconnectIcon = null;

    /**
     * 手环电量
     */
    private ElectricQuantityView electricView = null;

    /**
     * 头像和wifi布局
     */
    private MainTitleHeadIconLayout headIconLayout = null;

    /**
     * Each slideOut or slideIn call builds a fresh set and stores it here.
     */
    private AnimatorSet slideOutSet = null;
    private AnimatorSet slideInSet = null;

    /**
     * Kept as one instance so that removeCallbacks in onSyncStateChanged can cancel the same
     * object postDelayed scheduled. Result 0 means timeout in onSyncResult.
     */
    private Runnable syncTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onSyncResult(0);
        }
    };

    /**
     * Both are built lazily on first use and reused afterwards; each fade cancels the other before
     * starting so they don't fight over scaleLayout's alpha.
     */
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;


    /**
     * Set on the first release with what 0 and cleared in onSyncResult. It stops
     * startSyncAnimation from restarting, and updateBandView uses it to pick the syncing icons.
     */
    private boolean isSyncing;

    // 标题是否已滑出
    private boolean isSlidOut;

    private UserBase userBase;

    /**
     * The inflation constructor: the presenter exists from here on, but the child view fields stay
     * null until onFinishInflate runs.
     */
    public MainTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new TitlePresenter(this);
    }

    /**
     * Must run after inflation, because findViewById only finds the children once they have been
     * added.
     */
    private void initViews() {
        userLayout = (RelativeLayout) findViewById(R.id.main_user_ll);
        userAvatar = (RoundImageView) findViewById(R.id.main_user_iv);
        syncProgressLayout = (SyncProgressLayout) findViewById(R.id.id_sync_layout);
        syncTextLayout = (SyncTextLayout) findViewById(R.id.id_sync_text_layout);
        disconnectIcon = (ImageView)findViewById(R.id.id_disconnect_iv);
        electricView = (ElectricQuantityView)findViewById(R.id.id_electric_quantity);
        headIconLayout = (MainTitleHeadIconLayout)findViewById(R.id.id_main_title_head_layout);
        scaleLayout = (RelativeLayout)findViewById(R.id.id_scale_layout);
        contentText = (CustomTextView) findViewById(R.id.main_content_tv);
        bandContentText = (CustomTextView) findViewById(R.id.main_content_band_tv);
        wifiLayout = (WifiMessageLayout)findViewById(R.id.main_wifi_message);
        bleStatusIcon = (ImageView)findViewById(R.id.main_ble_status_icon);
        runningIcon = (ImageView)findViewById(R.id.id_running_iv);

        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onContentClick();
            }
        });

        userLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While slid out the avatar block sits translated off screen, so clicks on it are
                // dropped.
                if (isSlidOut) {
                    return;
                }

                presenter.onUserClick();
            }
        });

        runningIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the global band connection flag: when it is set the running-mode screen
                // opens, otherwise a long toast asks the user to connect the band.
                if (AppGlobals.bandConnected) {
                    RunningModeActivity.startActivity(getContext());
                }else{
                    Toast.makeText(getContext(), R.string.please_connect_band, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public MainFragmentContract.ShowFragment getShowFragmentImpl() {
        return presenter.getShowFragment();
    }

    /**
     * Views are bound before initUserInfo because loadAvatar writes into userAvatar.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initUserInfo();
    }

    @Override
    public void setViewVisibility(int visibility) {
        this.setVisibility(visibility);
    }

    /**
     * 更新秤模式蓝牙相关UI状态
     * @param bleResponseCode 蓝牙搜索返回码
     * @param isInitState 是否为初始化状态
     */
    private void updateScaleView(final BleResponseCode bleResponseCode, boolean isInitState) {
        // Shows the scale-only widgets and hides the battery and band text before choosing a state
        // from the code.
        this.setBackgroundColor(Color.TRANSPARENT);
        this.contentText.setVisibility(View.VISIBLE);
        this.bleStatusIcon.setVisibility(View.VISIBLE);
        this.syncTextLayout.setVisibility(INVISIBLE);
        electricView.setVisibility(View.GONE);
        bandContentText.setVisibility(View.GONE);
        // Only changeTitleView passes true; updateTitleForModel passes false, so repeated updates
        // keep the icons already set.
        if (isInitState) {
            this.syncProgressLayout.setIcons(R.drawable.band, R.drawable.sacle_mode, this.getResources().
                    getDimensionPixelSize(R.dimen.sync_icon_size), true);
        }
        // A null code counts as disconnected, the same as BLEOFF, FAIL or DISCONNECT.
        if (bleResponseCode == null || bleResponseCode == BleResponseCode.BLEOFF || bleResponseCode == BleResponseCode.FAIL
                || bleResponseCode == BleResponseCode.DISCONNECT) {
            disconnectIcon.setVisibility(View.VISIBLE);
            disconnectIcon.setImageResource(R.drawable.ble_scale_disconnect1);

            // The progress layout is dimmed only when the adapter itself is off; its alpha goes
            // back to 1 only on a GATT success.
            if (!BleManager.getInstance().isBluetoothOpen()) {
                syncProgressLayout.setAlpha(0.6f);
                LogManager.getInstance().debug("ble1", "秤模式，蓝牙未开启");
            }

            contentText.setText(this.getResources().getString(R.string.not_connected));

        } else if (bleResponseCode == BleResponseCode.BLEGATTSUCCESS) {

            disconnectIcon.setVisibility(View.GONE);
            syncProgressLayout.setAlpha(1);
            contentText.setText(this.getResources().getString(R.string.connected));
            contentText.stopLoading();
            syncProgressLayout.setIcons(R.drawable.band, R.drawable.sacle_mode, this.getResources().
                    getDimensionPixelSize(R.dimen.sync_icon_size), true);
            LogManager.getInstance().debug("ble1", "秤模式，蓝牙连接成功！");

        } else if (bleResponseCode == BleResponseCode.STARTCONN) {
            contentText.setCustomText(this.getResources().getString(R.string.connecting));
            contentText.startLoading();
            LogManager.getInstance().debug("ble1", "秤模式，蓝牙连接开始开始开始.....！");
        }
    }

    /**
     * 更新手环模式下相关蓝牙UI状态
     * @param bleResultCode 蓝牙返回码
     * @param isInitState 是否为初始化状态
     */
    private void updateBandView(final BleResponseCode bleResultCode, boolean isInitState) {
        // Band mode hides the scale text and Bluetooth icon. Because contentText ends up GONE,
        // later fadeOutScaleLayout and fadeInScaleLayout calls return at once.
        this.setBackgroundColor(Color.TRANSPARENT);
        this.contentText.setVisibility(View.GONE);
        this.bleStatusIcon.setVisibility(View.GONE);
        this.electricView.setVisibility(View.GONE);
        this.bandContentText.setVisibility(View.GONE);
        if (isInitState) {
            // On entering band mode mid-sync, the sync icons are shown and the animation is
            // restarted after a 1000 ms delay on the ActivityStack handler.
            if (isSyncing) {
                syncProgressLayout.setIcons(R.drawable.band, R.drawable.sync,
                        this.getResources().getDimensionPixelSize(R.dimen.sync_icon_size), true);
                ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgressLayout.restartSyncAnimation();
                    }
                }, 1000);
                LogManager.getInstance().debug("ble1", "changeBandMode band 正在同步中。。...");
            } else {
                syncProgressLayout.setIcons(R.drawable.sacle_mode, R.drawable.band, this.getResources().
                        getDimensionPixelSize(R.dimen.sync_icon_size), true);
            }
        }

        // Unlike scale mode, STARTCONN is grouped with the disconnected states here, so a
        // connecting band shows the disconnect icon and hidden sync text.
        if (bleResultCode == null || bleResultCode == BleResponseCode.BLEOFF || bleResultCode == BleResponseCode.FAIL
                || bleResultCode == BleResponseCode.DISCONNECT || bleResultCode == BleResponseCode.STARTCONN) {

            disconnectIcon.setVisibility(VISIBLE);
            disconnectIcon.setImageResource(R.drawable.ble_band_disconnect);
            syncTextLayout.setVisibility(INVISIBLE);
            syncProgressLayout.setAlpha(0.6f);

            // The "Bluetooth off" text appears only when the adapter is off, not for a plain
            // disconnect.
            if (!BleManager.getInstance().isBluetoothOpen()) {
                LogManager.getInstance().debug("ble1", "手环模式，蓝牙未开启");
                bandContentText.setVisibility(VISIBLE);
                bandContentText.setText(this.getResources().getString(R.string.blu_not_off));
            }
        } else if (bleResultCode == BleResponseCode.BLEGATTSUCCESS) {
            syncTextLayout.setVisibility(View.VISIBLE);
            // Sets the wifi mode again without calling refreshVisibility; changeTitleView already
            // set mode 1 and refreshed it.
            wifiLayout.mode = 1;
            syncProgressLayout.setAlpha(1);
            disconnectIcon.setVisibility(GONE);
            electricView.setVisibility(View.VISIBLE);
            LogManager.getInstance().debug("ble1", "手环模式，蓝牙连接成功！");
        }
    }
    
    private void initUserInfo() {
        // Takes the current user from UserInfoManager at inflate time and keeps it in userBase.
        userBase = UserInfoManager.getInstance().getCurrentUser();
        loadAvatar(userBase.getAvatarUrl(), userBase.getSex());
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 秤模式内容布局隐藏并消
     */
    public void fadeOutScaleLayout() {
        // GONE is the band-mode state set by updateBandView, so no fade happens there.
        if(contentText.getVisibility() == View.GONE){
            return;
        }
        AnimatorUtil.cancel(fadeInAnimator);
        if (fadeOutAnimator == null) {
            // An 800 ms alpha fade of scaleLayout from 1.0 to 0.0. The listener only calls through
            // to its superclass.
            fadeOutAnimator = AnimatorUtil.createAlphaAnimator(scaleLayout, 1.0f, 0.0f, 800, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
        fadeOutAnimator.start();
    }

    /**
     * Passes the release on to the presenter.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }


    @Override
    public void updateTitleForModel(int mode, BleResponseCode ble, MainTitleLayout.ShowModel model){
        // Updates are dropped when the mode number doesn't fit the model. For example, model SCALE
        // with mode 2 returns at once, and BAND with mode 1 does the same.
        if (model == ShowModel.SCALE) {
            if (mode == 2) {
                return;
            }
            updateScaleView(ble, false);
        } else if (model == ShowModel.BAND) {
            if (mode == 1) {
                return;
            }
            updateBandView(ble, false);
        }
    }

    /**
     * Records the shown model in the static field, makes the view visible and sets the wifi layout
     * mode: 0 for scale, 1 for band.
     */
    @Override
    public void changeTitleView(BleResponseCode bleResponseCode, final MainTitleLayout.ShowModel showModel){
        LogManager.getInstance().debug("ble1", "changeTitleView，changeTitleView " + showModel);
        currentShowModel = showModel;
        // Asks BleManager for a sync one second later, whichever model is being shown.
        ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().requestSync();
            }
        }, 1000);
        this.setViewVisibility(VISIBLE);
        if (showModel == ShowModel.SCALE) {
            wifiLayout.mode = 0;
            wifiLayout.refreshVisibility();
            updateScaleView(bleResponseCode, true);
        } else if (showModel == ShowModel.BAND) {
            // Resets band progress to a count of 0 of 100 before updateBandView.
            syncProgressLayout.setProgress(100, 0);
            wifiLayout.mode = 1;
            wifiLayout.refreshVisibility();
            updateBandView(bleResponseCode, true);
        }
    }

    @Override
    public void slideOut(boolean isSetTranslationX) {
        fadeOutScaleLayout();
        isSlidOut = true;
        slideOutSet = new AnimatorSet();
        // The head layout moves left by its icon width. The running icon and wifi layout move
        // right by their own width plus a padding or radius dimension. All three run together over
        // 400 ms, linearly.
        ObjectAnimator headOa = ObjectAnimator.ofFloat(headIconLayout, "translationX", 0, - headIconLayout.getTitleHeadIconWidth());
        ObjectAnimator runningOa = ObjectAnimator.ofFloat(runningIcon, "translationX", 0, runningIcon.getWidth() + getResources().getDimensionPixelSize(R.dimen.indicator_right_padding));
        ObjectAnimator topicOa = ObjectAnimator.ofFloat(wifiLayout, "translationX", 0, wifiLayout.getWidth() + getResources().getDimensionPixelSize(R.dimen.indicator_corner_radius));
        slideOutSet.play(headOa).with(runningOa).with(topicOa);
        slideOutSet.setDuration(400);
        slideOutSet.setInterpolator(new LinearInterpolator());
        slideOutSet.start();
    }

    /**
     * 同步状态切换
     * @param syncResult 同步结果：0 超时，1 成功，2 失败
     */
    private void onSyncResult(int syncResult) {
        isSyncing = false;
        syncProgressLayout.resetProgress();
        syncProgressLayout.setIcons(R.drawable.sync, R.drawable.band, this.getResources().
                getDimensionPixelSize(R.dimen.sync_icon_size), true);

        /* 同步超时或者失败，则需把进度条和状态都进行复位。 */
        if (syncResult == 0) {
            syncTextLayout.reset();
            syncTextLayout.setSyncProgressStatusText(this.getResources().getString(R.string.synced_time_out));

        } else if (syncResult == 1) {
            // Success: the "synced" text is set, then a battery query is sent whose callback
            // writes the value into electricView, and only then is the text layout reset.
            syncTextLayout.setSyncProgressStatusText(this.getResources().getString(R.string.synced));
            LogManager.getInstance().debug("devlog", "GetPowerBleBussness basicinfo！");
            new BandElectricQuery(new ElectricQuantityCallback() {
                @Override
                public void onResult(int value) {
                    electricView.setCurrentElectricQuantity(value);
                }

            }).send();
            syncTextLayout.reset();
        } else if (syncResult == 2) {
            syncTextLayout.reset();
            syncTextLayout.setSyncProgressStatusText(this.getResources().getString(R.string.synced_failure));
        }
    }

    @Override
    public void loadAvatar(String avatarUrl, int gender) {
        // Short.valueOf("1") unboxes to 1, so gender 1 gets the boy placeholder and any other
        // value gets the girl placeholder, used both while loading and on error.
        if (gender == Short.valueOf("1")) {
            AppImageManager.getInstance().displayImage(avatarUrl, userAvatar, R.drawable.new_add_boy, R.drawable.new_add_boy);
        } else {
            AppImageManager.getInstance().displayImage(avatarUrl, userAvatar, R.drawable.new_add_girl, R.drawable.new_add_girl);
        }
        userAvatar.setSexBound(3);
    }

    @Override
    public void setElectricQuantity(int quantity) {
        electricView.setCurrentElectricQuantity(quantity);
    }

    @Override
    public void slideIn(boolean isSetTranslationX) {
        // Mirrors slideOut: each widget starts at the offset slideOut ended on. The head and
        // running icon come back to 0, while the wifi layout ends at translationX 10.
        fadeInScaleLayout();
        isSlidOut = false;
        slideInSet = new AnimatorSet();
        ObjectAnimator headOa = ObjectAnimator.ofFloat(headIconLayout, "translationX", - headIconLayout.getTitleHeadIconWidth(), 0);
        ObjectAnimator runningOa = ObjectAnimator.ofFloat(runningIcon, "translationX", runningIcon.getWidth() +
                getResources().getDimensionPixelSize(R.dimen.indicator_right_padding), 0);
        ObjectAnimator topicOa = ObjectAnimator.ofFloat(wifiLayout, "translationX", wifiLayout.getWidth() +
                getResources().getDimensionPixelSize(R.dimen.indicator_corner_radius), 10);
        slideInSet.play(headOa).with(runningOa).with(topicOa);
        slideInSet.setDuration(400);
        slideInSet.setInterpolator(new LinearInterpolator());
        slideInSet.start();
    }

    /**
     * The reverse of fadeOutScaleLayout: the same GONE guard, cancelling the opposite fade, and an
     * 800 ms fade from 0.0 to 1.0.
     */
    public void fadeInScaleLayout() {
        if(contentText.getVisibility() == View.GONE){
            return;
        }
        AnimatorUtil.cancel(fadeOutAnimator);
        if (fadeInAnimator == null) {
            fadeInAnimator = AnimatorUtil.createAlphaAnimator(scaleLayout, 0.0f, 1.0f, 800, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
        fadeInAnimator.start();
    }

    @Override
    public void onPullProgress(ShowModel showModel, BleResponseCode bleResult, int progressVal, int totalProgress) {
        // Pull feedback is shown only when the band is connected over GATT and the scale model
        // isn't showing.
        if (bleResult == BleResponseCode.BLEGATTSUCCESS && showModel != ShowModel.SCALE) {
            syncProgressLayout.setIcons(R.drawable.sync, R.drawable.band, this.getResources().
                    getDimensionPixelSize(R.dimen.sync_icon_size), false);

            // The label flips once the pull reaches the total. For example, with a total of 100, a
            // pull of 100 shows "release to sync" and a pull of 60 shows "pull to sync".
            if (progressVal >= totalProgress) {
                syncTextLayout.setSyncProgressText(this.getResources().getString(R.string.release_to_sync));
            } else {
                syncTextLayout.setSyncProgressText(this.getResources().getString(R.string.pull_to_sync));
            }
            // The two layouts take their arguments in opposite orders: the progress layout takes
            // (total, value) and the text layout takes (value, total).
            this.syncProgressLayout.setPullProgress(totalProgress, progressVal);
            this.syncTextLayout.setPullProgress(progressVal, totalProgress);
            LogManager.getInstance().debug("ble1", "onPullDowning 下拉啦拉拉...");
        }
    }


    @Override
    public void updateSyncProgress(ShowModel showModel, int allCount, int currCount) {
        // Progress counts apply only in band mode; any other model clears the ring.
        if (showModel == ShowModel.BAND) {
            syncProgressLayout.setProgress(allCount, currCount);
        } else {
            syncProgressLayout.resetProgress();
        }
    }

    @Override
    public void onSyncStateChanged(ShowModel showModel, boolean isReleaseMode, int what) {
        // While still pulling, the icons go back to band and scale without the final true flag
        // used elsewhere.
        if (!isReleaseMode) {
            this.syncProgressLayout.setIcons(R.drawable.band, R.drawable.sacle_mode,
                    this.getResources().getDimensionPixelSize(R.dimen.sync_icon_size), false);
        } else {
            // 模式不对返回
            if (showModel == ShowModel.SCALE) {
                return;
            }

            // 同步命令发完之后，本地进行40s超时计时
            if (what == 0) {
                // Each what 0 posts the timeout again; removeCallbacks on what 1 removes every
                // pending copy of the same task.
                ActivityStack.getInstance().getHandler().postDelayed(syncTimeoutTask,SYNC_TIMEOUT_MS);
                syncTextLayout.setSyncProgressText(this.getResources().getString(R.string.syncing));
                // Starts the animation only on the first sync start, so repeated what 0 events
                // don't restart it.
                if (!isSyncing) {
                    syncProgressLayout.startSyncAnimation();
                    isSyncing = true;
                }
            } else if (what == 1) {
                ActivityStack.getInstance().getHandler().removeCallbacks(syncTimeoutTask);
                // Success is reported after the timeout is removed, so the timeout can't overwrite
                // the "synced" text later. The pull progress is then set to 0 of 0 with the lock
                // flag.
                onSyncResult(1);
                this.syncProgressLayout.setPullProgress(0, 0, true);//锁定状态
            }
        }
    }
}
