/*
 * Holds one upgrade offer for a device, mapped by ORMLite to table_71 and to JSON by fastjson. The
 * C_ constants give the column names used in the field annotations, so each column name lives in
 * one place. Fields marked @DatabaseField are stored in the table. The DFU mac, the device name
 * and the two status flags exist only in memory and in Java serialization, as per-upgrade working
 * state. The class has only the implicit no-arg constructor, which ORMLite needs in order to build
 * rows.
 */
package com.fenvatia.scale.logic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @file 硬件升级
 */

@DatabaseTable(tableName = "table_71")
public class HardwareUpgradeBean implements Serializable, Cloneable {

    /**
     * 本地id
     */
    public static final String C_ID = "c_01";

    /**
     * 用户的id
     */
    public static final String C_USER_ID = "c_02";

    /**
     * mac地址
     */
    public static final String C_MAC = "c_03";


    /**
     * 升级类型，1、固件、2 配置信息升级, 3、应用升级
     */
    public static final String C_TYPE = "c_04";


    /**
     * 文件URL
     */
    public static final String C_FILEURL = "c_05";

    /**
     * 文件MD5
     */
    public static final String C_FILEMD5 = "c_06";


    /**
     * 升级的版本号
     */
    public static final String C_UPDATEVER = "c_07";

    /**
     * 升级内容
     */
    public static final String C_UPDATEDESC = "c_08";


    /**
     * 升级类型 1强制 2非强制
     */
    public static final String C_UPDATE_TYEP = "c_09";

    /**
     * 普通文件url
     */
    public static final String C_FILEPATH = "c_10";

    /**
     * 产品id
     */
    public static final String C_P_ID = "c_11";

    /**
     * ORMLite assigns this id on insert; a new object holds 0 until it has been created in the
     * table.
     */
    @DatabaseField(generatedId = true, columnName = C_ID)
    private int localid;

    /**
     * The defaultValue of 0 becomes the column default when the table is created.
     */
    @DatabaseField(columnName = C_USER_ID, defaultValue = "0")
    private int userid;

    @DatabaseField(columnName = C_MAC)
    private String mac; //mac 地址

    @DatabaseField(columnName = C_FILEURL)
    private String hexFileUrl;  //bin文件url

    @DatabaseField(columnName = C_FILEMD5)
    private String fileMD5;

    @DatabaseField(columnName = C_UPDATEVER)
    private int updateVer;  //新版本号

    @DatabaseField(columnName = C_UPDATEDESC)
    private String upgradeDesc; //版本说明

    @DatabaseField(columnName = C_UPDATE_TYEP)
    private int updateType; // 1强制 2非强制

    @DatabaseField(columnName = C_FILEPATH)
    private String path;  //普通文件url

    /**
     * The JSON key id maps to this product id rather than to localid, and it is stored under
     * column C_P_ID.
     */
    @JSONField(name="id")
    @DatabaseField(columnName = C_P_ID)
    private int pid;

    private String dfumac;// 用于升级获取连接的蓝牙

    private String dfudevicename; //用于升级连接用的蓝牙name

    private boolean isDfuFail; //当前升级是否失败

    private boolean isUpdate; // 是否升级中

    /**
     * 升级设备的mac
     */
    public String getDfumac() {
        return dfumac;
    }

    public String getDfudevicename() {
        return dfudevicename;
    }

    public void setDfumac(String dfumac) {
        this.dfumac = dfumac;
    }

    public void setDfudevicename(String dfudevicename) {
        this.dfudevicename = dfudevicename;
    }

    /**
     * The boolean accessors follow the isX and setX pattern, so bean-based tools see the
     * properties as dfuFail and update.
     */
    public boolean isDfuFail() {
        return isDfuFail;
    }

    public void setDfuFail(boolean dfuFail) {
        isDfuFail = dfuFail;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getMac() {
        return mac;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getHexFileUrl() {
        return hexFileUrl;
    }

    public void setHexFileUrl(String hexFileUrl) {
        this.hexFileUrl = hexFileUrl;
    }

    public int getUpdateVer() {
        return updateVer;
    }

    public void setUpdateVer(int updateVer) {
        this.updateVer = updateVer;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * Omits pid and the four in-memory DFU fields, and labels localid as id, which differs from
     * the JSON key id that maps to pid.
     */
    @Override
    public String toString() {
        return "HardwareUpgradeBean{" +
                "hexFileUrl='" + hexFileUrl + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", updateVer=" + updateVer +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", updateType=" + updateType +
                ", path='" + path + '\'' +
                ", id=" + localid +
                ", userid=" + userid +
                ", mac='" + mac + '\'' +
                '}';
    }
}
