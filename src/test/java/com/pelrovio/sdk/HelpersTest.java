/*
 * Checks the SDK's helper utilities inside the Robolectric app. They cover ids read from asset
 * defaults or external-storage files, manifest meta-data and asset properties, form-encoded
 * request bodies and IP strings, recursive deletes, APK install intents, resource lookup by name
 * and the debug log switch. Tests work on real files in the emulated storage, so each one deletes
 * or rewrites what it is about to read.
 */
package com.pelrovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.pelrovio.sdk.lianyun.CommonFunctionUtils;
import com.pelrovio.sdk.log.Log;
import com.pelrovio.sdk.r.RUtil;
import com.pelrovio.sdk.util.LianYunUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cw.xxqyz.com.R;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The emulated external storage root; the config files and the APK are placed under it.
	 */
	private final File external = Environment.getExternalStorageDirectory();

	/**
	 * Creates the parent folders first so a test can write into a fresh path.
	 */
	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void configIdsFromAssetsAndExternalStorage() throws Exception {
		File agent = new File(external, "cw.xxqyz.com/pelrovioGameConfig.ini");
		// Removes the saved file so getAgentId must fall back to its default.
		CommonFunctionUtils.deleteDir(agent.getParent());
		assertEquals("100000", CommonFunctionUtils.getAgentId(app));
		// The default is written out to the file on that first read.
		assertEquals("100000", read(agent));
		// A value already in the file wins over the default on the next read.
		write(agent, "205");
		assertEquals("205", CommonFunctionUtils.getAgentId(app));

		File corps = new File(external, "pelrovioGameCorps.ini");
		corps.delete();
		// Without the corps file the id is an empty string, not a default.
		assertEquals("", CommonFunctionUtils.getCorpsId(app));
		write(corps, "88");
		assertEquals("88", CommonFunctionUtils.getCorpsId(app));
	}

	@Test
	public void metaDataAndAssetConfig() {
		assertEquals("pelrovio-app-key", CommonFunctionUtils.getMetaData(app, "PELROVIO_MID_KEY"));
		// CommonFunctionUtils gives null for an empty or unknown key.
		assertNull(CommonFunctionUtils.getMetaData(app, ""));
		assertNull(CommonFunctionUtils.getMetaData(app, "NO_SUCH_KEY"));
		assertEquals(1001, LianYunUtils.getIntFromMetaData(app, "PELROVIO_MID_ID"));
		// LianYunUtils answers a missing key differently: 0 for an int and the text "null" for a
		// string.
		assertEquals(0, LianYunUtils.getIntFromMetaData(app, "NO_SUCH_KEY"));
		assertEquals("null", LianYunUtils.getStringFromMetaData(app, "NO_SUCH_KEY"));
		// The key is read exactly as spelled in the asset, AGEENT_ID.
		assertEquals("101", LianYunUtils.getAssetPropConfig(app, "pelrovio_mid_config.properties").get("AGEENT_ID"));
		// A missing asset gives an empty map, not null.
		assertTrue(LianYunUtils.getAssetPropConfig(app, "no_such.properties").isEmpty());
		// A missing ini file gives the text "-1".
		assertEquals("-1", LianYunUtils.getIniFile(app, "no_such.ini"));
	}

	@Test
	public void requestDataAndAddresses() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "x y");
		params.put("b", "中&");
		// Form encoding: a space becomes +, & becomes %26 and 中 its three UTF-8 bytes %E4%B8%AD.
		// Pairs keep the LinkedHashMap order.
		assertEquals("a=x+y&b=%E4%B8%AD%26", CommonFunctionUtils.getRequestData(params, "UTF-8"));
		assertEquals("", CommonFunctionUtils.getRequestData(Collections.<String, String>emptyMap(), "UTF-8"));
		assertEquals(16909060L, CommonFunctionUtils.ip2int("1.2.3.4"));
		// no wifi address: 1001, low byte first
		assertEquals("233.3.0.0", CommonFunctionUtils.getStringIPAdress(app));
	}

	@Test
	public void deleteDirRemovesTreeAndDeleteSubFileKeepsDir() throws Exception {
		File dir = new File(app.getFilesDir(), "tree");
		// A nested file and a top-level file, so both recursion and plain deletion are exercised.
		write(new File(dir, "a/b/c.txt"), "c");
		write(new File(dir, "d.txt"), "d");
		// deleteSubFile empties the folder but keeps the folder itself.
		CommonFunctionUtils.deleteSubFile(dir.getPath());
		assertTrue(dir.isDirectory());
		assertEquals(0, dir.list().length);
		write(new File(dir, "a/b/c.txt"), "c");
		CommonFunctionUtils.deleteDir(dir.getPath());
		assertFalse(dir.exists());
		// A path that doesn't exist must not throw.
		CommonFunctionUtils.deleteDir(new File(app.getFilesDir(), "none").getPath());
	}

	@Test
	public void installOpensApkThroughFileProvider() throws Exception {
		File apk = new File(external, "update/game.apk");
		write(apk, "apk");
		CommonFunctionUtils.install(apk, app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The URI comes from the FileProvider's external root, so the path under external storage
		// appears after /external/.
		assertEquals("content://cw.xxqyz.com.fileProvider/external/update/game.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The read grant lets the installer open the content URI; NEW_TASK is needed because the
		// call starts from an Application context.
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// API 24 already refuses file:// URIs handed to another app
		int sdk = Build.VERSION.SDK_INT;
		// Forced to 24 to check that a content URI is used from that level up; restored in finally
		// so later tests see the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
		try {
			CommonFunctionUtils.install(apk, app);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void resourcesByNameAndLogSwitch() {
		// Lookups by name must match the generated R constants.
		assertEquals(R.layout.pelrovio_dialog_loading, RUtil.addRLayout(app, "pelrovio_dialog_loading"));
		assertEquals(R.drawable.icon, RUtil.addRInfo(app, RUtil.DRAWABLE, "icon"));
		// An unknown name gives 0.
		assertEquals(0, RUtil.addRStyle(app, "no_such_style"));
		// A null context also gives 0 instead of throwing.
		assertEquals(0, RUtil.addRId(null, "tv_loadview_msg"));

		// With debug off the first message must not reach the log, so only "shown" is counted
		// under the SDK's tag.
		Log.isDebug(false);
		Log.i("hidden");
		Log.isDebug(true);
		Log.i("shown");
		assertEquals(1, ShadowLog.getLogsForTag("lianyun-sdk").size());
	}
}
