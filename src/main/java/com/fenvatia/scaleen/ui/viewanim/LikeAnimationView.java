/*
 * Plays a burst of four icons that rise from a start point, hover, and then fly to an offset of
 * (avatarX, avatarY) from it while scaling, tilting and fading, before being hidden.
 * playLikeAnimation places all four at the start and launches four keyframe ObjectAnimators at
 * once. Each icon has its own path and a duration between 1100 and 1280 ms, so the icons arrive 60
 * ms apart. Keyframe fractions are fractions of each icon's own duration. hideOnEnd hides each
 * icon when its animator ends and calls the listener when the fourth, longest one finishes.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class LikeAnimationView extends FrameLayout{
	
	/**
	 * Each icon's duration in ms. Every animate method places its keyframes so the rise ends at
	 * 200 ms and the target is reached 200 ms before the end.
	 */
	private static final float DURATION_FIRST = 1100;
	private static final float DURATION_SECOND = 1160;
	private static final float DURATION_THIRD = 1220;
	private static final float DURATION_FOURTH = 1280;
	
	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	private ImageView fourthIcon;
	
	private Context context;
	
	private float startX;
	private float startY;
	
	/**
	 * Pixel offset from the start point where each icon's flight ends. The default is 380 dp
	 * straight up, converted by AppDeviceUtils.dpToPx.
	 */
	private int avatarX = 0;
	private int avatarY = -AppDeviceUtils.dpToPx(380);
	
	private AnimationEndListener listener;
	
	public void setAvatarX(int x) {
		avatarX = x;
	}
	
	public void setAvatarY(int y) {
		avatarY = y;
	}
	
	private boolean started;

	public interface AnimationEndListener {
		public void onAnimationEnd();
	}
	
	public LikeAnimationView(Context context) {
		this(context,null);
	}

	public LikeAnimationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LikeAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		initViews(context);
	}
	/**
	 * Relies on context, which initViews assigns before the first call. Icons are 24 dp square and
	 * stay hidden until resetView shows them.
	 */
	private ImageView createIcon(){
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.hotgroup_liked);
		iv.setVisibility(View.GONE);
		addView(iv,new FrameLayout.LayoutParams(AppDeviceUtils.dpToPx(24),AppDeviceUtils.dpToPx(24)));
		return iv;
	}
	
	private void animateFirstIcon(){
		// Over 1100 ms, 0.18181819 is 200 ms, 0.45454547 is 500 ms, 0.8181818 is 900 ms, and
		// 0.90909094 is 1000 ms.
		Keyframe xKey0 = Keyframe.ofFloat(0,startX);
		Keyframe xKey1 = Keyframe.ofFloat(0.18181819f,startX + AppDeviceUtils.dpToPx(1));
		// The interpolator receives the overall animation fraction, so it is given this segment's
		// own start and end fractions. That way, the cosine eases the motion within 0–200 ms only.
		xKey1.setInterpolator(new CosineInterpolator(0,0.18181819f));
		Keyframe xKey2 = Keyframe.ofFloat(0.8181818f,startX + avatarX);
		xKey2.setInterpolator(new CosineInterpolator(0.18181819f,0.8181818f));
		
		Keyframe yKey0 = Keyframe.ofFloat(0,startY);
		Keyframe yKey1 = Keyframe.ofFloat(0.18181819f,startY + -AppDeviceUtils.dpToPx(45));
		yKey1.setInterpolator(new CosineInterpolator(0,0.18181819f));
		// Between 200 and 500 ms, the icon drifts up linearly from 45 to 57 dp above the start,
		// because yKey2 has no interpolator. It then eases to avatarY by 900 ms.
		Keyframe yKey2 = Keyframe.ofFloat(0.45454547f,startY + -AppDeviceUtils.dpToPx(57));
		Keyframe yKey3 = Keyframe.ofFloat(0.8181818f,startY + avatarY);
		yKey3.setInterpolator(new CosineInterpolator(0.45454547f,0.8181818f));
		
		// Scale grows from 0.4 to 1.2 during the rise, holds, shrinks to 0.8 on arrival, pops back
		// to 1.2 at 1000 ms, and ends at 0.6. scaleX and scaleY share these keyframes, so the icon
		// keeps its proportions.
		Keyframe scaleKey0 = Keyframe.ofFloat(0,identity(0.4f));
		Keyframe scaleKey1 = Keyframe.ofFloat(0.18181819f,identity(1.2f));
		Keyframe scaleKey2 = Keyframe.ofFloat(0.45454547f,identity(1.2f));
		Keyframe scaleKey3 = Keyframe.ofFloat(0.8181818f,identity(0.8f));
		Keyframe scaleKey4 = Keyframe.ofFloat(0.90909094f,identity(1.2f));
		Keyframe scaleKey5 = Keyframe.ofFloat(1,identity(0.6f));
		
		// rotationX and rotationY share one set of keyframes, tilting the icon 5 degrees on both
		// axes during the rise and back to flat on arrival.
		Keyframe rotationKey0 = Keyframe.ofFloat(0,0f);
		Keyframe rotationKey1 = Keyframe.ofFloat(0.18181819f,5f);
		Keyframe rotationKey2 = Keyframe.ofFloat(0.8181818f,0f);
		
		// Fades in during the rise, stays opaque, and fades out over the last 100 ms.
		Keyframe alphaKey0 = Keyframe.ofFloat(0,0f);
		Keyframe alphaKey1 = Keyframe.ofFloat(0.18181819f,1f);
		Keyframe alphaKey2 = Keyframe.ofFloat(0.90909094f,1f);
		Keyframe alphaKey3 = Keyframe.ofFloat(1,0f);
		
		Animator animator = ObjectAnimator.ofPropertyValuesHolder(firstIcon, 
				PropertyValuesHolder.ofKeyframe("x", xKey0, xKey1, xKey2),
				PropertyValuesHolder.ofKeyframe("y", yKey0, yKey1, yKey2, yKey3),
				PropertyValuesHolder.ofKeyframe("scaleX", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("scaleY", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("rotationX", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("rotationY", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("alpha", alphaKey0, alphaKey1, alphaKey2, alphaKey3));
		
		// Registered before start, so the icon is hidden when its animator ends.
		hideOnEnd(animator,firstIcon);
		animator.setDuration((long) DURATION_FIRST);
		animator.start();
	}
	
	private void animateSecondIcon(){
		// Over 1160 ms, 0.1724138 is 200 ms, 0.4827586 is 560 ms, 0.82758623 is 960 ms, 0.9137931
		// is 1060 ms, and 0.94827586 is 1100 ms.
		Keyframe xKey0 = Keyframe.ofFloat(0,startX);
		// This icon moves 14 dp left while rising 32 dp, then holds that x until 560 ms.
		Keyframe xKey1 = Keyframe.ofFloat(0.1724138f,startX + -AppDeviceUtils.dpToPx(14));
		xKey1.setInterpolator(new CosineInterpolator(0,0.1724138f));
		Keyframe xKey2 = Keyframe.ofFloat(0.4827586f,startX + -AppDeviceUtils.dpToPx(14));
		Keyframe xKey3 = Keyframe.ofFloat(0.82758623f,startX + avatarX);
		xKey3.setInterpolator(new CosineInterpolator(0.4827586f,0.82758623f));
		
		Keyframe yKey0 = Keyframe.ofFloat(0,startY);
		Keyframe yKey1 = Keyframe.ofFloat(0.1724138f,startY + -AppDeviceUtils.dpToPx(32));
		yKey1.setInterpolator(new CosineInterpolator(0,0.1724138f));
		Keyframe yKey2 = Keyframe.ofFloat(0.4827586f,startY + -AppDeviceUtils.dpToPx(43));
		Keyframe yKey3 = Keyframe.ofFloat(0.82758623f,startY + avatarY);
		yKey3.setInterpolator(new CosineInterpolator(0.4827586f,0.82758623f));
		
		// Smaller than the first icon throughout the rise and hover: 0.2 growing to 0.8, before
		// the same 0.8, 1.2, 0.6 ending.
		Keyframe scaleKey0 = Keyframe.ofFloat(0,identity(0.2f));
		Keyframe scaleKey1 = Keyframe.ofFloat(0.1724138f,identity(0.8f));
		Keyframe scaleKey2 = Keyframe.ofFloat(0.4827586f,identity(0.8f));
		Keyframe scaleKey3 = Keyframe.ofFloat(0.82758623f,identity(0.8f));
		Keyframe scaleKey4 = Keyframe.ofFloat(0.9137931f,identity(1.2f));
		Keyframe scaleKey5 = Keyframe.ofFloat(1,identity(0.6f));
		
		Keyframe rotationKey0 = Keyframe.ofFloat(0,0f);
		Keyframe rotationKey1 = Keyframe.ofFloat(0.1724138f,-10f);
		Keyframe rotationKey2 = Keyframe.ofFloat(0.82758623f,0f);
		
		Keyframe alphaKey0 = Keyframe.ofFloat(0,0f);
		Keyframe alphaKey1 = Keyframe.ofFloat(0.1724138f,0.8f);
		Keyframe alphaKey2 = Keyframe.ofFloat(0.9137931f,0.8f);
		// Alpha reaches 0 at 1100 ms, 60 ms before the animator ends, so this icon is invisible
		// for its final frames.
		Keyframe alphaKey3 = Keyframe.ofFloat(0.94827586f,0f);

		
		Animator animator = ObjectAnimator.ofPropertyValuesHolder(secondIcon, 
				PropertyValuesHolder.ofKeyframe("x", xKey0, xKey1, xKey2, xKey3),
				PropertyValuesHolder.ofKeyframe("y", yKey0, yKey1, yKey2, yKey3),
				PropertyValuesHolder.ofKeyframe("scaleX", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("scaleY", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("rotationX", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("rotationY", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("alpha", alphaKey0, alphaKey1, alphaKey2, alphaKey3));
		
		hideOnEnd(animator,secondIcon);
		animator.setDuration((long) DURATION_SECOND);
		animator.start();
	}
	private void animateThirdIcon(){
		// Over 1220 ms, 0.16393442 is 200 ms, 0.5081967 is 620 ms, 0.8360656 is 1020 ms, and
		// 0.91803277 is 1120 ms.
		Keyframe xKey0 = Keyframe.ofFloat(0,startX);
		// This icon swings 9 dp right while rising 27 dp, then holds that x until 620 ms.
		Keyframe xKey1 = Keyframe.ofFloat(0.16393442f,startX + AppDeviceUtils.dpToPx(9));
		xKey1.setInterpolator(new CosineInterpolator(0,0.16393442f));
		Keyframe xKey2 = Keyframe.ofFloat(0.5081967f,startX + AppDeviceUtils.dpToPx(9));
		Keyframe xKey3 = Keyframe.ofFloat(0.8360656f,startX + avatarX);
		xKey3.setInterpolator(new CosineInterpolator(0.5081967f,0.8360656f));
		
		Keyframe yKey0 = Keyframe.ofFloat(0,startY);
		Keyframe yKey1 = Keyframe.ofFloat(0.16393442f,startY + -AppDeviceUtils.dpToPx(27));
		yKey1.setInterpolator(new CosineInterpolator(0,0.16393442f));
		Keyframe yKey2 = Keyframe.ofFloat(0.5081967f,startY + -AppDeviceUtils.dpToPx(36));
		Keyframe yKey3 = Keyframe.ofFloat(0.8360656f,startY + avatarY);
		yKey3.setInterpolator(new CosineInterpolator(0.5081967f,0.8360656f));
		
		Keyframe scaleKey0 = Keyframe.ofFloat(0,identity(0.2f));
		Keyframe scaleKey1 = Keyframe.ofFloat(0.16393442f,identity(0.7f));
		Keyframe scaleKey2 = Keyframe.ofFloat(0.5081967f,identity(0.7f));
		Keyframe scaleKey3 = Keyframe.ofFloat(0.8360656f,identity(0.8f));
		Keyframe scaleKey4 = Keyframe.ofFloat(0.91803277f,identity(1.2f));
		Keyframe scaleKey5 = Keyframe.ofFloat(1,identity(0.6f));
		
		Keyframe rotationKey0 = Keyframe.ofFloat(0,0f);
		// Tilts 20 degrees, the most of the four icons.
		Keyframe rotationKey1 = Keyframe.ofFloat(0.16393442f,20f);
		Keyframe rotationKey2 = Keyframe.ofFloat(0.8360656f,0f);
		
		Keyframe alphaKey0 = Keyframe.ofFloat(0,0f);
		Keyframe alphaKey1 = Keyframe.ofFloat(0.16393442f,0.7f);
		Keyframe alphaKey2 = Keyframe.ofFloat(0.91803277f,0.7f);

		Keyframe alphaKey3 = Keyframe.ofFloat(1,0f);
		
		Animator animator = ObjectAnimator.ofPropertyValuesHolder(thirdIcon, 
				PropertyValuesHolder.ofKeyframe("x", xKey0, xKey1, xKey2, xKey3),
				PropertyValuesHolder.ofKeyframe("y", yKey0, yKey1, yKey2, yKey3),
				PropertyValuesHolder.ofKeyframe("scaleX", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("scaleY", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("rotationX", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("rotationY", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("alpha", alphaKey0, alphaKey1, alphaKey2, alphaKey3));
		
		hideOnEnd(animator,thirdIcon);
		animator.setDuration((long) DURATION_THIRD);
		animator.start();
	}
	
	private void animateFourthIcon(){
		// Over 1280 ms, 0.15625 is 200 ms, 0.53125 is 680 ms, 0.84375 is 1080 ms, and 0.921875 is
		// 1180 ms.
		Keyframe xKey0 = Keyframe.ofFloat(0,startX);
		Keyframe xKey1 = Keyframe.ofFloat(0.15625f,startX + -AppDeviceUtils.dpToPx(4));
		xKey1.setInterpolator(new CosineInterpolator(0,0.15625f));
		Keyframe xKey2 = Keyframe.ofFloat(0.53125f,startX + -AppDeviceUtils.dpToPx(4));
		Keyframe xKey3 = Keyframe.ofFloat(0.84375f,startX + avatarX);
		xKey3.setInterpolator(new CosineInterpolator(0.53125f,0.84375f));
		
		Keyframe yKey0 = Keyframe.ofFloat(0,startY);
		Keyframe yKey1 = Keyframe.ofFloat(0.15625f,startY + -AppDeviceUtils.dpToPx(16));
		// CosineInterpolator stores the "y" tag, but the tag does not change the curve.
		yKey1.setInterpolator(new CosineInterpolator(0,0.15625f,"y"));
		Keyframe yKey2 = Keyframe.ofFloat(0.53125f,startY + -AppDeviceUtils.dpToPx(30));
		Keyframe yKey3 = Keyframe.ofFloat(0.84375f,startY + avatarY);
		yKey3.setInterpolator(new CosineInterpolator(0.53125f,0.84375f,"y"));
		
		Keyframe scaleKey0 = Keyframe.ofFloat(0,identity(0.2f));
		Keyframe scaleKey1 = Keyframe.ofFloat(0.15625f,identity(0.5f));
		Keyframe scaleKey2 = Keyframe.ofFloat(0.53125f,identity(0.5f));
		Keyframe scaleKey3 = Keyframe.ofFloat(0.84375f,identity(0.8f));
		Keyframe scaleKey4 = Keyframe.ofFloat(0.921875f,identity(1.2f));
		Keyframe scaleKey5 = Keyframe.ofFloat(1,identity(0.6f));
		
		Keyframe rotationKey0 = Keyframe.ofFloat(0,0f);
		Keyframe rotationKey1 = Keyframe.ofFloat(0.15625f,-15f);
		Keyframe rotationKey2 = Keyframe.ofFloat(0.84375f,0f);
		
		Keyframe alphaKey0 = Keyframe.ofFloat(0,0f);
		Keyframe alphaKey1 = Keyframe.ofFloat(0.15625f,0.7f);
		Keyframe alphaKey2 = Keyframe.ofFloat(0.921875f,0.7f);
		Keyframe alphaKey3 = Keyframe.ofFloat(1,0f);
		
		Animator animator = ObjectAnimator.ofPropertyValuesHolder(fourthIcon,
				PropertyValuesHolder.ofKeyframe("x", xKey0, xKey1, xKey2, xKey3),
				PropertyValuesHolder.ofKeyframe("y", yKey0, yKey1, yKey2, yKey3),
				PropertyValuesHolder.ofKeyframe("scaleX", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("scaleY", scaleKey0, scaleKey1, scaleKey2, scaleKey3, scaleKey4, scaleKey5),
				PropertyValuesHolder.ofKeyframe("rotationX", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("rotationY", rotationKey0, rotationKey1, rotationKey2),
				PropertyValuesHolder.ofKeyframe("alpha", alphaKey0, alphaKey1, alphaKey2, alphaKey3));
		
		// This animator runs longest, so its end, which calls the listener in hideOnEnd, comes
		// after the other three.
		hideOnEnd(animator,fourthIcon);
		animator.setDuration((long) DURATION_FOURTH);
		animator.start();
	}
	
	/**
	 * Icons are added last to first, so firstIcon is the last child and FrameLayout draws it on
	 * top.
	 */
	private void initViews(Context context){
		this.context = context;
		fourthIcon = createIcon();
		thirdIcon = createIcon();
		secondIcon = createIcon();
		firstIcon = createIcon();
	}
	
	private void hideOnEnd(Animator animator, final View view){
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
				// Only the fourth icon's end notifies the listener, once per playLikeAnimation.
				// The listener is the one passed to the latest call.
				if(view==fourthIcon){
					listener.onAnimationEnd();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
	}
	
	/**
	 * Puts the icon at the start point, matching the first x and y keyframes of every path, so
	 * nothing jumps when the animators begin.
	 */
	private void resetView(View view){
		view.setX(startX);
		view.setY(startY);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns its argument unchanged. It is used for every scale keyframe value.
	 */
	private float identity(float value){
		return value;
	}
	
	/**
	 * startX and startY are in this view's coordinates, the same space as the icons' x and y. All
	 * four animators start within this call, so their timings line up.
	 */
	public void playLikeAnimation(float startX,float startY,AnimationEndListener listener){
		started = true;
		this.startX = startX;
		this.startY = startY;
		this.listener = listener;
		resetView(firstIcon);
		resetView(secondIcon);
		resetView(thirdIcon);
		resetView(fourthIcon);
		animateFirstIcon();
		animateSecondIcon();
		animateThirdIcon();
		animateFourthIcon();
	}
	
}
