/*
 * Presenter host that can also show and hide a loading indicator.
 */
package com.fenvatia.scale.ui.base;

public interface LoadingView extends PresenterHost {

    void showLoading();

    void hideLoading();
}
