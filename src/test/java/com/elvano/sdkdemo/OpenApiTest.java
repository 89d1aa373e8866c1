/*
 * Checks the bridge calls and open API methods that PluginImpl answers, mostly through the toast
 * each one shows or the line that reaches the game. start sets the game data and runs initSdk, so
 * most tests begin after a successful init and version check. Other tests cover device data,
 * platform config lookups, the splash timing, and the application-level hooks that run without
 * init.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The bridge and open API calls that go to PluginImpl, the shipped login and pay platform. */
public class OpenApiTest extends GameHarness {

	private static MelleRelOpenApi api() {
		return MelleRelOpenApi.getInstance();
	}

	private static void assertToast(String text) {
		// showedToast searches every toast shown so far, not just the latest. The latest is only
		// printed on failure.
		assertTrue("no toast " + text + ", latest: " + ShadowToast.getTextOfLatestToast(),
				ShadowToast.showedToast(text));
	}

	private void start() throws InterruptedException {
		setGameData();
		initSdk();
	}

	@Test
	public void initReachesTheGameThroughBothDialogsAndACancelledInitFails() throws Exception {
		MelleRelForJava.init();
		choose(0);
		// The line ends in a space: status 1 and an empty message.
		assertEquals("initCallback 1 ", awaitGame("initCallback"));
		choose(1);
		assertEquals("checkVersionCallback 1 没有更新 101", awaitGame("checkVersionCallback"));

		Thread.sleep(2100); // a second init within 2 s is dropped
		MelleRelForJava.init();
		// Cancelling the init dialog fails init with -10300. The single checkVersionCallback
		// counted below shows that no version check followed it.
		cancelDialog();
		assertEquals("initCallback -10300 初始化失败", awaitGame("initCallback"));
		idle();
		assertEquals(1, game().stream().filter(l -> l.startsWith("checkVersionCallback")).count());
	}

	@Test
	public void logoutReachesTheGameWithTheChosenItemAndTheLogoutTypeIsPluginImpls() throws Exception {
		start();
		// After init, the logout type comes from PluginImpl as 115.
		assertEquals(115, api().getLogoutType());
		MelleRelForJava.logout();
		choose(0);
		// Item 0 yields the success message, code 109 and status 1.
		assertEquals("logoutFinished logout success 109 1", awaitGame("logoutFinished"));
	}

	@Test
	public void forumCenterServiceAndFloatWindowAnswerAndReachPluginImpl() throws Exception {
		start();
		assertTrue(MelleRelForJava.hasForum());
		assertTrue(MelleRelForJava.hasPlatformCenter());
		assertTrue(MelleRelForJava.hasCustomerService());
		assertTrue(MelleRelForJava.hasFloatWindow());
		MelleRelForJava.openForum();
		MelleRelForJava.enterPlatformCenter();
		MelleRelForJava.enterCustomerService();
		// Each of these five calls shows exactly one toast, and no other toast appears, so the
		// count is 5.
		MelleRelForJava.openFloatWindow(10, 20);
		MelleRelForJava.closeFloatWindow();
		idle();
		for (String t : new String[] { "论坛接口调用成功", "用户中心接口调用成功", "客服接口调用成功", "打开悬浮窗接口调用成功",
				"关闭悬浮窗接口调用成功" }) {
			assertToast(t);
		}
		assertEquals(5, ShadowToast.shownToastCount());
	}

	@Test
	public void gameEventsReachPluginImplAndOnGameEventGoesByName() throws Exception {
		start();
		MelleRelForJava.onEnterGame();
		MelleRelForJava.onCreatRole();
		MelleRelForJava.onPauseGame();
		MelleRelForJava.onResumeGame();
		MelleRelForJava.onLevelUp();
		MelleRelForJava.onExitGame();
		idle();
		for (String e : new String[] { "onEnterGame", "onCreatRole", "onPauseGame", "onResumeGame", "onLevelUp",
				"onExitGame" }) {
			assertToast(e + "接口调用成功");
		}
		assertEquals(6, ShadowToast.shownToastCount());

		// onGameEvent routes by name: "levelUp" and "createRole" reach onLevelUp and onCreatRole.
		// "LevelUp", with different case, an unknown name and null show nothing, so createRole
		// alone moves the count from 7 to 8.
		api().onGameEvent("levelUp", MelleRelForJava.m_data);
		idle();
		assertEquals(7, ShadowToast.shownToastCount());
		assertEquals("onLevelUp接口调用成功", ShadowToast.getTextOfLatestToast());
		api().onGameEvent("createRole", MelleRelForJava.m_data);
		idle();
		assertEquals("onCreatRole接口调用成功", ShadowToast.getTextOfLatestToast());
		api().onGameEvent("LevelUp", MelleRelForJava.m_data);
		api().onGameEvent("noSuchEvent", MelleRelForJava.m_data);
		api().onGameEvent(null, MelleRelForJava.m_data);
		idle();
		assertEquals(8, ShadowToast.shownToastCount());
	}

