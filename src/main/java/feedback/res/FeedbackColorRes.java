/*
 * Three static helpers each fetch b_2.i(context) on every call and return what its j method gives
 * for a fixed name; the class holds no fields.
 */
package feedback.res;

import android.content.Context;

import com.umeng.fb.util.b_2;

public class FeedbackColorRes {

    public static int getLightBlueColorId(Context context) {
        b_2 res = b_2.i(context);
        return res.j("umeng_fb_lightblue");
    }

    public static int getWhiteColorId(Context context) {
        b_2 res = b_2.i(context);
        return res.j("umeng_fb_white");
    }

    public static int getGrayColorId(Context context) {
        b_2 res = b_2.i(context);
        return res.j("umeng_fb_gray");
    }
}
