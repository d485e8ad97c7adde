/*
 * Extends the weight record with a key, a type and a card type, stored by ORMLite in table_21. The
 * JSON constructor reads the top-level fields, passes the nested weight object to the inherited
 * parseJson, then derives the card type from the message type and the parsed fat and resistance.
 * changeToWeightInfo copies the inherited measurements into a plain WeightInfo and leaves out the
 * fields added here.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

import com.fenvatia.utils.log.LogManager;

@DatabaseTable(tableName = "table_21")
public class WifiWeightInfo extends WeightInfo {
    private final String TAG = "WifiWeightInfo";

    public static final String CN_KEY = "c_30";
    public static final String CN_TYPE = "c_31";
    public static final String CN_LOCALCARDTYPE = "c_32";

    // 密钥
    @DatabaseField(columnName = CN_KEY, defaultValue = "")
    private String key;
    @DatabaseField(columnName = CN_TYPE)
    private int type = 0;
    /**
     * Has no DatabaseField, so it is not stored; a row loaded from the table has 0 here unless it
     * is set again.
     */
    private int weightMessageType = 0;
    // 体脂称的卡类型
    @DatabaseField(columnName = CN_LOCALCARDTYPE)
    private int localCardType = 0;

    public WifiWeightInfo() {
        super();
    }

    /**
     * Builds a new WeightInfo from the inherited fields only; key, type and localCardType are not
     * carried over.
     */
    public WeightInfo changeToWeightInfo() {
        WeightInfo w = new WeightInfo();
        w.setWeightId(weightId);
        w.setUserId(userId);
        w.setDeviceNo(deviceNo);
        w.setDeviceName(deviceName);
        w.setMacNo(macNo);
        w.setDeviceUUID(deviceUUID);
        w.setWeight(weight);
        w.setResistance(resistance);
        w.setBmi(bmi);
        w.setBmr(bmr);
        w.setFat(fat);
        w.setBone(bone);
        w.setMuscle(muscle);
        w.setVisceraFat(visceraFat);
        w.setWater(water);
        w.setKcal(kcal);
        w.setSomaAge(somaAge);
        w.setProtein(protein);
        w.setCreateTime(createTime);
        w.setVisfat(visceralFat_mini);
        w.setSyncCloud(isSyncCloud);
        w.setTimeStamp(timeStamp);
        w.setSkeletalMuscle(skeletalMuscle);
        return w;
    }

    public String getKey() {
        return key;
    }

    public int getLocalCardType() {
        return localCardType;
    }

    public int getType() {
        return type;
    }

    public int getWeightMessageType() {
        return weightMessageType;
    }

    /**
     * Leaves 10 or 11 as they are and recomputes any other value. Message type 0 gives 10, or 13
     * when fat and resistance are both 0. Any other message type gives 12, or 14 when resistance
     * is 0. For example, message type 1 with resistance 500 gives 12.
     */
    public void initLocalCardType() {
        //如果已经设置过了，就返回。
        if (localCardType == 11 || localCardType == 10) {
            return;
        }
        if (weightMessageType == 0) {
            localCardType = 10;
            LogManager.getInstance().debug(TAG, "weightMessageType == 0 getFat() = " + getFat() + " getResistance() = " + getResistance());
            if (getFat() == 0 && getResistance() == 0) {

                localCardType = 13;
            }

        } else {
            localCardType = 12;
            LogManager.getInstance().debug(TAG, "weightMessageType == 1 getResistance() = " + getResistance());
            if (getResistance() == 0) {
                localCardType = 14;

            }

        }

    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalCardType(int localCardType) {
        this.localCardType = localCardType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeightMessageType(int weightMessageType) {
        this.weightMessageType = weightMessageType;
    }

    /**
     * With a null object, every field keeps its default. Missing keys read as an empty string or
     * 0. weightInfo is used before weightInfoTemp, and initLocalCardType runs last so that it sees
     * the parsed fat and resistance.
     */
    public WifiWeightInfo(JSONObject info) {
        synchronized (this) {
            if (info != null) {
                key = info.optString("key");
                type = info.optInt("type");
                weightMessageType = info.optInt("weightMessageType");
                LogManager.getInstance().debug(TAG, "WifiWeightInfo object = " + info.toString());
                if (info.has("weightInfo")) {
                    parseJson(info.optJSONObject("weightInfo"));
                } else if (info.has("weightInfoTemp")) {
                    parseJson(info.optJSONObject("weightInfoTemp"));
                }
                initLocalCardType();
                LogManager.getInstance().debug(TAG, this.toString());
            }
        }
    }


}
