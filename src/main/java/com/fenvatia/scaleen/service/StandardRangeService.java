/*
 * Looks up body-composition reference bands stored in the static database through ORMLite.
 * getStandardData picks one WeightStandard row whose StartData/EndData band holds a measured
 * value, filtered by type, language index and, per type, sex, age or weight. getStandardValues
 * returns all rows of a type as a map from Index to EndData. Both methods share a StaticDatabase
 * helper fetched lazily, and both swallow query exceptions, returning whatever they have built so
 * far. releaseHelper drops the helper so that the next call fetches it again.
 */
package com.fenvatia.scaleen.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardRangeService {
	
	private StaticDatabase dbHelper = null;
	private Context context;
	
	/**
	 * Caps for measured values. When a value above its cap matches no band, the clause is rebuilt
	 * at the cap itself, so an out-of-range reading lands in the top band.
	 */
	private final float bmiLimit = 60f;
	private final float fatLimit = 60f;
	private final float waterLimit = 100f;
	private final float muscleLimit = 100f;
	private final float defaultStep = 10f;
	
	public StandardRangeService(Context context){
		this.context = context;
	}
	
	/**
	 * The helper is fetched on first use and cached until releaseHelper clears it.
	 */
	private StaticDatabase getDbHelper() {
		if (dbHelper == null) {
			dbHelper = StaticDatabase.getInstance(context);
		}
		return dbHelper;
	}
	
	/**
	 * Returns the first matching row, or a new empty WeightStandard when nothing matches or a
	 * query throws. bodyData is compared with StartData/EndData, and mWeight is used only by
	 * TYPE_BONE against the StartWeight/EndWeight band.
	 */
	public WeightStandard getStandardData(EnumStandardDateType standardType, UserBase userBase, float bodyData, float mWeight) {
		WeightStandard mWeightStandard = new WeightStandard();
		// Defaults apply when no user is given: sex 1 and age 20. Ages outside 18..120 become 18,
		// and sex outside 0..3 becomes 0.
		short sex = 1;
		int age = 20;
		if(userBase != null) {
			sex = userBase.getSex();
			age = userBase.getAge();
			userBase.getHeight();
		}
		if(age < 18 || age > 120) {
			age = 18;
		}
		if(sex < 0 || sex > 3) {
			sex = 0;
		}
		int langIndex = CommonUtils.getLanguageIndex();
		// only languages 2 and 4 have their own standards, all others use 1
		if(langIndex != 2 && langIndex != 4) {
			langIndex = 1;
		}
		try {
            // 得到数据库的Dao对象
            Dao<WeightStandard, Integer> userDao = getDbHelper().getStandardRecordDao();
            // 根据要求，设置查询条件
            QueryBuilder<WeightStandard, Integer> qb = userDao.queryBuilder();
            // Each case only builds the where clause, and the final query runs after the switch.
            // Most bands are half-open, StartData <= value < EndData, so a value on a boundary
            // falls into the upper band. Visceral and body-fat-index bands are closed, and the
            // default case uses StartData < value <= EndData.
            switch (standardType) {
			case TYPE_BMI:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.le("StartData", bodyData)
				.and()
				.gt("EndData", bodyData);
				// For capped types the query runs here only to see whether anything matched; if it
				// did, the same builder runs again below. Example: BMI 65 matches no band, so the
				// clause is rebuilt for 60 and picks the band with StartData <= 60 < EndData.
				List<WeightStandard> list = userDao.query(qb.prepare());
				if (bodyData > bmiLimit && list.size() == 0) {
					list.clear();
					// reset clears the earlier where clause, so the rebuilt clause replaces it
					// instead of being added to it.
					qb.reset();
					qb.where().eq("Type", standardType.getVal()).and()
					.eq("lang", langIndex)
					.and()
					.le("StartData", bmiLimit).and()
					.gt("EndData", bmiLimit);
				}
				break;
			case TYPE_FAT:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex)
				.and()
				.le("StartAge", age).and()
				.ge("EndAge", age)
				.and()
				.le("StartData", bodyData)
				.and()
				.gt("EndData", bodyData);
				
				List<WeightStandard> fatList = userDao.query(qb
						.prepare());
				if (bodyData > fatLimit && fatList.size() == 0) {
					fatList.clear();
					qb.reset();
					qb.where().eq("Type", standardType.getVal()).and()
					.eq("lang", langIndex)
					.and()
					.eq("Sex", (int) sex)
					.and()
					.le("StartAge", age).and()
					.ge("EndAge", age)
					.and()
					.le("StartData", fatLimit).and()
					.gt("EndData", fatLimit);
				}
				break;
			case TYPE_WATER:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex).and()
				.le("StartData", bodyData)
				.and()
				.gt("EndData", bodyData);
				List<WeightStandard> waterList = userDao.query(qb.prepare());
				if (bodyData > waterLimit && waterList.size() == 0) {
					waterList.clear();
					qb.reset();
					qb.where().eq("Type", standardType.getVal()).and()
					.eq("lang", langIndex)
					.and()
					.eq("Sex", (int) sex).and()
					.le("StartData", waterLimit).and()
					.gt("EndData", waterLimit);
				}
				break;
			case TYPE_VISCERAL:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.le("StartData", bodyData).and()
				.ge("EndData", bodyData);
				break;
			case TYPE_PROTEIN:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.le("StartData", bodyData).and()
				.gt("EndData", bodyData);
				break;
			case TYPE_MUSCLE:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex).and()
				.le("StartData", bodyData)
				.and()
				.gt("EndData", bodyData);
				List<WeightStandard> muscleList = userDao.query(qb.prepare());
				if (bodyData > muscleLimit && muscleList.size() == 0) {
					muscleList.clear();
					qb.reset();
					// Unlike the other fallbacks, this band test is StartData < 100 <= EndData, so
					// a band ending exactly at 100 is chosen.
					qb.where().eq("Type", standardType.getVal()).and()
					.eq("lang", langIndex)
					.and()
					.eq("Sex", (int) sex)
					.and()
					.lt("StartData", muscleLimit).and()
					.ge("EndData", muscleLimit);
				}
				break;
			case TYPE_BONE:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex).and()
				.lt("StartWeight", mWeight)
				.and()
				.ge("EndWeight", mWeight)
				.and()
				.le("StartData", bodyData)
				.and()
				.gt("EndData", bodyData);
				break;
			case TYPE_BODY_FAT_INDEX:
				// This case filters on the user's own sex rather than the normalised value, and it
				// does not filter on language.
				qb.where().eq("Type", standardType.getVal()).and().eq("Sex", userBase.getSex())
						.and().le("StartData", bodyData)
						.and().ge("EndData", bodyData);
				break;
			case TYPE_KELETALMUSCLE:
                qb.where().eq("Type", standardType.getVal()).and().eq("lang", langIndex).and().eq("Sex", (int) sex).and().le("StartData", bodyData)
                .and().gt("EndData", bodyData);
                List<WeightStandard> skeletalMuscleList = userDao.query(qb.prepare());
                if(bodyData > muscleLimit && skeletalMuscleList.size() == 0) {
                    skeletalMuscleList.clear();
                    qb.reset();
                    qb.where().eq("Type", standardType.getVal()).and().eq("lang", langIndex).and().eq("Sex", (int) sex).and().lt("StartData", muscleLimit)
                    .and().ge("EndData", muscleLimit);
                }
                break;
			case TYPE_GETMAXVISCERAL:
				// bodyData is not used here: the row with Index 2 is selected from the user's age
				// band for this sex and language.
				qb.where().eq("Type", standardType.getVal()).and().eq("lang", langIndex).and().eq("Sex", (int) sex).and().le("StartAge", age)
                .and().ge("EndAge", age).and().eq("Index", 2);
                break;
			default:
				qb.where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and().eq("Sex", (int) sex)
				.and().lt("StartData", bodyData)
				.and()
				.ge("EndData", bodyData);
				break;
			}
            
            List<WeightStandard> standards = userDao.query(qb
					.prepare());
            
			// With several matches, only the first row the database returns is used.
			if (standards != null && standards.size() > 0) {
				mWeightStandard = standards.get(0);
			}

        } catch (Exception e) {
        	// on failure the empty standard is returned
        }
		
		return mWeightStandard;
	}

	
	/**
	 * Collects every band of a type as Index -> EndData, that is, the upper boundary of each
	 * level. bodyData is used only by TYPE_BONE, where it is matched against
	 * StartWeight/EndWeight. The other filters are type, language and, per type, sex and age. A
	 * HashMap is used instead of SparseArray, hence the lint suppression.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Float> getStandardValues(EnumStandardDateType standardType, UserBase userBase, float bodyData) {
		Map<Integer, Float> map = new HashMap<Integer, Float>();
		short sex = 1;
		// Age defaults to 0, and any age under 18 becomes 18. Unlike getStandardData, there is no
		// upper age limit and sex is not range-checked.
		int age = 0;
		if(userBase != null) {
			sex = userBase.getSex();
			age = userBase.getAge();
			userBase.getHeight();
		}
		if(age < 18) {
			age = 18;
		}
		int langIndex = CommonUtils.getLanguageIndex();
		if(langIndex != 2 && langIndex != 4) {
			langIndex = 1;
		}
		try {
            // 得到数据库的Dao对象
            Dao<WeightStandard, Integer> userDao = getDbHelper().getStandardRecordDao();
            // 根据要求，设置查询条件
            QueryBuilder<WeightStandard, Integer> qb = userDao.queryBuilder().orderBy("Index", true);
            List<WeightStandard> standards = null;
            switch (standardType) {
			case TYPE_BMI:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_FAT:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex)
				.and()
				.le("StartAge", age).and()
				.ge("EndAge", age);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_WATER:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_VISCERAL:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_PROTEIN:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_MUSCLE:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex);
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_BONE:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and()
				.eq("Sex", (int) sex).and()
				.le("StartWeight", bodyData)
				.and()
				.ge("EndWeight", bodyData)
				;
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_BODY_FAT_INDEX:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and().eq("Sex", userBase.getSex());
				standards = userDao.query(qb.prepare());
				break;
			case TYPE_KELETALMUSCLE:
                // Skeletal-muscle bands are filtered by type, language and sex only, ordered by
                // Index.
                qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and().eq("lang", langIndex).and().eq("Sex", (int) sex);
                standards = userDao.query(qb.prepare());
                break;
			default:
				qb.orderBy("Index", true).where().eq("Type", standardType.getVal()).and()
				.eq("lang", langIndex)
				.and().eq("Sex", (int) sex);
				standards = userDao.query(qb.prepare());
				break;
			}
            
            
            // If two rows share an Index, the one returned later overwrites the earlier one in the
            // map.
            if(standards != null && standards.size() > 0) {
            	for (WeightStandard weightStandard : standards) {
					map.put(weightStandard.getIndex(), weightStandard.getEndData());
				}
            }

        } catch (Exception e) {
        	// on failure the values read so far are returned
        }
		
		return map;
	}
	
	
	
	/**
	 * Releases the ORMLite helper and clears the cached reference, so that the next getDbHelper
	 * call fetches it again.
	 */
	protected void releaseHelper() {
		if (dbHelper != null) {
			OpenHelperManager.releaseHelper();
			dbHelper = null;
		}
	}
}
