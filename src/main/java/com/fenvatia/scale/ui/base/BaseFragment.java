/*
 * Base fragment for the presenter pattern. A presenter passed to setPresenter before onCreate is
 * registered as a lifecycle observer there, and views bound through bindViews are unbound in
 * onDestroy. It also shows toasts and a single lazily built loading dialog, and logs lifecycle
 * steps.
 */
package com.fenvatia.scale.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.scale.ui.dialog.CustomDialog;
import com.fenvatia.scale.ui.view.ToastUtils;

import com.fenvatia.utils.log.LogManager;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements PresenterHost, LifecycleOwner {

    protected View rootView;

    protected T presenter;

    protected Unbinder unbinder;

    private CustomDialog loadDialog = null;

    @Override
    public void setPresenter(Presenter presenter) {
        // Unchecked cast to T; a presenter of another type fails only when it is used as T.
        this.presenter = (T) presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a presenter set before onCreate gets lifecycle callbacks; one set later is not
        // registered.
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }
        LogManager.getInstance().debug("base", "fragment create ");
    }


    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().debug("base", "fragment onResume ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
        LogManager.getInstance().debug("base", "fragment onDestroy ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.getInstance().debug("base", "fragment onPause ");
    }

    /**
     * The subclass must call this with its root view; the Unbinder it returns is released in
     * onDestroy.
     */
    public void bindViews(@NonNull View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void showToast(int resId) {
        ToastUtils.showResourceToast(resId, this.getContext());
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, this.getContext());
    }

    public void showLoadDialog(boolean isCancel) {

        // getActivity() is null when the fragment is not attached, so this expects an attached
        // fragment.
        if (this.getActivity().isFinishing()) {
            return;
        }
        // Built once from the current activity, so isCancel applies only to the first call.
        if (loadDialog == null) {
            loadDialog = new CustomDialog.CustomDialogBuilder(getActivity()).create(isCancel);
        }
        try {
            loadDialog.show();
        } catch (Exception e) {
            LogManager.getInstance().debug("", "" + e.toString());
        }

    }

    public void hideLoadDialog() {
        // Unlike the activity version, this dismisses without checking whether the activity is
        // finishing.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
