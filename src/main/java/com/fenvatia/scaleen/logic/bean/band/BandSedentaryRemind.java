/*
 * Holds one band or watch sedentary reminder setting, stored by ORMLite in table
 * band_sedentary_remind and exchanged as JSON. The String constructor reads JSON into the fields
 * and toJson writes them back out. In both directions the JSON first-period keys are tied to the
 * second-period fields, so a JSON round trip keeps timeSecondStart and timeSecondEnd. id, userId,
 * timeFirstStart and timeFirstEnd never pass through JSON and keep whatever they held or their
 * defaults.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手环/手表 久坐提醒
 *
 */
@DatabaseTable(tableName = "band_sedentary_remind")
public class BandSedentaryRemind implements Serializable {
    
    // 静态变量
    private static final String COLUMN_ID = "id";                // id
    private static final String COLUMN_USER_ID = "user_id";      // 用户id
    private static final String COLUMN_C01 = "c_01";            // 久坐提醒开关
    private static final String COLUMN_C02 = "c_02";            // 久坐提醒类型
    private static final String COLUMN_C03 = "c_03";            // 久坐提醒第一时间段：开始时间
    private static final String COLUMN_C04 = "c_04";            // 久坐提醒第一时间段：结束时间
    private static final String COLUMN_C05 = "c_05";            // 久坐提醒第二时间段：开始时间
    private static final String COLUMN_C06 = "c_06";            // 久坐提醒第二时间段： 结束时间
    /**
     * Column c_07 stores moonBreak; unlike c_01 to c_06 it has no inline label here.
     */
    private static final String COLUMN_C07 = "c_07";
    
    private static final String JSON_STATUS = "srStatus";
    private static final String JSON_TYPE = "srType";
    private static final String JSON_TIME_FIRST_START = "srTimeFirstStart";
    private static final String JSON_TIME_FIRST_END = "srTimeFirstEnd";
    private static final String JSON_TIME_SECOND_START = "srTimeSecondStart";
    private static final String JSON_TIME_SECOND_END = "srTimeSecondEnd";
    /**
     * Paired with moonBreak in both the constructor and toJson; the second-period keys above are
     * declared but neither method reads or writes them.
     */
    private static final String JSON_MOON_BREAK = "srMoonBreak";
    
    /**
     * generatedId lets the database assign the row id on insert, so the 0 initial value is only a
     * placeholder until the row is saved.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id = 0;                     // id 自增
    @DatabaseField(columnName = COLUMN_USER_ID, defaultValue = "0")
    private long userId = 0;                // 用户id
    @DatabaseField(columnName = COLUMN_C01, defaultValue = "0")
    private int status = 0;                 // 久坐提醒开关
    /**
     * ORMLite applies the "0" default to this String column as text, so a row inserted without a
     * type reads back as "0", not null.
     */
    @DatabaseField(columnName = COLUMN_C02, defaultValue = "0")
    private String type = null;             // 久坐模式类型
    @DatabaseField(columnName = COLUMN_C03, defaultValue = "0")
    private String timeFirstStart = null;   // 久坐模式第一时间段：开始时间
    @DatabaseField(columnName = COLUMN_C04, defaultValue = "0")
    private String timeFirstEnd = null;     // 久坐模式第一时间段：结束时间
    @DatabaseField(columnName = COLUMN_C05, defaultValue = "0")
    private String timeSecondStart = null;  // 久坐模式第二时间段：开始时间
    @DatabaseField(columnName = COLUMN_C06, defaultValue = "0")
    private String timeSecondEnd = null;    // 久坐模式第二时间段： 结束时间
    @DatabaseField(columnName = COLUMN_C07, defaultValue = "0")
    private int moonBreak = 0;
    
    public BandSedentaryRemind() {
        super();
    }
    
    public BandSedentaryRemind(String jsonStr) {
        // Input that is null or two characters or fewer, such as "{}", skips parsing, so every
        // field keeps its declared default.
        if (jsonStr != null && jsonStr.length() > 2) {
            try {
                // Only this constructor call can throw here; the opt* reads below do not, so
                // malformed input leaves every field at its default.
                JSONObject json = new JSONObject(jsonStr);
                // optInt yields 0 when srStatus is absent or not numeric, and optString yields an
                // empty string for a missing key.
                status = json.optInt(JSON_STATUS);
                type = json.optString(JSON_TYPE);
                // JSON 中的第一时间段对应第二时间段字段
                timeSecondStart = json.optString(JSON_TIME_FIRST_START);
                timeSecondEnd = json.optString(JSON_TIME_FIRST_END);
                moonBreak = json.optInt(JSON_MOON_BREAK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public int getId() {
        return id;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getType() {
        return type;
    }
    
    public long getUserId() {
        return userId;
    }
    
    /**
     * userId is never read from JSON, so callers must set it after building from JSON and before
     * saving the row.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
    
    public String getTimeFirstEnd() {
        return timeFirstEnd;
    }
    
    public String getTimeSecondStart() {
        return timeSecondStart;
    }
    
    public String getTimeSecondEnd() {
        return timeSecondEnd;
    }
    
    public String getTimeFirstStart() {
        return timeFirstStart;
    }
    
    public int getMoonBreak() {
        return moonBreak;
    }
    
    public void setTimeFirstEnd(String timeFirstEnd) {
        this.timeFirstEnd = timeFirstEnd;
    }
    
    public void setMoonBreak(int moonBreak) {
        this.moonBreak = moonBreak;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setTimeSecondEnd(String timeSecondEnd) {
        this.timeSecondEnd = timeSecondEnd;
    }
    
    public void setTimeFirstStart(String timeFirstStart) {
        this.timeFirstStart = timeFirstStart;
    }
    
    public void setTimeSecondStart(String timeSecondStart) {
        this.timeSecondStart = timeSecondStart;
    }
    
    /**
     * Emits only status, type, the second-period times and moonBreak; an org.json put with a null
     * value drops that key, so a null type or time is simply absent from the output.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_STATUS, status);
            json.put(JSON_TYPE, type);
            // JSON 中的第一时间段取自第二时间段字段
            json.put(JSON_TIME_FIRST_START, timeSecondStart);
            json.put(JSON_TIME_FIRST_END, timeSecondEnd);
            json.put(JSON_MOON_BREAK, moonBreak);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Still returns the object built so far if a put failed, so the result is always a JSON
        // object string.
        return json.toString();
    }
}
