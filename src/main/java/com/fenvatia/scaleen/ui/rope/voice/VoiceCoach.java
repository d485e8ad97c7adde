/*
 * Coordinates spoken announcements with background sound during an exercise, as one instance
 * shared across the process. announcePlayer plays a queue of short voice clips by starting the
 * next clip from each completion callback. backgroundPlayer plays the chosen looping track, or the
 * tick sound at the stored BPM. Timed repeats run on Handlers, and pause, resume and release stop
 * or restart them. Counts and elapsed times are spoken by splitting a Chinese-style numeral into
 * one clip per character under the voice folder's number prefix.
 */
package com.fenvatia.scaleen.ui.rope.voice;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceCoach {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VoiceCoach instance = null;
    private Context context = null;

    // 负责播放语音
    SoundPlayer announcePlayer;

    // 负责播放音乐
    SoundPlayer backgroundPlayer;

    /**
     * Each Handler is created inside startTicking or startElapsedTimer with the no-argument
     * constructor, so it binds to the calling thread's Looper.
     */
    private Handler tickHandler, countHandler;
    private Runnable tickRunnable, countRunnable;

    private VoiceCoach(Context context){
        this.context = context;
        this.announcePlayer = new SoundPlayer(context);
        this.backgroundPlayer = new SoundPlayer(context);
    }

    /**
     * The first caller's context is kept for the life of the process, and context arguments on
     * later calls are ignored.
     */
    public static VoiceCoach getInstance(Context context){
        if(instance == null){
            synchronized (VoiceCoach.class) {
                if(instance == null){
                    instance = new VoiceCoach(context);
                }
            }
        }

        return instance;
    }

    /**
     * A stored number of 125 becomes "1百2十5", giving the five clips number/1, number/百, number/2,
     * number/十 and number/5. A number of 0 gives an empty list.
     */
    private List<String> numberClips() {
        List<String> clips = new ArrayList<>();
        String cnNumber = toChineseNumeral(String.valueOf(VoiceSettings.getNumber()));
        for (int i = 0; i < cnNumber.length(); i++) {
            clips.add(VoiceResources.numberPrefix + "/" + cnNumber.charAt(i));
        }
        return clips;
    }

    /**
     * 0 seconds returns null, which playClipQueue skips. 3725 gives hours=1, minutes=2, seconds=5,
     * read as "1时2分5秒".
     */
    private List<String> timeClips(int time) {
        if (time == 0) {
            return null;
        }

        List<String> clips = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();

        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = (time % 3600 % 60) % 60;

        if (hours != 0) {
            stringBuffer.append(toChineseNumeral(String.valueOf(hours)));
            stringBuffer.append("时");
        }

        if (minutes != 0) {
            stringBuffer.append(toChineseNumeral(String.valueOf(minutes)));
            stringBuffer.append("分");
        }

        if (seconds != 0) {
            stringBuffer.append(toChineseNumeral(String.valueOf(seconds)));
            stringBuffer.append("秒");
        }

        // Each character, including the 时, 分 and 秒 markers, becomes its own clip under the number
        // prefix. For 90 seconds the clips are 1, 分, 3, 十 and 秒.
        String cnNumber = stringBuffer.toString();
        for (int i = 0; i < cnNumber.length(); i++) {
            clips.add(VoiceResources.numberPrefix + "/" + cnNumber.charAt(i));
        }
        return clips;
    }

    /**
     * Prints toChineseNumeral results for fixed sample strings to standard output. args is not
     * read.
     */
    public static void printSampleNumbers(String[] args) {
        System.out.println(toChineseNumeral("10005"));
        System.out.println(toChineseNumeral("1005"));
        System.out.println(toChineseNumeral("105"));
        System.out.println(toChineseNumeral("10205"));
        System.out.println(toChineseNumeral("11205"));
        System.out.println(toChineseNumeral("11285"));
        System.out.println(toChineseNumeral("10000"));
        System.out.println(toChineseNumeral("1000"));
        System.out.println(toChineseNumeral("100"));
        System.out.println(toChineseNumeral("10"));
        System.out.println(toChineseNumeral("1"));
    }

    /**
     * Reads digits right to left and appends the unit for each digit's position. A zero is kept
     * only when the digit to its right is non-zero, so "105" gives "1百05", "10005" gives "1万05",
     * "10" gives "1十" and "0" gives "". Six or more digits index past units.
     */
    private static String toChineseNumeral(String digits) {
        String[] units = {"", "十", "百", "千", "万"};
        String numeral = "";

        for (int i = digits.length() - 1; i >= 0; --i) {
            char digit = digits.charAt(i);
            if (digit != '0') {
                // The unit index is the digit's distance from the right end. In "1205" the '2' is
                // at distance 2, giving "2百".
                numeral = digit + units[digits.length() - 1 - i] + numeral;
                continue;
            }
            // Tracing "10205" from the right gives "5", "05", "2百05", "02百05" and then "1万02百05".
            if (i < digits.length() - 1 && digits.charAt(i + 1) != '0') {
                numeral = "0" + numeral;
            }
        }

        return numeral;
    }

    /**
     * TYPE_MUSIC plays the chosen track on a loop, and TYPE_TICK starts the ticker. Any other
     * type, TYPE_SILENT included, starts nothing.
     */
    private void playBackground() {
        int bgType = VoiceSettings.getBgType();
        if (bgType == VoiceSettings.TYPE_MUSIC) {

            backgroundPlayer.setListener(new SoundPlayer.PlayerListener() {

                @Override
                public void onMetadata(Map<String, Long> map, int trackIndex) {

                }

                @Override
                public void onLoadStart(int trackIndex) {

                }

                @Override
                public void onPrepared(int trackIndex) {

                }

                @Override
                public void onCompletion(int trackIndex) {
                    // 循环
                    playBackground();
                }

                @Override
                public void onError(Exception e) {

                }
            }).setLooping(true).playAsset(VoiceResources.backgroundFolder + "/" + VoiceSettings.getBgMusic());
            return;

        }

        if (bgType == VoiceSettings.TYPE_TICK) {
            startTicking();
        }
    }

    private void startTicking() {
        final int bpm = VoiceSettings.getBpm();
        // Milliseconds between ticks: the default 180 bpm gives 60000 / 180 = 333. A stored bpm of
        // 0 throws ArithmeticException here.
        final int interval = 60 * 1000 / bpm;

        tickHandler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick resets backgroundPlayer and plays the tick asset again.
                backgroundPlayer.playAsset(VoiceResources.tickSound);
                tickHandler.postDelayed(tickRunnable, interval);
            }
        };
        // The first tick comes one interval after the call, not at once. pause removes only the
        // runnable held in the fields at that moment.
        tickHandler.postDelayed(tickRunnable, interval);
    }

    private void startElapsedTimer(final int timerType) {
        if (!VoiceSettings.isOpen()) {
            // 如果没有打开语音播报的话，不做任何事
            return;
        }

        // The stored gap is in seconds, so the default 30 gives 30000 ms.
        final int interval = VoiceSettings.getTimeGap() * 1000;
        // A single-element array lets the anonymous Runnable change the count, since captured
        // locals must be effectively final.
        final int[] elapsed = {0};

        countHandler = new Handler();
        countRunnable = new Runnable() {

            @Override
            public void run() {
                if (backgroundPlayer == null) {
                    return;
                }

                // Lowers the background while the announcement plays. playClipQueue sets it back
                // to 0.5 after the last clip.
                backgroundPlayer.setVolume(0.1f);
                elapsed[0]++;
                // TYPE_MUSIC selects the count announcement. Any other type announces the elapsed
                // time.
                if (timerType == VoiceSettings.TYPE_MUSIC) {
                    playClipQueue(numberClips());
                } else {
                    // With a 30 s gap, the third run gives 3 * 30000 / 1000 = 90 seconds, which is
                    // spoken as "1分3十秒".
                    playClipQueue(timeClips(elapsed[0] * interval / 1000));
                }
                countHandler.postDelayed(countRunnable, interval);
            }
        };
        countHandler.postDelayed(countRunnable, interval);
    }

    private void playClipQueue(final List<String> clips) {
        // 注意，这里的Listener和其中的play，构成了一个循环
        // 需要一个自增的index，来获取当前已经播到了第几个
        // 这个自增的index需要写在最外层

        final int[] index = {0};
        if (clips == null || clips.size() == 0) {
            return;
        }

        if (announcePlayer == null || backgroundPlayer == null) {
            return;
        }

        // Setting a new listener takes over any queue still playing, because the player reads the
        // listener at each event.
        announcePlayer.setListener(new SoundPlayer.PlayerListener() {
            @Override
            public void onMetadata(Map<String, Long> map, int trackIndex) {

            }

            @Override
            public void onLoadStart(int trackIndex) {

            }

            @Override
            public void onPrepared(int trackIndex) {

            }

            @Override
            public void onCompletion(int trackIndex) {
                // With three clips, the first two completions move the index to 1 and 2 and play
                // those clips. The third makes it 3 and restores the background volume.
                index[0] ++;

                if (announcePlayer == null || backgroundPlayer == null) {
                    return;
                }

                if (index[0] < clips.size()) {
                    announcePlayer.playAsset(clips.get(index[0]));
                } else {
                    // 最后一个播放结束了
                    backgroundPlayer.setVolume(0.5f);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }).playAsset(clips.get(0)); // 这里的第一次以后的就是上面的声明

    }

    /**
     * Starts the background first, then the start clip. The do-nothing listener replaces any queue
     * listener that announcePlayer held.
     */
    public void playExerciseStart(int exerciseType) {
        playBackground();

        VoiceCoach.this.announcePlayer.setListener(new SoundPlayer.PlayerListener() {
            @Override
            public void onMetadata(Map<String, Long> map, int trackIndex) {

            }

            @Override
            public void onLoadStart(int trackIndex) {

            }

            @Override
            public void onPrepared(int trackIndex) {
            }

            @Override
            public void onCompletion(int trackIndex) {
            }

            @Override
            public void onError(Exception e) {

            }
        }).playAsset(VoiceResources.exerciseStartPath);
    }

    /**
     * Calls start on the background player whatever its state, then builds a new ticker for
     * TYPE_TICK. The elapsed-time timer is not restarted here.
     */
    public void resume() {
        if (backgroundPlayer != null) {
            backgroundPlayer.resume();
        }

        if (VoiceSettings.getBgType() == VoiceSettings.TYPE_TICK) {
            startTicking();
        }
    }

    public void pause() {
        if (backgroundPlayer != null) {
            backgroundPlayer.pause();
        }
        if (tickHandler != null && tickRunnable != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        if (countHandler != null && countRunnable != null) {
            countHandler.removeCallbacks(countRunnable);
        }
    }

    /**
     * The singleton stays alive after this. Later play calls on either SoundPlayer rebuild its
     * MediaPlayer through initPlayer.
     */
    public void release() {
        announcePlayer.finalize();
        backgroundPlayer.finalize();
        if (tickHandler != null && tickRunnable != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        if (countHandler != null && countRunnable != null) {
            countHandler.removeCallbacks(countRunnable);
        }
    }
}
