/*
 * Carries connection settings: retry count, connect timeout, auto-connect flag, service discovery
 * count and a connect listener. They are set only through the nested Builder, which fills one
 * private instance; build returns a copy, so later builder calls do not change options already
 * built. Unset values stay 0, false or null.
 */
package com.fenvatia.ble.core;

/**
 * 连接参数
 *
 */
public class ConnectOptions {

	private int retryConnectTimes;
	private long connectTimeout;
	private boolean isAutoConn;
	private int discoverServiceTimes = 0;
	private BleCore.onConnectListener listener;

	public ConnectOptions()
	{

	}

	/**
	 * Copies every field; the listener reference is shared, not duplicated.
	 */
	public ConnectOptions(ConnectOptions option)
	{
		this.retryConnectTimes=option.retryConnectTimes;
		this.connectTimeout=option.connectTimeout;
		this.isAutoConn=option.isAutoConn;
		this.listener=option.listener;
		this.discoverServiceTimes=option.discoverServiceTimes;
	}



	public long getConnectTimeout() {
		return connectTimeout;

	}

	public int getDiscoverServiceTimes() {
		return discoverServiceTimes;
	}

	public BleCore.onConnectListener getListener() {
		return listener;
	}

	public int getRetryConnectTimes() {
		return retryConnectTimes;
	}

	public boolean isAutoConn() {
		return isAutoConn;
	}



	public static class Builder 
	{
		/**
		 * Every Builder setter writes into this instance and returns the builder for chaining.
		 */
		private ConnectOptions target = new  ConnectOptions();

		public ConnectOptions build()
		{
			return new ConnectOptions(target);
		}
		public Builder connectTimeout(long connectTimeout)
		{
			this.target.connectTimeout = connectTimeout;
			return this;
		}

		public Builder discoverServiceTimes(int discoverServiceTimes)
		{
			this.target.discoverServiceTimes = discoverServiceTimes;
			return this;
		}

		public Builder isAutoConn(boolean isAutoConn)
		{
			this.target.isAutoConn = isAutoConn;
			return this;
		}

		public Builder onConnectListener(BleCore.onConnectListener listener)
		{
			this.target.listener = listener;
			return this;
		}

		public Builder retryConnectTimes(int retryConnectTimes)
		{
			this.target.retryConnectTimes = retryConnectTimes;
			return this;
		}
	}



}
