/*
 * Wires MainSettingFragment's view fields and click handling to an inflated layout. The
 * constructor looks up each required view by id, casting it where a typed field needs that. It
 * routes clicks on the avatar, the ad image and the user info block through debouncing listeners
 * to fragment.viewClick. unbind reverses this by nulling the fragment's view fields and detaching
 * the three listeners, and a second call throws because target is already null.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

public class MainSettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    private MainSettingFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners; userinfo_layout has no
     * matching field on the fragment.
     */
    private View avatarClickView;
    private View adImageClickView;
    private View userInfoClickView;

    @UiThread
    public MainSettingFragment_ViewBinding(final MainSettingFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws if the id is missing from the layout; the string names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.user_heard_img, "field 'settingUserAvatar' and method 'viewClick'");
        fragment.settingUserAvatar = Utils.castView(view, R.id.user_heard_img, "field 'settingUserAvatar'", RoundAvatarImageView.class);
        avatarClickView = view;
        // DebouncingOnClickListener ignores further clicks for a moment after one is handled, so a
        // quick double tap reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.viewClick(p0);
            }
        });
        fragment.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'userNameTv'", TextView.class);
        fragment.userMaleImg = Utils.findRequiredViewAsType(source, R.id.user_male_img, "field 'userMaleImg'", ImageView.class);
        fragment.settingNormalItemlist = Utils.findRequiredViewAsType(source, R.id.setting_normal_itemlist, "field 'settingNormalItemlist'", LinearLayout.class);
        fragment.heardlayout = Utils.findRequiredViewAsType(source, R.id.headlayout, "field 'heardlayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ad_setting_image, "field 'imageDraweeView' and method 'viewClick'");
        fragment.imageDraweeView = Utils.castView(view, R.id.ad_setting_image, "field 'imageDraweeView'", ImageDraweeView.class);
        adImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.viewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.userinfo_layout, "method 'viewClick'");
        userInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.viewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainSettingFragment fragment = this.target;
        // Calling unbind a second time throws IllegalStateException rather than silently doing
        // nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        fragment.settingUserAvatar = null;
        fragment.userNameTv = null;
        fragment.userMaleImg = null;
        fragment.settingNormalItemlist = null;
        fragment.heardlayout = null;
        fragment.imageDraweeView = null;
        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        adImageClickView.setOnClickListener(null);
        adImageClickView = null;
        userInfoClickView.setOnClickListener(null);
        userInfoClickView = null;
    }
}
