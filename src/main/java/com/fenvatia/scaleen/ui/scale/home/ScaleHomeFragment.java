/*
 * Runs the scale home screen: a scrolling column of head, report, target, ad and bottom cards,
 * kept current by EventBus events, account-manager callbacks and a presenter. Most of these paths
 * funnel into showLoading, which reloads the head card, redraws the report chart and updates the
 * target card. onViewCreated runs initCards, which registers the listeners only the first time,
 * and onDestroy removes each of those registrations again. The resumed flag, set in onResume and
 * cleared in onPause, controls whether weight changes refresh the cards and is what isShow
 * reports. A baby-mode guide is scheduled through two 500 ms delays once the bottom card reports
 * full alpha.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeighingLayout;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appdata.AppDataManager;

import guide.main.MainGuideController;

import timber.log.Timber;

/**
 * 秤主页
 */
public class ScaleHomeFragment extends BaseFragment implements TargetCardContract.TargetCardView,
        AccountLogicManager.AccountActionListener, AccountLogicManager.DataChangeListener {

    /**
     * The six view fields are filled by ScaleHomeFragment_ViewBinding and reset to null by its
     * unbind. This is why later code checks several of them for null.
     */
    @BindView(R.id.card_head)
    ScaleHomeHeadCard headCard;
    @BindView(R.id.card_report)
    ScaleHomeReportCard reportCard;
    @BindView(R.id.card_target)
    ScaleHomeTargetCard targetCard;
    @BindView(R.id.card_advertisement)
    ScaleHomeAdCard adCard;
    @BindView(R.id.card_bottom)
    ScaleHomeBottomCard bottomCard;
    @BindView(R.id.mainNestedScrollView)
    NestedScrollView mScrollView;
    /**
     * Built in onCreate before super.onCreate and passed to setPresenter, then cleared in
     * onDestroy.
     */
    private ScaleHomePresenter presenter;

    /**
     * Created lazily by showGuideIfNeeded. Once it is non-null, that method returns at once, so
     * guide scheduling happens at most once per fragment instance.
     */
    private MainGuideController guideHelper;

    /**
     * Hidden overlay attached to the activity's decor view rather than to this fragment's layout.
     */
    public WeighingLayout weighingLayout;

    private boolean resumed;


    /**
     * The null check stops a second overlay from being added when onViewCreated runs again on the
     * cached root view.
     */
    private void addWeighingLayout() {
        if (weighingLayout == null) {
            weighingLayout = new WeighingLayout(getActivity());
            weighingLayout.setVisibility(View.GONE);
            ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
            decor.addView(weighingLayout);
        }
    }

    private void initCards() {
        // EventBus registration doubles as the first-run marker. When the view is created again,
        // the fragment is already registered, so the subscriptions and account listeners are not
        // added twice.
        boolean firstInit = !EventBus.getDefault().isRegistered(this);
        if (firstInit) {
            EventBus.getDefault().register(this);

            targetCard.registerEventBus();
        }
        // Runs every time; the head card adds its status fragment only when no fragment tagged
        // "title" exists yet.
        headCard.setFragmentManager(getChildFragmentManager());
        addWeighingLayout();
        if (firstInit) {
            AccountLogicManager.getInstance().addActionListener(this);
            AccountLogicManager.getInstance().addDataChangeListener(this);
        }
        if (adCard != null) {
            adCard.loadAds();
        }
    }

    /**
     * Reached from onDataChanged 300 ms after a successful cloud load; it performs the normal
     * showLoading refresh.
     */
    private void refreshAfterSync() {
        showLoading();
    }

    /**
     * Runs from a delayed post, so it gives up if the controller, the card or the activity is
     * gone. The guide is shown only while the baby-mode section is visible.
     */
    private void showBabyModeGuide() {
        if (guideHelper == null || bottomCard == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ConstraintLayout view = bottomCard.findViewById(R.id.cl_body_babymode);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            guideHelper.show(view);
        }
    }

    /**
     * Scrolls down 2000 dp converted to pixels, which NestedScrollView clamps to its maximum
     * scroll, then shows the guide 500 ms later.
     */
    private void scrollToBabyModeGuide() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, AppDeviceUtils.dpToPxFromApp(2000));
            ActivityStack.getInstance().postDelayed(() -> showBabyModeGuide(), 500);
        }
    }

    /**
     * A null current user counts as a non-baby, so the target card is shown and refreshed.
     */
    private void updateTargetCard() {
        UserBase userInfo = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userInfo != null && userInfo.isBaby()) {
            targetCard.setVisibility(View.GONE);
        } else {
            targetCard.setVisibility(View.VISIBLE);
            targetCard.refreshTarget();
        }
    }

    /**
     * Creates the controller, checks the guide preference stored under the controller's tag, then
     * posts a scroll that itself posts the display, putting the guide about one second after this
     * call. Any exception is logged instead of rethrown.
     */
    private void showGuideIfNeeded() {
        if (guideHelper != null) {
            return;
        }
        try {
            if (guideHelper == null && getActivity() != null) {
                guideHelper = new MainGuideController(getActivity());
            }
            if (!AppDataManager.getInstance().getGuidePreferences().isGuideNeedShow(guideHelper.getTag())) {
                return;
            }
            ActivityStack.getInstance().postDelayed(() -> scrollToBabyModeGuide(), 500);
        } catch (Exception e) {
            LogManager.getInstance().error(ScaleHomeFragment.class.getSimpleName(), "引导异常 ：" + e.getMessage());
        }
    }

    /**
     * The shared refresh for all cards. It does nothing when the activity is detached or
     * finishing, because delayed posts and events can arrive late.
     */
    @Override
    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        headCard.refreshData();
        reportCard.refreshChart();
        updateTargetCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageIconEvent(EventBusMessages.MessageIconEvent event) {
        headCard.updateMessageIcon(event.isShowIcon());
        showLoading();
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so this may run off the
     * main thread.
     */
    @Subscribe
    public void onHeadRefreshEvent(EventBusMessages.UserInfoRefreshEvent event) {
        if (event != null) {
            headCard.refreshUser();
        }
    }

    /**
     * Refreshes only while resumed, or when the host is BindMyDeviceInfoActivity. The log line
     * reads event.getWeightInfo() directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightChangeEvent(EventBusMessages.WeightChangeEvent event) {
        if (resumed || getActivity() instanceof BindMyDeviceInfoActivity) {
            Timber.e("tomas:home presenter onChangeWeight !"+event.getWeightInfo().getWeight());
            showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotEvent(EventBusMessages.WeightMessageEvent event) {
        if(event != null) {
            headCard.refreshMessageRedDot();
        }
    }

    /**
     * updateMessageIcon(false) rechecks whether any Wi-Fi scale is still bound before hiding the
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMessageIconEvent(EventBusMessages.DeviceUnbindEvent event) {
        if(event != null) {
            headCard.updateMessageIcon(false);
        }
    }

    @Override
    public boolean isShow() {
        return resumed;
    }

    /**
     * The guide is triggered only when alpha is exactly 1 (an exact float comparison). Values
     * such as 0.999f do not trigger it.
     */
    @Override
    public void updateBabyMode(boolean isBaby, float alpha) {
        // When not in baby mode, the bottom card goes back to report mode whatever the alpha is.
        if (bottomCard == null) {
            return;
        }
        if (isBaby) {
            bottomCard.updateBabyMode(alpha);
            if (alpha == 1) {
                showGuideIfNeeded();
            }
        } else {
            bottomCard.showReportMode();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = new ScaleHomePresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    /**
     * The root view is inflated once and reused, so later calls return the same, already bound
     * hierarchy. Inflating with a null parent drops any layout params the container would supply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_scale, null);
            bindViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.clear();
        if (targetCard != null) {
            targetCard.unregisterEventBus();
        }
        AccountLogicManager.getInstance().removeActionListener(this);
        AccountLogicManager.getInstance().removeDataChangeListener(this);
        if (adCard != null) {
            adCard.pauseAds();
        }
    }

    /**
     * Delivered on the posting thread, since no thread mode is given.
     */
    @Subscribe
    public void onEvent(EventBusMessages.UserUnitChangedEvent event) {
        showLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Timber.d("kelvo:onPause....");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Timber.d("kelvo:onResume....");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogManager.getInstance().debug("mira", "ScaleHomeFragment onViewCreated!!!");
        initCards();
        updateTargetCard();
        presenter.bindContext(getContext());
    }

    /**
     * The action type is ignored: any user action reloads the presenter's data first and then
     * refreshes the cards.
     */
    @Override
    public void onUserAction(UserBase user, AccountLogicManager.USER_ACTION_TYPE type) {
        LogManager.getInstance().debug("mira", "ScaleHomeFragment resetUser 切換用戶 切換用戶!!!");
        presenter.loadData();
        showLoading();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * Failed loads are ignored; a successful load triggers a refresh 300 ms later.
     */
    @Override
    public void onDataChanged(boolean isLoadedSuccessed) {
        if (!isLoadedSuccessed) {
            return;
        }
        LogManager.getInstance().debug("mira", "loadedDataFromCloud !!!");
        ActivityStack.getInstance().postDelayed(() -> refreshAfterSync(), 300);
    }

    /**
     * Every weight change refreshes the cards, whatever the data source.
     */
    @Override
    public void onWeightChanged(WeightType dataSource) {
        showLoading();
    }


}
