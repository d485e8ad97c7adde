/*
 * Collects a tile's fields in a Bundle under fixed keys and keeps its buttons apart; toBundle
 * returns a copy with the buttons added as a list. The four-argument constructor rejects a null
 * context and null or empty ids. The no-argument one leaves context null, so the ResId setters
 * need the other constructor.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for the Samsung Health tracker SDK's tile content, which TrackerTile fills: the tile's
 * ids, template, title, icon, value, unit, colour, the intent its content starts and its buttons.
 * An intent type 1 starts a service, any other an activity (as TrackerTileData.InternalIntent).
 */
final class TileBuilderDelegate {
    private Context context;
    private final Bundle tile = new Bundle();
    private final ArrayList<Bundle> buttons = new ArrayList<>();

    TileBuilderDelegate() {
        tile.putLong("date", System.currentTimeMillis());
    }

    TileBuilderDelegate(Context context, String trackerId, String tileId, int template) {
        this();
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (trackerId == null || trackerId.isEmpty()) {
            throw new IllegalArgumentException("tracker id is invalid.");
        }
        if (tileId == null || tileId.isEmpty()) {
            throw new IllegalArgumentException("tile id is invalid.");
        }
        this.context = context;
        tile.putString("package_name", context.getPackageName());
        tile.putString("tracker_id", trackerId);
        tile.putString("tile_id", tileId);
        tile.putInt("template", template);
    }

    private static Bundle action(int type, Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent is null.");
        }
        Bundle action = new Bundle();
        action.putInt("type", type != 1 ? 0 : 1);
        action.putParcelable("intent", intent);
        return action;
    }

    void setContent(CharSequence text, int type, Intent intent) {
        if (text == null) {
            throw new IllegalArgumentException("button text is null.");
        }
        Bundle button = action(type, intent);
        button.putString("text", text.toString());
        buttons.add(button);
    }

    void setIconResId(int resId) {
        tile.putInt("icon", resId);
    }

    void setAction(int type, Intent intent) {
        tile.putBundle("content_intent", action(type, intent));
    }

    void setTitle(String title) {
        tile.putString("title", title);
    }

    void setSubtitle(String subtitle) {
        tile.putString("subtitle", subtitle);
    }

    void setDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null.");
        }
        tile.putLong("date", date.getTime());
    }

    void setTitleResId(int resId) {
        setTitle(context.getString(resId));
    }

    void setSubtitleResId(int resId) {
        setSubtitle(context.getString(resId));
    }

    void setContentValue(String value) {
        tile.putString("content_value", value);
    }

    void setContentUnit(String unit) {
        tile.putString("content_unit", unit);
    }

    void setContentColor(int color) {
        tile.putInt("content_color", color);
    }

    /** The tile as posted to Samsung Health. */
    Bundle toBundle() {
        Bundle out = new Bundle(tile);
        out.putParcelableArrayList("buttons", new ArrayList<>(buttons));
        return out;
    }
}
