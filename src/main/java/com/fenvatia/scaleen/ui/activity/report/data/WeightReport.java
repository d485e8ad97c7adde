package com.fenvatia.scaleen.ui.activity.report.data;

import java.io.Serializable;

/**
 * Serializable holder for one weight report; unset numbers stay 0 and an unset date stays null.
 */
public class WeightReport implements Serializable {
	

	/**
	 * Keep this value fixed; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 312410612223732461L;
	private float bodyFat;

    private float bone;

    private float muscleMass;

    private float bmi;

    private float water;

    private float protein;

    private float visceralFat;

    private float weight;

    private String date;
    
    /**
     * Stored as an int, unlike the float measurements.
     */
    private int bmr;
	
	public float getBodyFat() {
		return bodyFat;
	}

	/**
     * Sets the value of the '骨量' field.
     * @param value the value to set.
     */
    public void setBone(float value) {
        this.bone = value;
    }
    
	public float getBone() {
		return bone;
	}

	/**
     * Sets the value of the '肌肉重量' field. 
     * @param value the value to set.
     */
    public void setMuscleMass(float value) {
        this.muscleMass = value;
    }
	
	/**
     * Sets the value of the '内脏脂肪量' field. 
     * @param value the value to set.
     */
    public void setVisceralFat(float value) {
        this.visceralFat = value;
    }
    
	/**
     * Sets the value of the '体重' field. 
     * @param value the value to set.
     */
    public void setWeight(float value) {
        this.weight = value;
    }

	

	/**
     * Sets the value of the '水分率' field. 
     * @param value the value to set.
     */
    public void setWater(float value) {
        this.water = value;
    }

	/**
     * Sets the value of the '蛋白质' field. 
     * @param value the value to set.
     */
    public void setProtein(float value) {
        this.protein = value;
    }

	public float getWeight() {
		return weight;
	}

	public float getWater() {
		return water;
	}

	public float getProtein() {
		return protein;
	}

	/**
     * Sets the value of the '体脂率' field. 
     * @param value the value to set.
     */
    public void setBodyFat(float value) {
        this.bodyFat = value;
    }
    
    public void setBmi(float value) {
        this.bmi = value;
    }
    public float getBmi() {
		return bmi;
	}
	public int getBmr() {
		return bmr;
	}

	public float getMuscleMass() {
		return muscleMass;
	}

	public float getVisceralFat() {
		return visceralFat;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Stores the value as given, with no rounding or range check.
	 */
	public void setBmr(int bmr) {
		this.bmr = bmr;
	}

	/**
     * Sets the value of the '日期' field. 
     * @param value the value to set.
     */
    public void setDate(String value) {
        this.date = value;
    }
    

}
