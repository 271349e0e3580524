/*
 * A server request's callback: onSuccess carries the answer and an index, and onFail carries
 * nothing.
 */
package com.pelrovio.sdk.interfaces;

import com.pelrovio.sdk.model.eneity.HttpResult;

public interface OnFrameHttpResultListener {

	void onSuccess(HttpResult result, int index);

	void onFail();
}
