/*
 * Sends the SDK's two server requests with OkGo, a login token check and an order request, and
 * reports each result to an OnFrameHttpResultListener. Every request closes the shared loading
 * dialog in onFinish, whatever the outcome. When first built, the single instance also fills the
 * static mDeviceProperties. Requests are asynchronous, so both methods return before any listener
 * call.
 */
package com.pelrovio.sdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrovio.sdk.interfaces.OnFrameHttpResultListener;
import com.pelrovio.sdk.lianyun.LianYunBaseInfo;
import com.pelrovio.sdk.model.PelroVioDeviceProperties;
import com.pelrovio.sdk.model.eneity.HttpResult;
import com.pelrovio.sdk.widget.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Created once; the context from the first getInstance call is kept and later ones are ignored.
 */
public class PelroVioGetDataImpl {
	public static final String TAG = "LianYunSdk";
	/**
	 * Static, but set in the constructor, so it stays null until the first getInstance call.
	 */
	public static PelroVioDeviceProperties mDeviceProperties;
	private Context mCtx;

	private AsyncTask<Void, Void, Void> mAsyncTask;
	private static PelroVioGetDataImpl instance = null;

	private PelroVioGetDataImpl(Context ctx) {
		this.mCtx = ctx;
		mDeviceProperties = new PelroVioDeviceProperties(mCtx);
	}

	public static PelroVioGetDataImpl getInstance(Context context) {
		if (instance == null) {
			instance = new PelroVioGetDataImpl(context);
		}
		return instance;
	}

	/**
	 * 校验登陆验证的token
	 *
	 * @param listener
	 */
	public void checkLoginToken(String paramsExtension, final OnFrameHttpResultListener listener) {
		// Instant.now().getEpochSecond()  -->  api 26
		final long timestamp = System.currentTimeMillis() / 1000;
		// The sign is the MD5 of the app key followed by the timestamp in seconds. For example,
		// key "k" at time 1000 hashes "k1000". The same timestamp is sent as time, so the server
		// can recompute the sign.
		String md5Params = MD5.getMD5String(LianYunBaseInfo.Pelrovio_APPKEY + timestamp);
		Map<String, String> params = new HashMap<String, String>();
		params.put("agent_id", LianYunBaseInfo.PELROVIO_AGENT_ID);
		params.put("placeid", LianYunBaseInfo.PELROVIO_SITE_ID);
		params.put("sign", md5Params);
		params.put("time", "" + timestamp);
		params.put("do", "extLogin");
		params.put("appid", "" + LianYunBaseInfo.Pelrovio_APPID);
		params.put("phpsessid", "");
		params.put("extension", paramsExtension);
		params.put("mtype", "" + LianYunBaseInfo.Pelrovio_Channel);

		// only the keys are logged; sign and extension are credentials
		Log.i(TAG, "params:" + params.keySet());

		OkGo.<String>post(Constants.CHECK_TOKEN_URL).params(params).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String json = response.body();
				Log.e(TAG, "checktoken-success:" + json);
				// Passes the raw body with code 0 and leaves all parsing to the listener.
				listener.onSuccess(new HttpResult(json, 0), 0);
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				String json = response.body();
				Log.e(TAG, "checktoken-onerror:" + json);
				HttpResult ret = new HttpResult(json, -1);
				// On error the listener first gets onSuccess with code -1 and the body, then
				// onFail. A listener therefore sees both calls in that order and must check the
				// code, not just the fact that onSuccess was called.
				listener.onSuccess(ret, -1);
				listener.onFail();
			}

			@Override
			public void onFinish() {
				// Closing the loading dialog here covers both the success and the error path.
				super.onFinish();
				Log.e(TAG, "checktoken: onFinish");
				LoadingDialog.cancelDialogForLoading();
			}
		});
	}

	/**
	 * Posts the given params unchanged, so the caller builds the whole order request. Unlike
	 * checkLoginToken, an error here calls only onFail, with no onSuccess carrying -1.
	 */
	public void getOrderByServer(Map<String, String> params, final OnFrameHttpResultListener listener) {
		OkGo.<String>post(Constants.BASE_PAY_URL).params(params).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				Log.e(TAG, "getOrderByServer: onSuccess");
				listener.onSuccess(new HttpResult(response.body(), 0), 0);
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				Log.e(TAG, "getOrderByServer: onError:" + response.body());
				listener.onFail();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.e(TAG, "getOrderByServer: onFinish");
				LoadingDialog.cancelDialogForLoading();
			}
		});
	}
}
