package com.fenvatia.scaleen.ui.scale.report.data;

import java.io.Serializable;

/**
 * Serializable value holder for one weight report. The setters store values without checks, so an
 * unset float reads as 0 and an unset showDate as null.
 */
public class WeightReport implements Serializable {

    /**
     * Keeps the serialized form stable. Changing this value makes previously serialized instances
     * fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 312410612223732461L;  
    
    /** 显示的测量体重的日期 */  
    private String showDate;
    /** 体重 */
    private float weight;
    /** 脂肪 */
    private float fat;
    /** 肌肉 */
    private float muscle;
    /** 体重增长或下降 */
    private float weightChange;
    /** 脂肪增长或下降 */
    private float fatChange;
    /** 平均体重 */
    private float weightAverage;
    /** 平均脂肪 */
    private float fatAverage;
    /** 平均肌肉 */
    private float muscleAverage;
    /** 最后测量日期 */
    private int lastDateNum;

    /**
     * @return 获取 weight
     */
    public float getWeight() {
        return weight;
    }

    /**
     * @return 获取 fat
     */
    public float getFat() {
        return fat;
    }

    /**
     * @return 获取 muscle
     */
    public float getMuscle() {
        return muscle;
    }

    /**
     * @return 获取 weightChange
     */
    public float getWeightChange() {
        return weightChange;
    }

    /**
     * @return 获取 fatChange
     */
    public float getFatChange() {
        return fatChange;
    }

    /**
     * @return 获取 weightAverage
     */
    public float getWeightAverage() {
        return weightAverage;
    }

    /**
     * @return 获取 fatAverage
     */
    public float getFatAverage() {
        return fatAverage;
    }

    /**
     * @param weight 要设置的 weight
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * @param fat 要设置的 fat
     */
    public void setFat(float fat) {
        this.fat = fat;
    }

    /**
     * @param muscle 要设置的 muscle
     */
    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    /**
     * @param weightChange 要设置的 weightChange
     */
    public void setWeightChange(float weightChange) {
        this.weightChange = weightChange;
    }

    /**
     * @param fatChange 要设置的 fatChange
     */
    public void setFatChange(float fatChange) {
        this.fatChange = fatChange;
    }

    /**
     * @param weightAverage 要设置的 weightAverage
     */
    public void setWeightAverage(float weightAverage) {
        this.weightAverage = weightAverage;
    }

    /**
     * @param fatAverage 要设置的 fatAverage
     */
    public void setFatAverage(float fatAverage) {
        this.fatAverage = fatAverage;
    }

    /**
     * @return 获取 showDate
     */
    public String getShowDate() {
        return showDate;
    }

    /**
     * @param showDate 要设置的 showDate
     */
    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    /**
     * @return 获取 muscleAverage
     */
    public float getMuscleAverage() {
        return muscleAverage;
    }

    /**
     * @param muscleAverage 要设置的 muscleAverage
     */
    public void setMuscleAverage(float muscleAverage) {
        this.muscleAverage = muscleAverage;
    }

    /**
     * @return 获取 lastDateNum
     */
    public int getLastDateNum() {
        return lastDateNum;
    }

    /**
     * @param lastDateNum 要设置的 lastDateNum
     */
    public void setLastDateNum(int lastDateNum) {
        this.lastDateNum = lastDateNum;
    }
}
