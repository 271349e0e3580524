/*
 * An immutable pair of response text and code, handed to OnFrameHttpResultListener.onSuccess.
 */
package com.pelrovio.sdk.model.eneity;

/**
 * A server answer's text and a code: 0 for an answer, -1 for a failed request.
 */
public class HttpResult {

	private String result;
	private int code;

	public HttpResult(String result, int code) {
		this.result = result;
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public int getCode() {
		return code;
	}
}
