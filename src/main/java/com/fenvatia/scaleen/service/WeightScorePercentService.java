/*
 * Picks a random descriptive text for a score from the static database. It first sums the percent
 * of ScorePercent rows scoring below the given score. It then selects ScoreDoc rows for the sex,
 * language and score band, and returns one random ';'-separated entry of the last row. Both
 * queries share the same lazily fetched helper.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.ScoreDoc;
import com.fenvatia.scaleen.logic.bean.ScorePercent;

import java.util.List;

/**
 * 处理体重超百分比, 级别业务
 */
public class WeightScorePercentService {

	private static final String TAG = "WeightScorePercentService";

	private StaticDatabase dbHelper = null;
	private Context context;

	public WeightScorePercentService(Context context) {
		this.context = context;
	}

	private StaticDatabase getDbHelper() {
		if (dbHelper == null) {
			dbHelper = StaticDatabase.getInstance(context);
		}
		return dbHelper;
	}

	/**
	 * 根据得分的到超百分比的, 对应随机的描述
	 */
	public String getRandomScorePercent(int score, int sex) {

		// Stays null when no ScoreDoc matches or a query throws.
		String str = null;

		try {
			Dao<ScorePercent, Integer> dao = getDbHelper().getScorePercentDao();
			QueryBuilder<ScorePercent, Integer> queryBuilder = dao.queryBuilder();

			// The sum is scaled to a percentage; for example, percents 0.2 and 0.35 give 55.
			queryBuilder.where().lt("score", score);
			List<ScorePercent> list = dao.query(queryBuilder.prepare());

			float pCount = 0;
			for (ScorePercent scorePercent : list) {
				pCount += scorePercent.getPercent();
			}
			pCount = pCount * 100;

			// the rounded value is not used further
			if (pCount > 98) {
				DataConvertUtils.roundHalfUp(pCount, 1);
			} else {
				DataConvertUtils.roundHalfUp(pCount, 0);
			}

			// 若分数小于30, 则强制为30
			if (score < 30) {
				score = 30;
			}

			Dao<ScoreDoc, Integer> docDao = getDbHelper().getScoreDocDao();
			QueryBuilder<ScoreDoc, Integer> docQueryBuilder = docDao.queryBuilder();

			// Unlike StandardRangeService, the language index is used exactly as returned, without
			// mapping other values to 1.
			int langIndex = CommonUtils.getLanguageIndex();
			docQueryBuilder.where().eq("sex", sex).and().eq("lang", langIndex).and().le("start_score", score).and()
					.ge("end_score", score);
			List<ScoreDoc> docs = docDao.query(docQueryBuilder.prepare());
			if (docs != null && docs.size() > 0) {

				// When several bands contain the score, the last returned row is used.
				// Math.random() is below 1, so index stays within 0..length-1; for example, 3
				// entries and 0.7 give index 2.
				ScoreDoc scoreDoc = docs.get(docs.size() - 1);
				String[] descArr = scoreDoc.getDoc().split(";");
				int index = (int) (Math.random() * descArr.length);
				str = descArr[index];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	protected void releaseHelper() {
		if (dbHelper != null) {
			OpenHelperManager.releaseHelper();
		}
	}
}
