/*
 * Drives MelleRelForJava through its failure paths under Robolectric and checks two things: the
 * lines that awaitGame returns, and the dialogs the shadows record. Each test first sets up a
 * config. That is either a missing asset, a served config with one platform list emptied, or an
 * extra pay platform. It then runs init, login or pay and compares the reported code and text. One
 * test calls init, login, logout and pay twice in a row and checks that each answers once. The
 * private helpers count shown dialogs by title and game lines by their first word.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The error paths init, login and pay rest on, the 2 s throttle and the pay chooser. */
public class SdkErrorPathsTest extends GameHarness {

	/** The app with only the system's assets, so spsdk_config is missing where init reads it. */
	public static class NoConfigApp extends Application {
		@Override
		public AssetManager getAssets() {
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	@Config(application = NoConfigApp.class)
	public void missingConfigMakesInitReportReadConfigFailed() throws Exception {
		MelleRelForJava.init();
		assertEquals("initCallback " + ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED + " 读取spsdk_config失败,读取的是空值",
				awaitGame("initCallback"));
		assertNull("no platform was started", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noLoginPlatformMakesLoginReportLoginSdkInitFailed() throws Exception {
		JSONObject data = shippedData();
		// An empty loginSdk object leaves no login platform. Init still reports 1 because the pay
		// side starts, as the expected text reads, and the failure only surfaces once login is
		// called.
		data.put(MelleRelPublicVariables.LOGIN_SDK_NAME, new JSONObject());
		serveConfig(data);
		MelleRelForJava.init();
		assertEquals("initCallback 1 登录模块初始化失败,但充值成功了，算成功", awaitGame("initCallback"));
		MelleRelForJava.login();
		assertEquals("loginFinished 登录模块初始化失败 " + ErrorCode.LOGIN_SDK_INIT_FAILED, awaitGame("loginFinished"));
	}

	@Test
	public void noPayPlatformMakesPayReportPayInitFailed() throws Exception {
		JSONObject data = shippedData();
		// An empty paymentSdk array leaves no pay platform, so pay fails before any order id is
		// asked for, which the noneMatch check below confirms.
		data.put(MelleRelPublicVariables.PAYMENT_SDK_NAME, new JSONArray());
		serveConfig(data);
		setGameData();
		initFromServer();
		setPayData();
		MelleRelForJava.pay();
		assertEquals("payFinished " + ErrorCode.ERROR_PAY_INIT_FAILED, awaitGame("payFinished").trim());
		assertTrue(game().stream().noneMatch(l -> l.startsWith("payGetOrderIdSuccess")));
	}

	@Test
	public void secondInitLoginLogoutOrPayWithinTwoSecondsIsDropped() throws Exception {
		startServer();
		setGameData();
		setPayData();
		MelleRelForJava.init();
		// The second call lands inside the 2 s throttle, so exactly one init dialog may appear
		// after the looper runs.
		MelleRelForJava.init();
		idle();
		assertEquals(1, shown("选择返回初始化成功还是失败"));
		// Index 0 on the init dialog yields initCallback and index 2 on the next dialog yields
		// checkVersionCallback; init has to be finished this way before login is tried.
		choose(0);
		awaitGame("initCallback");
		choose(2);
		awaitGame("checkVersionCallback");

		MelleRelForJava.login();
		MelleRelForJava.login();
		idle();
		assertEquals(1, shown("登录页面"));
		// Cancelling the login page still produces one loginFinished line, which the count at the
		// end expects to be the only one.
		cancelDialog();

		MelleRelForJava.logout();
		MelleRelForJava.logout();
		idle();
		assertEquals(1, shown("选择调用注销接口的返回值"));
		choose(0);
		assertEquals("logoutFinished logout success 109 1", awaitGame("logoutFinished"));

		MelleRelForJava.pay();
		MelleRelForJava.pay();
		awaitGame("payGetOrderIdSuccess");
		// Wait until the pay page is up, then give a late duplicate pay 300 ms and run the looper,
		// so a second page would already be counted if it came.
		await(() -> shown("支付页面") > 0);
		Thread.sleep(300);
		idle();
		assertEquals(1, shown("支付页面"));
		// Each callback counted exactly once shows that the repeated calls produced no second
		// answer.
		assertEquals(1, count("initCallback"));
		assertEquals(1, count("loginFinished"));
		assertEquals(1, count("logoutFinished"));
		assertEquals(1, count("payGetOrderIdSuccess"));
	}

	@Test
	public void twoPayPlatformsShowTheChooserAndTheTappedOnePays() throws Exception {
		JSONObject data = shippedData();
		// A second payment entry with its own sdkid, class and display name makes the config list
		// two pay platforms, so pay has to ask which one to use.
		data.getJSONArray(MelleRelPublicVariables.PAYMENT_SDK_NAME).put(new JSONObject().put("sdkid", "20001")
				.put("jarname", "com.mellerel.forduoku.DuokuMellerelImpl").put("displayname", "多酷支付"));
		serveConfig(data);
		setGameData();
		initFromServer();
		setPayData();
		MelleRelForJava.pay();
		idle();
		AlertDialog chooser = dialog();
		assertEquals("城市列表", String.valueOf(shadowOf(chooser).getTitle()));
		List<String> items = new ArrayList<String>();
		for (CharSequence item : shadowOf(chooser).getItems()) {
			items.add(String.valueOf(item));
		}
		// Comparing as sets ignores the order of the chooser's items; the size check then rules
		// out a duplicated entry.
		assertEquals(new HashSet<String>(Arrays.asList("演示支付", "多酷支付")), new HashSet<String>(items));
		assertEquals(2, items.size());
		// Choosing by the item's index in the shown list keeps the test independent of the order
		// the chooser uses.
		choose(items.indexOf("演示支付"));
		String line = awaitGame("payGetOrderIdSuccess");
		// The pattern requires the success code 1, one or more spaces, then an order id that
		// starts with FRAMEWORK_SDK_ID and continues in digits.
		assertTrue(line, line.matches("payGetOrderIdSuccess 1 +" + MelleRelPublicVariables.FRAMEWORK_SDK_ID + "\\d+"));
		await(() -> shown("支付页面") == 1);
	}

	/** init when the config comes from the server: the init dialog shows once it has arrived. */
	private void initFromServer() throws Exception {
		MelleRelForJava.init();
		// The served config arrives after init returns, so the test polls for the init dialog
		// instead of running the looper once.
		await(() -> shown("选择返回初始化成功还是失败") == 1);
		choose(0);
		awaitGame("initCallback");
		choose(2);
		awaitGame("checkVersionCallback");
	}

	private JSONObject shippedData() throws Exception {
		// Parses the shipped OS config and returns its data object, so a test can change one entry
		// and serve the rest unchanged.
		return new JSONObject(read(MelleRelPublicVariables.OS_CONFIG)).getJSONObject("data");
	}

	private static void setPayData() {
		MelleRelForJava.setPayData(6, "p1", "gem", "60 gems", "10", "gem", "gems", "c1", 1001);
	}

	/** How many dialogs with this title have been shown. */
	private static int shown(String title) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only AlertDialogs expose a title through the shadow; String.valueOf turns a missing
			// title into "null", which never equals the titles searched for.
			if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				n++;
			}
		}
		return n;
	}

	private int count(String name) {
		// Matching the name plus a space counts only lines whose first word is exactly that name,
		// not longer callback names that begin with it.
		return (int) game().stream().filter(l -> l.startsWith(name + " ")).count();
	}
}
