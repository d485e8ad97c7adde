/*
 * Displays the current user's header (name, sex icon, avatar) and an optional ad banner on a
 * settings page, and handles taps on them. onCreate builds a MainSettingPresenter for this view.
 * onCreateView inflates and binds the layout once, fills the header, and only then calls
 * presenter.onContextReady, which may call back showDialog with an ad. hideLoading reloads the
 * header from UserInfoManager, and the presenter also calls it after user events. An avatar tap
 * picks and uploads an image and hands the uploaded file name to presenter.updateAvatar; an ad tap
 * opens a web page only for links of one custom scheme with host "web".
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.EmptyUploadListener;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewOwerEditMemberMvpActivity;

import com.fenvatia.utils.log.LogManager;

import timber.log.Timber;

public class MainSettingFragment extends BaseFragment implements SettingContract.SettingView {

    @BindView(R.id.user_heard_img)
    RoundAvatarImageView settingUserAvatar;

    @BindView(R.id.user_nickname_tv)
    TextView userNameTv;

    @BindView(R.id.user_male_img)
    ImageView userMaleImg;

    @BindView(R.id.setting_normal_itemlist)
    LinearLayout settingNormalItemlist;

    @BindView(R.id.headlayout)
    RelativeLayout heardlayout;

    @BindView(R.id.ad_setting_image)
    ImageDraweeView imageDraweeView;

    /**
     * Link to follow when the banner is tapped. showDialog stores it and viewClick reads it; it
     * stays null until the presenter reports an ad.
     */
    private String adUrl;

    /**
     * Created in onCreate; onCreateView, onResume, onDestroy and the avatar upload callback all
     * assume it is already set.
     */
    private MainSettingPresenter presenter;


    /**
     * Every child must be a SettingItemLayout or the cast throws. Each item gets its child index
     * as its position, so reordering children in the layout changes which item is which.
     */
    private void initSettingItems(LinearLayout items) {
        int count = items.getChildCount();
        for (int i = 0; i < count; i++) {
            SettingItemLayout item = (SettingItemLayout) items.getChildAt(i);
            item.setItem(i, getActivity());
        }
    }

    private void initHeader() {
        // The header is a fixed 191dp tall and is pushed down by the status bar height so it is
        // not drawn beneath the status bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppDeviceUtils.dpToPxWithContext(getContext(), 191.0F));
        lp.topMargin = SystemBarUtils.getStatusBarHeight(getContext());
        heardlayout.setLayoutParams(lp);

        // Fills the header from the stored user right away, before the presenter has been given a
        // context.
        hideLoading();
        initSettingItems(settingNormalItemlist);
    }


    private void pickAvatar() {
        AppImageManager.getInstance().pickAndUploadImage(getActivity(), new EmptyUploadListener() {
            @Override
            public void onUploaded(String fileName, String originUrl) {
                super.onUploaded(fileName, originUrl);
                Timber.d("robin:avatar bigulr:" + fileName);
                // The uploaded file name, not originUrl, becomes the new avatar value. The update
                // is handed to ActivityStack.post rather than run inside the upload callback.
                ActivityStack.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.updateAvatar(BlucktType.avatar, fileName);
                    }
                });
            }
        }, AppImageManager.AppImageType.AVATAR);
    }


    /**
     * Rebuilds the header from UserInfoManager; with no current user it leaves the views
     * unchanged. Sex 1 picks the male icon and any other value picks the female one.
     */
    @Override
    public void hideLoading() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userBase != null) {
            if (userBase.getSex() == 1) {
                userMaleImg.setImageResource(R.drawable.setting_male);
            } else {
                userMaleImg.setImageResource(R.drawable.setting_female);
            }
            userNameTv.setText(userBase.getRealName());
            // A null or empty avatar URL both become "", and default_avator is passed as both the
            // placeholder and the error image.
            String url = "";
            if (StringHelper.isNullOrEmpty(userBase.getAvatarUrl())) {
                url = "";
            } else {
                url = userBase.getAvatarUrl();
            }

            AppImageManager.getInstance().displayImageWithSize(url, settingUserAvatar, R.drawable.default_avator, R.drawable.default_avator);
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * clickUrl is stored even when imgUrl is empty. An empty image makes the banner INVISIBLE,
     * which keeps its space in the layout.
     */
    @Override
    public void showDialog(String imgUrl,String clickUrl) {
        adUrl=clickUrl;
        if(StringHelper.isNotNullOrEmpty(imgUrl)){
            imageDraweeView.setVisibility(View.VISIBLE);
            imageDraweeView.setImageURI(imgUrl);
        }else {
            imageDraweeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and registered before super.onCreate, so it exists for every
        // later lifecycle callback.
        presenter = new MainSettingPresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so inflation, binding, header setup and onContextReady run once per
        // fragment instance. onContextReady registers the presenter with EventBus, which throws if
        // the same subscriber registers twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting_me, null);
            bindViews(rootView);
            initHeader();

            presenter.onContextReady(getContext());

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus, matching the registration made in
        // onContextReady.
        presenter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the presenter's cached user so a later avatar update acts on the current user.
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogManager.getInstance().debug("jules", " mainSettingFragment onSaveInstanceState ");
    }

    @OnClick({R.id.userinfo_layout, R.id.user_heard_img,R.id.ad_setting_image})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.user_heard_img:
                pickAvatar();
                break;
            case R.id.userinfo_layout: {
                UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
                // The tap opens NewOwerEditMemberMvpActivity whatever getPUId returns. userBase is
                // dereferenced without a null check, so a current user must exist.
                if(userBase.getPUId()==0){
                    Intent intent = new Intent(getActivity(), NewOwerEditMemberMvpActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), NewOwerEditMemberMvpActivity.class);
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.ad_setting_image:
                // Only links with the expected custom scheme and host "web" are followed: for such
                // a link carrying "?url=X", X is opened in AppWebActivity. Any other link, or an
                // empty adUrl, does nothing.
                if(StringHelper.isNotNullOrEmpty(adUrl)){
                    Uri uri = Uri.parse(adUrl);
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        Log.d("ad","go to webactivity scheme:" + scheme+" web:"+host);
                        if ("yunmaiint".equals(scheme)
                                && "web".equals(host)) {
                            String nextUrl = uri.getQueryParameter("url");
                            Log.d("ad","go to webactivity url:" + nextUrl);
                            // The page is launched from the top activity in ActivityStack, not
                            // this fragment's activity, with FLAG_ACTIVITY_NEW_TASK set. Nothing
                            // opens if the stack has no top activity.
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            if (activity != null) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Log.d("ad","go to webactivity");
                                AppWebActivity.toActivity(activity, intent, nextUrl, 0);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
