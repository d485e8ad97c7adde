/*
 * Mutable holder for one user's body values and a BLE sync flag, set and read through plain
 * accessors, with a toString that prints each field.
 */
package app.ble.user;

public class BleUserBase {

    private int userId;
    private int height;
    private float basisWeight;
    private short bust;
    private short sex;
    private short unit;
    private int age;
    private short waistLine;
    private short bodyType;
    private boolean syncBle;

    /**
     * A fresh instance has preset nonzero values for bust, sex, unit, age and waistline. Height
     * and basisWeight start at 0, userId at Java's default 0, and bodyType at -1. Any field a
     * caller never sets keeps its default.
     */
    public BleUserBase() {
        height = 0;
        basisWeight = 0;
        bust = 90;
        sex = 1;
        unit = 1;
        age = 20;
        waistLine = 85;
        syncBle = false;
        bodyType = -1;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getBasisWeight() {
        return basisWeight;
    }

    public void setBasisWeight(float basisWeight) {
        this.basisWeight = basisWeight;
    }

    public short getBust() {
        return bust;
    }

    /**
     * Several fields are short, so callers holding an int must cast, and values outside -32768 to
     * 32767 wrap on that cast.
     */
    public void setBust(short bust) {
        this.bust = bust;
    }

    public short getSex() {
        return sex;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public short getUnit() {
        return unit;
    }

    public void setUnit(short unit) {
        this.unit = unit;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public short getWaistLine() {
        return waistLine;
    }

    public void setWaistLine(short waistLine) {
        this.waistLine = waistLine;
    }

    public boolean isSyncBle() {
        return syncBle;
    }

    public void setSyncBle(boolean syncBle) {
        this.syncBle = syncBle;
    }

    public short getBodyType() {
        return bodyType;
    }

    public void setBodyType(short bodyType) {
        this.bodyType = bodyType;
    }

    @Override
    public String toString() {
        // Prints syncBle under the label isSyncBle.
        return "BleUserBase{" +
                "userId=" + userId +
                ", height=" + height +
                ", basisWeight=" + basisWeight +
                ", bust=" + bust +
                ", sex=" + sex +
                ", unit=" + unit +
                ", age=" + age +
                ", waistLine=" + waistLine +
                ", isSyncBle=" + syncBle +
                ", bodyType=" + bodyType +
                '}';
    }
}
