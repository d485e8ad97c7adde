/*
 * Stored click event for usage reporting. The four-argument constructor records the page, part,
 * position and card, and adds the logged-in user, the current network type and a timestamp in
 * seconds. toJSONdata turns a row into a compact object keyed c1 to c7 and can swap the numeric
 * part id for a name. The isReprot byte is kept as a column but is not written to the JSON, and
 * neither is the row id.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "table_16")
public class ReportClickDataBean implements Serializable {
	
	public static final String CN_CLICK_TAB = "c_04";
	public static final String CN_USER_ID = "c_01";
	public static final String CN_ID = "id";
	public static final String CN_NET = "c_02";
	public static final String CN_CLICK_TIME = "c_03";
	public static final String CN_ISREPORT = "c_07";
	public static final String CN_CLICK_PARTNAME = "c_05";
	public static final String CN_CLICK_POSITION = "c_06";
	public static final String CN_CLICKCARD_ID = "c_08";
	
	/**
	 * The database generates the row id on insert, so a new bean's id stays 0 until it has been
	 * created in the table.
	 */
	@DatabaseField(generatedId = true, columnName = CN_ID)
	private long id;
	
	/**
	 * < 客户ID
	 */
	@DatabaseField(columnName = CN_USER_ID, canBeNull = false, defaultValue="0")
	private int userid = 0;
	
	/**
	 * < 网络
	 */
	@DatabaseField(columnName = CN_NET, defaultValue="0")
	private int net = 0;
	
	/**
	 * < 点击时间
	 */
	@DatabaseField(columnName = CN_CLICK_TIME, defaultValue="0")
	private int ctime = 0;
	
	/**
	 * < 是否上报
	 */
	@DatabaseField(columnName = CN_ISREPORT, defaultValue="0")
	private byte isReprot = 0;
	
	/**
	 * < 卡片ID
	 */
	@DatabaseField(columnName = CN_CLICKCARD_ID, defaultValue="0")
	private int cardId = 0;

	
	/**
	 * < 点击的tab
	 */
	@DatabaseField(columnName = CN_CLICK_TAB, defaultValue="")
	private String tab;
	

	/**
	 * < 点击的位置
	 */
	@DatabaseField(columnName = CN_CLICK_POSITION, defaultValue="0")
	private int position;
	
	/**
	 * < 点击的大类
	 */
	@DatabaseField(columnName = CN_CLICK_PARTNAME, defaultValue="0")
	private int partname;

	
	/**
	 * No-argument constructor that the ORM uses to build rows on read; the fields keep their
	 * declared defaults.
	 */
	public ReportClickDataBean() {
		
	}
	
	
	/**
	 * 
	 * @param pageName 页面名称
	 * @param partname 部件id
	 * @param position 点击的位置
	 */
	public ReportClickDataBean(String pageName,int partname,int position,int cardid) {
		this.tab = pageName;
		// The user id and the network type come from shared application state at construction, so
		// the bean records who was logged in and how the device was connected when the click
		// happened.
		this.userid = UserInfoManager.getInstance().getLoginUserId();
		this.partname = partname;
		this.position = position;
		this.cardId = cardid;
		this.net = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
		// Seconds since the epoch, truncated to int; for example, 1700000000123 ms becomes
		// 1700000000.
		ctime = (int) (System.currentTimeMillis()/1000);
	}

	
	public int getCardId() {
		return cardId;
	}

	public int getCtime() {
		return ctime;
	}




	public byte getIsReprot() {
		return isReprot;
	}




	public int getNet() {
		return net;
	}




	public int getPartname() {
		return partname;
	}



	public int getPosition() {
		return position;
	}




	public String getTab() {
		return tab;
	}




	public int getUserid() {
		return userid;
	}




	public void setCardId(int cardId) {
		this.cardId = cardId;
	}




	public void setCtime(int ctime) {
		this.ctime = ctime;
	}







	public void setIsReprot(byte isReprot) {
		this.isReprot = isReprot;
	}




	public void setNet(int net) {
		this.net = net;
	}




	public void setPartname(int partname) {
		this.partname = partname;
	}





	public void setPosition(int position) {
		this.position = position;
	}




	public void setTab(String tab) {
		this.tab = tab;
	}




	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	
	public JSONObject toJSONdata(HashMap<Integer, String> map) {
		JSONObject json = new JSONObject();
		try {
			json.put("c1", this.userid); // userid 客户id
			json.put("c2", this.ctime);		// ctime 时间戳
			json.put("c3",this.tab); // tab 点击的tab
			// When the map has a name for this part id, that string goes out as c4; with a null
			// map or no entry, the raw int is sent instead. For example, partname 3 with the map
			// {3 -> "home"} gives "home".
			if( map != null && map.containsKey(this.partname)){
				json.put("c4", map.get(this.partname));
			}else{
				json.put("c4", this.partname);		// partname 大类
			}
			json.put("c5", this.position);		// position 点击位置
			// c6 is the network type at the moment of serialization rather than the stored net
			// field, so it can differ from the value captured at click time.
			json.put("c6", ConnectionChangedReceiver.getNetworkType(MainApplication.mContext)); 
			json.put("c7", this.cardId);   // 卡片id
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return json;
	}
}
