package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in (see OkGo): what a request reports, on the main thread.
 */
public abstract class StringCallback {

	public abstract void onSuccess(Response<String> response);

	public void onError(Response<String> response) {
	}

	public void onFinish() {
	}
}
