/*
 * Plays a tag's entrance effect: after inflation it looks up three image children by id, then runs
 * a scale-in animation on one background image and a scale-out on the other. The foreground image
 * is looked up but never animated. clearViews drops the references, after which startTagAnimation
 * does nothing until findViews runs again. cancelAnimations stops whichever pair of animations was
 * started last.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

public class CustomTagLabelLayout extends RelativeLayout {

    private static final String TAG = "CustomTagLabelLayout";

    private ImageView imgBg1 = null;
    private ImageView imgBg = null;
    private ImageView img = null;

    private Animation scaleInAnimation = null;
    private Animation scaleOutAnimation = null;

    /**
     * After this, startTagAnimation skips both images until findViews is called again.
     */
    public void clearViews() {
        this.imgBg1 = null;
        this.imgBg = null;
        this.img = null;
    }

    public void findViews() {
        // Any id not found among the children leaves its field null, and startTagAnimation then
        // skips that image.
        imgBg1 = (ImageView) findViewById(R.id.hotgroup_edit_lefttag_type_img_bg1);
        imgBg = (ImageView) findViewById(R.id.hotgroup_edit_lefttag_type_img_bg);
        img = (ImageView) findViewById(R.id.hotgroup_edit_lefttag_type_img);
    }

    /**
     * Each call loads fresh animation objects and replaces the stored ones, so cancelAnimations
     * reaches only the latest pair.
     */
    public void startTagAnimation() {

        if (null != imgBg1) {
            scaleInAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.hotgroup_eidt_tag_scale_in);
            // setAnimation followed by start() begins the animation on the next draw of imgBg1.
            imgBg1.setAnimation(scaleInAnimation);
            scaleInAnimation.start();
        }

        if (null != imgBg) {
            scaleOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.hotgroup_eidt_tag_scale_out);
            imgBg.setAnimation(scaleOutAnimation);
            scaleOutAnimation.start();
        }
    }

    public void cancelAnimations() {
        if (null != scaleInAnimation) {
            scaleInAnimation.cancel();
        }
        if (null != scaleOutAnimation) {
            scaleOutAnimation.cancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children defined in XML can only be found after inflation finishes, so the lookup runs
        // here and not in the constructors.
        findViews();

    }

    public CustomTagLabelLayout(Context context) {
        super(context);
    }

    public CustomTagLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagLabelLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
}
