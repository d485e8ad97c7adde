/*
 * Holds one bound device record, stored by ORMLite in table_20 and filled either by fastjson
 * through the @JSONField names or by the JSONObject constructor. Most members are plain accessors.
 * The derived members classify productModel by substring matching against the model constants.
 * getLocalId turns the model into an index, and getDeviceModel and getName use that index to pick
 * an entry from the bind_device_name string array. getLocalDrawble picks an icon with a similar
 * chain. The is* checks test the model, device name or id for particular device families, and
 * compareTo orders beans by their MAC string.
 */
package com.fenvatia.scaleen.logic;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;

import java.io.Serializable;
import java.util.TimeZone;

import app.devicematch.DeviceModelMatcher;
import com.fenvatia.utils.log.LogManager;

import org.json.JSONObject;

/**
 * 绑定设备(体脂秤)，如hi-qing，hi-qing 2 等
 */
@DatabaseTable(tableName = "table_20")
public class ScalesBean implements Serializable, Cloneable, Comparable<ScalesBean> {

    /**
     * Log tag passed to LogManager by getProductModel and by the JSON constructor.
     */
    private final String TAG = "ScalesBean";

    /**
     * Column names for the ORMLite fields below; public so queries can use the same names.
     * C_DEVICAE_TYPE is the column that holds deviceGroupId.
     */
    public static final String C_ID = "c-01";
    public static final String C_DEVICEID = "c-02";
    public static final String C_PRODUCTMODEL = "c-03";
    public static final String C_NAME = "c-04";
    public static final String C_PRODUCTNAME = "c-05";
    public static final String C_PRODUCTPICTUREURL = "c-06";
    public static final String C_PRODUCTBUYURL = "c-07";
    public static final String C_MACNO = "c-08";
    public static final String C_DEVICENO = "c-09";
    public static final String C_ISMYBINDDEVICE = "c-010";
    public static final String C_PRODUCTDESC = "c-011";
    public static final String C_DEVICENAME = "c-012";
    public static final String C_USERID = "c-013";
    public static final String C_PRUDUCTID = "c-014";
    public static final String C_CREATETIME = "c-015";
    public static final String C_DEVICAE_TYPE = "c-16";


    //和秤connect 被使用的model
    public static final String HAOQING_MODEL = "FENVATIA-SIGNAL";

    //和秤PRO 被使用的model
    public static final String HAOQING_PRO_MODEL = "FENVATIA-IS2P";

    //和秤SE 被使用的model
    public static final String HAOQING_SE_MODEL = "FENVATIA-ISSE";

    // 和秤 one
    public static final String HAOQING_ONE_MODEL = "T1502";

    //和秤mini 被使用的model
    public static final String HAOQING_MINI_MODEL = "FENVATIA-SIGNAL-M";

    // 和秤mini2
    public static final String HAOQING_MINI2_MODEL = "FENVATIA-ISM2";

    // 和秤mini2-wifi
    public static final String HAOQING_MINI2_WIFI_MODEL = "FENVATIA-ISMW2";

    // 和秤 and
    public static final String HAOQING_ASIA_HAOQING = "FENVATIA-ISH1";
    // 和秤 color2
    public static final String HAOQING_ASIA_COLOR_LITE = "FENVATIA-ISCL";
    // 和秤 D
    public static final String HAOQING_ASIA_MINI = "FENVATIA-ISM1";



    //和秤color 被使用的model
    public static final String HAOQING_COLOR_MODEL = "FENVATIA-SIGNAL-C";

    //和秤color2 被使用的model
    public static final String HAOQING_ASIA_COLOR = "FENVATIA-ISC1";

    //和秤smartband1.0 被使用的model
    public static final String HAOQING_SMARTBAND = "Fit HR1-EN";

    //和秤alarm 被使用的model
    public static final String HAOQING_YM3G = "FENVATIA-SCALE-3G";

    //和秤 X
    public static final String HAOQING_ADV_X = "FENVATIA-ADV-11-7";
    // 和秤alarmWIFI
    public static final String HAOQING_ISMX_US = "FENVATIA-ISMX-US";
    // 和秤alarmWIFI
    public static final String HAOQING_ISMX_KR = "FENVATIA-ISMX-KR";
    // 和秤alarmWIFI
    public static final String HAOQING_ISMX_WS = "FENVATIA-ISMX-WS";

