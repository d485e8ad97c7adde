/*
 * Plays one audio clip at a time through a single MediaPlayer, taking it from an app asset or a
 * file path. The clip is prepared asynchronously and starts in the prepared callback. Load,
 * prepare, completion and error events go to one PlayerListener, tagged with trackIndex. The
 * callbacks read the listener and trackIndex fields when each event fires, so a listener swapped
 * in mid-clip receives that clip's later events. After finalize releases the player, the
 * setLooping, playAsset and playFilePath calls rebuild it through initPlayer.
 */
package com.fenvatia.scaleen.ui.rope.voice;

import androidx.annotation.FloatRange;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Map;

public class SoundPlayer {

    static String TAG = "MediaPlayerControl";

    private MediaPlayer mediaPlayer;
    private Context context;
    /**
     * Set in initPlayer. setSystemVolume depends on it.
     */
    private AudioManager audioManager = null;
    private AssetManager assets;
    /**
     * Kept on the instance so each new player built by initPlayer gets the last volume set, 0.5 by
     * default, on both channels.
     */
    private float volume = 0.5f;
    private PlayerListener listener = null;
    /**
     * Not captured per clip: callbacks report whatever index is set when they fire.
     */
    private int trackIndex = 0;

    public SoundPlayer(Context context) {
        this.context = context;
        this.initPlayer();
    }

    /**
     * Gets the audio service, builds a fresh player on the music stream, reapplies the stored
     * volume and registers the three callbacks.
     */
    private void initPlayer() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setVolume(volume);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting here is needed because both play methods call prepareAsync and return
                // before the clip is ready.
                mp.start();
                if (listener != null) {
                    listener.onPrepared(trackIndex);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                if (listener != null) {
                    // Player-level errors carry no exception, so listeners must accept null here.
                    listener.onError(null);
                }

                // Returning false makes MediaPlayer also fire the completion listener, so
                // onCompletion follows onError and clip chains keep advancing.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(trackIndex);
                }
            }
        });
    }

    /**
     * Builds a new player, so the previous player's looping flag and data source are not carried
     * over, but the stored volume is.
     */
    public SoundPlayer attachContext(Context context) {
        this.context = context;
        this.initPlayer();
        return this;
    }

    public SoundPlayer setListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    public SoundPlayer setTrackIndex(int index) {
        this.trackIndex = index;
        return this;
    }

    public SoundPlayer clearListener() {
        this.listener = null;
        return this;
    }

    /**
     * Recreates the player if finalize has released it.
     */
    public SoundPlayer setLooping(boolean looping) {
        if (mediaPlayer == null) {
            this.initPlayer();
        }
        mediaPlayer.setLooping(looping);
        return this;
    }

    public void playAsset(String filename) {
        if (mediaPlayer == null) {
            this.initPlayer();
        }
        // reset returns the player to the idle state so setDataSource is accepted whatever the
        // previous clip was doing.
        mediaPlayer.reset();

        // Read from the current context on each call, so a context given to attachContext applies
        // to the next clip.
        assets = context.getAssets();

        try {
            String fileName = filename;
            // Any name containing ".mp3" is left as is; "dida" becomes "dida.mp3".
            if(!filename.contains(".mp3")){
                // 添加后缀
                fileName = fileName + ".mp3";
            }
            AssetFileDescriptor afd = assets.openFd(fileName);

            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once the player has taken the data source.
            afd.close();

            mediaPlayer.prepareAsync();
            // Fires when loading has only been requested, before onPrepared.
            if (listener != null) {
                listener.onLoadStart(trackIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }

    }

    /**
     * @param filepath 完整音乐路径
     */
    public void playFilePath(String filepath) {
        // Unlike playAsset, stops current playback first and sends no onLoadStart or onError to
        // the listener.
        try {
            if (mediaPlayer == null) {
                this.initPlayer();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filepath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }

    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        // Calls start without checking whether the player was paused.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void finalize() {
        // After release the field is null. pause and resume then do nothing, setVolume only stores
        // the value, and the play calls build a new player.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 设置音量大小
     *
     * @param volume (0~1)
     */
    public void setVolume(@FloatRange(from = 0f, to = 1f) float volume) {
        // Stored even with no player, so the next initPlayer applies it.
        this.volume = volume;
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * 设置系统音量
     *
     * @param volume   音量(0~maxvolume)
     */
    public void setSystemVolume(int volume) {
        // Changes the device's music stream volume, not this player's. The range runs from 0 to
        // the maximum that AudioManager reports, and FLAG_PLAY_SOUND plays a feedback tone.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * SoundPlayer itself never calls onMetadata.
     */
    public interface PlayerListener {
        void onMetadata(Map<String, Long> metadata, int trackIndex);

        void onLoadStart(int trackIndex);

        void onPrepared(int trackIndex);

        void onCompletion(int trackIndex);

        void onError(Exception e);
    }
}
