/*
 * Runs the Duoku channel, DuokuMellerelImpl, as the SDK loads it from a config that DemoServer
 * serves instead of the shipped file. serve builds that config from one login entry and one pay
 * entry, and initDuoku puts Duoku in both and checks the init and version-check lines. DkPlatform
 * logs each request it gets under its own tag, which dk() reads back in order. It also shows an
 * AlertDialog login screen, which signIn confirms with its positive button.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.mellerel.forduoku.LocalPayActivity;
import com.mellerel.framework.MelleRelPublicVariables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The Duoku channel, loaded from the config the server serves. */
public class DuokuTest extends GameHarness {
	/**
	 * This is the sdkid in the served entries, and login tokens, users and order ids are checked
	 * against it.
	 */
	private static final String SDKID = "60001";

	@Test
	public void initReportsSuccessAndVersionCheck102() throws Exception {
		initDuoku();
		// The init request DkPlatform logged carries the configured appid and orientation, plus a
		// category for gamecategory "online".
		assertTrue(dk().toString(), dk().contains("init appid=dk-app category=ONLINE_Game orient=1"));
	}

	@Test
	public void loginLoginMode2WithServerVerifyAndCancelledLogin() throws Exception {
		initDuoku();
		MelleRelForJava.login();
		signIn();
		String line = awaitGame("loginFinished");
		assertTrue(line, line.endsWith(" 1"));
		// Cutting "loginFinished " and the trailing " 1" leaves the token. Its data field is a
		// JSON string holding uid and sessionid.
		JSONObject token = new JSONObject(line.substring("loginFinished ".length(), line.length() - 2));
		assertEquals(SDKID, token.getString("sdkid"));
		JSONObject login = new JSONObject(token.getString("data"));
		String uid = login.getString("uid");
		assertFalse(uid.isEmpty());
		assertFalse(login.getString("sessionid").isEmpty());

		Thread.sleep(2100); // a second login within 2 s is dropped
		MelleRelForJava.loginMode2();
		signIn();
		line = awaitGame("loginMode2Finished");
		assertTrue(line, line.endsWith(" 1"));
		JSONObject user = new JSONObject(line.substring("loginMode2Finished ".length(), line.length() - 2));
		// loginMode2 sends the user object itself rather than a token with a data string. Its uid
		// matches the first login's.
		assertEquals(uid, user.getString("uid"));
		assertEquals(SDKID, user.getString("sdkid"));

		Thread.sleep(2100); // a second login within 2 s is dropped
		MelleRelForJava.login();
		// With null as previous, any showing dialog ends the wait; here it is the login screen,
		// and cancelling it reports -10399.
		awaitDialog(null);
		cancelDialog();
		assertEquals("loginFinished 取消登录 -10399", awaitGame("loginFinished"));
	}

	@Test
	public void logoutReportsSuccessSignsOutOfTheSdkAndTheNextPayLogsInAgain() throws Exception {
		initDuoku();
		setGameData();
		MelleRelForJava.login();
		signIn();
		awaitGame("loginFinished");
		MelleRelForJava.logout();
		// Logout sends an empty message, code 108 and status 1, and reaches Duoku as
		// doDKUserLogout.
		assertEquals("logoutFinished  108 1", awaitGame("logoutFinished"));
		assertTrue(dk().toString(), dk().contains("doDKUserLogout"));

		MelleRelForJava.setPayData(600, "p1", "gem", "60 gems", "10", "gem", "order", "", 0);
		MelleRelForJava.pay();
		// Because of the logout, pay opens the login screen again, and the order id comes only
		// after signing in.
		signIn();
		awaitGame("payGetOrderIdSuccess");
	}

