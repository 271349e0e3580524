package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the HTTP library the SDK was written against, which no registry here serves: the
 * members PelroVioGetDataImpl calls, handing on to OkHttp. A form-encoded POST whose answer comes
 * back on the main thread: onSuccess with the body of a 2xx answer, onError on a failure or another
 * status, then onFinish.
 */
public class OkGo {

	private static final OkHttpClient client = new OkHttpClient();

	public static <T> PostRequest<T> post(String url) {
		return new PostRequest<T>(url);
	}

	public static class PostRequest<T> {

		private final String url;
		private final FormBody.Builder form = new FormBody.Builder();

		PostRequest(String url) {
			this.url = url;
		}

		/** A null value is left out of the form. */
		public PostRequest<T> params(Map<String, String> params) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() != null) {
					form.add(param.getKey(), param.getValue());
				}
			}
			return this;
		}

		public void execute(final StringCallback callback) {
			final Handler main = new Handler(Looper.getMainLooper());
			Request request = new Request.Builder().url(url).post(form.build()).build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					deliver(false, null);
				}

				@Override
				public void onResponse(Call call, okhttp3.Response response) throws IOException {
					String body;
					try {
						body = response.body().string();
					} finally {
						response.close();
					}
					deliver(response.isSuccessful(), body);
				}

				private void deliver(final boolean success, String body) {
					final Response<String> result = new Response<String>(body);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (success) {
								callback.onSuccess(result);
							} else {
								callback.onError(result);
							}
							callback.onFinish();
						}
					});
				}
			});
		}
	}
}
