/*
 * Supplies the tracker tile for a health-tracker host: the subscribe and tile-request callbacks
 * post either a sign-in prompt tile or a data tile, chosen by a login flag kept in a private
 * SharedPreferences file. That same file holds the comma-separated measurement content, the index
 * of the value to show next, and a validation key placed into the refresh intent. updateTile reads
 * the content, shows weight or fat ratio by the stored index and flips the index for the next
 * call, while postDefaultTile shows a prompt that opens WelcomeActivity. The TileManager and prefs
 * must be set up by onCreate() or the Context constructor before any other callback runs.
 */
package com.fenvatia.scaleen.logic.shealth;

import com.fenvatia.utils.log.LogManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;

import com.samsung.android.sdk.shealth.tracker.TileManager;
import com.samsung.android.sdk.shealth.tracker.TrackerEventListener;
import com.samsung.android.sdk.shealth.tracker.TrackerTile;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.WelcomeActivity;

import java.security.SecureRandom;

public class SHealthTileProvider implements TrackerEventListener {
    public static final String TAG = "ScaleTracker";
    private static final String DEFAULT_TILE_GROUP = "fenvatia";
    private static final String PREFS_NAME = "tile_content";
    private static final String KEY_CONTENT = "content_value";
    private static final String KEY_LOG_IN = "log_in";
    private static final String KEY_CURRENT_INDEX = "current_index";
    private static final String KEY_VALIDATION = "validation_key";
    /**
     * The static block fills this once per class load with 32 random bytes in Base64. It is
     * written to prefs only when no key is stored, and after that the stored key is reused even in
     * later processes.
     */
    private static String DEFAULT_VALIDATION_KEY = "";
    /**
     * Stays null if TileManager construction throws IllegalArgumentException; both tile methods
     * still build a tile but then skip posting it.
     */
    private TileManager mAccessor;
    private SharedPreferences prefs;

