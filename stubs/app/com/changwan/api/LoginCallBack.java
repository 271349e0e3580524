package com.changwan.api;

/** Stand-in: a callback of the channel SDK stand-in CWSdk. */
public interface LoginCallBack {

	void failed(String msg);

	void success(String name, String uid, String token);

	void exit();
}
