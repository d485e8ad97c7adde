/*
 * Two static helpers return the int that f on b_2.i(context) yields for a fixed name, fetching the
 * b_2 afresh on every call.
 */
package feedback.res;

import android.content.Context;

import com.umeng.fb.util.b_2;

public class FeedbackStyleRes {

    public static int getSpeechDialogStyleId(Context context) {
        b_2 res = b_2.i(context);
        return res.f("umeng_fb_speech_dialog_style");
    }

    public static int getImageDialogAnimId(Context context) {
        b_2 res = b_2.i(context);
        return res.f("umeng_fb_image_dialog_anim");
    }
}
