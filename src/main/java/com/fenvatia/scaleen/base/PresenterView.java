/*
 * Contract for views that accept a presenter of type T through setPresenter.
 */
package com.fenvatia.scaleen.base;

public interface PresenterView<T extends BasePresenter> {

    /**
     * 设置 presenter
     */
    void setPresenter(T presenter);

}
