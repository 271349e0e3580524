package com.pelrovio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.changwan.api.CWSdk;
import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.permission.PermissionTools;
import com.pelrovio.sdk.server.SdkServer;
import com.pelrovio.sdk.util.LianYunUtils;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Resets the SDK's statics, which outlive a test in Robolectric's sandbox, and starts the server
 * stand-in once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/**
	 * Static, so the null check in resetSdk creates one server for every test that shares this
	 * class.
	 */
	protected static SdkServer server;
	protected Application app;

	@Before
	public void resetSdk() throws Exception {
		app = RuntimeEnvironment.getApplication();
		if (server == null) {
			server = SdkServer.start(LianYunUtils.getStringFromMetaData(app, "PELROVIO_MID_KEY"));
		}
		// Statics keep their values between tests. Without clearing them, a login from an earlier
		// test would stay in effect: logoutNeedsLoginThenSwitchesAccount would then see a
		// switchAccount instead of -31.
		PelroVioSdk.thirdSdk = null;
		PelroVioSdk.instance = null;
		PelrovioMainCenter.isInit = false;
		PelrovioMainCenter.isLogin = false;
		PelrovioMainCenter.isDoingLogin = false;
		// With a null name, CWSdk.login fails with "no account" until a test sets one.
		CWSdk.setAccount(null, null, null);
		CWSdk.setPays(false);
	}

	protected AppActivity startGame() {
		// Every permission in PermissionTools.perms is granted before the activity is built.
		shadowOf(app).grantPermissions(PermissionTools.perms);
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	protected AppActivity loggedIn() throws InterruptedException {
		AppActivity game = startGame();
		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		// Two results: the one produced at start-up and the login answer, which comes back from
		// the server over HTTP.
		await(2);
		return game;
	}

	/** Results the game's listener in AppActivity got. */
	protected static List<String> results() {
		return logs(AppActivity.TAG);
	}

	/** Calls the channel SDK stand-in got. */
	protected static List<String> channel() {
		return logs(CWSdk.TAG);
	}

	protected static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		// Only message texts are kept, in logged order, so tests can compare them with plain
		// string lists.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/** Runs the main looper until the game's listener has count results, or 10 s have passed. */
	protected static void await(int count) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about 10 s. On timeout it returns quietly, and the
		// caller's assertion then fails. Each idle runs callbacks posted to the main looper from
		// other threads.
		for (int i = 0; i < 1000 && results().size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
