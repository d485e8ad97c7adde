/*
 * Connects UserLogoffComfirmActivity's annotated fields to views found by id under a root view,
 * and routes clicks on the logoff button to onClickEvent; unbind undoes both.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class UserLogoffComfirmActivity_ViewBinding implements Unbinder {
    private UserLogoffComfirmActivity target;

    private View sourceView;

    @UiThread
    public UserLogoffComfirmActivity_ViewBinding(UserLogoffComfirmActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLogoffComfirmActivity_ViewBinding(final UserLogoffComfirmActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goto_logoff_btn, "field 'mGoToLogoffTv' and method 'onClickEvent'");
        target.mGoToLogoffTv = Utils.castView(view, R.id.goto_logoff_btn, "field 'mGoToLogoffTv'", HotgroupCardColorBlockLayout.class);
        sourceView = view;
        // DebouncingOnClickListener sits in front of onClickEvent, which also applies its own
        // ClickThrottle check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEvent(clicked);
            }
        });
        target.mLogOffCheckBox = Utils.findRequiredViewAsType(source, R.id.logoff_ck, "field 'mLogOffCheckBox'", CheckBox.class);
        target.mProtocoltTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocoltTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLogoffComfirmActivity target = this.target;
        // A second unbind fails fast instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoToLogoffTv = null;
        target.mLogOffCheckBox = null;
        target.mProtocoltTv = null;

        // Only the button was given a listener, so only it is detached; the check box and text
        // view just lose their field references.
        sourceView.setOnClickListener(null);
        sourceView = null;


    }
}
