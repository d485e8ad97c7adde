/*
 * Handles family-member users: marking one with status 3 both locally and through familyDelete,
 * and listing users by status or type. markUserForSync saves the status change before the remote
 * call, so the local change stands whatever the server does. The reply then decides syncCloud:
 * true only on a true response, false on a false response or an error, with the user saved again
 * each time. The two list methods use query ids 5 and 7 of ScaleDataDbManager with a single
 * argument.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;

import java.util.List;

public class UserService extends DbBaseService {

    private UserAccountService httpService = null;

    public UserService(Context context) {
        super(context);
    }

    public void markUserForSync(final UserBase newUserInfo) {
        newUserInfo.setStatus((short) 3);

        new ScaleDataDbManager(context).save(newUserInfo);

        new AccountHttpManager().familyDelete(newUserInfo.getUserId())
                .subscribe(new DisposableErrorObserver<Boolean>(context) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The base observer's onNext and onError run first, before the sync flag
                        // is written.
                        super.onNext(aBoolean);

                        if (aBoolean) {
                            newUserInfo.setSyncCloud(true);
                            new ScaleDataDbManager(context).save(newUserInfo);
                        } else {
                            newUserInfo.setSyncCloud(false);
                            new ScaleDataDbManager(context).save(newUserInfo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        newUserInfo.setSyncCloud(false);
                        new ScaleDataDbManager(context).save(newUserInfo);
                    }
                });
    }

    public List<UserBase> listUsersByStatus(int status) {
        return new ScaleDataDbManager(context, 5, new Object[]{status}).listAll(UserBase.class);
    }

    public List<UserBase> listUsersByType(int type) {
        return new ScaleDataDbManager(context, 7, new Object[]{type}).listAll(UserBase.class);
    }
}
