/*
 * Drives the family screen's switch and delete actions. changeUser shows a loading dialog and asks
 * the server to switch users. On success, onSwitchSuccess records the switch locally, shows the
 * new name in a toast, hides the dialog and sends the view to the main screen. deleteUser asks for
 * confirmation, and confirmDelete marks the user for sync and drops it from the view's list; when
 * the deleted user is the current one, it then switches to the parent account. Each switch path
 * (success, empty result or error) ends by hiding the loading dialog.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.UserService;

import ble.scale.ScaleBle;
import com.fenvatia.utils.log.LogManager;

public class NewFamilyManagerPrestener implements FamilyContract.FamilyPresenter {

    private final FamilyContract.FamilyView view;
    private final UserService userService;
    private final Context context;

    public NewFamilyManagerPrestener(FamilyContract.FamilyView view) {
        this.view = view;
        // The view's context serves the toasts, strings, confirm dialog and UserService.
        this.context = view.getContext();
        this.userService = new UserService(context);
    }

    @Override
    public void changeUser(final UserBase user) {
        view.showLoadDialog(true);
        switchUser(user);
    }

    private void switchUser(final UserBase user) {
        // Asks the server to switch from the current user to the chosen one. A null result or user
        // id 0 counts as failure, shows a toast and hides the loading dialog.
        new AccountHttpManager().swatchLogin(UserInfoManager.getInstance().getCurrentUserInfo().getUserId(), user.getUserId())
                .subscribe(new DisposableErrorObserver<UserBase>(context) {
                    @Override
                    public void onNext(final UserBase realUserBase) {
                        super.onNext(realUserBase);
                        if (realUserBase == null || realUserBase.getUserId() == 0) {
                            Toast.makeText(context, NewFamilyManagerPrestener.this.context.getResources().getString(R.string.rope_change_user_fali), Toast.LENGTH_LONG).show();
                            view.hideLoadDialog();
                        } else {
                            // The server's user object takes the user type of the user passed to
                            // switchUser.
                            realUserBase.setUserType(user.getUserType());
                            onSwitchSuccess(realUserBase);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoadDialog();
                    }
                });
    }

    private void onSwitchSuccess(final UserBase userBase) {
        // The local switch is recorded before the toast and the navigation.
        new UserAccountService().switchUser(userBase);

        StringBuilder sb = new StringBuilder();
        // Language index 5 swaps the word order to tipinfouseage, name, tipinfo instead of
        // tipinfo, name, tipinfouseage.
        if (CommonUtils.getLanguageIndex() == 5) {
            sb.append(context.getString(R.string.tipinfouseage))
                    .append(userBase.getRealName()).append(context.getString(R.string.tipinfo));
        } else {
            sb.append(context.getString(R.string.tipinfo)).append(userBase.getRealName())
                    .append(context.getString(R.string.tipinfouseage));
        }
        // 通知用户切换成功
        Toast.makeText(context, sb.toString(), Toast.LENGTH_LONG).show();
        view.hideLoadDialog();
        view.toMainActivity();
    }

    @Override
    public void deleteUser(final UserBase user) {
        LogManager.getInstance().debug("dev", "bean:" + user);
        // The log line runs before this check and prints "bean:null" for a null user.
        if (null == user) {
            return;
        }
        // 提示删除
        StringBuilder sb = new StringBuilder();
        // Index 5 again puts the name first, followed by menberDelUser and menberDelOrNot; other
        // languages lead with menberDelOrNot.
        if (CommonUtils.getLanguageIndex() == 5) {
            sb.append(user.getRealName()).append(context.getString(R.string.menberDelUser))
                    .append(context.getString(R.string.menberDelOrNot));
        } else {
            sb.append(context.getString(R.string.menberDelOrNot)).append(user.getRealName())
                    .append(context.getString(R.string.menberDelUser));
        }

        new ConfirmDialog(context, context.getString(R.string.menberDeltitle), sb.toString())
                .setPositiveButton(context.getString(R.string.sure), (dialogInterface, i) -> confirmDelete(user, dialogInterface, i))
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void confirmDelete(final UserBase user, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        UserBase currentUserBase = UserInfoManager.getInstance().getCurrentUserInfo();
        // Compared against the current user as read when the deletion is confirmed.
        if (user.getUserId() == currentUserBase.getUserId()) {
            // 删除自己，需要先切换到主账号
            view.showLoadDialog(false);
            // Here the scale is given the current user, while the other branch gives it the user
            // being deleted.
            ScaleBle.setUser(currentUserBase);
            userService.markUserForSync(user);
            // The list is updated before the switch request, so the entry disappears even if the
            // switch then fails.
            view.refreshDelUser(user);
            // The parent account found by PUId becomes the switch target; whichever switchUser
            // path completes hides the loading dialog opened above.
            switchUser(UserInfoManager.getInstance().getUserById(currentUserBase.getPUId()));
        } else {
            // 非删除当前用户，就不需要切换服务，直接删除即可
            ScaleBle.setUser(user);
            userService.markUserForSync(user);
            view.refreshDelUser(user);
        }
    }
}
