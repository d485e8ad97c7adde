/*
 * Tracks which item's video is current and tells a PlayerItemChangeListener when that changes.
 * stopPlayback clears the current item and reports null.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.video;

import com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.volokh.danylo.video_player_manager.meta.MetaData;

/**
 * The community's video player manager: at most one card's video plays at a time; the screen
 * that holds it hears which item plays through its PlayerItemChangeListener, and stops playback
 * when it goes out of sight.
 *
 * @param <T> what the screen knows of an item whose video plays
 */
public class VideoItemAdapter<T extends MetaData> {

    private final PlayerItemChangeListener listener;
    private T currentItem;

    public VideoItemAdapter(PlayerItemChangeListener listener) {
        this.listener = listener;
    }

    /** Stops the video that plays, if any; the listener hears that none plays now. */
    public void stopPlayback() {
        // With nothing playing the listener is not told again, so repeated calls report null only
        // once.
        if (currentItem == null) {
            return;
        }
        currentItem = null;
        if (listener != null) {
            listener.onPlayerItemChanged(null);
        }
    }
}
