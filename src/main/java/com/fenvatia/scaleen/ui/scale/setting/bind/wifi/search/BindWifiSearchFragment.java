/*
 * Shows the Wi-Fi networks found while binding the scale and lets the user rescan, skip or close.
 * onCreate creates BindWifiSearchPresenterNew with this fragment as its view before the base
 * onCreate runs. onCreateView inflates and binds the layout and sets up the list, and the
 * presenter is started 300 ms after the view exists. The presenter answers through showWifiList or
 * showNoWifi, which switch between the list panel and the empty panel with its rescan and skip
 * controls. A row tap goes from the row to EventBus, not through this fragment.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;

import java.util.ArrayList;

import timber.log.Timber;

public class BindWifiSearchFragment extends BaseFragment implements BindWifiSearchContract.WifiSearchView {

    @BindView(R.id.ping_wifi_search_close)
    ImageView pingWifiSearchClose;
    @BindView(R.id.ping_wifi_devices_title)
    TextView pingWifiDevicesTitle;
    @BindView(R.id.bind_search_no_wifi_tv)
    TextView nowifiTv;
    @BindView(R.id.ping_wifilist_ry)
    RecyclerView pingWifilistRy;
    @BindView(R.id.ping_wifi_skipover)
    TextView pingWifiSkipover;
    @BindView(R.id.ping_wifi_listlayout)
    LinearLayout wifilistLayout;
    @BindView(R.id.pingwifi_research_btn)
    HotgroupCardColorBlockLayout researchBtn;
    @BindView(R.id.pingwifi_skip_over_layout)
    LinearLayout skipover_layout;

    /**
     * Created in initRecyclerView during onCreateView; showWifiList relies on it being set.
     */
    private WifiListAdapter adapter;

    /**
     * Built on first use in showNotLinkDialog and reused after that.
     */
    private ConfirmDialog notLinkDialog;//不连接wifi 提示
    private BindWifiSearchPresenterNew presenter;

    private void initRecyclerView() {
        // divWidth becomes the divider height, which is both the bottom offset and the strip
        // thickness, and padding becomes the strip's left inset.
        int divWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 0.5f);
        int padding = AppDeviceUtils.dpToPxWithContext(getContext(), 16);
        adapter = new WifiListAdapter(getContext());
        LinearLayoutManager mgr = new LinearLayoutManager(getContext());
        pingWifilistRy.setLayoutManager(mgr);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        pingWifilistRy.setAdapter(adapter);

        // Line
        pingWifilistRy.addItemDecoration(new WifiListAdapter.DividerDecoration(divWidth, padding, getResources().getColor(R.color.bg_color)));

    }


    //扫描不到wifi
    @Override
    public void showNoWifi() {
        // The empty state hides the list and shows the message together with the rescan button and
        // skip layout; showWifiList does the reverse.
        wifilistLayout.setVisibility(View.GONE);
        nowifiTv.setVisibility(View.VISIBLE);
        researchBtn.setVisibility(View.VISIBLE);
        skipover_layout.setVisibility(View.VISIBLE);
    }

    //重新搜索wifi
    public void research() {
        // Both panels are hidden while the scan runs again, so neither shows until the presenter
        // reports a result.
        wifilistLayout.setVisibility(View.GONE);
        nowifiTv.setVisibility(View.GONE);
        researchBtn.setVisibility(View.GONE);
        skipover_layout.setVisibility(View.GONE);
        // start is called again for each rescan, on top of the first call from onViewCreated.
        presenter.start();
    }

    public void showNotLinkDialog() {
        // The dialog is skipped when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Later calls show the same dialog again rather than building a new one.
        if (notLinkDialog != null) {
            notLinkDialog.show();
            return;
        }
        notLinkDialog = new ConfirmDialog(getActivity(), "", MainApplication.mContext.getString(R.string.bind_connect_not_link_wifi_tip));
        notLinkDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming finishes the whole activity and leaves Wi-Fi setup; cancel only
                // dismisses the dialog.
                getActivity().finish();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        notLinkDialog.show();
    }

    @Override
    public void showTitle(String title) {
        // The title is placed into the bind_search_wifi_choice format string.
        pingWifiDevicesTitle.setText(getString(R.string.bind_search_wifi_choice, title));
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void onDestroy() {
        Timber.d("devuser:BindWifiSearchFragment onDestroy");
        super.onDestroy();
        // The base onDestroy runs first, and then the presenter is cleared.
        presenter.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and registered before super.onCreate, so the field is set for
        // every later lifecycle call, onDestroy included.
        presenter = new BindWifiSearchPresenterNew(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bind_pingwifi_device, container, false);
        rootView = view;
        // The views must be bound before initRecyclerView, which uses pingWifilistRy.
        bindViews(view);
        SystemBarUtils.setTranslucentStatus(getActivity());
        SystemBarUtils.setSystemUiFlags(getActivity(), true);
        initRecyclerView();
        Timber.d("devuser:BindPingwifiFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first scan starts 300 ms after the view is created and is posted through
        // ActivityStack rather than called directly.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.start();
            }
        }, 300);
    }

    @Override
    public void showLoading() {
        showLoadDialog(false);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.ping_wifi_skipover, R.id.ping_wifi_search_close, R.id.pingwifi_research_btn, R.id.pingwifi_skip_over_layout})
    public void viewClick(View view) {
        // The skip text and the skip layout both lead to the same confirm dialog.
        if (view.getId() == R.id.ping_wifi_skipover||view.getId() == R.id.pingwifi_skip_over_layout) {
           showNotLinkDialog();
        } else if (view.getId() == R.id.ping_wifi_search_close) {
            // Closing finishes the activity at once, with no confirmation.
            getActivity().finish();
        } else if (view.getId() == R.id.pingwifi_research_btn) {
            research();
        }
    }


    @Override
    public void showWifiList(ArrayList<WifiBasicInfo> listWifi, boolean isShowConnect) {
        wifilistLayout.setVisibility(View.VISIBLE);
        nowifiTv.setVisibility(View.GONE);
        researchBtn.setVisibility(View.GONE);
        skipover_layout.setVisibility(View.GONE);
        // The adapter copies the list and reorders it with the connected network first, so the
        // caller's list is left as it was.
        adapter.setData(listWifi);
    }
}
