/*
 * Builds one report item per calendar day for the current user, from the day of the earliest daily
 * weight record up to today, for a horizontally scrolled chart. loadReportItems reads and sorts
 * the daily records, keeps the first one for each day while tracking weight and fat extremes, then
 * walks the calendar one day at a time. Days with a record get values from buildReportItem, and
 * other days get an item carrying only the date. buildReportItem scales the day's weight against
 * the largest weight seen via computeChartValues and averages that day's individual weighings.
 * Items live in a SparseArray keyed from 0 upward on a shared instance, whose layout sizes come
 * from the display.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.UserReportItemVo;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.DailyRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.utils.common.DateUtils2;

public class UserReportBuilder {
    public static final int KIND_FIRST = 0;
    public static final int KIND_FOURTH = 3;
    public static final int KIND_SECOND = 1;
    public static final int KIND_THIRD = 2;
    private static UserReportBuilder instance;
    private int chartHeight = 0;
    private int chartHours = 11;
    private Context context = MainApplication.mContext;
    private UserBase currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
    private int daysPerWeek = 7;
    private int hourWidth = 0;
    private int hoursPerDay = 24;
    private int itemWidth = 0;
    private int labelCount = 5;
    private int lineCount = 3;
    /**
     * maxValues start at 0 and minValues at 500, so the first kept record sets the maximum and any
     * value below 500 sets the minimum.
     */
    private int[] maxDrawValues = new int[2];
    private float[] maxValues = new float[2];
    private int[] minDrawValues = {500, 500};
    private float[] minValues = {500.0f, 500.0f};
    private int offsetX = 0;
    private int pointCount = 3;
    private SparseArray<UserReportItemVo> reportItems;
    private int selectedIndex = 0;
    private int startX = 0;
    private int visibleDays = 7;
    private int weekCount = 4;
    /**
     * Multiplier applied to raw weights by getFirstWeightValue and getLastWeightValue.
     */
    private float weightScale = 4.0f;

    public UserReportBuilder() {
        // Seven items span the screen width. For 1080px, itemWidth is 154, startX is 540 - 77 =
        // 463, and hourWidth is 154 / 24 = 6.
        this.itemWidth = AppDeviceUtils.getDisplaySize(this.context).x / this.visibleDays;
        int halfWidth = AppDeviceUtils.getDisplaySize(this.context).x / 2;
        int width = this.itemWidth;
        this.startX = halfWidth - (width / 2);
        this.offsetX = 0;
        this.hourWidth = width / this.hoursPerDay;
        this.reportItems = new SparseArray<>();
        // Screens exactly 1184px tall get a 185dp chart, and all others get 230dp.
        if (AppDeviceUtils.getDisplaySize(this.context).y == 1184) {
            this.chartHeight = AppDeviceUtils.dpToPxWithContext(this.context, 185.0f);
        } else {
            this.chartHeight = AppDeviceUtils.dpToPxWithContext(this.context, 230.0f);
        }
    }

    private void fillChartPoints(SparseArray<UserReportItemVo> items) {
        // Keys run from 0 without gaps, as loadReportItems assigns them, so get(i) returns the
        // i-th item.
        for (int i = 0; i < items.size(); i++) {
            UserReportItemVo userReportItemVo = items.get(i);
            // The first item is built with no previous item; every later one is built with its
            // predecessor.
            if (i == 0) {
                List<List<UserReportPoint>> pointLists = buildPointLists(i, (List) userReportItemVo.getDetail(), (UserReportItemVo) null);
                userReportItemVo.setBrokenLinePoints(pointLists.get(0));
                userReportItemVo.setCurveLinePoints(pointLists.get(1));
            } else {
                List<List<UserReportPoint>> pointLists = buildPointLists(i, (List) userReportItemVo.getDetail(), items.get(i - 1));
                userReportItemVo.setBrokenLinePoints(pointLists.get(0));
                userReportItemVo.setCurveLinePoints(pointLists.get(1));
            }
        }
    }

    // dateNum has the form yyyyMMdd
    private String formatDateSlash(int dateNum) {
        // Characters 4-5 are the month and 6-7 the day, so only the month and day appear, joined
        // by "/".
        String month = String.valueOf(dateNum).substring(4, 6);
        return joinDate(Integer.valueOf(month), Integer.valueOf(String.valueOf(dateNum).substring(6, 8)), "/");
    }

    private Calendar parseDateNum(int dateNum) {
        String year = String.valueOf(dateNum).substring(0, 4);
        String month = String.valueOf(dateNum).substring(4, 6);
        String day = String.valueOf(dateNum).substring(6, 8);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1. The time-of-day fields keep the current
        // clock time from getInstance.
        calendar.set(Integer.valueOf(year).intValue(), Integer.valueOf(month).intValue() - 1, Integer.valueOf(day).intValue());
        return calendar;
    }

    private int dateNumOf(Calendar calendar) {
        // This produces the same integer day form as getDateNum, so loadReportItems can compare
        // the two directly.
        return DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
    }

    private UserReportPoint getFirstBrokenPoint(UserReportItemVo userReportItemVo) {
        return (UserReportPoint) userReportItemVo.getBrokenLinePoints().get(0);
    }

    private float getFirstWeightValue(UserReportItemVo userReportItemVo) {
        // Precondition: the item's detail list holds at least one WeightInfo.
        return ((WeightInfo) ((List) userReportItemVo.getDetail()).get(0)).getWeight() * this.weightScale;
    }

    /**
     * Clearing first means only the given date sets the fields. HOUR_OF_DAY runs 0-23.
     */
    private int getHourOfDay(Calendar calendar, Date date) {
        calendar.clear();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static UserReportBuilder getInstance() {
        // The instance is created on the first call and reused, so the display-derived sizes are
        // computed only once.
        if (instance == null) {
            instance = new UserReportBuilder();
        }
        return instance;
    }

    private UserReportPoint getLastBrokenPoint(UserReportItemVo userReportItemVo) {
        // This returns null for a missing item or one with no broken-line points.
        if (userReportItemVo == null || userReportItemVo.getBrokenLinePoints().size() <= 0) {
            return null;
        }
        return (UserReportPoint) userReportItemVo.getBrokenLinePoints().get(userReportItemVo.getBrokenLinePoints().size() - 1);
    }

    private UserReportPoint getLastCurvePoint(UserReportItemVo userReportItemVo) {
        if (userReportItemVo == null || userReportItemVo.getCurveLinePoints().size() <= 0) {
            return null;
        }
        return (UserReportPoint) userReportItemVo.getCurveLinePoints().get(userReportItemVo.getCurveLinePoints().size() - 1);
    }

    private float getLastWeightValue(UserReportItemVo userReportItemVo) {
        List list = (List) userReportItemVo.getDetail();
        return ((WeightInfo) list.get(list.size() - 1)).getWeight() * this.weightScale;
    }

    private List<List<UserReportPoint>> buildPointLists(int index, List<WeightInfo> list, UserReportItemVo previous) {
        new ArrayList<>();
        new ArrayList<>();
        return new ArrayList<>();
    }

    private List<WeightInfo> queryWeights(int userId, int dateNum) {
        List list = new WeightRecordQuery(this.context, 10, new Object[]{Integer.valueOf(userId), Integer.valueOf(dateNum)}).listAll(WeightInfo.class);
        if (list != null) {
            list.size();
        }
        return list;
    }

    private UserReportItemVo buildReportItem(int userId, WeightChart weightChart, Calendar calendar, int type) {
        UserReportItemVo userReportItemVo = new UserReportItemVo();
        Integer num = 1;
        // With no calendar, the date comes from the chart's dateNum, which is how the first item
        // is built. At least one of weightChart and calendar must be non-null. weight_key_month is
        // stored zero-based in both branches, while the shown date adds 1.
        if (calendar == null) {
            userReportItemVo.setMapValue("weight_key_show_date", formatDateSlash(weightChart.getDateNum()));
            userReportItemVo.setValueToShow(2, formatDateSlash(weightChart.getDateNum()));
            userReportItemVo.setMapValue("weight_key_year", parseDateNum(weightChart.getDateNum()).get(Calendar.YEAR));
            userReportItemVo.setMapValue("weight_key_month", parseDateNum(weightChart.getDateNum()).get(Calendar.MONTH));
            userReportItemVo.setMapValue("weight_key_day", parseDateNum(weightChart.getDateNum()).get(Calendar.DAY_OF_MONTH));
        } else {
            userReportItemVo.setMapValue("weight_key_show_date", joinDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), "/"));
            userReportItemVo.setValueToShow(2, joinDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), "/"));
            userReportItemVo.setMapValue("weight_key_year", calendar.get(Calendar.YEAR));
            userReportItemVo.setMapValue("weight_key_month", calendar.get(Calendar.MONTH));
            userReportItemVo.setMapValue("weight_key_day", calendar.get(Calendar.DAY_OF_MONTH));
        }
        // A day without a chart keeps only its date fields.
        if (weightChart != null) {
            float[] computeChartValues = computeChartValues(weightChart.getWeight(), weightChart.getFat(), true);
            userReportItemVo.setValueToDraw(0, computeChartValues[0]);
            // The weight is converted to the user's unit and suffixed with the unit name; fat is
            // rounded to one decimal and shown with "%".
            userReportItemVo.setValueToShow(0, String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(this.currentUser.getUnit()), weightChart.getWeight(), num)) + CommonUtils.getWeightUnitName(this.context));
            userReportItemVo.setValueToShow(1, String.valueOf(DataConvertUtils.roundHalfUp(weightChart.getFat(), 1)) + "%");
            userReportItemVo.setValueToDraw(1, computeChartValues[1]);
            List<WeightInfo> queryWeights = queryWeights(userId, weightChart.getDateNum());
            if (queryWeights != null) {
                // Weighings are sorted oldest first. The comparator never returns 0, so equal
                // times keep no defined order.
                Collections.sort(queryWeights, new Comparator<WeightInfo>() {
                    @Override
                    public int compare(WeightInfo weightInfo, WeightInfo otherInfo) {
                        return weightInfo.getCreateTime().getTime() > otherInfo.getCreateTime().getTime() ? 1 : -1;
                    }
                });
                float weightAverage = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(this.currentUser.getUnit()), WeightStats.averageNonZero(queryWeights, 0), num);
                float fatAverage = WeightStats.averageNonZero(queryWeights, 1);
                userReportItemVo.setMapValue("weight_key_weightaverage", weightAverage);
                userReportItemVo.setMapValue("weight_key_fataverage", fatAverage);
                userReportItemVo.setMapValue("weight_key_muscle", WeightStats.averageNonZero(queryWeights, 2));
                userReportItemVo.setMapValue("weight_key_water", WeightStats.averageNonZero(queryWeights, 3));
                // With at least two weighings, the change is earliest minus latest; for example,
                // 70.4 then 69.8 gives 0.6. With fewer weighings the key is not set.
                if (queryWeights.size() >= 2) {
                    userReportItemVo.setMapValue("weight_key_today_weightchange", queryWeights.get(0).getWeight() - queryWeights.get(queryWeights.size() - 1).getWeight());
                }
                userReportItemVo.setDetail(queryWeights);
            }
        }
        return userReportItemVo;
    }

    private float[] computeChartValues(float weight, float fat, boolean byWeight) {
        float[] values = new float[2];
        float maxValue = byWeight ? this.maxValues[0] : (float) this.maxDrawValues[0];
        // Height is the weight's share of the largest weight times the chart height; for example,
        // weight 60 against a maximum of 80 with a 600px chart gives 450.
        float drawWeight = (weight / Float.valueOf("" + maxValue).floatValue()) * ((float) this.chartHeight);
        // Very small values are lifted to 9% of the chart height
        if (weight > 0.0f && ((double) weight) < ((double) maxValue) * 0.09d) {
            // For example, weight 5 against a maximum of 80 is below 7.2, so the height becomes 54
            // on a 600px chart.
            drawWeight = (float) (((double) this.chartHeight) * 0.09d);
        }
        float drawFat;
        if (byWeight) {
            // Fat is treated as a percentage of the weight bar; 25 on a 450px bar gives 112.5.
            drawFat = (float) ((((double) fat) * 0.01d) * ((double) drawWeight));
        } else {
            // Dividing by drawWeight and multiplying by it again leaves about half the fat value;
            // the result is then capped at half the weight bar.
            drawFat = (float) (((double) ((fat / Float.valueOf("" + drawWeight).floatValue()) * drawWeight)) * 0.5d);
            double halfWeight = ((double) drawWeight) * 0.5d;
            if (drawFat > halfWeight) {
                drawFat = (float) halfWeight;
            }
        }
        values[0] = drawWeight;
        values[1] = drawFat;
        return values;
    }

    private String joinDate(int month, int day, String separator) {
        String monthText;
        // Month and day are zero-padded to two digits, so (3, 5, "/") gives "03/05".
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = String.valueOf(month);
        }
        String prefix = monthText + separator;
        if (day < 10) {
            return prefix + "0" + day;
        }
        return prefix + String.valueOf(day);
    }

    public int getItemOffsetX() {
        return this.offsetX;
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    public SparseArray<UserReportItemVo> loadReportItems() {
        // The index and the map are reset, so every call rebuilds the full list from scratch.
        this.selectedIndex = 0;
        this.reportItems.clear();
        this.currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
        List charts = new DailyRecordDbManager(this.context, 0, new Object[]{Integer.valueOf(this.currentUser.getUserId())}).listAll(WeightChart.class);
        // Records are sorted oldest first, so records from the same day sit next to each other for
        // the duplicate check.
        Collections.sort(charts, new Comparator<WeightChart>() {
            @Override
            public int compare(WeightChart weightChart, WeightChart otherChart) {
                return weightChart.getCreateTime().getTime() > otherChart.getCreateTime().getTime() ? 1 : -1;
            }
        });
        if (charts != null && charts.size() > 0) {
            int size = charts.size();
            ArrayList<WeightChart> duplicates = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                WeightChart weightChart = (WeightChart) charts.get(i);
                if (weightChart != null) {
                    // Only the first record of a day is kept
                    if (i != 0 && charts.get(i - 1) != null && weightChart.getDateNum() == ((WeightChart) charts.get(i - 1)).getDateNum()) {
                        duplicates.add(weightChart);
                    } else {
                        // Extremes are taken only from kept records and feed the scaling in
                        // computeChartValues.
                        if (weightChart.getWeight() > this.maxValues[0]) {
                            this.maxValues[0] = weightChart.getWeight();
                        }
                        if (weightChart.getWeight() < this.minValues[0]) {
                            this.minValues[0] = weightChart.getWeight();
                        }
                        if (weightChart.getFat() > this.maxValues[1]) {
                            this.maxValues[1] = weightChart.getFat();
                        }
                        if (weightChart.getFat() < this.minValues[1]) {
                            this.minValues[1] = weightChart.getFat();
                        }
                    }
                }
            }
            charts.removeAll(duplicates);
            int remaining = charts.size();
            // The first item takes its date from the record itself, since no calendar is passed.
            WeightChart currentChart = (WeightChart) charts.get(0);
            UserReportItemVo reportItem = buildReportItem(this.currentUser.getUserId(), currentChart, (Calendar) null, 0);
            this.reportItems.put(this.selectedIndex, reportItem);
            this.selectedIndex++;
            Calendar calendar = parseDateNum(currentChart.getDateNum());
            // currentChart becomes the next record to match, if there is one. Otherwise the first
            // record stays, and its day has already passed.
            if (1 < remaining) {
                currentChart = (WeightChart) charts.get(1);
            }
            Calendar now = Calendar.getInstance();
            // Adding to DAY_OF_YEAR crosses month and year boundaries.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // chartIndex is the position in charts of currentChart.
            int chartIndex = 1;
            // One item per day from the first record up to today; days without a record get an empty item
            while (calendar.compareTo(now) <= 0) {
                int dateNum = dateNumOf(calendar);
                // Days in years before 2014 are stepped over without an item and without using up
                // a key.
                if (calendar.get(Calendar.YEAR) < 2014) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                } else {
                    LogManager.getInstance().debug("UserReport date", "weight date num - " + currentChart.getDateNum() + ", preCaleDateNum - " + dateNum);
                    if (currentChart.getDateNum() == dateNum) {
                        reportItem = buildReportItem(this.currentUser.getUserId(), currentChart, calendar, 0);
                        chartIndex++;
                        // Once the records run out, currentChart stays on the last one, whose day
                        // has passed, so every remaining day gets an empty item.
                        if (chartIndex < remaining) {
                            currentChart = (WeightChart) charts.get(chartIndex);
                        }
                    } else {
                        reportItem = null;
                    }
                    if (reportItem == null) {
                        reportItem = buildReportItem(this.currentUser.getUserId(), (WeightChart) null, calendar, 0);
                    }
                    this.reportItems.put(this.selectedIndex, reportItem);
                    this.selectedIndex++;
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
            fillChartPoints(this.reportItems);
            SparseArray<UserReportItemVo> sparseArray = this.reportItems;
            // The last item is always today, so its shown date in slot 2 is replaced with the
            // this_day text.
            sparseArray.get(sparseArray.size() - 1).setValueToShow(2, this.context.getString(R.string.this_day));
        }
        return this.reportItems;
    }

    public int getStartX() {
        return this.startX;
    }
}
