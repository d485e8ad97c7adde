/*
 * Base fragment for the presenter pattern. onCreate gets the presenter from the subclass and
 * registers it as a lifecycle observer. Subclasses bind ButterKnife views through bindViews, and
 * onDestroyView releases that binding. The toast helpers do nothing once the fragment has no
 * context.
 */
package com.fenvatia.scaleen.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.scaleen.ui.activity.main.BaseFragment;

import com.fenvatia.utils.log.LogManager;

public abstract class BaseMVPFragment<T extends BasePresenter>
        extends BaseFragment implements PresenterView, LifecycleOwner {

    protected View rootView2;
    protected Unbinder unbinder;
    protected T presenter;


    public void bindViews(@NonNull View view) {
        // Call this with the inflated root view; the Unbinder kept here is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    public void showToast(String message) {
        // getContext is null while the fragment is not attached, so the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastResource(int message) {
        if (getContext() != null) {
            showToast(getContext().getString(message));
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (T) presenter;
    }

    /**
     * 创建 presenter
     */
    public abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate before any view exists, so one presenter serves every view this
        // fragment instance creates.
        setPresenter(createPresenter());
        getLifecycle().addObserver(presenter);
        LogManager.getInstance().debug("base", "fragment create ");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().debug("base", "fragment onDestroy ");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when bindViews was never called for this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
        LogManager.getInstance().debug("base", "fragment onDestroyView ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().debug("base", "fragment onResume ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.getInstance().debug("base", "fragment onPause ");
    }
}
