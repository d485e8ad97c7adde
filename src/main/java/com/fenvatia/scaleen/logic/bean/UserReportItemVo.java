/*
 * Holds the data behind one body-report chart item: first and last points, the points of a broken
 * line and of a curve, two floats for the small chart, three display strings, a remark, an untyped
 * detail object and a string-keyed map of extra values. Callers fill it through setters and read
 * it back later. The fixed arrays limit how many draw and show slots exist, and the typed map
 * getters fall back to a caller default when the stored value has another type.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: UserReportItemVo
 * @Description: 身体报告对应的vo类
 *
 */
public class UserReportItemVo implements java.io.Serializable {

    /**
     * Prefix for every weight constant below; each is built by concatenation, so WEIGHT_KEY_DAY
     * equals "weight_key_day".
     */
    public static final String WEIGHT_KEY = "weight_key_";
    
    public static final String WEIGHT_KEY_DATE_NUM = WEIGHT_KEY + "show_date"; // 称重次数
    
    public static final String WEIGHT_KEY_WEIGHTAVERAGE = WEIGHT_KEY + "weightaverage"; // 平均体重
    
    public static final String WEIGHT_KEY_FATAVERAGE = WEIGHT_KEY + "fataverage"; // 平均体脂
    
    public static final String WEIGHT_KEY_WEIGHTCHANGE = WEIGHT_KEY + "weightchange"; // 平均体重变化
    
    public static final String WEIGHT_KEY_FATCHANGE = WEIGHT_KEY + "fatchange"; // 平均体脂变化
    
    public static final String WEIGHT_KEY_MUSCLE = WEIGHT_KEY + "muscle"; // 肌肉
    
    public static final String WEIGHT_KEY_WATER = WEIGHT_KEY + "water"; // 水分
    
    public static final String WEIGHT_KEY_TODAY_WEIGHT_CHANGE = WEIGHT_KEY + "today_weightchange"; // 最近体重变化
    
    public static final String WEIGHT_KEY_DAY = WEIGHT_KEY + "day"; // 周报
    
    public static final String WEIGHT_KEY_MONTH = WEIGHT_KEY + "month"; // 月报
    
    public static final String WEIGHT_KEY_YEAR = WEIGHT_KEY + "year"; // 年报
    
    /**
     * Prefix for the sport constants, which follow the same pattern, so SPORT_KEY_RUN_TIME equals
     * "sport_key_run_time".
     */
    public static final String SPORT_KEY = "sport_key_";
    
    public static final String SPORT_KEY_YEAR = SPORT_KEY + "year"; // 年报
    
    public static final String SPORT_KEY_MONTH = SPORT_KEY + "month"; // 月报
    
    public static final String SPORT_KEY_DAY = SPORT_KEY + "day"; // 周报
    
    public static final String SPORT_KEY_DISTANCE = SPORT_KEY + "distance"; // 距离
    
    public static final String SPORT_KEY_CONSUMPTION = SPORT_KEY + "consumption"; // 消耗
    
    public static final String SPORT_KEY_STEP_COUNT = SPORT_KEY + "step_count"; // 步数
    
    public static final String SPORT_KEY_WALK_DISTANCE = SPORT_KEY + "walk_distance"; // 距离
    
    public static final String SPORT_KEY_WLAK_CONSUMPTION = SPORT_KEY + "walk_consumption"; // 消耗
    
    public static final String SPORT_KEY_WALK_STEP_COUNT = SPORT_KEY + "walk_step_count"; // 步数
    
    public static final String SPORT_KEY_RUN_DISTANCE = SPORT_KEY + "run_distance"; // 距离
    
    public static final String SPORT_KEY_RUN_TIME = SPORT_KEY + "run_time"; // 时间
    
    public static final String SPORT_KEY_RUN_CONSUMPTION = SPORT_KEY + "run_consumption"; // 消耗
    
    public UserReportPoint getFirstPoint() {
        return mFirstPoint;
    }

    public void setFirstPoint(UserReportPoint firstPoint) {
        this.mFirstPoint = firstPoint;
    }

    public UserReportPoint getLastPoint() {
        return mLastPoint;
    }

    public void setLastPoint(UserReportPoint mLastPoint) {
        this.mLastPoint = mLastPoint;
    }

    public List<UserReportPoint> getBrokenLinePoints() {
        return mBrokenLinePoints;
    }

    public void setBrokenLinePoints(List<UserReportPoint> mBrokenLinePoints) {
        this.mBrokenLinePoints = mBrokenLinePoints;
    }
    
    public List<UserReportPoint> getCurveLinePoints() {
        return mCurveLinePoints;
    }

