/*
 * DialogFragment base that records whether it is shown and notifies an optional listener when
 * dismissed. show adds the fragment through a transaction committed with state loss allowed, then
 * sets the flag. dismiss checks ActivityStack's top activity to decide whether to remove the
 * dialog, but it always clears the flag and calls the listener.
 */
package com.fenvatia.scale.ui.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scale.ui.ActivityStack;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {

    /**
     * 设置弹层关闭监听
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        public void onDismiss();
    }

    /**
     * Changed only by show and dismiss.
     */
    boolean shown;
    private DismissListener dismissListener;

    public boolean isShown() {
        return shown;
    }

    @Override
    public void dismiss() {
        // Removes the dialog only when a top activity exists and is not finishing.
        // dismissAllowingStateLoss lets this run after state has been saved.
        if (ActivityStack.getInstance().getTopActivity() != null
                && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }

        // resets the dismissed/shown flags on a fresh support DialogFragment via reflection
        try {
            Class<?> cl = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = cl.getConstructor().newInstance();
            Field field = cl.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(o, false);
            Field shownByMeField = cl.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(o, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the show go through after onSaveInstanceState instead of
        // throwing.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        shown = true;
    }
}
