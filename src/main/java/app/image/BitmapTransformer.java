/*
 * Declares a contract for drawing a source bitmap into a target reference and giving each
 * transformation its own cache key.
 */
package app.image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

public interface BitmapTransformer {
    CloseableReference<Bitmap> processBitmap(Bitmap source, CloseableReference<Bitmap> target, PlatformBitmapFactory bitmapFactory);

    String buildCacheKey(String key);
}
