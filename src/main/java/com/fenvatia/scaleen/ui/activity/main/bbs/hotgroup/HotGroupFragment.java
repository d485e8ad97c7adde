/*
 * Shows a pull-to-refresh, single-column grid of cards with a summary header, filled by requests
 * sent through OkHttpManager under tag 273, either from cache or from the network. loadCards and
 * loadSummary send requests whose callbacks replace the list and set the summary; later pages come
 * through the adapter's requestMore and are appended by cardsDetailCallback. initView must run
 * before setupRefresh, because every callback and handler uses the views and adapter it creates.
 * EventBus messages trigger refreshes, scrolls to a card, permission checks and resets. A delayed
 * scroll check records the first and last visible rows, which the scroll-to-card handler later
 * reads.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.logic.bean.weightcard.CardSummaryBean;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.card.CardDataManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.preference.DailyPostState;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist.ClockListManager;
import com.fenvatia.scaleen.ui.adapter.LoadMoreAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.dialog.LoadingDialog;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.BaseGridLayoutManager;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Besides the list callbacks, the fragment receives load-more requests from the adapter's footer
 * and user-change callbacks through resetUser.
 */
public class HotGroupFragment extends BaseFragment implements LoadMoreAdapter.OnLoadMoreListener {
    private static final String TAG = "HotGroupFragment";
    private PullToRefreshRecyclerView refreshRecyclerView;
    private HotGroupAdapter adapter;
    private RotationLoadingView loadingView;
    private LoadingDialog dialog;
    private PreLoadingGridLayoutManager layoutManager;
    /**
     * Holds the last visible adapter position. scheduleScrollCheck writes it and the
     * ScrollToCardEvent handler reads it.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * Half the span of visible rows, rounded down. It offsets a scroll target so the target row
     * lands near the middle of the screen rather than at the top.
     */
    private int halfVisibleCount;

    /**
     * Set by setupRefresh and cleared by the next successful summary response, which then scrolls
     * the list back to the top once.
     */
    private boolean scrollToTopPending;

    public static final int REQUEST_CAMERA_PERMISSION = 101;
    public static final int REQUEST_STORAGE_PERMISSION = 102;

    public static final int REQUEST_CODE_103 = 103;

    public static final int REQUEST_CODE_105 = 105;

    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;


    /**
     * Asks for the camera permission first, then the storage permission, and opens the image
     * picker only when both are already granted. Request codes 0x73 and 0x74 route the results to
     * the annotated handlers below.
     */
    private void checkPermissions() {

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Camera permission has not been granted.
            PermissionGen.needPermission(this, 0x73,Manifest.permission.CAMERA);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage permission has not been granted.
            PermissionGen.needPermission(this, 0x74, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            onCameraPermissionGranted();
        }

    }


