package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;

/**
 * 
 * 热圈消息
 * 
 */
public class HotgroupUnreadMessageCount implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible field changes.
	 * Changing this value makes all previously serialized counts unreadable.
	 */
	private static final long serialVersionUID = 479988784480442670L;

	/** 未读数目 */
	private int count;

	/** 未读时间 */
	private long lastCreateTime;

	/**
	 * 
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the lastCreateTime
	 */
	public long getLastCreateTime() {
		return lastCreateTime;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param lastCreateTime
	 *            the lastCreateTime to set
	 */
	public void setLastCreateTime(long lastCreateTime) {
		this.lastCreateTime = lastCreateTime;
	}

}
