/*
 * Plain data holder for the values of a shared rope-jump result: the user's name and image URL, a
 * type, a date, the speed, duration and target duration, the train and trainSum counts, and kcal.
 * It has one getter and one setter per field and no checks or conversions, so whatever is set is
 * returned and printed as it is. Before a setter is called, the ints are 0, kcal is 0.0 and the
 * strings are null.
 */
package com.fenvatia.scaleen.ui.rope.bean;

public class ShareUrlBean {

    /**
     * name : 用户昵称
     * imgUrl : 用户头像
     * date : 时间
     * speed : 跳绳频率
     * duration : 跳绳时长
     * targetDuration : 目标时长
     * train : 跳绳连续
     * trainSum : 跳绳总次数
     * kcal : 卡路里
     */

    private String name;
    private String imgUrl;
    /**
     * Not in the field list above; it is stored and returned unchanged.
     */
    private int type;
    /**
     * Kept as an int, like the other numbers except kcal.
     */
    private int date;
    private int speed;
    private int duration;
    private int targetDuration;
    private int train;
    private int trainSum;
    /**
     * The only float field, so calories can carry a fraction while all other numbers are whole
     * ints.
     */
    private float kcal;

    public int getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getKcal() {
        return kcal;
    }

    public String getName() {
        return name;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public int getTrain() {
        return train;
    }

    public int getTrainSum() {
        return trainSum;
    }

    public int getType() {
        return type;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public void setTrain(int train) {
        this.train = train;
    }

    public void setTrainSum(int trainSum) {
        this.trainSum = trainSum;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The two strings are wrapped in single quotes, so a null name prints as name='null'.
        return "ShareUrlBean{" +
                "name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", type=" + type +
                ", date=" + date +
                ", speed=" + speed +
                ", duration=" + duration +
                ", targetDuration=" + targetDuration +
                ", train=" + train +
                ", trainSum=" + trainSum +
                ", kcal=" + kcal +
                '}';
    }
}