    // 和秤 C2 pro
    public static final String HAOQING_ISC2P_US = "FENVATIA-ISC2P-US";
    // 和秤 C2 pro
    public static final String HAOQING_ISC2P_WS = "FENVATIA-ISC2P-WS";

    // SmartScale Alarm BLE
    public static final String HAOQING_ISC2S_US = "FENVATIA-ISC2S-US";
    // SmartScale Alarm WIFI
    public static final String HAOQING_ISC2S_WS = "FENVATIA-ISC2S-WS";
    // SmartScale Alarm BLE 英文标签
    public static final String HAOQING_ISC2S_EN = "FENVATIA-ISC2S-2EN";

    /**
     * Primary key generated by the database on insert, so a bean built from JSON stays at 0 until
     * it is created through an ORMLite DAO.
     */
    @DatabaseField(columnName = C_ID, generatedId = true)
    private int c_id;
    /**
     * Device id; fastjson maps the JSON key "id" here, and the JSONObject constructor reads that
     * same key.
     */
    @JSONField(name = "id")
    @DatabaseField(columnName = C_DEVICEID, defaultValue = "0")
    private int deviceId;
    /**
     * Stored with default ""; this is the string that every model check below searches.
     */
    @JSONField(name = "productModel")
    @DatabaseField(columnName = C_PRODUCTMODEL, defaultValue = "")
    private String productModel;
    /**
     * Searched by isRope2, unlike the other rope check, which searches productModel.
     */
    @DatabaseField(columnName = C_DEVICENAME, defaultValue = "")
    private String deviceName;
    @DatabaseField(columnName = C_PRODUCTPICTUREURL, defaultValue = "")
    private String productPictureUrl;
    @DatabaseField(columnName = C_PRODUCTNAME, defaultValue = "")
    private String productName;
    @DatabaseField(columnName = C_PRODUCTBUYURL, defaultValue = "")
    private String productBuyUrl;
    /**
     * The only value compareTo orders by.
     */
    @DatabaseField(columnName = C_MACNO, defaultValue = "")
    private String macNo;
    @DatabaseField(columnName = C_DEVICENO, defaultValue = "")
    private String deviceNo;
    @JSONField(name = "name")
    @DatabaseField(columnName = C_NAME, defaultValue = "")
    private String name;
    /**
     * Boxed Boolean, so the setter also accepts null; it starts as false with either constructor.
     */
    @DatabaseField(columnName = C_ISMYBINDDEVICE)
    private Boolean isMyBindDevice = false;

    //产品描述，用于smartband1.0的显示
    @DatabaseField(columnName = C_PRODUCTDESC, defaultValue = "")
    private String productDesc;
    @DatabaseField(columnName = C_USERID, defaultValue = "0")
    private int userId;
    /**
     * Defaults to 0 both in Java and in the column, and the JSON constructor sets it from
     * "productId".
     */
    @DatabaseField(columnName = C_PRUDUCTID, defaultValue = "0")
    private int productId = 0 ;

    private boolean isLargeText;

    /**
     * Read from JSON as a long and left at 0 when "createTime" is absent.
     */
    @DatabaseField(columnName = C_CREATETIME, defaultValue = "0")
    private long createTime;

    private int smallItemMode;

    /**
     * Stored under C_DEVICAE_TYPE; the JSON constructor never sets it.
     */
    @DatabaseField(columnName = C_DEVICAE_TYPE, defaultValue = "0")
    private  int deviceGroupId;

