/*
 * Persists one scale measurement through OrmLite: device identity, weight and body-composition
 * figures, measurement time and cloud-sync state. Records arrive from server JSON through the JSON
 * constructor and parseJson, or are copied field by field from another record with clone.
 * entityToWeightChart turns a record into a WeightChart, splitting date parts out of createTime.
 * toHttpParamsV1 flattens it into string parameters for upload, adding the owner's height and age
 * and a serial number looked up by MAC. clone and parseJson both derive timeStamp from createTime,
 * so createTime must be right when either runs, and getSkeletalMuscle computes a missing
 * skeletal-muscle figure on first read and keeps it in the field.
 */
package com.fenvatia.scaleen.logic.bean;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.config.FormulaJNI;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.service.UserAccountService;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

import appdata.AppDataManager;
import ble.scale.ScaleBle;
import com.fenvatia.utils.log.LogManager;

@DatabaseTable(tableName = "table_11")
public class WeightInfo implements Serializable {
	/**
	 * Column names shared by the field annotations below; renaming one changes the column OrmLite
	 * maps that field to, so existing rows would no longer be read into it.
	 */
	public static final String CN_ID = "id";// weightInfo ID 自动生成
	public static final String CN_WEIGHT_ID = "c_01";// 秤端ID
	public static final String CN_USER_ID = "c_02";// 用户ID
	public static final String CN_DEVICE_NO = "c_03";// 设备序列编号
	public static final String CN_DEVICE_NAME = "c_04";// 设备名称
	public static final String CN_DEVICE_UUID = "c_05";// 设备UUID
	
	public static final String CN_MAC_NO = "c_06";// mac地址
	public static final String CN_WEIGHT = "c_07";// 体重
	public static final String CN_BMI = "c_08";// BMI
	public static final String CN_BMR = "c_09";// 基础代谢
	public static final String CN_FAT = "c_10";// 体脂率
	public static final String CN_BONE = "c_11";// 骨量
	public static final String CN_MUSCLE = "c_12";// 肌肉量
	public static final String CN_VISCERAFAT = "c_13";// 内脏脂肪
	public static final String CN_WATER = "c_14";// 水份
	
	public static final String CN_KCAL = "c_15";// 热量
	public static final String CN_CREATE_TIME = "c_16";// 测量数据时间
	public static final String CN_IS_CLOUD = "c_17";// 是否上传到云
	public static final String CN_RESISTANCE = "c_18";// 阻抗
	public static final String CN_SYNC_CLOUD_TIME = "c_19";// 数据同步到云的时间
	public static final String CN_SOMA_AGE = "c_20";// 身体年龄
	
	public static final String CN_DATA_SOURCE = "c_21";//数据来源
	public static final String CN_DEVICE_VERSION = "c_22";//设备版本
	public static final String CN_PROTEIN = "c_23";//蛋白质
	/**
	 * A separate column from CN_VISCERAFAT; the two visceral-fat values are stored side by side.
	 */
	public static final String CN_VISCERALFAT = "c_24";//内脏脂肪
	public static final String CN_TIMESTAMP = "c_25";//时间戳
	public static final String CN_SKELETALMUSCLE = "c_26";//骨骼肌
	public static final String CN_USER_HEIGHT = "c_33";//用户身高
	public static final String CN_USER_AGE = "c_34";//用户年龄
	/**
	 * Local key assigned by the database on insert, so it stays 0 until the record is saved;
	 * entityToWeightChart copies it as the chart's weightInfoId.
	 */
	@DatabaseField(generatedId=true, columnName = CN_ID)
	private long id;// 主键

	/**
	 * Not the local id: parseJson fills it from the JSON key id, and clone and entityToWeightChart
	 * carry it across.
	 */
	@DatabaseField(columnName = CN_WEIGHT_ID, defaultValue = "0", canBeNull = false)
	protected long weightId = 0;
	@DatabaseField(columnName = CN_USER_ID, defaultValue = "0", canBeNull = false)
	protected int userId = 0;
	@DatabaseField(columnName = CN_DEVICE_NO, defaultValue = "")
	protected String deviceNo;// 设备序列编号
	@DatabaseField(columnName = CN_DEVICE_NAME, defaultValue = "")
	protected String deviceName;// 设备名称
	@DatabaseField(columnName = CN_DEVICE_UUID, defaultValue = "")
	protected String deviceUUID;// 设备UUID
	@DatabaseField(columnName = CN_MAC_NO, defaultValue = "")
	protected String macNo;// 设备MAC地址

