package app.push;

import android.content.Context;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.util.HashSet;
import java.util.Set;

// The tag sets are built here but not registered anywhere.
public class JpushTagHelper {
    public static final String JPUSH_TAG = "JpushModel";

    public static void buildAppTags() {
        Context context = MainApplication.mContext;
        Set tags = new HashSet();
        tags.add("logout");
        // Dots become underscores, so version "2.1.0" gives the tag "2_1_0".
        tags.add(AppDeviceUtils.getVersionName(context).replace(".", "_"));
    }

    /** On log-out the user's tags give way to the app's own, "logout" among them. */
    public static void clearTags() {
        buildAppTags();
    }

    public static void buildUserTags() {
        UserBase user = UserInfoManager.getInstance().getCurrentUser();
        // Without a current user, no user tags are built.
        if(user == null) {
            return;
        }
        Context context = MainApplication.mContext;
        user.getUserId();
        Set tags = new HashSet();
        // The empty-string prefix makes the numeric version code a string tag.
        tags.add("" + AppDeviceUtils.getVersionCode(context));
        // A sex value of 1 gives the tag "sex1". An age of 30 gives "age30".
        tags.add("sex" + (int) user.getSex());
        tags.add("age" + user.getAge());
    }
}
