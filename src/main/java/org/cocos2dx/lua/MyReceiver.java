/*
 * Turns a broadcast into a system notification unless a matching app process is already running.
 * onReceive first asks appIsBackgroundRunning about a fixed package-name prefix and returns early
 * when it reports true. Otherwise it shows a long toast, reads the title and message extras and
 * posts a notification whose tap opens AppActivity. Because the notification id is a fixed 1, each
 * new one replaces the previous one.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cw.xxqyz.com.R;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {

	private NotificationManager manager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// True means some process other than this one has a name starting with the prefix, and
		// then nothing is posted.
		boolean app_runned =  appIsBackgroundRunning(context,"com.zglm.ezone");
		if (app_runned) {
			Log.d("MyReceiver","MainActivity is activity!");
			return;
		}else{
			Log.d("MyReceiver","MainActivity not not not activity!");
		}

		Toast.makeText(context ,"\u93b4\u6a3b\u74d5\u9471\u65c7\u6093\u95ad\ufffd\u6d63\u7203igh", Toast.LENGTH_LONG).show();

		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Bundle bundle = intent.getExtras();

		String title = bundle.getString("PTitle");
		String msg = bundle.getString("PMsg");
		Log.d("onReceive PTitle",title);
		Log.d("onReceive PMsg",msg);

		Intent intent2 = new Intent(context, AppActivity.class);
		intent2.putExtra("id","0");//PendingIntent传值
		// With FLAG_UPDATE_CURRENT, a pending intent with the same request code and target is
		// reused and its extras are replaced by the new ones.
		PendingIntent pi = PendingIntent.getActivity(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title)
			.setContentText(msg)
			.setSmallIcon(R.drawable.icon)
			.setDefaults(NotificationCompat.DEFAULT_ALL)
			.setContentIntent(pi)

			.setAutoCancel(true)
			.setSubText("");

		// The fixed id 1 means a later broadcast overwrites this notification instead of adding a
		// second one.
		manager.notify(1, builder.build());
	}

	/**
	 * Scans the running process list for a name that starts with pkgName, skipping the caller's
	 * own pid. For example, with prefix "a.b", a process named "a.b:remote" counts unless it is
	 * this process. A null list yields false.
	 */
	public boolean appIsBackgroundRunning(Context context, String pkgName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = android.os.Process.myPid();
		List<ActivityManager.RunningAppProcessInfo> process = activityManager.getRunningAppProcesses();
		if (process != null) {
			for (ActivityManager.RunningAppProcessInfo info : process) {
				if (info.processName.startsWith(pkgName)) {
					if (pid != info.pid) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
