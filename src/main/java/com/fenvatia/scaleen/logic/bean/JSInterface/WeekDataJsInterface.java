/*
 * Builds a weekly weight report for page JavaScript from the local measurement database.
 * getWeekData anchors a Calendar on the Sunday of the current week and queries the seven days
 * before it and the seven days before those. It folds the records into a WeekReport with averages,
 * counts and one chart point per day. The report is turned into JSON with FDJsonUtil,
 * Base64-encoded and returned as an "&data=" fragment, or as an empty string when the week has no
 * records or anything throws. isWeekDataAvaliable repeats the same week query, so callers can
 * check beforehand whether a report will be produced.
 */
package com.fenvatia.scaleen.logic.bean.JSInterface;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.service.BodyScoreCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekDataJsInterface {
	private Context mContext;
	public WeekDataJsInterface(Context context) {
		mContext = context;
	}

	/**
	 * Not exposed to JavaScript. Returns true when query 11 finds at least one WeightChart for the
	 * logged-in user between firstDay and secondDay. That range is the same one getWeekData
	 * reports: the anchor day minus 7 through minus 1.
	 */
	public Boolean isWeekDataAvaliable()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
        // Setting DAY_OF_WEEK moves the date within the current calendar week, whose first day
        // depends on the default locale, so the anchor can fall before or after today.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		Date lastSunday = new Date(c.getTimeInMillis());
		int lastSundayNum = DateUtils2.formatToInt(lastSunday, EnumDateFormatter.DATE_NUM);
		c.add(Calendar.DATE, -7);
		int firstDay = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);
		c.add(Calendar.DATE, 6);
		int secondDay = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);

		List<WeightChart> weightCharts = new MeasureRecordDbManager(mContext,11,
        		 new Object[]{UserInfoManager.getInstance().getLoginUserId(),firstDay,secondDay}).listAll(WeightChart.class);

		if(weightCharts == null || weightCharts.size() == 0 )
			return false;
		else 
			return true;

	}

	@JavascriptInterface
	public String getWeekData() {
		try {

	        UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();
	        ScalesSetTarget target = new TargetDbManager(mContext,0,new Object[]{UserInfoManager.getInstance().getLoginUserId()}).findOne(ScalesSetTarget.class);

	        //当前时间
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
	        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
	        
			//上周
			c.add(Calendar.DATE, -7);
			// Trace with the anchor on day 15 of a month: firstDay is day 8 and secondDay is day
			// 14, a seven-day range ending the day before the anchor.
			int firstDay = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);  //上周日
			c.add(Calendar.DATE, 6);
			int secondDay = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);      //上周六
			List<WeightChart> weightCharts = new MeasureRecordDbManager(mContext,11,
	        		 	new Object[]{UserInfoManager.getInstance().getLoginUserId(),firstDay,secondDay}).listAll(WeightChart.class); //周数据
	        // Query 17 returns the week's WeightInfo rows; only their count is used, as
	        // weightCount.
	        List<WeightInfo> weightInfos = new WeightRecordQuery(mContext,17,
	        		new Object[]{UserInfoManager.getInstance().getLoginUserId(),firstDay,secondDay}).listAll(WeightInfo.class);  //周称重次数
	        
	        
			List<WeekChartItem> list = new ArrayList<WeekChartItem>();
			WeekReport weekReport = new WeekReport();
	        //周报告开始-结束日期
			c.add(Calendar.DATE, -6);
			Date mon = new Date(c.getTimeInMillis());
			weekReport.setStartDate(DateUtils2.formatDate(mon,EnumDateFormatter.DATE_STR.getFormatter()));
			c.add(Calendar.DATE, 6);
			Date sun = new Date(c.getTimeInMillis());
			weekReport.setEndDate(DateUtils2.formatDate(sun,EnumDateFormatter.DATE_STR.getFormatter()));
			//上上周
			c.add(Calendar.DATE, -7);
			// Continuing the trace from day 14: minus 7 gives day 7 for firstDay_0, and minus 6
			// more gives day 1 for secondDay_0. So the earlier week is days 1 to 7, and the bounds
			// are passed lowest first.
			int firstDay_0 = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);
			c.add(Calendar.DATE, -6);
			int secondDay_0 = DateUtils2.formatToInt(new Date(c.getTimeInMillis()), EnumDateFormatter.DATE_NUM);
			List<WeightChart> weightChart_0 = new MeasureRecordDbManager(mContext,11,
	        		 	new Object[]{UserInfoManager.getInstance().getLoginUserId(),secondDay_0,firstDay_0}).listAll(WeightChart.class); //周数据

			
			// A missing user or target leaves the WeekReport defaults in place; the target also
			// feeds userTargetIndex below.
			if(user != null){
	           	weekReport.setUserId(String.valueOf(user.getUserId()));
	          	weekReport.setUserName(user.getRealName());                                 //姓名
	          	weekReport.setUserAvatarurl(user.getAvatarUrl());                           //头像
			  	weekReport.setUser_sex(String.valueOf(user.getSex()));
			  	weekReport.setUserUnit(String.valueOf(user.getUnit()));
			}
			if(target != null)
				weekReport.setUserTarget(String.valueOf(target.getTargetWeight()));  //目标体重
			
			int recordCount = 0;
			float avscore = 0;
			float avweight = 0;
			int recordDays = 0;   //记录天数
			// With no records in the week, nothing is encoded and the method falls through to
			// return an empty string.
			if(weightCharts != null && weightCharts.size() != 0)
			{
				//周平均体重
				int PreDateNum = 0;
	            String PreStr = "0";
				for (WeightChart weightChart : weightCharts) {
					// A day is counted whenever the date number differs from the previous
					// record's, so repeated dates count once only when rows arrive grouped by day.
					// PreDateNum starts at 0, so the first record always counts.
					if(PreDateNum != weightChart.getDateNum())
					{
						recordDays++;
						PreDateNum = weightChart.getDateNum();
					}
					avweight += weightChart.getWeight();
					// Only records with fat above 0 are scored and counted toward the score
					// average; for example, scores 80 and 90 on two of three records give 85.0.
					if(weightChart.getFat() > 0)
					{
						avscore += new BodyScoreCalculator(weightChart, user).buildReport().getScoreTotal();
						recordCount++;
					}
					WeekChartItem item = new WeekChartItem();
					item.setDate(DateUtils2.formatDate(weightChart.getCreateTime(),EnumDateFormatter.DATE_STR.getFormatter()));
					item.setWeight(String.valueOf(weightChart.getWeight()));
					// A record with the same formatted date as the one before replaces the
					// previous chart point, so each day keeps its last record. For example,
					// weights 60 and 61 on one day and 62 on the next give points 61 and 62.
					if(PreStr.equals(DateUtils2.formatDate(weightChart.getCreateTime(),EnumDateFormatter.DATE_STR.getFormatter())))
					{
						list.remove(list.size()-1);
						list.add(item);
					}
					else
					{
						list.add(item);
			            PreStr = DateUtils2.formatDate(weightChart.getCreateTime(),EnumDateFormatter.DATE_STR.getFormatter());
					}
				}
				if(recordCount > 0)
					weekReport.setAvgScore(String.valueOf(avscore/recordCount));
			    // The average weight divides by all records, not by days: 60, 61 and 62 give 61.0,
			    // while weightDays is 2.
			    weekReport.setAvgWeight(String.valueOf((avweight/weightCharts.size())));
			    weekReport.setWeightCount(String.valueOf(weightInfos.size()));
			    weekReport.setWeightDays(String.valueOf(recordDays));
			    weekReport.setList(list);
			    
				//上上周平均体重
			    if(weightChart_0 != null && weightChart_0.size() != 0)
				{
					float avweight_0 = 0;
					for (WeightChart weightChart : weightChart_0) {
						avweight_0 += weightChart.getWeight();
					}
					// upAvgWeight keeps its default "0" when the earlier week has no records.
					weekReport.setUpAvgWeight(String.valueOf((avweight_0/weightChart_0.size() )));
				}
			    if(target != null)
			    	weekReport.setUserTargetIndex(String.valueOf(avweight/weightCharts.size() - target.getTargetWeight()));
			    weekReport.setSteps(String.valueOf(0));
	            weekReport.setStepsKcal(String.valueOf(0));
	            weekReport.setStepsDistance(String.valueOf(0));
			    
			    // The full report JSON is written to the error log on every successful call.
			    LogManager.getInstance().error("weekbao", FDJsonUtil.toJsonString(weekReport));

				// Base64.DEFAULT inserts line breaks into longer output, so the returned fragment
				// can contain newlines; getBytes uses the platform's default charset.
				byte[] encode = Base64.encode(FDJsonUtil.toJsonString(weekReport).getBytes(), Base64.DEFAULT);
				return "&data=" + new String(encode);
			}
		} catch (Exception e) {
			LogManager.getInstance().debug("dev", e.toString());
		}

		return "";
	}
	
	/**
	 * One chart point per day, with date and weight both kept as strings.
	 */
	public class WeekChartItem{
		private String date;
		private String weight;
		public String getDate() {
			return date;
		}
		public String getWeight() {
			return weight;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
	}
	
	
	/**
	 * The report passed to FDJsonUtil holds every value as a string. Numeric fields start at "0",
	 * so a missing user, target or earlier week leaves zeros, and userHasScale starts at "1".
	 */
	public class WeekReport {
		private String endDate;
		private String startDate;
		private String userAvatarurl;
		private String userId;
		private String userName;
		private String userSex;
		private String userTarget = "0";
		private String userTargetIndex = "0";
		private String userUnit = "0";
		private String userHasScale = "1";
		private String steps = "0";
		private String stepsKcal = "0";
		private String stepsDistance = "0";
		private String avgScore = "0";
		private String avgWeight = "0";
		private String upAvgWeight = "0";
		private String weightCount = "0";
		private String weightDays = "0";
		/**
		 * Raw List; getWeekData replaces it with a list of WeekChartItem objects.
		 */
		private List list = new ArrayList();
		public String getUserHasScale() {
			return userHasScale;
		}
		public String getAvgScore() {
			return avgScore;
		}
		public String getAvgWeight() {
			return avgWeight;
		}
		public String getEndDate() {
			return endDate;
		}
		public List getList() {
			return list;
		}
		public String getStartDate() {
			return startDate;
		}
		public String getSteps() {
			return steps;
		}
		public String getStepsDistance() {
			return stepsDistance;
		}
		public String getStepsKcal() {
			return stepsKcal;
		}
		public String getUpAvgWeight() {
			return upAvgWeight;
		}
		public String getUserAvatarurl() {
			return userAvatarurl;
		}
		public String getUserId() {
			return userId;
		}
		public String getUserName() {
			return userName;
		}
		public String getUserTarget() {
			return userTarget;
		}
		public String getUserTargetIndex() {
			return userTargetIndex;
		}
		public String getUserUnit() {
			return userUnit;
		}
		/**
		 * The accessors use the name user_sex while the field is userSex; which name appears in
		 * the JSON depends on how FDJsonUtil reads the object.
		 */
		public String getUser_sex() {
			return userSex;
		}
		public String getWeightCount() {
			return weightCount;
		}
		public String getWeightDays() {
			return weightDays;
		}
		public void setAvgScore(String avgScore) {
			this.avgScore = avgScore;
		}
		public void setAvgWeight(String avgWeight) {
			this.avgWeight = avgWeight;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		public void setList(List list) {
			this.list = list;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public void setSteps(String steps) {
			this.steps = steps;
		}
		public void setStepsDistance(String stepsDistance) {
			this.stepsDistance = stepsDistance;
		}
		public void setStepsKcal(String stepsKcal) {
			this.stepsKcal = stepsKcal;
		}
		public void setUpAvgWeight(String upAvgWeight) {
			this.upAvgWeight = upAvgWeight;
		}
		public void setUserAvatarurl(String userAvatarurl) {
			this.userAvatarurl = userAvatarurl;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public void setUserHasScale(String userHasScale) {
			this.userHasScale = userHasScale;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public void setUserTarget(String userTarget) {
			this.userTarget = userTarget;
		}
		public void setUserTargetIndex(String userTargetIndex) {
			this.userTargetIndex = userTargetIndex;
		}
		public void setUserUnit(String userUnit) {
			this.userUnit = userUnit;
		}
		public void setUser_sex(String user_sex) {
			this.userSex = user_sex;
		}
		public void setWeightCount(String weightCount) {
			this.weightCount = weightCount;
		}
		public void setWeightDays(String weightDays) {
			this.weightDays = weightDays;
		}
	}
}
