/*
 * Walks the whole bridge once the way the game would: init, login, pay, statistics, ads, the
 * splash, logout and exit. Each line that reaches the game is printed. choose answers the demo
 * platform's list dialogs, and print waits for the matching callback, so every step starts only
 * after the previous one has reached the game.
 */
package com.elvano.sdkdemo;

import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.openapi.MelleRelOpenApi;

import org.junit.Test;

/**
 * The README's start: AppActivity runs under Robolectric with the stand-ins, and this does the
 * native game's part, calling the bridge as the game would, answering the demo platform's
 * dialogs, and printing each call that reaches the game.
 */
public class Example extends GameHarness {

	@Test
	public void run() throws Exception {
		startServer();
		print("beforInitC");
		// Switches on the open API's statistics log before the first SDK call.
		MelleRelOpenApi.getInstance().isOpenStatLog(true);
		MelleRelForJava.setGameData(new Object[] { "serverId", "1", "serverName", "一区", "accountId", "10086",
				"roleId", "2001", "roleName", "球王", "roleLevel", "3" });

		step("init: the demo platform asks for the init result (成功), then the update check (没有更新)");
		MelleRelForJava.init();
		// Item 0 of the init dialog gives success, and item 1 of the version dialog that follows
		// gives no update.
		choose(0);
		print("initCallback");
		choose(1);
		print("checkVersionCallback");

		step("login: player / secret typed into the login view");
		MelleRelForJava.login();
		typeLogin("player", "secret");
		print("loginFinished");

		step("pay: an order id from the server, then 6 typed into the pay view; the vendor answers unpaid");
		// The amount given here is 6, which is the same value typed into the pay view below.
		MelleRelForJava.setPayData(6, "gold6", "金币", "60金币", "10", "金币", "购买金币", "", 0);
		MelleRelForJava.pay();
		print("payGetOrderIdSuccess");
		PlugPay.sAmountText.setText("6");
		// The pay button is reached through the pay view field rather than the dialog.
		PlugPay.sPayView.findViewById(3).performClick();
		print("payFinished");

		step("statistics, ads and the splash");
		MelleRelForJava.statisticsInit();
		print("statisticsInitFinished");
		MelleRelForJava.adInit();
		print("adInitFinished");
		MelleRelForJava.showLogoDefault();
		print("showLogoDefaultFinished");

		step("logout (注销成功), then exit (没退出页)");
		MelleRelForJava.logout();
		// Item 0 of the logout dialog reports success.
		choose(0);
		print("logoutFinished");
		MelleRelForJava.exit();
		// Item 2 of the exit dialog reports that there is no exit page.
		choose(2);
		print("exitFinished");
	}

	private void step(String text) {
		System.out.println("\n== " + text);
	}

	/**
	 * Blocks until that callback arrives, so the printed line is the one the game received.
	 */
	private void print(String name) throws InterruptedException {
		System.out.println("game <- " + awaitGame(name));
	}
}
