/*
 * A single-method interface, so lambdas fit.
 */
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;

/**
 * Stands in for the VideoPlayerManager library's PlayerItemChangeListener (no registry serves the
 * library): hears which item's video plays now (null when none does).
 */
public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
