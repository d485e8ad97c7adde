/*
 * Shows the current user's weight records in a single-column list. The list is built by merging a
 * server fetch with locally stored records, and the user can confirm or reject flagged entries or
 * clear a day's entries. initView must run before initData, because the fetch callbacks read the
 * user, helper and adapter that initView creates. Every change to the list goes through the one
 * wifiWeightInfos list, which the adapter also holds, and is followed by notifyDataSetChanged. A
 * confirmed entry is saved, written back locally and pushed to the enabled health services; a
 * rejected entry is removed from the list.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.db.UserRecordQuery;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.http.weight.WeightHttpApi;
import com.fenvatia.scaleen.logic.shealth.SHealthDataController;
import com.fenvatia.scaleen.logic.shealth.SHealthRequestManager;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageDataHelper;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.scale.BodyDetailActivity;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WeightMessageAcivity extends FenvatiaBaseActivity implements WeightMessageView {

    private final String tag = "WeightMessageAcivity";
    /**
     * Shared by reference with the adapter, so it holds both data entries and the day title cards
     * that createTitleHead inserts.
     */
    private ArrayList<WifiWeightInfo> wifiWeightInfos = new ArrayList();
    private PullToRefreshRecyclerView refreshRecyclerView;
    private RotationLoadingView loadingView;

    private View noMessageTip;
    private UserBase user;
    private WifiWeightAdapter adapter;
    private WeightMessageDataHelper weightMessageManager;
    private FitbitManager fitbitManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        setContentView(R.layout.weight_message_activity);
        // initView creates the user, helper and adapter that the network callbacks started by
        // initData depend on, so this order must be kept.
        initView();
        initData();
    }

    /**
     * Requests the server's records for the current user's PUId. On success the list is rebuilt
     * from the local records plus the server records; on failure only the local records are used.
     * Both paths end in httpCallBackRefresh, which hides the loading view and redraws.
     */
    private void loadWifiWeightInfos() {
        new WeightHttpApi().getWifiWeightInfos(String.valueOf(UserInfoManager.getInstance().getCurrentUserInfo().getPUId()))
                .subscribe(new Observer<ArrayList<WifiWeightInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<WifiWeightInfo> wifiWeightInfoArrayList) {
                        ArrayList<WifiWeightInfo> obtain = null;

                        // Emptied before refilling, so entries from an earlier load are not kept
                        // alongside the new ones.
                        wifiWeightInfos.clear();
                        // Reads the stored records for this user's id. A null or empty result
                        // leaves the list empty, and the merge below then works on the server list
                        // alone.
                        obtain = (ArrayList<WifiWeightInfo>) new UserRecordQuery(
                                1, new Object[]{user.getUserId()}).listAll(WifiWeightInfo.class);
                        if (obtain != null) {
                            if (obtain.size() > 0) {
                                LogManager.getInstance().debug(tag, "wifiWeightInfoArrayList size = " + obtain.size());
                                wifiWeightInfos.addAll(obtain);
                            }
                        }
                        // Merges the server list into the shared list that now holds the local
                        // records. The adapter only sees the result once httpCallBackRefresh
                        // notifies it.
                        weightMessageManager.mergeWeightList(wifiWeightInfoArrayList, wifiWeightInfos);

                        LogManager.getInstance().debug(tag, " list size = " + wifiWeightInfos.size());
                        httpCallBackRefresh();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a failed request the stored records alone are added and shown; no
                        // merge step runs.
                        LogManager.getInstance().debug(tag, "onFailure");
                        //!<获取wifiWeightInfos 数据
                        ArrayList<WifiWeightInfo> obtain = (ArrayList<WifiWeightInfo>) new UserRecordQuery(
                                1, new Object[]{user.getUserId()}).listAll(WifiWeightInfo.class);
                        if (obtain != null) {
                            if (obtain.size() > 0) {

                                wifiWeightInfos.addAll(obtain);
                            }
                        }
                        httpCallBackRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Pushes one confirmed weight to Fitbit, Google Fit and S Health. Every target requires the
     * current user's PUId to be 0. Fitbit and Google Fit also require their per-user enable flag
     * to equal 1. S Health requires the app to be installed and the weight to be non-null.
     */
    private void syncToThirdParty(WeightInfo weightInfo) {
        if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1) {
            if (user.getPUId() == 0) {
                LogManager.getInstance().debug(tag, "post data to fitbit");
                fitbitManager.syncWeight(weightInfo);
            }
        }

        //同步数据到google fit
        if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1) {
            if (user.getPUId() == 0) {
                LogManager.getInstance().debug(tag, "post Manually data to google fit");
                // Google Fit and S Health take lists, so the single weight is wrapped in a
                // one-element list.
                List<WeightInfo> mWeightInfos = new ArrayList<>();
                mWeightInfos.add(weightInfo);
                GoogleFitManager.getInstance(this).syncDataToGoogleFit(mWeightInfos);
            }
        }

        //同步体重信息到S Health
        if (SHealthDataController.isSHealthInstalled() && user.getPUId() == 0) {
            LogManager.getInstance().debug(tag, "weightInfo = " + weightInfo);
            if (weightInfo != null) {
                List<WeightInfo> mWeightInfos = new ArrayList<>();
                mWeightInfos.add(weightInfo);
                SHealthRequestManager.requestPermission(1, mWeightInfos);
            }
        }
    }

    /**
     * Binds the views and creates the state the callbacks use: the current user, the data helper
     * and the adapter bound to the shared list.
     */
    private void initView() {

        ViewGroup parent = findViewById(R.id.weight_message_title);
        // Pads the title bar down by the status bar height, because onCreate made the status bar
        // translucent and the title would otherwise sit under it.
        parent.setPadding(0, ScreenHelper.getStatusBarHeight(MainApplication.mContext), 0, 0);

        loadingView = (RotationLoadingView) findViewById(R.id.weight_message_loadingview);
        // The loading indicator stays visible until httpCallBackRefresh hides it after the fetch
        // finishes.
        loadingView.setVisibility(View.VISIBLE);

        noMessageTip = findViewById(R.id.no_message_tip);

        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.weight_message_recyclerview);
        refreshRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // A staggered grid with one span lays the items out as a single vertical column.
        refreshRecyclerView.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Pull-to-refresh is disabled, so the list is filled only by the load started from
        // initData.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        weightMessageManager = new WeightMessageDataHelper();
        // The adapter keeps this same list object, so later edits to wifiWeightInfos appear after
        // a notify call without handing over a new list.
        adapter = new WifiWeightAdapter(wifiWeightInfos, WeightMessageAcivity.this);
        refreshRecyclerView.getRecyclerView().setAdapter(adapter);
    }


    /**
     * Ends the refresh state and hides the loader, then either shows the empty tip or inserts day
     * title cards and redraws. The title cards go into the shared list before the notify, so the
     * adapter counts them as items.
     */
    public void httpCallBackRefresh() {
        refreshRecyclerView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        // Checked before titles are added, so an empty result never gets title cards.
        if (wifiWeightInfos.size() == 0) {
            noMessageTip.setVisibility(View.VISIBLE);
        } else {
            createTitleHead();
            adapter.notifyDataSetChanged();
        }


    }

    public void initData() {
        loadWifiWeightInfos();
        // fitbitManager is read only in syncToThirdParty, which runs from a confirm response and
        // not from the load.
        fitbitManager = new FitbitManager(this);
    }


    @Override
    public void goToBodyDetail(WeightChart weightChart) {
        // A null chart is ignored; otherwise the detail screen opens on its INDEX_BMI page.
        if (weightChart == null) return;
        BodyDetailActivity.to(this, weightChart, BodyDetailActivity.INDEX_BMI);
    }

    @Override
    public void clearOneDayMessage(int index, WifiWeightInfo wifiWeightInfo) {
        // Skips the call when the helper or entry is missing or the index is past the end of the
        // list. removeSameDay gets the index, the entry's createTime and the shared list, and the
        // empty tip appears if nothing is left afterwards.
        if (weightMessageManager != null && wifiWeightInfo != null && index < wifiWeightInfos.size()) {
            weightMessageManager.removeSameDay(index, wifiWeightInfo.getCreateTime(), wifiWeightInfos);
            adapter.notifyDataSetChanged();
            if (wifiWeightInfos == null || wifiWeightInfos.size() == 0) noMessageTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the user's answer for the entry's weightId to the server: 1 when selected is true, 2
     * otherwise. The call needs a non-empty key and an index inside the list. A response counts as
     * success only with a non-null result, a result code of 0 and non-null data; anything else, or
     * an error, shows the ym_nonet toast.
     */
    @Override
    public void comfirmAccurate(final boolean selected, final int index, final WifiWeightInfo wifiWeightInfo) {

        if (weightMessageManager != null && wifiWeightInfo != null && !CommonUtils.isNullOrEmpty(wifiWeightInfo.getKey()) && index < wifiWeightInfos.size()) {

            int boolValue = selected ? 1 : 2;
            new WeightHttpApi().confirmAccurate(String.valueOf(wifiWeightInfo.getWeightId()), String.valueOf(boolValue)).subscribe(new Observer<HttpResponse<WeightInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HttpResponse<WeightInfo> weightInfoHttpResponse) {

                    if (weightInfoHttpResponse != null && weightInfoHttpResponse.getResult() != null && weightInfoHttpResponse.getResult().getCode() == 0 && weightInfoHttpResponse.getData() != null) {
                        if (selected) {
                            WeightInfo backWeightInfo = weightInfoHttpResponse.getData();
                            if (backWeightInfo == null) {
                                LogManager.getInstance().debug(tag, "backWeightInfo = " + backWeightInfo);
                                return;
                            }
                            // The server's weight is marked as synced and saved, then copied into
                            // the list entry with clone so the card shows the confirmed values.
                            backWeightInfo.setSyncCloud(true);
                            weightMessageManager.saveBodyWeight(backWeightInfo);
                            wifiWeightInfo.clone(backWeightInfo);
                            // Card type 11 is set when the returned fat is exactly 0.0, and 10
                            // otherwise. The adapter uses this number as the view type, so it
                            // decides which holder draws the card.
                            if (backWeightInfo.getFat() == 0.0f) {
                                wifiWeightInfo.setLocalCardType(11);
                            } else {
                                wifiWeightInfo.setLocalCardType(10);
                            }
                            // The message type is reset to 0 before the entry is written back
                            // through updateLocalInfo.
                            wifiWeightInfo.setWeightMessageType(0);
                            weightMessageManager.updateLocalInfo(wifiWeightInfo);
                            LogManager.getInstance().info(tag, "weightmessage 确认了第 " + index + " 条无脂肪数据 " + (index < wifiWeightInfos.size() ? wifiWeightInfos.get(index)
                                    .getKey() : "") + " " + wifiWeightInfo.getKey());
                            // The third-party push uses the entry converted back to a WeightInfo
                            // after the clone.
                            syncToThirdParty(wifiWeightInfo.changeToWeightInfo());

                        } else {
                            LogManager.getInstance().info(tag, "weightmessage 否认了第 " + index + " 条无脂肪数据 " + (index < wifiWeightInfos.size() ? wifiWeightInfos.get(index)
                                    .getKey() : "") + " " + wifiWeightInfo.getKey());
                            // The position is looked up with indexOf instead of using index, since
                            // the list can be edited, for example through clearOneDayMessage,
                            // while the request is in flight.
                            weightMessageManager.removeTarget(wifiWeightInfos.indexOf(wifiWeightInfo), wifiWeightInfo, wifiWeightInfos);
                        }
                        // One redraw covers both outcomes: the updated card or the removed one.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(getString(R.string.ym_nonet));
                    }


                }

                @Override
                public void onError(Throwable t) {
                    showToast(getString(R.string.ym_nonet));

                }

                @Override
                public void onComplete() {

                }
            });


        }
    }

    /**
     * Follows the same flow as comfirmAccurate but calls confirmFuzzy. Here the fat check for the
     * card type reads the entry after the clone, which carries the returned values.
     */
    @Override
    public void comfirmFuzzy(final boolean selected, final int index, final WifiWeightInfo wifiWeightInfo) {
        if (weightMessageManager != null && wifiWeightInfo != null && !CommonUtils.isNullOrEmpty(wifiWeightInfo.getKey()) && index < wifiWeightInfos.size()) {

            int boolValue = selected ? 1 : 2;
            new WeightHttpApi().confirmFuzzy(String.valueOf(wifiWeightInfo.getWeightId()), String.valueOf(boolValue))
                    .subscribe(new Observer<HttpResponse<WeightInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpResponse<WeightInfo> weightInfoHttpResponse) {

                            if (weightInfoHttpResponse != null && weightInfoHttpResponse.getResult() != null && weightInfoHttpResponse.getResult().getCode() == 0 && weightInfoHttpResponse.getData() != null) {

                                if (selected) {
                                    WeightInfo backWeightInfo = weightInfoHttpResponse.getData();
                                    if (backWeightInfo == null) {
                                        LogManager.getInstance().debug(tag, "backWeightInfo = " + backWeightInfo);
                                        return;
                                    }
                                    LogManager.getInstance().debug(tag, "comfirmFuzzy backWeightInfo = " + backWeightInfo.toString());
                                    backWeightInfo.setSyncCloud(true);
                                    weightMessageManager.saveBodyWeight(backWeightInfo);
                                    wifiWeightInfo.clone(backWeightInfo);
                                    wifiWeightInfo.setWeightMessageType(0);
                                    if (wifiWeightInfo.getFat() == 0.0f) {
                                        wifiWeightInfo.setLocalCardType(11);
                                    } else {
                                        wifiWeightInfo.setLocalCardType(10);
                                    }
                                    weightMessageManager.updateLocalInfo(wifiWeightInfo);
                                    //</进行第三方平台同步操作
                                    LogManager.getInstance().debug(tag, "weightmessage 确认了第 " + index + " 条不精准匹配 " + (index < wifiWeightInfos.size() ? wifiWeightInfos
                                            .get(index).getKey() : "") + " " + wifiWeightInfo.getKey());
                                    syncToThirdParty(wifiWeightInfo.changeToWeightInfo());

                                } else {
                                    LogManager.getInstance().debug(tag, "weightmessage 否认了第 " + index + " 条不精准匹配 " + (index < wifiWeightInfos.size() ? wifiWeightInfos
                                            .get(index)
                                            .getKey() : "") + " " + wifiWeightInfo.getKey());
                                    // The whole list is logged before and after the removal, one
                                    // line per entry.
                                    for (WifiWeightInfo temp : wifiWeightInfos) {
                                        LogManager.getInstance().debug(tag, "delete list info before = " + temp.toString());
                                    }
                                    weightMessageManager.removeTarget(wifiWeightInfos.indexOf(wifiWeightInfo), wifiWeightInfo, wifiWeightInfos);
                                    for (WifiWeightInfo temp : wifiWeightInfos) {
                                        LogManager.getInstance().debug(tag, "delete list info after= " + temp.toString());
                                    }
                                }

                                adapter.notifyDataSetChanged();

                            } else {
                                showToast(getString(R.string.ym_nonet));
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            showToast(getString(R.string.ym_nonet));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
    }

    /**
     * Inserts a title card in front of the first entry of each day.
     */
    public void createTitleHead() {
        // Starting at Integer.MAX_VALUE gives the first entry a title. After that, a title is
        // inserted whenever an entry's day number is smaller than the previous entry's, which fits
        // a list ordered newest first. Example: day numbers 20, 20, 19 become T, 20, 20, T, 19.
        int time = Integer.MAX_VALUE;
        for (int i = 0; i < wifiWeightInfos.size(); i++) {
            WifiWeightInfo info = wifiWeightInfos.get(i);
            if (time > DateUtils2.getDateNum(info.getCreateTime())) {
                WifiWeightInfo title = new WifiWeightInfo();
                title.setCreateTime(info.getCreateTime());
                // Card type 15 marks a title. It carries only the creation time of the day it
                // heads.
                title.setLocalCardType(15);
                // Inserting at i moves the current entry to i+1. The next pass visits that entry
                // again, but time already equals its day number, so no second title is added and
                // the title itself is never tested.
                wifiWeightInfos.add(i, title);
            }
            time = DateUtils2.getDateNum(info.getCreateTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Clearing the adapter's items also empties wifiWeightInfos, since both hold the same
            // list. The WeightMessageEvent is then posted on the default EventBus.
            adapter.clearItems();
        }
        EventBus.getDefault().post(new EventBusMessages.WeightMessageEvent());
    }
}
