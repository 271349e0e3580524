/*
 * Checks payment. A logged-in pay fetches a server order behind a loading dialog, writes it into
 * the game's order and sends that to the channel. Failures answer -1 or -40, or show only a toast.
 * Channel 1 pays the game's own order without the server.
 */
package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.changwan.api.CWSdk;
import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.lianyun.LianYunBaseInfo;
import com.pelrovio.sdk.model.PelroVioPayInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cw.xxqyz.com.R;

public class PayTest extends SdkTestBase {

	/**
	 * A fixed order with price 6 and extension game-ext; payNotifyUrl stays null for the SDK to
	 * fill.
	 */
	private static PelroVioPayInfo order() {
		PelroVioPayInfo info = new PelroVioPayInfo();
		info.setOrderID("game-order-1");
		info.setPrice(6);
		info.setProductId("p6");
		info.setProductName("gems");
		info.setProductDesc("60 gems");
		info.setRoleId("r1");
		info.setRoleName("hero");
		info.setServerId("1");
		info.setServerName("S1");
		info.setExtension("game-ext");
		return info;
	}

	@Test
	public void payGoesToChannelWithServerOrder() throws Exception {
		AppActivity game = loggedIn();
		// Makes the channel's payment succeed.
		CWSdk.setPays(true);
		PelroVioPayInfo info = order();
		PelrovioAPI.getInstance().pay(game, info);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("获取订单...", ((TextView) loading.findViewById(R.id.tv_loadview_msg)).getText().toString());
		await(3);

		// The game's order id is replaced by the server's PV<digits>-<digits> id.
		assertTrue(info.getOrderID(), info.getOrderID().matches("PV\\d+-\\d+"));
		assertEquals("game-ext", info.getExtension());
		assertTrue(info.getPayNotifyUrl().startsWith("http://127.0.0.1:"));
		// The channel gets the server order id, 6, 60, the description (not the name) and the
		// extension.
		assertTrue(channel().contains("onlinePay:" + info.getOrderID() + ",6,60,60 gems,game-ext"));
		// Success code 40, with the server order id as the message.
		assertEquals("onPayResult:40;" + info.getOrderID(), results().get(2));
		assertFalse(loading.isShowing());

		PelroVioPayInfo again = order();
		PelrovioAPI.getInstance().pay(game, again);
		await(4);
		// Each pay gets a new server order id.
		assertFalse(again.getOrderID().equals(info.getOrderID()));
	}

	@Test
	public void payFailures() throws Exception {
		AppActivity game = startGame();
		PelrovioAPI api = PelrovioAPI.getInstance();
		api.pay(game, order());
		// Without login, pay fails at once with -1.
		assertEquals("onPayResult:-1;用户未登录", results().get(1));

		CWSdk.setAccount("player", "10086", "channel-token");
		api.login(game);
		await(3);
		// setPays was not called in this test, and the channel answer comes back as -40 with an
		// empty message.
		api.pay(game, order());
		await(4);
		assertEquals("onPayResult:-40;", results().get(3));

		// With a wrong key the server refuses the order: -40 with 获取订单失败, and the channel is never
		// asked, so onlinePay appears once in all.
		LianYunBaseInfo.Pelrovio_APPKEY = "not-the-app-key";
		api.pay(game, order());
		await(5);
		assertEquals("onPayResult:-40;获取订单失败", results().get(4));
		assertEquals(1, channel().stream().filter(c -> c.startsWith("onlinePay")).count());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network only a toast appears, and the result count stays the same.
		api.pay(game, order());
		assertEquals("网络错误，请检查网络环境", ShadowToast.getTextOfLatestToast());
		assertEquals(5, results().size());
	}

	@Test
	public void channelOnePaysGameOrderWithoutServer() throws Exception {
		AppActivity game = startGame();
		LianYunBaseInfo.Pelrovio_Channel = 1;
		CWSdk.setAccount("player", "10086", "channel-token");
		PelrovioAPI.getInstance().login(game);
		int before = server.requests.get();
		PelrovioAPI.getInstance().pay(game, order());
		// Channel 1 sends the game's order id unchanged; the result is -40 and the server gets no
		// request.
		assertTrue(channel().contains("onlinePay:game-order-1,6,60,60 gems,game-ext"));
		assertEquals("onPayResult:-40;", results().get(2));
		assertEquals(before, server.requests.get());
	}
}
