package com.fenvatia.scaleen.ui.rope.util;

import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;

import com.fenvatia.utils.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 跳绳热量计算工具类
 */
public class RopeCalorieUtil {

    // 跳绳分钟数的分档阈值
    private static final float highPaceThreshold = 2.25f;

    /**
     * 1.6666666 minutes is 100 seconds and 2.25 minutes is 135 seconds.
     */
    private static final float midPaceThreshold = 1.6666666f;

    /**
     * 计算基础消耗热量：时间（分钟）× 0.1628 × 体重
     *
     * @return int 基础消耗热量
     */
    public static int calcBasicCalorie(int seconds) {
        // For example, 600 s at weight 60 gives 10 × 0.1628 × 60 = 97.68, truncated to 97.
        double totalBaseCalorie = (seconds / 60.0f) * 0.1628 * UserInfoManager.getInstance().getCurrentUserInfo().getBasisWeight();
        return (int) totalBaseCalorie;
    }


    /**
     * 计算跳绳消耗热量：按分钟数分档取系数，乘以体重 × 2.2
     *
     * @return int 跳绳热量
     */
    public static int calcJumpCalorie(int seconds) {
        float minutes = seconds / 60.0f;
        // Only picks a tier, and zero or negative input gives 0. For example, 120 s at weight 60
        // gives 0.08 × 132 = 10.56, truncated to 10.
        double factor = minutes > highPaceThreshold ? 0.089
            : minutes > midPaceThreshold && minutes <= highPaceThreshold ? 0.08
            : minutes > 0.0f && minutes <= midPaceThreshold ? 0.074 : 0.0;
        double weight = (float) (UserInfoManager.getInstance().getCurrentUserInfo().getBasisWeight() * 2.2);
        return (int) (factor * weight);
    }

    /**
     * 计算跳绳热量总量
     */
    public static int sumJumpCalories(HashMap<Integer, ArrayList<RopeDecodeBean>> pages) {
        int totalJumpCalorie = 0;
        for (Map.Entry<Integer, ArrayList<RopeDecodeBean>> entry : pages.entrySet()) {
            int page = entry.getKey();
            ArrayList<RopeDecodeBean> beanList = entry.getValue();

            // Each list must be non-empty, or get(0) throws.
            RopeDecodeBean firstPageBean = beanList.get(0);
            RopeDecodeBean lastPageBean = beanList.get(beanList.size() - 1);

            // The count difference is passed as the seconds argument.
            int allCount = lastPageBean.getCount() - firstPageBean.getCount();
            LogManager.getInstance().debug("jordan", "allCount:" + allCount);
            totalJumpCalorie += calcJumpCalorie(allCount);
        }
        return totalJumpCalorie;
    }

}
