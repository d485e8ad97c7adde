/*
 * Draws the home screen's top card: the current user's avatar, latest weight with its time, BMI
 * and body fat, a message icon with an unread red dot, and a BLE status area. refreshData is the
 * main path. It reads the current user, gets the latest weight chart from the WeightBaseService
 * built in onViewReady, then fills in or blanks the views. It also calls updateMessageIcon, which
 * checks the bound scales in the database and may ask the server for the unread count. The user
 * and currentWeight it stores are later read by the click handler to pick the next screen.
 * refreshData must not run before onViewReady has created weightService.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.db.UserRecordQuery;
import com.fenvatia.scaleen.logic.http.weight.WeightHttpApi;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.activity.main.msgflow.FamilyShortcutWindow;
import com.fenvatia.scaleen.ui.activity.main.wifimessage.WeightMessageAcivity;
import com.fenvatia.scaleen.ui.scale.BodyDetailActivity;
import com.fenvatia.scaleen.ui.scale.BodyScoreActivity;
import com.fenvatia.scaleen.ui.scale.home.view.BleStatusFragment;
import com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

import timber.log.Timber;

public class ScaleHomeHeadCard extends AbstractMainCard {

    @BindView(R.id.ll_curr_weight)
    LinearLayout mWeightLayout;
    @BindView(R.id.tv_weight_time)
    TextView mWeightTimeTv; // 当前体重时间的显示
    @BindView(R.id.tv_weight_value)
    TextView mCurrWeightTv; // 当前体重的显示
    @BindView(R.id.tv_weight_unit)
    TextView mWeightUnitTv; // 当前体重的单位
    @BindView(R.id.ll_bmi_and_fat)
    LinearLayout mBodyAndFatLayout;
    @BindView(R.id.tv_bmi)
    TextView mBmiTv; // Bmi显示
    @BindView(R.id.tv_body_fat)
    TextView mBodyFatTv; // 脂肪显示
    @BindView(R.id.iv_message)
    ImageView mMessageIv;
    @BindView(R.id.iv_message_reddot)
    ImageView mMessageRedDotIv;
    @BindView(R.id.iv_avator)
    RoundAvatarImageView mAvatorIv;
    @BindView(R.id.iv_body_fat)
    ImageView mBodyFatIv;
    /**
     * Container into which setFragmentManager places the BLE status fragment.
     */
    @BindView(R.id.fl_ble_status)
    FrameLayout frameLayout;

    /**
     * Created on the first avatar tap and reused for later taps.
     */
    private FamilyShortcutWindow messageDialog;

    private WeightBaseService weightService;
    /**
     * Set by refreshUser and refreshData. The BMI and fat click handlers read it, so one of those
     * methods must have run first.
     */
    private UserBase user;

    //用户当前体重数据
    private WeightChart currentWeight;

    public ScaleHomeHeadCard(@NonNull Context context) {
        super(context);
    }

    public ScaleHomeHeadCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHomeHeadCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutId() {
        return R.layout.card_scale_home_head;
    }

    /**
     * Applies the bold typeface to the weight, BMI and fat values, then does the first refresh.
     */
    @Override
    public void onViewReady() {
        weightService = new WeightBaseService(getContext());

        Typeface typefaceAlibabaBold = TypefaceLoader.getAlibabaBold(getContext());
        mCurrWeightTv.setTypeface(typefaceAlibabaBold);
        mBmiTv.setTypeface(typefaceAlibabaBold);
        mBodyFatTv.setTypeface(typefaceAlibabaBold);
        refreshData();
    }

    /**
     * Updates only the avatar. The current user must not be null here, because its fields are read
     * directly.
     */
    public void refreshUser() {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        loadAvatar(user.getAvatarUrl(), user.getSex());
    }

    /**
     * When isShow is true, only the icon is shown and the red dot is left as it is. When false,
     * the login user's bound scales are scanned: the first one with Wi-Fi keeps the icon visible
     * and starts a single red-dot request. If none has Wi-Fi, both the icon and the dot are
     * hidden. For example, with two bound scales where only the second has Wi-Fi, the loop stops
     * at the second and makes one network call.
     */
    public void updateMessageIcon(boolean isShow){
        Timber.e(" mira showMessageIcon ");
        if (isShow) {
            mMessageIv.setVisibility(View.VISIBLE);
        } else {
            int id = UserInfoManager.getInstance().getLoginUserId();

            boolean isBindedWifiDevice = false;
            BindedScaleDBManager dbManager = new BindedScaleDBManager(3,new Object[]{id});
            List<ScalesBean> bindList = dbManager.listAll(ScalesBean.class);
            if(bindList != null){
                for (ScalesBean scalesBean : bindList) {
                    if(scalesBean.isHaveWifi()){
                        isBindedWifiDevice = true;
                        refreshMessageRedDot();
                        break;
                    }
                }
            }
            if(isBindedWifiDevice){
                mMessageIv.setVisibility(View.VISIBLE);
            }else {
                mMessageIv.setVisibility(View.GONE);
                mMessageRedDotIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asynchronous: the dot changes when the unread count arrives. The dot is hidden when the icon
     * is gone; otherwise it shows only for a count above zero, so a count of 0 hides it and 3
     * shows it.
     */
    public void refreshMessageRedDot(){
        WeightHttpApi weightHttpApi = new WeightHttpApi();
        weightHttpApi.getUnreadMessageCount(String.valueOf(UserInfoManager.getInstance().getCurrentUserInfo().getPUId()))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer redDotInt) {
                        if (mMessageIv.getVisibility() == View.GONE) {
                            mMessageRedDotIv.setVisibility(View.GONE);
                        } else {
                            if(redDotInt > 0){
                                mMessageRedDotIv.setVisibility(View.VISIBLE);
                            }else {
                                mMessageRedDotIv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the dot is hidden only when the local query finds at least
                        // one WifiWeightInfo record; otherwise it stays as it was.
                        ArrayList<WifiWeightInfo> bindList = (ArrayList<WifiWeightInfo>) new UserRecordQuery(1,
                                new Object[]{UserInfoManager.getInstance().getLoginUserId()}).listAll(WifiWeightInfo.class);
                        if (bindList != null && bindList.size() > 0) {
                            mMessageRedDotIv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshData() {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        loadAvatar(user.getAvatarUrl(), user.getSex());
        mWeightUnitTv.setText(CommonUtils.getWeightUnitName(getContext()));
        // A null result means this user has no weighing yet, which leads to the placeholder branch
        // below.
        currentWeight = weightService.getLatestWeightChart(user.getUserId());
        if (currentWeight != null) {
            LogManager.getInstance().debug("homeHeardcard", "refreshData mCurrWeight:" + currentWeight);
        }
        // Runs before the early return, so the message icon is updated even when there is no
        // weight.
        updateMessageIcon(false);
        // Placeholder state: every value shows "--" and the unit and fat icon are hidden. The
        // BMI/fat row's visibility is not changed on this path.
        if (currentWeight == null) {
            mWeightUnitTv.setVisibility(View.GONE);
            mCurrWeightTv.setText("--");
            mWeightTimeTv.setText(getResources().getString(R.string.weights));
            mBmiTv.setText("--");
            mBodyFatTv.setText("--");
            mBodyFatIv.setVisibility(View.GONE);
            return;
        }
        mBodyAndFatLayout.setEnabled(true);
        mWeightUnitTv.setVisibility(View.VISIBLE);
        mBodyFatIv.setVisibility(View.VISIBLE);
        // 添加时间
        getContext().getString(R.string.now);
        String dateStr;
        //特殊用户不显示上次称重时间
        if (user.getUserId() == 199999999) {
            dateStr = getContext().getResources().getString(R.string.newly);
        } else {
            // The creation time is formatted and parsed back into a date, which getSinceDateStr
            // turns into an elapsed-time label.
            String todaySinceDateTime = DateUtils2.formatDefault(currentWeight.getCreateTime(), null);
            dateStr = DateUtils2.getSinceDateStr(DateUtils2.parseDateTime(todaySinceDateTime), getContext());
        }

        // The weight is converted according to the user's unit code. Concatenating the float gives
        // Java's Float.toString form, so 65.5f shows as "65.5" and 70f as "70.0".
        float weightData = DataConvertUtils.normalizeWeightByCode(user.getUnit(), currentWeight.getWeight());
        String curWeightValue = "" + weightData;

        LogManager.getInstance().debug("homeHeardcard", "refreshData weight:" + curWeightValue);
        mCurrWeightTv.setText(curWeightValue);
        mWeightTimeTv.setText(dateStr);
        mBmiTv.setText(String.valueOf(currentWeight.getBmi()));
        // A fat value of exactly 0 means no reading and shows " -- "; otherwise, for example, 22.5
        // shows as "22.5%".
        mBodyFatTv.setText(currentWeight.getFat() == 0.0F ? " -- " : (currentWeight.getFat() + "%"));

        // Babies lose the BMI/fat row and the weight block gets 29 dp top and 20 dp bottom
        // margins. Other users keep the row with margins of 9 dp and 1 dp. The margins are changed
        // on the existing layout params object.
        if (user != null && user.isBaby()) {
            mBodyAndFatLayout.setVisibility(View.GONE);
            mBodyFatIv.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mWeightLayout.getLayoutParams();
            params.topMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 29);
            params.bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 20);
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mWeightLayout.getLayoutParams();
            params.topMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 9);
            params.bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 1);
            mBodyAndFatLayout.setVisibility(View.VISIBLE);
            mBodyFatIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置头像显示（刷新头像）
     */
    public void loadAvatar(String url, int sex) {
        // A null or empty URL is turned into "" before loading. In that case default_avator serves
        // as both the placeholder and the error image.
        if (StringHelper.isNullOrEmpty(url)) {
            url = "";
        }
        AppImageManager.getInstance().displayImageWithSize(url, mAvatorIv, R.drawable.default_avator, R.drawable.default_avator);
    }

    /**
     * The popup points horizontally at the avatar's center, 10 dp below its bottom edge. For an
     * avatar at screen x=40, 80 px wide, the x coordinate is 80. create() is called again on every
     * tap.
     */
    public void showAvatarMenu() {
        if (messageDialog == null) {
            messageDialog = new FamilyShortcutWindow(getContext());
        }
        int[] location = new int[2];       //初始化一个含有两个元素的数组
        mAvatorIv.getLocationOnScreen(location);    //获取头像在屏幕上的位置
        messageDialog.setTouchPosition(location[0]+mAvatorIv.getMeasuredWidth()/2,location[1]+mAvatorIv.getMeasuredHeight()+ AppDeviceUtils.dpToPxFromApp(10));
        messageDialog.create();
        messageDialog.show();
    }

    /**
     * Tapping the weight shows a toast when there is no weight yet. The BMI and fat taps do
     * nothing for babies; otherwise they open the detail screen at the matching index with the
     * current chart.
     */
    @OnClick({R.id.iv_avator, R.id.iv_message, R.id.iv_setting, R.id.ll_curr_weight, R.id.ll_bmi, R.id.ll_fat})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_avator:
                showAvatarMenu();
                break;
            case R.id.iv_message:
                getContext().startActivity(new Intent(getContext(), WeightMessageAcivity.class));
                break;
            case R.id.iv_setting:
                ScaleSettingActivity.to(getContext());
                break;
            case R.id.ll_curr_weight:
                if (currentWeight == null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_weight_toast), Toast.LENGTH_LONG).show();
                } else {
                    // Starts from the top activity of the stack, not from the card's own context.
                    BodyScoreActivity.to(ActivityStack.getInstance().getTopActivity());
                }
                break;
            case R.id.ll_bmi:
                if (user.isBaby()) return;
                BodyDetailActivity.to(getContext(), currentWeight, BodyDetailActivity.INDEX_BMI);
                break;
            case R.id.ll_fat:
                if (user.isBaby()) return;
                BodyDetailActivity.to(getContext(), currentWeight, BodyDetailActivity.INDEX_FAT);
                break;
            default:
                break;
        }
    }

    /**
     * The "title" tag lookup keeps repeated calls from adding a second status fragment.
     * commitAllowingStateLoss lets the commit go through after the host's state has been saved, at
     * the cost of possibly losing it on restore.
     */
    public void setFragmentManager(FragmentManager fragmentManager){
        if(fragmentManager.findFragmentByTag("title") == null){
            BleStatusFragment bleStatusFragment = BleStatusFragment.Companion.newInstance(1);
            fragmentManager.beginTransaction().add(R.id.fl_ble_status,bleStatusFragment,"title").commitAllowingStateLoss();
        }
    }

    /**
     * Only delegates to the base class release.
     */
    @Override
    public void onRelease() {
        super.onRelease();
    }
}
