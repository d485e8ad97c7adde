/*
 * Builds a body-composition report for one weight reading and one user by matching each
 * measurement against standard rows stored in a local ORMLite database. A constructor stores the
 * reading and user, fills the shared label maps, and then runs buildReport. For each metric,
 * buildReport calls queryIndex to pick a WeightStandard row and copy its index and name into the
 * report, and queryStandard to pick the descriptive texts. It then computes a
 * WeightScoreCalculator score where the metric has one and applies a label helper. queryDocument
 * then looks up one advisory text by sex, age, BMI and fat, and the report, its total and that
 * text are kept in fields for the getters.
 */
package com.fenvatia.scaleen.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.common.WeightScoreCalculator;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.ScoreVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightDocument;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightStandardNew;
import com.fenvatia.scaleen.logic.bean.WeightStandard;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are single-use: all the work happens in the constructor, and afterward the getters
 * only return stored results. Calling buildReport again re-runs every query and resets document,
 * but leaves report and scoreTotal unchanged.
 */
@SuppressLint("UseSparseArrays")
public class BodyScoreCalculator {

	/**
	 * Upper bounds used by queryIndex's fallback: when a reading exceeds its limit and no row
	 * covers it, the lookup is repeated with the limit itself, so a BMI of 65 is matched against
	 * the row containing 60. The skeletal-muscle lookup also uses muscleLimit.
	 */
	private final static float bmiLimit = 60.0f;
	private final static float fatLimit = 60.0f;
	private final static float waterLimit = 100f;
	private final static float muscleLimit = 100f;

	/**
	 * Total copied from the built report during construction; it stays 0 when the user is null or
	 * buildReport returns null.
	 */
	private float scoreTotal;

	private WeightInfo weightInfo;
	private UserBase user;

	/**
	 * Source of every label string and of the database instance.
	 */
	private Context context;

	/**
	 * Cached database helper, opened lazily by getDbHelper and set back to null at the end of each
	 * constructor.
	 */
	private StaticDatabase dbHelper;

	/**
	 * The label maps are filled first because buildReport's helpers read them. With a null user
	 * nothing is queried, and getReport and getDocument return null and the empty string. If
	 * buildReport returns null, it has done so before its own queryDocument call, so document also
	 * stays empty.
	 */
	public BodyScoreCalculator(Context context, WeightInfo weightInfo,
			UserBase user) {
		this.context = context;
		this.weightInfo = weightInfo;
		this.user = user;
		initNameMaps();
		if (user != null) {
			ScoreReportVo report = buildReport();
			if (report != null) {
				scoreTotal = report.getScoreTotal();
				// Re-queries the advisory text, which buildReport has already set once.
				document = queryDocument();
				this.report = report;
			}
		}
		// Drops the cached reference, so a later getDbHelper call asks StaticDatabase for the
		// instance again.
		dbHelper = null;
	}

	/**
	 * Same flow as the context constructor, but takes the application-wide context and converts
	 * the chart entry into a WeightInfo first, so weightChart must not be null.
	 */
	public BodyScoreCalculator(WeightChart weightChart, UserBase user) {
		context = MainApplication.mContext;
		weightInfo = weightChart.toWeightInfo();
		this.user = user;
		initNameMaps();
		if (user != null) {
			ScoreReportVo report = buildReport();
			if (report != null) {
				scoreTotal = report.getScoreTotal();
				document = queryDocument();
				this.report = report;
			}
		}
		dbHelper = null;
	}

	/**
	 * Maps the BMI row's index onto types 1 to 4; any other index, or a missing row, gives 5. For
	 * example, index 3 sets both BMI type and index to 3 and takes the label from bmiNames.
	 * buildReport calls this after queryIndex, so this index and label replace the ones queryIndex
	 * copied from the row.
	 */
	private void applyBmiIndex(ScoreVo vo, WeightStandard standard) {
		int bmiTypeIndex = 5;
		if (standard != null) {
			int standardIndex = standard.getIndex();
			switch (standardIndex) {
			case 1:
				bmiTypeIndex = 1;
				break;
			case 2:
				bmiTypeIndex = 2;
				break;
			case 3:
				bmiTypeIndex = 3;
				break;
			case 4:
				bmiTypeIndex = 4;
				break;
			default:
				bmiTypeIndex = 5;
				break;
			}
		}
		vo.setBmiType(bmiTypeIndex);
		vo.setIndexBmi(bmiTypeIndex);
		if (bmiNames.containsKey(bmiTypeIndex)) {
			vo.setIndexBmiName(bmiNames.get(bmiTypeIndex));
		} else {
			vo.setIndexBmiName(context.getResources().getString(
					R.string.listStatusNormal));
		}
	}

