/*
 * A ViewGroup that lays out topic tag TextViews left to right, wrapping to a new row when the next
 * child would exceed the width. It also keeps one checked tag. onMeasure measures each child and
 * sums row widths and heights to size the container. onLayout repeats the wrapping to split
 * children into rows and places them using rowHeights. setOnChecked styles the chosen child and
 * stores it in checkedView; setLastTag finds that child from a JSON string, and getTagsTextJson
 * serialises it back. Every child must carry MarginLayoutParams and be a TextView, because the
 * code casts to both.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示所有标签
 *
 */
public class TopicsFlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";

    /**
     * Children grouped per row, rebuilt on every onLayout pass and kept in step with rowHeights by
     * index.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();

    private List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * Null until setOnChecked succeeds once.
     */
    private TextView checkedView = null;
    
    public TopicsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children must get MarginLayoutParams because onMeasure and onLayout cast their params to
        // it.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
    
    public TextView getCheckedView() {
		return checkedView;
	}

    /**
     * Produces a one-element array such as [{"name":"Food","tagId":7}] from the checked view's
     * text and its default tag.
     */
    public String getTagsTextJson(){
    	JSONArray jsonArray = new JSONArray();    	
    	try {
        	JSONObject object = new JSONObject();
        	object.put("name", checkedView.getText());    		
        	object.put("tagId", checkedView.getTag());    		
			jsonArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both lists are cleared first so rows from an earlier layout pass are not carried over.
        rows.clear();
        rowHeights.clear();
        // 得到总行宽
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 存储一行中所有的View
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        // 遍历容器中所有的子View
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // measure过的宽度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果已经需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin
                    + lineWidth > width) {
                // 记录这一行所有的View以及最大高度
                rowHeights.add(lineHeight);
                // 将当前行的childView保存，然后开启新的ArrayList保存下一行的childView
                rows.add(lineViews);
                lineWidth = 0;// 重置行宽
                lineViews = new ArrayList<View>();
            }
            /**
             * 如果不需要换行，则累加
             */
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = 0;
        int top = 0;
        // 得到总行数
        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            // 当前行的所有的View
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            Log.e(TAG, "第" + i + "行 ：" + lineViews.size() + " , " + lineViews);
            Log.e(TAG, "第" + i + "行， ：" + lineHeight);
            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children take no position here, although they still counted toward row
                // width during the row split above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                
                // Each child's frame starts after its own left margin, and the cursor then
                // advances by width plus both margins.
                int mleft = left + lp.leftMargin;
                int mtop = top + lp.topMargin;
                int mright = mleft + child.getMeasuredWidth() ;
                int mbottom = mtop + child.getMeasuredHeight();
                Log.e(TAG, child + " , l = " + mleft + " , t = " + t + " , r =" + mright + " , b = " + mbottom);
                child.layout(mleft, mtop, mright, mbottom);
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;

            }
            left = 0;
            // top grows by the row's recorded height; left returns to 0 for the next row.
            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is needed to satisfy the framework, but its result is replaced by
        // setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        Log.e(TAG, sizeWidth + "," + sizeHeight);
        // wrap_content
        int width = 0;
        int height = 0;
        // 记录每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;
        // 得到内部元素的个数
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);// 得到孩子
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);// 测量每个childView
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            // 当前子空间的实际宽度和高度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // With sizeWidth 300 and child widths 120, 120 and 100 including margins, lines reach
            // 120 and 240, then 340 > 300 wraps, so width becomes max(240, 100) = 240 and the
            // third child starts a new line.
            if (lineWidth + childWidth > sizeWidth) {// 定义在第几行要换行。
                // 对比得到最大的宽度
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // 重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth.// 累加行宽
                lineWidth += childWidth;
                // 取最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;// 记录最后一行。
            }

        }
        // An EXACTLY spec overrides the computed size; any other mode (wrap_content) uses the
        // summed rows.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height;
        // 设置当前FlowLayout的高度和宽度
        setMeasuredDimension(width, height);
    }

    /**
     * 设置最后一个点击的tag
     * @param selectTag
     */
	public void setLastTag(String selectTag) {
		JSONObject jsonObject;
		try {
			// Unparsable input falls back to an empty object, so tagId becomes the empty string
			// from optString.
			jsonObject = new JSONObject(selectTag);
		} catch (JSONException e) {
			jsonObject = new JSONObject();
		}
		jsonObject.optString("name");
		String tagId = jsonObject.optString("tagId");

		TextView lastTagView = null;
		for (int i = 0; i < getChildCount(); i++) {
			TextView childAt = (TextView) getChildAt(i);
			// Tags are compared as strings, so a numeric tag 7 matches "7"; the first matching
			// child wins.
			if (tagId.equals(String.valueOf(childAt.getTag()))) {
				lastTagView = childAt;
				break;
			}
		}
		if (lastTagView != null) {
			Log.d(TAG, "setLastTag:" + selectTag);
			setOnChecked(lastTagView);
		}
	}

	/**
	 * 
	 * 点击事件
	 * @param view
	 */
	public void setOnChecked(TextView view) {
		// Views that are not children are ignored, so checkedView is left unchanged.
		if ( indexOfChild(view) == -1) {
			return;
		}
		for (int index = 0; index < getChildCount(); index++) {
			TextView childAt = (TextView) getChildAt(index);
			if (childAt.equals(view)) {
				childAt.setTextColor(getResources().getColor(R.color.white));
				childAt.setBackgroundResource(R.drawable.topics_tags_checkbox_bg);
				// This keyed tag lives apart from the default tag, so getTag() still returns the
				// tagId used by setLastTag and getTagsTextJson.
				childAt.setTag(R.id.tag_checked, true);
				checkedView = view;
			} else {
				childAt.setTextColor(getResources().getColor(R.color.lsq_sticker_title_color));
				childAt.setBackgroundResource(R.drawable.topics_tags_checkbox_bg1);
				childAt.setTag(R.id.tag_checked, false);
			}
		}
	}

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
