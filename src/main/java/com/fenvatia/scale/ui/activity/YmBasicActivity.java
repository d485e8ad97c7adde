/*
 * Base activity that keeps ActivityStack in step with its lifecycle. It pushes itself in onCreate,
 * moves itself to the top in onResume, pops itself in onDestroy and calls setForeground in onStop.
 * It tracks two flags: active, true from onResume to onPause, and stateEnable, false from
 * onSaveInstanceState until the next onResume. It owns one lazily built loading dialog. On API
 * level 26 it checks by reflection whether the theme is translucent or floating, and if so clears
 * the requested orientation before super.onCreate.
 */
package com.fenvatia.scale.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import weighing.WeighingHost;

public abstract class YmBasicActivity extends AppCompatActivity implements WeighingHost,
        ActiveStateListener {

    private static final String TAG = "YmBasicActivity";

    private boolean active = false;
    /**
     * 界面是否处在可以接受数据的状态
     */
    private boolean stateEnable = false;

    /**
     * Sets screenOrientation on the private ActivityInfo field to -1,
     * SCREEN_ORIENTATION_UNSPECIFIED. Returns true on success and false if any reflective step
     * throws.
     */
    private boolean fixOrientation() {

        try {

            Log.d("owen", "fixOrientation start");

            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo p = (ActivityInfo) f.get(this);
            p.screenOrientation = -1;
            f.setAccessible(false);
            Log.d("owen", "fixOrientation end");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean checkTranslucent() {

        boolean translucentOrFloating = false;
        try {
            Log.d("owen", "oncreate isTranslucentOrFloating check!");

            // Reads the platform's internal Window attribute array and this activity's theme
            // values for it, then calls the hidden static ActivityInfo.isTranslucentOrFloating.
            // Any reflective failure yields false.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");

            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);

            final TypedArray a = obtainStyledAttributes(styleableRes);

            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            translucentOrFloating = (Boolean) isTranslucentOrFloatingMethod.invoke(null, a);
            isTranslucentOrFloatingMethod.setAccessible(false);

            Log.d("owen", "oncreate isTranslucentOrFloating result:" + translucentOrFloating);

        } catch (Exception e) {
            Log.d("owen", "oncreate isTranslucentOrFloating e:" + e.getMessage());
            e.printStackTrace();
        }

        return translucentOrFloating;
    }

    /**
     * Unchecked cast: the result type comes from the assignment, so a wrong type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int viewId) {
        return (T) super.findViewById(viewId);
    }

    private CustomDialog loadDialog;

    public <T extends View> T $(View container, int viewId) {
        return (T) container.findViewById(viewId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the orientation is already cleared when the framework's
        // onCreate runs.
        if (android.os.Build.VERSION.SDK_INT == 26 && checkTranslucent()) {
            fixOrientation();
            Log.d("owen", "oncreate isTranslucentOrFloating");
        }

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Pairs with pop in onDestroy; popping the last registered activity ends the process.
        ActivityStack.getInstance().push(this);

        Log.d(TAG, "onCreate:" + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pop(this);
        Log.d(TAG, "onDestroy:" + this);

        // A dialog still showing is dismissed here, because hideLoadDialog skips it once the
        // activity is finishing.
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so isStateEnable already returns true while the superclass
        // resumes.
        stateEnable = true;
        super.onResume();
        active = true;
        ActivityStack.getInstance().moveToTop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the state as saved before the superclass saves it; the flag stays false until the
        // next onResume.
        stateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStack.getInstance().setForeground();
    }

    public String getTag() {
        Log.d("tag", "getSimpleName:" + getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean handleWeighing() {
        return false;
    }

    @Override
    public View getWeighingView() {
        return null;
    }

    public void showLoadDialog(boolean isCancel) {

        if (isFinishing()) {
            return;
        }
        // Built once, so isCancel takes effect only on the first call and later calls reuse the
        // existing dialog.
        if (loadDialog == null) {
            loadDialog = new CustomDialog.CustomDialogBuilder(this).create(isCancel);
        }
        try {
            // Exceptions from show are logged and swallowed.
            loadDialog.show();
        } catch (Exception e) {
            Log.e("", "" + e);
        }
    }

    public void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
            loadDialog.dismiss();
        }
    }

    public boolean isShowLoadDialog() {
        return (loadDialog != null && loadDialog.isShowing());
    }


    @Override
    public boolean isActive() {
        return active;
    }

    public boolean isStateEnable() {
        return stateEnable;
    }
}