	/**
	 * Same mapping and the same three fields as applyBmiIndex.
	 */
	private void applyBmiStatus(ScoreVo vo, WeightStandard standard) {
		int bmiTypeIndex = 5;
		if (standard != null) {
			int standardIndex = standard.getIndex();
			switch (standardIndex) {
			case 1:
				bmiTypeIndex = 1;
				break;
			case 2:
				bmiTypeIndex = 2;
				break;
			case 3:
				bmiTypeIndex = 3;
				break;
			case 4:
				bmiTypeIndex = 4;
				break;
			default:
				bmiTypeIndex = 5;
				break;
			}
		}
		vo.setBmiType(bmiTypeIndex);
		vo.setIndexBmi(bmiTypeIndex);
		if (bmiNames.containsKey(bmiTypeIndex)) {
			vo.setIndexBmiName(bmiNames.get(bmiTypeIndex));
		} else {
			vo.setIndexBmiName(context.getResources().getString(
					R.string.listStatusNormal));
		}
	}

	/**
	 * With a null row this leaves the report untouched, keeping whatever queryIndex set. Otherwise
	 * it looks the row's index up in boneNames, falling back to the normal-status string for any
	 * index outside 1 to 3.
	 */
	private void applyBoneName(ScoreReportVo vo, WeightStandard standard) {
		if (standard != null) {
			if (boneNames.containsKey(standard.getIndex())) {
				vo.setIndexBoneName(boneNames.get(standard.getIndex()));
			} else {
				vo.setIndexBoneName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * A fat row with index 5 gets the normal-status string, since fatNames holds only keys 1 to 4;
	 * a null row leaves queryIndex's name in place.
	 */
	private void applyFatName(ScoreReportVo vo, WeightStandard standard) {
		if (standard != null) {
			if (fatNames.containsKey(standard.getIndex())) {
				vo.setIndexFatName(fatNames.get(standard.getIndex()));
			} else {
				vo.setIndexFatName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * Muscle rows with an index outside 1 to 3 have no muscleNames entry and get the normal-status
	 * string.
	 */
	private void applyMuscleName(ScoreReportVo vo, WeightStandard standard) {
		if (standard != null) {
			if (muscleNames.containsKey(standard.getIndex())) {
				vo.setIndexMuscleName(muscleNames.get(standard.getIndex()));
			} else {
				vo.setIndexMuscleName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	private void applyWaterName(ScoreReportVo vo, WeightStandard standard) {
		if (standard != null) {
			// Water labels are read from muscleNames, so a water row with index 4 or higher gets
			// the normal-status string.
			if (muscleNames.containsKey(standard.getIndex())) {
				vo.setIndexWaterName(muscleNames.get(standard.getIndex()));
			} else {
				vo.setIndexWaterName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * Same lookup against muscleNames for skeletal muscle; a null row keeps the name queryIndex
	 * set, if any.
	 */
	private void applySkeletalMuscleName(ScoreReportVo vo,
			WeightStandard standard) {
		if (standard != null) {
			if (muscleNames.containsKey(standard.getIndex())) {
				vo.setIndexskeletalMuscleName(muscleNames
						.get(standard.getIndex()));
			} else {
				vo.setIndexskeletalMuscleName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * Public, unlike most label helpers, and typed to the base ScoreVo; proteinNames has keys 1 to
	 * 3.
	 */
	public void applyProteinName(ScoreVo vo, WeightStandard standard) {
		if (standard != null) {
			if (proteinNames.containsKey(standard.getIndex())) {
				vo.setIndexProteinName(proteinNames.get(standard.getIndex()));
			} else {
				vo.setIndexProteinName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * Compares body age with real age: younger gives 1, equal gives 2 and older gives 3. For
	 * example, body age 30 at age 35 gives 1 and the somaAgeNames label for 1.
	 */
	private void applySomaAgeIndex(ScoreVo vo, int somaAge, int age) {
		int somaAgeIndex;
		if (somaAge == age) {
			somaAgeIndex = 2;
		} else {
			if (somaAge > age) {
				somaAgeIndex = 3;
			} else {
				somaAgeIndex = 1;
			}
		}
		vo.setIndexSomaAge(somaAgeIndex);
		if (somaAgeNames.containsKey(somaAgeIndex)) {
			vo.setIndexSomaAgeName(somaAgeNames.get(somaAgeIndex));
		} else {
			vo.setIndexSomaAgeName(context.getResources().getString(
					R.string.listStatusNormal));
		}
	}

	/**
	 * visceralNames has no key 1, so a row with index 1 gets the normal-status string.
	 */
	public void applyVisceralName(ScoreVo vo, WeightStandard standard) {
		if (standard != null) {
			if (visceralNames.containsKey(standard.getIndex())) {
				vo.setIndexVisceralName(visceralNames.get(standard.getIndex()));
			} else {
				vo.setIndexVisceralName(context.getResources().getString(
						R.string.listStatusNormal));
			}
		}
	}

	/**
	 * Picks an inclusive range by sex (1 in one table, every other value in the other) and by age
	 * band (up to 39, 40 to 59, 60 and over). It sets index 2 with its label when the value lies
	 * inside, else index 3. For example, sex 1 at age 45 gives 5.5 to 27, so 20 returns true and
	 * 27.5 returns false. The boolean lets queryStandard choose the normal or not-normal text row.
	 */
	public boolean checkBmr(ScoreVo vo, float bmr, int age, short sex) {
		float bmrMin;
		float bmrMax;
		if (sex == 1) {
			// 男
			if (age <= 39) {
				bmrMin = 5;
				bmrMax = 26;
			} else if (age <= 59) {
				bmrMin = 5.5f;
				bmrMax = 27;
			} else {
				bmrMin = 6.5f;
				bmrMax = 29;
			}
		} else {
			// 女
			if (age <= 39) {
				bmrMin = 10;
				bmrMax = 39;
			} else if (age <= 59) {
				bmrMin = 10.5f;
				bmrMax = 40;
			} else {
				bmrMin = 11;
				bmrMax = 41;
			}
		}

		if (bmrMin <= bmr && bmr <= bmrMax) {
			vo.setIndexBmr(2);
			vo.setIndexBmrName(bmrNames.get(2));
			return true;
		} else {
			vo.setIndexBmr(3);
			vo.setIndexBmrName(bmrNames.get(3));
			return false;
		}
	}

	/**
	 * Walks the metrics in a fixed order, sharing one WeightStandard DAO, and fills one report. It
	 * returns null when the user or reading is null, or when an SQLException escapes to this
	 * method. queryIndex swallows every exception and queryStandard catches SQLException, so
	 * failures there give missing rows rather than a null report. The finally block releases the
	 * helper on every path.
	 */
	public ScoreReportVo buildReport() {
		ScoreReportVo vo = new ScoreReportVo();
		if (user == null) {
			return null;
		}
		if (weightInfo == null) {
			return null;
		}
		try {
			Dao<WeightStandard, Integer> dao = getDbHelper()
					.getStandardRecordDao();
			WeightStandard standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_BMI, user,
					weightInfo.getBmi(), weightInfo.getWeight());

			// The fifth argument only matters for TYPE_BMR inside queryStandard; for BMI the row
			// is matched on the BMI value alone.
			WeightStandardNew standardNew = queryStandard(vo, EnumStandardDateType.TYPE_BMI, user,
					weightInfo.getBmi(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setBmiBriefText(standardNew.getBriefText());
				vo.setBmiLongText(standardNew.getLongText());
				vo.setBmiTitle(standardNew.getTitle());
				vo.setBmiName(standardNew.getName());
			}
			// BMI标准
			applyBmiIndex(vo, standard);
			// BMI 评分
			float bmiScore = WeightScoreCalculator.calcPrimaryScore(context,
					weightInfo.getBmi(), user.getAge(), user.getSex());

			
			// Each following metric repeats the pattern: an index row, a text row, then a score
			// and a label.
			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_FAT, user,
					weightInfo.getFat(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_FAT, user,
					weightInfo.getFat(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setFatBriefText(standardNew.getBriefText());
				vo.setFatLongText(standardNew.getLongText());
				vo.setFatTitle(standardNew.getTitle());
			}
			// 脂肪 评分
			float fatScore = WeightScoreCalculator.calcSecondaryScore(context,
					weightInfo.getFat(), user.getAge(), user.getSex());
			// 脂肪 标准
			applyFatName(vo, standard);

			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_MUSCLE, user,
					weightInfo.getMuscle(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_MUSCLE, user,
					weightInfo.getMuscle(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setMuscleBriefText(standardNew.getBriefText());
				vo.setMuscleLongText(standardNew.getLongText());
				vo.setMuscleTitle(standardNew.getTitle());
			}
			// 肌肉 评分
			float muscleScore = WeightScoreCalculator.adjustMuscleScore(
					standard, weightInfo.getMuscle(), 2);
			// 肌肉 标准
			applyMuscleName(vo, standard);

			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_BONE, user,
					weightInfo.getBone(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_BONE, user,
					weightInfo.getBone(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setBoneBriefText(standardNew.getBriefText());
				vo.setBoneLongText(standardNew.getLongText());
				vo.setBoneTitle(standardNew.getTitle());
			}
			// Bone and water scores are adjusted from their matched row and the raw reading, with
			// the same final argument, 2, used for every adjusted score in this method.
			float boneScore = WeightScoreCalculator.adjustBoneScore(standard,
					weightInfo.getBone(), 2);
			applyBoneName(vo, standard);

			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_WATER, user,
					weightInfo.getWater(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_WATER, user,
					weightInfo.getWater(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setWaterBriefText(standardNew.getBriefText());
				vo.setWaterLongText(standardNew.getLongText());
				vo.setWaterTitle(standardNew.getTitle());
			}
			float waterScore = WeightScoreCalculator.adjustWaterScore(standard,
					weightInfo.getWater(), 2);
			applyWaterName(vo, standard);

			// Protein and visceral fat get an index, texts and a label, but no score.
			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_PROTEIN, user,
					weightInfo.getProtein(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_PROTEIN, user,
					weightInfo.getProtein(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setProteinBriefText(standardNew.getBriefText());
				vo.setProteinLongText(standardNew.getLongText());
				vo.setProteinTitle(standardNew.getTitle());
			}
			applyProteinName(vo, standard);

			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_VISCERAL, user,
					weightInfo.getVisfat(), weightInfo.getWeight());
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_VISCERAL, user,
					weightInfo.getVisfat(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setVisceralBirefText(standardNew.getBriefText());
				vo.setVisceralLongText(standardNew.getLongText());
				vo.setVisceralTitle(standardNew.getTitle());
			}
			applyVisceralName(vo, standard);

			// This row is matched on the fat reading and only fills the body-fat index and name
			// inside queryIndex. The returned value is overwritten by the skeletal-muscle lookup
			// below.
			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_BODY_FAT_INDEX, user,
					weightInfo.getFat(), weightInfo.getWeight());

			applySomaAgeIndex(vo, weightInfo.getSomaAge(), user.getAge());

			// BMR has no index row; queryStandard calls checkBmr to choose the normal or
			// not-normal row, and checkBmr also sets the BMR index and label on the report.
			standardNew = queryStandard(vo, EnumStandardDateType.TYPE_BMR, user,
					weightInfo.getBmr(), weightInfo.getFat());
			if (standardNew != null) {
				vo.setBmrBriefText(standardNew.getBriefText());
				vo.setBmrLongText(standardNew.getLongText());
				vo.setBmrTitle(standardNew.getTitle());
			}

			// Skeletal muscle takes its texts from the WeightStandard row itself and gets an empty
			// title. The muscle queryStandard call below does not use its result.
			standard = queryIndex(dao, vo, EnumStandardDateType.TYPE_KELETALMUSCLE, user,
					weightInfo.getSkeletalMuscle(), weightInfo.getWeight());
			queryStandard(vo, EnumStandardDateType.TYPE_MUSCLE, user,
					weightInfo.getMuscle(), weightInfo.getFat());
			if (standard != null) {
				vo.setSkeletalMuscleBriefText(standard.getBriefText());
				vo.setSkeletalMuscleLongText(standard.getLongText());
				vo.setSkeletalMuscleTitle("");
			}

			float skeletalMuscle = WeightScoreCalculator.adjustMuscleScore(
					standard, weightInfo.getSkeletalMuscle(), 2);
			applySkeletalMuscleName(vo, standard);

			// Scores are written only after every lookup has run, so a report that fails part-way
			// is never returned.
			vo.setScoreBMI(bmiScore);
			vo.setScoreFat(fatScore);
			vo.setScoreMuscle(muscleScore);
			vo.setScoreBone(boneScore);
			vo.setScoreWater(waterScore);
			vo.setScoreskeletalMuscle(skeletalMuscle);
		} catch (SQLException e) {
			return null;
		} finally {
			releaseDbHelper();
		}
		// Runs after the finally block, so the advisory lookup goes through getDbHelper on the
		// still-set field.
		document = queryDocument();
		return vo;
	}

	/**
	 * Advisory text from the weight-document table; it stays empty until a matching row is found.
	 */
	private String document = "";

	/**
	 * Set only by the constructors, and only when buildReport returns a report.
	 */
	private ScoreReportVo report = null;

	public String getDocument() {
		return document;
	}

	public ScoreReportVo getReport() {
		return report;
	}

	/**
	 * Returns the cached StaticDatabase instance, fetching it on first use after construction or
	 * after a constructor has cleared the field.
	 */
	private StaticDatabase getDbHelper() {
		if (dbHelper == null) {
			dbHelper = StaticDatabase.getInstance(context);
		}
		return dbHelper;
	}

	/**
	 * Takes the first document row whose bands contain the user's sex, age, BMI and fat. Each
	 * lower bound is inclusive and each upper bound exclusive, so age 40 matches a 40-to-50 row
	 * but not a 30-to-40 one. Returns the empty string for a null user or reading, when nothing
	 * matches, or on an SQLException, which is swallowed.
	 */
	private String queryDocument() {
		String doc = "";
		if (user == null) {
			return "";
		}
		if (this.weightInfo == null) {
			return "";
		}
		short sex = user.getSex();
		float age = user.getAge();
		float bmi = this.weightInfo.getBmi();
		float fat = this.weightInfo.getFat();
		try {
			Dao<WeightDocument, Integer> weightDoc = getDbHelper()
					.getWeightDocumentDao();
			QueryBuilder<WeightDocument, Integer> queryDoc = weightDoc
					.queryBuilder();
			queryDoc.where().eq("sex", (int) sex).and().le("beginage", age)
					.and().gt("endage", age).and().le("beginbmi", bmi).and()
					.gt("endbmi", bmi).and().le("beginfat", fat).and()
					.gt("endfat", fat);
			List<WeightDocument> lst = weightDoc
					.query(queryDoc.prepare());
			if (lst != null) {
				if (lst.size() > 0) {
					doc = lst.get(0).getDocument();
				}
			}
		} catch (SQLException e) {
		}
		return doc;
	}

	/**
	 * Selects the first WeightStandard row for a metric and copies its index and name into the
	 * report. A null user falls back to sex 1 and age 20, except for TYPE_BODY_FAT_INDEX, which
	 * reads the sex from baseUser directly and so yields null without a user. Any exception is
	 * swallowed and null is returned, leaving the report fields as they were.
	 */
	private WeightStandard queryIndex(Dao<WeightStandard, Integer> dao,
			ScoreVo vo, EnumStandardDateType type, UserBase baseUser, float data,
			float weight) {
		short sex = 1;
		int age = 20;
		if (baseUser != null) {
			sex = baseUser.getSex();
			age = baseUser.getAge();
			baseUser.getHeight();
		}
		WeightStandard standard = null;
		int lang = CommonUtils.getLanguageIndex();
		try {
			// languages other than 2 and 4 fall back to 1
			if (lang != 2 && lang != 4) {
				lang = 1;
			} else {
				if (lang == 10) {
					lang = 2;
				}
			}
			// Each branch mainly configures the builder; the query after the switch is the one
			// whose result is used, so a fallback builder set inside a branch takes effect there.
			QueryBuilder<WeightStandard, Integer> builder = dao.queryBuilder();
			List<WeightStandard> lst = null;
			switch (type) {
			case TYPE_BMI:
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().le("StartData", data).and().gt("EndData", data);
				lst = dao.query(builder.prepare());
				// Fallback for readings above the limit with no covering row: the builder is reset
				// and rebuilt to match the row containing the limit, so a BMI of 72 looks for a
				// row where StartData is at most 60 and EndData is above 60.
				if (data > bmiLimit && lst.size() == 0) {
					lst.clear();
					builder.reset();
					builder.where().eq("Type", type.getVal()).and()
							.eq("lang", lang).and().le("StartData", bmiLimit).and()
							.gt("EndData", bmiLimit);
				}
				break;
			case TYPE_FAT:
				// Fat bands exclude the start and include the end, the reverse of the other
				// metrics, and the age band is inclusive at both ends. A reading of 20 matches a
				// 15-to-20 row but not a 20-to-25 row.
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartAge", age).and().ge("EndAge", age).and()
						.lt("StartData", data).and().ge("EndData", data);
				lst = dao.query(builder.prepare());
				if (data > fatLimit && lst.size() == 0) {
					lst.clear();
					builder.reset();
					// The fat fallback matches a row whose band includes 60 at either end.
					builder.where().eq("Type", type.getVal()).and()
							.eq("lang", lang).and().eq("Sex", (int) sex).and()
							.le("StartAge", age).and().ge("EndAge", age).and()
							.le("StartData", fatLimit).and()
							.ge("EndData", fatLimit);
				}
				break;
			case TYPE_WATER:
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartData", data).and().gt("EndData", data);
				lst = dao.query(builder.prepare());
				if (data > waterLimit && lst.size() == 0) {
					lst.clear();
					builder.reset();
					builder.where().eq("Type", type.getVal()).and()
							.eq("lang", lang).and().eq("Sex", (int) sex).and()
							.le("StartData", waterLimit).and()
							.gt("EndData", waterLimit);
				}
				break;
			case TYPE_MUSCLE:
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartData", data).and().gt("EndData", data);
				lst = dao.query(builder.prepare());
				if (data > muscleLimit && lst.size() == 0) {
					lst.clear();
					builder.reset();
					builder.where().eq("Type", type.getVal()).and()
							.eq("lang", lang).and().eq("Sex", (int) sex).and()
							.le("StartData", muscleLimit).and()
							.gt("EndData", muscleLimit);
				}
				break;
			case TYPE_BONE:
				// Bone rows are also banded by body weight, so the same bone reading can map to
				// different rows for users of different weights.
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartWeight", weight).and().gt("EndWeight", weight)
						.and().le("StartData", data).and().gt("EndData", data);
				break;
			case TYPE_PROTEIN:
				// The reading is rounded with DataConvertUtils.roundHalfUp(data, 1) before matching, so
				// the row bounds are compared against the rounded value, not the raw one.
				data = DataConvertUtils.roundHalfUp(data, 1);
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().le("StartData", data).and().gt("EndData", data);
				break;
			case TYPE_VISCERAL:
				// Visceral bands include both ends, so a value on a shared boundary can match two
				// rows, and the first one returned is used.
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().le("StartData", data).and().ge("EndData", data);
				break;
			case TYPE_BODY_FAT_INDEX:
				// Body-fat-index rows are not filtered by language.
				builder.where().eq("Type", type.getVal()).and()
						.eq("Sex", baseUser.getSex()).and()
						.le("StartData", data).and().ge("EndData", data);
				break;
			case TYPE_KELETALMUSCLE:
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartData", data).and().gt("EndData", data);
				lst = dao.query(builder.prepare());
				if (data > muscleLimit && lst.size() == 0) {
					lst.clear();
					builder.reset();
					builder.where().eq("Type", type.getVal()).and()
							.eq("lang", lang).and().eq("Sex", (int) sex).and()
							.le("StartData", muscleLimit).and()
							.gt("EndData", muscleLimit);
				}
				break;
			default:
				builder.where().eq("Type", type.getVal()).and().eq("lang", lang)
						.and().eq("Sex", (int) sex).and()
						.le("StartData", data).and().gt("EndData", data);
				lst = dao.query(builder.prepare());
				break;
			}
			// For branches that already queried, this repeats the same query, or runs the fallback
			// query if the builder was reset.
			lst = dao.query(builder.prepare());
			if (lst != null) {
				if (lst.size() > 0) {
					standard = lst.get(0);
				}
			}
		} catch (Exception e) {

		}
		// Copies the matched row into the metric's own index and name fields; types without a case
		// here, such as BMR, change nothing.
		if (standard != null) {
			switch (type) {
			case TYPE_BMI:
				vo.setIndexBmi(standard.getIndex());
				vo.setIndexBmiName(standard.getName());
				break;
			case TYPE_FAT:
				vo.setIndexFat(standard.getIndex());
				vo.setIndexFatName(standard.getName());
				break;
			case TYPE_WATER:
				vo.setIndexWater(standard.getIndex());
				vo.setIndexWaterName(standard.getName());
				break;
			case TYPE_MUSCLE:
				vo.setIndexMuscle(standard.getIndex());
				vo.setIndexMuscleName(standard.getName());
				break;
			case TYPE_BONE:
				vo.setIndexBone(standard.getIndex());
				vo.setIndexBoneName(standard.getName());
				break;
			case TYPE_PROTEIN:
				vo.setIndexProtein(standard.getIndex());
				vo.setIndexProteinName(standard.getName());
				break;
			case TYPE_VISCERAL:
				vo.setIndexVisceral(standard.getIndex());
				vo.setIndexVisceralName(standard.getName());
				break;
			case TYPE_BODY_FAT_INDEX:
				vo.setIndexBodyFatIndex(standard.getIndex());
				vo.setIndexBodyFatName(standard.getName());
				break;
			case TYPE_KELETALMUSCLE:
				vo.setIndexskeletalMuscle(standard.getIndex());
				vo.setIndexskeletalMuscleName(standard.getName());
				break;
			default:
				break;
			}
		}
		return standard;
	}

	/**
	 * Finds the first WeightStandardNew text row for a metric, getting the DAO from StaticDatabase
	 * directly rather than through the cached helper. A null user falls back to sex 1 and age 20.
	 * Returns null when nothing matches or on an SQLException, whose stack trace is printed.
	 */
	private WeightStandardNew queryStandard(ScoreVo vo, EnumStandardDateType type, UserBase baseUser, float data, float fat) {
		short sex = 1;
		int age = 20;
		if (baseUser != null) {
			sex = baseUser.getSex();
			age = baseUser.getAge();
			baseUser.getHeight();
		}
		WeightStandardNew standard = null;
		try {
			StaticDatabase helper = StaticDatabase.getInstance(context);
			Dao<WeightStandardNew, Integer> dao = helper.getWeightStandardDao();
			QueryBuilder<WeightStandardNew, Integer> qb = dao.queryBuilder();
			List<WeightStandardNew> lst = null;
			if (type == EnumStandardDateType.TYPE_VISCERAL) {
				// Visceral text rows are banded by age and value only, not by sex, and the value
				// band includes both ends.
				qb.where().eq("Type", type.getVal()).and().le("StartAge", age).and().gt("EndAge", age).and().le("StartData", data).and().ge("EndData", data);
			} else if (type == EnumStandardDateType.TYPE_BMR) {
				String name = "";
				// BMR rows are chosen by their Name column, which must equal the current locale's
				// normal or not-normal string, so a change of language changes which row matches.
				if (checkBmr(vo, fat, age, sex)) {
					//正常
					name = context.getString(R.string.normal);
				} else {
					//不正常
					name = context.getString(R.string.not_normal);
				}
				qb.where().eq("Type", type.getVal()).and().eq("Name", name);
			} else {
				// All other metrics need a sex match, an age band and a value band, each with an
				// inclusive lower bound and an exclusive upper bound.
				qb.where().eq("Type", type.getVal()).and().eq("Sex", (int) sex).and().le("StartAge", age).and().gt("EndAge", age).and().le("StartData", data).and().gt("EndData", data);
			}
			lst = dao.query(qb.prepare());
			if (lst != null) {
				if (lst.size() > 0) {
					standard = lst.get(0);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return standard;
	}

	
	/**
	 * Releases the shared ORMLite helper only when getDbHelper has set the field; the field itself
	 * is not cleared here.
	 */
	protected void releaseDbHelper() {
		if (dbHelper != null) {
			OpenHelperManager.releaseHelper();
		}
	}

	/**
	 * The label maps are static and shared by every instance. Each constructor re-puts every entry
	 * from its own context's resources, so the most recently built instance decides the language
	 * of all labels.
	 */
	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> somaAgeNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> bmrNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> bmiNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> fatNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> proteinNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> visceralNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> muscleNames = new HashMap<Integer, String>();

	@SuppressLint("UseSparseArrays")
	private static final Map<Integer, String> boneNames = new HashMap<Integer, String>();

	/**
	 * Key sets differ per map: body age 1 to 3, BMR 1 to 3, BMI 1 to 5, fat 1 to 4, visceral 2 to
	 * 4, and muscle, protein and bone 1 to 3. An index missing from a map makes the label helpers
	 * fall back to the normal-status string.
	 */
	private void initNameMaps() {
		// region init name maps
		/*
		 * BMI指数
		 */
		bmiNames.put(1, context.getResources().getString(R.string.bmireduceb));
		bmiNames.put(2, context.getResources().getString(R.string.listStatusNormal));
		bmiNames.put(3, context.getResources().getString(R.string.bmincreasec));
		bmiNames.put(4, context.getResources().getString(R.string.bmifat));
		bmiNames.put(5, context.getResources().getString(R.string.bmiveryfat));
		somaAgeNames.put(1, context.getResources().getString(R.string.bmireduced));
		somaAgeNames.put(2, context.getResources().getString(R.string.listStatusNormal));
		somaAgeNames.put(3, context.getResources().getString(R.string.bmincreased));
		// BMR keys 1 and 3 hold the same string; checkBmr only reads keys 2 and 3.
		bmrNames.put(1, context.getResources().getString(R.string.bmireducec));
		bmrNames.put(2, context.getResources().getString(R.string.bminormalb));
		bmrNames.put(3, context.getResources().getString(R.string.bmireducec));
		fatNames.put(1, context.getResources().getString(R.string.bmireducea));
		fatNames.put(2, context.getResources().getString(R.string.listStatusNormal));
		fatNames.put(3, context.getResources().getString(R.string.bmincreasec));
		fatNames.put(4, context.getResources().getString(R.string.bmifat));
		muscleNames.put(1, context.getResources().getString(R.string.bmireducea));
		muscleNames.put(2, context.getResources().getString(R.string.bmiNormal));
		muscleNames.put(3, context.getResources().getString(R.string.bmincreasea));
		proteinNames.put(1, context.getResources().getString(R.string.bmireducea));
		proteinNames.put(2, context.getResources().getString(R.string.bmiNormal));
		proteinNames.put(3, context.getResources().getString(R.string.bmincreasea));
		visceralNames.put(2, context.getResources().getString(R.string.bmiNormal));
		visceralNames.put(3, context.getResources().getString(R.string.bmincreasea));
		visceralNames.put(4, context.getResources().getString(R.string.bmincreaseg));
		boneNames.put(1, context.getResources().getString(R.string.bmireducea));
		boneNames.put(2, context.getResources().getString(R.string.listStatusNormal));
		boneNames.put(3, context.getResources().getString(R.string.bmincreasea));
		// endregion
	}

	/**
	 * Replaces the advisory text; a later buildReport call overwrites it again through
	 * queryDocument.
	 */
	public void setDocument(String document) {
		this.document = document;
	}

}
