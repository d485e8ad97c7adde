/*
 * Extends the Fresco SimpleDraweeView with loading helpers and chainable styling setters. Each of
 * the three load methods builds a new controller from Fresco.newDraweeControllerBuilder, attaches
 * the stored listener if one is set, and installs the controller with setController. The resized
 * variants first pass the URL through buildResizedUrl, which appends image-processing parameters
 * to URLs on OssConfig.OSS_HOST. The rounding, placeholder and failure-image setters change the
 * drawee hierarchy directly and return this so calls can be chained. Because the listener is read
 * at build time, setImageLoadListener must run before the load it should observe.
 */
package com.fenvatia.scale.ui.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvatia.scale.logic.appImage.oss.OssConfig;

public class ImageDraweeView extends SimpleDraweeView {

    /**
     * Read by the load methods at build time; null until setImageLoadListener runs.
     */
    private ControllerListener controllerListener;

    public ImageDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    private String buildResizedUrl(String src, int width, boolean circleCrop) {
        String url = src;
        // Only URLs that contain OssConfig.OSS_HOST past index 0 are changed; others, including
        // null, come back as given.
        if (url != null && url.indexOf(OssConfig.OSS_HOST) > 0) {

            if (url.lastIndexOf("?") > 0) {
                // Example: width 300 appends
                // ?x-oss-process=image/resize,w_300/quality,Q_90/format,webp to a URL on the host,
                // and a URL that already has a ? query gets & instead.
                url = url + "&x-oss-process=image/resize,w_" + width + "/quality,Q_90/format,webp";
            } else {
                url = url + "?x-oss-process=image/resize,w_" + width + "/quality,Q_90/format,webp";
            }
            if (circleCrop) {
                // circleCrop appends a rounded-corners segment with radius 15 to the same
                // processing chain.
                url = url + "/rounded-corners,r_15";
            }
        }

        return url;
    }

    public void setResourceId(int resourceId) {
        setImageURI("res:///" + resourceId);
    }

    public void loadUrl(String url) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }
        DraweeController controller = builder.setUri(url)
                .build();
        setController(controller);
    }

    public void loadResizedUrl(String url, int width) {
        String resizedUrl = buildResizedUrl(url, width, false);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }
        DraweeController controller = builder.setUri(resizedUrl)
                .build();
        setController(controller);
    }

    /**
     * circleCrop only affects the URL; the view's own rounding is left unchanged.
     */
    public void loadResizedRoundedUrl(String url, int width, boolean circleCrop) {
        String resizedUrl = buildResizedUrl(url, width, circleCrop);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (controllerListener != null) {
            builder.setControllerListener(controllerListener);
        }
        DraweeController controller = builder.setUri(resizedUrl)
                .build();

        setController(controller);
    }

    public ImageDraweeView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Existing rounding params are reused, so their other settings are kept and only the circle
     * flag changes.
     */
    public ImageDraweeView setRoundAsCircle(boolean asCircle) {
        GenericDraweeHierarchy hierarchy = getHierarchy();

        RoundingParams roundingParams;

        if (hierarchy.getRoundingParams() != null) {
            roundingParams = hierarchy.getRoundingParams();
        } else {
            roundingParams = new RoundingParams();
        }

        roundingParams.setRoundAsCircle(asCircle);
        hierarchy.setRoundingParams(roundingParams);
        return this;
    }

    public ImageDraweeView setImageLoadListener(final ImageLoadListener listener) {
        // Replaces any earlier listener; only controllers built after this call use it.
        controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // A null imageInfo produces no callback.
                if (listener != null && imageInfo != null) {
                    listener.onImageLoaded(id, imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure(id, throwable);
                }
            }
        };
        return this;
    }

    public interface ImageLoadListener {
        void onImageLoaded(String uri, int width, int height);

        void onFailure(String id, Throwable throwable);
    }


    public ImageDraweeView setFailureImageRes(int res) {
        // 0 and -1 are treated as no resource and leave the hierarchy unchanged.
        if (res != -1 && res != 0) {
            getHierarchy().setFailureImage(getResources().getDrawable(res));
        }
        return this;
    }

    public ImageDraweeView setPlaceholderRes(int res) {
        if (res != -1 && res != 0) {
            getHierarchy().setPlaceholderImage(res);
        }
        return this;
    }

    public ImageDraweeView setCornerRadius(float radius) {
        // Sets new rounding params, which replaces any circle setting from setRoundAsCircle.
        RoundingParams cornerParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        getHierarchy().setRoundingParams(cornerParams);
        return this;
    }

    /**
     * 设置圆角大小，顺序是左上，右上，右下，左下
     */
    public ImageDraweeView setCornerRadii(float radius1, float radius2, float radius3, float radius4) {
        RoundingParams cornerParams = RoundingParams.fromCornersRadii(radius1, radius2, radius3, radius4);
        getHierarchy().setRoundingParams(cornerParams);
        return this;
    }

}
