/*
 * Arranges child tags in rows of fixed slots, each 60 dp wide and 27 dp tall, whatever text each
 * tag holds. onMeasure and onLayout each count rows by adding slots from the left edge and
 * wrapping when a slot no longer fits. setOnChecked keeps exactly one child styled as selected and
 * records it.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class TopicsTagsView extends LinearLayout {

    /**
     * Last child marked by setOnChecked; null until the first successful call.
     */
    private TextView checkedView=null;
    public TextView getCheckedView() {
        return checkedView;
    }
    private static final int EDGE_PADDING=10;
    private static final int VERTICAL_PADDING=5;
    private static final int HORIZONTAL_PADDING=10;
    /**
     * Converted once, when the class is loaded, so MainApplication.mContext must already be set by
     * then.
     */
    private static final int ITEM_SPACING= AppDeviceUtils.dpToPxWithContext(MainApplication.mContext,6);
    public TopicsTagsView(Context context) {
        this(context, null);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r,int b) {
        int totalChildren = getChildCount();//获取总标签的个数
        int viewWidth = r - l;             //获取当前布局的宽度

        // Half of 10 dp, trimmed off the slot bottom so that tags on the same line share a gap.
        int verticalPadding = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 10) / 2;  //item垂直方向padding值
        int lineNum = 1;           //根据总宽度和能放item的宽度比较，得到的排数
        int nowWidth = EDGE_PADDING;
        for (int i = 0; i < totalChildren; i++) {
            View child = getChildAt(i);                            //获取每个子view
            int viewPaddingWidth =AppDeviceUtils.dpToPxWithContext(MainApplication.mContext,60);
            int viewPaddingHeight = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext,27);

            if (i == 0) {                                         //第一个子view
                nowWidth += viewPaddingWidth;                     //子view的右边界
            } else {
                nowWidth += ITEM_SPACING + viewPaddingWidth ;
            }
            // A wrapped slot restarts at the left edge without spacing, which is why nowWidth is
            // reset instead of advanced.
            if (nowWidth > viewWidth) {
                nowWidth = EDGE_PADDING + viewPaddingWidth;
                lineNum++;
            }
            int nowbottom = lineNum * (viewPaddingHeight + ITEM_SPACING);
            if (i == 0) {
                child.layout(0 + nowWidth - viewPaddingWidth, nowbottom - (viewPaddingHeight + verticalPadding) , nowWidth, nowbottom - verticalPadding );
            } else {
                child.layout( 0 + nowWidth - viewPaddingWidth, nowbottom - (viewPaddingHeight + verticalPadding) , nowWidth, nowbottom - verticalPadding );
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reported width is the spec size less EDGE_PADDING on both sides, and wrapping is tested
        // against this smaller width.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)-EDGE_PADDING*2;
        int totalChildren  =getChildCount();
        int lineNum = 1;
        int totalHeight = 0;
        int tempWidth = 0;
        int tempHeight = 0;
        for (int i = 0; i < totalChildren; i++) {
            final View child = getChildAt(i);
            //设置tag上下左右两边的Padding值
            child.setPadding( AppDeviceUtils.dpToPxWithContext(getContext(),11.3f)+EDGE_PADDING,AppDeviceUtils.dpToPxWithContext(getContext(),1.8f)+5,EDGE_PADDING,VERTICAL_PADDING);
             // Measured unbounded only to read the height; widths are never used, because slots
             // are fixed.
             child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int childWidth = child.getMeasuredWidth();    //获得子view的宽度
            int childHeight = child.getMeasuredHeight();  //获得子view的高度
            // Line count here follows the same fixed slots that onLayout places.
            int slotWidth = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 60);
            tempWidth += (i == 0 ? EDGE_PADDING : ITEM_SPACING) + slotWidth;
            if (tempWidth > widthSpecSize) {
                lineNum++;
                tempWidth = EDGE_PADDING + slotWidth;
            }
            // Row height comes from the latest child measured, so with no children the height is
            // just EDGE_PADDING.
            tempHeight = childHeight + ITEM_SPACING;
            totalHeight = tempHeight * lineNum; //计算ViewGroup总高度
        }
        setMeasuredDimension(widthSpecSize, totalHeight+EDGE_PADDING);
    }

    /**
     * A view that is not a child leaves every style and checkedView unchanged.
     */
    public void setOnChecked(TextView view) {
        if (indexOfChild(view) != -1) {//判断该子view是否是ViewGroup的子view，-1时不是
            for (int i = 0; i < getChildCount(); i++) {
                // Every child must be a TextView, or this cast throws.
                TextView childView = (TextView) getChildAt(i);
                if (childView.equals(view)) {
                    childView.setTextColor(getResources().getColor(R.color.white));
                    childView.setBackgroundResource(R.drawable.topics_tags_checkbox_bg);
                    childView.setTag(R.id.tag_checked, true);
                    checkedView = view;
                } else {
                    childView.setTextColor(getResources().getColor(R.color.lsq_sticker_title_color));
                    childView.setBackgroundResource(R.drawable.topics_tags_checkbox_bg1);
                    childView.setTag(R.id.tag_checked, false);
                }
            }
        }
    }

    public TopicsTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicsTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
