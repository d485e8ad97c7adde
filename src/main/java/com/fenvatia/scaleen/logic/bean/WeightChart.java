/*
 * Persists one body-composition measurement per row of table_12 through ORMLite annotations, with
 * every column named by a CN_ constant. Records are built in one of three ways: from a WeightInfo,
 * from a full list of measurement values, or from already-stored date parts. The first two
 * constructors derive dateNum, year, quarter, month, weekday and day from createTime and stamp
 * syncTime with the current time, and toWeightInfo copies the measurement fields back out. The
 * numYear…numDay setters and setSyncTime read createTime, so createTime has to be set before them.
 * getSkeletalMuscle may fill a missing skeletal-muscle value on first read, using a WeightInfo
 * lookup and FormulaJNI with the current user's profile, and compareTo orders records by dateNum.
 */
package com.fenvatia.scaleen.logic.bean;

import ble.scale.ScaleBle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.logic.config.FormulaJNI;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Column names in table_12 are short codes unrelated to the Java field names, so queries elsewhere
 * must use the CN_ constants below rather than field names.
 */
@DatabaseTable(tableName = "table_12")
public class WeightChart implements Serializable,Comparable<WeightChart>{

    /**
     * Fixed serial version so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 6517634294595335400L;
    public static final String CN_WEIGHT_ID = "c_00";
    public static final String CN_USER_ID = "c_01";
    public static final String CN_WCHART_ID = "c_02";
    public static final String CN_WEIGHT_INFO_ID = "c_03";
    public static final String CN_WEIGHT = "c_04";
    public static final String CN_INDEX = "c_05";
    public static final String CN_FAT = "c_06";

    public static final String CN_BMI = "c_07";
    public static final String CN_NUMYEAR = "c_08";
    public static final String CN_NUMQUARTE = "c_09";
    public static final String CN_NUMMONTH = "c_10";
    public static final String CN_NUMWEEK = "c_11";
    public static final String CN_NUMDAY = "c_12";
    public static final String CN_DATENUM = "c_13";

    public static final String CN_CREATETIME = "c_14";
    public static final String CN_SYNCTIME = "c_15";
    public static final String CN_DELETE = "c_16";
    public static final String CN_SYNC_CLOUD = "c_17";
    public static final String CN_RESISTANCE = "c_18";
    public static final String CN_BMR = "c_19";
    public static final String CN_BONE = "c_20";
    public static final String CN_MUSCLE = "c_21";
    public static final String CN_VISCERAFAT = "c_22";
    public static final String CN_WATER = "c_23";
    public static final String CN_KCAL = "c_24";
    public static final String CN_SOMA_AGE = "c_25";
    public static final String CN_SYNC_TYPE = "c_26";

    public static final String CN_DATA_SOURCE = "c_27";
    public static final String CN_DEVICE_VERSION = "c_28";
    public static final String CN_PROTEIN = "c_29";
    /**
     * c_22 (visceraFat, with deprecated accessors) and c_30 (visFat) are two separate columns; the
     * WeightInfo constructor and toWeightInfo copy each independently, and the value-list
     * constructor sets only visceraFat.
     */
    public static final String CN_VISCERALFAT = "c_30";
    public static final String CN_TIMESTAMP = "c_31";
    public static final String CN_SKELETALMUSCLE = "c_32";
    public static final String CN_USER_HEIGHT = "c_33";
    public static final String CN_USER_AGE = "c_34";

    public static final String CN_ID = "id";

    /**
     * Boxed so an unsaved record holds a null id; with generatedId ORMLite assigns the key when
     * the row is created.
     */
    @DatabaseField(columnName = CN_ID, generatedId = true)
    private Long id;// 主键

    /**
     * The WeightInfo constructor sets weightId, wChartId and weightInfoId to 0, so links to other
     * records are only filled by the value-list constructor or by the setters.
     */
    @DatabaseField(columnName = CN_WEIGHT_ID, defaultValue = "0")
    private long weightId;
    @DatabaseField(columnName = CN_USER_ID, defaultValue = "0")
    private int userId;

    @DatabaseField(columnName = CN_WCHART_ID, defaultValue = "0")
    private long wChartId = 0;
    @DatabaseField(columnName = CN_WEIGHT_INFO_ID, defaultValue = "0")
    private long weightInfoId;



    /**
     * No constructor sets index; only setIndex changes it from 0.
     */
    @DatabaseField(columnName = CN_INDEX, defaultValue = "0.0")
    private float index = 0.0f;
    

