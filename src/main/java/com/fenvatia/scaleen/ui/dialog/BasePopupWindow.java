/*
 * Base popup whose content is rebuilt by the subclass's createView every time it is shown,
 * whichever show method is used. The bottom and gravity helpers anchor to the activity's decor
 * view when the context is an Activity, and otherwise to the newly created view.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    /**
     * Returned only by getGravity; the show methods take gravity from their arguments or use
     * BOTTOM.
     */
    private int gravity;

    public BasePopupWindow(Context context) {
        super(context, null);
        this.context = context;
    }

    public BasePopupWindow(Context context, int gravity) {
        super(context, null);
        this.gravity = gravity;
        this.context = context;
    }

    public int getGravity() {
        return gravity;
    }

    public abstract View createView();

    public void showAtDefault() {
        this.showAtOffset(0, 0);
    }

    public void showAtOffset(int xOff, int yOff) {
        View view = createView();
        setContentView(view);
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
        // Calls super directly, because going through this class's showAtLocation override would
        // run createView a second time.
        super.showAtLocation(anchor, Gravity.BOTTOM, xOff, yOff);
    }

    /**
     * 根据布局自定义位置
     */
    public void showAtGravity(int x, int y, int gravity) {
        View view = createView();
        setContentView(view);
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
        // Goes to super for the same reason, so createView runs once per show.
        super.showAtLocation(anchor, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setContentView(createView());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        setContentView(createView());
        super.showAtLocation(anchor, gravity, x, y);
    }
}
