package com.changwan.api;

/** Stand-in: a callback of the channel SDK stand-in CWSdk. */
public interface UpdateRoleCallBack {

	void success();

	void failed(String msg);
}
