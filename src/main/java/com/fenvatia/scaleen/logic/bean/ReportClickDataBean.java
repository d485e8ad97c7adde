/*
 * ORMLite-mapped row in table_16 for one click record, plus a JSON form of it. The four-argument
 * constructor stamps the login user id, the current network type and the current time in epoch
 * seconds. `toJson` writes seven short keys and can swap the numeric label for a name from a map.
 * Column names are the constants declared below the fields.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "table_16")
public class ReportClickDataBean implements Serializable {

    /**
     * Assigned by ORMLite when the row is inserted; no getter or setter exposes it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long recordId;

    /**
     * Stays 0 through the no-argument constructor. The four-argument one stores the login user id
     * here.
     */
    @DatabaseField(columnName = COLUMN_C01, canBeNull = false, defaultValue = "0")
    private int category = 0;
    @DatabaseField(columnName = COLUMN_C02, defaultValue = "0")
    private int source = 0;
    /**
     * Epoch seconds cast to int.
     */
    @DatabaseField(columnName = COLUMN_C03, defaultValue = "0")
    private int timestamp = 0;
    /**
     * Persisted in c_07 but not written by `toJson`.
     */
    @DatabaseField(columnName = COLUMN_C07, defaultValue = "0")
    private byte flag = 0;
    @DatabaseField(columnName = COLUMN_C08, defaultValue = "0")
    private int subType = 0;
    @DatabaseField(columnName = COLUMN_C04, defaultValue = "")
    private String content;
    @DatabaseField(columnName = COLUMN_C05, defaultValue = "0")
    private int labelId;
    @DatabaseField(columnName = COLUMN_C06, defaultValue = "0")
    private int value;

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_C01 = "c_01";
    public static final String COLUMN_C02 = "c_02";
    public static final String COLUMN_C03 = "c_03";
    public static final String COLUMN_C04 = "c_04";
    public static final String COLUMN_C05 = "c_05";
    public static final String COLUMN_C06 = "c_06";
    public static final String COLUMN_C07 = "c_07";
    public static final String COLUMN_C08 = "c_08";

    /**
     * No-argument constructor that ORMLite uses to build objects from rows.
     */
    public ReportClickDataBean() {

    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public int getCategory() {
        return category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public byte getFlag() {
        return flag;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Maps `category` to c1, `timestamp` to c2, `content` to c3, the label to c4, `value` to c5
     * and `subType` to c7. c6 is the network type read at call time, not the stored `source`
     * field; `source` and `flag` are not written. With labelMap {3: "home"}, labelId 3 gives c4
     * "home" and labelId 5 gives the number 5.
     */
    public JSONObject toJson(HashMap<Integer, String> labelMap) {
        JSONObject json = new JSONObject();
        try {
            json.put("c1", category);
            json.put("c2", timestamp);
            json.put("c3", content);
            if (labelMap != null && labelMap.containsKey(labelId)) {
                json.put("c4", labelMap.get(labelId));
            }
            else {
                json.put("c4", labelId);
            }
            json.put("c5", value);
            json.put("c6", ConnectionChangedReceiver.getNetworkType(MainApplication.mContext));
            json.put("c7", subType);
        }
        catch (JSONException e) {
            // The exception is only printed; keys put before the failure stay, and the partial
            // object is returned.
            e.printStackTrace();
        }
        return json;
    }

    public ReportClickDataBean(String content, int labelId, int value, int subType) {
        this.content = content;
        // The login user id is stored in `category` and later sent as c1.
        this.category = UserInfoManager.getInstance().getLoginUserId();
        this.labelId = labelId;
        this.value = value;
        this.subType = subType;
        // Network type is captured once here. `toJson` reads it again for c6, so the two can
        // differ if the network changed.
        this.source = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
        timestamp = (int) (System.currentTimeMillis() / 1000);
    }
}
