/*
 * Draws stroked circles that grow from one center and fade as they widen, in repeating rounds.
 * alphaList and radiusList hold the rings; each onDraw paints and advances them, drops the oldest
 * at maxRadius, starts a new ring once the newest passes a third of maxRadius, and invalidates to
 * get the next frame. reset runs every time the window gains focus; it creates the paint and
 * measures the view. After each round, a message through ActivityStack lets the callback end the
 * animation if stop was requested.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹扩散的圆
 */
public class BindWaveView extends View {

	private float viewWidth; // 控件的宽
	private float viewHeight; // 控件的高
	private float centerX; // 圆心X
	private float centerY; // 圆心Y
	private float maxRadius = -1.0F; // 圆的最大半径
	private List<Integer> alphaList = new ArrayList<>(); // 透明度列表，因为可以同时存在多个圆，所以需要列表管理
	private List<Integer> radiusList = new ArrayList<>(); // 半径列表，因为可以同时存在多个圆，所以需要列表管理
	private Paint paint; // 画笔
	/**
	 * Counts the rings started in the current round; once it equals ringLimit, no new ring starts
	 * until all have faded.
	 */
	private int ringCount; // 个数
	private final int ringLimit = 3; // 限制个数
	private int ringColor = Color.argb(74, 73, 79, 1);// 圆的颜色
	private int strokeWidth = AppDeviceUtils.dpToPxFromApp(1.0F); // 画笔宽度
	private boolean running = false;// 初始化时设置为false
	private boolean centered = false; // 是否居中(true居中)
	private float bottomOffset = AppDeviceUtils.dpToPx(87.0F); // 距离底部多少px，centered为false时用到
	private boolean stopping = false;

	private WaveListener waveListener;
	
	public interface WaveListener {
		void onWaveFinished();
	}
	
	public void addRing() {
		alphaList.add(255);
		radiusList.add(0);
		ringCount++;
	}

	public BindWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BindWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BindWaveView(Context context) {
		super(context);
	}

	public void reset() {
		paint = new Paint(); // 新建一个画笔
		paint.setStyle(Paint.Style.STROKE); // 空心效果
		paint.setStrokeWidth(strokeWidth); // 画笔宽度
		paint.setColor(ringColor); // 画笔颜色
		alphaList.clear();
		radiusList.clear();
		addRing();
		// 获取控件的宽和高
		viewWidth = getWidth();
		viewHeight = getHeight();
		// 设置最大半径和圆心坐标
		if (viewWidth >= viewHeight) {
			// The largest circle fits the shorter side: a 300 x 200 view gives maxRadius 100.
			maxRadius = viewHeight / 2;
		} else {
			maxRadius = viewWidth / 2;
		}
		centerX = viewWidth / 2;
		if (centered) {
			centerY = viewHeight / 2;
		} else {
			centerY = viewHeight - bottomOffset;
		}
		ringCount = 0;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		stopping = false;
	}

	public void stop() {
		stopping = true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(Color.TRANSPARENT);
		for (int i = 0; i < alphaList.size(); i++) {
			int alpha = alphaList.get(i);
			int radius = radiusList.get(i);
			paint.setAlpha(alpha);
			canvas.drawCircle(centerX, centerY, radius, paint);
			// Each frame grows a ring by 5 px and sets its alpha in proportion to the distance
			// left. With maxRadius 100, a ring growing from 45 to 50 gets alpha (100 - 50) * 255 /
			// 100 = 127.
			if (running && radius < maxRadius) {
				radius = radius + 5;
				alphaList.set(i, Math.max(0, (int) ((maxRadius - radius) * 255.0F / maxRadius)));
				radiusList.set(i, radius);
			}
		}

		if (running && radiusList.size() > 0 && radiusList.get(0) >= maxRadius) {
			alphaList.remove(0);
			radiusList.remove(0);
		}

		// With the round full, the next one starts only after the last ring is gone, and message 0
		// reports the finished round to handler.
		if (running && ringCount == ringLimit) {
			if (radiusList.size() == 0) {
				ringCount = 0;
				addRing();
				Message msg = new Message();
				msg.what = 0;
				ActivityStack.getInstance().send(msg, handler);
			}
		} else if (running && radiusList.size() > 0
				&& radiusList.get(radiusList.size() - 1) > maxRadius / 3) {
			addRing();
		}
		// Invalidating unconditionally keeps onDraw running every frame, even when not running.
		invalidate();
	}

	ActivityStack.MessageCallback handler = new ActivityStack.MessageCallback() {
		
		// 已结束的轮数，第二轮起才允许停止水波纹
		private int count = 0;

		@Override
		public void handleMessage(Message msg) {
			// What 0 counts a finished round and replies with what 1. What 1 ends the animation
			// only when stop was requested and more than one round has finished, then calls
			// waveListener if set.
			switch (msg.what) {
			case 0:
				count ++;
				if (count > 0) {
					Message msgFinish = new Message();
					msgFinish.what = 1;
					ActivityStack.getInstance().send(msgFinish, this);
				}
				break;
			case 1:
				if (stopping && count > 1) {
					running = false;
					if (waveListener != null) {
						waveListener.onWaveFinished();
					}
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void preMessage(Message msg) {
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			reset();
		}
	}

	public void setWaveInterface(WaveListener l) {
		this.waveListener = l;
	}
}
