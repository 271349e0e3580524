/*
 * Routes game calls to a backend object held in the static thirdSdk, after getting the runtime
 * permissions that initialization needs. init stores the activity, bundle and listener in static
 * fields, then either initializes at once or requests permissions with code 10.
 * onRequestPermissionsResult finishes initialization on a grant, or shows a dialog that leads to
 * app settings, and onActivityResult retries when that screen returns with code 2001. initsdk
 * loads a backend class by name through reflection, falls back to PelrovioMainSimpleSdk, then
 * calls sdkInit. Login, pay and exit use thirdSdk directly, while lifecycle calls check it first.
 */
package com.pelrovio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.callback.PelroVioSdkListener;
import com.pelrovio.sdk.dialog.CommomDialog;
import com.pelrovio.sdk.interfaces.ISDKInterfaces;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;
import com.pelrovio.sdk.permission.PermissionTools;
import com.pelrovio.sdk.simple.PelrovioMainSimpleSdk;

import java.lang.reflect.Constructor;

public class PelroVioSdk {

    /**
     * Stays null until initsdk runs, and the feature calls below dereference it without a check.
     */
    protected static ISDKInterfaces thirdSdk = null;
    public static final String TAG = PelroVioSdk.class.getSimpleName();

    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    protected static PelroVioSdk instance = null;
    /**
     * Activity from the latest init call; initsdk passes it to the backend, so a later init
     * replaces it.
     */
    protected static Activity mContext = null;

    /**
     * The listener and bundle are kept statically because initsdk can run later, from a permission
     * or settings callback, and still needs the values given to init.
     */
    private static PelroVioSdkListener mCallbacklistener;
    private static Bundle savedInstanceState;

    /**
     * Set only when the missing-permission dialog is shown, so onActivityResult can dismiss it
     * once permissions are granted in settings.
     */
    CommomDialog dialog = null;
    public static PelroVioSdk getInstance() {
        if (instance == null) {
            instance = new PelroVioSdk();
        }
        return instance;
    }

    /**
     * The fields are stored before validation, so even a call with bad arguments overwrites the
     * values from an earlier call.
     */
    public void init(Activity activity, Bundle bundle, PelroVioSdkListener listener) {
        mContext = activity;
        mCallbacklistener = listener;
        savedInstanceState = bundle;

        if (mContext == null || mCallbacklistener == null){
            Log.e(TAG, "初始化参数错误");
            return ;
        }
        // Initializes at once when the device uses install-time permissions or all required
        // permissions are granted; otherwise request code 10 links the request to
        // onRequestPermissionsResult.
        if (PermissionTools.isOldPermissionSystem(activity) || PermissionTools.isHasPermission(activity)) {
            initsdk();
        }else {
            ActivityCompat.requestPermissions(activity, PermissionTools.perms, 10);
        }

    }

    /**
     * Builds the backend only once; when thirdSdk is already non-null, a repeat call only runs
     * sdkInit again with the stored activity, bundle and listener.
     */
    private void initsdk() {
        if (thirdSdk == null) {
            // 初始化
            try {
                Class<?> clazz = Class.forName("com.pelrovio.sdk.lianyun.MyPelroVioSdk");
                Constructor<?> cons = clazz.getDeclaredConstructor();
                cons.setAccessible(true);
                // The created object is not kept here; the check below depends on thirdSdk having
                // been set by the time this returns.
                cons.newInstance();

            } catch (Exception e) {
                // Any failure, such as a missing class or constructor, falls back to
                // PelrovioMainSimpleSdk.
                Log.i(TAG, "Exception in init PelrovioSdk = " + e.getMessage());
                thirdSdk = PelrovioMainSimpleSdk.getInstance(mContext);
            }
        }
        if (thirdSdk != null) {
            thirdSdk.sdkInit(mContext, savedInstanceState, mCallbacklistener);
        } else {
            // Nothing in this class catches this, so it reaches the caller of init or of the
            // callback that triggered initialization.
            throw new NullPointerException("未初始化。。。。");
        }
    }