	@Test
	public void payWithoutLoginInitsLogsInGetsOrderAndReportsThePayResult() throws Exception {
		// Login goes through the shipped plugin entry while pay goes to Duoku. Init therefore uses
		// the plugin's dialogs, and the empty dk() below shows Duoku was not started.
		JSONObject pluginLogin = new JSONObject(read(MelleRelPublicVariables.OS_CONFIG)).getJSONObject("data")
				.getJSONObject("loginSdk");
		serve(pluginLogin, duoku());
		setGameData();
		MelleRelForJava.init();
		awaitDialog(null);
		choose(0);
		assertEquals("initCallback 1 ", awaitGame("initCallback"));
		choose(2);
		awaitGame("checkVersionCallback");
		assertTrue(dk().toString(), dk().isEmpty());

		MelleRelForJava.setPayData(600, "p1", "gem", "60 gems", "10", "gem", "order", "", 0);
		MelleRelForJava.pay();
		signIn();
		// The pay path starts Duoku on demand, so Duoku's first logged request is its init.
		assertTrue(dk().toString(), dk().get(0).startsWith("init appid=dk-app"));
		String line = awaitGame("payGetOrderIdSuccess");
		// The order id is the last space-separated field of the line.
		String orderId = line.substring(line.lastIndexOf(' ') + 1);
		assertTrue(line, line.startsWith("payGetOrderIdSuccess 1 ") && orderId.startsWith(SDKID));

		// Pay starts LocalPayActivity with amount, product name and rate, passing the order id
		// both as orderId and as customData.
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(LocalPayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(600, intent.getIntExtra("amount", 0));
		assertEquals(orderId, intent.getStringExtra("orderId"));
		assertEquals("gem", intent.getStringExtra("productName"));
		assertEquals("10", intent.getStringExtra("pointRate"));
		assertEquals(orderId, intent.getStringExtra("customData"));

		// Building the activity runs the pay. With sAnswerPaid unset the answer is unpaid
		// (-10389), and the activity finishes either way.
		LocalPayActivity pay = Robolectric.buildActivity(LocalPayActivity.class, intent).setup().get();
		assertEquals("payFinished -10389 支付失败", awaitGame("payFinished"));
		assertTrue(pay.isFinishing());

		DkPlatform.sAnswerPaid = true;
		pay = Robolectric.buildActivity(LocalPayActivity.class, intent).setup().get();
		assertEquals("payFinished 1 支付成功", awaitGame("payFinished"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void exitReports105AndOnDestroyReachesTheSdk() throws Exception {
		initDuoku();
		setGameData();
		MelleRelForJava.exit();
		assertEquals("exitFinished  105", awaitGame("exitFinished"));

		// onDestroy calls Duoku's destroy and finishes the activity before asking for the process
		// exit, which the helper refuses.
		onDestroyRefusingExit();
		assertTrue(dk().toString(), dk().contains("destroy"));
		assertTrue(activity.isFinishing());
	}

	private static JSONObject duoku() throws Exception {
		// jarname names the class the SDK loads for this channel; appid, orientation and
		// gamecategory show up in the logged init request.
		return new JSONObject().put("sdkid", SDKID).put("jarname", "com.mellerel.forduoku.DuokuMellerelImpl")
				.put("displayname", "多酷").put("orientation", "1").put("appid", "dk-app").put("appkey", "dk-key")
				.put("gamecategory", "online");
	}

	/** The server serves this login entry and one pay entry as the config. */
	private void serve(JSONObject login, JSONObject pay) throws Exception {
		serveConfig(new JSONObject().put("loginSdk", login).put("paymentSdk", new JSONArray().put(pay)));
	}

	/** Duoku for login and pay; init reports success and the version check 102. */
	private void initDuoku() throws Exception {
		serve(duoku(), duoku());
		MelleRelForJava.init();
		assertEquals("initCallback 1 ", awaitGame("initCallback"));
		assertEquals("checkVersionCallback 1  102", awaitGame("checkVersionCallback"));
	}

	/** Signs in on the Duoku login screen. */
	private void signIn() throws Exception {
		AlertDialog dialog = awaitDialog(null);
		assertEquals("多酷账号登录", Shadows.shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Waits until the newest dialog is showing and is not previous, then returns that newest
	 * dialog.
	 */
	private AlertDialog awaitDialog(final AlertDialog previous) throws Exception {
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != previous && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** What the Duoku SDK was asked, in order. */
	private static List<String> dk() {
		// Only the messages are kept, in the order they were logged.
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DkPlatform")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
