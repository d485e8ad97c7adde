/*
 * Connects UserLogoffReasonActivity's commit button and text field to views found by id under a
 * root view. Button clicks go through a debouncing listener to onClickEvent, and unbind clears all
 * of it.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class UserLogoffReasonActivity_ViewBinding implements Unbinder {
    private UserLogoffReasonActivity target;

    private View sourceView;

    @UiThread
    public UserLogoffReasonActivity_ViewBinding(UserLogoffReasonActivity target) {
        // Roots the lookup at the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLogoffReasonActivity_ViewBinding(final UserLogoffReasonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks this id, naming the field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.commit_reason_btn, "field 'mCommitResonTv' and method 'onClickEvent'");
        target.mCommitResonTv = Utils.castView(view, R.id.commit_reason_btn, "field 'mCommitResonTv'", HotgroupCardColorBlockLayout.class);
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.mOtherEd = Utils.findRequiredViewAsType(source, R.id.other_reason_et, "field 'mOtherEd'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLogoffReasonActivity target = this.target;
        // Unbinding twice throws rather than clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommitResonTv = null;
        target.mOtherEd = null;


        // Detaches the debouncing listener so it no longer refers to the activity.
        sourceView.setOnClickListener(null);
        sourceView = null;


    }
}