    /**
     * Runs when storage access is denied. If the system would not show a rationale, the first
     * denial only records the never-ask flag, and any later one opens this app's system settings
     * page.
     */
    @PermissionFail(requestCode = 0x74)
    private void onStoragePermissionNeverAsk() {

        // shouldShowRequestPermissionRationale returns false when the user has chosen not to be
        // asked again. This branch therefore handles requests the system will no longer show.
        if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Example: first permanent denial, flag false, so nothing opens and the flag is set.
            // On the next denial the flag is true, so the settings screen starts.
            if (AppPreferences.isStorageNeverAsk()){
                Intent intent = new Intent();
                // NEW_TASK is added so the settings screen starts as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",getContext().getPackageName(),null));
                getActivity().startActivity(intent);
            }
            AppPreferences.setStorageNeverAsk(true);
        }

    }

    @PermissionSuccess(requestCode = 0x74)
    private void onStoragePermissionGranted() {
        // Both permissions are now held, so the picker opens with the same null, -1 and
        // empty-string arguments used after the camera grant.
        AppImageManager.getInstance().selectImage(null, -1, "");

    }

    /**
     * Works the same way as the storage handler, but uses the camera permission and its own
     * never-ask flag.
     */
    @PermissionFail(requestCode = 0x73)
    private void onCameraPermissionNeverAsk() {

        if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {
            if (AppPreferences.isCameraNeverAsk()){
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",getContext().getPackageName(),null));
                getActivity().startActivity(intent);
            }
            AppPreferences.setCameraNeverAsk(true);
        }

    }

    @PermissionSuccess(requestCode = 0x73)
    private void onCameraPermissionGranted() {
        // Always check for permission.

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage permission has not been granted.
            PermissionGen.needPermission(this, 0x74, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            AppImageManager.getInstance().selectImage(null, -1, "");

        }

    }



    /**
     * Handles the first-page response. On success it replaces the adapter's whole card list, so a
     * refresh never duplicates cards.
     */
    private ResultCallback<ArrayList<Cards>> cardsCallback = new ResultCallback<ArrayList<Cards>>() {
        @Override
        protected void onResponse(ArrayList<Cards> cards, HttpResponse2 response) {

            // Stops if the fragment has lost its activity or its view was never built, because
            // getResources and the views below need them.
            if (getActivity() == null || refreshRecyclerView == null) {
                return;
            }

            // A null payload counts as a failure, even when the response code reports success.
            if (response.getData() == null) {
                showErrorMessage(getResources().getString(R.string.bindactivity_server_busy));
                return;
            }


            // Both the transport code and the server's result code must indicate success.
            if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                loadingView.setVisibility(View.GONE);

                if (refreshRecyclerView != null) {
                    refreshRecyclerView.onRefreshComplete();
                }

                // The list is cleared before setData, so the response replaces it rather than
                // adding to it.
                adapter.clearData();
                LogManager.getInstance().debug(TAG, "getweightcardpageCallback cards size = " + cards.size());
                adapter.setData(cards);

                // Only pull-down refresh is enabled. Later pages are requested through the
                // adapter's load-more footer, so the has-more flag is reset to true.
                refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                adapter.setHasMore(true);

            } else {
                showErrorMessage(getResources().getString(R.string.bindactivity_bind_action_went_wrong));
            }
        }
    };

    /**
     * Sets the adapter's summary header whenever the request succeeds. On the first success after
     * setupRefresh, it also scrolls to the top.
     */
    private ResultCallback<CardSummaryBean> summaryCallback = new ResultCallback<CardSummaryBean>() {
        @Override
        protected void onResponse(CardSummaryBean cardSummaryBean, HttpResponse2 response) {

            // A failed summary response is dropped with no message, so the loading view stays up
            // until the other callbacks or a refresh hide it.
            if (adapter != null && response.getResponseCode() == ResponseCode.Succeed) {
                loadingView.setVisibility(View.GONE);
                adapter.setSummary(cardSummaryBean);

                if (refreshRecyclerView != null) {
                    refreshRecyclerView.onRefreshComplete();
                    if (scrollToTopPending) {
                        scrollToTopPending = false;
                        refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                }
            }

            LogManager.getInstance().debug("tubage", "createMySignBox。。。。。");
        }
    };


    /**
     * Appends a later page of cards. It decides the end of the list from the page size: fewer than
     * 21 entries while cards are already shown means there is nothing more.
     */
    private ResultCallback<ArrayList<CardsDetailBean>> cardsDetailCallback = new ResultCallback<ArrayList<CardsDetailBean>>() {
        @Override
        protected void onResponse(ArrayList<CardsDetailBean> cardsDetailBeen, HttpResponse2 response) {

            if (adapter == null) {
                return;
            }


            // Everything that follows runs while holding the adapter's monitor, so these updates
            // are serialized with any other code that locks the adapter.
            synchronized (adapter) {

                if (refreshRecyclerView != null) {
                    refreshRecyclerView.onRefreshComplete();
                }

                // The loading flag set in onLoadMoreRequested is cleared first, so the footer can
                // fire again even if the request failed.
                adapter.setLoading(false);

                if (response.getResponseCode() == ResponseCode.Succeed) {
                    loadingView.setVisibility(View.GONE);
                    if (cardsDetailBeen != null && cardsDetailBeen.size() > 0) {
                        ArrayList<Card> cardList = new ArrayList<>(cardsDetailBeen.size());
                        for (CardsDetailBean cardsDetailBean : cardsDetailBeen) {
                            // Each detail bean is converted to a Card and stays attached to it, so
                            // the adapter keeps the full detail data.
                            Card card = cardsDetailBean.toCard();
                            card.setCardsDetailBean(cardsDetailBean);
                            cardList.add(card);
                        }

                        adapter.appendData(cardList);
                    }


                    // Example: a page of 15 with cards already present turns has-more off and
                    // shows the no-newer-cards toast, while a page of 21 leaves it on. A null page
                    // also ends paging.
                    if (cardsDetailBeen == null || (cardsDetailBeen.size() < 21 && adapter.hasCards())) {
                        adapter.setHasMore(false);
                        refreshRecyclerView.onRefreshComplete();
                        adapter.notifyDataSetChanged();

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.hotgroup_no_newest_cards, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    showErrorMessage(MainApplication.mContext.getString(R.string.bindactivity_bind_action_went_wrong));
                }

            }


        }
    };


    /**
     * 滚轮刷新
     */
    private void setupRefresh() {
        // Pull-down re-fetches the first page and the summary from the network. Pull-up goes
        // through the same loadMore path as the footer.
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {

                refreshRecyclerView.setRefreshing(true);
                StatisticsUtil.onEvent("c_community_hot_refresh");

                int type = ConnectionChangedReceiver.getNetworkType(getActivity());
                // A network type of 0 or 5 is handled as offline: the no-network toast is shown
                // and the spinner stops without sending a request.
                if (type == 0 || type == 5) {

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.noNetwork), Toast.LENGTH_SHORT).show();
                    }

                    loadingView.setVisibility(View.GONE);
                    refreshRecyclerView.onRefreshComplete();
                } else {
                    loadCards(true);
                    loadSummary(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                loadMore();

                StatisticsUtil.onEvent("c_hg_newperson_pullup");
            }

        });

        // First load, also run on a RefreshEvent. It shows the spinner and marks a pending
        // scroll-to-top, then loads both requests from the network, or from forced cache when
        // offline.
        int type = ConnectionChangedReceiver.getNetworkType(getActivity());
        loadingView.setVisibility(View.VISIBLE);
        scrollToTopPending = true;

        if (type == 0 || type == 5) {
            // When offline, the spinner is hidden at once, because a cached response may not come
            // back with success.
            loadingView.setVisibility(View.GONE);
            loadCards(false);
            loadSummary(false);
        } else {

            loadCards(true);
            loadSummary(true);
        }
    }

    /**
     * Requests the next page when the network is usable. Otherwise it resets the refresh and
     * loading state so pull-up or the footer can be tried again.
     */
    private void loadMore() {
        int type = ConnectionChangedReceiver.getNetworkType(getActivity());
        if (type == 0 || type == 5) {
            loadingView.setVisibility(View.GONE);
            refreshRecyclerView.onRefreshComplete();
            adapter.setLoading(false);
            LogManager.getInstance().info("owen", "请求更多，网络异常......");
        } else {
            adapter.requestMore(cardsDetailCallback);
        }
    }


    /**
     * 群组动态 总入口滑到最顶部
     */
    public void scrollToTop() {
        // Jumps without animation, and only when the adapter has at least one item.
        if (refreshRecyclerView != null && adapter.getItemCount() > 0) {
            refreshRecyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * 上报日志:群组的打开数量
     */
    @Override
    public void beVisibleUmengReport() {
        LogManager.getInstance().warn(TAG, "上报热门页面 c_hg");
        StatisticsUtil.onEvent("c_hg");
    }


    /**
     * 滑到指定的位置
     *
     * @param position
     */
    public void scrollToPosition(int position) {
        // Ignores positions at or past the item count, and calls made before the view and adapter
        // exist.
        if (refreshRecyclerView == null || refreshRecyclerView.getRecyclerView() == null || adapter == null || adapter.getItemCount() <= position) {
            return;
        }

        // An offset of 0 puts the target item's top edge at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);

    }


    @Override
    public void onLoadMoreRequested() {

        if (adapter != null) {
            adapter.setLoading(true);
        }

        loadMore();

        StatisticsUtil.onEvent("c_hg_newperson_pullup");

    }


    /*
     * group statistic
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The clock list is refreshed on every view creation, but the layout is built only once. A
        // retained rootView is reused when the view is recreated.
        ClockListManager.getInstance().refresh();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotgroup, container, false);
            initView(rootView);
            setupRefresh();

            // Registers for account changes, which arrive through resetUser. The matching
            // unregister happens in onDestroy.
            AccountLogicManager.getInstance().registerUserListener(this);

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the views and adapter, cancels outstanding requests, then unregisters from
        // account and EventBus callbacks.
        super.onDestroy();

        StatisticsUtil.stop();
        if (adapter != null) {
            adapter.release();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
        }
        if (refreshRecyclerView != null) {
            refreshRecyclerView.release();
        }

        // Cancels outstanding requests under tag 273, the tag loadCards and loadSummary use, so
        // their callbacks do not run against released views.
        OkHttpManager.getInstance().cancelByTag(273);

        if (adapter != null) {
            adapter.destroy();
        }

        AccountLogicManager.getInstance().unregisterUserListener(this);

        // Matches the registration in initView. Because initView runs only when the view is first
        // inflated, the two calls stay paired.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessages.CardsListEvent<CardsDetailBean> event) {
        if (event.getData() != null && event.getData().size() > 0) {
            if (refreshRecyclerView != null) {
                refreshRecyclerView.onRefreshComplete();
            }

            if (adapter != null) {
                if (event.getData().size() >= 21) {
                    adapter.setHasMore(true);
                } else {
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            if (adapter != null) {
                adapter.setHasMore(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to PermissionGen, which dispatches them by request code to the
        // @PermissionSuccess and @PermissionFail methods above.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();

        // A dialog is created only when CardDataManager's status is non-zero.
        if (CardDataManager.getInstance().getStatus() != 0) {
            LogManager.getInstance().info(TAG, "onResume");
            dialog = HotgroupDialogHelper.create(getActivity());
        }

        // Today's date is formatted the same way as the stored date. The cards are reloaded at
        // most once for each new date while the daily-post state is enabled and shows a different
        // last date.
        String currentDate = DateUtils2.formatDateStr(new Date(System.currentTimeMillis()));
        if (DailyPostState.isEnabled() && !DailyPostState.getLastDate().equals(currentDate)) {
            int type = ConnectionChangedReceiver.getNetworkType(getActivity());
            if (type == 0 || type == 5) {
                // onResume can run before initView in some paths, so loadingView is null-checked
                // here.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                loadCards(false);
            } else {
                loadCards(true);
            }

        }

        StatisticsUtil.onEvent("c_hg_pv");
    }

    @Override
    public void resetUser(UserBase user, AccountLogicManager.USER_ACTION_TYPE type) {
        // Only a RESET action clears the adapter. Other account actions leave the list unchanged.
        if (type == AccountLogicManager.USER_ACTION_TYPE.RESET) {
            if (adapter != null) {
                adapter.reset();
            }
        }
    }

    /**
     * Loads the first page of cards. The flag chooses between forced-cache and forced-network
     * requests, and both use request id 500 under tag 273.
     */
    public void loadCards(boolean fromNetwork) {
        if (fromNetwork == false) {

            OkHttpManager.getInstance().requestWithCacheType(273, cardsCallback, 500, CacheType.forcecache);

        } else {
            OkHttpManager.getInstance().requestWithCacheType(273, cardsCallback, 500, CacheType.forcenetwork);

        }
    }

    /**
     * Loads the summary using request id 501, with the same tag and cache choice as loadCards.
     */
    public void loadSummary(boolean fromNetwork) {
        if (fromNetwork == false) {

            OkHttpManager.getInstance().requestWithCacheType(273, summaryCallback, 501, CacheType.forcecache);

        } else {
            OkHttpManager.getInstance().requestWithCacheType(273, summaryCallback, 501, CacheType.forcenetwork);

        }
    }

    /**
     * 延迟记录当前可见的首尾位置
     *
     * @param delay
     */
    public void scheduleScrollCheck(int delay) {
        // The check is delayed so the layout can settle after a scroll-state change or a jump. It
        // posts through ActivityStack rather than this fragment's view.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (refreshRecyclerView == null) {
                    return;
                }

                RecyclerView.LayoutManager rmanager = refreshRecyclerView.getRecyclerView().getLayoutManager();
                if (rmanager instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) rmanager;
                    lastVisiblePosition = manager.findLastVisibleItemPosition();
                    firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    // Example: first 2 and last 8 give (8 - 2) / 2 = 3.
                    halfVisibleCount = (lastVisiblePosition - firstVisiblePosition) / 2;
                    LogManager.getInstance().debug("owen", "onScrollStateChangedssssssss :" + lastVisiblePosition + " first:" + firstVisiblePosition);
                }
            }
        }, delay);
    }


    /***
     * 错误提示
     */
    private void showErrorMessage(String s) {
        // The toast is skipped for an invalid message or a finishing activity, but the refresh and
        // loading state are reset in either case.
        if (CommonUtils.isValid(s) && getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
        if (refreshRecyclerView.isRefreshing()) {
            refreshRecyclerView.onRefreshComplete();
        }
        loadingView.setVisibility(View.GONE);
    }

    private void initView(View view) {
        refreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.hotgroup_recyclerview);
        loadingView = (RotationLoadingView) view.findViewById(R.id.hotgroup_loadingview);


        // A single column, with about 200dp of extra layout space so rows beyond the screen are
        // laid out in advance.
        layoutManager = new PreLoadingGridLayoutManager(getActivity(), 1, AppDeviceUtils.dpToPxWithContext(getActivity(), 200f));


        refreshRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceItemDecoration(AppDeviceUtils.dpToPxWithContext(getActivity(), 6.0f), false));
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new HotGroupAdapter();
        // The adapter calls back into onLoadMoreRequested when its footer needs another page.
        adapter.setOnLoadMoreListener(this);
        refreshRecyclerView.getRecyclerView().setAdapter(adapter);


        refreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // Every scroll-state change reschedules the visible-range check 40 ms later.
                scheduleScrollCheck(40);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Registers for EventBus messages. It runs once, when the view is first built.
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void onEvent(EventBusMessages.RefreshEvent refreshEvent) {
        // Repeats the whole first-load sequence, including the spinner and the pending scroll to
        // the top.
        setupRefresh();
    }

    @Subscribe
    public void onEvent(EventBusMessages.ScrollToCardEvent event) {
        // The event's position is divided by 3 and shifted by 3 or 4 depending on its type, which
        // gives the list row to bring into view.
        int position = event.getPosition();
        LogManager.getInstance().debug("owen", "ScrollToCardEvent，position:" + position);
        if (event.getType() == 1) {
            // Example: position 10 with type 1 gives 10 / 3 + 3 = 6. If rows 0 to 4 are visible
            // with halfVisibleCount 2, the list scrolls to 6 - 2 = 4.
            int goPosition = position / 3 + 3;
            if (firstVisiblePosition > goPosition || lastVisiblePosition < goPosition) {
                // The start is clamped at 0, so a target near the top does not produce a negative
                // position.
                int scrollPosition = goPosition - halfVisibleCount >= 0 ? goPosition - halfVisibleCount : 0;
                scrollToPosition(scrollPosition);
            }
        } else if (event.getType() == 2) {
            int goPosition = position / 3 + 4;
            if (firstVisiblePosition > goPosition || lastVisiblePosition < goPosition) {
                int scrollPosition = goPosition - halfVisibleCount >= 0 ? goPosition - halfVisibleCount : 0;
                scrollToPosition(scrollPosition);
            }
        }
        // The visible range is re-recorded after the jump, so later events compare against the new
        // rows.
        scheduleScrollCheck(50);
    }


    @Subscribe
    public void onEvent(EventBusMessages.PermissionRequestEvent permissionRequestEvent) {
        checkPermissions();
    }


    @Subscribe
    public void onEvent(EventBusMessages.SettingChangedEvent event) {
        // Only a setting change of type 2 resets the adapter.
        if (event.getType() == 2) {
            if (adapter != null) {
                adapter.reset();
            }
        }
    }

    /**
     * A grid layout manager that reports a fixed amount of extra layout space, so RecyclerView
     * builds rows beyond the visible area before they scroll in.
     */
    public class PreLoadingGridLayoutManager extends BaseGridLayoutManager {


        /**
         * Extra space in pixels. The constructor always replaces the -1 start value.
         */
        private int extraLayoutSpace = -1;

        public PreLoadingGridLayoutManager(Context context, int spanCount, int extraLayoutSpace) {
            super(context, spanCount);

            this.extraLayoutSpace = extraLayoutSpace;

        }

        /**
         * Changes the extra space. The new value takes effect on the next layout pass, when
         * getExtraLayoutSpace is read again.
         */
        public void setExtraLayoutSpace(int extraLayoutSpace) {
            this.extraLayoutSpace = extraLayoutSpace;
        }

        /**
         * 预加载
         *
         * @param state
         * @return
         */
        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {

            // The same space is returned for every layout state, whether or not a scroll is in
            // progress.
            return extraLayoutSpace;
        }

    }


}
