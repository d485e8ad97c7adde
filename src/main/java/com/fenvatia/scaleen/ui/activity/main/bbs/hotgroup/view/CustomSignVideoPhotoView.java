/*
 * Draws a screen-wide square overlay for a check-in card's video or photo. It stacks a Fresco
 * background, a centered loading spinner and play icon, a top-right video badge, a bottom-left
 * mute icon and a bottom-center sound-tip button. Callers change the display only by passing a
 * ChildViewVisibilityType to setChildViewVisibility. Each state picks which children show, starts
 * or ends the spinner animator, and may reload the background from bgImageUrl. The play state
 * fades the background out and reads the mute state from the bean given to setFlagMuteViewBean.
 * The sound tip appears only once: a flag kept in DailyPostState is marked when it shows, and a
 * delayed task on the ActivityStack handler hides it.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.preferences.DailyPostState;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.ClockCardSource;
import com.fenvatia.scale.ui.ActivityStack;

/**
 * 打卡的视频、图片显示控件
 */
public class CustomSignVideoPhotoView extends RelativeLayout {

	/**
	 * Saved before initView runs, because initView builds every child view from it.
	 */
	private Context context;

    // 背景图片
	private SimpleDraweeView bgImageView;

    // 加载动画
	private ImageView loadingIcon;

    // 播放图标
	private ImageView playerIcon;

    // big flag图标
	private ImageView bigVideoIcon;

    // 音量flag图标
	private ImageView muteIcon;

    // 静音、非静音的按钮
	private Button muteButton;

	private VideoPlayerView videoPlayerView;

	// 区分是否在上面
	public final static int TYPE_PRIMARY = 0;
	public final static int TYPE_SECONDARY = 1;

	private int type;

	private String bgImageUrl;

	/**
	 * Mute state source, read by updateMuteFlag during VIDEO_PLAYER_PLAY whenever isShowMuteFlag
	 * is true. It must be set before that state is requested.
	 */
	ClockCardSource<CardsDetailBean> flagMuteViewBean;

	private int videoIndex;

	private CardsDetailBean cardDetail;

	private String videoPath;

	// 区分是否显示静音的flag
	private boolean isShowMuteFlag = true;

	/**
	 * Created on the first startRotation call and reused afterwards; stopRotation ends it.
	 */
	private ObjectAnimator rotationAnimator;

    /**
     * 定时隐藏静音按钮的任务
     */
	public Runnable hideMuteButtonTask = new Runnable() {
		@Override
		public void run() {
			if (null != muteButton) {
				muteButton.setVisibility(View.INVISIBLE);
			}
			DailyPostState.markMuteTipShown();
		}
	};

	/**
	 * Kept so that starting a new fade can cancel the previous one of the same kind first.
	 */
	private AlphaAnimation fadeOutAnimation = null;
	private AlphaAnimation fadeInAnimation = null;

	/**
	 * end() jumps the animator to its final value of 360 degrees, which looks the same as the
	 * starting 0 degrees.
	 */
	private void stopRotation() {
		if (null != rotationAnimator) {
			rotationAnimator.end();
		}
	}

	/**
	 * View类型控制，枚举
	 */
	public static enum ChildViewVisibilityType {
		WIFI_STATUS_LOADING, // 有WIFI 环境下的加载
		NO_WIFI_STATUS_VIDEO_FLAG, // 没有WIFI，有视频的flag
		NO_WIFI_STATUS_PLAYER, // 没有WIFI，没有flag，只有播放图标
		VIDEO_PLAYER_PLAY, // 播放视频
		VIDEO_PLAYER_STOP_FROM_CARDFLOWADAPTER,
		VIDEO_PLAYER_STOP_FROM_SIGNDETAILADAPTER,
		VIDEO_FLAG_MUTE,
		VIDEO_FLAG_UNMUTE
	}

	/**
	 * Both constructors build all child views at once, so the children exist before any setter or
	 * state call.
	 */
	public CustomSignVideoPhotoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomSignVideoPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

