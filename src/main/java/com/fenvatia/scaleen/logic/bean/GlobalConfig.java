package com.fenvatia.scaleen.logic.bean;

/**
 * 
 * 全局的配置信息
 * 
 */
public class GlobalConfig {

	/**
	 * Fields are only stored here; nothing checks or converts the time strings or zone ids.
	 */
	private float waveRangeWeight;
	
	private String clientTimeZoneId;
	
	private String currentTimeString;
	
	private String serverTimeString;
	
	/**
	 * An int, so it cannot hold values above 2147483647, such as a millisecond time.
	 */
	private int currentTimestamp;

	private String serverTimeZoneId;

	/**
	 * Leaves every field at its Java default: 0 for the numbers and null for the strings.
	 */
	public GlobalConfig() {
		
	}

	/**
	 * @return the clientTimeZoneId
	 */
	public String getClientTimeZoneId() {
		return clientTimeZoneId;
	}

	/**
	 * @return the currentTimeString
	 */
	public String getCurrentTimeString() {
		return currentTimeString;
	}

	/**
	 * @return the currentTimestamp
	 */
	public int getCurrentTimestamp() {
		return currentTimestamp;
	}

	/**
	 * @return the serverTimeString
	 */
	public String getServerTimeString() {
		return serverTimeString;
	}

	/**
	 * @return the serverTimeZoneId
	 */
	public String getServerTimeZoneId() {
		return serverTimeZoneId;
	}

	/**
	 * @return the waveRangeWeight
	 */
	public float getWaveRangeWeight() {
		return waveRangeWeight;
	}

	/**
	 * @param clientTimeZoneId the clientTimeZoneId to set
	 */
	public void setClientTimeZoneId(String clientTimeZoneId) {
		this.clientTimeZoneId = clientTimeZoneId;
	}

	/**
	 * @param currentTimeString the currentTimeString to set
	 */
	public void setCurrentTimeString(String currentTimeString) {
		this.currentTimeString = currentTimeString;
	}

	/**
	 * @param currentTimestamp the currentTimestamp to set
	 */
	public void setCurrentTimestamp(int currentTimestamp) {
		this.currentTimestamp = currentTimestamp;
	}

	/**
	 * @param serverTimeString the serverTimeString to set
	 */
	public void setServerTimeString(String serverTimeString) {
		this.serverTimeString = serverTimeString;
	}

	/**
	 * @param serverTimeZoneId the serverTimeZoneId to set
	 */
	public void setServerTimeZoneId(String serverTimeZoneId) {
		this.serverTimeZoneId = serverTimeZoneId;
	}

	/**
	 * @param waveRangeWeight the waveRangeWeight to set
	 */
	public void setWaveRangeWeight(float waveRangeWeight) {
		this.waveRangeWeight = waveRangeWeight;
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "GlobalConfig [waveRangeWeight=" + waveRangeWeight
				+ ", clientTimeZoneId=" + clientTimeZoneId
				+ ", currentTimeString=" + currentTimeString
				+ ", serverTimeString=" + serverTimeString
				+ ", currentTimestamp=" + currentTimestamp
				+ ", serverTimeZoneId=" + serverTimeZoneId + "]";
	}

	/**
	 * @param waveRangeWeight
	 * @param clientTimeZoneId
	 * @param currentTimeString
	 * @param serverTimeString
	 * @param currentTimestamp
	 * @param serverTimeZoneId
	 */
	public GlobalConfig(float waveRangeWeight, String clientTimeZoneId, String currentTimeString,
			String serverTimeString, int currentTimestamp, String serverTimeZoneId) {
		// Arguments follow the field order. currentTimeString and serverTimeString are both
		// Strings side by side, so swapping them still compiles.
		super();
		this.waveRangeWeight = waveRangeWeight;
		this.clientTimeZoneId = clientTimeZoneId;
		this.currentTimeString = currentTimeString;
		this.serverTimeString = serverTimeString;
		this.currentTimestamp = currentTimestamp;
		this.serverTimeZoneId = serverTimeZoneId;
	}

}
