/*
 * Holds one device record that ORMLite stores as a row of table_21, and that can be filled by
 * fastjson through the field annotations or by the org.json constructor, which also stamps a local
 * user id. Column names come from the C_* constants. The model and name constants drive the
 * classification helpers: getLocalId maps an exact product model to a small number, getType and
 * isSmartBand look for the band model inside productModel, and the isXxxDevices checks search the
 * uppercased deviceName. setDefault blanks descriptive strings while keeping identity fields,
 * clone makes a field copy, and compareTo orders records by MAC address.
 */
package com.fenvatia.scale.logic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Column names are opaque codes taken from the C_* constants below, so changing a constant's value
 * maps the field to a different column than existing tables hold.
 */
@DatabaseTable(tableName = "table_21")
public class YmDevicesBean implements Serializable, Cloneable, Comparable<YmDevicesBean> {
    /**
     * Per-instance constant that only shows up in toString output; it has no DatabaseField
     * annotation, so it is not a column.
     */
    private final String TAG = "ScalesBean";
    /**
     * Local primary key generated by the database on insert; neither the JSON constructor nor
     * setDefault touches it, so it stays 0 until the row is created.
     */
    @DatabaseField(columnName = C_ID, generatedId = true)
    private int id;   // 主键ID
    /**
     * fastjson maps the JSON key "id" to this field, and the JSON constructor also reads "id" into
     * it, so the remote id lives here while id holds the local key.
     */
    @JSONField(name = "id")
    @DatabaseField(columnName = C_DEVICEID, defaultValue = "0")
    private int deviceId;   // 整型    设备ID
    @DatabaseField(columnName = C_PRODUCTMODEL, defaultValue = "")
    private String productModel;  // 字符串    产品型号
    @DatabaseField(columnName = C_NAME, defaultValue = "")
    private String name;  // 字符串  用户自命名
    @DatabaseField(columnName = C_PRODUCTNAME, defaultValue = "")
    private String productName;  //产品名称 字符串
    @DatabaseField(columnName = C_PRODUCTDESC, defaultValue = "")
    private String productDesc;  //产品描述  字符串
    @DatabaseField(columnName = C_DEVICENAME, defaultValue = "")
    private String deviceName;  //设备名称  字符串
    @DatabaseField(columnName = C_PRODUCTPICTUREURL, defaultValue = "")
    private String productPictureUrl;   //产品图片 字符串
    @DatabaseField(columnName = C_PRODUCTBUYURL, defaultValue = "")
    private String productBuyUrl;  //设备购买页   字符串
    @DatabaseField(columnName = C_MACNO, defaultValue = "")
    private String macNo;  //设备mac 地址  字符串
    @DatabaseField(columnName = C_DEVICENO, defaultValue = "")
    private String deviceNo;  //设备编号  字符串
    /**
     * Unlike the other columns it has no default value and uses the Boolean wrapper, so it can be
     * stored and read back as null if set to null; new objects start as false.
     */
    @DatabaseField(columnName = C_ISMYBINDDEVICE)
    private Boolean isMyBindDevice = false;  //是否绑定  布尔
    @DatabaseField(columnName = C_USERID, defaultValue = "0")
    private int userId = 0;

    /**
     * Values are not in declaration order (C_PRODUCTDESC is c_11 between c_05 and c_06), and
     * C_DEVICETYPE through C_DEVICESUBTYPE are used by fields declared further down.
     */
    public static final String C_ID = "c_01";
    public static final String C_DEVICEID = "c_02";
    public static final String C_PRODUCTMODEL = "c_03";
    public static final String C_NAME = "c_04";
    public static final String C_PRODUCTNAME = "c_05";
    public static final String C_PRODUCTDESC = "c_11";
    public static final String C_PRODUCTPICTUREURL = "c_06";
    public static final String C_PRODUCTBUYURL = "c_07";
    public static final String C_MACNO = "c_08";
    public static final String C_DEVICENO = "c_09";
    public static final String C_ISMYBINDDEVICE = "c_10";
    public static final String C_DEVICENAME = "c_12";
    public static final String C_USERID = "c_13";
    public static final String C_DEVICETYPE = "c_14";
    public static final String C_PRODUCTID = "c_15";
    public static final String C_PRODUCTMODELS = "c_16";
    public static final String C_SERVICEREARUUID = "c_17";
    public static final String C_SERVICEWRITEUUID = "c_18";
    public static final String C_SERVICEUUIDS = "c_19";
    public static final String C_DEVICESUBTYPE = "c_20";

