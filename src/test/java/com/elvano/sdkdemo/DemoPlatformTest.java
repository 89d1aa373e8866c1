/*
 * Exercises the demo platform plugin (PluginImpl with its PluginLogin and PlugPay views) through
 * the MelleRelForJava bridge. It answers the plugin's list dialogs and fills its login and pay
 * views through their static fields, reading each result back from the game log with awaitGame.
 * Tests that call the backend run startServer first, which also points serverUrl at the server.
 * The helpers chain: loggedInPayView starts the server, inits, logs in and calls payView, which
 * waits for the order id line and then a newly shown pay dialog.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.demo.platform.sdk.PluginLogin;
import com.mellerel.framework.MelleRelPublicVariables;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The demo platform PluginImpl, loaded from the shipped config, through the bridge. */
public class DemoPlatformTest extends GameHarness {

	@Test
	public void loginWithTypedFieldsGivesTheGameAToken() throws Exception {
		startServer();
		initSdk();
		String line = login("alice", "secret");
		assertTrue(line, line.endsWith(" 1"));
		// The line is "loginFinished <token> 1". Dropping the prefix and the last two characters
		// (space and status) leaves the token JSON, whose data field is itself a JSON string.
		JSONObject token = new JSONObject(line.substring("loginFinished ".length(), line.length() - 2));
		JSONObject data = new JSONObject(token.getString("data"));
		assertEquals("alice", data.getString("username"));
		assertEquals("1", data.getString("gameid"));
		assertEquals("10000", token.getString("sdkid"));
	}

	@Test
	public void fastLoginReachesNothingAndHasFastLoginIsFalse() throws Exception {
		initSdk();
		// The demo platform has no fast login: neither call may add a game line or create a login
		// view.
		MelleRelForJava.fastLogin();
		MelleRelForJava.fastLoginMode2();
		assertNothingMoreReachesTheGame();
		assertNull(PluginLogin.sAlertDialog);
		assertFalse(MelleRelForJava.hasFastLogin());
	}

	@Test
	public void payGetsAnOrderIdAndTheVendorsAnswerReachesTheGame() throws Exception {
		loggedInPayView();
		PlugPay.sAmountText.setText("6");
		tapPay();
		assertEquals("payFinished -10304 支付失败", awaitGame("payFinished"));
		assertFalse(PlugPay.sAlertDialog.isShowing());

		// The first pay ended in -10304 because the server answered unpaid; after this switch, the
		// same flow ends in status 1.
		server.setAnswerPaid(true);
		Thread.sleep(2100); // the manager drops a second pay within 2 s
		payView();
		PlugPay.sAmountText.setText("10000");
		// 10000 is still accepted. The tap disables the pay button until the server answers.
		PlugPay.sAlertDialog.findViewById(3).performClick();
		assertFalse(PlugPay.sAlertDialog.findViewById(3).isEnabled());
		PlugPay.sAlertDialog.onBackPressed(); // ignored while the request is pending
		assertEquals("payFinished 1 支付成功", awaitGame("payFinished"));
	}

	@Test
	public void loginBeforeASuccessfulInitIsRefused() throws Exception {
		MelleRelForJava.init();
		// Item 1 of the init dialog makes init fail with -10300. The login that follows is then
		// refused with -10310 and opens no login view.
		choose(1);
		assertEquals("initCallback -10300 初始化失败", awaitGame("initCallback"));
		MelleRelForJava.login();
		assertEquals("loginFinished 登录检测到初始化未成功 -10310", awaitGame("loginFinished"));
		assertNull(PluginLogin.sAlertDialog);
	}

