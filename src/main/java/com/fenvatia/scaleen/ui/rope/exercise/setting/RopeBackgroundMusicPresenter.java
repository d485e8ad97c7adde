/*
 * Holds the track names, the selected name and the player behind the music screen. setupView must
 * run first: it builds the player and adapter, hands the adapter to the view and loads the track
 * names. selectMusic and clear depend on what it creates.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.ui.rope.voice.SoundPlayer;
import com.fenvatia.scaleen.ui.rope.voice.VoiceResources;

import java.util.ArrayList;
import java.util.List;

public class RopeBackgroundMusicPresenter implements Presenter {

    private MusicSelectView view;
    private Context context;
    private RopeMusicAdapter adapter = null;
    private List<String> musicList = null;
    /**
     * Starts as the caller's name, follows each selection and is returned to the activity on exit.
     */
    String musicName;
    private SoundPlayer musicPlayer;

    public RopeBackgroundMusicPresenter(MusicSelectView view, Context context) {
        super();
        this.view = view;
        this.context = context;
    }

    /**
     * Does nothing until setupView has made the adapter.
     */
    public void refreshAdapter() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }


    /**
     * position must be in range of musicList; e.g. position 0 in a list starting with "rain" plays
     * asset "background/rain" and makes "rain" the selected name before a full redraw.
     */
    public void selectMusic(int position) {
        musicPlayer.playAsset("background/" + musicList.get(position));
        musicName = musicList.get(position);
        adapter.setSelectedMusic(musicName);
        refreshAdapter();
    }

    public void setupView() {
        musicName = view.getMusicName();
        musicList = new ArrayList<String>();
        musicPlayer = new SoundPlayer(context);
        // Gives the adapter the view's click listener, so taps on rows reach the activity, which
        // calls selectMusic.
        adapter = new RopeMusicAdapter(context, view.getViewEvent()) ;
        view.onRecycleAdapter(adapter);
        // Replaces the empty list made above; the selection is set before the items, so the first
        // draw already marks it.
        musicList = VoiceResources.listBackgroundTracks(context);
        adapter.setSelectedMusic(musicName);
        adapter.replaceItems(musicList);
    }

    public void clear() {
        // Valid only after setupView has created the player.
        musicPlayer.finalize();
    }

    public String getMusicName(){
        return musicName;
    }
}
