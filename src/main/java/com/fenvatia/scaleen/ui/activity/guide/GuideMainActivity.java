/*
 * Shows the guide screen: a banner of six pages with three indicator dots, a register block, a
 * login block with tappable login text, and a double-back exit. Each tap records pendingAction and
 * goes through requestStoragePermission. Below Android 13 the write-storage result returns through
 * onRequestPermissionsResult to the annotated handlers, and navigateAfterPermission then opens
 * registration or login. From Android 13 on, navigation runs at once. Auto-scroll stops on taps
 * and restarts in onResume.
 */
package com.fenvatia.scaleen.ui.activity.guide;

import androidx.annotation.NonNull;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.permission.OnPermissionDenied;
import app.permission.OnPermissionGranted;
import app.permission.PermissionRequest;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.PermissionDescActivity;
import com.fenvatia.scaleen.ui.activity.guide.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegMainActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.AutoScrollBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * 引导主页
 */
public class GuideMainActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	private HotgroupCardColorBlockLayout registerBlock;
	private LinearLayout loginBlock;
	private List<View> pageViews;
	private List<View> dotViews;
	private AutoScrollBanner banner;
	private LinearLayout rollLayout;
	private LinearLayout dotsLayout;
	private LinearLayout loginLayout;
	/**
	 * Static, so the flag is shared by every instance in the process; the first back press sets it
	 * and a timer thread clears it 2000 ms later.
	 */
	private static Boolean exitPending = false;
	private TextView gotoLoginText;

	/**
	 * Must be set before requestStoragePermission, because navigateAfterPermission reads it only
	 * after the permission callback; its initial value 0 opens nothing.
	 */
	private int pendingAction;// 1-->注册 2-->登录
	public static final int PERMISSION_WRITE_EXTERNAL_PHONE = 100;
	public static final int PERMISSION_READ_EXTERNAL = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);

		SystemBarUtils.setTranslucentStatus(this);
		SystemBarUtils.setSystemUiFlags(this, true);

		// initViews fills pageViews and, through initDots, dotViews; both must exist before the
		// banner is built, or it would receive null lists.
		initViews();
		banner = new AutoScrollBanner(this, dotViews);
		banner.setBannerViews(pageViews);
		rollLayout.addView(banner);
		bindClickListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Passes the result to PermissionRequest so it can reach the handler annotated with the
		// matching requestCode.
		PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts auto-scroll on each return to the foreground, which also resumes it after
		// onClick stopped it.
		if (banner != null) {
			banner.stopAutoScroll();
			banner.startAutoScroll();
		}

	}

	@Override
	public void onClick(View view) {
		banner.stopAutoScroll(); // 点击时首页图片停止滚动

		// Register sets pendingAction inline; login goes through startLoginFlow, the same path the
		// login text uses.
		switch (view.getId()) {
		case R.id.guide_main_register:
			pendingAction = 1;
			requestStoragePermission();
			break;
		case R.id.guide_main_login:
			startLoginFlow();
			break;
		default:
			break;
		}

	}

	private void startLoginFlow() {
		pendingAction = 2;
		requestStoragePermission();
	}

	private void requestStoragePermission() {
		// Below API 33, navigation waits for the write-storage granted callback; from API 33 on
		// there is no request.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionRequest.with(this).setRequestCode(PERMISSION_WRITE_EXTERNAL_PHONE).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).execute();
		}else {
			//13无需判断
			navigateAfterPermission();
		}
	}

	@OnPermissionGranted(requestCode = PERMISSION_WRITE_EXTERNAL_PHONE)
	private void navigateAfterPermission() {
		// Before RegMainActivity starts, the register path resets stored registration data and
		// sets the type to email.
		if (pendingAction == 1) {
			Intent intent = new Intent(GuideMainActivity.this, RegMainActivity.class);
			RegisterPrefs.clearRegister(GuideMainActivity.this);
			RegisterPrefs.setRegisterType(GuideMainActivity.this, EnumRegisterType.EMAIL_REGITSTER.getVal());

			startActivity(intent);
		} else if (pendingAction == 2) {
			startActivity(new Intent(GuideMainActivity.this, LoginActivity.class));
		}
		// On API 26 through 32 (above N_MR1, below TIRAMISU), read-storage access is also
		// requested after navigation starts; the two handlers below only log its outcome.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionRequest.with(this).setRequestCode(PERMISSION_READ_EXTERNAL).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).execute();
		}
	}

	/**
	 * A denial opens PermissionDescActivity instead of registration or login.
	 */
	@OnPermissionDenied(requestCode = PERMISSION_WRITE_EXTERNAL_PHONE)
	private void onWritePermissionDenied() {
		ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		startActivity(new Intent(this, PermissionDescActivity.class));
	}

	@OnPermissionDenied(requestCode = PERMISSION_READ_EXTERNAL)
	private void onReadPermissionDenied() {
		Timber.d("PERMISSION_READ_EXTERNAL fail");
	}

	@OnPermissionGranted(requestCode = PERMISSION_READ_EXTERNAL)
	private void onReadPermissionGranted() {
		Timber.d("PERMISSION_READ_EXTERNAL success");
	}

	/**
	 * 点击返回按钮的处理
	 */
	private void exitOnDoubleBack() {
		// A second press within 2000 ms clears the activity stack and kills the process. Example:
		// presses at 0 and 1500 ms exit; presses at 0 and 2500 ms only show the toast twice.
		if (!exitPending) {
			exitPending = true;
			showToast(getString(R.string.guideJumpExit), Toast.LENGTH_SHORT);
			new Timer().schedule(new TimerTask() {
				public void run() {
					exitPending = false;
				}

			}, 2000);
		} else {
			ActivityStack.getInstance().clearAndFinish(GuideMainActivity.this, false);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/*
	 * 初始化点
	 */
	private void initDots() {
		// Rebuilt from scratch each call, so dotViews holds only the three dots now in dotsLayout;
		// the first dot starts with dot_login_p.
		dotsLayout.removeAllViews();
		dotViews = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			View mView = new View(this);
			if (i == 0) {
				mView.setBackgroundResource(R.drawable.dot_login_p);
			} else {
				mView.setBackgroundResource(R.drawable.dot_login_n);
			}
			// Each dot is 7 dp square with 4.5 dp margins on the left and right, converted to
			// pixels.
			ViewGroup.MarginLayoutParams mParams = new LinearLayout.LayoutParams(AppDeviceUtils.dpToPxFromApp(7.0f), AppDeviceUtils.dpToPxFromApp(7.0f));
			mParams.setMargins(AppDeviceUtils.dpToPxFromApp(4.5f), 0, AppDeviceUtils.dpToPxFromApp(4.5f), 0);
			dotsLayout.addView(mView, mParams);
			dotViews.add(mView);
		}

		UserAccountService mUserAccountService = new UserAccountService();
		mUserAccountService.refreshAccountInfo();
	}

	private void bindClickListeners() {
		// loginBlock and loginLayout hold the same view, and this runs after setUnderText, so it
		// replaces that listener; login taps then go through onClick, which also stops the banner.
		registerBlock.setOnClickListener(this);
		loginBlock.setOnClickListener(this);
	}

	private void initViews() {
		registerBlock = (HotgroupCardColorBlockLayout) findViewById(R.id.guide_main_register);
		loginBlock = (LinearLayout) findViewById(R.id.guide_main_login);

		dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		rollLayout = (LinearLayout) findViewById(R.id.rollview_layout);
		gotoLoginText = (TextView) findViewById(R.id.goto_login);
		loginLayout = (LinearLayout) findViewById(R.id.guide_main_login);

		// Six pages are added, layouts 1 to 3 twice in a row, while initDots makes three dots.
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_1, null));
		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_2, null));
		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_3, null));

		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_1, null));
		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_2, null));
		pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_3, null));
		initDots();
		registerBlock.setPressAlpha(0.5f);

		setUnderText();
	}

	@Override
	public void onBackPressed() {
		exitOnDoubleBack();
	}

	public void setUnderText() {
		loginLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startLoginFlow();
			}
		});

		String loginString = getString(R.string.guide_login_desc);
		int mIdx = loginString.indexOf("?");
		int slen = loginString.length();
		SpannableString styledText = new SpannableString(loginString);

		// mIdx > 0 rejects a missing "?" (-1) or one at the start, and mIdx + 1 < slen needs text
		// after it. Example: "Have an account? Log in" has slen 23 and mIdx 15, giving a plain
		// link [0,15) and an underlined link [16,23), with the "?" not clickable. Otherwise the
		// whole text becomes one plain link.
		if (mIdx < slen && mIdx + 1 < slen && mIdx > 0) {
			styledText.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.app_text_black));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View v) {
					startLoginFlow();
				}
			}, 0, mIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			styledText.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.app_text_black));
					ds.setUnderlineText(true);
				}

				@Override
				public void onClick(@NonNull View v) {
					startLoginFlow();
				}
			}, mIdx + 1, slen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			styledText.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.app_text_black));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(@NonNull View v) {
					startLoginFlow();
				}
			}, 0, slen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
		// highlight hides the tap selection color.
		gotoLoginText.setMovementMethod(LinkMovementMethod.getInstance());
		gotoLoginText.setHighlightColor(Color.TRANSPARENT);

		// 设置定义的文本颜色
		gotoLoginText.setText(styledText);

	}
}