    // 登录
    public void login(Activity activity) {
        // Like the calls below, this needs init to have completed; before that thirdSdk is null
        // and the call throws NullPointerException.
        thirdSdk.sdklogin(activity);
    }

    public void logout(Activity activity) {
        thirdSdk.sdkLogout(activity);
    }

    // 提交角色信息
    public void submitRoleInfo(Activity activity, PelroVioRoleInfo info) {
        thirdSdk.submitRoleInfo(activity, info);
    }

    // 支付
    public void pay(Activity activity, PelroVioPayInfo info) {
        thirdSdk.sdkPay(activity, info);
    }

    // 防沉迷
    public void userFcm(Activity activity) {
        thirdSdk.userFcm(activity);
    }

    public void getUserInfo(Activity activity) {
        thirdSdk.getUserInfo(activity);
    }

    public void exit(Activity activity, PelroVioExitListener callback){
        thirdSdk.sdkExit(activity,callback);
    }


    /**
     * Gates the lifecycle forwarders: it logs and returns false while the backend is not built,
     * for example while the permission request is still pending.
     */
    private boolean checkIsInit() {
        if (instance != null && thirdSdk != null) {
            return true;
        } else {
            Log.e(TAG, "未实例化！");
            return false;
        }
    }

    /**
     * The value is dropped when no backend exists; it is not stored for later.
     */
    public void setScreenOrientation(int screenOrientation) {
        if (instance != null && thirdSdk != null) {
            thirdSdk.setScreenOrientation(screenOrientation);
        }
    }



    public void onCreate(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onResume(activity);
        }

    }

    public void onStart(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onStart(activity);
        }

    }

    public void onRestart(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onPause(activity);
        }

    }

    public void onStop(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onStop(activity);
        }
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // 2001 is the code used to open app settings from the permission dialog; initialization is
        // retried only if the user granted the permissions there.
        if (requestCode == 2001 && PermissionTools.isHasPermission(activity)){//从设置返回的
            if (dialog != null) dialog.dismiss();
            initsdk();
        }
        // Runs after the retry above, so a backend just created by initsdk also receives this
        // result.
        if (checkIsInit()) {
            thirdSdk.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void onRequestPermissionsResult(final Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 with permissions granted runs initsdk; any other request code is only passed on.
        if (requestCode == 10 && !PermissionTools.isHasPermission(ctx)){
            // The dialog's button opens this app's details page in system settings, where the user
            // can grant the missing permissions.
            dialog = new CommomDialog("缺少权限",
                    "当前游戏缺少以下必要权限：\n" +
                            "获取手机状态信息权限\n" + "存储权限\n" + "请前往设置->权限管理，打开权限后重新启动游戏",
                    true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
                        intent.setData(uri);
                        // Request code 2001 brings the result back to onActivityResult, which then
                        // retries initialization.
                        ctx.startActivityForResult(intent,2001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show(ctx.getFragmentManager(), "tipsdialog");

        }else if (requestCode == 10) {
            initsdk();
        }
        // Checked directly rather than through checkIsInit, so a backend that is still missing
        // logs nothing; a backend built on the grant path receives the same result.
        if (thirdSdk != null) {
            thirdSdk.onRequestPermissionsResult(ctx,requestCode,permissions,grantResults);
        }
    }

    public void onDestroy(Activity activity) {
        if (checkIsInit()) {
            thirdSdk.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (checkIsInit()) {
            thirdSdk.onNewIntent(activity, intent);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        if (checkIsInit()) {
            thirdSdk.onConfigurationChanged(activity, config);
        }

    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        if (checkIsInit()) {
            thirdSdk.onSaveInstanceState(activity, bundle);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (checkIsInit()) {
            thirdSdk.onWindowFocusChanged(activity, hasFocus);
        }
    }

}
