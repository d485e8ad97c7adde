/*
 * Holds one purchase history entry (name, creation time and amount description), read as strings
 * from a JSON object.
 */
package com.fenvatia.scaleen.pay.ui.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PayHistoryBean implements Serializable{
	
	private String name;
	private String createTime;
	private String  amountDesc;
	 
	/**
	 * A null object leaves all three fields null. A missing key becomes an empty string through
	 * optString, and any exception is printed and ignored. createTime is kept as the raw string,
	 * not parsed.
	 */
	public PayHistoryBean(JSONObject object){
	    if (object != null) {
            try {
                setName(object.optString("name"));
                setCreateTime(object.optString("createTime"));
                setAmountDesc(object.optString("amountDesc"));
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	public String getAmountDesc() {
        return amountDesc;
    }
	
	 public void setCreateTime(String createTime) {
	        this.createTime = createTime;
	    }

	    public void setName(String name) {
	        this.name = name;
	    }
 
	    public String getName() {
        return name;
    }

	    public void setAmountDesc(String amountDesc) {
	        this.amountDesc = amountDesc;
	    }

	    public String getCreateTime() {
	        return createTime;
	    }
}
