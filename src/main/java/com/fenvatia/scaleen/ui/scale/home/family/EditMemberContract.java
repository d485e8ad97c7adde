/*
 * Declares the callbacks a member-edit screen gets when saving a member's profile fails or
 * succeeds.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import com.fenvatia.scaleen.base.PresenterView;

public interface EditMemberContract {
    interface EditMemberView extends PresenterView {
        void submitFail();
        void submitSuccess(Object response);
    }
}
