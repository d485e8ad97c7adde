/*
 * Reports whether the implementer is active, as YmBasicActivity does between onResume and onPause.
 */
package com.fenvatia.scale.ui.activity;

public interface ActiveStateListener {

    boolean isActive();
}
