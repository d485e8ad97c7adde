/*
 * Maps one row of the ORMLite table table_14, which links a weight record id to a user, a sync
 * type, an access token and a target weight. The annotations use the column-name constants, so
 * queries should refer to those constants rather than to field names.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_14")
public class TPAccessWeightSync implements Serializable {

    public static final String C_ID = "c-01";
    public static final String C_WEIGHT_ID = "c-02";
    public static final String C_SYNC_TYPE = "c-03";
    public static final String C_USER_ID = "c-04";
    public static final String C_TOKEN = "c-05";
    public static final String C_TARGETWEIGHT = "c-06";

    /**
     * Because of generatedId, the database assigns id on insert, and a new object holds 0 until it
     * is created through a DAO.
     */
    @DatabaseField(generatedId = true, columnName = C_ID)
    private int id;

    @DatabaseField(columnName = C_WEIGHT_ID)
    private long weightId;

    @DatabaseField(columnName = C_SYNC_TYPE)
    private int syncType;

    @DatabaseField(columnName = C_USER_ID)
    private String userId;

    @DatabaseField(columnName = C_TOKEN)
    private String accessToken;


    @DatabaseField(columnName = C_TARGETWEIGHT)
    private float targetWeight;

    /**
     * ORMLite uses this no-argument constructor to build objects when it reads rows.
     */
    public TPAccessWeightSync() {

    }

    /**
     * Sets only weightId and userId. syncType and targetWeight stay 0, and the token stays null,
     * until their setters run.
     */
    public TPAccessWeightSync(long weightId, String userId) {
        this.weightId = weightId;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public int getSyncType() {
        return syncType;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    /**
     * The token accessors read and write accessToken, which is stored in column C_TOKEN.
     */
    public String getToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public long getWeightId() {
        return weightId;
    }

    public void setSyncType(final int syncType) {
        this.syncType = syncType;
    }

    public void setTargetWeight(final float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setToken(final String token) {
        this.accessToken = token;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setWeightId(final long weightId) {
        this.weightId = weightId;
    }
}
