/*
 * Defines a tile content entry as a numeric id paired with string content, both readable and
 * settable.
 */
package com.samsung.android.sdk.shealth.tracker;

interface TileContentSource {
    long getId();

    void setId(long id);

    String getContent();

    void setContent(String content);

}
