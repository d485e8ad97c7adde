/*
 * Maps one row of the document table through ORMLite, holding an advice text together with the
 * sex, health value and the age, BMI and body-fat ranges it applies to. The class only stores and
 * exposes these values; picking the row that fits a person is left to its callers, and nothing
 * here checks that each begin bound is below its end bound.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 建议文档，按性别、健康状态、年龄、BMI、体脂率区间存储
 */

@DatabaseTable(tableName = "document")
public class WeightDocument {

    /**
     * Column names used by the annotations below; queries should use these constants rather than
     * field or accessor names.
     */
    public static final String SEX = "sex";
    public static final String HEALTH = "health";
    public static final String ID = "id";
    public static final String BEGIN_AGE = "beginage";
    public static final String END_AGE = "endage";
    public static final String BEGIN_BMI = "beginbmi";
    public static final String END_BMI = "endbmi";
    public static final String BEGIN_FAT = "beginfat";
    public static final String END_FAT = "endfat";
    public static final String DOCUMENT = "document";
    public static final String UPDATE_TIME = "updateTime";
    
    /**
     * With id = true the key is not generated by ORMLite, so each row's id must be set with setId
     * before the row is created.
     */
    @DatabaseField(columnName = ID, id = true)
    private int id;
    @DatabaseField(columnName = SEX)
    private int sex;//性别
    @DatabaseField(columnName = HEALTH)
    private String health;//健康状态
    @DatabaseField(columnName = BEGIN_AGE)
    private int beginAge;//开始年龄
    @DatabaseField(columnName = END_AGE)
    private int endAge;//结束年龄
    @DatabaseField(columnName = BEGIN_BMI)
    private float beginBmi;//开始身体质量指数
    @DatabaseField(columnName = END_BMI)
    private float endBmi;//结束身体质量指数
    @DatabaseField(columnName = BEGIN_FAT)
    private float beginFat;//开始体脂率
    @DatabaseField(columnName = END_FAT)
    private float endFat;//结束体脂率
    @DatabaseField(columnName = DOCUMENT)
    private String document = "";//建议文档信息
    /**
     * updateTime has no default and stays null until setUpdateTime is called or a row is read.
     */
    @DatabaseField(columnName = UPDATE_TIME)
    private Date updateTime;//更新时间
    
    /**
     * Accessor names lowercase the second word (getBeginage, setEndbmi) while the fields are
     * camelCase, so code that maps properties by name must use these spellings.
     */
    public int getBeginage() {
        return beginAge;
    }
    public float getBeginbmi() {
        return beginBmi;
    }
    public float getBeginfat() {
        return beginFat;
    }
    public String getDocument() {
        return document;
    }
    public int getEndage() {
        return endAge;
    }
    public float getEndbmi() {
        return endBmi;
    }
    public float getEndfat() {
        return endFat;
    }
    public String getHealth() {
        return health;
    }
    public int getId() {
        return id;
    }
    public int getSex() {
        return sex;
    }
    
    public Date getUpdateTime() {
        return updateTime;
    }
    public void setBeginage(int beginage) {
        this.beginAge = beginage;
    }
    public void setBeginbmi(float beginbmi) {
        this.beginBmi = beginbmi;
    }
    public void setBeginfat(float beginfat) {
        this.beginFat = beginfat;
    }
    public void setDocument(String document) {
        this.document = document;
    }
    public void setEndage(int endage) {
        this.endAge = endage;
    }
    public void setEndbmi(float endbmi) {
        this.endBmi = endbmi;
    }
    public void setEndfat(float endfat) {
        this.endFat = endfat;
    }
    public void setHealth(String health) {
        this.health = health;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * Lists every field, including the full document text, so the output can be long.
     */
    @Override
    public String toString() {
        return "WeightDocument [id=" + id + ", sex=" + sex + ", health=" + health 
                + ", beginage=" + beginAge + ", endage=" + endAge 
                + ", beginbmi=" + beginBmi + ", endbmi=" + endBmi
                + ", beginfat=" + beginFat + ", endfat=" + endFat 
                + ", document=" + document 
                + ", updateTime=" + updateTime
                + "]";
    }
    
    
}
