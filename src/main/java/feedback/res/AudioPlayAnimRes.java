/*
 * Returns the int that b on b_2.i(context) yields for one fixed name.
 */
package feedback.res;

import android.content.Context;

import com.umeng.fb.util.b_2;

public class AudioPlayAnimRes {

    public static int getAudioPlayAnimId(Context context) {
        b_2 res = b_2.i(context);
        return res.b("umeng_fb_audio_play_anim");
    }

}