    @DatabaseField(columnName = CN_WEIGHT, defaultValue = "0.0")
    private float weight = 0.0f; // 体重 kg
    
    @DatabaseField(columnName = CN_RESISTANCE, defaultValue = "0")
    private int resistance; // 阻抗
    @DatabaseField(columnName = CN_BMI, defaultValue = "0.0")
    private float bmi = 0.0f; // bmi指数
    
    @DatabaseField(columnName = CN_BMR, defaultValue = "0.0")
    private float bmr = 0.0f; // 基础代谢bmr
    
    @DatabaseField(columnName = CN_FAT, defaultValue = "0.0")
    private float fat = 0.0f; // 体脂率
    
    @DatabaseField(columnName = CN_BONE, defaultValue = "0.0")
    private float bone = 0.0f; // 骨量

    @DatabaseField(columnName = CN_MUSCLE, defaultValue = "0.0")
    private float muscle = 0.0f; // 肌肉率

    @DatabaseField(columnName = CN_VISCERAFAT, defaultValue = "0")
    private int visceraFat; // 内脏脂肪
    
    @DatabaseField(columnName = CN_WATER, defaultValue = "0.0")
    private float water = 0.0f; // 体水
    
    @DatabaseField(columnName = CN_KCAL, defaultValue = "0")
    private int kcal; // 热量 kcal

    @DatabaseField(columnName = CN_SOMA_AGE, defaultValue = "0")
    private int somaAge; // 身体年龄

    /**
     * numYear through dateNum are calendar parts of createTime kept as their own columns; the
     * first two constructors and the zero-fallback setters derive them, while the third
     * constructor takes them as given.
     */
    @DatabaseField(columnName = CN_NUMYEAR, defaultValue = "0")
    private int numYear = 0;
    
    @DatabaseField(columnName = CN_NUMQUARTE, defaultValue = "0")
    private short numQuarter = 0;
    
    @DatabaseField(columnName = CN_NUMMONTH, defaultValue = "0")
    private short numMonth = 0;
    
    @DatabaseField(columnName = CN_NUMWEEK, defaultValue = "0")
    private short numWeek = 0;
    
    @DatabaseField(columnName = CN_NUMDAY, defaultValue = "0")
    private short numDay = 0;
    
    @DatabaseField(columnName = CN_DATENUM, defaultValue = "0")
    private int dateNum = 0;

