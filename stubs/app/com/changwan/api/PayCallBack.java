package com.changwan.api;

/** Stand-in: a callback of the channel SDK stand-in CWSdk. */
public interface PayCallBack {

	void success(String orderID);

	void failed(String msg);
}