	@Test
	public void exitReachesTheGameWithTheChosenItemsCode() throws Exception {
		start();
		MelleRelForJava.exit();
		choose(1);
		// Item 1 chooses the platform's exit page, which reports code 104.
		assertEquals("exitFinished 该平台有退出页，退出 104", awaitGame("exitFinished"));
	}

	@Test
	public void onDestroyReachesPluginImplThenFinishesAndEndsTheProcess() throws Exception {
		start();
		// onDestroy reaches PluginImpl, which shows its toast, and finishes the activity before
		// asking for exit 0.
		onDestroyRefusingExit();
		assertToast("onDestroy接口调用成功");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void isGuestAnswersPluginImplsTrueAndUpgradeGuestReachesIt() throws Exception {
		start();
		// isGuest returns a Boolean object, so it is compared with Boolean.TRUE.
		assertEquals(Boolean.TRUE, MelleRelForJava.isGuest());
		MelleRelForJava.upgradeGuest();
		idle();
		assertToast("upGradeGuest接口调用成功");
	}

	@Test
	public void deviceUuidDeviceDataAndChannelIdAfterInit() throws Exception {
		// Robolectric's stock network has no type name, which a real device always reports.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// With the type name set, getDeviceData reports the network as WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		org.robolectric.Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		start();
		String uuid = MelleRelForJava.getDeviceUUID();
		// After init the UUID ends in "_0_0", and the device data's device_id repeats it.
		assertTrue(uuid, uuid.endsWith("_0_0"));
		JSONObject data = new JSONObject(MelleRelManager.getInstance().getDeviceData());
		assertEquals(uuid, data.getString("device_id"));
		assertEquals("android", data.getString("os"));
		assertEquals("WIFI", data.getString("network"));
		assertEquals("1001", MelleRelManager.getInstance().getChannelId());
	}

	@Test
	public void platformConfigAnswersTheShippedValuesAfterInitAndTheDefaultOtherwise() throws Exception {
		// Before init no config has been read, so the default is returned.
		assertEquals("none", MelleRelForJava.getPlatformConfig("osdk_conf_id", "none"));
		start();
		assertEquals("1", MelleRelForJava.getPlatformConfig("osdk_conf_id", "none"));
		assertEquals("demo", MelleRelForJava.getPlatformConfig("solution_key", "none"));
		assertEquals("dflt", MelleRelForJava.getPlatformConfig("no_such_key", "dflt"));
	}

	@Test
	public void showLogoAnswersAfterTheSplashWithTheImageAndAtOnceWithout() throws Exception {
		// The splash waits with a real Thread.sleep(2000) off the main thread, so real time is
		// measured; Robolectric's paused clock does not end it.
		long t0 = System.currentTimeMillis();
		MelleRelForJava.showLogo("sdk_logo.png");
		idle();
		// Right after showLogo no finish line exists yet, because it is written only after the
		// splash's background sleep.
		assertFalse(game().toString(), game().stream().anyMatch(l -> l.startsWith("showLogoFinished")));
		assertEquals("showLogoFinished  1", awaitGame("showLogoFinished"));
		assertTrue(System.currentTimeMillis() - t0 >= 1900);

		// With a missing image the line is written at once, before any idle, so it is already the
		// last line.
		MelleRelForJava.showLogo("no_such_logo.png");
		List<String> lines = game();
		assertEquals("showLogoFinished  1", lines.get(lines.size() - 1));

		t0 = System.currentTimeMillis();
		MelleRelForJava.showLogoDefault();
		idle();
		assertFalse(game().stream().anyMatch(l -> l.startsWith("showLogoDefaultFinished")));
		assertEquals("showLogoDefaultFinished  1", awaitGame("showLogoDefaultFinished"));
		assertTrue(System.currentTimeMillis() - t0 >= 1900);
	}

	@Test
	public void applicationPathReachesPluginImpl() throws Exception {
		// Clearing the log makes only this test's PluginImpl errors count. Both hooks take the
		// application context and run without init.
		ShadowLog.clear();
		api().attachBaseContext(activity.getApplicationContext());
		api().applicationOnCreate(activity.getApplicationContext());
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginImpl")) {
			if (item.type == Log.ERROR) {
				logged.add(item.msg);
			}
		}
		assertEquals("[attachBaseContext: 调用到了, applicationOnCreate: 调用到了]", logged.toString());
	}

	@Test
	public void onActivityResultReachesPluginImpl() throws Exception {
		start();
		// Request code 1, result -1 (RESULT_OK) and an empty intent are passed straight through to
		// PluginImpl.
		api().onActivityResult(1, -1, new Intent(), MelleRelForJava.m_data);
		idle();
		assertToast("onActivityResult接口调用成功");
	}
}
