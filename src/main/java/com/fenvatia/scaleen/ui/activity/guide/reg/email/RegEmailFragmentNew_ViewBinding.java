/*
 * Connects RegEmailFragmentNew to its layout: it finds each required view by id in the source
 * view, stores it in the fragment's matching field, and routes debounced clicks on the register
 * button and the policy text to the fragment's onClick. unbind undoes this exactly once, clearing
 * the fields and removing both listeners.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.email;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class RegEmailFragmentNew_ViewBinding implements Unbinder {
    private RegEmailFragmentNew target;

    /**
     * Keeps the register button's view so that unbind can remove its click listener.
     */
    private View view2131296700;

    /**
     * Keeps the policy text view for the same reason.
     */
    private View view2131297063;

    @UiThread
    public RegEmailFragmentNew_ViewBinding(final RegEmailFragmentNew target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.reg_child_etlayout, "field 'linearLayout'", LinearLayout.class);
        // The description string names the field and method that need this view, and is used in
        // the error reported when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.guide_reg_btn, "field 'blockLayout' and method 'onClick'");
        target.blockLayout =
                Utils.castView(view, R.id.guide_reg_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
        view2131296700 = view;
        // DebouncingOnClickListener passes only doClick on to the fragment, so quick repeated taps
        // do not call onClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.emailEt =
                Utils.findRequiredViewAsType(source, R.id.input_email_ei, "field 'emailEt'", RegInputLayout.class);
        target.emailEt1 =
                Utils.findRequiredViewAsType(source, R.id.input_email_comfirm_ei, "field 'emailEt1'", RegInputLayout.class);
        target.passwordEt =
                Utils.findRequiredViewAsType(source, R.id.input_password_ei, "field 'passwordEt'", RegInputLayout.class);
        target.passwordEt1 =
                Utils.findRequiredViewAsType(source, R.id.input_password_comfirm_ei, "field 'passwordEt1'", RegInputLayout.class);
        target.mPolicyCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mPolicyCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.private_textview, "field 'mPolicyTv' and method 'onClick'");
        target.mPolicyTv = Utils.castView(view, R.id.private_textview, "field 'mPolicyTv'", TextView.class);
        view2131297063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegEmailFragmentNew target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.blockLayout = null;
        target.emailEt = null;
        target.emailEt1 = null;
        target.passwordEt = null;
        target.passwordEt1 = null;
        target.mPolicyCheck = null;
        target.mPolicyTv = null;

        // Removing the listeners drops their references to the fragment along with the views.
        this.view2131296700.setOnClickListener(null);
        this.view2131296700 = null;
        this.view2131297063.setOnClickListener(null);
        this.view2131297063 = null;
    }
}
