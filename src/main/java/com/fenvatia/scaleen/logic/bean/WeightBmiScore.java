/*
 * Maps rows of the ORMLite table bmi_percent, each pairing a sex code and a BMI value with a
 * percent; the column names sit in public constants so queries can reuse them.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bmi_percent")
public class WeightBmiScore {
    
    /**
     * The annotation can refer to SEX_COLUMN declared below because static final constants are
     * compile-time values regardless of order.
     */
    @DatabaseField(columnName = SEX_COLUMN)
    private int sex;
    
    public static final String SEX_COLUMN = "sex";
    
    @DatabaseField(columnName = BMI_COLUMN)
    private float bmi;
    
    public static final String BMI_COLUMN = "bmi";
    
    @DatabaseField(columnName = PERCENT_COLUMN)
    private double percent;
    
    public static final String PERCENT_COLUMN = "percent";

    public float getBmi() {
        return bmi;
    }

    public double getPercent() {
        return percent;
    }

    public int getSex() {
        return sex;
    }
    
    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    
}
