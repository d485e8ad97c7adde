/*
 * Third page of the wizard, showing the attempt to join the Wi-Fi network and its outcome.
 * Becoming visible, or tapping retry, calls presenter.start. The PingLinkView callbacks switch the
 * page between three states: showLinkResult shows the network name and password text with a
 * spinning circle, onLinkFail shows failure text with retry and skip controls, and onLinkSuccess
 * shows a toast, closes the screen and posts a DeviceUpdatedEvent. A help icon in the title bar
 * opens a connection-help page chosen by locale.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BindPingwifiResultFragment extends BaseFragment implements BindPingwifiLinkContract.PingLinkView {
    @BindView(R.id.bind_pingwifi_input_titleview)
    public CustomTitleView customTitleView;
    @BindView(R.id.bind_title)
    TextView title_tv;
    @BindView(R.id.bind_content)
    TextView content_tv;
    @BindView(R.id.bind_image_center)
    ImageView devicesView;
    @BindView(R.id.bind_wifi_center_link)
    ImageView iconLinkView;
    @BindView(R.id.bind_wifi_circle)
    ImageView circleImg;
    @BindView(R.id.bind_wifi_link_fail_img)
    ImageView linkfailImg;
    @BindView(R.id.re_linkwifi_btn)
    HotgroupCardColorBlockLayout linkwifi_btn;
    @BindView(R.id.skip_linkwifi_layout)
    LinearLayout skip_layout;

    private void initTitleBar(){
        customTitleView.setBackIconDrawable( getResources().getDrawable( R.drawable.bind_close ) );
        customTitleView.setBackIconWidth( AppDeviceUtils.dpToPxWithContext( getContext(),18 ) );

        customTitleView.setRightShowMode( 4 );
        ImageView rightImgMore = customTitleView.getRightImgMore();
        rightImgMore.setBackground( null );
        rightImgMore.setImageResource( R.drawable.bind_wifi_link_fail_help );
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightImgMore.getLayoutParams();
        // Sizes are given in dp and converted to pixels through the app context, so the icon keeps
        // its size across screen densities.
        layoutParams.width = AppDeviceUtils.dpToPxFromApp( 23 );
        layoutParams.height = AppDeviceUtils.dpToPxFromApp( 24 );
        layoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp( 16 );
        rightImgMore.setLayoutParams( layoutParams );
        // rightImgMore is reused as a help button; a tap opens the help page.
        rightImgMore.setOnClickListener(view -> openConnectHelp(view));
    }

    private void openConnectHelp(View view) {
        String helpUrl;
        // Only the locale language "zh" picks the first help page; every other language gets the
        // second.
        if (CommonUtils.getLocaleLanguage().equals("zh")){
            helpUrl = "https://www.scale-vendor.example/others/connectHelp";
        } else {
            helpUrl = "https://www.scale-vendor.example/us/others/connectHelp/index.html";
        }
        Intent intent = new Intent();
        //增加FLAG_ACTIVITY_NEW_TASK参数
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        AppWebActivity.toActivity(getActivity(),intent, helpUrl,0);
    }

    private BindPingwifiResultPresenterNew presenter;
    /**
     * Null until the circle first lays out after showLinkResult, which is why onLinkFail checks it
     * before cancelling.
     */
    RotateAnimation rotateAnimation;

    @Override
    public void onLinkFail() {
        title_tv.setText( getString( R.string.bind_connect_wifi_fail_title ) );
        content_tv.setText( getString( R.string.bind_connect_wifi_fail_desc ) );
        // The failure state shows the fail image, retry button and skip link, and it removes the
        // spinning circle and link icon with GONE.
        linkfailImg.setVisibility( View.VISIBLE );

        devicesView.setVisibility( View.VISIBLE );
        if (rotateAnimation != null){
            rotateAnimation.cancel();
        }
        circleImg.setVisibility( View.GONE );
        iconLinkView.setVisibility( View.GONE );
        linkwifi_btn.setVisibility( View.VISIBLE );
        skip_layout.setVisibility( View.VISIBLE );
    }

    @OnClick({R.id.re_linkwifi_btn, R.id.skip_linkwifi_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.re_linkwifi_btn:
                // Retry reruns presenter.start, the same entry point used when the page becomes
                // visible.
                presenter.start();
                break;
            case R.id.skip_linkwifi_layout:
                // Skipping closes the whole binding screen, not just this page.
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLinkSuccess() {
        showMsg( getString(R.string.bind_device_update_succ) );
        // The toast is requested before the activity finishes, and the DeviceUpdatedEvent is
        // posted after finish() is called.
        getActivity().finish();
        EventBus.getDefault().post( new EventBusMessages.DeviceUpdatedEvent() );
    }

    private void startCircleRotation(){
        // The pivot is the circle's centre in its own pixels; for example, a 120 by 120 px view
        // turns about (60, 60). The sizes are read when this runs, after layout.
        rotateAnimation = new RotateAnimation(0, 360, circleImg.getWidth() / 2f, circleImg.getHeight() / 2f);
        rotateAnimation.setRepeatMode( Animation.INFINITE );
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator( new LinearInterpolator());
        // One full turn every 800 ms at constant speed, repeated without end.
        rotateAnimation.setDuration( 800 );
        circleImg.startAnimation( rotateAnimation );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setPresenter(presenter = new BindPingwifiResultPresenterNew(this));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bind_pingwifi_input_result, container, false);
        bindViews(rootView);
        initTitleBar();
        Timber.d("devuser:BindPingWifiResultFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.clear();
        Timber.d("devuser:BindPIngWifiResultFragment onDestroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            Timber.d("devuser:BindPingwifiFragment onResume!");
            SystemBarUtils.setTranslucentStatus(this.getActivity());
            SystemBarUtils.setSystemUiFlags(this.getActivity(), true);
            // Each time this page is shown, the link attempt starts again through presenter.start.
            presenter.start();
        } else {
            Timber.d("devuser:BindPingwifiFragment onpause!");
        }
    }

    @Override
    public void showMsg(String str) {
        showToast(str);
    }

    @Override
    public void showLinkResult(String wifiName, String inputPassword) {
        // The rotation starts from a global layout callback, so startCircleRotation reads the
        // circle's size only after layout has measured it.
        circleImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> startCircleRotation());
        title_tv.setText(MainApplication.mContext.getString(R.string.bind_link_wifi_title, wifiName));
        // Language index 2 uses the content string without arguments; every other language gets
        // the password formatted into it.
        if (CommonUtils.getLanguageIndex() == 2){
            content_tv.setText( MainApplication.mContext.getString(R.string.bind_link_wifi_content));
        }else{
            content_tv.setText( MainApplication.mContext.getString(R.string.bind_link_wifi_content, inputPassword));
        }

        // INVISIBLE rather than GONE keeps the fail image, retry button and skip link holding
        // their space while the link is in progress.
        linkfailImg.setVisibility( View.INVISIBLE );

        devicesView.setVisibility( View.VISIBLE );
        circleImg.setVisibility( View.VISIBLE );
        iconLinkView.setVisibility( View.VISIBLE );
        linkwifi_btn.setVisibility( View.INVISIBLE );
        skip_layout.setVisibility( View.INVISIBLE );
    }
}
