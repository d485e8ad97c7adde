package com.fenvatia.scale.ui.base;

/**
 * implement this to support {@link Presenter}
 *
 */
public interface PresenterHost<T extends Presenter> {

    /**
     * The base hosts cast the argument to their own presenter type without a check.
     */
    void setPresenter(T presenter);
}
