/*
 * Holds one person's account, family link, premium status and body profile as an ORMLite row in
 * table "table_03", with each column named by one of the c-xx constants. Every instance field is a
 * column except mUserType, brief, vipExpireDate, photoBytes and age, which live only in memory and
 * in Java serialization. getAge derives the age from the birthday date number and caches it in the
 * age field; getBleUserbase and toString read that field without recomputing it, so a fresh value
 * needs getAge, isBaby or setAge to run first. compareTo returns 0 only when userId, user name and
 * a fixed set of profile fields match, using isTwoStringEqual for nullable strings, and 1
 * otherwise.
 */
package com.fenvatia.scaleen.logic.bean;

import androidx.annotation.NonNull;

import app.ble.user.BleUserBase;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.utils.common.StringUtil;

import com.fenvatia.utils.log.LogManager;

import java.io.Serializable;

/**
 * 表人员信息
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "table_03")
public class UserBase implements Serializable, Cloneable, Comparable<UserBase> {
    /**
     * Values for mUserType, read and written through getUserType and setUserType; nothing in this
     * class branches on them.
     */
    public static final int USER_TYPE_BRACELET = 1; // 终端用户为手环
    public static final int USER_TYPE_SCALE = 3; // 终端用户为体脂秤
    public static final int USER_TYPE_SCALE_MODEL = -2; // 手机添加体脂秤
    public static final int USER_TYPE_BAND_MODEL = -3;// 手机添加手环
    public static final int USER_TYPE_MORE = -1; // 手机多模式
    public static final int USER_STATUS_DELECT = 3;
    /**
     * Not a database column, so a row loaded from the table always comes back as 0, which matches
     * none of the type constants above.
     */
    private int mUserType = 0;

    /**
     * ORMLite uses these strings as the actual column names, so changing one renames the column
     * and rows stored under the old name are no longer mapped to the field. The numbers do not
     * follow declaration order (height unit is c-30, index image c-31), so a new column needs a
     * value not already used here.
     */
    public static final String C_ID = "c-01";
    public static final String C_USER_ID = "c-02";
    // 社区id
    public static final String C_BBSI = "c-03";
    public static final String C_USER_NAME = "c-04";
    public static final String C_PHONE_NO = "c-05";
    public static final String C_EMAIL = "c-06";
    public static final String C_WEIBO_NO = "c-07";
    public static final String C_WEIXIN_NO = "c-08";
    public static final String C_QQ_NO = "c-09";
    public static final String C_PASSWORD = "c-10";
    public static final String C_STATUS = "c-11";
    public static final String C_REGISTER_TYPE = "c-12";
    public static final String C_NICK_NAME = "c-13";
    public static final String C_REAL_NAME = "c-14";
    public static final String C_AVATAR_URL = "c-15";
    public static final String C_BIRTHDAY = "c-16";
    public static final String C_SEX = "c-17";
    public static final String C_UNIT = "c-18";
    public static final String C_HEIGHT = "c-19";
    public static final String C_HEIGHT_UNIT = "c-30";
    public static final String C_WAISTLINE = "c-20";
    public static final String C_BUST = "c-21"; // 胸围
    public static final String C_BASIS_FAT = "c-24"; // 第一次的体脂肪
    public static final String C_BASIS_WEIGHT = "c-23";
    public static final String C_FRIST_WEIGHT = "c-25"; // 第一次的体重
    public static final String C_IS_SYNC_BLE = "c-26"; // 是否同步到手环
    public static final String C_IS_SYNC_CLOUD = "c-27"; // 是否同步到云端
    public static final String C_PUID = "c-28"; // 家庭用户的主用户id
    public static final String C_RELEVANCENAME = "c-29"; // 家庭用户和主用户的关系
    public static final String C_EXITDEVICE = "c-32"; // 是否存在设备
    public static final String C_FAMILY_USE_NUM = "c-33"; // 家庭中使用用户数量
    public static final String C_BODYTYPE = "c-34";
    public static final String C_DESCRIPTION = "c-35"; // 个性签名
    public static final String C_PREMIUMEMAIL = "c-36"; // 会员邮箱
    public static final String C_PREMIUMSTATUS = "c-37"; // 会员状态
    public static final String C_PREMIUMBILLTYPE = "c-38"; // 会员支付方式
    public static final String C_PREMIUMORDERNO = "c-40"; // 会员订单号
    public static final String C_PREMIUMTYPEDESC = "c-39"; // 会员类型描述
    public static final String C_PREMIUMGOODSSKUID = "c-41"; // 产品编码
    public static final String C_PREMIUMGOODSSECRETKEY = "c-42"; // 产品秘钥
    public static final String C_INDEXIMAGEURL = "c-31"; // 首页连接地址
    public static final String C_ACCESS_TOKEN = "c-43"; // 用户API接口的凭证
    public static final String C_REFRESH_TOKEN = "c-44"; // 用于刷新API接口的凭证
    public static final String C_RANDOM_KEY = "c-45"; // 随机key
    public static final String C_LOGIN_TOKEN = "c-46"; // 登录凭证

    /**
     * The database assigns this key on insert, so an object built in code carries 0 until it has
     * been created in the table.
     */
    @DatabaseField(generatedId = true, columnName = C_ID)
    private int id;
    /**
     * compareTo checks this first; a different userId gives 1 before any other field is looked at.
     */
    @DatabaseField(columnName = C_USER_ID, defaultValue = "0")
    private int userId;
    @DatabaseField(columnName = C_BBSI, defaultValue = "0")
    private int bbsId;// 社区id
    @DatabaseField(columnName = C_USER_NAME, width = 50)
    private String userName;
    @DatabaseField(columnName = C_PHONE_NO, width = 50)
    private String phoneNo;
    @DatabaseField(columnName = C_EMAIL)
    private String eMail;
    @DatabaseField(columnName = C_WEIBO_NO)
    private String weiBoNo;
    @DatabaseField(columnName = C_WEIXIN_NO)
    private String weiXinNo;
    @DatabaseField(columnName = C_QQ_NO)
    private String qqNo;
    @DatabaseField(columnName = C_PASSWORD)
    private String password;
    /**
     * One of the fields compareTo requires to match for a result of 0.
     */
    @DatabaseField(columnName = C_STATUS)
    private short status;
    /**
     * 家庭用户的数量
     */
    @DatabaseField(columnName = C_FAMILY_USE_NUM)
    private int familyUseNum;
    /**
     * The column default is 1, but a Java object starts at 0 because the field has no initializer.
     */
    @DatabaseField(columnName = C_REGISTER_TYPE, defaultValue = "1")
    private short registerType;
    @DatabaseField(columnName = C_NICK_NAME)
    private String nickName = "";
    @DatabaseField(columnName = C_REAL_NAME)
    private String realName;
    @DatabaseField(columnName = C_AVATAR_URL)
    private String avatarUrl;
    private String brief;
    /**
     * The Java default of 0 and the column default differ. With 0 the range test in getAge fails
     * (0 is never above the current date number minus 1100000), so age is left unchanged.
     */
    @DatabaseField(columnName = C_BIRTHDAY, canBeNull = false, defaultValue = "19900000")
    private int birthday = 0;

    /**
     * Copied into BleUserBase by getBleUserbase and compared in compareTo.
     */
    @DatabaseField(columnName = C_SEX, canBeNull = false, defaultValue = "1")
    private short sex = 1;

    @DatabaseField(columnName = C_UNIT, canBeNull = false, defaultValue = "1")
    private short unit = 1;

    /**
     * A new object carries 0, while the table definition carries 170 as the column default.
     */
    @DatabaseField(columnName = C_HEIGHT, canBeNull = false, defaultValue = "170")
    private int height = 0;

    /**
     * 身高单位
     */
    @DatabaseField(columnName = C_HEIGHT_UNIT, canBeNull = false, defaultValue = "1")
    private int heightUnit = 1;

    /**
     * The Java initializer is 85 but the column default is 80, so the value depends on whether the
     * object was built in code or the column default applied.
     */
    @DatabaseField(columnName = C_WAISTLINE, defaultValue = "80")
    private short waistLine = 85;

    @DatabaseField(columnName = C_BUST, defaultValue = "90")
    private short bust = 90; // 默认90

    /**
     * These three floats are compared with == in compareTo, so 60.0 and 60.00001 count as
     * different.
     */
    @DatabaseField(columnName = C_BASIS_FAT, defaultValue = "0.0")
    private float firstFat = 0;

    @DatabaseField(columnName = C_BASIS_WEIGHT, defaultValue = "0.0")
    private float basisWeight = 0;

    @DatabaseField(columnName = C_FRIST_WEIGHT, defaultValue = "0.0")
    private float firstWeight = 0; // 最开始第一次体重

    /**
     * getBleUserbase copies this flag; neither sync flag takes part in compareTo or toString.
     */
    @DatabaseField(columnName = C_IS_SYNC_BLE)
    private boolean isSyncBle = false;// 是否同步到手环

    @DatabaseField(columnName = C_IS_SYNC_CLOUD)
    private boolean isSyncCloud = false;// 是否同步到云端

    /**
     * 家庭用户的主用户id 默认主用户id为0
     */
    @DatabaseField(columnName = C_PUID)
    private int PUId = 0;

    /**
     * 家庭用户和主用户的关系 默认为0
     */
    @DatabaseField(columnName = C_RELEVANCENAME)
    private short relevanceName = 0;

    /**
     * 是否存在设备(体脂称)
     */
    @DatabaseField(columnName = C_EXITDEVICE, canBeNull = false)
    private short exitDevice = 0;

    /**
     * -1 is both the Java and column default; getBleUserbase copies it, compareTo does not compare
     * it.
     */
    @DatabaseField(columnName = C_BODYTYPE, defaultValue = "-1")
    private short bodyType = -1;

    /**
     * 个性签名
     */
    @DatabaseField(columnName = C_DESCRIPTION)
    private String description;

    /**
     * 会员邮箱
     */
    @DatabaseField(columnName = C_PREMIUMEMAIL)
    private String premiumEmail;

    /**
     * 会员状态
     */
    @DatabaseField(columnName = C_PREMIUMSTATUS, defaultValue = "-1")
    private int premiumStatus = -1;

    /**
     * 支付类型
     */
    @DatabaseField(columnName = C_PREMIUMBILLTYPE, defaultValue = "0")
    private int premiumBillType = -1;

    /**
     * 订单号
     */
    @DatabaseField(columnName = C_PREMIUMORDERNO)
    private String premiumOrderNo;

    /**
     * 会员类型名称
     */
    @DatabaseField(columnName = C_PREMIUMTYPEDESC)
    private String premiumTypeDesc;

    /**
     * 产品id
     */
    @DatabaseField(columnName = C_PREMIUMGOODSSKUID)
    private String premiumGoodsSkuId;

    /**
     * 产品秘钥
     */
    @DatabaseField(columnName = C_PREMIUMGOODSSECRETKEY)
    private String premiumGoodsSecretKey;

    /**
     * Not a column, so it is set only through setVipExpireDate and lost when the row is reloaded.
     */
    private String vipExpireDate;

    /**
     * 首页链接
     */
    @DatabaseField(columnName = C_INDEXIMAGEURL)
    private String indexImgUrl;
    /**
     * 用于API接口的凭证
     */
    @JSONField(name = "accessToken")
    @DatabaseField(columnName = C_ACCESS_TOKEN)
    private String accessToken;

    /**
     * 用于刷新API凭证的密钥
     */
    @JSONField(name = "refreshToken")
    @DatabaseField(columnName = C_REFRESH_TOKEN)
    private String refreshToken;

    /**
     * 随机字符串
     */
    @DatabaseField(columnName = C_RANDOM_KEY)
    private String randomKey;

    @DatabaseField(columnName = C_LOGIN_TOKEN)
    private String loginToken;

    /**
     * 身份类型
     */
    public static final short NORMALPERSON = 0;// 普通用户
    public static final short FITNESSPERSON = 1;// 健身专业人员

    /**
     * Not persisted; clone copies the array reference, so the original and the clone share one
     * byte array.
     */
    private byte[] photoBytes;
    // 用户年龄(根据生日算出年龄)
    private int age = 0;

    /**
     * Changes only the in-memory count; the row keeps its old value until the object is saved
     * again.
     */
    public void addFamilyUseNum() {
        familyUseNum++;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: primitives are duplicated, while Strings and
        // photoBytes are shared references.
        return super.clone();
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 根据生日和当前日期计算年龄，最小为1
     */
    public int getAge() {
        // The age is recomputed only for a birthday above the current date number minus 1100000;
        // if both use the same yyyyMMdd form, that cut-off lies 110 years back, e.g. 20240615 -
        // 1100000 = 19140615. Outside the range the cached age is returned unchanged.
        if (birthday > DateUtils2.getCurrentDateNum() - 1100000) {
            // Starts from the plain year difference, which is one too many until this year's
            // birthday has passed.
            age = DateUtils2.getCurrentYearNum()
                    - DateUtils2.getYear(DateUtils2.parseDateWithFormat(String.valueOf(birthday),
                                    EnumDateFormatter.DATE_NUM));
            // Months are compared first, then days within the birth month. Born 19900620 and
            // checked on 20240615, this gives 33, because the birthday has not come yet.
            int birthMonth = DateUtils2.getMonthOfYear(DateUtils2.parseDateWithFormat(
                            String.valueOf(birthday),
                            EnumDateFormatter.DATE_NUM));
            int nowMonth = DateUtils2.getMonthOfYear(DateUtils2.getNow());
            // On the birthday itself the days are equal, so no decrement happens and the new age
            // already counts.
            if (nowMonth < birthMonth || (nowMonth == birthMonth
                    && DateUtils2.getCurrentDateNum() % 100 < birthday % 100)) {
                age--;
            }
            // A birthday earlier this year in a date still to come, or any result below 1, is
            // raised to 1; born 20240301 and checked 20240615 gives 0 years, returned as 1.
            if (age < 1) {
                age = 1;
            }
        }
        // Also stores the result in the age field, which getBleUserbase and toString then read.
        return age;
    }

    /**
     * @return the avatarUrl
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /** The line the user wrote about themselves for their community page (not stored locally). */
    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public float getBasisWeight() {
        return basisWeight;
    }

    /**
     * @return the bbsId
     */
    public int getBbsId() {
        return bbsId;
    }

    /**
     * @return the birthday
     */
    public int getBirthday() {
        return birthday;
    }

    /**
     * Builds a new BleUserBase from ten profile fields. It reads the cached age field rather than
     * calling getAge, so the age sent is whatever was last computed or set.
     */
    public BleUserBase getBleUserbase() {
        BleUserBase bleUserbase = new BleUserBase();
        bleUserbase.setAge(age);
        bleUserbase.setUnit(unit);
        bleUserbase.setUserId(userId);
        bleUserbase.setBasisWeight(basisWeight);
        bleUserbase.setBust(bust);
        bleUserbase.setSex(sex);
        bleUserbase.setWaistLine(waistLine);
        bleUserbase.setSyncBle(isSyncBle);
        bleUserbase.setHeight(height);
        bleUserbase.setBodyType(bodyType);
        // Logs the whole built object at debug level after all setters have run.
        LogManager.getInstance().debug("ariel", "getBleUserbase:" + bleUserbase);
        return bleUserbase;
    }

    /**
     * @return the bodyType
     */
    public short getBodyType() {
        return bodyType;
    }

    /**
     * 胸围
     * 
     * @return
     */
    public short getBust() {
        return bust;
    }

    public String getDescription() {
        return description;
    }

    public short getExitDevice() {
        return exitDevice;
    }

    public int getFamilyUseNum() {
        return familyUseNum;
    }

    /**
     * 第一次体脂肪
     * 
     * @return
     */
    public float getFirstFat() {
        return firstFat;
    }

    /**
     * 第一次体重
     * 
     * @return
     */
    public float getFirstWeight() {
        return firstWeight;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public int getId() {
        return id;
    }

    public String getIndexImgUrl() {
        return indexImgUrl;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    public int getPUId() {
        return PUId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the phoneNo
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    public byte[] getPhotoBytes() {
        return photoBytes;
    }

    public int getPremiumBillType() {
        return premiumBillType;
    }

    public String getPremiumEmail() {
        return premiumEmail;
    }

    /**
     * 获取产品秘钥
     * 
     * @return key
     */
    public String getPremiumGoodsSecretKey() {
        return premiumGoodsSecretKey;
    }

    public String getPremiumOrderNo() {
        return premiumOrderNo;
    }

    /**
     * 获取会员状态
     * 
     * @return
     */
    public int getPremiumStatus() {
        return premiumStatus;
    }

    public String getPremiumTypeDesc() {
        return premiumTypeDesc;
    }

    public String getQqNo() {
        return qqNo;
    }

    /**
     * @return the randomKey
     */
    public String getRandomKey() {
        return randomKey;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * @return the registerType
     */
    public short getRegisterType() {
        return registerType;
    }

    public short getRelevanceName() {
        return relevanceName;
    }

    public short getSex() {
        return sex;
    }

    public short getStatus() {
        return status;
    }

    public short getUnit() {
        return unit;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return mUserType;
    }

    public short getWaistLine() {
        return waistLine;
    }

    public String getWeiBoNo() {
        return weiBoNo;
    }

    public String getWeiXinNo() {
        return weiXinNo;
    }

    /**
     * Reads premiumGoodsSkuId despite the different spelling; setcPremiumgoodsskuid is its setter.
     */
    public String getcPremiumgoodsskuid() {
        return premiumGoodsSkuId;
    }

    public String geteMail() {
        return eMail;
    }

    /**
     * 7岁及以下的用户视为宝宝
     * 
     * @return
     */
    public boolean isBaby() {
        // Calls getAge, so this also refreshes the cached age. When the birthday is outside
        // getAge's range the stored age is used, and an untouched age of 0 counts as a baby.
        return getAge() <= 7;
    }

    /**
     * A PUId of 0 marks the main account; any other value links this person to a main user with
     * that id.
     */
    public boolean isMainUser() {
        return PUId == 0;
    }

    /**
     * 是否同步到手环
     * 
     * @return the isSyncBle
     */
    public boolean isSyncBle() {
        return isSyncBle;
    }

    /**
     * @return the isSyncCloud
     */
    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    /**
     * @param str1
     * @param str2
     * @return true:相等或都为空,false:不相等
     */
    public boolean isTwoStringEqual(String str1, String str2) {
        // str1 non-null: result is str1.equals(str2), so a null str2 gives false. str1 null: true
        // only when str2 is also null. "a" vs "a" gives true, null vs "" gives false.
        boolean isequal = true;
        if (str1 != null) {
            if (str1.equals(str2)) {
                return isequal;
            } else {
                return false;
            }
        }
        if (str1 == null) {
            if (str2 == null) {
                return isequal;
            } else {
                return false;
            }
        }
        return false;
    }

    public void setAccessToken(String accessToken) {
        // Only the method name is logged, not the token value.
        LogManager.getInstance().debug("ariel", "setAccessToken");
        this.accessToken = accessToken;
    }

    /**
     * A later getAge call replaces this value whenever the birthday passes its range test.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * @param avatarUrl
     *            the avatarUrl to set
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBasisWeight(float basisWeight) {
        this.basisWeight = basisWeight;
    }

    /**
     * @param bbsId
     *            the bbsId to set
     */
    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    /**
     * @param birthday
     *            the birthday to set
     */
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setBodyType(short bodyType) {
        this.bodyType = bodyType;
    }

    /**
     * 胸围
     * 
     * @param bust
     *            胸围
     */
    public void setBust(short bust) {
        this.bust = bust;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExitDevice(short exitDevice) {
        this.exitDevice = exitDevice;
    }

    public void setFamilyUseNum(int familyUseNum) {
        this.familyUseNum = familyUseNum;
    }

    /**
     * 第一次体脂肪
     * 
     * @param firstFat
     */
    public void setFirstFat(float firstFat) {
        this.firstFat = firstFat;
    }

    /**
     * 第一次体重
     * 
     * @param firstWeight
     */
    public void setFirstWeight(float firstWeight) {
        this.firstWeight = firstWeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexImgUrl(String indexImgUrl) {
        this.indexImgUrl = indexImgUrl;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 家庭用户的主用户id
     * 
     * @param puId
     */
    public void setPUId(int puId) {
        this.PUId = puId;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param phoneNo
     *            the phoneNo to set
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPhotoBytes(byte[] photoBytes) {
        this.photoBytes = photoBytes;
    }

    public void setPremiumBillType(int premiumBillType) {
        this.premiumBillType = premiumBillType;
    }

    public void setPremiumEmail(String premiumEmail) {
        this.premiumEmail = premiumEmail;
    }

    /**
     * 设置产品秘钥
     * 
     * @param key
     */
    public void setPremiumGoodsSecretKey(String key) {
        this.premiumGoodsSecretKey = key;
    }

    public void setPremiumOrderNo(String premiumOrderNo) {
        this.premiumOrderNo = premiumOrderNo;
    }

    /**
     * 设置会员状态
     * 
     * @param premiumStatus
     */
    public void setPremiumStatus(int premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    /** The time of payment of the premium plan a purchase bought (not stored). */
    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    /**
     * @param randomKey
     *            the randomKey to set
     */
    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    /**
     * @param realName
     *            the realName to set
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * @param registerType
     *            the registerType to set
     */
    public void setRegisterType(short registerType) {
        this.registerType = registerType;
    }

    public void setRelevanceName(short relevanceName) {
        this.relevanceName = relevanceName;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public void setSyncBle(boolean isSyncBle) {
        this.isSyncBle = isSyncBle;
    }

    /**
     * @param isSyncCloud
     *            the isSyncCloud to set
     */
    public void setSyncCloud(boolean isSyncCloud) {
        this.isSyncCloud = isSyncCloud;
    }

    public void setUnit(short unit) {
        this.unit = unit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        mUserType = userType;
    }

    public void setWaistLine(short waistLine) {
        this.waistLine = waistLine;
    }

    public void setWeiBoNo(String weiBoNo) {
        this.weiBoNo = weiBoNo;
    }

    public void setWeiXinNo(String weiXinNo) {
        this.weiXinNo = weiXinNo;
    }

    /**
     * 会员类型描述
     * 
     * @param typedesc
     */
    public void setcPremiumTypedesc(String typedesc) {
        // Writes premiumTypeDesc, which getPremiumTypeDesc reads.
        this.premiumTypeDesc = typedesc;
    }

    public void setcPremiumgoodsskuid(String premiumGoodsSkuId) {
        this.premiumGoodsSkuId = premiumGoodsSkuId;
    }

    /**
     * @param eMail
     *            the eMail to set
     */
    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    @Override
    public String toString() {
        // Prints the cached age field, not getAge. Fields left out: familyUseNum, heightUnit, both
        // sync flags, mUserType, brief, photoBytes, vipExpireDate, premiumGoodsSecretKey,
        // refreshToken, randomKey and loginToken.
        return "UserBase [id=" + id + ", userId=" + userId + ", bbsId=" + bbsId
                + ", userName=" + userName + ", phoneNo=" + phoneNo
                + ", eMail=" + eMail + ", weiBoNo=" + weiBoNo + ", weiXinNo="
                + weiXinNo + ", qqNo=" + qqNo + ", password=" + password
                + ", status=" + status + ", registerType=" + registerType
                + ", nickName=" + nickName + ", realName=" + realName
                + ", avatarUrl=" + avatarUrl + ", birthday=" + birthday
                + ", sex=" + sex + ", unit=" + unit + ", height=" + height
                + ", waistLine=" + waistLine + ", bust=" + bust
                + ",   basisWeight=" + basisWeight + ", firstFat=" + firstFat
                + ", fristWeight=" + firstWeight + ",relevanceName="
                + relevanceName + ", age=" + age + ", puid=" + PUId
                + ", description=" + description + ", indexImgUrl="
                + indexImgUrl + ", exitDevice=" + exitDevice + ", bodyType="
                + bodyType + ", premiumEmail=" + premiumEmail
                + ", premiumStatus=" + premiumStatus + ", premiumBillType="
                + premiumBillType + ", premiumOrderNo=" + premiumOrderNo
                + ", premiumTypeDesc=" + premiumTypeDesc
                + ", premiumGoodsSkuId=" + premiumGoodsSkuId + ", accessToken="
                + accessToken + "]";
    }

    @Override
    public int compareTo(@NonNull UserBase another) {
        // The result is only ever 0 or 1, never negative; 0 means the two objects hold the same
        // values in the fields checked below.
        if (userId == another.getUserId()) {
            // The two empty branches mean the names match (both empty, or equal) and fall through
            // to the field check; any other combination returns 1 at once.
            if (StringUtil.isEmpty(userName) && StringUtil.isEmpty(another.getUserName())) {

            } else if (userName != null && userName.equals(another.getUserName())) {

            } else {
                return 1;
            }

            // Fields not checked here, such as phoneNo, password, tokens, premium fields,
            // bodyType, heightUnit, nickName, bbsId and the sync flags, can differ without
            // changing the result; a new field that should count must be added to this chain.
            if (status == another.getStatus()
                    && registerType == another.getRegisterType()
                    && birthday == another.getBirthday() && sex == another.getSex()
                    && unit == another.getUnit()
                    && height == another.getHeight()
                    && waistLine == another.getWaistLine()
                    && bust == another.getBust()
                    && firstFat == another.getFirstFat()
                    && basisWeight == another.getBasisWeight()
                    && firstWeight == another.getFirstWeight()
                    && PUId == another.getPUId()
                    && familyUseNum == another.getFamilyUseNum()
                    && relevanceName == another.getRelevanceName()
                    && exitDevice == another.getExitDevice()
                    && isTwoStringEqual(realName, another.getRealName())
                    && isTwoStringEqual(avatarUrl, another.getAvatarUrl())
                    && isTwoStringEqual(description,
                            another.getDescription())
                    && isTwoStringEqual(indexImgUrl,
                            another.getIndexImgUrl())
                    && isTwoStringEqual(eMail, another.geteMail())) {

                return 0;
            }
        }
        // Reached when userId differs or any checked field differs.
        return 1;
    }
}