    /**
     * initview
     */
    private void initView() {
		LogManager.getInstance().debug("", "vvvv:CustomSignVideoPhotoView 1111：initview ......");

        // 第一步，背景使用fresco，正方形
        bgImageView = new SimpleDraweeView(context);
        // FIT_XY stretches the image over the whole square and ignores its aspect ratio.
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The placeholder and failure images are both sign_default. The real bgImageUrl is loaded
		// only by the two no-WiFi states.
		AppImageManager.getInstance().displayImage("", bgImageView, R.drawable.sign_default,
                R.drawable.sign_default);
		RelativeLayout.LayoutParams bgImageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(bgImageView, bgImageLayoutParams);

		// Sets a square whose side is the screen width. The overridden setLayoutParams copies that
		// size onto bgImageView, so bgImageView must already exist here.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ScreenHelper.getScreenWidth(context), ScreenHelper.getScreenWidth(context));
		setLayoutParams(params);

        // 第二步，加载动画，播放图标
        loadingIcon = new ImageView(context);
		loadingIcon.setImageResource(R.drawable.loading_video);
		LayoutParams loadingIconLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered spinner, rotated by startRotation during WIFI_STATUS_LOADING.
		loadingIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingIconLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 66);
		loadingIconLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 66);
		loadingIcon.setLayoutParams(loadingIconLayoutParams);
		addView(loadingIcon, loadingIconLayoutParams);

		playerIcon = new ImageView(context);
		playerIcon.setImageResource(R.drawable.player_video);
		LayoutParams playerIconLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		playerIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		playerIconLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 66);
		playerIconLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 66);
		playerIcon.setLayoutParams(playerIconLayoutParams);
		addView(playerIcon, playerIconLayoutParams);
		// Stays hidden until VIDEO_PLAYER_STOP_FROM_SIGNDETAILADAPTER or NO_WIFI_STATUS_PLAYER
		// shows it.
		playerIcon.setVisibility(View.GONE);

        // 第三步，BigVideo图标，声音图标
        bigVideoIcon = new ImageView(context);
		bigVideoIcon.setImageResource(R.drawable.video_big);
		LayoutParams bigVideoLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top-right corner, 26x19 dp, inset 10 dp from the top and right edges.
		bigVideoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bigVideoLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 26);
		bigVideoLayoutParams.height = AppDeviceUtils.dpToPxWithContext(context, 19);
		bigVideoLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(context,10),
				AppDeviceUtils.dpToPxWithContext(context, 10), 0);
		bigVideoIcon.setLayoutParams(bigVideoLayoutParams);
		addView(bigVideoIcon, bigVideoLayoutParams);

        // 添加声音图标
        muteIcon = new ImageView(context);
		muteIcon.setImageResource(R.drawable.video_mute);
		LayoutParams muteIconLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Bottom-left corner, 27 dp square, inset 14 dp from the left and bottom edges.
		muteIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		muteIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		muteIconLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 27);
		muteIconLayoutParams.height = AppDeviceUtils.dpToPxWithContext(context, 27);
		muteIconLayoutParams.setMargins(AppDeviceUtils.dpToPxWithContext(context, 14), 0, 0,
				AppDeviceUtils.dpToPxWithContext(context, 14));
		muteIcon.setLayoutParams(muteIconLayoutParams);
		addView(muteIcon, muteIconLayoutParams);

        // 开启声音按钮
		muteButton = new Button(context);
		muteButton.setBackgroundResource(R.drawable.video_open_bg);
		muteButton.setText(context.getString(R.string.video_mute_str));
		muteButton.setTextColor(context.getResources().getColor(R.color.white));
		muteButton.setTextSize(12);
		muteButton.setGravity(Gravity.CENTER);
		LayoutParams muteButtonLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Bottom center, 150x34 dp, 11 dp above the bottom edge.
		muteButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		muteButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		muteButtonLayoutParams.width = AppDeviceUtils.dpToPxWithContext(context, 150);
		muteButtonLayoutParams.height = AppDeviceUtils.dpToPxWithContext(context, 34);
		muteButtonLayoutParams.setMargins(0, 0, 0,
				AppDeviceUtils.dpToPxWithContext(context, 11));
		muteButton.setLayoutParams(muteButtonLayoutParams);
		addView(muteButton, muteButtonLayoutParams);

		// The shown flag is stored in DailyPostState, so once the tip has appeared the button
		// never starts out visible again.
		if (DailyPostState.isMuteTipShown()) {
			muteButton.setVisibility(GONE);
		}

	}

	public SimpleDraweeView getBgImageView() {
		return bgImageView;
	}

	public void setBgImageUrl(String url) {
		bgImageUrl = url;
	}

	/**
	 * 设置显示或者隐藏子view
	 * 
	 * @param type
	 */
	public void setChildViewVisibility(ChildViewVisibilityType type) {
		switch (type) {

            // Hides every overlay icon and fades out the background, which reveals the player
            // behind it.
            case VIDEO_PLAYER_PLAY:// 正常的正在播放的状态
                loadingIcon.setVisibility(View.INVISIBLE);
                playerIcon.setVisibility(View.INVISIBLE);
                bigVideoIcon.setVisibility(View.INVISIBLE);
                // 显示静音的 flag
                if (isShowMuteFlag) {
                    updateMuteFlag();
                }
                // 增加静音按钮
                if (!DailyPostState.isMuteTipShown()) {
                    muteButton.setVisibility(View.VISIBLE);
                    // 没设定过状态，则显示按钮提示
                    DailyPostState.markMuteTipShown();
                    ActivityStack.getInstance().getHandler().postDelayed(hideMuteButtonTask, 3000);
                } else {
                    muteButton.setVisibility(View.INVISIBLE);
                }
				stopRotation();
				// A 400 ms fade to alpha 0. Fill-after holds it transparent, and the listener then
				// makes it INVISIBLE; the stop and loading states undo both with clearAnimation
				// and VISIBLE.
				fadeOutView(bgImageView, 400, new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						bgImageView.setVisibility(View.INVISIBLE);
					}
				});
				break;
			// The card-flow stop shows the video badge and no play icon. clearAnimation drops the
			// held fade so the background shows again.
			case VIDEO_PLAYER_STOP_FROM_CARDFLOWADAPTER:
				bgImageView.clearAnimation();
				bgImageView.setVisibility(View.VISIBLE);// 重新设置背景可见
				bigVideoIcon.setVisibility(View.VISIBLE);
				loadingIcon.setVisibility(View.INVISIBLE);
				playerIcon.setVisibility(View.INVISIBLE);

				stopRotation();
			break;
			// The detail-page stop shows the play icon in place of the video badge.
			case VIDEO_PLAYER_STOP_FROM_SIGNDETAILADAPTER:
				bgImageView.clearAnimation();
				bgImageView.setVisibility(View.VISIBLE);// 重新设置背景可见
				playerIcon.setVisibility(View.VISIBLE);
				loadingIcon.setVisibility(View.INVISIBLE);
				bigVideoIcon.setVisibility(View.INVISIBLE);
				stopRotation();
			break;
			// 没有WIFI只显示视频的flag
			case NO_WIFI_STATUS_VIDEO_FLAG:
				loadingIcon.setVisibility(View.INVISIBLE);
				bigVideoIcon.setVisibility(View.VISIBLE);
				playerIcon.setVisibility(View.INVISIBLE);
				muteIcon.setVisibility(View.INVISIBLE);
				muteButton.setVisibility(View.INVISIBLE);
				bgImageView.clearAnimation();
				// Resets the view's own alpha to full before showing the background and reloading
				// bgImageUrl.
				bgImageView.setAlpha(1.0f);
				bgImageView.setVisibility(View.VISIBLE);
				if (bgImageUrl != null) {
					AppImageManager.getInstance().displayImage(bgImageUrl,
							bgImageView, R.drawable.sign_default,
							R.drawable.sign_default);
				}
				stopRotation();
				break;
			// 加载动画和背景
			case WIFI_STATUS_LOADING:
				loadingIcon.setVisibility(View.VISIBLE);
				bigVideoIcon.setVisibility(View.INVISIBLE);
				playerIcon.setVisibility(View.INVISIBLE);
				bgImageView.clearAnimation();
				bgImageView.setVisibility(View.VISIBLE);
				muteIcon.setVisibility(View.INVISIBLE);
				muteButton.setVisibility(View.INVISIBLE);
				startRotation();
				break;

			// Changes the icon only when isShowMuteFlag is true; otherwise the state does nothing.
			case VIDEO_FLAG_MUTE:
				if (isShowMuteFlag) {
					muteIcon.setVisibility(VISIBLE);
					muteIcon.setImageResource(R.drawable.video_mute);
				}
				break;
			case VIDEO_FLAG_UNMUTE:
				if (isShowMuteFlag) {
					muteIcon.setVisibility(VISIBLE);
					muteIcon.setImageResource(R.drawable.video_unmute);
				}
				// Unmuting cancels the pending hide task and hides the tip right away. The null
				// check does not depend on isShowMuteFlag.
				ActivityStack.getInstance().getHandler().removeCallbacks(hideMuteButtonTask);
				if (null != muteButton) {
					muteButton.setVisibility(View.INVISIBLE);
				}
				break;
			case NO_WIFI_STATUS_PLAYER:// 没WIFI，只显示播放按钮
				loadingIcon.setVisibility(View.INVISIBLE);
				bigVideoIcon.setVisibility(View.INVISIBLE);
				playerIcon.setVisibility(View.VISIBLE);
				bgImageView.clearAnimation();
				bgImageView.setAlpha(1.0f);
				bgImageView.setVisibility(View.VISIBLE);
				muteIcon.setVisibility(View.INVISIBLE);
				muteButton.setVisibility(View.INVISIBLE);
				if (bgImageUrl != null) {
					AppImageManager.getInstance().displayImage(bgImageUrl,
							bgImageView, R.drawable.sign_default,
							R.drawable.sign_default);
				}
				stopRotation();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置自定义的bean
	 * 
	 * @param flagMuteViewBean
	 */
	public void setFlagMuteViewBean(ClockCardSource<CardsDetailBean> flagMuteViewBean) {
		this.flagMuteViewBean = flagMuteViewBean;
	}

	public void setIsShowMuteFlag(boolean isShowMuteFlag) {
		this.isShowMuteFlag = isShowMuteFlag;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Each size given to this view is copied onto bgImageView as new RelativeLayout params.
		// These replace the MATCH_PARENT params from addView.
		super.setLayoutParams(params);

		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(
				params.width, params.height);
		bgImageView.setLayoutParams(imgparams);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
		this.videoPlayerView = videoPlayerView;
	}

	/**
	 * Calls setChildViewVisibility again with the mute or unmute state. flagMuteViewBean must be
	 * non-null by then.
	 */
	private void updateMuteFlag() {
		if (flagMuteViewBean.isMute()) {
			setChildViewVisibility(ChildViewVisibilityType.VIDEO_FLAG_MUTE);
		} else {
			setChildViewVisibility(ChildViewVisibilityType.VIDEO_FLAG_UNMUTE);
		}
	}

	/** 播放旋转动画 */
	public void startRotation() {
		// Built on first use as one full turn, 0 to 360 degrees, every 1200 ms, repeating
		// indefinitely. Later calls call start() on the same animator again.
		if (null == rotationAnimator) {
			rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
			rotationAnimator.setDuration(1200);
			rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);// 设置永久重复
			rotationAnimator.setRepeatMode(-1);
		}

		rotationAnimator.start();

	}

	/**
	 * 淡出效果
	 */
	private void fadeOutView(View v, int duration,
			Animation.AnimationListener listener) {
		// Does nothing for a null view or a negative duration. Any earlier fade-out is cancelled
		// before a new one replaces it.
		if (v != null && duration >= 0) {
			if (fadeOutAnimation != null) {
				fadeOutAnimation.cancel();
			}
			fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeOutAnimation.setDuration(duration);
			// Keeps the view at alpha 0 after the fade ends, until clearAnimation is called on it.
			fadeOutAnimation.setFillAfter(true);
			fadeOutAnimation.setAnimationListener(listener);
			v.startAnimation(fadeOutAnimation);
		}

	}

	/**
	 * 淡入效果
	 */
	private void fadeInView(View v, int duration) {
		// Same guard and replacement steps as fadeOutView, but fading 0 to 1 with no listener.
		if (v != null && duration >= 0) {
			if (fadeInAnimation != null) {
				fadeInAnimation.cancel();
			}
			fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setDuration(duration);
			fadeInAnimation.setFillAfter(true);
			v.startAnimation(fadeInAnimation);
		}

	}

}
