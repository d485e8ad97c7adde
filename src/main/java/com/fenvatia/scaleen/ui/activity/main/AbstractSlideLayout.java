/*
 * Gives slide panels a LinearLayout base that already satisfies both the account user-state
 * listener and the ActivityStack message callback with empty bodies, so a subclass overrides only
 * the callbacks it needs; the three constructors pass straight to LinearLayout.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scale.ui.ActivityStack;

public abstract class AbstractSlideLayout extends LinearLayout
    implements AccountLogicManager.UserStateListener, ActivityStack.MessageCallback {

  public AbstractSlideLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AbstractSlideLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AbstractSlideLayout(Context context) {
    super(context);
  }

  // 重设体重
  @Override
  public void resetWeightData(WeightType type) {}

  // 重设用户信息
  @Override
  public void resetUser(UserBase user, AccountLogicManager.USER_ACTION_TYPE type) {}

  // 消息回调
  @Override
  public void preMessage(Message msg) {}

  /**
   * Empty default like preMessage; subclasses that react to stack messages override it.
   */
  @Override
  public void handleMessage(Message msg) {}

}