	@Test
	public void emptyLoginFieldIsRefusedAndACancelledLoginReachesTheGame() throws Exception {
		startServer();
		initSdk();
		MelleRelForJava.login();
		await(() -> PluginLogin.sAlertDialog != null && PluginLogin.sAlertDialog.isShowing());
		PluginLogin.sUserNameText.setText("alice");
		// Only the user name is filled, so the tap is refused with a toast. The view stays open
		// and sUserName keeps the empty string the harness set.
		PluginLogin.sAlertDialog.findViewById(3).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNothingMoreReachesTheGame();
		assertTrue(PluginLogin.sAlertDialog.isShowing());
		assertEquals("", PluginLogin.sUserName);

		// Cancelling the login view, as the back key does, reports -10301 to the game.
		PluginLogin.sAlertDialog.cancel();
		assertEquals("loginFinished 登录取消 -10301", awaitGame("loginFinished"));
	}

	@Test
	public void payAmountEmptyOrOver10000IsRefusedAndACancelledPayViewFails() throws Exception {
		loggedInPayView();
		// An empty amount and 10001 each give their own toast without ending the pay. Only
		// cancelling the pay view reports -10304.
		tapPay();
		assertEquals("支付金额不合法或超过最大范围", ShadowToast.getTextOfLatestToast());
		PlugPay.sAmountText.setText("10001");
		tapPay();
		assertEquals("支付钱超过10000了", ShadowToast.getTextOfLatestToast());
		assertNothingMoreReachesTheGame();
		assertTrue(PlugPay.sAlertDialog.isShowing());

		PlugPay.sAlertDialog.cancel();
		assertEquals("payFinished -10304 支付失败", awaitGame("payFinished"));
	}

	@Test
	public void payWhileNotLoggedInFails() throws Exception {
		startServer();
		setGameData();
		initSdk();
		// No login came first. The order id step in payView still succeeds, but the pay tap is
		// refused with a not-logged-in toast and -10304.
		MelleRelForJava.setPayData(6, "p1", "Gems", "60 gems", "10", "gem", "Gems", "cd", 0);
		payView();
		PlugPay.sAmountText.setText("6");
		tapPay();
		assertEquals("帐号没登陆", ShadowToast.getTextOfLatestToast());
		assertEquals("payFinished -10304 支付失败", awaitGame("payFinished"));
	}

	/** Logs in through the login view the plugin shows; the line that reached the game. */
	private String login(String user, String password) throws Exception {
		MelleRelForJava.login();
		typeLogin(user, password);
		return awaitGame("loginFinished");
	}

	/** Logged in as alice, pay through the bridge up to the pay view. */
	private void loggedInPayView() throws Exception {
		startServer();
		setGameData();
		initSdk();
		login("alice", "secret");
		MelleRelForJava.setPayData(6, "p1", "Gems", "60 gems", "10", "gem", "Gems", "cd", 0);
		payView();
	}

	/** pay through the bridge, up to the pay view the plugin shows after the order id. */
	private void payView() throws Exception {
		// Keeping the old dialog means the wait below ends only on the new pay view, not on one
		// left from an earlier pay.
		AlertDialog before = PlugPay.sAlertDialog;
		MelleRelForJava.pay();
		String line = awaitGame("payGetOrderIdSuccess");
		// The message part is empty, hence the two spaces. The order id is FRAMEWORK_SDK_ID
		// followed by digits.
		assertTrue(line, line.matches("payGetOrderIdSuccess 1  " + MelleRelPublicVariables.FRAMEWORK_SDK_ID + "\\d+"));
		await(() -> PlugPay.sAlertDialog != before && PlugPay.sAlertDialog.isShowing());
	}

	private void tapPay() {
		PlugPay.sAlertDialog.findViewById(3).performClick();
		// idle runs the work the click posted, so the toast or dialog change is visible to the
		// next assert.
		idle();
	}

	/** Waits a while, as long as a request to the stand-in takes, and sees no new line. */
	private void assertNothingMoreReachesTheGame() throws Exception {
		// The 25 rounds of idle plus a 20 ms sleep give background requests about half a second to
		// write a line. The log must still equal this snapshot afterwards.
		List<String> before = game();
		for (int i = 0; i < 25; i++) {
			idle();
			Thread.sleep(20);
		}
		assertEquals(before, game());
	}
}
