/*
 * Empty marker interface implemented by BasePresenter.
 */
package com.fenvatia.scale.ui.base;

public interface Component {
}
