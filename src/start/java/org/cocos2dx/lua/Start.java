/*
 * Runs the whole flow once under Robolectric: the local server starts, permissions are granted
 * through PermissionActivity, and AppActivity is created. Then come login, role report, pay,
 * logout and back press, each printed as a named step. Results that arrive later are awaited by
 * polling the log for their callback name while draining the main looper. show prints only log
 * entries new since the last step, tracked by the shown cursor.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.changwan.api.CWSdk;
import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;
import com.pelrovio.sdk.server.SdkServer;
import com.pelrovio.sdk.util.LianYunUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start (README): the app under Robolectric from its launcher into AppActivity, then the
 * game's calls on PelrovioAPI, printing what the SDK reports and the channel SDK stand-in gets.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Index of the first log entry not yet printed; it only grows, so each step prints just what
	 * happened since the previous one.
	 */
	private int shown;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The server gets the same PELROVIO_MID_KEY meta-data the SDK reads; LoginTest and PayTest
		// show requests are refused when the SDK's key differs.
		SdkServer.start(LianYunUtils.getStringFromMetaData(app, "PELROVIO_MID_KEY"));
		String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"};
		// Granted up front so PermissionActivity and init find nothing left to ask for.
		shadowOf(app).grantPermissions(perms);

		PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		// Called by hand because no permission prompt appears here; three zeros are
		// PERMISSION_GRANTED for each entry.
		gate.onRequestPermissionsResult(1, perms, new int[]{0, 0, 0});
		Intent next = shadowOf(gate).getNextStartedActivity();
		System.out.println("PermissionActivity opens " + next.getComponent().getShortClassName()
				+ ", finished: " + gate.isFinishing());
		// Built from the intent PermissionActivity started, so AppActivity gets what the launcher
		// passed on.
		Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		show("init");

		// The account the channel login will hand back: LoginTest shows userid 10086 and username
		// player come from here.
		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		// The login result comes back after a server request, so the step waits for its callback
		// before printing.
		waitFor("onLoginResult");
		show("login");

		PelroVioRoleInfo role = new PelroVioRoleInfo();
		role.setDataType(3);
		role.setServerID("1");
		role.setServerName("S1");
		role.setRoleID("r1");
		role.setRoleName("hero");
		role.setRoleLevel("1");
		PelrovioAPI.getInstance().submitExtendData(game, role);
		show("role report");

		PelroVioPayInfo pay = new PelroVioPayInfo();
		pay.setOrderID("game-order-1");
		// Price 6 reaches the channel as 6 and 60, as PayTest checks.
		pay.setPrice(6);
		pay.setProductId("p6");
		pay.setProductName("60 gems");
		pay.setProductDesc("60 gems");
		pay.setRoleId("r1");
		pay.setRoleName("hero");
		pay.setServerId("1");
		pay.setServerName("S1");
		pay.setExtension("ext");
		PelrovioAPI.getInstance().pay(game, pay);
		waitFor("onPayResult");
		show("pay");

		PelrovioAPI.getInstance().logout(game);
		show("logout");

		// Goes through AppActivity's override, which opens the SDK's exit flow instead of
		// finishing directly.
		game.onBackPressed();
		show("exit");
		System.out.println("AppActivity finished: " + game.isFinishing());
	}

	private void waitFor(String result) throws InterruptedException {
		// Polls up to 1000 times at 10 ms, about 10 seconds, idling the main looper each time so
		// posted callbacks run. On timeout it returns quietly, and the following show just prints
		// less.
		for (int i = 0; i < 1000 && !ShadowLog.getLogsForTag(AppActivity.TAG).toString().contains(result); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void show(String step) {
		System.out.println("== " + step);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; shown < logs.size(); shown++) {
			ShadowLog.LogItem item = logs.get(shown);
			// Entries under other tags are skipped but still counted, so they are never revisited.
			if (item.tag.equals(AppActivity.TAG) || item.tag.equals(CWSdk.TAG)) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
