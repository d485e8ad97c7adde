/*
 * Describes one usage alert row that ORMLite persists in table_17, storing a text content together
 * with a sex, BMI bounds, age bounds, a day number, a type and a show time. The public CN_
 * constants supply the column names both to the field annotations and to any query code that
 * filters by column. The getters and setters only copy values in and out.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_17")
public class UseageAlertBean implements Serializable {

    /**
     * Changing one of these strings renames the mapped column, so rows stored under the old name
     * are no longer read into the field.
     */
    public final static String CN_ID = "id";
    public final static String CN_CONTENT = "content";
    public final static String CN_DAY_NUMBER = "day_number";
    public final static String CN_SEX = "sex";
    public final static String CN_BEGIN_BMI = "begin_bmi";
    public final static String CN_END_BMI = "end_bmi";
    public final static String CN_BEGIN_AGE = "begin_age";
    public final static String CN_END_AGE = "end_age";
    public final static String CN_TYPE = "type";
    public final static String CN_SHOW_TIME ="show_time";
    public final static String CN_SID = "SID";
    /**
     * sid is the key the database generates on insert, so it stays 0 on a new object until the row
     * is created. id is a separate plain column that the database does not fill.
     */
    @DatabaseField(generatedId = true, columnName = CN_SID)
    private int sid;
    @DatabaseField(columnName = CN_ID)
    private int id;
    @DatabaseField(columnName = CN_CONTENT)
    private String content;
    @DatabaseField(columnName = CN_DAY_NUMBER)
    private int day_number;
    @DatabaseField(columnName = CN_SEX)
    private int sex;

    /**
     * begin_bmi keeps fractions such as 18.5, while end_bmi holds whole numbers only.
     */
    @DatabaseField(columnName = CN_BEGIN_BMI)
    private double begin_bmi;//开始bmi

    @DatabaseField(columnName = CN_END_BMI)
    private int end_bmi;//结束bmi
    @DatabaseField(columnName = CN_BEGIN_AGE)
    private int begin_age;

    /**
     * No check ties begin_age to end_age or begin_bmi to end_bmi; any ordering between them is
     * left to whoever fills the row.
     */
    @DatabaseField(columnName = CN_END_AGE)
    private int end_age;
    @DatabaseField(columnName = CN_TYPE)
    private String type;
    @DatabaseField(columnName = CN_SHOW_TIME)
    private int show_time;
    public int getBegin_age() {
        return begin_age;
    }

    public double getBegin_bmi() {
        return begin_bmi;
    }

    public String getContent() {
        return content;
    }

    public int getDay_number() {
        return day_number;
    }

    public int getEnd_age() {
        return end_age;
    }

    public int getEnd_bmi() {
        return end_bmi;
    }

    public int getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public int getShow_time() {
        return show_time;
    }

    public int getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public void setBegin_age(int begin_age) {
        this.begin_age = begin_age;
    }

    public void setBegin_bmi(double begin_bmi) {
        this.begin_bmi = begin_bmi;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay_number(int day_number) {
        this.day_number = day_number;
    }

    public void setEnd_age(int end_age) {
        this.end_age = end_age;
    }

    public void setEnd_bmi(int end_bmi) {
        this.end_bmi = end_bmi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The text lists every mapped field except the generated sid.
        return "UseageAlertBean:[id="+id+",content="+content+",day_number="+day_number+",sex="+sex+",begin_bmi="+
                begin_bmi+",end_bmi"+end_bmi+",begin_age="+begin_age+",end_age="+end_age+",type"+type+",show_time"+show_time+"]";
    }
}
