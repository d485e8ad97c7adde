/*
 * Builds a tag from one JSON object, taking its id and name with defaults. It also carries a
 * mutable last flag, which HotgroupNewestAdapter reads to decide what follows the tag.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import org.json.JSONObject;

/** A tag in the row above the newest cards; the last one of the row is flagged. */
public class HotgroupTag {

    private final int id;
    private final String name;
    private boolean last;

    public HotgroupTag(JSONObject json) {
        // A null object gives id 0 and an empty name, and so do missing keys, through optInt and
        // optString.
        id = json == null ? 0 : json.optInt("id");
        name = json == null ? "" : json.optString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
