/*
 * Checks SDK initialisation from AppActivity using SdkTestBase helpers. results() lists what the
 * game listener logged, and channel() lists what the channel received. The tests cover the normal
 * path and the config it reads, the permission refusal loop through the settings screen, and
 * lifecycle calls before and after init. A missing listener is covered as well.
 */
package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.lianyun.ChangWanSdk;
import com.pelrovio.sdk.lianyun.LianYunBaseInfo;
import com.pelrovio.sdk.permission.PermissionTools;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class InitTest extends SdkTestBase {

	@Test
	public void initFromAppActivityPicksChangWanAndReadsConfig() {
		startGame();
		// Exactly one init result, code 10.
		assertEquals(Collections.singletonList("onInitResult:10"), results());
		assertTrue(PelroVioSdk.thirdSdk instanceof ChangWanSdk);
		// The channel is initialised with channel number 2, the same value kept in
		// Pelrovio_Channel.
		assertTrue(channel().contains("init:2"));
		assertEquals(2, LianYunBaseInfo.Pelrovio_Channel);
		// These match the meta-data and asset values HelpersTest reads: 1001, the app key and
		// agent id 101.
		assertEquals(1001, LianYunBaseInfo.Pelrovio_APPID);
		assertEquals("pelrovio-app-key", LianYunBaseInfo.Pelrovio_APPKEY);
		assertEquals("lianyun-app-key", LianYunBaseInfo.lianyun_key);
		assertEquals("101", LianYunBaseInfo.PELROVIO_AGENT_ID);
	}

	@Test
	public void refusedPermissionsShowDialogThatLeadsToSettingsAndInitOnReturn() {
		// Built without startGame, so permissions stay refused; init asks with request code 10 and
		// reports nothing yet.
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(game);
		assertEquals(10, shadow.getLastRequestedPermission().requestCode);
		assertTrue(results().isEmpty());

		// -1 is PERMISSION_DENIED for both entries.
		game.onRequestPermissionsResult(10, PermissionTools.perms, new int[]{-1, -1});
		// Runs the posted work that shows the notice.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment tips = (DialogFragment) game.getFragmentManager().findFragmentByTag("tipsdialog");
		AlertDialog dialog = (AlertDialog) tips.getDialog();
		assertEquals("缺少权限", shadowOf(dialog).getTitle());
		assertFalse(tips.isCancelable());
		// The button opens this app's details page in Settings with request code 2001 and leaves
		// the notice up.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(2001, settings.requestCode);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:cw.xxqyz.com", settings.intent.getDataString());
		assertTrue(dialog.isShowing());

		// Granting and then returning from Settings repeats the check: the notice closes and init
		// reports once.
		shadowOf(app).grantPermissions(PermissionTools.perms);
		shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(Collections.singletonList("onInitResult:10"), results());
		// The settings result also reaches the channel, as 2001 with RESULT_OK (-1).
		assertTrue(channel().contains("handleCHPayStatus:2001,-1"));
	}

	@Test
	public void lifecycleIsSkippedBeforeInitAndReachesChannelAfter() {
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		PelrovioAPI api = PelrovioAPI.getInstance();
		// Before init every call is dropped, so the channel holds only its application-created
		// entry.
		api.onStart(plain);
		api.onResume(plain);
		api.onPause(plain);
		api.onActivityResult(plain, 5, 0, null);
		api.onStop(plain);
		api.onDestroy(plain);
		api.onNewIntent(plain, new Intent());
		api.onRestart(plain);
		api.setScreenOrientation(PelrovioAPI.SCREEN_ORIENTATION_LANDSCAPE);
		// A null activity is also accepted before init.
		api.onResume(null);
		assertEquals(Collections.singletonList("onApplicationCreate"), channel());

		AppActivity game = startGame();
		api.onPause(game);
		api.onResume(game);
		api.onActivityResult(game, 7, Activity.RESULT_OK, new Intent());
		api.printVersion();
		// After init, pause, resume and activity results reach the channel.
		assertTrue(channel().containsAll(Arrays.asList("onActivityPause", "onActivityResume", "handleCHPayStatus:7,-1")));
		// printVersion logs the version under the tag "version".
		assertEquals(Collections.singletonList("2.0.1"), logs("version"));
	}

	@Test
	public void initWithoutListenerThrows() {
		final Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		// A null listener throws NullPointerException at once.
		assertThrows(NullPointerException.class, () -> PelrovioAPI.getInstance().initSDK(plain, null, null));
	}
}
