/*
 * Keeps the user's weight target in the local table in step with the server. syncWeightTarget
 * fetches the target, parses its "target" field into ScalesSetTarget, and either updates the
 * existing local row or inserts the server object. saveWeightTarget goes the other way: it writes
 * locally first and calls the server only when the local write reports more than zero affected
 * rows.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ScalesTargetService extends DbBaseService {

    public ScalesTargetService(Context context) {
        super(context);

    }

    public void syncWeightTarget(final int userId) {
        new AccountHttpManager().fetchWeightTarget().subscribe(new Observer<HttpResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResponse<String> value) {
                if (value != null && value.getData() != null) {
                    JSONObject json = JSON.parseObject(value.getData());
                    // Without a "target" key nothing is written locally.
                    if (json.containsKey("target")) {
                        ScalesSetTarget weightTarget = JSON.parseObject(json.getString("target"), ScalesSetTarget
                                .class);
                        Timber.d("wenny getWeightTarget = " + weightTarget.toString());

                        // 保存服务器的目标体重数据
                        TargetDbManager manager = new TargetDbManager(context, 0, new Object[]{userId});

                        // The lookup uses query id 0 with the userId. When a row exists, only
                        // type, weight and userId are copied onto it, so the local row keeps its
                        // own id and other columns.
                        ScalesSetTarget result = manager.findSingle(ScalesSetTarget.class);
                        if (result != null) {

                            result.setTargetType(weightTarget.getTargetType());
                            result.setTargetWeight(weightTarget.getTargetWeight());
                            result.setUserId(weightTarget.getUserId());

                            new TargetDbManager(context).save(result);

                        } else {
                            new TargetDbManager(context).insert(weightTarget);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void saveWeightTarget(ScalesSetTarget t) {
        TargetDbManager manager = new TargetDbManager(context);
        // 有id 获取 0 则插入
        if (t.getT_id() > 0) {
            if (manager.save(t) > 0) {
                new AccountHttpManager().saveWeightTarget(t);
            }
        } else {
            if (manager.insert(t) > 0) {
                new AccountHttpManager().saveWeightTarget(t);
            }
        }
    }

}
