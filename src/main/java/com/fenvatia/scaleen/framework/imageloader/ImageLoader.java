/*
 * Shows images from URI strings in Fresco SimpleDraweeView views. Options are a placeholder, a
 * failure image, rounded top corners, a load listener, or a bitmap transformer run as a Fresco
 * postprocessor. Each public display method first rejects a view that is not a SimpleDraweeView
 * with IllegalArgumentException. It then sets up the view's hierarchy and either sets the URI
 * directly or builds a controller around it. The helpers share one rule: a resource id of 0 or -1
 * leaves the hierarchy's current image in place.
 */
package com.fenvatia.scaleen.framework.imageloader;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import app.image.BitmapTransformer;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.fenvatia.utils.log.LogManager;

public class ImageLoader {

    /**
     * The application context from getInstance, used only to turn the failure image id into a
     * Drawable.
     */
    Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    private void checkSimpleDraweeView(View view) {
        // A null view also fails instanceof and throws here, so callers get
        // IllegalArgumentException rather than a NullPointerException later.
        if (!(view instanceof SimpleDraweeView)) {
            throw new IllegalArgumentException("not is SimpleDraweeView");
        }
    }

    /**
     * Returns a new ImageLoader bound to the application context
     */
    public static ImageLoader getInstance(Context context) {
        // context must be non-null, since getApplicationContext is called on it. Nothing is
        // cached, so each call builds a fresh instance.
        return new ImageLoader(context.getApplicationContext());
    }

    /**
     * 设置错误图的默认显示
     */
    private void applyFailureImage(SimpleDraweeView simpleDraweeView, int resId) {
        // Both 0 and -1 count as no resource, so the hierarchy keeps the failure image it already
        // had.
        if (resId != -1 && resId != 0) {
            GenericDraweeHierarchy hierarch = simpleDraweeView.getHierarchy();
            // Unlike the placeholder, which is set by id, the failure image is resolved to a
            // Drawable through the stored context first.
            hierarch.setFailureImage(context.getResources().getDrawable(resId));
        }
    }

    /**
     * 设置默认加载图片
     */
    private void applyPlaceholder(SimpleDraweeView simpleDraweeView, int resId) {
        if (resId != -1 && resId != 0) {
            GenericDraweeHierarchy hierarch = simpleDraweeView.getHierarchy();
            hierarch.setPlaceholderImage(resId);
        }
    }

    private Uri parseUri(String imageUri) {
        // Appending an empty string turns a null argument into the text "null", so Uri.parse never
        // receives null. For example, parseUri(null) parses "null".
        return Uri.parse(imageUri + "");
    }

    public void displayImage(String imageUri, View view) {
        checkSimpleDraweeView(view);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            simpleDraweeView.setImageURI(parseUri(imageUri));
        }
    }

    public void displayRoundedImage(final String imageUri, View view, int resId, float corner, final ImageLoadListener listener) {
        checkSimpleDraweeView(view);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            // Fade is set to zero only together with a placeholder. With resId 0 or -1, both the
            // placeholder and the fade duration stay as the hierarchy had them.
            if (resId != -1 && resId != 0) {
                GenericDraweeHierarchy hierarch = simpleDraweeView.getHierarchy();
                hierarch.setPlaceholderImage(resId);
                hierarch.setFadeDuration(0);
            }
            Uri uri = parseUri(imageUri);
            LogManager.getInstance().debug("tubage", "displayImage111:" + imageUri);
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    // The listener gets the caller's original string rather than the parsed Uri,
                    // plus the decoded width and height. A null imageInfo skips the callback.
                    if (null != listener && null != imageInfo) {
                        listener.onImageLoaded(imageUri, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (null != listener) {
                        listener.onFailure(id, throwable);
                    }
                }
            };
            // No old controller is passed, so unlike displayProcessedImage a new controller is
            // always built and set.
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build());
            // Only a positive corner applies rounding, and only to the top two corners.
            // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so corner 8
            // gives radii 8, 8, 0, 0. With corner 0 or less, any rounding set earlier on the
            // hierarchy stays.
            if (corner > 0) {
                RoundingParams roundingParams = RoundingParams.fromCornersRadii(corner, corner, 0, 0);
                simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
            }
        }
    }

    public void displayImageWithFailure(String imageUri, View view, int placeHolderResId, int failureResId) {
        checkSimpleDraweeView(view);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            // Each image is skipped on its own when its id is 0 or -1.
            applyPlaceholder(simpleDraweeView, placeHolderResId);
            applyFailureImage(simpleDraweeView, failureResId);
            simpleDraweeView.setImageURI(parseUri(imageUri));
        }
    }

    public void displayImageWithListener(final String imageUri, View view, int placeHolderResId, final ImageLoadListener listener) {
        checkSimpleDraweeView(view);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            // The same 0/-1 rule as applyPlaceholder, written inline. Unlike displayRoundedImage,
            // the fade duration is left as it was.
            if (placeHolderResId != -1 && placeHolderResId != 0) {
                simpleDraweeView.getHierarchy().setPlaceholderImage(placeHolderResId);
            }
            Uri uri = parseUri(imageUri);
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    if (null != listener && null != imageInfo) {
                        listener.onImageLoaded(imageUri, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (null != listener) {
                        listener.onFailure(id, throwable);
                    }
                }
            };
            // The callbacks behave as in displayRoundedImage, but no rounding is applied here.
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(uri).build());
        }
    }

    public void displayProcessedImage(String imageUri, View view, int defaultImageResId, final BitmapTransformer bitmapTransformer) {
        checkSimpleDraweeView(view);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            applyPlaceholder(simpleDraweeView, defaultImageResId);
            Uri uri = parseUri(imageUri);
            BasePostprocessor postprocessor = new BasePostprocessor() {
                @Override
                public String getName() {
                    return "signPic";
                }

                @Override
                public CloseableReference<Bitmap> process(
                        Bitmap sourceBitmap,
                        PlatformBitmapFactory bitmapFactory) {
                    // A blank bitmap of the source's width and height is allocated through
                    // Fresco's factory and offered to the transformer as its output target.
                    CloseableReference<Bitmap> bitmapRef =
                            bitmapFactory.createBitmap(sourceBitmap.getWidth(),
                                    sourceBitmap.getHeight());
                    try {
                        if (null != bitmapTransformer) {
                            // The transformer receives the source, the new reference and the
                            // factory, and the reference it returns becomes the result. A null
                            // transformer leaves bitmapRef as allocated.
                            bitmapRef = bitmapTransformer.processBitmap(sourceBitmap, bitmapRef, bitmapFactory);
                        }
                        // cloneOrNull gives the pipeline its own reference before the finally
                        // block closes the local one, so the bitmap outlives this method. A null
                        // bitmapRef yields null.
                        return CloseableReference.cloneOrNull(bitmapRef);
                    } finally {
                        CloseableReference.closeSafely(bitmapRef);
                    }
                }
            };
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(postprocessor)
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }

    }

    /**
     * Used by displayRoundedImage and displayImageWithListener. onImageLoaded fires only once
     * final image info is available, and onFailure carries Fresco's controller id.
     */
    public interface ImageLoadListener {
        void onImageLoaded(String imageUri, int width, int height);

        void onFailure(String id, Throwable throwable);
    }
}