    /**
     * getLocalId matches exact literals equal to several of these, while isHaveWifi and
     * isMini2Wifi test them as substrings of productModel.
     */
    public static final String HAOQING_MODEL = "FENVATIA-SIGNAL";
    public static final String HAOQING_COLOR_MODEL = "FENVATIA-SIGNAL-C";
    public static final String HAOQING_MINI_MODEL = "FENVATIA-SIGNAL-M";
    public static final String HAOQING_MINI2_MODEL = "FENVATIA-ISM2";
    public static final String HAOQING_MINI2_MATE = "FENVATIA-ISMA";
    public static final String HAOQING_MINI2_WIFI_MODEL = "FENVATIA-ISMW2";
    public static final String HAOQING_SE_MODEL = "FENVATIA-ISSE";
    public static final String HAOQING_PRO_MODEL = "FENVATIA-IS2P";
    public static final String HAOQING_ONE_MODEL = "T1502";
    public static final String HAOQING_ALIBABA_ONE_MODEL = "ALIBABA_M";
    /**
     * Same value as HAOQING_PRO_MODEL, just as DEVICENAME_MINI2WIFI equals
     * HAOQING_MINI2_WIFI_MODEL, so either name matches the same models.
     */
    public static final String DEVICENAME2 = "FENVATIA-IS2P";

    public static final String DEVICENAME_MINI2WIFI = "FENVATIA-ISMW2";

    /**
     * DEVICENAME_SMARBAND is searched case-sensitively in productModel, while the YM- values are
     * searched in the uppercased deviceName, which only works because they are themselves all
     * uppercase.
     */
    public static final String DEVICENAME_SMARBAND = "Fit HR1-EN";
    public static final String DEVICENAME_ORIORI = "YM-GRIP";
    public static final String DEVICENAME_HC = "YM-HC";
    public static final String DEVICENAME_EMS = "YM-EMS";  //EMS
    /**
     * Return values of getType; any model that is not recognised as a band counts as a scale.
     */
    public static final int SMART_SCALE = 1;  //秤
    public static final int SMART_BAND = 2;   //手环

    @DatabaseField(columnName = C_PRODUCTID)
    private int productId;   //产品Id  整型
    @DatabaseField(columnName = C_PRODUCTMODELS)
    private String productModels;    //字符串
    @DatabaseField(columnName = C_SERVICEREARUUID)
    private String serviceReadUUID;
    @DatabaseField(columnName = C_SERVICEWRITEUUID)
    private String serviceWriteUUID;
    @DatabaseField(columnName = C_DEVICETYPE, defaultValue = "0")
    private int deviceType;  //设备类型
    @DatabaseField(columnName = C_SERVICEUUIDS)
    private String serviceUUIDS;
    @DatabaseField(columnName = C_DEVICESUBTYPE, defaultValue = "0")
    private int subType;

    /**
     * No-argument constructor that ORMLite uses to build instances when reading rows.
     */
    public YmDevicesBean() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Maps the exact productModel string to a local number, with no substring matching. For
     * example, a model equal to HAOQING_SE_MODEL gives 5, HAOQING_ONE_MODEL and
     * HAOQING_ALIBABA_ONE_MODEL both give 4, and any unlisted model gives 0, including
     * HAOQING_PRO_MODEL or "".
     */
    public int getLocalId() {
        String model = getProductModel();
        // Switching on a null String throws NullPointerException, so productModel must be set
        // before this is called.
        switch (model) {
            case "FENVATIA-SIGNAL":
                return 1;
            case "FENVATIA-SIGNAL-C":
                return 2;
            case "FENVATIA-SIGNAL-M":
                return 3;
            case "T1502":
            case "ALIBABA_M":
                return 4;
            case "FENVATIA-ISSE":
                return 5;
            case "FENVATIA-ISM2":
                return 6;
            default:
                return 0;
        }
    }

