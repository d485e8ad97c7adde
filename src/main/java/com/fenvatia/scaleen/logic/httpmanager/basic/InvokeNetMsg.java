/*
 * Network request message that getInvokeString turns into a string by building it with a new
 * NetSigner and a null second argument.
 */
package com.fenvatia.scaleen.logic.httpmanager.basic;

import com.ixrivio.yunmaihttpsdk.NetSigner;

public class InvokeNetMsg extends BaseNetMsg {

	// 所有网络请求
	public InvokeNetMsg(int methd, int pageid, Object togglesend) {
		super(methd, pageid, togglesend);
	}

	public String getInvokeString() {
		NetSigner signen = new NetSigner();
		Object msg = build(signen, null);
		// A null result from build would throw NullPointerException here.
		return msg.toString();
	}

	public InvokeNetMsg() {
	}

}
