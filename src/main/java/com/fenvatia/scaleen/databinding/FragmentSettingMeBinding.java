/*
 * Resolves the seven child views of layout fragment_setting_me into final fields of one object,
 * with the RelativeLayout root kept private behind getRoot. Callers get an instance from inflate,
 * which creates the tree and may add it to a parent, or from bind on a tree they already hold;
 * inflate always ends in bind. bind returns only when every view is present with its declared
 * class, so callers can use the fields without null checks.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handle to the views of layout fragment_setting_me. Two view types come from the
 * com.fenvatia.scale package rather than com.fenvatia.scaleen, so moving those classes requires
 * changing the imports here.
 */
public final class FragmentSettingMeBinding implements ViewBinding {
    /**
     * Returned by getRoot and typed as RelativeLayout because bind casts the root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageDraweeView adSettingImage;

    @NonNull
    public final RelativeLayout headlayout;

    @NonNull
    public final LinearLayout settingNormalItemlist;

    @NonNull
    public final RoundAvatarImageView userHeardImg;

    @NonNull
    public final ImageView userMaleImg;

    @NonNull
    public final TextView userNicknameTv;

    @NonNull
    public final RelativeLayout userinfoLayout;

    /**
     * Instances come only from bind, which has already checked that none of these views is null.
     */
    private FragmentSettingMeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageDraweeView adSettingImage, @NonNull RelativeLayout headlayout,
            @NonNull LinearLayout settingNormalItemlist, @NonNull RoundAvatarImageView userHeardImg,
            @NonNull ImageView userMaleImg, @NonNull TextView userNicknameTv,
            @NonNull RelativeLayout userinfoLayout) {
        this.rootView = rootView;
        this.adSettingImage = adSettingImage;
        this.headlayout = headlayout;
        this.settingNormalItemlist = settingNormalItemlist;
        this.userHeardImg = userHeardImg;
        this.userMaleImg = userMaleImg;
        this.userNicknameTv = userNicknameTv;
        this.userinfoLayout = userinfoLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no LayoutParams until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, then adds the root only on request, which
        // keeps the value passed to bind the layout root. Passing attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_setting_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingMeBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order ad_setting_image, headlayout, setting_normal_itemlist,
        // user_heard_img, user_male_img, user_nickname_tv, userinfo_layout. The first null breaks
        // out with id left at that view's id; for example, if both user_male_img and
        // userinfo_layout are absent, only user_male_img is named.
        missingId: {
            id = R.id.ad_setting_image;
            ImageDraweeView adSettingImage = ViewBindings.findChildViewById(rootView, id);
            if (adSettingImage == null) {
                break missingId;
            }

            id = R.id.headlayout;
            RelativeLayout headlayout = ViewBindings.findChildViewById(rootView, id);
            if (headlayout == null) {
                break missingId;
            }

            id = R.id.setting_normal_itemlist;
            LinearLayout settingNormalItemlist = ViewBindings.findChildViewById(rootView, id);
            if (settingNormalItemlist == null) {
                break missingId;
            }

            id = R.id.user_heard_img;
            RoundAvatarImageView userHeardImg = ViewBindings.findChildViewById(rootView, id);
            if (userHeardImg == null) {
                break missingId;
            }

            id = R.id.user_male_img;
            ImageView userMaleImg = ViewBindings.findChildViewById(rootView, id);
            if (userMaleImg == null) {
                break missingId;
            }

            id = R.id.user_nickname_tv;
            TextView userNicknameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNicknameTv == null) {
                break missingId;
            }

            id = R.id.userinfo_layout;
            RelativeLayout userinfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userinfoLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a RelativeLayout,
            // even when all children were found.
            return new FragmentSettingMeBinding((RelativeLayout) rootView, adSettingImage,
                    headlayout, settingNormalItemlist, userHeardImg, userMaleImg, userNicknameTv,
                    userinfoLayout);
        }
        // The message is the fixed prefix followed by the full resource name of the first missing
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
