/*
 * Routes a game's SDK calls (init, login, role submit, pay, logout, exit) to abstract third-party
 * hooks that subclasses implement, and turns the hooks' results back into PelroVioSdkListener
 * callbacks. sdkInit must run first: it stores the game's listener, loads channel and key settings
 * into LianYunBaseInfo and passes the shared OnThirdSdkListener to thirdSdkInit. Depending on
 * isPelrovio(), login and payment either finish directly in the third-party SDK or first go
 * through PelroVioGetDataImpl server calls, which check the login token or fetch an order id
 * before thirdSdkPay runs. Init, login and user state live in static fields, so every instance of
 * every subclass shares them.
 */
package com.pelrovio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.callback.PelroVioSdkListener;
import com.pelrovio.sdk.dialog.PelroVioExitDiglogFragment;
import com.pelrovio.sdk.interfaces.ISDKInterfaces;
import com.pelrovio.sdk.interfaces.OnFrameHttpResultListener;
import com.pelrovio.sdk.interfaces.OnThirdSdkListener;
import com.pelrovio.sdk.lianyun.LianYunBaseInfo;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioPlatformInfo;
import com.pelrovio.sdk.model.PelroVioRetCode;
import com.pelrovio.sdk.model.PelroVioRoleInfo;
import com.pelrovio.sdk.model.PelroVioUserInfo;
import com.pelrovio.sdk.model.eneity.HttpResult;
import com.pelrovio.sdk.util.PelroVioGetDataImpl;
import com.pelrovio.sdk.util.LianYunUtils;
import com.pelrovio.sdk.util.MD5;
import com.pelrovio.sdk.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public entry points check the shared state flags, then call a hook and pass it the listener
 * field, so every result comes back through one place that updates the flags.
 */
public abstract class PelrovioMainCenter implements ISDKInterfaces {

    public static final String TAG = "PelrovioMainCenter";
    /**
     * The game's callback receiver, set only by sdkInit when given a non-null listener; every
     * result path here calls it, so sdkInit has to run before the other entry points.
     */
    private PelroVioSdkListener mSdkListener;
    /**
     * Current activity; most entry points overwrite it with the activity they are given, and the
     * loading indicator and exit dialog are shown on it.
     */
    protected Activity mCtx;

    /**
     * Set by the init callbacks; sdklogin refuses to run while it is false, and sdkExit uses it to
     * pick the exit route.
     */
    protected static boolean isInit;
    /**
     * Session user, replaced on every login success; its id and name are sent in the order
     * request.
     */
    protected static PelroVioUserInfo mUserInfo = new PelroVioUserInfo();
    /**
     * Set by sdklogin and cleared by every login outcome, so a second sdklogin while one is
     * pending is dropped.
     */
    protected static boolean isDoingLogin;
    /**
     * Gates pay, logout, fcm and user info requests; set only by the login success paths.
     */
    protected static boolean isLogin;

    /**
     * Last role info passed to submitRoleInfo, kept for subclasses.
     */
    protected PelroVioRoleInfo sdkgameinfo;
    /**
     * Server access used for the token check and order request; fetched in the constructor and
     * again in sdkInit.
     */
    protected PelroVioGetDataImpl iGetDataImpl;

    protected PelroVioPlatformInfo mplatformInfo;

    /**
     *
     * 第三方SDK初始化
     *
     * @param ctx
     * @param savedInstanceState
     * @param listener
     */
    public abstract void thirdSdkInit(Activity ctx, Bundle savedInstanceState, OnThirdSdkListener listener);

    /**
     *
     * 第三方SDK登录
     *
     * @param ctx
     * @param listener
     */
    protected abstract void thirdSdkLogin(Activity ctx, OnThirdSdkListener listener);

    protected abstract void thirdSdkSubmitRoleInfo(Activity ctx, PelroVioRoleInfo roleInfo);

    protected abstract void thirdSdkLogout(Activity ctx, OnThirdSdkListener listener);

    /**
     * orderId is the game's own getOrderID() on the direct channel, or the id the order server
     * returned otherwise.
     */
    protected abstract void thirdSdkPay(Activity ctx, PelroVioPayInfo gameOrderInfo, String orderId, OnThirdSdkListener listener);

    // 第三方SDK是否自带退出页面
    protected abstract boolean isHasExitPage();