    /**
     * No-argument constructor, which ORMLite uses when it rebuilds a bean from a table row.
     */
    public ScalesBean() {
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(int deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Picks a display name from bind_device_name by the getLocalId index, but uses separate
     * strings for indexes 1 and 3 when the default time zone matches an entry of us_timezoneids.
     */
    public String getDeviceModel() {
        // The index is computed once, before the time zone scan, and then reused in both paths.
        String[] deviceNames = MainApplication.mContext.getResources().getStringArray(R.array.bind_device_name);
        int idle = getLocalId();
        TimeZone tz = TimeZone.getDefault();
        // The default zone matches an entry when its ID equals or contains that entry, and the
        // first match ends the method.
        String[] timezoneids = MainApplication.mContext.getResources().getStringArray(R.array.us_timezoneids);
        for(String timezoneid : timezoneids){
            if(tz.getID().equals(timezoneid)||tz.getID().contains(timezoneid)){
                // Only indexes 1 and 3 get their own strings in a matching zone; every other index
                // returns the same array entry as the path after the loop.
                if (idle ==1){
                    return  MainApplication.mContext.getResources().getString(R.string.us_haoqing);
                }else if (idle ==3){
                    return   MainApplication.mContext.getResources().getString(R.string.us_mini);
                }else{
                    if (idle < 0 || idle >= deviceNames.length) {
                        return "";
                    } else {
                        return deviceNames[idle];
                    }
                }
            }
        }
        // An out-of-range index gives an empty string here, whereas getName returns null in the
        // same case.
        if (idle < 0 || idle >= deviceNames.length) {
            return "";
        } else {
            return deviceNames[idle];
        }

    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getLocalDrawble() {
        // Uses order-sensitive substring checks like getLocalId, but not every family has its own
        // icon. ISC2S, ISMX, ADV-X, ISC2P and SCALE-3G models match none of these checks and fall
        // through to the default device_haoqing icon. Both "FENVATIA-ISM2" and "FENVATIA-ISMW2"
        // get the mini2 icon.
        if (getProductModel().indexOf(HAOQING_PRO_MODEL) >= 0) {
            return R.drawable.device_haoqing_pro;
        } else if ((getProductModel().indexOf(HAOQING_COLOR_MODEL) >= 0) ||
                (getProductModel().indexOf(HAOQING_ASIA_COLOR) >= 0 || getProductModel().indexOf(HAOQING_ASIA_COLOR_LITE) >= 0)) {
            return R.drawable.device_haoqing_color;
        } else if (getProductModel().indexOf(HAOQING_MINI_MODEL) >= 0 || getProductModel().indexOf(HAOQING_ASIA_MINI) >= 0) {
            return R.drawable.device_haoqing_mini;
        } else if (getProductModel().indexOf(HAOQING_ONE_MODEL) >= 0) {
            return R.drawable.device_haoqing_one;
        } else if (getProductModel().indexOf(HAOQING_SE_MODEL) >= 0) {
            return R.drawable.device_haoqing_se;
        } else if (getProductModel().indexOf(HAOQING_MINI2_MODEL) >= 0) {
            return R.drawable.device_haoqing_mini2;
        } else if (getProductModel().indexOf(HAOQING_MINI2_WIFI_MODEL) >= 0) {
            return R.drawable.device_haoqing_mini2;
        } else if (getProductModel().indexOf(HAOQING_MODEL) >= 0 || getProductModel().indexOf(HAOQING_ASIA_HAOQING) >= 0) {
            return R.drawable.device_haoqing;
        } else if (getProductModel().indexOf(HAOQING_SMARTBAND) >= 0) {
            return R.drawable.device_haoqing_smartband;
        } else {
            return R.drawable.device_haoqing;
        }
    }

    /**
     * Checks are substring matches run in order, so the order matters. "FENVATIA-SIGNAL-M" and
     * "FENVATIA-SIGNAL-C" both contain "FENVATIA-SIGNAL", so the mini and color checks must stay ahead
     * of the plain HAOQING_MODEL check. productModel must be non-null here.
     */
    public int getLocalId() {
        // Example: "FENVATIA-ISMW2" fails every earlier check, including "FENVATIA-ISM2", which is
        // not a substring of it, and returns 7. "FENVATIA-ISMX-US" likewise misses "FENVATIA-ISM1"
        // and "FENVATIA-ISM2" and returns 10.
        if (getProductModel().indexOf(HAOQING_PRO_MODEL) >= 0) {
            // Index 0 is also what the final else returns for an unrecognised or empty model, so
            // callers get the same value for a pro model and for an unknown one.
            return 0;
        } else if ((getProductModel().indexOf(HAOQING_COLOR_MODEL) >= 0) || (getProductModel().indexOf(HAOQING_ASIA_COLOR) >= 0 || getProductModel().indexOf(HAOQING_ASIA_COLOR_LITE) >= 0)) {
            return 2;
        } else if (getProductModel().indexOf(HAOQING_MINI_MODEL) >= 0 || getProductModel().indexOf(HAOQING_ASIA_MINI) >= 0) {
            return 3;
        } else if (getProductModel().indexOf(HAOQING_ONE_MODEL) >= 0) {
            return 4;
        } else if (getProductModel().indexOf(HAOQING_SE_MODEL) >= 0) {
            return 5;
        } else if (getProductModel().indexOf(HAOQING_MINI2_MODEL) >= 0) {
            return 6;
        } else if (getProductModel().indexOf(HAOQING_MINI2_WIFI_MODEL) >= 0) {
            return 7;
        } else if (getProductModel().indexOf(HAOQING_SMARTBAND) >= 0) {
            return 8;
        } else if (getProductModel().indexOf(HAOQING_ISC2S_US) >= 0 || getProductModel().indexOf(HAOQING_ISC2S_WS) >= 0 || getProductModel().indexOf(HAOQING_ISC2S_EN) >= 0) {
            return 9;
        } else if (getProductModel().indexOf(HAOQING_ISMX_KR) >= 0 || getProductModel().indexOf(HAOQING_ISMX_US) >= 0 || getProductModel().indexOf(HAOQING_ISMX_WS) >= 0
                || getProductModel().indexOf(HAOQING_ADV_X) >= 0 ) {
            return 10;
        } else if (getProductModel().indexOf(HAOQING_ISC2P_US) >= 0 || getProductModel().indexOf(HAOQING_ISC2P_WS) >= 0) {
            return 11;
        }  else if ((getProductModel().indexOf(HAOQING_MODEL) >= 0) ||(getProductModel().indexOf(HAOQING_ASIA_HAOQING) >= 0)) {
            return 1;
        } else if (getProductModel().toUpperCase().indexOf(HAOQING_YM3G) >= 0) {
            return 12;
        } else {
            return 0;
        }
    }

    public String getMacNo() {
        return macNo;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    public Boolean getMyBindDevice() {
        return isMyBindDevice;
    }

    public void setMyBindDevice(Boolean myBindDevice) {
        isMyBindDevice = myBindDevice;
    }

    public String getName() {
        // Only a null name triggers the lookup, and an empty string is returned as it is. The JSON
        // constructor stores "" through optString when "name" is missing, so beans built that way
        // never fall back here.
        if (name == null) {
            String[] deviceNames = MainApplication.mContext.getResources().getStringArray(R.array.bind_device_name);
            int idle = getLocalId();
            if (idle < 0 || idle >= deviceNames.length) {
                // An out-of-range index gives null here, not the empty string that getDeviceModel
                // returns.
                return null;
            } else {
                return deviceNames[idle];
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductBuyUrl() {
        return productBuyUrl;
    }

    public void setProductBuyUrl(String productBuyUrl) {
        this.productBuyUrl = productBuyUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductModel() {
        // Writes a debug log entry on every call, and getLocalId and getLocalDrawble call this
        // once per check, so a single classification can log many times.
        LogManager.getInstance().debug(TAG, "tttt:getProductModel:"+productModel);
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPictureUrl() {
        return productPictureUrl;
    }

    public void setProductPictureUrl(String productPictureUrl) {
        this.productPictureUrl = productPictureUrl;
    }

    public int getSmallItemMode() {
        return smallItemMode;
    }

    public void setSmallItemMode(int smallItemMode) {
        this.smallItemMode = smallItemMode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Includes deviceId, the model, names, URLs, MAC and device number, with deviceId printed
        // at both ends. It omits c_id, userId, productId, productDesc, createTime, deviceGroupId,
        // isMyBindDevice and the display fields.
        StringBuffer lSbfText = new StringBuffer();
        lSbfText.append("ScalesBean").append(" ").append("deviceId=")
                .append(deviceId).append(" ").append("productModel=")
                .append(productModel).append(" ").append("deviceName=")
                .append(deviceName).append(" ").append("productPictureUrl=")
                .append(productPictureUrl).append(" ").append("productName=")
                .append(productName).append(" ").append("productBuyUrl=")
                .append(productBuyUrl).append(" ").append("macNo=").append(macNo)
                .append(" ").append("deviceNo=").append(deviceNo).append(" ").append("name=").append(name)
                .append(" ").append("deviceId=").append(deviceId) ;

        return lSbfText.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field. Every field is a primitive, a String or a Boolean,
        // so the copy shares only immutable values, and implementing Cloneable keeps this call
        // from throwing.
        return super.clone();

    }

    public boolean isHaveWifi() {
        // True only when DeviceModelMatcher returns 3 or 7 for the model; isMini2Wifi tests for 7
        // alone.
        int scaleType = DeviceModelMatcher.matchDeviceModel(getProductModel());
        return (scaleType == 3 || scaleType == 7);
    }

    public boolean isMini2Wifi() {
        // Reads the field directly, so this path skips the debug log in getProductModel.
        int scaleType = DeviceModelMatcher.matchDeviceModel(productModel);
        return scaleType == 7;
    }

    public boolean isOne() {
        // Decided by the numeric deviceId, not by the model string; the result is true only when
        // the id is exactly 2.
        if (deviceId <= 0) {
            return false;
        }
        return deviceId == 2;
    }

    public boolean isRope() {
        // Returns false for a null model; otherwise the result is true if any of the four rope
        // model strings from RopeBleManager appears inside the model.
        if (productModel == null) {
            return false;
        }
        RopeBleManager.Companion companion = RopeBleManager.Companion;
        if (productModel.contains(companion.getRopeModelA())
                || productModel.contains(companion.getRopeModelB())
                || productModel.contains(companion.getRopeModelC())
                || productModel.contains(companion.getRopeModelD())) {
            return true;
        }
        return false;

    }

    public boolean isRope2() {
        // Tests deviceName rather than productModel, and only against rope models B and D.
        if (deviceName == null) {
            return false;
        }
        RopeBleManager.Companion companion = RopeBleManager.Companion;
        if (deviceName.contains(companion.getRopeModelB())
                || deviceName.contains(companion.getRopeModelD())) {
            return true;
        }
        return false;
    }


    public boolean isSmartBand() {
        // A case-sensitive substring test for the smartband model that also handles null, whereas
        // getLocalId would fail on a null model.
        if (productModel != null && productModel.indexOf(HAOQING_SMARTBAND) != -1) {
            return true;
        }
        return false;
    }

    public boolean isLargeText() {
        return isLargeText;
    }

    public void setLargeText(boolean largeText) {
        isLargeText = largeText;
    }

    public boolean isYm3() {
        // Uppercases the model before matching, so it agrees with the index-12 check in
        // getLocalId.
        if (productModel != null && (productModel.toUpperCase().contains(HAOQING_YM3G))) {
            return true;
        }
        return false;
    }

    /**
     * Fills fields from a JSONObject through opt getters. A missing key gives 0 for numbers and ""
     * for strings, and a null object leaves every field at its default. userId, deviceGroupId,
     * isMyBindDevice, isLargeText and c_id are never read here.
     */
    public ScalesBean(JSONObject jsonObject) {
        synchronized (this) {
            if (jsonObject != null) {

                // The JSON key "id" becomes deviceId, matching the fastjson name declared on that
                // field.
                this.deviceId = jsonObject.optInt("id");
                this.name = jsonObject.optString("name");
                this.productModel = jsonObject.optString("productModel");
                this.productName = jsonObject.optString("productName");
                this.productPictureUrl = jsonObject.optString("productPictureUrl");
                this.productDesc = jsonObject.optString("productDesc");
                this.deviceName = jsonObject.optString("deviceName");
                this.productBuyUrl = jsonObject.optString("productBuyUrl");
                this.macNo = jsonObject.optString("macNo");
                this.deviceNo = jsonObject.optString("deviceNo");
                this.productId = jsonObject.optInt("productId");
                this.createTime = jsonObject.optLong("createTime");
                this.smallItemMode = jsonObject.optInt("smallItemMode");
               // Logs the finished bean through toString, which makes a separate debug entry for
               // each bean built.
               LogManager.getInstance().debug(TAG, this.toString());
            }
        }
    }

    @Override
    public int compareTo(ScalesBean o) {

        // Returns 0 when either MAC is null, so such a bean ranks equal to every other bean.
        if (o == null || this.getMacNo() == null || o.getMacNo() == null) {
            return 0;
        }


        // Otherwise uses plain String ordering, which is case-sensitive: "AA:01" sorts before
        // "BB:01", and "aa:01" sorts after both because lowercase letters have higher character
        // codes.
        return this.getMacNo().compareTo(o.getMacNo());

    }
}
