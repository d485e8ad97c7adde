/*
 * Creates a CursorWindow of a chosen size where the platform supports it.
 */
package app.cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.database.CursorWindow;
import android.os.Build;

public final class CursorWindowCompat {
    private CursorWindowCompat() {
    }

    public static @NonNull CursorWindow createCursorWindow(@Nullable String name, long windowSizeBytes) {
        // Before API 28 the sized constructor is missing, so windowSizeBytes is ignored and the
        // default size applies.
        if (Build.VERSION.SDK_INT >= 28) {
            return new CursorWindow(name, windowSizeBytes);
        } else {
            return new CursorWindow(name);
        }
    }
}