    static {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        DEFAULT_VALIDATION_KEY = Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Leaves mAccessor and prefs null, so onCreate() must run before the other callbacks, which
     * read prefs directly.
     */
    public SHealthTileProvider() {
    }

    @Override
    public void onUnsubscribed(Context context, String trackerId) {
        LogManager.getInstance().debug(TAG, "onUnsubscribed(" + trackerId + ")");
        // Later onTileRequested() and onSubscribed() calls then post the prompt tile instead of
        // data.
        prefs.edit().putBoolean(KEY_LOG_IN, false).apply();

    }

    @Override
    public void onSubscribed(Context context, String trackerId) {
        LogManager.getInstance().debug(TAG, "onSubscribed(" + trackerId + ")");
        // Same choice as in onTileRequested(), but always with the default tile group.
        if (prefs.getBoolean(KEY_LOG_IN, false)) {
            updateTile(context, trackerId, DEFAULT_TILE_GROUP);
        } else {
            postDefaultTile(context, trackerId, DEFAULT_TILE_GROUP);
        }

    }

    @Override
    public void onPaused(Context context, String trackerId) {
        LogManager.getInstance().debug(TAG, "onPaused(" + trackerId + ")");
    }

    @Override
    public void onTileRemoved(Context context, String trackerId, String tileId) {
        LogManager.getInstance().debug(TAG, "onTileRemoved(" + trackerId + ", " + tileId + ")");

    }

    /**
     * Placeholders until updateTile reads stored content. Index 0 is weight and 1 is fat ratio,
     * and mUnit and mTitle must keep the same order.
     */
    private String[] mContent = new String[]{"89", "21"};
    private String[] mUnit = {"kg", "%"};
    private int[] mTitle = new int[]{R.string.weights, R.string.fatRatio};
    private int mTileMode = 0;
    private int mCurrentIndex = 0;

    @Override
    public void onTileRequested(Context context, String trackerId, String tileId) {
        boolean login = prefs.getBoolean(KEY_LOG_IN, false);
        LogManager.getInstance().debug(TAG, "onTileRequested(" + trackerId + ", " + tileId + ")" + " isLoggedIn = "
                + login);

        if (login) {
            updateTile(context, trackerId, tileId);
        } else {
            postDefaultTile(context, trackerId, tileId);
        }
    }

    private void postDefaultTile(Context context, String trackerId, String tileId) {
        LogManager.getInstance().debug(TAG, "postDefaultTile(" + trackerId + ", " + tileId + ")");
        // The host gets a tile for the default group when no tile id is given.
        if (null == tileId) {
            tileId = DEFAULT_TILE_GROUP;
        }

        try {
            Intent launchIntent = new Intent(context, WelcomeActivity.class);
            Intent refreshIntent = new Intent(context, FenvatiaTrackerService.class);
            refreshIntent.putExtra(KEY_LOG_IN, true);

            // Reuses the persisted key when one exists, so every refresh intent carries the same
            // value; otherwise it persists this process's generated key.
            String key = prefs.getString(KEY_VALIDATION, "");
            if (key.isEmpty()) {
                key = DEFAULT_VALIDATION_KEY;
                prefs.edit().putString(KEY_VALIDATION, key).apply();
            }
            refreshIntent.putExtra(KEY_VALIDATION, key);

            // mTileMode is 0 until updateTile builds a tile and 2 after that, so later default
            // tiles use mode 2.
            TrackerTile tileBuilder = new TrackerTile(context, trackerId, tileId, mTileMode);
            // Both the tile action and the content button open WelcomeActivity; unlike updateTile,
            // refreshIntent is never attached to this tile.
            tileBuilder.setTitleResId(R.string.app_name)
                    .setIconResId(R.drawable.logo_health)
                    .setContentColor(context.getResources().getColor(R.color.bottomfont))
                    .setAction(0, launchIntent)
                    .setContent(context.getResources().getString(R.string.shealth_measure),
                            0, launchIntent);
            if (null != mAccessor) {
                LogManager.getInstance().debug(TAG, "trackerTileManager.post");
                mAccessor.addTile(tileBuilder);
            }
        } catch (IllegalArgumentException e) {
            // A bad argument or missing resource is only logged: no tile is posted and nothing is
            // rethrown to the host.
            LogManager.getInstance().debug(TAG, "ScaleTracker postDefaultTile(" + trackerId + ", " + tileId + ") "
                    + e.toString());
        } catch (Resources.NotFoundException e) {
            LogManager.getInstance().debug(TAG, "ScaleTracker postDefaultTile(" + trackerId + ", " + tileId + ") "
                    + e.toString());
        }
    }

    @Override
    public void onCreate(Context context, String trackerId) {
        LogManager.getInstance().debug(TAG, "onCreate(" + trackerId + ")");
        // These guards keep an instance built with the Context constructor from creating a second
        // TileManager or reloading prefs.
        if (null == mAccessor) {
            try {
                mAccessor = new TileManager(context);
            } catch (IllegalArgumentException e) {
                LogManager.getInstance().debug(TAG, "ScaleTracker onCreate() - IllegalArgumentException "
                        + e.toString());
            }
        }
        if (null == prefs) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public void updateTile(Context context, String trackerId, String tileId) {
        // With no current user the method returns without posting anything, not even the prompt
        // tile.
        if (null == UserInfoManager.getInstance().getCurrentUserInfo()) {
            return;
        }
        // Fetched again on each call, so this method works even if onCreate() never set prefs.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String data = prefs.getString(KEY_CONTENT, "");
        LogManager.getInstance().debug(TAG, "data = " + data);
        if (CommonUtils.isNullOrEmpty(data)) {
            return;
        }
        // Content without a comma is ignored and the previous mContent is kept. The -1 limit keeps
        // trailing empty fields, so "70.5," gives {"70.5", ""} and the fat-ratio tile would show
        // an empty value.
        if (data.indexOf(",") >= 0) {
            mContent = data.split(",", -1);
        } else {
            return;
        }
        // The index saved by the previous call: 0 selects weight and 1 fat ratio from mContent,
        // mUnit and mTitle alike.
        int currentIndex = prefs.getInt(KEY_CURRENT_INDEX, 0);
        if (null == tileId) {
            tileId = DEFAULT_TILE_GROUP;
        }
        LogManager.getInstance().debug(TAG, "curIndex = " + currentIndex);
        try {
            Intent launchIntent = new Intent(context, WelcomeActivity.class);
            Intent refreshIntent = new Intent(context, FenvatiaTrackerService.class);
            String key = prefs.getString(KEY_VALIDATION, "");
            if (key.isEmpty()) {
                key = DEFAULT_VALIDATION_KEY;
                prefs.edit().putString(KEY_VALIDATION, key).apply();
            }
            refreshIntent.putExtra(KEY_VALIDATION, key);
            mTileMode = 2;
            // The content button uses refreshIntent, which targets FenvatiaTrackerService and
            // carries the validation key, while the tile action opens WelcomeActivity.
            TrackerTile tileBuilder = new TrackerTile(context, trackerId, tileId, 2);
            tileBuilder.setTitleResId(mTitle[currentIndex])
                    .setIconResId(R.drawable.logo_health_small)
                    .setContentValue(mContent[currentIndex])
                    .setContentUnit(mUnit[currentIndex])
                    .setContentColor(context.getResources().getColor(R.color.bottomfont))
                    .setAction(0, launchIntent)
                    .setContent(context.getResources().getString(R.string.shealth_change),
                            1, refreshIntent);

            if (null != mAccessor) {
                mAccessor.addTile(tileBuilder);
            }
            // Alternate between weight and fat ratio on the next refresh
            currentIndex++;
            // Example: a stored 0 shows weight and saves 1; the next call shows fat ratio and
            // saves 0. Any exception thrown above skips this step, so the same value is shown
            // again.
            currentIndex %= 2;
            prefs.edit().putInt(KEY_CURRENT_INDEX, currentIndex).apply();
        } catch (IllegalArgumentException e) {
            LogManager.getInstance().debug(TAG, "ScaleTracker updateTile(" + trackerId + ", " + tileId + ") "
                    + e.toString());
        } catch (Resources.NotFoundException e) {
            LogManager.getInstance().debug(TAG, "ScaleTracker updateTile(" + trackerId + ", " + tileId + ") "
                    + e.toString());
        }
    }


    /**
     * Does the same setup as onCreate(), so onUnsubscribed(), onSubscribed() and onTileRequested() can
     * read prefs even if onCreate() has not run.
     */
    public SHealthTileProvider(Context context) {
        LogManager.getInstance().debug(TAG, "ScaleTracker()");
        if (null == mAccessor) {
            try {
                mAccessor = new TileManager(context);
            } catch (IllegalArgumentException e) {
                LogManager.getInstance().debug(TAG, "ScaleTracker onCreate() - IllegalArgumentException "
                        + e.toString());
            }
        }
        if (null == prefs) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

    }
}
