/*
 * Base activity for the presenter pattern, built on YmBasicActivity. onCreate inflates
 * getLayoutId, which binds ButterKnife through the setContentView overrides, then gets the
 * presenter from createPresenter and registers it as a lifecycle observer. When handleWeighing is
 * true, the view from getWeighingView is added to the window's decor view on create, then released
 * and removed on destroy. That method therefore has to return the same WeighingView instance both
 * times.
 */
package com.fenvatia.scale.ui.base;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.fenvatia.scale.ui.activity.YmBasicActivity;
import com.fenvatia.scale.ui.view.ToastUtils;

import com.fenvatia.utils.log.LogManager;
import weighing.WeighingView;

public abstract class BaseMVPActivity<T extends Presenter> extends YmBasicActivity implements PresenterHost, LifecycleOwner {

    protected T presenter;

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = (T) presenter;
    }

    /**
     * 返回布局id
     */
    public abstract int getLayoutId();

    public abstract T createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Replaces any presenter passed to setPresenter earlier.
        presenter = createPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }

        // handleWeighing is false by default; a subclass turns the overlay on by overriding it
        // together with getWeightView.
        if (handleWeighing()) {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            View floatMessageView = getWeighingView();
            if (floatMessageView != null) {
                root.addView(floatMessageView);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds, so views are bound whichever overload a subclass
        // uses.
        ButterKnife.bind(this);
    }

    /**
     * The default null means no overlay is added; getWeighingView delegates here.
     */
    public View getWeightView() {
        return null;
    }

    @Override
    public View getWeighingView() {
        return getWeightView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    public void showToast(int resId) {
        ToastUtils.showResourceToast(resId, this);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, this);
    }

    public void onBackClick(View view){
        onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().debug("bind", "fragment onResume ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().debug("bind", "fragment onDestroy ");
        if (handleWeighing()) {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            View floatMessageView = getWeighingView();
            // The view must be a WeighingView, or the cast throws. release runs before the view is
            // detached from the decor view.
            if (floatMessageView != null) {
                ((WeighingView) floatMessageView).release();
                root.removeView(floatMessageView);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.getInstance().debug("bind", "fragment onPause ");
    }
}
