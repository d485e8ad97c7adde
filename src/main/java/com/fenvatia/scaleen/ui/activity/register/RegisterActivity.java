/*
 * Runs a step-by-step sign-up wizard whose pages share one container: SexSelectFragment holds a
 * sex page and an info page, InfoFragment follows, and HaveDeviceFragment comes last, swapped in
 * through back-stack transactions. The step field tracks the position. advanceStep moves it
 * forward, onBackPressed moves it back, and updateNextNotice sets the next button text from it.
 * The user record comes from RegisterCache, and goToRegOrLogin uses its register type to update a
 * verified email account, register a social account on the server, or show the device step.
 * Success in either server path stores the login in UserInfoManager and opens the main screen.
 */
package com.fenvatia.scaleen.ui.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.preferences.AccountUtils;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.preferences.RegisterCache;
import com.fenvatia.scaleen.service.MemberStore;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends FenvatiaBaseActivity implements View.OnClickListener{
	private Context activityContext;
    private UserBase user;
    private MemberStore userService;
    /**
     * Read from RegisterCache only for email registration; it decides whether goToRegOrLogin
     * updates the account or moves on to the device step, and it is reset in onDestroy.
     */
    private boolean emailVerified = false;

    /**
     * Current wizard position, one of the four step constants below; onBackPressed decrements it
     * after undoing a step.
     */
    private int step;
    private final int stepSex = 0;
    private final int stepInfo = 1;
    private final int stepHaveDevice = 2;
    private final int stepRegister = 3;
    
    /**
     * Holds the latest transaction; each step begins a new one before use, so a committed one is
     * never reused.
     */
    private FragmentTransaction transaction;

    //fragment
    private SexSelectFragment sexFragment;
    private InfoFragment infoFragment;
    private HaveDeviceFragment deviceFragment;
    
    private TextView loginLink;
    private TextView nextNoticeText;
    private RelativeLayout nextLayout;

    private int[] titles = {R.string.guideSexTitle, R.string.guideInfoTitle, R.string.guideHaveDeviceTitle, R.string.guideRegisterTitle};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;

		initView();

        initData();

	}

    /**
     * Called from the no-device step and from InfoFragment's next listener; the branch taken
     * depends on the cached register type.
     */
    public void goToRegOrLogin() {

        if (user.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal() && emailVerified) {
            // Verified email path: it needs a network and updates the server account only when
            // userId is nonzero. Result code 0 stores the credentials and current user before
            // opening the main screen; any other code shows the server message.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.noNetwork), Toast.LENGTH_SHORT);
            } else {
                user.setNeedsSync(false);
                if(user.getUserId() != 0){
                    user.setNeedsSync(false);
                    userService.updateUser(user, new ResultCallback<HttpResponse2>() {
                        @Override
                        public void onResult(HttpResponse2 result) {
                            if(result.getResultCode() != 0){
                                showToast(result.getResultMessage(), Toast.LENGTH_SHORT);
                            }else{
                                UserInfoManager.getInstance().saveLoginUser(user.getUserId(), user.getUserId(), user.getUserName(), user.getPassword(), user.getAccessToken());
                                UserInfoManager.getInstance().setCurrentUser(user);
                                enterMainAfterLogin();
                            }

                        }
                    });
                }
            }
        } else if (user.getRegisterType() == EnumRegisterType.QQ_REGITSTER.getVal() ||
                user.getRegisterType() == EnumRegisterType.FACEBOOK_REGISTER.getVal() ||
                user.getRegisterType() == EnumRegisterType.TWITTER_REGISTER.getVal()) {
            // Social accounts skip the device step and are registered at once.
            registerOnServer();
        } else if (user.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal()) {

            // Unverified email path: moves to the final step, hides the next button and fades in
            // the login link over 500 ms while HaveDeviceFragment slides over the info page.
            step = stepRegister;
            nextLayout.setVisibility(View.GONE);

            if (deviceFragment == null) {
                deviceFragment = new HaveDeviceFragment();
            }
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            transaction.hide(infoFragment);
            // Added and pushed on the back stack only on the first pass, so a later pass does not
            // push a second entry.
            if (!deviceFragment.isAdded()) {
                transaction.add(R.id.register_container, deviceFragment);
                transaction.addToBackStack(null);
            }
            transaction.commit();


            loginLink.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation= new AlphaAnimation(0,1);
            alphaAnimation.setDuration(500);
            loginLink.startAnimation(alphaAnimation);

        }


    }

	private void initData() {
		userService = new MemberStore(this);
		// RegisterCache supplies the user record, and its register type steers every later branch.
		user = RegisterCache.getUser(this);



        if (user.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal()) {
            emailVerified = RegisterCache.isEmailVerified(this);
        }
		// Starts at the sex step, with next disabled until SexSelectFragment reports a valid
		// choice through the listener.
		step = stepSex;
        updateNextNotice();
		sexFragment = new SexSelectFragment();
		sexFragment.setSexSelectListener(new SexSelectFragment.SexSelectListener() {

			@Override
			public void onSelectChanged(boolean enabled) {
				setNextEnabled(enabled);
			}
		});
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.register_container, sexFragment);
		transaction.commit();

        // Fires a request with the fromcached_network cache type; this class does not read its
        // result.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(313, null,
                900, null, CacheType.fromcached_network);
	}

	private void initView() {
		// The layout must be set before the lookups below; the window pans instead of resizing
		// when the keyboard opens.
		setContentView(R.layout.activity_register);

        SystemBarUtils.setTranslucentStatus(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		nextLayout = (RelativeLayout) findViewById(R.id.guide_next_layout);
		nextNoticeText = (TextView) findViewById(R.id.guide_next_notice);
        loginLink = (TextView) findViewById(R.id.register_login);

		nextLayout.setOnClickListener(this);
        loginLink.setOnClickListener(this);

		// Next starts disabled; after that, only the sex selection listener and the step methods
		// change it.
		setNextEnabled(false);
	}

	@Override
	public void showToast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToast(String toast, int duration) {
		// Short toasts go through the one-argument overload; other durations are shown directly.
		if (duration == Toast.LENGTH_SHORT) {
			showToast(toast);
		} else {
			Toast.makeText(this, toast, duration).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard first so it does not stay over the previous page.
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			KeyboardUtil.hideKeyboard(currentFocus);
		}
		// Each case undoes the forward move made by advanceStep or goToRegOrLogin, then the shared
		// decrement below moves step back by one; for example, from stepHaveDevice (2) the info
		// transaction is popped and step becomes 1.
		switch (step) {
		case stepSex:
			finish();
			break;
		case stepInfo:
			// Going from info back to sex stays inside SexSelectFragment; next is re-enabled
			// because the sex page was already passed.
			sexFragment.showSexPage();
			setNextEnabled(true);
			break;
		case stepHaveDevice:
			setNextEnabled(true);
			infoFragment.getFragmentManager().popBackStack();
			break;
		case stepRegister:
			if (deviceFragment == null) {
				// With no device fragment, step is set to stepInfo directly and the method returns
				// early, skipping the shared decrement below.
				step = stepInfo;
				updateNextNotice();
				nextLayout.setVisibility(View.VISIBLE);
				setNextEnabled(true);
				infoFragment.getFragmentManager().popBackStack();
				return;
			}
			// The login link fades out over 500 ms and is hidden, with the next button shown
			// again, only when the fade ends; the pop and the decrement then return step to
			// stepHaveDevice.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(500);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					loginLink.setVisibility(View.GONE);
					nextLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			loginLink.startAnimation(alphaAnimation);
			deviceFragment.getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
		// Shared decrement for every case except the early return above, followed by a refresh of
		// the next button text.
		step--;
		updateNextNotice();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guide_next_layout:
				advanceStep();
				break;
            case R.id.register_login:
                // Leaves the wizard for the login screen and closes this activity.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
			default:
				break;
		}

        // Runs after any click so the next button text matches the new step.
        updateNextNotice();
	}

	private void advanceStep() {
		switch (step) {
		case stepSex:
			// Sex to info stays inside SexSelectFragment, and next is disabled again for the info
			// page.
			step = stepInfo;
			setNextEnabled(false);
			sexFragment.showInfoPage();
            StatisticsUtil.onEvent("c_regist_sex");
			break;
		case stepInfo:
			// Moves to InfoFragment; the fragment and its listener are created once and reused if
			// the user comes back.
			step = stepHaveDevice;
			setNextEnabled(true);
			if (infoFragment == null) {
				infoFragment = new InfoFragment();
				infoFragment.setInfoListener(new InfoFragment.InfoListener() {
					@Override
					public void onNext() {
						goToRegOrLogin();
					}
				});
			}
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);

			if (!infoFragment.isAdded()) {
                transaction.hide(sexFragment);
                transaction.add(R.id.register_container, infoFragment);
			} else {
                transaction.hide(sexFragment);
				transaction.show(infoFragment);
			}
            // Pushed on the back stack so onBackPressed at stepHaveDevice can pop back to the sex
            // fragment.
            transaction.addToBackStack(null);
			transaction.commit();
            StatisticsUtil.onEvent("c_regist_info");
			break;
		case stepHaveDevice:
            //region 无电子秤提示信息
			user.setDeviceType(Short.parseShort("0"));

			RegisterCache.saveDeviceType(0);
			goToRegOrLogin();
            StatisticsUtil.onEvent("c_regist_noweigher");
            //endregion
			break;
		// At the final step the next button is hidden, so there is nothing to advance.
		case stepRegister:
			break;
		default:
			break;
		}
	}
	
	private void updateNextNotice() {
        // Steps 0 and 1 show the plain next text, step 2 shows the no-device text, and step 3
        // keeps whatever text was last set.
        if (step < 3) {
            nextNoticeText.setText(getString(R.string.guideNextStep));
        }

        if (step == 2) {
            nextNoticeText.setText(getString(R.string.newguideHaveDeviceNo));
        }
	}
	
	/**
	 * Enabled and selected are kept together so the button's look follows whether it accepts
	 * clicks.
	 */
	private void setNextEnabled(boolean enabled) {
		if (enabled) {
			nextLayout.setEnabled(true);
			nextLayout.setSelected(true);
		} else {
			nextLayout.setEnabled(false);
			nextLayout.setSelected(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag along with the activity; the value held in RegisterCache is not touched
		// here.
		emailVerified = false;
	}
	
	
	private void registerOnServer() {
		// Sends the user to the server; the callback acts only when the transport succeeded, and
		// in that case it clears the first-run flag whatever the result code.
		OkHttpManager.getInstance().request(0,  //注册到服务器
                new com.ixrivio.yunmaihttpsdk.ResultCallback() {
            
            @Override
            protected void onResponse(Object objectTag, HttpResponse2 response) {
                
                if (response.getResponseCode() == ResponseCode.Succeed) {
                    if (response.getResultCode() == 0) {

                        // userId is read from data.userId in the JSON message, so
                        // {"data":{"userId":57}} gives 57; a missing key, a missing data object or
                        // unparsable text leaves 0.
                        if (CommonUtils.isValid(response.getMessage())) {
                            int userId = 0;
                            try {
                                JSONObject jsonObject;
                                jsonObject = new JSONObject(response.getMessage());
                                JSONObject body = jsonObject.getJSONObject("data");
                                if (body.has("userId") != false) {
                                    userId = body.optInt("userId");
                                }
                            } catch (JSONException e) {
                                // an unreadable response leaves userId at 0
                                userId = 0;
                            }

                            // The new id is stored and needsSync cleared before saving locally; QQ
                            // accounts also copy the user name into the real name.
                            user.setUserId(userId);
                            user.setNeedsSync(false);
                            if (user.getRegisterType() == EnumRegisterType.QQ_REGITSTER.getVal()) {
                                user.setRealName(user.getUserName());
                                StatisticsUtil.onEvent("c_regist_qq");
                            }
                            StatisticsUtil.onEvent("c_regist_succ");

                            // The login, logged-in flag, current user and login type are stored,
                            // and the main screen opened with earlier activities finished, only
                            // when the local save succeeds; a failed save shows the no-network
                            // message.
                            if (userService.saveUser(user)) {
                                UserInfoManager.getInstance().saveLoginUser(user.getUserId(), user.getUserId(), user.getUserName(), user.getPassword(), user.getAccessToken());
                                AppPreferences.setLoggedIn(true);
                                UserInfoManager.getInstance().setCurrentUser(user);
                                PreferenceUtils.putString(activityContext, "fenvatia", "loginType", user.getRegisterType()+"");



                                Intent intent = new Intent(activityContext, NewMainActivity.class);
                                startActivity(intent);
                                ActivityStack.getInstance().finishAll();

                            } else {
                                showToast(getString(R.string.noNetwork));
                            }
                        }
                        
                    } else {
                        // Non-zero result code: the server message is shown and the user stays on
                        // this screen.
                        showToast(response.getResultMessage(), Toast.LENGTH_SHORT);
                    }
                    
                    AccountUtils.setFirstRun(false, activityContext);
                    
                }

            }
            
        }, 8, user);
	}

    private void enterMainAfterLogin() {
        // finishAll runs both before and after starting the main screen, with the first-run and
        // logged-in flags set in between.
        ActivityStack.getInstance().finishAll();
        AccountUtils.setFirstRun(false, this);
        AppPreferences.setLoggedIn(true);
        Intent mainActivity = new Intent(this, NewMainActivity.class);
        startActivity(mainActivity);
        ActivityStack.getInstance().finishAll();
    }

}
