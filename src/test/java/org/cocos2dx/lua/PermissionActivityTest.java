/*
 * Tests PermissionActivity's gate. It requests storage and phone-state permissions with request
 * code 1 and, once they are granted, starts AppActivity and finishes. When they are refused it
 * shows a dialog: the neutral button enters the game anyway, and the positive button opens the
 * app-details settings with code 2. Returning from settings makes it ask again.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

	/**
	 * The order matches the grant-result arrays passed with it.
	 */
	private static final String[] GATE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

	/**
	 * getNextStartedActivity takes the recorded start, so a second call in the same test would see
	 * the next one.
	 */
	private static void assertOpensGame(PermissionActivity gate) {
		assertEquals(AppActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	private static AlertDialog refuse(PermissionActivity gate) {
		// -1 is PERMISSION_DENIED for both entries. The test takes the dialog shown most recently.
		gate.onRequestPermissionsResult(1, GATE, new int[]{-1, -1});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void grantedPermissionsOpenGame() {
		// Even with both permissions granted beforehand, a request with code 1 is still expected
		// to be recorded.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GATE);
		PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		assertEquals(1, shadowOf(gate).getLastRequestedPermission().requestCode);
		// 0 is PERMISSION_GRANTED.
		gate.onRequestPermissionsResult(1, GATE, new int[]{0, 0});
		assertOpensGame(gate);
	}

	@Test
	public void refusedPermissionsAskBeforeEnteringOrSettings() {
		PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		refuse(gate).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOpensGame(gate);

		// A fresh gate is needed because the first one has finished.
		gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(gate);
		refuse(gate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(2, settings.requestCode);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
		// The package name is the one the app's R class belongs to.
		assertEquals("package:cw.xxqyz.com", settings.intent.getDataString());
		Object asked = shadow.getLastRequestedPermission();
		// Coming back from settings with a cancel is expected to cause a new permission request,
		// so the last recorded request changes.
		shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertNotSame(asked, shadow.getLastRequestedPermission());
	}
}