    public String getMacNo() {
        return macNo;
    }

    public Boolean getMyBindDevice() {
        return isMyBindDevice;
    }

    public String getProductBuyUrl() {
        return productBuyUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductModels() {
        return productModels;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPictureUrl() {
        return productPictureUrl;
    }

    public String getServiceReadUUID() {
        return serviceReadUUID;
    }

    public String getServiceUUIDS() {
        return serviceUUIDS;
    }

    public String getServiceWriteUUID() {
        return serviceWriteUUID;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Returns SMART_BAND only when isSmartBand finds DEVICENAME_SMARBAND inside productModel, else
     * SMART_SCALE; it inherits isSmartBand's need for a non-null productModel.
     */
    public int getType(){
        int type = YmDevicesBean.SMART_SCALE;
        if (isSmartBand()) {
            type = YmDevicesBean.SMART_BAND;
        }
        return type;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Uppercases deviceName before the substring search, so "ym-ems-2" matches as "YM-EMS-2".
     * deviceName must be non-null; the JSON constructor stores "" rather than null for a missing
     * key.
     */
    public boolean isEmsDevices() {
        return getDeviceName().toUpperCase().indexOf(DEVICENAME_EMS) != -1;
    }

    /**
     * The match is by substring, so any name containing YM-HC counts, whatever surrounds it.
     */
    public boolean isHCDevices() {
        return getDeviceName().toUpperCase().indexOf(DEVICENAME_HC) != -1;
    }

    /**
     * Unlike the name checks, this returns false for a null productModel. It is true when the
     * model contains HAOQING_MINI2_WIFI_MODEL or HAOQING_PRO_MODEL.
     */
    public boolean isHaveWifi() {
        return productModel != null && (productModel.contains(HAOQING_MINI2_WIFI_MODEL) || productModel.contains(HAOQING_PRO_MODEL));
    }

    public boolean isMini2Wifi() {
        return productModel != null && productModel.contains(HAOQING_MINI2_WIFI_MODEL);
    }

    public boolean isOriDevices() {
        return getDeviceName().toUpperCase().indexOf(DEVICENAME_ORIORI) != -1;
    }

    /**
     * Case-sensitive substring search with no null guard, so a null productModel throws
     * NullPointerException here and in getType.
     */
    public boolean isSmartBand() {

        return productModel.indexOf(DEVICENAME_SMARBAND) != -1;
    }

    /**
     * 清除部分数据  避免数据错乱
     */
    public void setDefault() {
        // Blanks descriptive and service strings only; id, deviceId, macNo, deviceName, userId,
        // productId, deviceType, subType and the bind flag keep their values. Because productModel
        // becomes "", getLocalId then returns 0 and getType returns SMART_SCALE.
        setDeviceNo("");
        setName("");
        setProductBuyUrl("");
        setProductDesc("");
        setProductModel("");
        setProductModels("");
        setProductName("");
        setProductPictureUrl("");
        setDeviceNo("");
        setServiceReadUUID("");
        setServiceUUIDS("");
        setServiceWriteUUID("");
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    public void setMyBindDevice(Boolean myBindDevice) {
        isMyBindDevice = myBindDevice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductBuyUrl(String productBuyUrl) {
        this.productBuyUrl = productBuyUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductModels(String productModels) {
        this.productModels = productModels;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPictureUrl(String productPictureUrl) {
        this.productPictureUrl = productPictureUrl;
    }

    public void setServiceReadUUID(String serviceReadUUID) {
        this.serviceReadUUID = serviceReadUUID;
    }

    public void setServiceUUIDS(String serviceUUIDS) {
        this.serviceUUIDS = serviceUUIDS;
    }

    public void setServiceWriteUUID(String serviceWriteUUID) {
        this.serviceWriteUUID = serviceWriteUUID;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public YmDevicesBean clone() {
        // Shallow field copy that keeps the same id, so persisting the copy targets the same row.
        // Every reference field is an immutable String or Boolean, so setters on the copy leave
        // the original unchanged.
        YmDevicesBean o = null;
        try {
            o = (YmDevicesBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this path is not reached in practice; if it were,
            // clone would return null.
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "YmDevicesBean{" +
                "TAG='" + TAG + '\'' +
                ", id=" + id +
                ", deviceId=" + deviceId +
                ", productModel='" + productModel + '\'' +
                ", name='" + name + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", productPictureUrl='" + productPictureUrl + '\'' +
                ", productBuyUrl='" + productBuyUrl + '\'' +
                ", macNo='" + macNo + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", isMyBindDevice=" + isMyBindDevice +
                ", userId=" + userId +
                ", productId=" + productId +
                ", productModels='" + productModels + '\'' +
                ", serviceReadUUID='" + serviceReadUUID + '\'' +
                ", serviceWriteUUID='" + serviceWriteUUID + '\'' +
                ", serviceUUIDS='" + serviceUUIDS + '\'' +
                ", deviceType=" + deviceType +
                ", subType=" + subType +
                '}';
    }

    @Override
    public int compareTo(YmDevicesBean o) {

        // Orders by MAC address, with a missing MAC before any present one. A null argument
        // gives 0.
        if (o == null || getMacNo() == null || o.getMacNo() == null) {
            // At least one side is null here, so == is true only when both MACs are null.
            // Examples: this null and the other "AA" gives -1, and this "AA" with the other null
            // gives 1.
            return o == null || getMacNo() == o.getMacNo() ? 0 : (getMacNo() == null ? -1 : 1);

        } else {

            // With both MACs present this is plain lexicographic, case-sensitive String order, so
            // "aa" sorts after "BB".
            return getMacNo().compareTo(o.getMacNo());
        }

    }

    /**
     * 构造函数
     *
     * @param object
     */
    public YmDevicesBean(JSONObject object, int userId) {
        // optInt yields 0 and optString yields "" for an absent key, so the fields read here are
        // never null. A null object leaves every field at its declared default and ignores the
        // userId argument.
        synchronized (this) {
            if (object != null) {
                deviceId = object.optInt("id");   // 整型  设备ID
                name = object.optString("name");  // 字符串  用户自命名
                productModel = object.optString("productModel");  // 字符串    产品型号
                productModels = object.optString("productModels");   //字符串
                productName = object.optString("productName");  //产品名称 字符串
                productPictureUrl = object.optString("productPictureUrl");   //产品图片 字符串
                // The description comes from the "deviceGroupDesc" key, not from "productDesc".
                productDesc = object.optString("deviceGroupDesc");  //产品描述  字符串
                deviceName = object.optString("deviceName");  //设备名称  字符串
                productBuyUrl = object.optString("productBuyUrl");  //设备购买页   字符串
                macNo = object.optString("macNo");  //设备mac 地址  字符串
                deviceNo = object.optString("deviceNo");  //设备编号  字符串
                productModels = object.optString("productModels");  //字符串
                serviceReadUUID = object.optString("serviceReadUUID");
                serviceWriteUUID = object.optString("serviceWriteUUID");
                serviceUUIDS = object.optString("serviceUUIDS");
                productId = object.optInt("productId");  //产品Id  整型
                deviceType = object.optInt("deviceType");
                subType = object.optInt("subType");
				// isMyBindDevice and id are not read from JSON: the bind flag stays false and id
				// waits for the database.
				this.userId = userId;   //用户ID
            }
        }
    }
}
