/*
 * Base activity for the presenter pattern. In onCreate it gets a presenter from the subclass and
 * registers it as a lifecycle observer, so the presenter follows the activity's lifecycle. Every
 * setContentView overload binds ButterKnife views once the content is set.
 */
package com.fenvatia.scaleen.base;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import com.fenvatia.utils.log.LogManager;

public abstract class BaseMVPActivity<T extends BasePresenter>
        extends FenvatiaBaseActivity
        implements PresenterView, LifecycleOwner {
    public static final String TAG = "BaseMVPActivity";
    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the presenter is still null while the base class's
        // onCreate runs. createPresenter must return an instance before it is added as an
        // observer.
        setPresenter(createPresenter());
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast is unchecked because T is erased, so a presenter of another type is stored here
        // without error.
        this.presenter = (T) presenter;
    }

    /**
     * 创建 presenter
     */
    public abstract T createPresenter();


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding after the content is set lets annotated fields find their views; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().debug("bind", "fragment onDestroy ");
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogManager.getInstance().debug("bind", "fragment onResume ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.getInstance().debug("bind", "fragment onPause ");
    }
}
