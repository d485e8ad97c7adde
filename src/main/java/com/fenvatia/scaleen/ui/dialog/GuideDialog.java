/*
 * Guide overlay that shows one image as the dialog's whole content. Position 5 gives a fixed
 * 121×45 dp image pinned top-left with no dimming; any other position gives a wrap-content image
 * with 0.8 dim. Tapping outside closes it.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import com.fenvatia.utils.log.LogManager;

public class GuideDialog extends BaseDialog {
    private String logTag = "GuideDialog";
    private ImageView imageView;
    private int position;

    public GuideDialog(Context context, int guideImageResourceId, int position) {
        // position is also handed to the base class as the dialog type.
        super(context, R.style.dialog,position);
        // Must be assigned before setGuideImage, which reads position to choose the image size.
        this.position = position;
        if (guideImageResourceId != 0) {
            setGuideImage(guideImageResourceId);
        }
        setCanceledOnTouchOutside(true);
        applyDimAndGravity();
    }

    public void applyDimAndGravity() {
        // The dim is set to 0.8 first and then overridden to 0 when position is 5.
        getWindow().setDimAmount(0.8f);
        if (position == 5) {
            setWindowGravity(Gravity.TOP | Gravity.LEFT);
            getWindow().setDimAmount(0f);
        }
    }

    public void setWindowGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setGuideImage(int resourceId) {
        imageView = new ImageView(context);
        imageView.setImageResource(resourceId);
        if (position == 5) {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(AppDeviceUtils.dpToPx(121.0f), AppDeviceUtils.dpToPx(45.0f)));
        } else {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(imageView);
    }

    public void setWindowPosition(int x, int y) {
        // x and y are offsets measured from the window's current gravity, for example from the
        // top-left when position is 5.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = x;
        params.y = y;
        LogManager.getInstance().debug(logTag, params.x + "     " + params.y);
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
