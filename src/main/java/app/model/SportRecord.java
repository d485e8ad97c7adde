/*
 * Persists one sport or basal-metabolism entry as an ORMLite row in table_08 and converts it to
 * and from JSON. Each persisted field is bound to a column-name constant, while caloryCount lives
 * only in memory and is filled by calculateCalory. Records can be rebuilt from a JSONObject using
 * the same keys that toJson writes. Equality and hashing rest on the generated id alone.
 */
package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.json.JSONObject;

@DatabaseTable(tableName = "table_08")
public class SportRecord {

    /**
     * Only TYPE_WALK changes how calculateCalory works; every other type, TYPE_BMR included,
     * returns calory unchanged.
     */
    public static final int TYPE_WALK = 1;//类型：走步运动
    public static final int TYPE_BMR = 2;//类型：基础消耗
    public static final String FROM_WALK = "from_walk";//来源：走步运动
    public static final String FROM_BMR = "from_bmr";//来源：基础消耗

    //基本属性 表字段
    public static final String COLUMN_ID = "c-01";//键值
    public static final String COLUMN_TARGET_ID = "c-02";//对应目标键值
    public static final String COLUMN_TYPE = "c-03";//类型
    public static final String COLUMN_NAME = "c-04";//名称
    public static final String COLUMN_FROM = "c-05";//来源
    public static final String COLUMN_UNIT = "c-06";//单位

    public static final String COLUMN_CALORY = "c-07";//参考热量
    public static final String COLUMN_QUANTITY = "c-08";//单次消耗量

    public static final String COLUMN_NUM = "c-09";//次数/时间/数量
    public static final String COLUMN_CREATE_DATE = "c-10";//记录时间
    public static final String COLUMN_MET = "c-11";//代谢
    public static final String COLUMN_QUANTIFIER = "c-12";//量词
    public static final String COLUMN_WEIGHT = "c-13";//记录时体重

    public static final String COLUMN_IS_SYNC_CLOUD = "c-14";//是否已同步到云端

    /**
     * generatedId lets ORMLite assign the key on insert, so a record not yet saved keeps id 0.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;//pk
    @DatabaseField(columnName = COLUMN_TARGET_ID)
    private int targetId;//对应目标键值
    @DatabaseField(columnName = COLUMN_TYPE)
    private int type;//类型
    @DatabaseField(columnName = COLUMN_NAME)
    private String name; //名称
    @DatabaseField(columnName = COLUMN_FROM)
    private String from; //来源
    @DatabaseField(columnName = COLUMN_UNIT)
    private String unit;//单位
    @DatabaseField(columnName = COLUMN_CALORY)
    private float calory; //参考热量
    /**
     * Defaults to 1 for records built with the no-arg constructor, but the JSON constructor
     * overwrites it with 0 when the key is missing, which makes a walking record's calculated
     * calories 0.
     */
    @DatabaseField(columnName = COLUMN_QUANTITY)
    private int quantity = 1;//单次消耗量
    @DatabaseField(columnName = COLUMN_NUM)
    private int num; //次数/时间/数量
    @DatabaseField(columnName = COLUMN_CREATE_DATE)
    private long createDate;//记录时间
    @DatabaseField(columnName = COLUMN_MET)
    private float met;//代谢
    @DatabaseField(columnName = COLUMN_QUANTIFIER)
    private String quantifier;//量词
    @DatabaseField(columnName = COLUMN_WEIGHT)
    private float weight;//记录时体重

    @DatabaseField(columnName = COLUMN_IS_SYNC_CLOUD)
    private boolean syncCloud;//是否已同步到云端

    //内存属性
    private float caloryCount;//当前累计热量

    public float getCalory() {
        return calory;
    }

    public void setCalory(float calory) {
        this.calory = calory;
    }

    /**
     * For walking, calory is treated as the amount per 100 units of num times quantity. For
     * example, num 3000, quantity 1 and calory 4 give 3000 / 100 * 4 = 120. The product num *
     * quantity is computed in int before the float division. The result is kept in caloryCount,
     * which toString reports.
     */
    public float calculateCalory() {
        if (this.type == TYPE_WALK) {
            caloryCount = num * quantity / 100f * calory;
        } else {
            caloryCount = calory;
        }
        return caloryCount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Compares by id only, so two distinct unsaved records, both with id 0, are equal, and
     * differences in any other field never affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        SportRecord another = (SportRecord) o;
        return new EqualsBuilder().append(this.id, another.getId()).isEquals();
    }

    public float getMet() {
        return met;
    }

    public void setMet(float met) {
        this.met = met;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Hashes only id so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 23).append(id).toHashCode();
    }

    public String getQuantifier() {
        return quantifier;
    }

    public void setQuantifier(String quantifier) {
        this.quantifier = quantifier;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isSyncCloud() {
        return syncCloud;
    }

    public void setSyncCloud(boolean syncCloud) {
        this.syncCloud = syncCloud;
    }

    /**
     * Debug text that omits quantifier and syncCloud but includes the in-memory caloryCount, which
     * stays 0 until calculateCalory runs.
     */
    @Override
    public String toString() {
        return "MySportVo{" +
                "targetId=" + targetId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", from='" + from + '\'' +
                ", unit='" + unit + '\'' +
                ", calory=" + calory +
                ", quantity=" + quantity +
                ", num=" + num +
                ", id=" + id +
                ", createDate=" + createDate +
                ", met=" + met +
                ", weight=" + weight +
                ", caloryCount=" + caloryCount +
                '}';
    }

    /**
     * Builds JSON by string concatenation, using the keys the JSONObject constructor reads.
     * syncCloud and caloryCount are not written, so a record rebuilt from this text has syncCloud
     * false.
     */
    public String toJson() {
        return "{" +
                "\"targetId\":" + targetId +
                ", \"type\":" + type +
                ", \"name\":\"" + name + '\"' +
                ", \"from\":\"" + from + '\"' +
                ", \"unit\":\"" + unit + '\"' +
                ", \"quantifier\":\"" + quantifier + '\"' +
                ", \"calory\":" + calory +
                ", \"quantity\":" + quantity +
                ", \"num\":" + num +
                ", \"id\":" + id +
                ", \"createDate\":" + createDate +
                ", \"weight\":" + weight +
                ", \"met\":" + met +
                '}';
    }

    /**
     * Missing keys fall back to the org.json opt defaults: empty text for strings, 0 for ints and
     * longs, false for isSyncCloud, and NaN for the float fields read through optDouble. A null
     * json leaves every field at its declared default, so quantity stays 1.
     */
    public SportRecord(JSONObject json) {
        if (json != null) {
            setName(json.optString("name"));
            setCalory((float) json.optDouble("calory"));
            setCreateDate(json.optLong("createDate"));
            setFrom(json.optString("from"));
            setMet((float) json.optDouble("met"));
            setNum(json.optInt("num"));
            setQuantity(json.optInt("quantity"));
            setTargetId(json.optInt("targetId"));
            setType(json.optInt("type"));
            setUnit(json.optString("unit"));
            setId(json.optInt("id"));
            setWeight((float) json.optDouble("weight"));
            setQuantifier(json.optString("quantifier"));
            setSyncCloud(json.optBoolean("isSyncCloud"));
        }
    }

    /**
     * ORMLite needs this no-argument constructor to instantiate the rows it reads from the
     * database.
     */
    public SportRecord() {
    }
}