	@DatabaseField(columnName = CN_WEIGHT, defaultValue = "0.0")
	protected float weight = 0;
	@DatabaseField(columnName = CN_RESISTANCE, defaultValue = "0")
	protected int resistance;// 阻抗
	@DatabaseField(columnName = CN_BMI, defaultValue = "0.0")
	protected float bmi = 0;
	@DatabaseField(columnName = CN_BMR, defaultValue = "0.0")
	protected float bmr = 0;
	@DatabaseField(columnName = CN_FAT, defaultValue = "0.0")
	protected float fat = 0;
	@DatabaseField(columnName = CN_BONE, defaultValue = "0.0")
	protected float bone = 0;
	@DatabaseField(columnName = CN_MUSCLE, defaultValue = "0.0")
	protected float muscle = 0;
	@DatabaseField(columnName = CN_WATER, defaultValue = "0.0")
	protected float water = 0;
	@DatabaseField(columnName = CN_KCAL, defaultValue = "0")
	protected int kcal = 0;
	@DatabaseField(columnName = CN_VISCERAFAT, defaultValue = "0")
	protected int visceraFat = 0;
	@DatabaseField(columnName = CN_SOMA_AGE, defaultValue = "0")
	protected int somaAge = 0;
	/**
	 * entityToWeightChart derives the chart's date number, year, quarter, month, weekday and day
	 * from this value, and toHttpParamsV1 sends it formatted under createTime.
	 */
	@DatabaseField(columnName = CN_CREATE_TIME, format = "yyyy-MM-dd HH:mm:ss")
	protected Date createTime;
	/**
	 * Copied into WeightChart but never sent by toHttpParamsV1, and clone leaves it at the
	 * target's own value.
	 */
	@DatabaseField(columnName = CN_IS_CLOUD, defaultValue = "1")
	protected boolean isSyncCloud = false;
	@DatabaseField(columnName = CN_SYNC_CLOUD_TIME, format = "yyyy-MM-dd HH:mm:ss")
	protected Date syncCloudTime;
	@DatabaseField(columnName = CN_DATA_SOURCE, defaultValue = "0")
	protected short dataSource;
	@DatabaseField(columnName = CN_DEVICE_VERSION, defaultValue = "")
	protected String deviceVersion;
	@DatabaseField(columnName = CN_PROTEIN, defaultValue = "0.0")
	protected float protein = 0;
	/**
	 * Newer visceral-fat value, reached through getVisfat and setVisfat and exchanged as JSON key
	 * visFat; the older visceraFat field is still parsed and uploaded alongside it.
	 */
	@DatabaseField(columnName = CN_VISCERALFAT, defaultValue = "0")
	protected int visceralFat_mini = 0;

    /**
     * Set from createTime via DateUtils2.toSeconds in clone and parseJson; setCreateTime alone
     * leaves it unchanged, so a caller changing the time must call setTimeStamp as well.
     */
    @DatabaseField(columnName = CN_TIMESTAMP, defaultValue = "0")
    protected int timeStamp = 0;

    @DatabaseField(columnName = CN_SKELETALMUSCLE, defaultValue = "0.0")
    protected float skeletalMuscle = 0;

    /**
     * Stored but never filled by parseJson or clone, only by its setter; toHttpParamsV1 looks
     * height and age up from the user account instead.
     */
    @DatabaseField(columnName = CN_USER_HEIGHT, defaultValue = "0")
    protected int userHeight = 0;
    
    @DatabaseField(columnName = CN_USER_AGE, defaultValue = "0")
    protected int userAge = 0;
	/**
	 * Not annotated, so it is never persisted; it lives only on the in-memory object through
	 * setIsmatchError and ismatchError.
	 */
	private boolean ismatchError = false;
	public WeightInfo() {
	}

	/**
	 * A null JSON object leaves every field at its default, since parseJson returns early.
	 */
	public WeightInfo(org.json.JSONObject info) {
		parseJson(info);
	}
	
	 /**
	  * A null or empty MAC returns "" without touching app preferences; otherwise the result is
	  * whatever the preferences hold for that MAC.
	  */
	 private String getSerialNumberByMac(String mac) {
        String sn = "";
        if (StringHelper.isNotNullOrEmpty(mac)) {
            sn = AppDataManager.getInstance().getAppPrefs().getSerialNumber(mac);
        }
        return sn;
    }

