/*
 * Collects guide pages, their NEXT listeners and a finish listener, and hands them to the
 * BaseGuideView created in the constructor. addPage appends each page together with its listener,
 * so both lists keep the same index. build passes the builder's own list objects, not copies, so
 * later addPage calls or release also change the built view's pages. A null context leaves every
 * field null, and each method then does nothing.
 */
package com.fenvatia.scale.ui.view.guide;

import android.content.Context;
import android.view.View;

import com.fenvatia.scale.ui.view.guide.item.GuideItems;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * <b>功能:</b>Guide生成器
 * <b>用法:</b>链式调用参数配置，调用生成器的方法构造数据/显示视图层
 */
public class GuideBuilder {

    private List<GuideItems.GuideBuilderList> pageDataList;
    private List<View.OnClickListener> listenerList;
    private BaseGuideView guideView;
    private Context context;

    public GuideBuilder(@NonNull Context context) {
        if (context == null)
            return;
        this.context = context;
        pageDataList = new ArrayList<>();
        listenerList = new ArrayList<>();
        guideView = new BaseGuideView(context);
    }

    /**
     * 通知完成页面
     */
    private void notifyFinish(View view) {
        if (guideView != null && guideView.getFinishListener() != null) {
            guideView.getFinishListener().onClick(view);
        }
    }

    /**
     * 添加page及其对应的listener
     */
    public GuideBuilder addPage(@NonNull GuideItems.GuideBuilderList ent, View.OnClickListener oc) {
        if (pageDataList != null)
            pageDataList.add(ent);
        if (listenerList != null)
            listenerList.add(oc);
        return this;
    }

    /**
     * 点击蒙层时是否触发完成监听
     */
    public GuideBuilder setTouchDismiss(boolean isTouchDismiss) {
        if (guideView != null && isTouchDismiss) {
            // The finish listener is looked up at click time, so setFinishListener may come after
            // this call; passing false leaves any earlier click listener in place.
            guideView.setOnClickListener(this::notifyFinish);
        }
        return this;
    }

    /**
     * 设置完成监听
     */
    public GuideBuilder setFinishListener(View.OnClickListener finishListener) {
        if (guideView != null) {
            guideView.setFinishListener(finishListener);
        }
        return this;
    }

    /**
     * Returns the view filled with data but not yet shown; the caller still calls show on it.
     */
    public BaseGuideView build() {
        if (guideView != null) {
            if (pageDataList != null) {
                guideView.setPageDataList(pageDataList);
            }
            if (listenerList != null) {
                guideView.setListenerList(listenerList);
            }
            return guideView;
        }
        if (context != null) {
            return new BaseGuideView(context);
        }
        return null;
    }

    /**
     * 回收释放资源
     */
    public void release() {
        // After release, build returns null because context and guideView are both null. dismiss
        // only schedules removal, so the view leaves the window a moment later.
        context = null;
        if(null != guideView) {
            guideView.dismiss();
            guideView = null;
        }
        if(null != listenerList){
            listenerList.clear();
            listenerList = null;
        }
        if(null != pageDataList) {
            pageDataList.clear();
            pageDataList = null;
        }
    }
}
