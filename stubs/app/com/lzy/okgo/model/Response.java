package com.lzy.okgo.model;

/**
 * Stand-in (see OkGo): an answer's body, null where the request failed.
 */
public class Response<T> {

	private final T body;

	public Response(T body) {
		this.body = body;
	}

	public T body() {
		return body;
	}
}
