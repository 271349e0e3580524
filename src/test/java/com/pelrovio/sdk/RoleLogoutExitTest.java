package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.changwan.api.CWSdk;
import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class RoleLogoutExitTest extends SdkTestBase {

	/**
	 * Only dataType varies between reports, so the enterGame entry "7,S7,r1,hero,12" shows which
	 * fields reach the channel.
	 */
	private static PelroVioRoleInfo role(int dataType) {
		PelroVioRoleInfo role = new PelroVioRoleInfo();
		role.setDataType(dataType);
		role.setServerID("7");
		role.setServerName("S7");
		role.setRoleID("r1");
		role.setRoleName("hero");
		role.setRoleLevel("12");
		return role;
	}

	@Test
	public void roleReportsReachChannelByType() {
		AppActivity game = startGame();
		// Of these eight types, one is expected to reach enterGame and one updateLevel. Two log
		// the dataType error, and the remaining four reach neither the channel nor that error.
		for (int type : new int[]{-1, 0, 1, 2, 3, 4, 5, 6}) {
			PelrovioAPI.getInstance().submitExtendData(game, role(type));
		}
		// The first three entries come from startGame: onApplicationCreate, init with orientation
		// 2, then onActivityResume.
		assertEquals(Arrays.asList("onApplicationCreate", "init:2", "onActivityResume", "enterGame:7,S7,r1,hero,12",
				"updateLevel:hero,12"), channel());
		assertEquals(2, Collections.frequency(logs("lianyun-sdk"), "role submitt error because dataType error!!!"));
	}

	@Test
	public void logoutNeedsLoginThenSwitchesAccount() throws Exception {
		AppActivity game = startGame();
		PelrovioAPI.getInstance().logout(game);
		// Index 0 is the result produced during startGame, so the logout answer is at index 1; -31
		// is expected while nobody is logged in.
		assertEquals("onLogoutResult:-31", results().get(1));

		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		// Three results: the start-up one, the failed logout, and the login, which goes through
		// the HTTP server and is delivered later on the main looper.
		await(3);
		PelrovioAPI.getInstance().logout(game);
		assertTrue(channel().contains("switchAccount"));
		// Once logged in, logout goes through the channel's switchAccount and reports 30.
		assertEquals("onLogoutResult:30", results().get(3));
		PelrovioAPI.getInstance().pay(game, new PelroVioPayInfo());
		// Pay right after logout fails with "用户未登录", showing that logout cleared the login state.
		assertEquals("onPayResult:-1;用户未登录", results().get(4));
	}

	@Test
	public void backExitsThroughChannelPageAfterInit() {
		AppActivity game = startGame();
		game.onBackPressed();
		assertTrue(channel().contains("handleBackAction"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void backBeforeInitAsksInOwnDialog() {
		AppActivity game = startGame();
		// Clearing isInit after start makes back use the app's own confirmation dialog instead of
		// the channel.
		PelrovioMainCenter.isInit = false;
		game.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("大神，您是否确定退出？", shadowOf(dialog).getMessage());
		assertFalse(game.isFinishing());
		// The positive button confirms the exit; the channel is never asked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
		assertFalse(channel().contains("handleBackAction"));
	}
}
