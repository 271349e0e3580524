/*
 * Static entry points for an SDK layer covering init, login, logout, pay, exit, a toolbar,
 * extended data and local notifications. Ten of the methods only write a debug line naming
 * themselves under one shared tag and then return. The two local-notification methods have empty
 * bodies, and no method reads its arguments.
 */
package org.cocos2dx.lua;

import android.util.Log;

public class GameSDK {
	/**
	 * Shared log tag, so every call shows up under one filter in logcat.
	 */
	private static final String TAG = "JNI_GameSDK";

	public static void initSDK(boolean debug, String appId){
		Log.d(TAG, "initSDK calling...");
		
	}

	public static void login(){
		Log.d(TAG, "login calling...");

	}

	public static void logout(){
		Log.d(TAG, "logout calling...");

	}

	public static void pay(float price, int payType, String productCode, String categoryCode, String notkic, String extra1, String extra2, String callbackPayUrl) {
		Log.d(TAG, "pay calling...");

	}

	
	public static void exitSDK(){
		Log.d(TAG, "exitSDK calling...");

	}

	public static void createToolBar() {
		Log.d(TAG, "createToolBar calling...");

	}

	public static void showToolBar(float maxValue, float minValue) {
		Log.d(TAG, "showToolBar calling...");

	}

	public static void hideToolBar() {
		Log.d(TAG, "hideToolBar calling...");

	}

	public static void destroyToolBar() {
		Log.d(TAG, "destroyToolBar calling...");

	}

	public static void submitExtendData(String roleId, String jsonData) {
		Log.d(TAG, "submitExtendData calling...");

	}
	
	/**
	 * Both notification methods return at once, without logging or using their arguments.
	 */
	public static void AddLocalNtf(String msg, String time, int mId, String tkr, int num){

	}
	public static void DelLocalNtf(String mi){

	}

}
