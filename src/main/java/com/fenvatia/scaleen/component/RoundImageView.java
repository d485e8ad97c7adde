/*
 * Shows a Fresco image clipped to a rounded rectangle and can paint a gender-based placeholder
 * bitmap over it. The view's content is drawn into a layer that is masked by a white rounded
 * rectangle using SRC_IN compositing. The mask bounds and placeholder area are refreshed on every
 * layout, and the placeholder is chosen from sexType on each draw.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;

/**
 * 在构造函数中初始化Paint，设定scaleType和adjustViewBounds 重写onLayout，获取布局宽高，设定动画区域和剪切区域的参数
 *  绘制过程
 */
public class RoundImageView extends SimpleDraweeView {

  public final static int TYPE_DEFAULT = 0;
  public final static int TYPE_BOY = 1;
  public final static int TYPE_GIRL = 2;
  public final static int TYPE_UNKNOWN = 3;


  private final RectF bounds = new RectF();
   // 裁剪区域
  private final Rect clipRect = new Rect();
  // 图像圆角半径
  private float cornerRadius = 1000;
   // 定义3个画笔，分别画图像、圆角遮罩和占位图，都使用抗锯齿
  private final Paint imagePaint = new Paint();
  private final Paint maskPaint = new Paint();
  private final Paint bitmapPaint = new Paint();

  private boolean drawPlaceholder;
  private int sexType = TYPE_DEFAULT;
  private Bitmap placeholderBitmap;

  // 初始化画笔
  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs,
        R.styleable.RoundImageView);
    // The default TYPE_DEFAULT draws no placeholder.
    sexType = ta.getInteger(0, TYPE_DEFAULT);

    ta.recycle();
    initPaints();
  }

  public RoundImageView(Context context) {
    super(context);
    initPaints();
  }

  /**
   * 初始化各个画笔参数
   */
  private void initPaints() {
    // Simply to mimic the behaviour of the ImageView from XML
    setScaleType(ImageView.ScaleType.FIT_CENTER);
    setAdjustViewBounds(true);

    imagePaint.setAntiAlias(true);
    imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    maskPaint.setAntiAlias(true);
    maskPaint.setColor(0xFFFFFFFF);

    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setDither(true);

    final float density = getResources().getDisplayMetrics().density;
    cornerRadius *= density;
  }

  @Override
  public void draw(Canvas canvas) {
    // The outer layer holds the white rounded-rectangle mask. The inner layer uses the SRC_IN
    // paint, so when it is restored only image pixels inside the mask survive. The two restores
    // must match the two saveLayer calls.
    canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
    canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
    super.draw(canvas);
    canvas.restore();
    canvas.restore();
    drawPlaceholder = true;
    // The placeholder bitmap is decoded from resources on every draw and painted on top of the
    // image, filling the whole view. TYPE_DEFAULT and unknown types draw nothing.
    switch (sexType) {
      case TYPE_BOY:// 男
        this.placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_add_avatar_bg_boy);
        break;
      case TYPE_GIRL:// 女
        this.placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_add_avatar_bg_girl);
        break;
      case TYPE_UNKNOWN:// 未知性别
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f_avatarbg);
        break;
      default:
        drawPlaceholder = false;
        placeholderBitmap = null;
    }
  
    if (drawPlaceholder && placeholderBitmap != null) {
      canvas.drawBitmap(placeholderBitmap, null, clipRect, bitmapPaint);
    }
      
  }

  /*
   * 动画区域
   *
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
                          int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Reset the dimensions of the rectangles (because the view layout has invalidated)
    final int w = this.getWidth();
    final int h = this.getHeight();
    // bounds stays empty until the first layout, so nothing from the image is kept before then.
    bounds.set(0, 0, w, h);
    clipRect.setEmpty();
    clipRect.set(0, 0, w, h);
  }


  public void setRectAdius(float rectAdius){
    this.cornerRadius = rectAdius;
    // Redraws the view with the new radius in pixels.
    invalidate();
  }
  public void setSexBound(int sexType){
    // The new type takes effect on the next draw through the switch in draw.
    this.sexType = sexType;
    invalidate();
  }
}