	/**
	 * Copies the measurement from another record into this one but leaves id, isSyncCloud,
	 * syncCloudTime, dataSource, deviceVersion, userHeight, userAge and ismatchError untouched.
	 * bmr and fat go through their rounding getters, so a source fat of 21.456 arrives here as
	 * 21.46.
	 */
	public void clone(WeightInfo weightInfo) {
		this.weightId = weightInfo.getWeightId();
		this.userId = weightInfo.getUserId();
		this.deviceNo = weightInfo.getDeviceNo();
		this.deviceName = weightInfo.getDeviceName();
		this.macNo = weightInfo.getMacNo();
		this.deviceUUID = weightInfo.getDeviceUUID();

		this.weight = weightInfo.getWeight();
		this.resistance = weightInfo.getResistance();
		this.bmi = weightInfo.getBmi();
		this.bmr = weightInfo.getBmr();
		this.fat = weightInfo.getFat();
		this.bone = weightInfo.getBone();
		this.muscle = weightInfo.getMuscle();
		this.visceralFat_mini = weightInfo.getVisfat();
		this.visceraFat = weightInfo.getVisceraFat();
		this.water = weightInfo.getWater();
		this.kcal = weightInfo.getKcal();
		this.somaAge = weightInfo.getSomaAge();
		this.protein = weightInfo.getProtein();
		this.createTime = weightInfo.getCreateTime();
		 // Recomputed from the copied createTime rather than copied, so the stamp always matches
		 // the copied time.
		 this.timeStamp= DateUtils2.toSeconds(createTime);
		// Reading through the getter may first compute and cache the source's skeletal-muscle
		// value from the current user's profile.
		this.skeletalMuscle = weightInfo.getSkeletalMuscle();
	}

