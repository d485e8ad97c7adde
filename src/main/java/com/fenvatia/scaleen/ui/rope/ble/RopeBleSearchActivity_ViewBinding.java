/*
 * Connects RopeBleSearchActivity to its layout. It looks up the lt_wave view and stores it in the
 * activity's bleWaveView field. It also sets the img_close view to call clickEvent through a
 * debouncing listener. unbind reverses both steps and may be called only once.
 */
package com.fenvatia.scaleen.ui.rope.ble;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvatia.scaleen.R;

public class RopeBleSearchActivity_ViewBinding implements Unbinder {
    private RopeBleSearchActivity target;

    private View imgCloseView;

    @UiThread
    public RopeBleSearchActivity_ViewBinding(RopeBleSearchActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RopeBleSearchActivity_ViewBinding(final RopeBleSearchActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups are required; a missing id or a wrong view type throws at once instead of
        // leaving a null field.
        target.bleWaveView = Utils.findRequiredViewAsType(source, R.id.lt_wave, "field 'bleWaveView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'clickEvent'");
        imgCloseView = view;
        // Debouncing drops rapid repeated taps, so clickEvent does not run again while a click is
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RopeBleSearchActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bleWaveView = null;

        // Removing the listener and clearing the references lets the activity be collected after
        // unbinding.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
