/*
 * Shows the device groups the user can bind, fetched from the account HTTP service. onCreate
 * clears stored bind info, then initView builds the content area in code: a spinner, a
 * RecyclerView backed by ScalesListAdapter, and an error panel with a retry button. It then starts
 * loadScaleList. The result either hides the spinner and hands the list to the adapter, or shows
 * the error panel through showError. Retry, when the network is connected, switches back to the
 * spinner and requests again. Tapping a group opens the bind flow for that group's id.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.LocationHelper;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import com.fenvatia.utils.log.LogManager;
import navigation.BindNavigator;

public class BindDeviceListActivity
    extends FenvatiaBaseActivity
    implements ScalesListAdapter.OnBindClickListener {

  private final String TAG = "BindDeviceListActivity";
  private ScalesListAdapter adapter;
  private RecyclerView recyclerView;
  private LinearLayout contentLayout;
  private RotationLoadingView loadingView;
  private HotgroupCardColorBlockLayout resetButton;
  int selectedIndex = -1;
  private LinearLayout noWifiLayout;
  private TextView errorText;
  AccountHttpManager httpService;
  private static LocationHelper helper;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout only provides the title and a content container; everything shown inside content
    // is built below.
    setContentView(R.layout.activity_bbs);

    // Stored bind info is cleared each time this screen is created, before anything loads.
    ScalePrefs.clearBindInfo();

    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  public void initView() {
    SystemBarUtils.setTranslucentStatus(this);
    SystemBarUtils.setSystemUiFlags(this, true);
    ViewGroup layout = findViewById(R.id.main_bbs_iew);
    layout.setBackgroundResource(R.color.bg_gray);

    CustomTitleView title = (CustomTitleView) findViewById(R.id.title);
    title.setTitleResource(getString(R.string.bind_device_setting));

    contentLayout = (LinearLayout) findViewById(R.id.content);
    // Clears whatever the layout put in content, so the vertical stack is exactly spinner, list,
    // error panel, in the order they are added.
    contentLayout.removeAllViews();
    loadingView =
        new RotationLoadingView(BindDeviceListActivity.this);
    // 25dp by 25dp, converted to pixels for the current screen density.
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(AppDeviceUtils.dpToPx(25f),
            AppDeviceUtils.dpToPx(25f));
    loadingView.setLayoutParams(lp);

    contentLayout.setBackgroundResource(R.color.bg_gray);
    // CENTER keeps the spinner in the middle while loading; onNext switches to top-left once rows
    // arrive.
    contentLayout.setGravity(Gravity.CENTER);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.addView(loadingView);

    httpService = new AccountHttpManager();

    recyclerView = new RecyclerView(BindDeviceListActivity.this);
    contentLayout.addView(recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(BindDeviceListActivity.this));
    adapter = new ScalesListAdapter(recyclerView.getContext());
    recyclerView.setAdapter(adapter);
    adapter.setOnBindClickListener(this);

    // Replaces the bg_gray background set a few lines above with bg_color.
    contentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

    loadScaleList();

    noWifiLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bind_no_wifi_layout, null);
    resetButton = (HotgroupCardColorBlockLayout) noWifiLayout.findViewById(R.id.bind_no_wifi_reset_btn);
    errorText = noWifiLayout.findViewById(R.id.bind_error_txt);
    contentLayout.addView(noWifiLayout);
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view){
        // With no connection the tap does nothing and the error panel stays visible.
        if(NetworkUtils.isNetworkConnected(getApplicationContext())){
          LogManager.getInstance().debug(TAG, "tttt:bind_no_wifi_reset_btn click:!!!");
          hideNoWifiLayout();
          loadScaleList();
        }

      }

    });

  }
  private void loadScaleList() {
    httpService.getDeviceList().subscribe(new Observer<HttpResponse<List<ScalesListBean>>>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(HttpResponse<List<ScalesListBean>> listHttpResponse) {
        // A null response and a response with null data are both shown as the generic no-network
        // message.
        if(listHttpResponse != null && listHttpResponse.getData() != null){
          loadingView.setVisibility(View.GONE);
          // Rows then start at the top-left instead of being centered like the spinner.
          contentLayout.setGravity(Gravity.TOP | Gravity.LEFT);
          adapter.setData(listHttpResponse.getData());
        }else{
          showError(getString(R.string.ym_nonet));
        }

      }

      @Override public void onError(Throwable e) {

        // A server-side HttpResultError supplies its own message; any other failure gets the
        // generic no-network text.
        if(e instanceof HttpResultError){
          HttpResultError resultError = (HttpResultError) e;
          showError(resultError.getMsg());
        }else {
          showError(getString(R.string.ym_nonet));
        }

      }

      @Override public void onComplete() {

      }
    });

  }

  /**
   * Returns the screen to its loading state: centered content, spinner visible, error panel gone.
   */
  private void hideNoWifiLayout(){
    LogManager.getInstance().debug(TAG, "tttt:showNoWifiLayout showNoWifiLayout:!!!");
    contentLayout.setGravity(Gravity.CENTER);
    if(loadingView != null){
      loadingView.setVisibility(View.VISIBLE);
    }
    if(noWifiLayout != null){
      noWifiLayout.setVisibility(View.GONE);
    }
  }

  private void showError(String msg){
    LogManager.getInstance().debug(TAG, "tttt:showNoWifiLayout showNoWifiLayout:!!!");
    contentLayout.setGravity(Gravity.TOP);
    // msg is shown only while connected; offline, the not_network string replaces it whatever msg
    // says.
    if(isConntNetWork()){
      errorText.setText(msg);
    }else{
      errorText.setText(getString(R.string.not_network));
    }
    if(loadingView != null){
      loadingView.setVisibility(View.GONE);
    }
    if(noWifiLayout != null){
      noWifiLayout.setVisibility(View.VISIBLE);
      // The not_link_temp child of the panel is hidden on every showing, so only the error text
      // and retry button appear.
      noWifiLayout.findViewById(R.id.no_wifi_bind_not_link_temp).setVisibility(View.GONE);
    }
  }


  @Override public void onBindClick(ScalesListBean bean) {
    // Passes the tapped group's id with a fixed 1 as the third argument.
    BindNavigator.startBind(this, bean.getGroupId(), 1);
  }
}
