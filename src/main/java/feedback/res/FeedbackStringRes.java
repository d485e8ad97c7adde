/*
 * Five static helpers share one pattern: fetch b_2.i(context) on each call, pass a fixed name to d
 * and return the int. Adding another id means repeating that pattern with a new name; the class
 * holds no state, and the context is only handed on to i.
 */
package feedback.res;

import android.content.Context;

import com.umeng.fb.util.b_2;

public class FeedbackStringRes {

    public static int getActionReplayStringId(Context context) {
        b_2 res = b_2.i(context);
        return res.d("umeng_fb_action_replay");
    }

    public static int getAudioDialogContentId(Context context) {
        b_2 res = b_2.i(context);
        return res.d("umeng_fb_audio_dialog_content");
    }

    public static int getAudioDialogCancelId(Context context) {
        b_2 res = b_2.i(context);
        return res.d("umeng_fb_audio_dialog_cancel");
    }

    public static int getPlusId(Context context) {
        b_2 res = b_2.i(context);
        return res.d("umeng_fb_plus");
    }

    public static int getHelpTabBgId(Context context) {
        b_2 res = b_2.i(context);
        return res.d("umeng_fb_help_tab_bg");
    }
}
