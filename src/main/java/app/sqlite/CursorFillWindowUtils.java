/*
 * Sets forward-only window filling on an SQLiteCursor where supported; before API 28 the method is
 * absent, so the call does nothing.
 */
package app.sqlite;

import androidx.annotation.NonNull;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

public final class CursorFillWindowUtils {
    private CursorFillWindowUtils() {
    }

    public static void setFillWindowForwardOnly(@NonNull SQLiteCursor cursor, boolean forwardOnly) {
        if (Build.VERSION.SDK_INT >= 28){
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
