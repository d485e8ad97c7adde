package com.volokh.danylo.video_player_manager.meta;

/**
 * Stands in for the VideoPlayerManager library's MetaData (no registry serves the library): what
 * a player manager knows of the list item whose video plays.
 */
public interface MetaData {
}