    /**
     * Called by sdkExit either directly or after the user confirms in the exit dialog.
     */
    protected abstract void thirdSdkExit(Activity ctx, PelroVioExitListener listener);

    /**
     * Optional hook, empty by default; userFcm calls it only when logged in, and results are
     * reported through thirdFcmResult.
     */
    public void thirdUserFcm(Activity ctx){

    }

    /**
     * Optional hook, empty by default; getUserInfo calls it only when logged in, and results are
     * reported through thirdGetUserInfo.
     */
    public void thirdGetUserInfo(Activity ctx){

    }

    /**
     * Single bridge from hook results to mSdkListener; it is handed to every hook so the init and
     * login flags stay consistent with what the game is told.
     */
    OnThirdSdkListener listener = new OnThirdSdkListener() {

        @Override
        public void thirdInitSuccess() {//初始化成功
            isInit = true;
            mSdkListener.onInitResult(PelroVioRetCode.SUCCESS_INIT_CODE);
        }

        @Override
        public void thirdInitFail() {//初始化失败
            isInit = false;
            mSdkListener.onInitResult(PelroVioRetCode.FAIL_INIT_CODE);
        }


        @Override
        public void thirdLoginSuccess(PelroVioUserInfo gameuserInfo) {//第三方登陆成功
            // Direct channel: the third-party user becomes the session user with no server token
            // check.
            if (isPelrovio()) {//多渔登录，直接返回
                isLogin = true;
                mUserInfo = gameuserInfo;
                isDoingLogin = false;
                mSdkListener.onLoginResult(PelroVioRetCode.SUCCESS_LOGIN_CODE, mUserInfo);
                return;
            }
            LoadingDialog.showDialogForLoading(mCtx, "登陆游戏服务器...", false);

            // Packs the third-party name, token and id with app ids into JSON; the token is sent
            // as sessionid.
            String extensionParams = getExtensionParams(
                    gameuserInfo.getUsername(), gameuserInfo.getUsertoken(),
                    gameuserInfo.getUserid(), LianYunBaseInfo.DEVICEID);

            iGetDataImpl.checkLoginToken(extensionParams, new OnFrameHttpResultListener() {
                @Override
                public void onSuccess(HttpResult result, int index) {
                    // Cleared on any server answer so a later sdklogin can try again.
                    isDoingLogin = false;
                    Log.i(TAG, "code:" + index + ";result:" + result);
                    // Success needs index 0 and result code 0, then a JSON body with ret == 1;
                    // every other case reports FAIL_LOGIN_CODE with a null user.
                    if (index == 0 && result.getCode() == 0) {
                        try {
                            JSONObject obj = new JSONObject(result.getResult());
                            Log.i(TAG, obj.toString());
                            // The server's userID, token and username replace the third-party
                            // values, so later order requests carry the server identity.
                            if (obj.getInt("ret") == 1) {
                                String userid = (String) obj.get("userID");
                                String token = (String) obj.get("token");
                                String username = (String) obj.get("username");

                                PelroVioUserInfo loginUserInfo = new PelroVioUserInfo();
                                loginUserInfo.setUserid(userid);
                                loginUserInfo.setUsername(username);
                                loginUserInfo.setUsertoken(token);
                                isLogin = true;
                                mUserInfo = loginUserInfo;
                                mSdkListener.onLoginResult(PelroVioRetCode.SUCCESS_LOGIN_CODE, mUserInfo);
                            } else {
                                mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_CODE, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_CODE, null);
                        }
                    } else {
                        mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_CODE, null);
                    }
                }

                @Override
                public void onFail() {
                    isDoingLogin = false;
                    mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_CODE, null);
                }
            });
        }

        @Override
        public void thirdLoginFail() {
            isLogin = false;
            isDoingLogin = false;
            // This failure passes an empty user object, while the server-check failures pass null.
            mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_CODE, new PelroVioUserInfo());
        }

        @Override
        public void thirdLogoutSuccess() {
            isLogin = false;
            mSdkListener.onLogoutResult(PelroVioRetCode.SUCCESS_LOGOUT_CODE);
        }

        @Override
        public void thirdLogoutFail() {
            Log.e(TAG, "第三方登陆失败");
            mSdkListener.onLogoutResult(PelroVioRetCode.FAIL_LOGOUT_CODE);
        }

        @Override
        public void thirdPaySuccess(String orderId) {
            mSdkListener.onPayResult(PelroVioRetCode.SUCCESS_PAY_CODE, orderId);
        }

        @Override
        public void thirdPayFail() {
            // A pay failure carries an empty string in place of an order id.
            mSdkListener.onPayResult(PelroVioRetCode.FAIL_PAY_CODE, "");
        }

        @Override
        public void thirdFcmResult(int code, String msg) {
            mSdkListener.fcmResult(code, msg);
        }

        @Override
        public void thirdGetUserInfo(int age, PelroVioUserInfo userInfo, String sig) {
            mSdkListener.getUserInfoResult(age, userInfo, sig);
        }
    };

    /**
     * getThirdSdkVersion is overridable and runs here, during construction, so an override runs
     * before the subclass's own field initializers.
     */
    public PelrovioMainCenter(Activity ctx) {
        super();
        this.mCtx = ctx;
        iGetDataImpl = PelroVioGetDataImpl.getInstance(mCtx);
        Log.e(TAG, "the third sdk version is:" + getThirdSdkVersion());
    }

    protected String getThirdSdkVersion(){
        return "v1.0.1";
    }

    /**
     * Exposes the bridge listener so code outside the hook calls can report results through it.
     */
    public OnThirdSdkListener getThirdListener() {
        return listener;
    }

    @Override
    public void sdkInit(Activity activity, Bundle savedInstanceState, PelroVioSdkListener listener) {
        mCtx=activity;
        // Context and data access are refreshed even for a null listener; a null listener then
        // stops before platform info is loaded and thirdSdkInit is called.
        iGetDataImpl = PelroVioGetDataImpl.getInstance(mCtx);
        if(listener==null){
            return;
        }
        this.mSdkListener = listener;

        // Platform info is loaded before thirdSdkInit, so subclasses can read LianYunBaseInfo
        // during their own init.
        setPlatFormInfo(activity);
        thirdSdkInit(activity, savedInstanceState, this.listener);

    }

    private void setPlatFormInfo(Activity ctx) {
        LianYunBaseInfo.gContext = ctx;
        // Channel and app id are read from manifest meta-data as ints; the channel value decides
        // isPelrovio().
        LianYunBaseInfo.Pelrovio_Channel = LianYunUtils.getIntFromMetaData(ctx, "PELROVIO_MID_CHANNEL");
        LianYunBaseInfo.Pelrovio_APPID = LianYunUtils.getIntFromMetaData(ctx, "PELROVIO_MID_ID");
        LianYunBaseInfo.Pelrovio_APPKEY = LianYunUtils.getStringFromMetaData(ctx, "PELROVIO_MID_KEY");

        // Only keys present in the asset file overwrite LianYunBaseInfo; missing keys leave the
        // earlier values in place.
        Map<String, String> midconfig = LianYunUtils.getAssetPropConfig(ctx, "pelrovio_mid_config.properties");
        if (midconfig.get("APP_ID") != null)
            LianYunBaseInfo.lianyun_id = midconfig.get("APP_ID");
        if (midconfig.get("APP_KEY") != null)
            LianYunBaseInfo.lianyun_key = midconfig.get("APP_KEY");
        if (midconfig.get("PAY_KEY") != null)
            LianYunBaseInfo.lianyun_paykey = midconfig.get("PAY_KEY");
        if (midconfig.get("SITE_ID") != null)
            LianYunBaseInfo.PELROVIO_SITE_ID = midconfig.get("SITE_ID");
        if (midconfig.get("AGEENT_ID") != null)
            LianYunBaseInfo.PELROVIO_AGENT_ID = midconfig.get("AGEENT_ID");

        Log.i(TAG, "PARAMS:" + LianYunBaseInfo.showParams());

    }

    @Override
    public void sdklogin(Activity activity) {
        mCtx=activity;
        if (!isInit) {
            // Before init the call fails at once with FAIL_LOGIN_UNINIT_CODE and an empty user.
            mSdkListener.onLoginResult(PelroVioRetCode.FAIL_LOGIN_UNINIT_CODE, new PelroVioUserInfo());
            return;
        }

        // While a login is pending, a repeat call returns without any callback.
        if (isDoingLogin) {
            Log.d(TAG, "islogin:" + isLogin() + ";isDoingLogin:" + isDoingLogin);
            return;
        }
        // The flag is set before the hook runs, so a repeat call made from inside the hook is also
        // dropped.
        isDoingLogin = true;
        thirdSdkLogin(activity, listener);
    }

    /**
     * userid fills both openid and uid, password becomes sessionid, and platflag is always "1"; if
     * a put throws, the fields added so far are still returned.
     */
    public String getExtensionParams(String username, String password, String userid, String uuid) {
        JSONObject jObj = new JSONObject();
        try {

            jObj.put("username", username);
            jObj.put("openid", userid);
            jObj.put("uid", userid);
            jObj.put("appid", LianYunBaseInfo.lianyun_id);
            jObj.put("appkey", LianYunBaseInfo.lianyun_key);
            jObj.put("sessionid", password);
            jObj.put("uuid", uuid);
            jObj.put("agent_id", LianYunBaseInfo.PELROVIO_AGENT_ID);
            jObj.put("site_id", LianYunBaseInfo.PELROVIO_SITE_ID);
            jObj.put("platflag", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    /**
     * Static, so it reflects the shared login flag whichever instance set it.
     */
    public static boolean isLogin() {
        return isLogin;
    }

    @Override
    public void submitRoleInfo(Activity activity, PelroVioRoleInfo gameinfo) {
        this.sdkgameinfo = gameinfo;
        Log.e("hyz", "gameroleinfo:" + gameinfo);

        thirdSdkSubmitRoleInfo(activity, gameinfo);
    }

    @Override
    public void sdkPay(final Activity ctx, final PelroVioPayInfo payinfo) {
        // Paying before login reports -1 with a message string instead of a PelroVioRetCode
        // constant and an order id.
        if (!isLogin) {
            mSdkListener.onPayResult(-1, "用户未登录");
            return;
        }

        // Non-direct channels need a server order id first; direct channels pay at once with the
        // game's own order id.
        if (!isPelrovio()) {
            requestOrderId(ctx, payinfo);
            return;
        }

        thirdSdkPay(ctx, payinfo, payinfo.getOrderID(), listener);
    }

    public boolean isPelrovio() {
        // Only channel values 1 and 67 from PELROVIO_MID_CHANNEL take the direct path.
        return LianYunBaseInfo.Pelrovio_Channel == 1 || LianYunBaseInfo.Pelrovio_Channel == 67;
    }

    /**
     * Builds the get_oi request from app, channel, user and payinfo fields; on success it writes
     * the server's order id, extension and notify url into the same payinfo object before calling
     * thirdSdkPay, so the caller's object holds the server values afterwards.
     */
    private void requestOrderId(final Activity ctx, final PelroVioPayInfo payinfo) {
        Map params = new HashMap();
        // One timestamp goes into both time and sign, so the two always match.
        long curTime = System.currentTimeMillis();
        params.put("op", "get_oi");
        params.put("time", curTime + "");
        params.put("os", "android");
        params.put("gmi", LianYunBaseInfo.Pelrovio_APPID + "");
        params.put("agi", LianYunBaseInfo.PELROVIO_AGENT_ID + "");
        params.put("sti", LianYunBaseInfo.PELROVIO_SITE_ID + "");
        params.put("oiM", payinfo.getPrice()+"");
        params.put("uri", mUserInfo.getUserid());
        params.put("urN", mUserInfo.getUsername());
        params.put("rli", payinfo.getRoleId());
        params.put("rlN", payinfo.getRoleName());
        params.put("srvri", payinfo.getServerId());
        params.put("srvrN", payinfo.getServerName());
        params.put("ext", payinfo.getExtension());
        params.put("prdti", payinfo.getProductId());
        params.put("prdtN", payinfo.getProductName());
        params.put("prdtD", payinfo.getProductDesc());
        params.put("lyi", LianYunBaseInfo.Pelrovio_Channel + "");
        // The session user id is sent twice, as uri and lyUri.
        params.put("lyUri", mUserInfo.getUserid());
        params.put("ratio", "");
        // The sign is the MD5 of the app key followed by the decimal time, e.g. key K at time
        // 123456789000 hashes the string K123456789000.
        params.put("sign", MD5.getMD5String(LianYunBaseInfo.Pelrovio_APPKEY + curTime));
        // Both server callbacks cancel this indicator before doing anything else.
        LoadingDialog.showDialogForLoading(mCtx, "获取订单...", false);
        iGetDataImpl.getOrderByServer(params, new OnFrameHttpResultListener() {
            @Override
            public void onSuccess(HttpResult result, int index) {
                LoadingDialog.cancelDialogForLoading();
                if (index == 0) {
                    try {
                        JSONObject obj = new JSONObject(result.getResult());

                        // Success needs ret == 1 and a data object holding oi, extension and
                        // ntfUrl; a missing field throws JSONException, which reports
                        // FAIL_PAY_CODE.
                        if (obj.getInt("ret") == 1) {
                            JSONObject dataobj = obj.getJSONObject("data");
                            String orderId = dataobj.getString("oi");
                            String extension = dataobj.getString("extension");
                            String payNotifyUrl = dataobj.getString("ntfUrl");
                            Log.e("hyz", "payinfo:" + payinfo);
                            // The server's extension replaces the one the game sent as ext.
                            payinfo.setExtension(extension);
                            payinfo.setPayNotifyUrl(payNotifyUrl);
                            payinfo.setOrderID(orderId);
                            Log.e("hyz", "payinfo1:" + payinfo);
                            thirdSdkPay(ctx, payinfo, payinfo.getOrderID(), listener);
                        } else {
                            mSdkListener.onPayResult(PelroVioRetCode.FAIL_PAY_CODE, "获取订单失败");
                        }
                        Log.e("hyz", "获取到后端订单信息：" + obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSdkListener.onPayResult(PelroVioRetCode.FAIL_PAY_CODE, "获取订单失败");
                    }
                }

            }

            @Override
            public void onFail() {
                LoadingDialog.cancelDialogForLoading();
                mSdkListener.onPayResult(PelroVioRetCode.FAIL_PAY_CODE, "获取订单失败");
            }

        });


    }

    @Override
    public void userFcm(Activity ctx) {
        mCtx=ctx;
        // Before login this is a silent no-op with no callback.
        if (!isLogin) {
            return;
        }
        thirdUserFcm(ctx);
    }

    @Override
    public void getUserInfo(Activity ctx) {
        mCtx=ctx;
        // Before login this is a silent no-op with no callback.
        if (!isLogin) {
            return;
        }
        thirdGetUserInfo(ctx);
    }

    @Override
    public void sdkLogout(Activity ctx) {
        mCtx=ctx;
        // Logout before login reports FAIL_LOGOUT_UNLOGIN_CODE without calling the hook.
        if (!isLogin) {
            mSdkListener.onLogoutResult(PelroVioRetCode.FAIL_LOGOUT_UNLOGIN_CODE);
            return;
        }

        thirdSdkLogout(ctx, listener);
    }

    @Override
    public void sdkExit(final Activity ctx, final PelroVioExitListener listener) {
        this.mCtx = ctx;
        // The third-party exit page is used only when the subclass has one and init succeeded;
        // otherwise the exit dialog fragment asks the user.
        if(isHasExitPage() && isInit){
            thirdSdkExit(ctx, listener);
        }else{
            AlertDialog.Builder tempBuilder = new AlertDialog.Builder(mCtx);
            tempBuilder.setMessage("大神，您是否确定退出？");
            tempBuilder.setTitle("温馨提示");

            tempBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    thirdSdkExit(ctx, listener);
                }
            });
            tempBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            AlertDialog tempAlertDialog = tempBuilder.create();
            tempAlertDialog.setCancelable(false);
            // Fragment index 0 means exit: through thirdSdkExit if init succeeded, otherwise
            // straight to listener.onSuccess(); other indexes do nothing here.
            new PelroVioExitDiglogFragment(new PelroVioExitDiglogFragment.ExitListener() {
                @Override
                public void exitSuccess(int index) {
                    if(index == 0){
                        if(isInit){
                            thirdSdkExit(ctx, listener);
                        }else{
                            listener.onSuccess();
                        }

                    }
                }
            }).show(mCtx.getFragmentManager(), "");
        }
    }

    /**
     * Lifecycle and configuration methods are empty defaults for subclasses to override as their
     * third-party SDK needs.
     */
    @Override
    public void onRestart(Activity activity){

    }

    /**
     *生命周期方法
     * */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] result, int[] grantResults) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity){
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void setScreenOrientation(int orientation) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration config) {

    }
}
