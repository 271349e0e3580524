/*
 * Robolectric tests for three behaviours. A broadcast to MyReceiver posts a notification that
 * opens AppActivity, but not while a matching game process with another pid is listed as running.
 * GameSDK's Lua-facing calls log their own names. LoadingDialog's shared and per-instance dialogs
 * show their messages and cancel separately.
 */
package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelrovio.sdk.widget.LoadingDialog;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameSDK;
import org.cocos2dx.lua.MyReceiver;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import cw.xxqyz.com.R;

public class ReceiverBridgeDialogTest extends SdkTestBase {

	/**
	 * Addresses MyReceiver explicitly and idles the main looper so the receiver has run before the
	 * notification manager is read. Returns the notification posted with id 1, or null when none
	 * was posted, which noNotificationWhileGameProcessRuns relies on.
	 */
	private Notification broadcast() {
		Intent intent = new Intent().setComponent(new ComponentName(app, MyReceiver.class))
				.putExtra("PTitle", "Energy full").putExtra("PMsg", "Come back and play");
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void broadcastPostsNotificationThatOpensGame() {
		Notification notification = broadcast();
		assertEquals("Energy full", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		// getSavedIntent unwraps the PendingIntent, so this checks what a tap on the notification
		// starts.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void noNotificationWhileGameProcessRuns() {
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		// A pid one above this process's own makes the listed process a different one from the
		// test's.
		game.processName = "com.zglm.ezone:remote";
		game.pid = android.os.Process.myPid() + 1;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(game));
		// Null here means the receiver posted nothing while that process was listed.
		assertNull(broadcast());
	}

	@Test
	public void luaBridgeLogsEachCallByName() {
		GameSDK.submitExtendData("r1", "{}");
		GameSDK.login();
		// Order matters: each call is expected to log "<name> calling..." once, in call order,
		// under JNI_GameSDK.
		assertEquals(java.util.Arrays.asList("submitExtendData calling...", "login calling..."), logs("JNI_GameSDK"));
	}

	@Test
	public void loadingDialogShowsMessageAndCancels() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Dialog first = LoadingDialog.showDialogForLoading(activity, "读取中", false);
		// No message is given here, so the default "加载中..." is expected.
		Dialog second = LoadingDialog.showDialogForLoading(activity);
		assertEquals("读取中", ((TextView) first.findViewById(R.id.tv_loadview_msg)).getText().toString());
		assertEquals("加载中...", ((TextView) second.findViewById(R.id.tv_loadview_msg)).getText().toString());
		// Only the most recently shown shared dialog is expected to close; the first one stays up.
		LoadingDialog.cancelDialogForLoading();
		assertTrue(first.isShowing());
		assertFalse(second.isShowing());

		// A per-instance dialog, closed through its own instance rather than the shared cancel.
		LoadingDialog custom = new LoadingDialog();
		Dialog own = custom.showCustomDialogForLoading(activity, "稍候");
		assertEquals("稍候", ((TextView) own.findViewById(R.id.tv_loadview_msg)).getText().toString());
		custom.cancelCustomDialogForLoading();
		assertFalse(own.isShowing());
	}
}
