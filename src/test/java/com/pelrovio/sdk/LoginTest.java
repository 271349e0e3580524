/*
 * Checks login. The normal path shows a loading dialog while the server confirms the channel
 * account. Failures answer -20 or -22, or show only a toast, and channel 1 skips the server.
 */
package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.changwan.api.CWSdk;
import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.lianyun.LianYunBaseInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cw.xxqyz.com.R;

public class LoginTest extends SdkTestBase {

	@Test
	public void loginIsCheckedByServerBehindLoadingDialog() throws Exception {
		AppActivity game = startGame();
		// Counts server requests so exactly one login request can be asserted.
		int before = server.requests.get();
		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("登陆游戏服务器...", ((TextView) loading.findViewById(R.id.tv_loadview_msg)).getText().toString());

		// Waits for the second listener result, the login one after init.
		await(2);
		assertEquals("onLoginResult:20;userid:10086;username:player", results().get(1));
		// The token is replaced by a 36-character server value of hex digits and dashes, not the
		// channel's token.
		assertTrue(PelrovioMainCenter.mUserInfo.getUsertoken().matches("[0-9a-f-]{36}"));
		assertEquals(before + 1, server.requests.get());
		assertFalse(loading.isShowing());
		assertTrue(PelrovioMainCenter.isLogin());
	}

	@Test
	public void loginFailures() throws Exception {
		AppActivity game = startGame();
		PelrovioAPI api = PelrovioAPI.getInstance();
		// No account is set, so the channel login fails: code -20 with an empty user object.
		api.login(game);
		await(2);
		assertEquals("onLoginResult:-20;userid:null;username:null", results().get(1));

		CWSdk.setAccount("player", "10086", "channel-token");
		// With a wrong key the server refuses. Two logins in a row both reach the channel but add
		// one result, with no user object.
		LianYunBaseInfo.Pelrovio_APPKEY = "not-the-app-key";
		api.login(game);
		api.login(game);
		await(3);
		assertEquals("onLoginResult:-20", results().get(2));
		assertEquals(2, Collections.frequency(channel(), "login:true"));

		// With the init flag cleared, login answers -22 at once without calling the channel.
		PelrovioMainCenter.isInit = false;
		api.login(game);
		assertEquals("onLoginResult:-22;userid:null;username:null", results().get(3));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, login only shows a toast: no new result and no channel call.
		shadowOf(cm).setActiveNetworkInfo(null);
		api.login(game);
		assertEquals("网络错误，请检查网络环境", ShadowToast.getTextOfLatestToast());
		assertEquals(4, results().size());
		assertEquals(2, Collections.frequency(channel(), "login:true"));
	}

	@Test
	public void channelOneLogsInWithoutServer() throws Exception {
		AppActivity game = startGame();
		// Channel 1 takes the channel account as it is: same token, no server request and no
		// loading dialog.
		LianYunBaseInfo.Pelrovio_Channel = 1;
		int before = server.requests.get();
		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		assertEquals("onLoginResult:20;userid:10086;username:player", results().get(1));
		assertEquals("channel-token", PelrovioMainCenter.mUserInfo.getUsertoken());
		assertEquals(before, server.requests.get());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
