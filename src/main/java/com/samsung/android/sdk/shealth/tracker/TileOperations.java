/*
 * Declares operations on tiles and their content, each taking an Android Context, where tiles are
 * addressed by a string id and content by an image path plus image data.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

public interface TileOperations {
    void insertTile(Context context, String id);

    void deleteTile(Context context, String id);

    void queryTile(Context context, String id);

    void insertTileContent(Context context, String imagePath, String imageData);

    void updateTileContent(Context context, String imagePath, String imageData);

    void deleteTileContent(Context context, String imagePath);
}
