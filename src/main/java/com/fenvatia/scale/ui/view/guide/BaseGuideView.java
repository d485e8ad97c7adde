/*
 * Shows a full-window guide overlay on the activity's decor view, one page at a time: a tinted
 * mask with holes cut around anchor views, plus image and text items placed around them. show
 * attaches the view and listens for layout. The first layout pass runs initPaints, which builds
 * the paints and calls drawItems to add the items, while each onDraw repaints the mask through
 * drawBackground. Texts are placed later by ShowGuideTask, once measured. A NEXT click sets
 * finished and runs the page's listener; setPage schedules resetState so the next layout pass
 * builds the new page, and dismiss schedules dismissView, which detaches the view and clears its
 * data.
 */
package com.fenvatia.scale.ui.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.view.guide.item.BaseGuideTextView;
import com.fenvatia.scale.ui.view.guide.item.GuideItemOffset;
import com.fenvatia.scale.ui.view.guide.item.GuideItems;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;
import androidx.annotation.NonNull;

/**
 * 引导蒙层视图：在目标view处挖空，并绘制引导图片与文字
 */
public class BaseGuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private final String tag = getClass().getSimpleName();

    /**
     * 挖空类型
     */
    public enum EnumShape {
        CIRCULAR, //圆形
        RECTANGULAR; // 矩形
    }

    private final Context context;
    private Paint clearPaint; //  Paint.CLEAR清除蒙层
    private Paint backgroundPaint; // 蒙层
    private PorterDuffXfermode xfermode;
    /**
     * Set by initPaints and drawItems, and cleared by resetState and clearData. While it is true,
     * later global layout passes do nothing, so the children are built once per page.
     */
    private boolean initialized = false;
    /**
     * Set by finishAndClear on a NEXT click and cleared by resetState. While it is true,
     * drawBackground paints the mask with no holes and drawItems stops adding items.
     */
    private boolean finished = false;
    /**
     * Index into both pageDataList and listenerList; checkData dismisses when it is past the last
     * page.
     */
    private int page = 0;

    /**
     * Replaced as a whole by setPageDataList and clearData; when set through GuideBuilder.build it
     * is the builder's own list object.
     */
    private List<GuideItems.GuideBuilderList> pageDataList = new ArrayList<>();
    private List<View.OnClickListener> listenerList = new ArrayList<>(); // 下一步监听
    private View.OnClickListener finishListener; // 结束监听
    /**
     * Set only by the two-argument constructor; dismissView runs it first, before the view is
     * detached.
     */
    private Runnable dismissCallback; // 关闭蒙层回调

    /**
     * Context must be an Activity: show and dismissView cast it to reach the window's decor view,
     * where this overlay is added.
     */
    public BaseGuideView(@NonNull Context context, Runnable dismissCallback) {
        super(context);
        this.context = context;
        this.dismissCallback = dismissCallback;
    }

    /**
     * Leaves dismissCallback null, so dismissView skips it.
     */
    public BaseGuideView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 检查数据合法性
     */
    public boolean checkData() {
        if (context == null) {
            LogManager.getInstance().error(tag, "异常======== checkData() 数据合法性 context == null========");
            dismiss();
            return false;
        }
        if (pageDataList == null || pageDataList.size() <= 0) {
            LogManager.getInstance().error(tag, "异常======== checkData() 数据合法性 pageDataList == null || empty========");
            dismiss();
            return false;
        }
        if (listenerList == null && finishListener == null) {
            LogManager.getInstance().error(tag, "异常======== checkData() 数据合法性 listenerList 下一步取消事件 && finishListener结束事件========");
            dismiss();
            return false;
        }
        if (page > pageDataList.size() - 1) {
            LogManager.getInstance().error(tag, "异常======== checkData() 数据合法性 当前页page下标 超过 引导页========");
            dismiss();
            return false;
        }
        return true;
    }

    public View.OnClickListener getFinishListener() {
        return finishListener;
    }

    public List<View.OnClickListener> getListenerList() {
        return listenerList;
    }

    public int getPage() {
        return page;
    }

    public List<GuideItems.GuideBuilderList> getPageDataList() {
        return pageDataList;
    }

    /**
     * 事件分发拦截点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result of super is ignored and true is returned for every event. Children still get
        // touches through super, but the overlay consumes each touch, so nothing beneath it
        // receives one, not even views seen through the holes.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public void onGlobalLayout() {
        // Fires on every layout pass of the tree; initPaints returns early unless resetState or
        // clearData has cleared initialized.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        if (initialized) {
            return;
        }
        initialized = true;
        backgroundPaint = new Paint();
        clearPaint = new Paint();
        // CLEAR makes drawn pixels fully transparent; drawBackground uses it on the offscreen
        // bitmap to cut the holes.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xfermode);
        clearPaint.setAntiAlias(true);
        // drawItems is called only from here, so items are added once per reset. It must run after
        // backgroundPaint exists, because it sets that paint's colour.
        drawItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the background and before the children are drawn, so image and text items
        // appear above the mask.
        drawBackground(canvas);
    }

    /**
     * 重置数据状态
     */
    private void resetState() {
        // Clearing initialized lets the next onGlobalLayout rebuild the paints and items, and
        // clearing finished lets drawBackground cut holes again. removeAllViews drops the old
        // page's container.
        initialized = false;
        finished = false;
        removeAllViews();
    }

    /**
     * 设置指向页
     */
    public void setPage(int page) {
        // The page changes at once, so the next draw already reads the new page's anchors, but the
        // old children stay until resetState runs 100 ms later. An out-of-range page is caught by
        // checkData, which dismisses the view.
        this.page = page;
        scheduleReset();
    }

    private void scheduleReset() {
        ActivityStack.getInstance().postDelayed(() -> resetState(), 100L);
    }

    private void runListener(View view) {
        // Uses page as it is when the delayed task runs, not as it was when NEXT was clicked.
        listenerList.get(page).onClick(view);
    }

    public BaseGuideView setFinishListener(@NonNull View.OnClickListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public BaseGuideView setListenerList(List<View.OnClickListener> listenerList) {
        // Stores the given list itself. A null list passes checkData only if a finish listener is
        // set, and then no NEXT binding is made.
        this.listenerList = listenerList;
        return this;
    }

    public BaseGuideView setPageDataList(List<GuideItems.GuideBuilderList> pageDataList) {
        this.pageDataList = pageDataList;
        return this;
    }

    /**
     * 绘制蒙层，并在目标view处挖空
     */
    private void drawBackground(Canvas canvas) {
        try {
            if (!checkData()) {
                return;
            }
            if (canvas == null || canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {  // 避免canvas为空崩溃
                LogManager.getInstance().error(tag, "异常======== drawBackground() 画布异常 ========");
                dismiss();
                return;
            }
            // A new full-size ARGB bitmap is created and recycled on every draw. The holes are
            // cleared on this offscreen bitmap, so they let what lies under the overlay show
            // through without erasing the window's canvas.
            final GuideItems.GuideBuilderList pageItem = pageDataList.get(page);
            // 创建bitmap
            final Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {  // 避免bitmap为空
                LogManager.getInstance().error(tag, "异常======== drawBackground() 蒙层画布创建异常 bitmap========");
                dismiss();
                return;
            }
            // bitmap--周围环境形成蒙层--maskCanvas
            final Canvas maskCanvas = new Canvas(bitmap);
            // 整个画布的黑色背景
            maskCanvas.drawRect(0, 0, maskCanvas.getWidth(), maskCanvas.getHeight(), backgroundPaint);
            // 执行完成后取消挖空
            if (finished) {
                // draw bitmap to real canvas
                canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
                // This path runs while finished is true, between a NEXT click and the next page's
                // reset, and shows the full mask with no holes.
                bitmap.recycle();
                return;
            }
            // Each builder on the page cuts its own hole, so one page can highlight several
            // anchors. A null anchor dismisses the overlay and skips drawing for this frame.
            for (GuideItems.GuideBuilder item : pageItem.getBuilders()) {
                View targetView = item.getAnchorView();      //  引导参照的view
                if (targetView == null) {  // 避免targetView为空
                    LogManager.getInstance().error(tag, "异常======== drawBackground() targetView == null ========");
                    dismiss();
                    return;
                }
                // 获取参照图view的绝对位置，为释放图坐标绘制做准备
                int[] position = new int[2];
                // Screen coordinates are used directly as canvas coordinates, which assumes the
                // overlay's top-left corner is at the screen origin.
                targetView.getLocationOnScreen(position);
                final int x = position[0];
                final int y = position[1];
                // padding and cornerRadius are dp values from the item; both are converted to px
                // here.
                final int padding = AppDeviceUtils.dpToPxWithContext(context, item.getPadding()); // 转成px
                final int radius = AppDeviceUtils.dpToPxWithContext(context, item.getCornerRadius()); // 转成px

                // 挖空图位置
                int crop_x = x + targetView.getWidth() / 2;  // 中心点x坐标
                int crop_y = y + targetView.getHeight() / 2;  // 中心点y坐标
                if (item.getShape() != null) {
                    final RectF rect = new RectF();
                    switch (item.getShape()) {
                        case CIRCULAR:
                            // The circle's radius is half the anchor's diagonal, so the circle
                            // passes through the anchor's corners. Example: a 300×400 px view
                            // gives sqrt(90000 + 160000) / 2 = 250, plus padding px.
                            int diameter = (int) (Math.sqrt(Math.pow(targetView.getWidth(), 2)
                                    + Math.pow(targetView.getHeight(), 2)) / 2);
                            maskCanvas.drawCircle(crop_x, crop_y, diameter + padding, clearPaint);
                            break;
                        // The rectangle is the anchor's bounds grown by padding on every side,
                        // then further by arrowOffsetX to the left, contentOffsetX up,
                        // arrowOffsetY to the right and contentOffsetY down, all in dp. Example: x
                        // = 100, width 200, padding 8 px and zero offsets give left 92 and right
                        // 308.
                        case RECTANGULAR:
                            // 蒙版参数：左上右下
                            rect.left = x - padding - AppDeviceUtils.dpToPxWithContext(context, item.getArrowOffsetX()); //  左偏移
                            rect.top = y - padding - AppDeviceUtils.dpToPxWithContext(context, item.getContentOffsetX());
                            rect.right = x + targetView.getWidth() + padding +
                                    AppDeviceUtils.dpToPxWithContext(context, item.getArrowOffsetY()); // 右偏移
                            rect.bottom = y + targetView.getHeight() + padding +
                                    AppDeviceUtils.dpToPxWithContext(context, item.getContentOffsetY());
                            // maskCanvas——蒙版
                            maskCanvas.drawRoundRect(rect, radius, radius, clearPaint);
                            break;
                    }
                } else {   // 挖空类型为空
                    // This only schedules a dismiss: the loop goes on and the bitmap is still
                    // drawn for this frame.
                    LogManager.getInstance().error(tag, "异常======== drawBackground() 挖空类型 cropShape == null ========");
                    dismiss();
                }
            }
            canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
            bitmap.recycle();
        } catch (Exception e) {
            // Exceptions here are only logged and do not dismiss, so a failing frame just draws no
            // mask.
            LogManager.getInstance().error(tag, "drawBackground 异常 ："+e.getMessage());
        }
    }

    /**
     * 绘制图层
     */
    public void drawItems() {
        try {
            if (!checkData()) {
                return;
            }
            // 创建蒙层根容器，执行绘制(view位移可对　子view内容　进行移动)
            final ViewGroup bg_container = new RelativeLayout(context);
            addView(bg_container);
            // addView gives the child default params from this RelativeLayout, which are then
            // widened to fill the overlay.
            ViewGroup.LayoutParams bgParam = bg_container.getLayoutParams();
            bgParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bg_container.setLayoutParams(bgParam);
            // The container is attached before the loop, so an early return leaves it attached but
            // invisible. Only the alpha animation at the end makes it visible.
            bg_container.setVisibility(View.INVISIBLE);
            final GuideItems.GuideBuilderList pageItem = pageDataList.get(page);
            for (GuideItems.GuideBuilder item : pageItem.getBuilders()) {
                View targetView = item.getAnchorView(); //父元素view
                if (targetView == null) {  // 避免targetView为空
                    LogManager.getInstance().error(tag, "异常======== drawItem() 引导数据page为空 || targetView 为空 ========");
                    dismiss();
                    return;
                }
                int shapePaddingColor = item.getShapePadding(); // 蒙层颜色
                // getShapePadding is read as a colour. Only a value of zero falls back to
                // black_80. All items share one paint, so the last item's colour wins.
                backgroundPaint.setColor(shapePaddingColor != 0 ? shapePaddingColor :
                        ContextCompat.getColor(context, R.color.black_80));
                // padding stays in dp. It is converted for image placement below, but passed as is
                // to ShowGuideTask, where positionItem uses it directly.
                int padding = item.getPadding();  // 放大尺寸
                if (finished)  // 已结束则停止绘制
                    return;

                // 获取参照view的绝对位置，为释放图坐标绘制做准备
                int[] position = new int[2];
                // The position array is captured here and shared with every ShowGuideTask for this
                // builder, so text placement uses where the anchor was at this moment.
                targetView.getLocationOnScreen(position);

                // 绘制视图位置(左偏移，下偏移)指引点
                for (GuideItemOffset guideItem : item.getItems()) {
                    // 计算偏移后的x/y坐标
                    int offsetX = calculateX(position[0], AppDeviceUtils.dpToPxWithContext(context, padding),
                            guideItem.getGravityX(), targetView.getWidth(),
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getMarginRight()),
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getOffsetX()),
                            guideItem.isEnabled());
                    // For images the margin fields carry sizes: marginRight is the width and
                    // marginLeft the height (the same values serve as layout params below),
                    // marginBottom is the vertical gap, and isEnabled selects screen-relative
                    // placement. Example with TOP, not enabled: anchor y 500, padding 8 px, image
                    // height 40 px, contentOffsetX 0 and marginBottom 10 px give 500 - 8 - 40 - 0
                    // - 10 = 442.
                    int offsetY = calculateY(position[1], AppDeviceUtils.dpToPxWithContext(context, padding),
                            guideItem.getGravityY(), targetView.getHeight(),
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getMarginLeft()),
                            AppDeviceUtils.dpToPxWithContext(context, item.getContentOffsetX()),
                            AppDeviceUtils.dpToPxWithContext(context, item.getContentOffsetY()),
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getMarginBottom()),
                            guideItem.isEnabled());
                    ImageView leftItem = new ImageView(context);
                    // marginTop holds a drawable resource id, as GuideViewFactory.createItem
                    // stores it.
                    leftItem.setBackground(context.getResources().getDrawable(guideItem.getMarginTop()));
                    LayoutParams leftParams = new LayoutParams(   // 绘制的目标为bg_container的子View,故leftParams指的是leftItem与其父View的位置
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getMarginRight()),
                            AppDeviceUtils.dpToPxWithContext(context, guideItem.getMarginLeft()));
                    // Only left and top margins are set, and bg_container fills the overlay, so
                    // the computed values act as absolute x and y.
                    leftParams.setMargins(offsetX,
                            offsetY,
                            0,
                            0);
                    leftItem.setLayoutParams(leftParams);
                    bg_container.addView(leftItem);
                }

                // 绘制文字说明
                for (final BaseGuideTextView textItemTemp : item.getTextViews()) {
                    // 放置数据合法性
                    if (textItemTemp == null) {  // 避免文字引导view为空
                        LogManager.getInstance().error(tag, "异常======== drawItem() 遍历绘制text 文字引导view为空 ========");
                        dismiss();
                        return;
                    }
                    // 动态创建子view
                    final TextView textView = new TextView(context);
                    textView.setText(textItemTemp.getText());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textItemTemp.getTextSize());
                    textView.setPadding(AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getPaddingHorizontal()), AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getPaddingVertical()),
                            AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getPaddingHorizontal()), AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getPaddingVertical()));
                    // A NEXT or CANCEL tag below replaces this listener, since the later
                    // setOnClickListener call wins.
                    textView.setOnClickListener(textItemTemp.getOnClickListener());  // 单点
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    // A text colour resource of 0 means white; the text size is in sp and the
                    // paddings are in dp.
                    textView.setTextColor(textItemTemp.getTextColorRes() == 0 ? ContextCompat.getColor(context, R.color.white) :
                            ContextCompat.getColor(context, textItemTemp.getTextColorRes()));
                    textView.setGravity(Gravity.CENTER);
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    // Kept hidden until ShowGuideTask places it, so it never appears at the
                    // container's top-left corner in the meantime.
                    textView.setVisibility(View.INVISIBLE);
                    bg_container.addView(textView);
                    // Only a positive resource id sets a background; 0 leaves the text with none.
                    if (textItemTemp.getBackgroundRes() > 0) {
                        textView.setBackground(context.getResources().getDrawable(textItemTemp.getBackgroundRes())); // 背景图
                    }
                    // 延迟设置位置，等待textView测量出宽高
                    Runnable task = new ShowGuideTask(this, position, padding,
                            textItemTemp, targetView, textView, item, params);
                    // The 50 ms delay lets a layout pass measure textView, because positionItem
                    // reads its width and height; if no layout has run by then, both read 0.
                    ActivityStack.getInstance().postDelayed(task, 50L);

                    // 绑定下一步/结束后事件
                    if (textItemTemp.getTypeTag() == BaseGuideTextView.TypeTag.NEXT && listenerList != null && page < listenerList.size() && page >= 0) {
                        textView.setOnClickListener(v -> onNextClick(textView, v));
                    }
                    // CANCEL calls finishListener directly, with no throttling and no
                    // finishAndClear.
                    if (textItemTemp.getTypeTag() == BaseGuideTextView.TypeTag.CANCEL && finishListener != null) {
                        textView.setOnClickListener(finishListener);
                    }
                }
            }
            // initPaints has already set this flag; setting it again here keeps the state right
            // when this public method is called directly.
            initialized = true;
            // 展示动画
            Animation animation = new AlphaAnimation(0f, 1f);
            // The container fades in over 800 ms, and onAnimationStart is what switches it from
            // INVISIBLE to VISIBLE.
            animation.setDuration(800);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bg_container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bg_container.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bg_container.startAnimation(animation);
        } catch (Exception e) {
            LogManager.getInstance().error(tag, "drawItem() 异常 ："+e.getMessage());
            // Any exception, such as a null gravityY reaching calculateY's switch, dismisses the
            // overlay.
            dismiss();
        }
    }

    /**
     * 通过item位置设置位置
     */
    public static void applyPosition(
            BaseGuideView guideView,
            int[] position, int padding, BaseGuideTextView textItemTemp, View targetView, TextView textView,
            GuideItems.GuideBuilder pageItem, LayoutParams params) {
        // Static bridge that lets ShowGuideTask, a separate class, reach the private positionItem
        // on the given view.
        guideView.positionItem(position, padding, textItemTemp, targetView, textView, pageItem, params);
    }

    /**
     * 合理位置设置绘制
     */
    private void positionItem(int[] position, int padding, BaseGuideTextView textItemTemp, View targetView,
                              TextView textView, GuideItems.GuideBuilder pageItem, LayoutParams params) {
        // Here viewWidth and viewHeight are the measured text size, and isScreenRelative selects
        // screen-relative placement. Example with CENTER, not screen-relative: anchor x 100, width
        // 200, text width 80 and offsetX 10 px give 100 + (200 - 80) / 2 + 10 = 170.
        int offsetX = calculateX(position[0], padding, textItemTemp.getGravityX(), targetView.getWidth(),
                textView.getWidth(),
                AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getOffsetX()),
                textItemTemp.isScreenRelative());
        int offsetY = calculateY(position[1], padding, textItemTemp.getGravityY(),
                targetView.getHeight(),
                textView.getHeight(),
                AppDeviceUtils.dpToPxWithContext(context, pageItem.getContentOffsetX()),
                AppDeviceUtils.dpToPxWithContext(context, pageItem.getContentOffsetY()),
                AppDeviceUtils.dpToPxWithContext(context, textItemTemp.getOffsetY()),
                textItemTemp.isScreenRelative());
        // Only left and top margins are set, so the text's top-left corner lands at (offsetX,
        // offsetY) in bg_container; setLayoutParams then requests a layout so the margins apply.
        params.setMargins(offsetX, offsetY, 0, 0);
        // 修改父容器
        textView.setLayoutParams(params);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 以x轴合理方向 计算x坐标
     */
    private int calculateX(int x, int padding, EnumOffsetGravity.X gravityX, int targetViewWidth,
                            int viewWidth, int offsetTemp, boolean enabled) {
        if (context == null) {
            LogManager.getInstance().error(tag, "异常======== calculateX() 计算子元素 context == null========");
            dismiss();
            return 0;
        }
        // A null gravity falls back to CENTER; calculateY has no such fallback.
        if (gravityX == null) {
            gravityX = EnumOffsetGravity.X.CENTER;
        }
        // Each case returns the item's left edge. When enabled is true, most cases switch to
        // screen-relative values, and LEFT_TO_LEFT, LEFT_TO_RIGHT and RIGHT_TO_LEFT return 0.
        switch (gravityX) {
            case LEFT_TO_LEFT:
                return enabled ? 0 : (x - padding + offsetTemp);  // 左边左对齐
            case LEFT_TO_RIGHT:
                return enabled ? 0 : (x + padding + targetViewWidth + offsetTemp);  // 左边右对齐
            case LEFT_TO_CENTER:
                int startPositionWidth = enabled ? (ScreenHelper.getScreenWidth(context) / 2) : (x + targetViewWidth / 2 + offsetTemp);
                return startPositionWidth;  // 左边居中
            case RIGHT_TO_LEFT:
                // Example: x 100, padding 8, item width 80 and offset 10 give 100 - 8 - 80 - 10 =
                // 2.
                return enabled ? 0 : (x - padding - viewWidth - offsetTemp);  // 右边左对齐
            case RIGHT_TO_RIGHT:
                int endPositionWidth = enabled ? ScreenHelper.getScreenWidth(context) : x + targetViewWidth;
                // When not screen-relative this aligns right edges with no padding: x 100, anchor
                // width 200, item width 80 and offset 10 give 300 - 80 - 10 = 210.
                return endPositionWidth - viewWidth - offsetTemp; // 右边右对齐
            case RIGHT_TO_CENTER:
                // When screen-relative, the item's right edge ends offset px left of the screen
                // centre. Otherwise x 100, anchor 200, item 80 and offset 10 give 100 + 60 - 40 -
                // 10 = 110.
                int centerPositionWidth = enabled ? (ScreenHelper.getScreenWidth(context) / 2) : (x - (viewWidth - targetViewWidth) / 2);
                int centerOffsetWidth = enabled ? viewWidth : (viewWidth / 2);
                return centerPositionWidth - centerOffsetWidth - offsetTemp;  // 右边居中
            case CENTER:
                return enabled ? (ScreenHelper.getScreenWidth(context) - viewWidth) / 2 : // 相对屏幕居中
                        (x + (targetViewWidth - viewWidth) / 2 + offsetTemp); // 相对目标view居中并偏移
            default:
                return 0;
        }
    }

    /**
     * 以Y轴合理方向 计算y坐标，startOffsetHeight为上偏移，endOffsetHeight下偏移
     */
    private int calculateY(int y, int padding, EnumOffsetGravity.Y gravity, int tvHeight,
                            int viewHeight, int startOffsetHeight, int endOffsetHeight, int offsetMarginTemp, boolean enabled) {
        // Returns the item's top edge. tvHeight is the anchor's height and viewHeight is the
        // item's own height. startOffsetHeight moves only TOP and endOffsetHeight only BOTTOM,
        // while offsetMarginTemp pushes the item further from the anchor in both cases.
        if (context == null) {
            LogManager.getInstance().error(tag, "异常======== calculateY() 计算子元素 context == null========");
            dismiss();
            return 0;
        }
        // There is no null fallback here: a null gravity throws at this switch, which drawItems
        // catches and turns into a dismiss.
        switch (gravity) {
            case TOP:
                int top = enabled ? startOffsetHeight + offsetMarginTemp
                        : y - padding - viewHeight - startOffsetHeight - offsetMarginTemp;
                return top;  //上边
            // Screen-relative BOTTOM uses the display height: heightPixels 2000, item height 40
            // and margin 10 give 1950. Otherwise y 500, anchor height 100, padding 8, endOffset 0
            // and margin 10 give 618.
            case BOTTOM:
                int bottom = enabled ? (this.getContext().getResources().getDisplayMetrics().heightPixels - viewHeight
                        - offsetMarginTemp) : y + tvHeight + padding + endOffsetHeight + offsetMarginTemp;
                return bottom; //下边
            default:
                return 0;
        }
    }

    /**
     * 移除视图
     */
    private void dismissView(BaseGuideView guideView) {
        // Runs the callback first, then unregisters the layout listener so that no later layout
        // pass rebuilds items, detaches from the decor view and clears the data. dismiss passes
        // this, so guideView and this are the same view.
        if (dismissCallback != null) {
            dismissCallback.run();
        }
        guideView.getViewTreeObserver().removeOnGlobalLayoutListener(guideView);
        guideView.removeAllViews();
        if (context != null) {
            // Needs context to be an Activity whose decor view is a FrameLayout, the same view
            // that show added this overlay to.
            FrameLayout frameLayout = (FrameLayout) (((Activity) context).getWindow().getDecorView());
            frameLayout.removeView(guideView);
        }
        this.clearData();
    }

    /**
     * 清除引导数据
     */
    public void clearData() {
        // Afterwards pageDataList is empty, so a later draw stops at checkData before the null
        // paints are used; that check also schedules another dismiss.
        initialized = false;
        clearPaint = null;
        backgroundPaint = null;
        xfermode = null;
        pageDataList = new ArrayList<>();
        listenerList = new ArrayList<>();
        page = 0;
    }

    /**
     * 回收释放资源
     */
    public void dismiss() {
        try {
            // Removal happens 100 ms later, not inside the calling draw or layout callback. Each
            // call schedules its own dismissView, so several failing checks run it, and the
            // dismiss callback, several times.
            ActivityStack.getInstance().postDelayed(()-> dismissView(this), 100L);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().error(tag, "dismiss 异常："+e.getMessage());
        }
    }

    /**
     * 绘制完成结束蒙层
     */
    private void finishAndClear() {
        // Removing the children hides the current page's images and texts at once, and finished
        // makes the mask repaint without holes until resetState runs.
        finished = true;
        removeAllViews();
    }

    public void show() {
        try {
            // The casts below need an Activity context whose decor view is a FrameLayout; a
            // ClassCastException is caught and only logged.
            if (!checkData()) {
                LogManager.getInstance().error(tag, "异常======== show() 引导数据不合法 ========");
                dismiss();
                return;
            }
            // 布局完成后初始化画笔并绘制
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            setBackgroundResource(R.color.transparent);
            bringToFront();
            if (context != null) {
                FrameLayout frameLayout = (FrameLayout) (((Activity) context).getWindow().getDecorView());
                // Added last to the decor view, so the overlay is drawn over the activity content
                // and is the first to receive touches.
                frameLayout.addView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().error(tag, "show 异常："+e.getMessage());
        }
    }

    /**
     * 点击下一步------
     */
    private void onNextClick(TextView textView, View view) {
        // textView never gets an id in drawItems, so every NEXT text uses the same View.NO_ID key
        // here; a false result from the throttle drops the click.
        if (!ClickThrottle.tryAcquireWithin(textView.getId(),2000)){
            return;
        }
        // The page disappears at once, and the page's listener runs 100 ms later with the clicked
        // view.
        finishAndClear();
        ActivityStack.getInstance().postDelayed(() -> runListener(view), 100L);
    }
}
