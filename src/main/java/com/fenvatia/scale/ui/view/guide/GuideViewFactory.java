/*
 * Builds guide items: createItem packs an image into a GuideItemOffset, and createTextItem
 * measures a string and packs it into a BaseGuideTextView. Both methods convert their dp arguments
 * with dpToPxWithContext before storing them.
 */
package com.fenvatia.scale.ui.view.guide;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.ui.view.guide.item.BaseGuideTextView;
import com.fenvatia.scale.ui.view.guide.item.GuideItemOffset;

import androidx.annotation.NonNull;

/**
 * <b>功能:</b>创建引导图层的图片item与文字item
 * <b>注意:</b>通过marginTop设置图片资源的id
 */
public class GuideViewFactory {

    /**
     * 创建图片item
     */
    public static GuideItemOffset createItem(
            @NonNull Context context,
            int imgResId,
            float offsetX,
            int bottomMargin,
            int topMargin,
            int borderMargin,
            @NonNull EnumOffsetGravity.X gravityX,
            @NonNull EnumOffsetGravity.Y gravityY) {
        // Fields are reused. marginTop stores the drawable id, marginRight the image width (from
        // topMargin) and marginLeft its height (from bottomMargin), which BaseGuideView.drawItems
        // reads as the image size. marginBottom, taken from borderMargin, is the vertical gap.
        return new GuideItemOffset()
                .setMarginTop(imgResId)
                .setOffsetX(AppDeviceUtils.dpToPxWithContext(context, offsetX))
                .setMarginLeft(AppDeviceUtils.dpToPxWithContext(context, bottomMargin))
                .setMarginRight(AppDeviceUtils.dpToPxWithContext(context, topMargin))
                .setMarginBottom(AppDeviceUtils.dpToPxWithContext(context, borderMargin))
                .setGravityX(gravityX)
                .setGravityY(gravityY);
    }

    /**
     * 创建文字item
     */
    public static BaseGuideTextView createTextItem(
            @NonNull Context context,
            int size,
            String content,
            int borderMargin,
            int topOrBottomMargin,
            @NonNull EnumOffsetGravity.X gravityX,
            @NonNull EnumOffsetGravity.Y gravityY) {
        // 字体根据字符串动态计算width/height
        Paint textSizePaint = new Paint();
        // Paint text size is in pixels, so the string is measured with size taken as raw pixels.
        // The width comes from measureText and the height from the tight glyph bounds; an empty
        // string gives 0 for both.
        textSizePaint.setTextSize(size);
        Rect textRect = new Rect();
        // 获取文本边框
        textSizePaint.getTextBounds(content, 0, content.length(), textRect);
        // 获取字体的宽高
        float width = textSizePaint.measureText(content);
        int height = textRect.height();

        return new BaseGuideTextView()
                .setTextColorRes(R.color.white)
                .setTextSize(size)
                .setText(content)
                .setWidth(AppDeviceUtils.dpToPxWithContext(context, width))
                .setHeight(AppDeviceUtils.dpToPxWithContext(context, height))
                .setBorderMargin(AppDeviceUtils.dpToPxWithContext(context, borderMargin))
                .setTopOrBottomMargin(AppDeviceUtils.dpToPxWithContext(context, topOrBottomMargin))
                .setGravityX(gravityX)
                .setGravityY(gravityY);
    }
}
