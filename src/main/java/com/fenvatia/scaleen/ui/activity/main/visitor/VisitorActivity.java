/*
 * Shows live weight and body-composition readings in visitor mode. On create it makes the status
 * bar translucent and reads the current user plus an optional visitor user from the intent. It
 * also sets bold type on the value fields and registers the presenter, which pushes each weight
 * event into refreshData. Values are shown in the current user's weight unit. The close button and
 * back both clear back to the main screen, then shortly after switch the account to the passed
 * visitor user or, if none, the current user; onDestroy unregisters the presenter.
 */
package com.fenvatia.scaleen.ui.activity.main.visitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.UserService;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.scale.home.weighting.ScaleWeighingView;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

public class VisitorActivity extends BaseMVPActivity<VisitorContract.VisitorPresenterContract> implements VisitorContract.VisitorViewContract {

    /**
     * Intent extra key holding a Serializable UserBase; when absent, visitorUser is null and exit
     * switches to the current user instead.
     */
    public static final String EXTRA_EX_USER = "exUser";

    @BindView(R.id.iv_close)
    ImageView mCloseIv;

    @BindView(R.id.compositionLayout)
    BodyCompositionListLayout compositionListLayout;

    @BindView(R.id.tv_weight_value)
    TextView mCurrWeightTv;

    @BindView(R.id.tv_weight_unit)
    TextView mCurrWeightUnitTv;

    @BindView(R.id.ll_body)
    LinearLayout mBodyLayout;

    @BindView(R.id.ll_no_fat)
    LinearLayout mNoFatLayout;

    @BindView(R.id.tv_no_fat)
    TextView mNoFatTv;

    @BindView(R.id.tv_ble_status)
    TextView mBleStatusTv;

    @BindView(R.id.iv_ble_status)
    ImageView mBleStatusIv;

    @BindView(R.id.tv_bmi)
    TextView mBmiTv;

    @BindView(R.id.tv_body_fat)
    TextView mBodyFatTv;
    /**
     * Created lazily by getWeightView and reused afterwards.
     */
    ScaleWeighingView weightView = null;

    private UserBase currentUser;
    private UserBase visitorUser;
    /**
     * True between onResume and onPause; isShow reports it.
     */
    private boolean resumed;

    @Override
    public VisitorContract.VisitorPresenterContract createPresenter() {
        return new VisitorPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_new;
    }

    @Override
    public boolean handleWeighing() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which must already have set the layout, bound the views and
        // created the presenter, since initData uses all three.
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private void initData() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
        // Null when the extra is missing; exitVisitorMode handles that case.
        visitorUser = (UserBase) getIntent().getSerializableExtra(EXTRA_EX_USER);

        Typeface boldTypeface = TypefaceLoader.getAlibabaBold(this);
        mCurrWeightTv.setTypeface(boldTypeface);
        mBmiTv.setTypeface(boldTypeface);
        mBodyFatTv.setTypeface(boldTypeface);

        // Clears the composition list before any weight event arrives.
        compositionListLayout.resetItems();
        presenter.register(getContext(), currentUser);
        // Same unit mapping that refreshData uses for the number, so label and value agree.
        mCurrWeightUnitTv.setText(EnumWeightUnit.get(currentUser.getUnit()).getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    @Override
    public void showMsg(final String msg) {

    }

    @Override
    public void refreshData(WeightInfo weightInfo) {
        // A fat value of exactly 0 is treated as no composition data: a tip is shown and BMI and
        // body fat read "--".
        if (weightInfo.getFat() == 0) {
            showNoFatTip(weightInfo);
            mNoFatLayout.setVisibility(View.VISIBLE);
            mBmiTv.setText("--");
            mBodyFatTv.setText("--");
        } else {
            mNoFatLayout.setVisibility(View.GONE);
            mBmiTv.setText(String.valueOf(weightInfo.getBmi()));
            mBodyFatTv.setText(String.valueOf(weightInfo.getFat()));
        }

        // The composition list is updated in both branches.
        compositionListLayout.updateItems(weightInfo, currentUser);

        // The weight goes through normalizeKgToUnit with the current user's unit; the "" + turns
        // the result into text.
        mCurrWeightTv.setText("" + DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(currentUser.getUnit()), weightInfo.getWeight(), 1));
    }


    @Override
    public View getWeightView() {
        if (weightView == null) {
            weightView = new ScaleWeighingView(this);
            weightView.setActivity(this);
        }
        return weightView;
    }


    @Override
    public boolean isShow() {
        return resumed;
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super runs first, then exitVisitorMode starts the main screen and finishes; the close
        // button also comes through here.
        super.onBackPressed();
        exitVisitorMode();
    }

    private void exitVisitorMode() {
        UserBase mCurrentUserBase = UserInfoManager.getInstance().getCurrentUserInfo();
        // The current user is marked for sync only when its id equals this fixed value.
        if (199999999 == mCurrentUserBase.getUserId()) {
            new UserService(this).markUserForSync(mCurrentUserBase);
        }

        Intent intent = new Intent(VisitorActivity.this, NewMainActivity.class);
        // Activities above an existing NewMainActivity in the task are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "fromAlarmMain");
        intent.putExtra("isNeedReload", true);
        startActivity(intent);
        finish();
        ActivityTransitions.startTransition(VisitorActivity.this, 6);
        // The account switch is posted to run 10 ms later, after this activity has finished and
        // the main screen has been requested.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run(){
                if (visitorUser == null) {
                    new UserAccountService().switchUser(UserInfoManager.getInstance().getCurrentUser());
                } else {
                    new UserAccountService().switchUser(visitorUser);
                }
            }
        }, 10);
    }

    private void showNoFatTip(WeightInfo weightInfo) {
        // Example: dataSource 3 gives the manual text; 2, or an age under 18, gives the young
        // text; otherwise the no-fat text. Called only when fat is 0, so the last branch always
        // matches from refreshData.
        short deviceId = weightInfo.getDataSource();
        if (deviceId == 3) {
            mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_manually_content));
        } else if (deviceId == 2 ||
                UserInfoManager.getInstance().getCurrentUserInfo().getAge() < 18) {
            mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_young_content));
        } else if (weightInfo.getFat() == 0) {
            mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_no_fat_content));
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