    public void setCurveLinePoints(List<UserReportPoint> mCurveLinePoints) {
        this.mCurveLinePoints = mCurveLinePoints;
    }
    
    /**
     * 首个点
     */
    private UserReportPoint mFirstPoint;
    
    /**
     * 最后一个点
     */
    private UserReportPoint mLastPoint;
    
    /**
     * 折线里的所有点
     */
    private List<UserReportPoint> mBrokenLinePoints;
    
    /**
     * 曲线里所有点
     */
    private List<UserReportPoint> mCurveLinePoints;
    
    /**
     * 需要画在图表上的值, 索引0，1代表小图上的两个值， 小图只有两个值
     */
    private float[] mValueToDraw = new float[2];
    
    /**
     * 需要展示的文字
     * 0，1,2 依次对应 主标题，副标题，横坐标的值
     */
    private String[] mValueToShow = new String[3];
    
    /**
     * 备注标题
     */
    private String mRemark = "";
    
    /**
     * 详细数据
     */
    private Object mDetail;
    
    /**
     * 需要保存的值
     */
    private Map<String, Object> mValueMap = new HashMap<String, Object>();
    
    /**
     * 是否含有区间结束点
     */
    private boolean mIsHasEndPoint = false;
    
    /**
     * 是否含有区间开始点
     */
    private boolean mIsHasStartPoint = false;

    public boolean getIsHasEndPoint() {
        return mIsHasEndPoint;
    }

    public void setIsHasEndPoint(boolean mIsHasEndPoint) {
        this.mIsHasEndPoint = mIsHasEndPoint;
    }

    public boolean getIsHasStartPoint() {
        return mIsHasStartPoint;
    }

    public void setIsHasStartPoint(boolean mIsHasStartPoint) {
        this.mIsHasStartPoint = mIsHasStartPoint;
    }

    /**
     * Only slots 0 and 1 exist; any index above 1 returns 0 without touching the array, and an
     * unset slot also reads 0 because a new float array starts at zero.
     */
    public float getValueToDraw(int index) {
        if (index <= 1) {
            return mValueToDraw[index];
        }
        return 0;
    }
    
    /**
     * Writes to slot 0 or 1 only; an index above 1 is ignored silently.
     */
    public void setValueToDraw(int index, float value) {
        if (index <= 1) {
            mValueToDraw[index] = value;
        }
    }

    /**
     * Returns "" both for an index above 2 and for a slot never set, since the array starts filled
     * with null, so callers can render the result directly; slot 0 is the main title, 1 the
     * subtitle, 2 the x-axis value.
     */
    public String getValueToShow(int index) {
        if (index <= 2 && mValueToShow[index] != null) {
            return mValueToShow[index];
        }
        return "";
    }
    
    /**
     * A null value is stored as is and later read back as "" by getValueToShow; indexes above 2
     * are dropped.
     */
    public void setValueToShow(int index, String value) {
        if (index <= 2) {
            mValueToShow[index] = value;
        }
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public Object getDetail() {
        return mDetail;
    }

    public void setDetail(Object mDetail) {
        this.mDetail = mDetail;
    }
    
    /**
     * Overwrites any earlier value under the same key; HashMap also accepts a null key or value.
     */
    public void setMapValue(String key, Object value) {
        mValueMap.put(key, value);
    }

    public Object getMapValue(String key) {
        return mValueMap.get(key);
    }
    
    /**
     * Returns the stored value only when it is an Integer; a missing key or another type, such as
     * a Float 3.5f, yields the caller's default. A literal like 0 picks this overload, while 0f
     * picks the float one.
     */
    public int getMapValue(String key, int value) {
        if (mValueMap.get(key) != null && mValueMap.get(key) instanceof Integer) {
            return (Integer) mValueMap.get(key);
        }
        return value;
    }
    
    /**
     * Same rule for Float: an Integer 3 stored under the key does not count, so getMapValue(key,
     * 1f) returns 1.0.
     */
    public float getMapValue(String key, float value) {
        if (mValueMap.get(key) != null && mValueMap.get(key) instanceof Float) {
            return (Float) mValueMap.get(key);
        }
        return value;
    }
    
    @Override
    public String toString() {
        // Lists only the map's keys, each followed by ", ", in HashMap order: keys a and b give
        // "a, b, " and an empty map gives an empty string; the values are not included.
        Iterator<String> iterator = mValueMap.keySet().iterator();
        String ret = "";
        while (iterator.hasNext()) {
            ret += iterator.next() + ", ";
        }
        return ret;
    }
    
}
