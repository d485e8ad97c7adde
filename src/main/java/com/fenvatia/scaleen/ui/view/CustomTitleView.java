/*
 * Builds a title bar with a title text, a clickable back area on the left, and a right-hand
 * container (saveLayout) that holds text, a finish icon, an avatar, a more icon or camera widgets.
 * The two-argument constructor captures the XML styled attributes. onFinishInflate then inflates
 * custom_title_view into this view, looks up the children, and applies the attributes through the
 * same public setters callers use. Right-side visibility is shared state: setRightShowMode clears
 * every right widget before showing one group, while the individual visibility setters only flip
 * the views they name. Every setter needs onFinishInflate to have run, because the child fields
 * stay null until then.
 */
package com.fenvatia.scaleen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class CustomTitleView extends RelativeLayout {

	private Context context = null;
	public ImageView closeButton = null;
	private CustomTextView titleTextView = null;
	public LinearLayout backLayout=null;
	private TypedArray styledAttributes = null;
	private RelativeLayout rootLayout = null;
	private LinearLayout saveLayout = null;
	private ProgressBar loadingProgress = null;
	private TextView rightTextView = null;
	private ImageView finishImage = null;
	private ImageView cameraImage = null;
	private TextView cameraTextView = null;
	private RelativeLayout avatarLayout = null;
	private ImageView avatarImage = null;
	private ImageView moreImage = null;

	/**
	 * When true, setRightAvatarVisible(false) leaves the right container showing instead of hiding
	 * it.
	 */
	private Boolean keepRightVisible = false;
	
	public static final int RIGHT_MODE_HIDDEN = 0;// 右侧不显示任何图片、文字
	public static final int RIGHT_MODE_TEXT = 1;// 右侧显示文字
	public static final int RIGHT_MODE_FINISH = 2;// 右侧显示完成
	public static final int RIGHT_MODE_AVATAR = 3;// 右侧显示头像
	public static final int RIGHT_MODE_MORE = 4;// 右侧显示更多
	public static final int RIGHT_MODE_CAMERA_TEXT = 5;// 右侧显示照相机+文字
	public static final int RIGHT_MODE_CAMERA = 6;// 右侧显示照相机
	/**
	 * setRightShowMode returns at once for this value, and normalizeRightMode maps any unknown
	 * value to it.
	 */
	public static final int RIGHT_MODE_NONE = 888;// 默认

	public CustomTitleView(Context context) {
		super(context);
		this.context = context;
		// A null context falls back to the application context, so inflation and resource lookups
		// still have one.
		if (null == this.context) {
			this.context = MainApplication.mContext;
		}
	}

	@SuppressLint("Recycle")
	public CustomTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (null == this.context) {
			this.context = MainApplication.mContext;
		}
		// Kept in a field because the child views it styles do not exist until onFinishInflate
		// calls applyAttributes. Only this constructor sets it, and it is the constructor used
		// when the view is inflated from XML.
		styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.CustomTitle);
	}

	/**
	 * 初始化view的data
	 */
	private void initViews() {
		// Inflating with this view as root attaches the layout's children to it and returns this
		// view, so rootLayout is the title bar itself. The null check stops a second call from
		// inflating the children twice.
		if (null == rootLayout)
			rootLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.custom_title_view, this);

		this.closeButton = (ImageView) rootLayout.findViewById(R.id.close_button);
		this.backLayout=(LinearLayout)rootLayout.findViewById(R.id.ll_close_button);
		this.titleTextView = (CustomTextView) rootLayout.findViewById(R.id.titleview_tv);
		this.saveLayout=(LinearLayout)rootLayout.findViewById(R.id.imgSave);
		this.loadingProgress = (ProgressBar) rootLayout.findViewById(R.id.loadingPb);
		this.rightTextView = (TextView) rootLayout.findViewById(R.id.rightText);
		this.finishImage = (ImageView) rootLayout.findViewById(R.id.imgFinish);
		this.cameraImage = (ImageView) rootLayout.findViewById(R.id.imgCamera);
		this.cameraTextView = (TextView) rootLayout.findViewById(R.id.rightTextCamera);
		// Looked up on this view directly, which finds the same children because rootLayout is
		// this view.
		this.avatarLayout = (RelativeLayout) findViewById(R.id.AvatarLayout);
		this.avatarImage = (ImageView) findViewById(R.id.user_img_Avatar);
		this.moreImage = (ImageView) findViewById(R.id.rightImgMore);

		// The right container starts hidden; applyAttributes below reopens it only if an attribute
		// asks for a right widget.
		saveLayout.setVisibility(View.GONE);

		applyAttributes();

	}

	/**
	 * Reads each attribute by its position in the CustomTitle styleable array, falls back to
	 * resource defaults, and passes the value to the matching setter. Order matters: the
	 * individual visibility flags run first, then a right mode other than RIGHT_MODE_NONE hides
	 * everything and shows its own group, and finally a right text makes the text view visible
	 * again. Example: mode RIGHT_MODE_FINISH plus a right text ends with the text visible and the
	 * finish icon gone.
	 */
	private void applyAttributes() {

		// 设置标题栏高度
		float titleHeight = styledAttributes.getDimension(12,
				getResources().getDimension(R.dimen.dp50));
		setTitleHeight(titleHeight);

		// 设置标题文本
		String titleRes = styledAttributes.getString(13);
		if (null != titleRes) {
			setTitleResource(titleRes);
		}

		// 设置标题字体大小
		float titleSize = styledAttributes.getDimension(10,
				AppDeviceUtils.dpToPxFromApp(18.0F));
		// setTitleSize takes pixels, and getDimension already returns pixels, so both the
		// attribute and the 18dp default pass straight through.
		setTitleSize(titleSize);

		// 设置标题背景色
		int titleBg = styledAttributes.getColor(11, getResources().getColor(R.color.setting_title_bg));
		setTitleBgColor(titleBg);

		// 设置标题字体色
		int titleColor = styledAttributes.getColor(9, getResources().getColor(R.color.white));
		setTitleColor(titleColor);

		// 设置右侧文字颜色
		int rightTextBg = styledAttributes.getColor(4, getResources()
				.getColor(R.color.tab_bottom_text_checked2));
		setRightTextColor(rightTextBg);

		// 设置左侧返回按钮图片
		Drawable imageDrawable = styledAttributes.getDrawable(3);
		if (null != imageDrawable) {
			setBackIconDrawable(imageDrawable);
		}

		// 设置右侧按钮图标
		Drawable uploadResDrawable = styledAttributes.getDrawable(14);
		if (null != uploadResDrawable) {
			setUploadIcon(uploadResDrawable);
		}

		// 是否显示右侧头像
		boolean isRightAvatarVisible = styledAttributes.getBoolean(5, false);
		setRightAvatarVisible(isRightAvatarVisible);

		// 是否显示标题
		boolean isTitleVisible = styledAttributes.getBoolean(6, true);
		setTitleVisible(isTitleVisible);

		// 是否显示右侧完成
		boolean isRightFinishVisible = styledAttributes.getBoolean(8, false);
		setRightFinishVisible(isRightFinishVisible);

		// 是否显示右侧文字
		boolean isRightTextVisible = styledAttributes.getBoolean(7, false);
		setRightTextVisible(isRightTextVisible);
		
		int rightMode = styledAttributes.getInt(0, RIGHT_MODE_NONE);
		setRightShowMode(rightMode);
		
		String rightText = styledAttributes.getString(1);
		if (null != rightText) {
			setRightText(rightText);
		}
	}
	/**
	 * Sets the container and every right widget to GONE, so the mode that follows shows only what
	 * it turns back on.
	 */
	private void hideAllRightViews(){
		saveLayout.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
		rightTextView.setVisibility(View.GONE);
		finishImage.setVisibility(View.GONE);
		cameraImage.setVisibility(View.GONE);
		cameraTextView.setVisibility(View.GONE);
		avatarLayout.setVisibility(View.GONE);
		avatarImage.setVisibility(View.GONE);
		moreImage.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the input if it equals one of the seven known mode constants, otherwise
	 * RIGHT_MODE_NONE. Example: 9 maps to 888, which falls to the switch default in
	 * setRightShowMode.
	 */
	private int normalizeRightMode(int rightMode){
		int mode = RIGHT_MODE_NONE;

		if(rightMode == RIGHT_MODE_TEXT){
			mode = RIGHT_MODE_TEXT;
		}else if(rightMode == RIGHT_MODE_FINISH){
			mode = RIGHT_MODE_FINISH;
		}else if(rightMode == RIGHT_MODE_AVATAR){
			mode = RIGHT_MODE_AVATAR;
		}else if(rightMode == RIGHT_MODE_MORE){
			mode = RIGHT_MODE_MORE;
		}else if(rightMode == RIGHT_MODE_CAMERA_TEXT){
			mode = RIGHT_MODE_CAMERA_TEXT;
		}else if(rightMode == RIGHT_MODE_HIDDEN){
			mode = RIGHT_MODE_HIDDEN;
		}else if(rightMode == RIGHT_MODE_CAMERA){
			mode = RIGHT_MODE_CAMERA;
		}
		
		return mode;
	}

	/*
	 * 是否显示头像
	 */
	public void setRightAvatarVisible(boolean rightAvatarVisible) {
		// Showing the avatar opens the container and turns off the text, finish and camera
		// widgets; the more icon is not touched here.
		if (true == rightAvatarVisible) {
			saveLayout.setVisibility(View.VISIBLE);
			avatarLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			finishImage.setVisibility(View.GONE);
			cameraImage.setVisibility(View.GONE);
			cameraTextView.setVisibility(View.GONE);
			avatarImage.setVisibility(View.VISIBLE);
		} else {
			// Hiding only closes the container and leaves each widget's own visibility as it was.
			if (false == keepRightVisible) {
				saveLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/***
	 * 右侧显示照相机+文字
	 */
	public void setCameraTextVisible(boolean rightCameraTextVisible) {
		if (rightCameraTextVisible) {
			saveLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			finishImage.setVisibility(View.GONE);
			cameraImage.setVisibility(View.VISIBLE);
			cameraTextView.setVisibility(View.VISIBLE);
			// The cast assumes the camera icon sits inside a LinearLayout. The 6dp right margin
			// separates it from the camera text, and setCameraVisible does not reset this margin.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cameraImage.getLayoutParams();
			layoutParams.rightMargin = AppDeviceUtils.dpToPx(6.0F);
			cameraImage.setLayoutParams(layoutParams);
			avatarLayout.setVisibility(View.GONE);
		} else {
			saveLayout.setVisibility(View.GONE);
		}
	}
	
	/***
	 * 右侧显示照相机
	 */
	public void setCameraVisible(boolean cameraVisible) {
		if (true == cameraVisible) {
			saveLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			finishImage.setVisibility(View.GONE);
			cameraImage.setVisibility(View.VISIBLE);
			cameraTextView.setVisibility(View.GONE);
			avatarLayout.setVisibility(View.GONE);
		} else {
			saveLayout.setVisibility(View.GONE);
		}
	}
	
	public LinearLayout getBackLL() {
		return backLayout;
	}
	
	public ImageView getRightAvatar() {
		return this.avatarImage;
	}

	/*
	 * 获取右侧更多控件
	 */
	public ImageView getRightImgMore() {
		return this.moreImage;
	}

	/*
	 * 获取右侧文本控件
	 */
	public TextView getRightTextView() {
		return rightTextView;
	}
	
	/*
	 * 是否显示右侧文字
	 */
	public void setRightTextVisible(boolean rightTextVisible) {
		// Only true has an effect: the container and text open and the finish icon closes. False
		// changes nothing, so hiding goes through setRightShowMode.
		if (true == rightTextVisible) {
			saveLayout.setVisibility(View.VISIBLE);
			this.rightTextView.setVisibility(View.VISIBLE);
			finishImage.setVisibility(View.GONE);
		}
	}

	/*
	 * 是否显示完成
	 */
	public void setRightFinishVisible(boolean rightFinishVisible) {
		// Works like setRightTextVisible but the other way round: true swaps the text for the
		// finish icon, and false changes nothing.
		if (true == rightFinishVisible) {
			saveLayout.setVisibility(View.VISIBLE);
			this.rightTextView.setVisibility(View.GONE);
			finishImage.setVisibility(View.VISIBLE);
		} 
	}
	
	/*
	 * 显示标题
	 */
	public void setTitleVisible(boolean titleVisible) {
		if (true == titleVisible) {
			this.titleTextView.setVisibility(View.VISIBLE);
		} else {
			this.titleTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children are created and styled here rather than in the constructor, because the stored
		// attributes are applied to the views initViews inflates.
		initViews();
	}

	/**
	 * 设置左侧关闭按钮图标
	 * 
	 * @param drawable
	 */
	public void setBackIconDrawable(Drawable drawable) {
		this.closeButton.setImageDrawable(drawable);
	}

	/**
	 * 设置左侧关闭按钮图标宽高
	 * 
	 * @param width
	 */
	public void setBackIconWidth(int width) {
		// Replaces the back icon's layout params with square width-by-width LinearLayout params,
		// so any margins or gravity it had are dropped.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
		this.closeButton.setLayoutParams(layoutParams);
	}

	public void setBackOnClickListener(OnClickListener onClickListener) {
		this.backLayout.setClickable(true);
		this.backLayout.setOnClickListener(onClickListener);
	}
	
	/**
	 * RIGHT_MODE_NONE leaves the right side exactly as it is. Any other value first hides every
	 * right widget, so an unknown value, which normalizeRightMode maps to NONE, ends with the
	 * right side hidden. Example: 6 hides everything, then setCameraVisible(true) opens the
	 * container and the camera icon.
	 */
	public void setRightShowMode(int mode){
		//默认值，无操作
		if(mode == RIGHT_MODE_NONE){
			return;
		}
		//隐藏所有的右侧View
		hideAllRightViews();
		
		switch (normalizeRightMode(mode)) {
		case RIGHT_MODE_HIDDEN:
			saveLayout.setVisibility(View.GONE);
			break;
		case RIGHT_MODE_TEXT:
			setRightTextVisible(true);
			break;
		case RIGHT_MODE_FINISH:
			setRightFinishVisible(true);
			break;
		case RIGHT_MODE_AVATAR:
			setRightAvatarVisible(true);
			break;
		case RIGHT_MODE_MORE:
			// The more mode has no setter of its own, so the container and icon are opened
			// directly.
			saveLayout.setVisibility(View.VISIBLE);
			moreImage.setVisibility(View.VISIBLE);
			break;
		case RIGHT_MODE_CAMERA_TEXT:
			setCameraTextVisible(true);
			break;
		case RIGHT_MODE_CAMERA:
			setCameraVisible(true);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 设置右侧文字
	 */
	public void setRightText(String text) {
		rightTextView.setText(text);
		// Setting text also forces the text visible and hides the finish icon.
		setRightTextVisible(true);
	}
	/**
	 * 设置右侧字体颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		rightTextView.setTextColor(color);
	}

	/**
	 * 设置标题背景色
	 * 
	 * @param color
	 */
	public void setTitleBgColor(int color) {
		// Colors the background of the whole bar, not just the title text.
		this.setBackgroundColor(color);
	}

	/**
	 * 设置标题颜色
	 * 
	 * @param color
	 */
	public void setTitleColor(int color) {
		this.titleTextView.setTextColor(color);
	}

	/**
	 * 设置标题栏高度
	 * 
	 * @param height
	 */
	public void setTitleHeight(float height) {
		// Replaces this view's layout params with RelativeLayout params that use the bar's current
		// width and the given height, truncated to whole pixels.
		this.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(this.rootLayout.getWidth(), (int) height));
	}

	/**
	 * 设置标题文字
	 * 
	 * @param resStr
	 */
	public void setTitleResource(String resStr) {
		this.titleTextView.setText(resStr);
	}

	/**
	 * 设置标题字体大小
	 * 
	 * @param px
	 */
	public void setTitleSize(float px) {
		// The size is in raw pixels, not sp.
		this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setUploadIcon(Drawable drawable) {
		// The drawable becomes the background of the whole right container, behind whichever right
		// widget is showing.
		this.saveLayout.setBackgroundDrawable(drawable);
		this.setRightTextVisible(false);
	}

}
