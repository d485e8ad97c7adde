/*
 * Shows a list of background music tracks, lets the user pick one, and hands the chosen name back
 * to the caller as this activity's result. A caller opens it through startActivity with the
 * current name. initData then styles the bars and list and asks the presenter to fill the list.
 * Row clicks arrive in onClick and go to the presenter, which plays and marks the track. Leaving
 * by the back key or the title's back button returns the presenter's current name.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeBackgroundMusicActivity extends BaseMVPActivity implements MusicSelectView, View.OnClickListener {


    /**
     * Name passed in by the caller, null when the extra is absent; the presenter reads it once in
     * setupView and tracks selections itself afterwards.
     */
    private String musicName;
    /**
     * Both codes are 1; the caller uses the request code to recognise this screen's result in
     * onActivityResult.
     */
    public static final int SELECT_MUSIC_REQUERTCODE = 1;
    public static final int SELECT_MUSIC_RESULTCODE = 1;
    private Unbinder unbinder = null;
    private RopeBackgroundMusicPresenter presenter = null;
    @BindView(R.id.merge_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initData();
    }


    /**
     * Runs after ButterKnife.bind, so the bound views are set; presenter must already have been
     * assigned by createPresenter.
     */
    private void initData() {
        musicName = getIntent().getStringExtra("musicName");

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this,true);

        customTitleView.getBackLL().setOnClickListener(this::onBackClick);

        // 添加分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);

                if (parent == null) return;

                Paint paint = new Paint();
                paint.setDither(true);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.bg_color));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(AppDeviceUtils.dpToPxWithContext(RopeBackgroundMusicActivity.this, 0.3f));
                int childSize = parent.getChildCount();
                for (int i = 0; i < childSize; i++) {
                    float top = parent.getChildAt(i).getMeasuredHeight() * (i + 1) - 1;
                    float offSet = AppDeviceUtils.dpToPxWithContext(RopeBackgroundMusicActivity.this, 15f);
                    c.drawLine(offSet, top, parent.getMeasuredWidth(), top, paint);
                }
            }
        });

        // Kept last because setupView calls back getMusicName and onRecycleAdapter, which need
        // musicName and mRecyclerView already set.
        presenter.setupView();
    }


    /**
     * Opened for a result so the setResult call in onBackPressed reaches the calling activity.
     */
    public static void startActivity(Activity activity, String musicName) {
        Intent intent = new Intent(activity, RopeBackgroundMusicActivity.class);
        intent.putExtra("musicName", musicName);
        activity.startActivityForResult(intent, SELECT_MUSIC_REQUERTCODE);
    }

    @Override
    public Presenter createPresenter() {
        // Also kept in a field because setupView, selectMusic, getMusicName and clear are called
        // on the concrete presenter type.
        presenter = new RopeBackgroundMusicPresenter(this, this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_background_music;
    }

    @Override
    public String getMusicName() {
        return musicName;
    }

    @Override
    public View.OnClickListener getViewEvent() {
        return this;
    }

    @Override
    public void onRecycleAdapter(RecyclerView.Adapter adapter) {
        // Vertical, non-reversed list; the adapter arrives from setupView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onClick(View v) {

        // Only music rows are handled and a row without a tag is ignored; the tag must be the row
        // position as decimal text, otherwise parseInt throws NumberFormatException.
        if (v.getId() == R.id.id_music_layout) {
            Object tag = v.getTag();
            if (tag == null) return;
            Integer position = Integer.parseInt(tag.toString());
            presenter.selectMusic(position);
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RopeExerciseSettingActivity.class);
        intent.putExtra("musicName", presenter.getMusicName());
        setResult(SELECT_MUSIC_RESULTCODE, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Views are unbound first, then the presenter releases its player; clear needs setupView
        // to have run.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter.clear();
    }

    /**
     * Wired to the title bar's back area so both ways out return the same result.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }
}
