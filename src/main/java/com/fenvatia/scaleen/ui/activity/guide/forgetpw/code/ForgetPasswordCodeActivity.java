/*
 * Runs the screen where a password-recovery user types the six-digit code sent to their email,
 * then moves on to the reset-password screen. initView reads the email extra, starts a 120-second
 * countdown and focuses the input. Validation runs when the keyboard hides or the input loses
 * focus, and it sets canSubmit and the next button's colour. When the countdown ends, or the
 * presenter resets it, the countdown label becomes a resend control. Resend goes through the
 * presenter, and a successful send restarts the countdown through showCodeTimer.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw.code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DesUtils;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputListener;
import com.fenvatia.scaleen.ui.activity.guide.resetpw.ResetPasswordActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ForgetPasswordCodeActivity extends BaseMVPActivity
    implements ForgetPasswordCodeContract.CodeView {

  /**
   * Read from the "email" intent extra in initView, then passed to the presenter for resends and
   * to the reset-password screen.
   */
  private String email;

  @BindView(R.id.et_findpw_code)
  RegInputLayout codeInputLayout;
  @BindView(R.id.guide_next_btn)
  HotgroupCardColorBlockLayout blockLayout;
  @BindView(R.id.btn_confirm_btn)
  TextView mLoginButton;
  @BindView(R.id.pw_count_down)
  TextView mCountDown;

  /**
   * Last code text read from the input by validateCode or onFocusLost; it is forwarded unchanged
   * to ResetPasswordActivity.
   */
  private String code;
  /**
   * Number of ticks take() allows, so the label counts 119 down to 0 before resend is offered.
   */
  private long countDownSeconds = 120;
  /**
   * Blocks resend clicks while true; set by showCodeTimer and cleared when the countdown reaches
   * zero or is reset.
   */
  private boolean timerRunning;

  /**
   * Captured in onSubscribe so resetCodeTimer can stop the ticks.
   */
  private Disposable countDownDisposable;
  private EditText codeEditText;

  /**
   * Gate for the next button, changed only through enableSubmit and disableSubmit.
   */
  private boolean canSubmit;
  /**
   * Assigned only in createPresenter; onCreate dereferences it after super.onCreate, so
   * createPresenter must have run by then.
   */
  ForgetPasswordCodePresenter presenter3;

  /**
   * Stores the email under the same "email" key that initView reads back.
   */
  public static void to(Context context, String email) {
    Intent intent = new Intent(context, ForgetPasswordCodeActivity.class);
    intent.putExtra("email", email);
    context.startActivity(intent);
  }

  /**
   * 校验验证码
   */
  private void validateCode() {
    code = codeEditText.getText().toString();
    // Disabling first means every failing branch leaves submit off; only the last branch turns it
    // back on.
    disableSubmit();
    if (CommonUtils.isNullOrEmpty(code)) {
      disableSubmit();
    } else if (code.length() < 6 || code.length() > 6) {
      codeInputLayout.setErrorEnabled(true);
      codeInputLayout.setError(getString(R.string.findPwTipEnterMsgCode));
    } else if (CommonUtils.containsEmoji(code)) {
      codeInputLayout.setErrorEnabled(true);
      codeInputLayout.setError(getString(R.string.publish_fail_tip));
    } else if (!StringHelper.isDigitsOnly(code)) {
      codeInputLayout.setErrorEnabled(true);
      codeInputLayout.setError(getString(R.string.publish_nointeger_tip));
    } else {
      codeInputLayout.setErrorEnabled(false);
      enableSubmit();
    }
  }

  /**
   * Registers the two validation triggers: the keyboard hiding, and the input losing focus.
   */
  private void setupListeners() {
    // validate the code when the keyboard hides
    KeyboardUtil.with(this).addListener(new KeyboardUtil.KeyboardListener() {
      @Override
      public void onKeyboardShow() {
        Timber.d("tubage1:onKeyboardShow");
      }

      @Override
      public void onKeyboardHide() {
        Timber.d("tubage1:onKeyboardHide");
        validateCode();
      }
    });

    // Enables the input layout's own keyboard-closed handling.
    codeInputLayout.listenKeyboardClosed();
    // input layout focus behavior
    codeInputLayout.bindListener(1, new RegInputListener() {
      @Override
      public void onFocusGained(int inputType) {
        // Clears any earlier error as soon as the user returns to the field.
        codeInputLayout.setErrorEnabled(false);
      }

      @Override
      public void onFocusLost(int inputType, String inputString) {
        code = inputString.toString();
        // Unlike validateCode there is no empty check here, so an empty input (length 0) shows the
        // enter-code error.
        if (code.length() < 6 || code.length() > 6) {
          codeInputLayout.setErrorEnabled(true);
          codeInputLayout.setError(getString(R.string.findPwTipEnterMsgCode));
        } else if (CommonUtils.containsEmoji(code)) {
          codeInputLayout.setErrorEnabled(true);
          codeInputLayout.setError(getString(R.string.publish_fail_tip));
        } else if (!StringHelper.isDigitsOnly(code)) {
          codeInputLayout.setErrorEnabled(true);
          codeInputLayout.setError(getString(R.string.publish_nointeger_tip));
        } else {
          codeInputLayout.setErrorEnabled(false);
          // Runs validateCode to enable submit; it rereads the text from the edit text.
          validateCode();
        }
      }
    });
  }

  private void focusInput() {
    codeEditText.requestFocus();
  }

  private void enableSubmit() {
    canSubmit = true;
    blockLayout.setBlockColor(getResources().getColor(R.color.guid_normal_bg));
  }

  private void startCountDown() {
    // interval emits 0, 1, 2, … with its first tick immediately, and the results are observed on
    // the main thread so the views can be updated.
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .take(countDownSeconds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {

          // Ignores clicks while a countdown is running; otherwise it asks the presenter to send a
          // new code.
          private void resendCode(View view) {
            if(timerRunning) return;
            presenter3.sendVerificationCode(email);
          }

          @Override
          public void onSubscribe(Disposable d) {
            countDownDisposable = d;
          }

          @Override
          public void onNext(Long aLong) {
            // Remaining time is countDownSeconds-(tick+1): tick 0 shows 119, and tick 119 gives 0,
            // which switches the label to resend.
            if (countDownSeconds - (aLong + 1) == 0) {
              timerRunning = false;
              mCountDown.setText(getString(R.string.guideRegCodeSubmit));
              mCountDown.setOnClickListener( view -> resendCode(view));
            } else {
              mCountDown.setText(countDownSeconds - (aLong + 1) + "");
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

  /**
   * codeEditText is assigned here, so onCreate calls this before setupListeners, whose callbacks
   * read it.
   */
  private void initView() {
    email = getIntent().getStringExtra("email");
    showCodeTimer();

    codeInputLayout.setHint(getString(R.string.guideRegCodeTip));

    codeEditText = codeInputLayout.getEditText();
    KeyboardUtil.showKeyboard(codeEditText);

    // Focus is requested 50 ms later, after the keyboard was asked to show.
    ActivityStack.getInstance().postDelayed(this::focusInput, 50L);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.newactivity_find_password_code);
    SystemBarUtils.setTranslucentStatus(this);
    SystemBarUtils.setSystemUiFlags(this, true);

    initView();
    setupListeners();

    // Starting the presenter refreshes the account info.
    presenter3.start();
  }

  @OnClick(R.id.guide_next_btn)
  public void onViewClick(View view) {
    // Drops the click when one was triggered just before, then hides the keyboard.
    if(ClickThrottle.isRecentlyTriggered(-1)) return;
    hiddenKeyBoard();
    switch (view.getId()) {
      case R.id.guide_next_btn:
        // Only proceeds when the last validation passed.
        if(canSubmit){

          try {
            DesUtils.encryptDefault(email);
          }catch (Exception e){}

          // Hands the email and the validated code to the reset-password screen.
          ResetPasswordActivity.to(this, email, code);
        }
        break;
    }
  }

  /**
   * Acts only while a countdown is still live: it stops it and shows the resend label with a click
   * handler. If the countdown already finished, the label is already in its resend state.
   */
  @Override
  public void resetCodeTimer() {
    if(countDownDisposable != null && !countDownDisposable.isDisposed()) {
      countDownDisposable.dispose();
      timerRunning = false;
      mCountDown.setText(getString(R.string.guideRegCodeSubmit));
      mCountDown.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if(timerRunning) return;
          presenter3.sendVerificationCode(email);
        }
      });
    }
  }

  /**
   * Called at startup and by the presenter after a successful send; each call subscribes a new
   * countdown.
   */
  @Override
  public void showCodeTimer() {
    timerRunning = true;
    startCountDown();
  }

  @Override
  public ForgetPasswordCodePresenter createPresenter() {
    // Kept in presenter3 so the activity can call start and sendVerificationCode.
    presenter3 = new ForgetPasswordCodePresenter(this);
    return presenter3;
  }

  private void disableSubmit() {
    canSubmit = false;
    // A dimmed colour marks the next button as unavailable.
    blockLayout.setBlockColor(getResources().getColor(R.color.app_text_black_20));
  }
}
