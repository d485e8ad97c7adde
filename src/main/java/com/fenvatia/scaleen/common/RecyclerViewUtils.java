/*
 * Finds which child of a RecyclerView straddles its horizontal or vertical midpoint by comparing
 * on-screen coordinates. The find and position methods scan the attached children in index order
 * and leave the test to isChildAtCenterX or isChildAtCenterY, so the first child whose span
 * includes the midpoint wins. Results depend on where the views sit on screen at the moment of the
 * call.
 */
package com.fenvatia.scaleen.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的工具类
 * 
 *
 */
public class RecyclerViewUtils {

    /**
     * 找到X轴中心点的View
     * @param recyclerView
     * @return
     */
    public static View findChildViewAtCenterX(RecyclerView recyclerView) {
        // Returns null when there are no children or none of them spans the midpoint.
        View child = null;
        int count = recyclerView.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; i++) {
            	View temp = recyclerView.getChildAt(i);
            	if(isChildAtCenterX(recyclerView, temp)) {
            		return temp;
            	}
            }
        }
        return child;
    }
    
    /**
     * 找到X轴中心点的View 的postion, 找不到时返回子View数量
     * @param recyclerView
     * @return
     */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        // Returns the adapter position of the first centred child. When none is found it returns
        // the child count, which callers must tell apart from a real position: for example, 5 when
        // five children are attached and none is centred.
        int count = recyclerView.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; i++) {
            	View temp = recyclerView.getChildAt(i);
            	if(isChildAtCenterX(recyclerView, temp)) {
            		return recyclerView.getChildAdapterPosition(temp);
            	}
            }
        }
        return count;
    }
    
    /**
     * 找到Y轴中心点的View
     * @param recyclerView
     * @return
     */
    public static View findChildViewAtCenterY(RecyclerView recyclerView) {
        View child = null;
        int count = recyclerView.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; i++) {
            	View temp = recyclerView.getChildAt(i);
            	if(isChildAtCenterY(recyclerView, temp)) {
            		return temp;
            	}
            }
        }
        return child;
    }
    
    /**
     * 找到Y轴中心点的View 的postion, 找不到时返回子View数量
     * @param recyclerView
     * @return
     */
    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        if (count > 0) {
            for(int i = 0; i < count; i++) {
            	View temp = recyclerView.getChildAt(i);
            	if(isChildAtCenterY(recyclerView, temp)) {
            		return recyclerView.getChildAdapterPosition(temp);
            	}
            }
        }
        return count;
    }
    
    /**
     * 判断View是否在X轴的中心
     * 
     * @param recyclerView RecyclerView
     * @param child  指定的View
     * @return
     */
    public static boolean isChildAtCenterX(RecyclerView recyclerView, View child) {
        int count = recyclerView.getChildCount();
    	int[] recyclerViewLocation = {0, 0};
    	int[] childLocation = {0, 0};
    	recyclerView.getLocationOnScreen(recyclerViewLocation);
    	// RecyclerView的X轴中心点
    	int recyclerViewX = recyclerViewLocation[0] + recyclerView.getWidth() / 2;
        if (count > 0) {
            child.getLocationOnScreen(childLocation);
            int  childX = childLocation[0];
            // Both ends are inclusive, so two neighbours that meet exactly at the midpoint both
            // match, and the caller's scan picks the one with the lower index.
            if(childX <= recyclerViewX && (childX + child.getWidth() >= recyclerViewX)) {
            	return true;
            }
        }
        return false;
    }
    
    /**
     * 判断View是否在Y轴的中心
     * 
     * @param recyclerView RecyclerView
     * @param child  指定的View
     * @return
     */
    public static boolean isChildAtCenterY(RecyclerView recyclerView, View child) {
        int count = recyclerView.getChildCount();
    	int[] recyclerViewLocation = {0, 0};
    	int[] chidlLoaction = {0, 0};
    	recyclerView.getLocationOnScreen(recyclerViewLocation);
    	// RecyclerView的Y轴中心点
    	int recyclerViewY = recyclerViewLocation[1] + recyclerView.getHeight() / 2;
        // With no attached children the test is false even for a view passed in; the vertical
        // check mirrors the horizontal one, using y and height.
        if (count > 0) {
            child.getLocationOnScreen(chidlLoaction);
            int  childY = chidlLoaction[1];
            if(childY <= recyclerViewY && (childY + child.getHeight() >= recyclerViewY)) {
            	return true;
            }
        }
        return false;
    }


}
