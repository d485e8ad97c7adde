/*
 * Handles update requests that Samsung Health sends for this app's tracker tile, on the
 * IntentService worker thread. A request is acted on only if it carries a tracker id, a tile id
 * and a validation string equal to the one saved in the "tile_content" preferences; otherwise it
 * is dropped after logging. A passing request may set the "log_in" flag in those same preferences,
 * which SHealthWeightInfoReporter also writes, and then hands both ids to SHealthTileProvider to
 * update the tile.
 */
package com.fenvatia.scaleen.logic.shealth;

import androidx.annotation.Nullable;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * It receives a SAMSUNG HEALTH SDK data update request..
 *
 */
public class FenvatiaTrackerService extends IntentService {
    public static final String TAG = "FenvatiaTracker";

    private static final String LOG_IN_KEY = "log_in";
    private static final String TILE_CONTENT_PREFS = "tile_content";
    private static final String VALIDATION_KEY = "validation_key";

    public FenvatiaTrackerService() {
        super("FenvatiaTracker");
    }

    /**
     * This IntentService handles update requests from Samsung Health. If the validation value
     * matches the saved one, the tile of the given tracker is updated.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String trackerId = intent.getStringExtra(
                "com.samsung.android.sdk.shealth.intent.extra.TRACKER_ID");
        if (trackerId == null) return;
        Log.d(TAG, "tracker id : " + trackerId);
        SharedPreferences prefs = getSharedPreferences(TILE_CONTENT_PREFS, MODE_PRIVATE);

        String tileId = intent.getStringExtra("com.samsung.android.sdk.shealth.intent.extra.TILE_ID");
        if (tileId == null) return;
        Log.d(TAG, "tile id : " + tileId);
        String validationValue = intent.getStringExtra(VALIDATION_KEY);
        String savedValidationValue = prefs.getString(VALIDATION_KEY, "");
        // An empty or missing incoming value is rejected before the comparison, so nothing can
        // pass by matching the empty default returned when no value has been saved.
        if (validationValue == null || validationValue.isEmpty() || !validationValue.equals(savedValidationValue)) {
            Log.d(TAG, "invalid validation value");
            return;
        }

        boolean isLogInRequest = intent.getBooleanExtra(LOG_IN_KEY, false);
        Log.d(TAG, "isLogInRequest = " + isLogInRequest);
        if (isLogInRequest) {
            // The flag is only ever set to true here; a false or absent extra leaves any earlier
            // value in place.
            prefs.edit().putBoolean(LOG_IN_KEY, true).apply();
        }

        SHealthTileProvider sHealthTileProvider = new SHealthTileProvider(this);
        sHealthTileProvider.updateTile(this, trackerId, tileId);
    }
}
