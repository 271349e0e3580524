/*
 * Launch screen that requests runtime permissions and then hands off to AppActivity, finishing
 * itself. On API 23 and above it requests the whole list with request code 1. The result handler
 * proceeds only when both external-storage read and phone-state read are currently granted.
 * Otherwise it shows a prompt whose neutral button proceeds anyway and whose positive button opens
 * this app's system settings page. Returning from settings re-runs the request, so the loop
 * repeats until the two permissions are granted or the user picks the neutral button. The screen
 * is kept on and immersive fullscreen is reapplied on each resume.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends AppCompatActivity {

	/**
	 * Results for every entry are logged, but only READ_EXTERNAL_STORAGE and READ_PHONE_STATE
	 * decide whether the game starts without the prompt.
	 */
	private String[] requestPermissionsLst = new String[]{
		Manifest.permission.CAMERA,
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.RECEIVE_SMS,
		Manifest.permission.SEND_SMS,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.SYSTEM_ALERT_WINDOW

	};
	/**
	 * Request code for the settings screen, kept distinct from the permission request code 1 so
	 * that onActivityResult can recognise it.
	 */
	private static final int NOT_NOTICE = 2;
	/**
	 * Held so the positive-button handler can dismiss the prompt before leaving for settings.
	 */
	private AlertDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setFullScreen();
		myRequestPermission();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setFullScreen();
	}

	private void myRequestPermission() {
		// Below API 23 permissions are granted at install time, so no runtime request is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(this, requestPermissionsLst, 1);
		}else {
			gotoGame();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 1){
			// If the request was interrupted, grantResults is empty, no branch runs and the
			// activity stays open with no prompt.
			if(grantResults.length > 0){
				for(int i = 0; i < permissions.length; i++){
					Log.d("Permissions", "lua-----permission: " + permissions[i] + "----result: " + grantResults[i]);
				}

				// Checks the live permission state instead of indexing grantResults, so the order
				// of the requested list does not matter.
				boolean permissionFlag1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				boolean  permissionFlag2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
				Log.d("Permissions", "lua-----permissionFlag1: " + permissionFlag1);
				Log.d("Permissions", "lua-----permissionFlag2: " + permissionFlag2);
				if (permissionFlag1 && permissionFlag2) {
					gotoGame();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("温馨提示");
					alert.setMessage("初始化失败，允许权限后可正常使用")
							.setNeutralButton("取  消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Continues into the game even though the two permissions are
									// missing.
									gotoGame();
								}
							})
							.setPositiveButton("前往授权", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (mDialog != null && mDialog.isShowing()) {
										mDialog.dismiss();
									}
									Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
									intent.setData(Uri.fromParts("package", getPackageName(), null));
									// The result code is ignored; onActivityResult re-requests
									// whatever the user did in settings.
									startActivityForResult(intent, NOT_NOTICE);
								}
							});
					mDialog = alert.create();
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NOT_NOTICE) {
			// Permissions already granted come back granted without a system dialog, while ones
			// set to "don't ask again" come back denied at once, which shows the prompt again.
			myRequestPermission();
		}
	}

	private void gotoGame() {
		startActivity(new Intent(this, AppActivity.class));
		// Finishing removes this screen from the back stack, so pressing back in the game does not
		// return here.
		this.finish();
	}

	public void setFullScreen(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// New flags are ORed onto the current ones so that existing visibility flags are kept.
			int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
			// Sticky immersive mode lets a swipe reveal the bars for a moment and then hides them
			// again on its own.
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;  // hide navigation bars
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Short-edges mode lets the window draw into a display cutout on the short edges of
			// the screen.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
	}
}
