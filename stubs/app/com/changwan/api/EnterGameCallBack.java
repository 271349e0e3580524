package com.changwan.api;

/** Stand-in: a callback of the channel SDK stand-in CWSdk. */
public interface EnterGameCallBack {

	void success();

	void exit();
}