	/**
	 * Builds a new chart row from this record; every date field of the chart comes from
	 * createTime, so it must be set first.
	 */
	public WeightChart entityToWeightChart() {
		WeightChart weightChart = new WeightChart();
		weightChart.setWeightInfoId(this.id);
		weightChart.setWeightId(this.weightId);
		weightChart.setUserId(this.userId);

		weightChart.setWeight(this.weight);
		weightChart.setBmi(this.bmi);
		weightChart.setBmr(this.bmr);
		weightChart.setResistance(this.resistance);
		weightChart.setFat(this.fat);
		weightChart.setBone(this.bone);
		weightChart.setMuscle(this.muscle);

		weightChart.setVisceraFat(this.visceraFat);

		weightChart.setWater(this.water);
		weightChart.setKcal(this.kcal);
		weightChart.setSomaAge(this.somaAge);

		// Both go through DateUtils2.formatToInt with the named date formats, giving integer date
		// and year values.
		weightChart.setDateNum(DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_NUM));
		weightChart.setNumYear(DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_YEAR_NUM));

		weightChart.setNumQuarter(DateUtils2.getQuarter(createTime));
		// Month and day are formatted as strings and parsed with Short.valueOf, so leading zeros
		// drop out: a reading on March 9 gives month 3 and day 9, and a non-numeric result would
		// throw NumberFormatException.
		weightChart.setNumMonth(Short.valueOf(DateUtils2.formatDate(this.createTime,
				EnumDateFormatter.DATE_MOTH_NUM)));
		weightChart.setNumWeek(DateUtils2.getWeekdayMondayBasedShort(this.createTime));
		weightChart.setNumDay(Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_DAY_NUM)));
		weightChart.setCreateTime(createTime);
		weightChart.setSyncCloud(this.isSyncCloud);
		weightChart.setDeviceVersion(deviceVersion);
		weightChart.setDataSource(dataSource);
		weightChart.setProtein(protein);
		weightChart.setVisfat(visceralFat_mini);
		weightChart.setTimeStamp(timeStamp);
		return weightChart;
	}

	public float getBmi() {
		return bmi;
	}

	/**
	 * Rounds half-up to two decimals on every read, e.g. a stored 1523.456 returns 1523.46; the
	 * field keeps the raw value, which toHttpParamsV1 sends.
	 */
	public float getBmr() {
		return DataConvertUtils.roundHalfUp(bmr, 2);
	}

	public float getBone() {
		return bone;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public short getDataSource() {
		return dataSource;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	/**
	 * Same two-decimal rounding as getBmr; the raw fat is what toHttpParamsV1 and
	 * getSkeletalMuscle use.
	 */
	public float getFat() {
		return DataConvertUtils.roundHalfUp(fat, 2);
	}

	/**
	 * Looks the user up by the given id through a new UserAccountService on each call; returns ""
	 * when no user is found, otherwise a JSON string with keys h and age, e.g. height 170 and age
	 * 30 give h 170 and age 30.
	 */
	String getHeightAndAge(int userId) {
		UserAccountService userAccountService = new UserAccountService();
		JSONObject object = new JSONObject();
		UserBase user = userAccountService.findUserById(userId);

		if (user == null) {
			return "";
		}
		object.put("h", user.getHeight());
		object.put("age", user.getAge());

		return object.toJSONString();
	}

	public long getId() {
		return id;
	}

	public int getKcal() {
		return kcal;
	}

	public String getMacNo() {
		return macNo;
	}

	public float getMuscle() {
		return muscle;
	}

	public float getProtein() {
		return this.protein;
	}

	public int getResistance() {
		return resistance;
	}

    // 未存骨骼肌时按当前用户资料计算
    public float getSkeletalMuscle() {
        // Uses whoever is the current user, not the record's userId; with no current user the
        // stored value, possibly 0, comes back unchanged.
        UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();
        if (user != null) {
            // Computes only when nothing is stored and fat is positive; the result is written back
            // so later reads skip the formula, though a formula result of 0 means the next read
            // computes again.
            if (skeletalMuscle == 0 && fat > 0) {
                // The device-name check picks which device set, brdevices or devices, is passed to
                // the formula.
                boolean isBrDevice = ScaleBle.isFenvatiaAdv(deviceName);
                float[] value = FormulaJNI.formValue(user.getHeight(), user.getAge(), user.getSex(), weight, 0,
                        fat, 0, user.getBodyType(), Locale.getDefault().getLanguage(),
                        isBrDevice ? "brdevices" : "devices");
                // Element 7 of the formula's output array is taken as skeletal muscle.
                skeletalMuscle = value[7];
            }
        }
        return skeletalMuscle;
    }

	public int getSomaAge() {
		return somaAge;
	}

	public Date getSyncCloudTime() {
		return syncCloudTime;
	}

	public int getTimeStamp() {
		return timeStamp;
	}

	public int getUserAge() {
		return userAge;
	}

	public int getUserHeight() {
		return userHeight;
	}

	public int getUserId() {
		return userId;
	}

	@Deprecated
	public int getVisceraFat() {
		return visceraFat;
	}

	public int getVisfat() {
		return this.visceralFat_mini;
	}

	public float getWater() {
		return water;
	}

	public float getWeight() {
		return weight;
	}

	public long getWeightId() {
		return weightId;
	}

	public boolean isSyncCloud() {
		return isSyncCloud;
	}

	public boolean ismatchError() {
		return ismatchError;
	}

	/**
	 * Synchronized on this so parsing into one object runs one thread at a time. With org.json opt
	 * getters an absent int or long key gives 0 and an absent string key gives "", while optDouble
	 * without a fallback gives NaN, so a missing weight becomes NaN; only skeletalMuscle passes an
	 * explicit 0 fallback. dataSource is not read here.
	 */
	protected void parseJson(org.json.JSONObject data) {
		synchronized (this) {
			if (data == null) {
				return;
			}
			// The JSON key id feeds weightId, not the local database id.
			this.weightId = data.optLong("id");
			this.userId = data.optInt("userId");
			this.deviceNo = data.optString("deviceNo");
			this.deviceName = data.optString("deviceName");
			this.macNo = data.optString("macNo");
			this.deviceUUID = data.optString("deviceUUID");

			this.weight = (float) data.optDouble("weight");
			this.resistance = data.optInt("resistance");
			this.bmi = (float) data.optDouble("bmi");
			this.bmr = (float) data.optDouble("bmr");
			this.fat = (float) data.optDouble("fat");
			this.bone = (float) data.optDouble("bone");
			this.muscle = (float) data.optDouble("muscle");
			this.visceraFat = data.optInt("visceraFat");
			this.water = (float) data.optDouble("water");
			this.kcal = data.optInt("kcal");
			this.somaAge = data.optInt("somaAge");
			this.protein = (float) data.optDouble("protein");
			LogManager.getInstance().debug("WeightInfo", "createTime = " + data.optString("createTime"));
			// Must stay ahead of the timeStamp line below, which reads this value.
			this.createTime = DateUtils2.parseDateTime(data.optString("createTime"));
			// The JSON keys deviceVer, visFat and syncTime differ from the field names.
			this.deviceVersion = data.optString("deviceVer");
			this.visceralFat_mini = data.optInt("visFat");
			// An absent syncTime is passed on as an empty string.
			this.syncCloudTime = DateUtils2.parseDateOrNull(data.optString("syncTime", ""));
			this.timeStamp= DateUtils2.toSeconds(createTime);
			this.skeletalMuscle = (float) data.optDouble("skeletalMuscle", 0);
			LogManager.getInstance().debug("WeightInfo", this.toString());
		}
	}

	public void setBmi(float bmi) {
		this.bmi = bmi;
	}

	public void setBmr(float bmr) {
		this.bmr = bmr;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDataSource(short dataSource) {
		this.dataSource = dataSource;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsmatchError(boolean ismatchError) {
		this.ismatchError = ismatchError;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
	}

	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public void setProtein(float protein) {
		this.protein = protein;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }
	public void setSomaAge(int somaAge) {
		this.somaAge = somaAge;
	}

	public void setSyncCloud(boolean isSyncCloud) {
		this.isSyncCloud = isSyncCloud;
	}

	public void setSyncCloudTime(Date syncCloudTime) {
		this.syncCloudTime = syncCloudTime;
	}

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserId(int userId) {
		this.userId = userId;
	}

	@Deprecated
	public void setVisceraFat(int visceraFat) {
		this.visceraFat = visceraFat;
	}

	public void setVisfat(int visfat) {
		this.visceralFat_mini = visfat;
	}

	public void setWater(float water) {
		this.water = water;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setWeightId(long weightId) {
		this.weightId = weightId;
	}

	/**
	 * Builds the upload parameters as strings. ConcurrentHashMap rejects null values with
	 * NullPointerException, so macNo, deviceUUID and deviceVersion must be non-null here;
	 * parseJson's optString gives "" for absent keys, which meets this.
	 */
	public ConcurrentHashMap<String, String> toHttpParamsV1() {

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		// deviceNo is left out when empty, while deviceName falls back to a fixed name.
		if (StringUtils.isNotEmpty(this.deviceNo)) {
			params.put("deviceNo", this.deviceNo);
		}
		if (StringUtils.isNotEmpty(this.deviceName)) {
			params.put("deviceName", this.deviceName);
		} else {
			params.put("deviceName", "FENVATIA-UNKOWN");
		}
		params.put("macNo", this.macNo);
		params.put("deviceUUID", this.deviceUUID);
		params.put("weight", String.valueOf(this.weight));
		params.put("resistance", String.valueOf(this.resistance));
		// Raw fields, not the rounding getters, so fat and bmr go out unrounded.
		params.put("fat", String.valueOf(this.fat));
		params.put("bmi", String.valueOf(this.bmi));
		params.put("bmr", String.valueOf(this.bmr));
		params.put("bone", String.valueOf(this.bone));
		params.put("muscle", String.valueOf(this.muscle));
		// Both visceral-fat values are sent, under visceraFat and visFat.
		params.put("visceraFat", String.valueOf(this.visceraFat));
		params.put("water", String.valueOf(this.water));
		params.put("kcal", String.valueOf(this.kcal));
		params.put("somaAge", String.valueOf(this.somaAge));
		params.put("createTime", DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_TIME_STR));
		CommonUtils.generateTimeId();
		// dataSource goes out under the key dataType.
		params.put("dataType", String.valueOf(dataSource));
		params.put("deviceVer", deviceVersion);
		params.put("protein", String.valueOf(protein));
		params.put("visFat", String.valueOf(visceralFat_mini));
		params.put("timeStamp", String.valueOf(timeStamp));
		// Reads the field directly, so a value that getSkeletalMuscle would compute is sent as 0
		// unless the getter ran first.
		params.put("skeletalMuscle", String.valueOf(skeletalMuscle));
		params.put("versionCode", "4");
		params.put("regionId", "0");
		// Height and age are looked up from the account of this record's userId on every call; a
		// missing user sends "".
		params.put("heightAndAge", getHeightAndAge(this.userId));
		params.put("serialNumber", getSerialNumberByMac(macNo));
		LogManager.getInstance().debug("BLE", "PARAMS:" + params);
		return params;
	}

	/**
	 * Also written to the debug log at the end of parseJson.
	 */
	@Override
	public String toString() {
		return "WeightInfo [id=" + id + ", weightId=" + weightId + ", userId=" + userId + ", deviceNo=" + deviceNo
				+ ", deviceName=" + deviceName + ", deviceUUID=" + deviceUUID + ", macNo=" + macNo + ", weight="
				+ weight + ", resistance=" + resistance + ", bmi=" + bmi + ", bmr=" + bmr + ", fat=" + fat + ", bone="
				+ bone + ", muscle=" + muscle + ", visceraFat=" + visceraFat + ", water=" + water + ", kcal=" + kcal
				+ ", somaAge=" + somaAge + ", createTime=" + createTime + ", isSyncCloud=" + isSyncCloud
				+ ", syncCloudTime=" + syncCloudTime + ", visfat=" + this.visceralFat_mini+ ",protein="+protein
                + ",timeStamp="+timeStamp+",skeletalMuscle"+skeletalMuscle+"]";
	}
}
