/*
 * Base activity that keeps each instance registered in ActivityStack for its whole life, tracks
 * whether it is in front, and plays ActivityTransitions animations around finishing and starting
 * other screens. Subclasses also get helpers for a lazily built loading dialog, an optional
 * in-layout progress view, toasts, hiding the soft keyboard and sending a user profile to the
 * scale over Bluetooth. Registration follows the lifecycle: onCreate pushes, onResume moves the
 * activity to the top and onDestroy pops, so the activity resumed last is the one placed on top.
 */
package com.fenvatia.scaleen.ui.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.component.LoadingDialog;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.fenvatia.utils.log.LogManager;
import timber.log.Timber;

public class FenvatiaBaseActivity extends AppCompatActivity {

    public static final String FROM_KEY = "from";

	public final static int PROGRESS_DIALOG_CONNECTING = 1000;

	public boolean hasViewPager;

	/**
	 * True between onResume and onPause; subclasses read it through isActive().
	 */
	private boolean active = false;

	/**
	 * Built on the first showLoadDialog call and reused by every later call.
	 */
	private LoadingDialog loadDialog;

	/**
	 * Latest page index and pixel offset reported by the pager passed to setViewPager.
	 */
	private int scrollPosition;

	private int scrollPixels;

	public int[] exceptViews = null;

	public ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 with a translucent or floating window theme is the requested orientation
        // cleared, and this runs before super.onCreate so the framework's creation steps already
        // see the unspecified orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O  && isTranslucentOrFloating()) {
            fixOrientation();
            Log.d("owen","oncreate isTranslucentOrFloating");
        }
        super.onCreate(savedInstanceState);

        // Applied to every subclass after super.onCreate, so layouts have to paint their own
        // background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Pushed here and popped in onDestroy, so a created instance stays on the stack until it
        // is destroyed.
        ActivityStack.getInstance().push(this);
    }

    // Asks the hidden ActivityInfo.isTranslucentOrFloating through reflection
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try{
            Log.d("owen","oncreate isTranslucentOrFloating check!");

            // Resolves the framework's internal Window styleable array against this activity's
            // theme and passes it to the static ActivityInfo.isTranslucentOrFloating; any
            // reflection failure is logged and leaves the result false, so the orientation is then
            // left alone.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
            Log.d("owen","oncreate isTranslucentOrFloating result:"+result);
        }catch (Exception e ){
            Log.d("owen","oncreate isTranslucentOrFloating e:"+e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    // Resets the requested screen orientation to unspecified through reflection
    private boolean fixOrientation() {
        try {
            Log.d("owen","fixOrientation start");

            // Edits the private mActivityInfo of this activity in place; if the field cannot be
            // read or written, the method returns false and the orientation is unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            Log.d("owen","fixOrientation end");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().pop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		// Moved to the top on each resume, so getTopActivity in startActivity sees this activity
		// once it is back in front.
		ActivityStack.getInstance().moveToTop(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityStack.getInstance().setForeground();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTransitions.startTransition(this, 4);
	}

	public void hiddenKeyBoard() {
		// The focused view supplies the window token; with no focused view nothing is hidden.
		View view = getWindow().getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);
		}
	}

	public void setCurrentUserByBle(final UserBase user) {
	    // Null users are ignored before any Bluetooth work starts.
	    if (user == null) {
	        return;
        }
        // Only when the scale write completes is the user flagged as synced and saved locally; a
        // failed write only logs the error and leaves the stored user unsynced.
        ScaleLocalBluetoothInstance.Companion.getInstance().writeUserInfo(user).subscribe(new DisposableErrorObserver<String>() {
            @Override
            public void onComplete() {
                Timber.d("owen:WHAT_RESET_USERINFO write ok!");
                // The flag is set before saving so the stored copy records the successful write.
                user.setSyncBle(true);
                new UserAccountService().saveUserLocally(user);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e("owen: WHAT_RESET_USERINFO writeNormalUserData error!" + e.getMessage());
            }
        });
    }

	public void showLoadDialog( boolean cancelable) {
		// A finishing activity gets no dialog.
		if(isFinishing()) return;
		if (loadDialog == null) {
			// The cancelable flag only counts on this first creation, and the builder receives it
			// negated; later calls reuse the same dialog whatever value they pass.
			loadDialog = new LoadingDialog.LoadingDialogBuilder(this).create(!cancelable);
		}
		// Failures from show are caught and logged to the dev channel instead of being thrown.
		try {
			loadDialog.show();
		} catch (Exception e) {
			LogManager.getInstance().debug("dev", "" + e);
		}
	}

	public void hideLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			// A finishing activity leaves the dialog as it is.
			if (isFinishing())
				return;
			loadDialog.dismiss();
		}
	}

	public boolean isConntNetWork() {
		return NetworkUtils.isNetworkConnected(this);
	}

	public boolean isActive() {
		return active;
	}

	public void onBackClick(View view) {
		onBackPressed();
	}

	public void showToast(String toastStr, int duration) {
		// LENGTH_SHORT is what the one-argument overload also uses.
		if (duration == Toast.LENGTH_SHORT) {
			showToast(toastStr);
		} else {
			Toast.makeText(getBaseContext(), toastStr, duration).show();
		}
	}

	public void showToast(String toastStr) {
		Toast.makeText(getBaseContext(), toastStr, Toast.LENGTH_SHORT).show();
	}

	public void setExceptViews(int[] exceptViews) {
		this.exceptViews = exceptViews;
	}

	public void setViewPager(ViewPager vp) {
		this.viewPager = vp;
		// Each scroll callback overwrites scrollPosition and scrollPixels with the newest values;
		// calling setViewPager again adds another listener to the new pager.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				FenvatiaBaseActivity.this.scrollPosition = position;
				FenvatiaBaseActivity.this.scrollPixels = positionOffsetPixels;

			}
		});
	}

	public void showLoadPb() {
		// The progress view is optional: in layouts without R.id.loadingPb this does nothing, and
		// hideLoadPb behaves the same way.
		if(null != findViewById(R.id.loadingPb)){
			findViewById(R.id.loadingPb).setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadPb() {
		if(null != findViewById(R.id.loadingPb)){
			findViewById(R.id.loadingPb).setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
	}
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
		// The transition goes to whichever activity ActivityStack reports as top, not necessarily
		// this one, and is skipped when it reports none; transition code 3 is used here and code 4
		// in finish.
		Activity ac = ActivityStack.getInstance().getTopActivity();
        if(null != ac){
            ActivityTransitions.startTransition(ac, 3);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
		Activity ac = ActivityStack.getInstance().getTopActivity();
		if(null != ac){
			ActivityTransitions.startTransition(ac, 3);
		}
    }
}
