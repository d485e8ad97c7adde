/*
 * Maps one row of the ORMLite table table_15. Its fields cover user, data source type, device
 * serial, MAC and UUID, network, outcome, failure type, retry count, connection and creation
 * times, and a reported flag. Column names are held as constants so queries can refer to them, and
 * the class is marked deprecated. Constructors zero the numeric fields and then apply the values
 * given.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 体重蓝牙存储数据BEAN
 * 
 */
@Deprecated
@DatabaseTable(tableName = "table_15")
public class ReportBleDataBean implements Serializable {
	/**
	 * Column names are kept apart from field names; for example, retryno is stored in c_08 and
	 * costtime in c_09. Renaming a column constant changes the schema that existing tables must
	 * match.
	 */
	public static final String CN_ID = "id";
	public static final String CN_USER_ID = "c_01";
	public static final String CN_OPTYPE = "c_02";
	
	public static final String CN_DEVICE_NO = "c_03";
	public static final String CN_MAC_NO = "c_04";
	
	public static final String CN_NET = "c_05";
	public static final String CN_ACTION = "c_06";
	public static final String CN_FAILTYPE = "c_07";
	public static final String CN_RETRY_TIMES = "c_08";
	public static final String CN_CONN_TIME = "c_09";
	public static final String CN_CREATE_TIME = "c_10";
	public static final String CN_DEVICE_UUID = "c_11";
	public static final String CN_ISREPORT = "c_12";

	/**
	 * Fixed, so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 5508406402327760842L;
	
	/**
	 * generatedId lets ORMLite assign id on insert.
	 */
	@DatabaseField(columnName = ReportBleDataBean.CN_ID, generatedId = true)
	private long id; // 自增ID
	
	@DatabaseField(canBeNull = false, columnName = ReportBleDataBean.CN_USER_ID, defaultValue = "0")
	private int userid; // 用户ID

	@DatabaseField(columnName = ReportBleDataBean.CN_OPTYPE, defaultValue = "0")
	private byte optype; // 获取数据方式

	/**
	 * The column default is an empty string, while the Java field starts as null until set.
	 */
	@DatabaseField(columnName = ReportBleDataBean.CN_DEVICE_NO, defaultValue = "")
	private String deviceno; // 设备序列号

	@DatabaseField(columnName = ReportBleDataBean.CN_MAC_NO, defaultValue = "")
	private String macno; // 设备mac

	@DatabaseField(columnName = ReportBleDataBean.CN_NET, defaultValue = "0")
	private byte net; // 网络环境
	
	@DatabaseField(columnName = ReportBleDataBean.CN_ACTION, defaultValue = "0")
	private byte action; // 成功或失败官语
	
	@DatabaseField(columnName = ReportBleDataBean.CN_FAILTYPE, defaultValue = "0")
	private short fail; // 失败类型
	
	@DatabaseField(columnName = ReportBleDataBean.CN_CONN_TIME, defaultValue = "0")
	private int costtime; // 连接时间
	
	@DatabaseField(columnName = ReportBleDataBean.CN_CREATE_TIME, defaultValue = "0")
	private int ctime; // 创建时间
	
	@DatabaseField(columnName = ReportBleDataBean.CN_RETRY_TIMES, defaultValue = "0")
	private byte retryno; // 连接失败重试次数
	
	@DatabaseField(columnName = ReportBleDataBean.CN_DEVICE_UUID, defaultValue = "")
	private String deviceUUID;
	
	@DatabaseField(columnName = ReportBleDataBean.CN_ISREPORT, defaultValue = "0")
	private byte isReprot;

	/**
	 * Explicit zeros match the Java defaults; optype and the string fields are left unset.
	 */
	public ReportBleDataBean() {
		this.userid = 0;
		this.net = 0;
		this.action = 0;
		this.fail = 0;
		this.costtime = 0;
		this.ctime = 0;
		this.retryno = 0;
		this.isReprot = 0;
	}
	/**
	 * userid is zeroed first and then overwritten by the argument, so the argument always wins.
	 * macno, deviceno and deviceUUID stay null.
	 */
	public ReportBleDataBean(byte optype, int userid, int ctime) {
		this.userid = 0;
		this.net = 0;
		this.action = 0;
		this.fail = 0;
		this.costtime = 0;
		this.retryno = 0;
		this.isReprot = 0;
		this.optype = optype;
		this.userid = userid;
		this.ctime = ctime;
	}
	
	/**
	 * The serialno argument is stored in deviceno; deviceUUID still stays null.
	 */
	public ReportBleDataBean(byte optype, int userid, int ctime, String macno, String serialno) {
		this.userid = 0;
		this.net = 0;
		this.action = 0;
		this.fail = 0;
		this.costtime = 0;
		this.retryno = 0;
		this.isReprot = 0;
		this.optype = optype;
		this.userid = userid;
		this.ctime = ctime;
		this.macno = macno;
		this.deviceno = serialno;
	}

	public byte getAction() {
		return this.action;
	}

	public int getCosttime() {
		return this.costtime;
	}

	public int getCreateTime() {
		return this.ctime;
	}

	public String getDeviceNo() {
		return this.deviceno;
	}
	
	public String getDeviceUUID() {
		return this.deviceUUID;
	}

	public short getFail() {
		return this.fail;
	}

	public long getId() {
		return this.id;
	}
	
	public byte getIsReprot() {
		return this.isReprot;
	}

	public String getMacNo() {
		return this.macno;
	}

	/**
	 * Returns the byte net widened to float; for example, a stored 2 comes back as 2.0.
	 */
	public float getNet() {
		return this.net;
	}

	public byte getOptype() {
		return this.optype;
	}

	public byte getRetryno() {
		return this.retryno;
	}

	public int getUserId() {
		return this.userid;
	}

	public void setAction(byte action) {
		this.action = action;
	}

	public void setCosttime(int costtime) {
		this.costtime = costtime;
	}

	public void setCreateTime(int ctime) {
		this.ctime = ctime;
	}

	public void setDeviceNo(String deviceno) {
		this.deviceno = deviceno;
	}
	
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setFail(short fail) {
		this.fail = fail;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setIsReprot(byte isReprot) {
		this.isReprot = isReprot;
	}

	public void setMacNo(String macno) {
		this.macno = macno;
	}

	public void setNet(byte net) {
		this.net = net;
	}

	public void setOptype(byte optype) {
		this.optype = optype;
	}

	public void setRetryno(byte retryno) {
		this.retryno = retryno;
	}

	public void setUserId(int userid) {
		this.userid = userid;
	}

}
