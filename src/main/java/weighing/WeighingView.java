/*
 * Subclasses fill in initView and destroyView. The base ties initView to each attach to a window
 * and destroyView to release(), not to detaching.
 */
package weighing;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the view that a {@link WeighingHost} lays over its screen. The view builds its content
 * when it is attached to a window (initView may run again after a re-attach) and tears it down
 * when the host releases it.
 */
public abstract class WeighingView extends FrameLayout {

    public WeighingView(Context context) {
        super(context);
    }

    /** Inflates the content and starts listening for readings. */
    public abstract void initView();

    /** Stops listening and frees what initView set up. */
    public abstract void destroyView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so initView must cope with a second call with no destroyView
        // between; detaching alone never calls destroyView.
        initView();
    }

    /** Called by the host before it removes the view. */
    public void release() {
        destroyView();
    }
}
