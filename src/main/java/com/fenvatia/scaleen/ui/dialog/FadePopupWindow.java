/*
 * Shows the given layout as a full-screen, transparent popup that fades in while its view is
 * built. Tapping the content fades it out over 250 ms, then calls the DismissListener and
 * dismisses the popup. The dismissing flag is raised on the tap and cleared when the fade ends.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadePopupWindow extends BasePopupWindow{
	
	private Activity activity;
	private View contentView;
	private int layoutId;
	private boolean dismissing;
	private Animation animation;
	private DismissListener dismissListener;
	
	public FadePopupWindow (Activity activity, int layoutId) {
		super(activity);
		this.activity = activity;
		this.layoutId = layoutId;
	}
	
	/**
	 * The tap listener sits on the root of the inflated layout, so a tap anywhere on it starts the
	 * fade out.
	 */
	private void initView() {
		contentView = LayoutInflater.from(activity).inflate(layoutId, null);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!dismissing) {
					dismissing = true;
				}
				dismissWithAnimation();
			}
		});
		
		showAnimation();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public View createView() {
		// Both dimensions fill the parent, so the popup covers the whole screen and the
		// transparent background leaves only the layout visible.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView();
		return contentView;
	}
	
	@Override
	public void showAtDefault() {
		super.showAtDefault();
	}
	
	
	/**
	 * dismissListener is called without a null check, so setOnDismissListener must come before the
	 * first tap.
	 */
	public void dismissWithAnimation() {
		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(250);
		contentView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				dismissing = false;
				dismissListener.onDismiss();
				dismiss();
			}
		});
	}
	
	/**
	 * Runs from initView, so the fade in starts as soon as the view is built.
	 */
	public void showAnimation() {
		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(250);
		contentView.startAnimation(animation);
	}
	
	public void setOnDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}
	
	public interface DismissListener {
		void onDismiss();
	}
}
