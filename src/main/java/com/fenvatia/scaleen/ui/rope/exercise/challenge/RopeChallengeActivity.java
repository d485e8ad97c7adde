/*
 * Shows the challenge list with a total success count, and opens the start screen for a tapped
 * challenge. onCreate sets up the status bar and the list, then asks the presenter for data. The
 * presenter answers through showChallengeNum and showChallengeList, which fill the number view and
 * the adapter. The presenter is made in createPresenter and released in onDestroy through clear.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.List;

/**
 * 功能描述 挑战
 */
public class RopeChallengeActivity extends BaseMVPActivity implements RopeChallengeContract.ChallengeView, RopeChallengeAdapter.OnItemClickListener {

    @BindView(R.id.tv_number)
    TextView numberTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;

    private RopeChallengeContract.ChallengePresenter presenter;
    private RopeChallengeAdapter adapter;


    /**
     * Holds the last total passed to showChallengeNum; it is only stored here and mirrored into
     * numberTv.
     */
    int challengeNum;   // 挑战成功数

    private void initStatusBar() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
    }

    private void initView() {
        numberTv.setTypeface(TypefaceLoader.getAlibabaBold(this));

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RopeChallengeAdapter(this);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusable(false);
        recycler.setAdapter(adapter);
        // The listener is attached before any data arrives, so every row tap reaches onClick.
        adapter.setOnItemClickListener(this);

        // Runs last because the presenter's replies write into numberTv and the adapter, so both
        // must already exist. presenter is assigned only in createPresenter, which therefore has
        // to run during super.onCreate, or this call throws NullPointerException.
        presenter.getData();
    }

    /**
     * Starts the screen with no extras; everything it shows comes from the presenter.
     */
    public static void to(Context context) {
        context.startActivity(new Intent(context, RopeChallengeActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_challenge;
    }

    @Override
    public Context getConText() {
        return this;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeChallengePresenter(this);
        return presenter;
    }

    @Override
    public void showChallengeNum(int challengeSuccessNum) {
        challengeNum = challengeSuccessNum;
        // Appending to an empty string turns the int into text, e.g. 5 shows as "5"; passing the
        // int directly would be read as a string resource id.
        numberTv.setText(challengeNum + "");
    }

    @Override
    public void showChallengeList(List<RopeChallengeModel> dataList) {
        adapter.setChallenges(dataList);
    }

    @Override
    public void onClick(int position, RopeChallengeModel model) {
        // 跳转到开始挑战
        RopeChallengeStartActivity.to(this,model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from the event bus so refresh events stop reaching a closed
        // screen.
        presenter.clear();
    }
}
