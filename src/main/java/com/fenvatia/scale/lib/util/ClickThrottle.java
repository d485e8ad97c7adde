package com.fenvatia.scale.lib.util;

import android.util.SparseBooleanArray;

import com.fenvatia.scale.ui.ActivityStack;

public class ClickThrottle {

    /**
     * Entries are shared by all callers; a key taken by tryAcquire also blocks isRecentlyTriggered
     * until cleared.
     */
    private static final SparseBooleanArray recentKeys = new SparseBooleanArray();

    /**
     * 尝试获取防抖标志，1 秒内仅允许通过一次。
     *
     * @param key 标志键
     * @return true 表示允许执行（当前未被节流），false 表示被节流
     */
    public static boolean tryAcquire(final int key) {
        return tryAcquireWithin(key, 1000);
    }

    /**
     * 尝试获取防抖标志。
     *
     * @param key      标志键
     * @param windowMs 抖动窗口（毫秒）
     * @return true 允许执行，false 被节流
     */
    public static boolean tryAcquireWithin(final int key, final int windowMs) {
        if (recentKeys.get(key, false)) {
            return false;
        }
        // The key stays blocked until this delayed task runs on ActivityStack.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                recentKeys.delete(key);
            }
        }, windowMs);
        recentKeys.put(key, true);
        return true;
    }


    /**
     * 判断某个键在之前 300ms 内是否已被一次调用占据；未被占据时本次调用会占据它。
     *
     * @param key 标志键
     * @return true 表示 300ms 内已触发过，false 表示允许通过
     */
    public static boolean isRecentlyTriggered(int key) {
        // Inverted: true means throttled, and a false result takes the key for 300 ms.
        boolean justNow = !tryAcquireWithin(key, 300);
        return justNow;
    }

}
