/*
 * Each of three static helpers gets a b_2 from i(context), passes one fixed name to its h method
 * and returns the int result; this class keeps no state between calls.
 */
package feedback.res;

import android.content.Context;

import com.umeng.fb.util.b_2;

public class FeedbackArrayRes {

    public static int getContactTypeArrayId(Context context) {
        b_2 res = b_2.i(context);
        return res.h("umeng_fb_contact_type_array");
    }

    public static int getContactKeyArrayId(Context context) {
        b_2 res = b_2.i(context);
        return res.h("umeng_fb_contact_key_array");
    }

    public static int getTabsTitleArrayId(Context context) {
        b_2 res = b_2.i(context);
        return res.h("umeng_fb_tabs_title");
    }

}
