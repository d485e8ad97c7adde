/*
 * Bitmap switch that shows a sliding window over a wide bottom image, cut to a frame and mask.
 * Touch moves update offset and redraw. On release, the offset decides between snapping back and
 * toggling mSwitchOff, while taps reach onClick through the default touch handling. onDraw maps
 * state and offset to a source rectangle in the bottom image and composites every layer in an
 * offscreen layer.
 */
package com.fenvatia.scaleen.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.scaleen.R;

@SuppressLint("ClickableViewAccessibility")
public class CustomerSwitchButton extends View implements View.OnClickListener {

	private Bitmap bottomBitmap;// 底图
	private Bitmap pressedBitmap;// 按下后改变颜色的图层

	private Bitmap frameBitmap; // 边框图，决定控件的宽和高
	private Bitmap maskBitmap; // 最上一层的mask图――这一层有透明的部分，但不显示内容
	private float lastX = 0; // 移动时的X位置
	private boolean mSwitchOff = false; // 状态
	private float downX = 0; // 按下时的位置
	/**
	 * Width difference between the bottom and frame images, so the window can slide this far; for
	 * example 100 - 60 = 40 px.
	 */
	private int maxOffset; // 允许移动的最大位置
	private Rect mFrameSource = null; // 边框位图的范围
	private RectF mSaveRegion = null; // 离屏缓冲区范围
	private Rect mBottlSource = null; // 底图位图范围
	private int offset = 0; // 偏移量
	private Paint mMaskPaint = null; // 蒙版画笔

	private SwitchChangeListener changeListener = null;
	private boolean mIgnoreClick = false; // 向无效方向拖动时标记为true
	private boolean mEnableClick = true; // 是否允许点击和滑动切换

	public CustomerSwitchButton(Context context) {
		this(context, null);
		init();
	}

	public void init() {

		bottomBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bottom); // 初始化底图

		pressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_btn_pressed);

		frameBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_frame); // 初始化边框

		maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_mask);

		setOnClickListener(this);
		// The listener returns false, so every event still reaches onTouchEvent.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth(); // 获取最大位移
		mFrameSource = new Rect(0, 0, frameBitmap.getWidth(),
				frameBitmap.getHeight());
		mSaveRegion = new RectF(mFrameSource); // 离屏帧，为mFrameSource矩形
		mBottlSource = new Rect(); // 底图位图范围

		// 蒙版画笔
		mMaskPaint = new Paint();
		mMaskPaint.setAntiAlias(true);
		mMaskPaint.setAlpha(255);
		// DST_IN keeps already drawn pixels only where the mask is opaque, trimming the layers to
		// the mask's shape.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public boolean isEnableClick() {
		return mEnableClick;
	}

	public boolean isSwitchOff() {
		return mSwitchOff;
	}

	public void clearChangeListener() {
		changeListener = null;
	}

	@Override
	public void onClick(View v) {
		if (mEnableClick == false) {
			return;
		}
		mSwitchOff = !mSwitchOff;
		offset = (mSwitchOff ? -1 : 1) * maxOffset;
		if (changeListener != null) {
			changeListener.onChanged(this, mSwitchOff);
		}
		invalidate(); // 重新绘制window
		// The offset is cleared right after the redraw request, so the next frame draws the
		// resting position of the new state.
		offset = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With maxOffset 40 and a 60 px frame, the off state at rest shows source x 40 to 100 and
		// the on state shows 0 to 60; an on-state drag of -10 shows 10 to 70.
		if (offset > 0 // 有滑动偏移量且在向右方向
				|| (offset == 0 && mSwitchOff)) // 无滑动偏移量但背景图在右方面
		{
			mBottlSource.set(maxOffset - offset, 0, bottomBitmap.getWidth()
					- offset, frameBitmap.getHeight());
		} else if (offset < 0 // 有滑动偏移量且方向为向左方向
				|| (offset == 0 && mSwitchOff == false))// 无滑动偏移量同时背景图在左方面
		{
			mBottlSource.set(-offset, 0, frameBitmap.getWidth() - offset,
					frameBitmap.getHeight());
		}

		// 保存状态
		// 新建一个离屏缓冲区，使蒙版只作用于本控件的图层
		int saveStatus = 0;
		// saveLayer without flags exists only from API 21. The layer keeps the mask from affecting
		// what lies under the view.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			saveStatus = canvas.saveLayer(mSaveRegion, null);
		} else {
			saveStatus = canvas.saveLayer(mSaveRegion, null, Canvas.ALL_SAVE_FLAG);
		}

		// 依次绘制底图、按下图层、边框及蒙版
		canvas.drawBitmap(bottomBitmap, mBottlSource, mFrameSource, null);
		canvas.drawBitmap(pressedBitmap, mBottlSource, mFrameSource, null);
		canvas.drawBitmap(frameBitmap, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, mMaskPaint);

		// 还原画布
		canvas.restoreToCount(saveStatus);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mEnableClick == false) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// With maxOffset 40, a release at |offset| 15 snaps back and one at 25 toggles;
			// exactly 20 matches neither range and goes to the default handling.
			if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {
				offset = 0; // 偏移不足一半，则全缩回去，不切换状态
				invalidate();
				return true;
			}

			if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {

				offset = (offset > 0 ? 1 : -1) * maxOffset; // 原偏移值为正数，则全移过去偏移量为最大值
				// 否则偏移量为最大值反方向（负数）

				mSwitchOff = !mSwitchOff; // 状态回正
				if (changeListener != null) {
					changeListener.onChanged(this, mSwitchOff);
				}
				invalidate(); // 重新绘制window
				offset = 0;
				return true;
			} else if (offset == 0 && mIgnoreClick) {
				offset = 0;
				mIgnoreClick = false; // 清除标记并消费本次事件
				return true;
			}

			return super.onTouchEvent(event);
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			mIgnoreClick = false;
			break;
		case MotionEvent.ACTION_MOVE:
			lastX = event.getX();
			offset = (int) (lastX - downX); // 移动到的位置和按下的位置间的差值
			if ((mSwitchOff && offset < 0) || (!mSwitchOff && offset > 0)) {
				// 如果是按下时处于开状态并且向左偏移，则偏移量重置为0
				// 如果是按下时处于关状态且向右偏移，则偏移量重置为0

				mIgnoreClick = true;
				offset = 0;
			}
			// Clamped to plus or minus maxOffset so the source window never leaves the bottom
			// image.
			if (Math.abs(offset) > maxOffset) {
				offset = (offset > 0 ? 1 : -1) * maxOffset;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			break;
		}
		invalidate();
		return super.onTouchEvent(event);
	}

	public void setEnableClick(boolean enable) {
		this.mEnableClick = enable;
	}

	public void setOnChangeListener(SwitchChangeListener listener) {
		this.changeListener = listener;
	}

	public void setSwitchOff(boolean isOff) {
		// Changes state without calling changeListener.
		this.mSwitchOff = isOff;
		invalidate();
	}

	public interface SwitchChangeListener {
		void onChanged(CustomerSwitchButton switchButton, boolean mSwitchOff);
	}

	public CustomerSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public CustomerSwitchButton(Context context, AttributeSet attrs,
			int defaultSytle) {
		super(context, attrs, defaultSytle);
		init();
	}

}
