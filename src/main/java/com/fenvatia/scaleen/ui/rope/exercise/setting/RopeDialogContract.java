/*
 * Groups two interfaces: a presenter type that adds a clear() step, and a presenter-hosting view
 * that exposes a Context through getConText.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;

/**
 * @Title: RopeDialogContract
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 */
public class RopeDialogContract {

    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void clear();
    }

    public interface ContextView extends PresenterHost {
        Context getConText();
    }
}