    @DatabaseField(columnName = CN_CREATETIME, format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime; // 创建时间
    
    /**
     * Starts at DateUtils2.getDefaultDate() rather than null; the first two constructors overwrite
     * it with the current time.
     */
    @DatabaseField(columnName = CN_SYNCTIME, format = "yyyy-MM-dd HH:mm:ss")
    private Date syncTime = DateUtils2.getDefaultDate(); // 最近的同步时间
    
    @DatabaseField(columnName = CN_DELETE, defaultValue = "0")
    private boolean deleted = false;

    @DatabaseField(columnName = CN_SYNC_CLOUD, defaultValue = "0")
    private boolean syncCloud = false; // 为true表示已同步到服务器
    
    @DatabaseField(columnName = CN_SYNC_TYPE, defaultValue = "0")
    private byte syncType = 0;
    
    @DatabaseField(columnName = CN_PROTEIN, defaultValue = "0.0")
    private float protein = 0.0f; // 蛋白质
    
    @DatabaseField(columnName = CN_VISCERALFAT, defaultValue = "0")
    private int visFat = 0; // 内脏脂肪
    
    /**
     * Copied as-is from WeightInfo in the first constructor, but computed with
     * DateUtils2.toSeconds(createTime) in the other two.
     */
    @DatabaseField(columnName = CN_TIMESTAMP, defaultValue = "0")
    private int timeStamp = 0; // 时间戳
    
    @DatabaseField(columnName = CN_SKELETALMUSCLE, defaultValue = "0.0")
    private float skeletalMuscle = 0.0f; //肌肉量
    
    /**
     * Protected rather than private like the other columns; getSkeletalMuscle reads the current
     * user's profile, not these stored values.
     */
    @DatabaseField(columnName = CN_USER_HEIGHT, defaultValue = "0")
    protected int userHeight = 0; // 测量当时的身高
    
    @DatabaseField(columnName = CN_USER_AGE, defaultValue = "0")
    protected int userAge = 0; // 记录产生时年龄
    
    /**
     * No constructor sets dataSource, so it stays 0 unless setDataSource is called.
     */
    @DatabaseField(columnName = CN_DATA_SOURCE, defaultValue = "0")
    private short dataSource; // 数据来源
    
    @DatabaseField(columnName = CN_DEVICE_VERSION, defaultValue = "")
    private String deviceVersion;
    
    
    /**
     * No-argument constructor that ORMLite needs to instantiate rows before filling their fields
     * from the table.
     */
    public WeightChart() {
        
    }

    /**
     * Copies the measurement from info and derives every date-part column from info's createTime.
     * The ids start at 0 and syncTime is set to now, while dataSource, syncCloud, deleted and
     * index keep their defaults.
     */
    public WeightChart(WeightInfo info) {
        this.userId = info.getUserId();
        this.wChartId = 0;
        this.weightInfoId = 0;
        this.weightId = 0;
        this.weight = info.getWeight();
        this.resistance = info.getResistance();
        this.bmi = info.getBmi();
        this.bmr = info.getBmr();
        this.fat = info.getFat();
        this.bone = info.getBone();
        this.muscle = info.getMuscle();
        this.visceraFat = info.getVisceraFat();
        this.water = info.getWater();
        this.kcal = info.getKcal();
        this.somaAge = info.getSomaAge();
        this.createTime = info.getCreateTime();
        this.dateNum = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_NUM);
        this.numYear = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_YEAR_NUM);
        this.numQuarter = DateUtils2.getQuarter(this.createTime);
        // formatDate returns the month and day as text, which Short.valueOf parses; it throws
        // NumberFormatException if that text is not a plain number.
        this.numMonth = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_MOTH_NUM));
        this.numWeek = DateUtils2.getWeekdayMondayBasedShort(this.createTime);
        this.numDay = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_DAY_NUM));
        // syncTime records the time of construction, not the measurement time held in createTime.
        this.syncTime = DateUtils2.getNow();
        this.deviceVersion = info.getDeviceVersion();
        this.protein = info.getProtein();
        this.visFat = info.getVisfat();
        this.timeStamp = info.getTimeStamp();
        this.skeletalMuscle = info.getSkeletalMuscle();
        this.userHeight = info.getUserHeight();
        this.userAge = info.getUserAge();
    }
    
    /**
     * Builds a record from explicit values. Unlike the WeightInfo constructor, it leaves protein
     * and visFat at 0 and computes timeStamp from createTime instead of taking it as an argument.
     */
    public WeightChart(int userId, long wChartId, long weightInfoId, long weightId, float weight, int resistance,
            float bmi,
            float bmr, float fat, float bone,
            float muscle, int visceraFat, float water, int kcal, int somaAge, Date createTime, String deviceVersion, float skeletalMuscle, int userHeight, int userAge) {
        this.userId = userId;
        this.wChartId = wChartId;
        this.weightInfoId = weightInfoId;
        this.weightId = weightId;
        this.weight = weight;
        this.resistance = resistance;
        this.bmi = bmi;
        this.bmr = bmr;
        this.fat = fat;
        this.bone = bone;
        this.muscle = muscle;
        this.visceraFat = visceraFat;
        this.water = water;
        this.kcal = kcal;
        this.somaAge = somaAge;
        this.createTime = createTime;
        this.dateNum = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_NUM);
        this.numYear = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_YEAR_NUM);
        this.numQuarter = DateUtils2.getQuarter(this.createTime);
        this.numMonth = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_MOTH_NUM));
        this.numWeek = DateUtils2.getWeekdayMondayBasedShort(this.createTime);
        this.numDay = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_DAY_NUM));
        this.syncTime = DateUtils2.getNow();
        this.deviceVersion = deviceVersion;
        this.timeStamp = DateUtils2.toSeconds(createTime);
        this.skeletalMuscle = skeletalMuscle;
        this.userHeight = userHeight;
        this.userAge = userAge;
    }
    
    /**
     * Restores a record from stored parts: id and the date columns are taken as given and nothing
     * checks that they agree with createTime. Fields not in the list, such as bmr, resistance,
     * userHeight and userAge, keep their defaults.
     */
    public WeightChart(long id, int userId, long weightId, float weight, float fat, float bmi, int numYear, short numQuarter,
            short numMonth, short numWeek, short numDay, int dateNum, Date createTime, Date syncTime, float skeletalMuscle) {
        this.id = id;
        this.deleted = false;
        this.userId = userId;
        this.weightId = weightId;
        this.weight = weight;
        this.fat = fat;
        this.bmi = bmi;
        this.numYear = numYear;
        this.numQuarter = numQuarter;
        this.numMonth = numMonth;
        this.numWeek = numWeek;
        this.numDay = numDay;
        this.dateNum = dateNum;
        this.createTime = createTime; 
        this.syncTime = syncTime;
        this.timeStamp = DateUtils2.toSeconds(createTime);
        this.skeletalMuscle = skeletalMuscle;
    }

    /**
     * Copies the measurement values, createTime and timeStamp into a new WeightInfo; ids, date
     * parts, sync fields and dataSource are not carried over. It reads the skeletalMuscle field
     * directly, so a value that getSkeletalMuscle would compute appears only if it was already
     * cached.
     */
    public WeightInfo toWeightInfo() {
        WeightInfo info = new WeightInfo();
        info.setUserId(this.userId);
        info.setWeight(this.weight);
        info.setBmi(this.bmi);
        info.setBmr(this.bmr);
        info.setResistance(this.resistance);
        info.setFat(this.fat);
        info.setBone(this.bone);
        info.setMuscle(this.muscle);
        info.setVisceraFat(this.visceraFat);
        info.setWater(this.water);
        info.setKcal(this.kcal);
        info.setSomaAge(this.somaAge);
        info.setCreateTime(this.createTime);
        info.setDeviceVersion(this.deviceVersion);
        info.setProtein(this.protein);
        info.setVisfat(this.visFat);
        info.setTimeStamp(this.timeStamp);
        info.setSkeletalMuscle(this.skeletalMuscle);
        info.setUserHeight(userHeight);
        info.setUserAge(userAge);
        return info;
    }
    
    public float getBmi() {
        return bmi;
    }

    /**
     * bmr is returned through DataConvertUtils.roundHalfUp with 2 as the precision argument, while
     * the field keeps its unrounded value; bmi, bone and most other floats are returned as stored.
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

    public int getDateNum() {
        return dateNum;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Rounded like getBmr, but toString and toWeightInfo still use the raw fat field.
     */
    public float getFat() {
        return DataConvertUtils.roundHalfUp(fat, 2);
    }

    /**
     * Unboxes the Long id, so it throws NullPointerException if called before the row is inserted
     * or setId has run.
     */
    public long getId() {
        return id;
    }

    public float getIndex() {
        return index;
    }

    public int getKcal() {
        return kcal;
    }

    public float getMuscle() {
        return muscle;
    }

    public short getNumDay() {
        return numDay;
    }

    public short getNumMonth() {
        return numMonth;
    }

    public short getNumQuarter() {
        return numQuarter;
    }

    public short getNumWeek() {
        return numWeek;
    }

    public int getNumYear() {
        return numYear;
    }

    public float getProtein() {
        return protein;
    }

    public int getResistance() {
        return resistance;
    }

    /**
     * Returns the stored value, or computes one when the field is exactly 0, fat is above 0 and a
     * current user profile is available. The computed value is written into the field, so later
     * calls return it without recomputing, but nothing here saves it to the database.
     */
    public float getSkeletalMuscle() {
        UserBase currentUserInfo = UserInfoManager.getInstance().getCurrentUserInfo();
        if (null != currentUserInfo) {
            if (skeletalMuscle == 0f && fat > 0) {
                // 测量时肌肉量没值，按公式计算肌肉量
                WeightInfo weightInfo = new WeightRecordQuery(MainApplication.mContext, 2,
                        new Object[] {getUserId(), getCreateTime()}).findSingle(WeightInfo.class);
                // The lookup above fetches the WeightInfo for this record's user and createTime,
                // and only its deviceName is used. That name sets isAdv, which picks the
                // device-family label passed to FormulaJNI; isAdv stays false when no row matches.
                boolean isAdv = false;
                if (weightInfo != null) {
                    isAdv = ScaleBle.isFenvatiaAdv(weightInfo.deviceName);
                }
                // Height, age, sex and body type come from the current user's profile, so the
                // result depends on which user is current when the getter first runs. Two of the
                // numeric arguments are passed as 0.
                float[] formTemValue = FormulaJNI.formValue(
                        currentUserInfo.getHeight(), currentUserInfo.getAge(), currentUserInfo.getSex(),
                        weight, 0.0f, fat,0, currentUserInfo.getBodyType(),
                        Locale.getDefault().getLanguage(), 
                        (isAdv ? "brdevices" : "devices"));
                // Element 7 of the returned array is taken as skeletal muscle, so the array needs
                // at least eight elements.
                skeletalMuscle = formTemValue[7];
            }
        }

        return skeletalMuscle;
    }

    public int getSomaAge() {
        return somaAge;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public byte getSyncType() {
        return syncType;
    }

    /**
     * 获取时间戳
     * @return
     */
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

    /**
     * 获取内脏脂肪
     * @return
     */
    @Deprecated
    public int getVisceraFat() {
        return visceraFat;
    }

    public int getVisfat() {
        return visFat;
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

    public long getWeightInfoId() {
        return weightInfoId;
    }

    public long getwChartId() {
        return wChartId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSyncCloud() {
        return syncCloud;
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

    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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

    public void setIndex(float index) {
        this.index = index;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    /**
     * An argument of 0 counts as unset: it is replaced by the day taken from createTime when
     * createTime is non-null, so call setCreateTime first. With no createTime, the 0 is stored.
     */
    public void setNumDay(short numDay) {
        if (numDay == 0 && null != createTime) {
            numDay = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_DAY_NUM));
        }
        this.numDay = numDay;
    }

    /**
     * Same zero fallback as setNumDay, here filling the month from createTime.
     */
    public void setNumMonth(short numMonth) {
        if (numMonth == 0 && null != createTime) {
            numMonth = Short.valueOf(DateUtils2.formatDate(this.createTime, EnumDateFormatter.DATE_MOTH_NUM));
        }
        this.numMonth = numMonth;
    }

    /**
     * Same zero fallback, filling the quarter from DateUtils2.getQuarter(createTime).
     */
    public void setNumQuarter(short numQuarter) {
        if (numQuarter == 0 && null != createTime) {
            numQuarter = DateUtils2.getQuarter(this.createTime);
        }
        this.numQuarter = numQuarter;
    }

    /**
     * Same zero fallback, filling the Monday-based weekday from createTime.
     */
    public void setNumWeek(short numWeek) {
        if (numWeek == 0 && null != createTime) {
            numWeek = DateUtils2.getWeekdayMondayBasedShort(this.createTime);
        }
        this.numWeek = numWeek;
    }

    /**
     * Same zero fallback, filling the year number from createTime.
     */
    public void setNumYear(int numYear) {
        if (numYear == 0 && null != createTime) {
            numYear = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_YEAR_NUM);
        }
        this.numYear = numYear;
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

    public void setSyncCloud(boolean syncCloud) {
        this.syncCloud = syncCloud;
    }

    /**
     * Besides syncTime, this recomputes dateNum from createTime, so createTime should be set
     * before this call for dateNum to match it.
     */
    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
        this.dateNum = DateUtils2.formatToInt(this.createTime, EnumDateFormatter.DATE_NUM);
    }

    public void setSyncType(byte syncType) {
        this.syncType = syncType;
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

    /**
     * 设置内脏脂肪值
     */
    @Deprecated
    public void setVisceraFat(int visceraFat) {
        this.visceraFat = visceraFat;
    }

    public void setVisfat(int visFat) {
        this.visFat = visFat;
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

    public void setWeightInfoId(long weightInfoId) {
        this.weightInfoId = weightInfoId;
    }

    public void setwChartId(long wChartId) {
        this.wChartId = wChartId;
    }

    /**
     * Prints raw field values rather than the rounded getters, and leaves out dataSource,
     * deviceVersion, userHeight and userAge.
     */
    @Override
    public String toString() {
        return "WeightChart [id=" + id + ", userId=" + userId + ", wChartId=" + wChartId + ", weightInfoId="
                + weightInfoId + ", weightId=" + weightId + ", index=" + index + ", weight=" + weight
                + ", resistance=" + resistance + ", bmi=" + bmi + ", bmr=" + bmr + ", fat=" + fat
                + ", bone=" + bone + ", muscle=" + muscle + ", visceraFat=" + visceraFat + ", water=" + water
                + ", kcal=" + kcal + ", somaAge=" + somaAge + ", numYear=" + numYear + ", numQuarter=" + numQuarter
                + ", numMonth=" + numMonth + ", numWeek=" + numWeek + ", numDay=" + numDay + ", dateNum=" + dateNum
                + ", createTime=" + createTime + ", syncTime=" + syncTime + ", deleted=" + deleted + ", syncCloud="
                + syncCloud + ", syncType=" + syncType + ", visFat=" + visFat + ", protein=" + protein 
                + ",timeStamp="+ timeStamp + ", skeletalMuscle" + skeletalMuscle + "]";
    }

    @Override
    public int compareTo(WeightChart weightChart) {
        // Orders records by dateNum ascending. Two records with the same dateNum compare as equal
        // whatever their createTime, so sorting keeps no order among them.
        return dateNum - weightChart.getDateNum();
    }
    
}
