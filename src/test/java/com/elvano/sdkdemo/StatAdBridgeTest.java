/*
 * Exercises the bridge's remaining calls under Robolectric. These are the key-value setters that
 * feed game, user and event data into later calls, the stat log written for error records, the ad
 * and statistics plugins, toastTips and finishGame. Results are checked through game lines,
 * toasts, the JSON lines of the stat log file, and Recorder. Recorder is a statistics plugin whose
 * static fields keep what it last received. The test puts Recorder into StatisticsSdk's map by
 * hand and runs statisticsInit afterwards, before the calls whose arguments it checks.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.log.LogCollector;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.openapi.MelleRelOpenApi;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bridge's pair setters, the stat log, ads, statistics, toastTips and finishGame. */
public class StatAdBridgeTest extends GameHarness {

	/** A second statistics SDK the test names in the config; it keeps what reaches it. */
	public static class Recorder extends MelleRelStatisticsTemplate {
		private static final Recorder INSTANCE = new Recorder();
		/**
		 * Static, so the test can read what arrived without a reference to the instance the SDK
		 * calls; the test clears them before its checks.
		 */
		static Map<String, String> account;
		static String eventId;
		static Map<String, String> event;

		public static Recorder getInstance() {
			return INSTANCE;
		}

		/**
		 * The remaining callbacks ignore their input; only account info and custom events are
		 * checked.
		 */
		public void statisticsInit(Activity a, Map<String, String> sdk) {
		}

		public void statisticsOnResume(Activity a, Map<String, String> sdk) {
		}

		public void statisticsOnPause(Activity a, Map<String, String> sdk) {
		}

		public void statisticsSetAccountInfo(Map<String, String> info, Map<String, String> sdk) {
			account = info;
		}

		public void statisticsOnCustomEvent(Activity a, String id, Map<String, String> map, Map<String, String> sdk) {
			eventId = id;
			event = map;
		}

		public void statisticsError(Activity a, String id, Map<String, String> map, Map<String, String> sdk) {
		}
	}

	@Test
	public void pairSettersReachTheSdkInTheNextCallAndOddPairsThrow() throws Exception {
		startServer();
		MelleRelOpenApi.getInstance().isOpenStatLog(true);
		// Key and value alternate. The server, account and roleName values later appear in the
		// stat log record written when this pay fails.
		MelleRelForJava.setGameData(new Object[] { "serverId", "9", "serverName", "S9", "accountId", "acc9",
				"roleId", "r9", "roleName", "mage", "roleLevel", "3" });
		initSdk();
		MelleRelForJava.setPayData(6, "p1", "gem", "60 gems", "10", "gem", "gems", "c1", 1001);
		MelleRelForJava.pay();
		// the amount reached the order request (the server refuses amounts <= 0), the role reached PluginImpl
		assertTrue(awaitGame("payGetOrderIdSuccess").startsWith("payGetOrderIdSuccess 1 "));
		await(() -> dialog().isShowing());
		cancelDialog();
		// Cancelling the pay page reports -10304, an error. With the stat log open, that appends
		// the record whose last line is read next.
		assertEquals("payFinished -10304 支付失败", awaitGame("payFinished"));
		JSONObject record = new JSONObject(statLog().get(statLog().size() - 1));
		assertEquals("S9 acc9 mage", record.getString("server") + " " + record.getString("account") + " "
				+ record.getString("roleName"));

		// Cleared first so that values left by another test in the same JVM cannot satisfy the
		// checks below.
		Recorder.account = Recorder.event = null;
		Recorder.eventId = null;
		// Registers Recorder under sdkid 29999 with its class name as jarname; the checks below
		// show that the statistics calls reach it.
		StatisticsSdk.getInstance().setMap(map("sdkid", "29999", "jarname", Recorder.class.getName()), "29999");
		MelleRelForJava.statisticsInit();
		awaitGame("statisticsInitFinished");
		MelleRelForJava.setUserInfos(new Object[] { "uid", "u1", "vip", "3" });
		MelleRelForJava.setEventMap(new Object[] { "item", "sword", "count", "2" });
		MelleRelForJava.statisticsSetAccountInfo();
		MelleRelForJava.statisticsOnCustomEvent("buy");
		// Runs the work posted to the main looper before the recorded fields are read.
		idle();
		assertEquals(map("uid", "u1", "vip", "3"), Recorder.account);
		assertEquals("buy", Recorder.eventId);
		assertEquals(map("item", "sword", "count", "2"), Recorder.event);

		// An odd-length array throws because the setters read each key's value at the next index;
		// for example, { "roleId", "r1", "serverId" } fails reading index 3.
		assertThrows(ArrayIndexOutOfBoundsException.class,
				() -> MelleRelForJava.setGameData(new Object[] { "roleId", "r1", "serverId" }));
		assertThrows(ArrayIndexOutOfBoundsException.class,
				() -> MelleRelForJava.setUserInfos(new Object[] { "uid", "u1", "vip" }));
		assertThrows(ArrayIndexOutOfBoundsException.class,
				() -> MelleRelForJava.setEventMap(new Object[] { "item" }));
	}

	@Test
	public void openStatLogSavesErrorRecordsAndClosedSavesNone() throws Exception {
		// Deleting the file first keeps records from earlier runs out of the size check.
		statLogFile().delete();
		MelleRelOpenApi.getInstance().isOpenStatLog(true);
		MelleRelForJava.init();
		// Cancelling the init dialog makes init fail with -10300, which must yield exactly one
		// error record.
		cancelDialog();
		assertEquals("initCallback -10300 初始化失败", awaitGame("initCallback"));
		List<String> saved = statLog();
		assertEquals(1, saved.size());
		JSONObject record = new JSONObject(saved.get(0));
		assertEquals("error", record.getString("type"));
		assertEquals("MelleRelError", record.getString("event"));
		assertEquals("初始化失败", record.getString("description"));
		assertEquals("code=-10300 , msg=初始化失败", record.getString("detail"));

		// With the log closed, the login failure -10310 must add nothing, so the file still equals
		// the list read before.
		MelleRelOpenApi.getInstance().isOpenStatLog(false);
		MelleRelForJava.login();
		assertEquals("loginFinished 登录检测到初始化未成功 -10310", awaitGame("loginFinished"));
		assertEquals(saved, statLog());
	}

	@Test
	public void adInitReportsSuccessAndAdActiveReachesTheAdapter() throws Exception {
		MelleRelForJava.adInit();
		assertEquals("adInitFinished 广告模块所有广告初始化结束 1", awaitGame("adInitFinished"));
		// showedToast searches every toast shown so far, whereas the later checks read only the
		// latest one.
		assertTrue(ShadowToast.showedToast("adInit sdkid=30000"));
		MelleRelForJava.adActive();
		// The ad plugin shows its toast through runOnUiThread, so the looper runs before the
		// latest toast is read.
		idle();
		assertEquals("adActive sdkid=30000", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statisticsCallsReachTheStatisticsPlugin() throws Exception {
		MelleRelForJava.statisticsInit();
		// Each call shows its own toast, so reading the latest toast after each idle ties that
		// text to the call just made.
		assertEquals("statisticsInitFinished 数据统计模块初始化成功 1", awaitGame("statisticsInitFinished"));
		assertEquals("数据初始化接口调用成功", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.statisticsOnResume();
		idle();
		assertEquals("数据游戏打开 恢复接口调用成功", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.statisticsOnPause();
		idle();
		assertEquals("数据游戏暂停接口调用成功", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.statisticsSetAccountInfo();
		idle();
		assertEquals("数据设置用户信息接口调用成功", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.statisticsOnCustomEvent("buy");
		idle();
		assertEquals("数据自定义事件接口调用成功", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.statisticsError("crash");
		idle();
		assertEquals("数据错误事件接口调用成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toastTipsShowsItsToastAndFinishGameFinishesTheActivity() throws Exception {
		MelleRelForJava.toastTips("来自游戏");
		idle();
		assertEquals("来自游戏", ShadowToast.getTextOfLatestToast());
		MelleRelForJava.finishGame();
		// Android reports isFinishing as true once finish() has been called on the activity.
		assertTrue(activity.isFinishing());
	}

	private File statLogFile() {
		// The same path LogCollector writes to: FILE_NAME in the app's files dir.
		return new File(activity.getFilesDir(), LogCollector.FILE_NAME);
	}

	private List<String> statLog() throws Exception {
		// One record per line, so each entry parses on its own as a JSON object.
		return Files.readAllLines(statLogFile().toPath());
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		// Reads key, value pairs; an odd count would throw at the last key, but every call here
		// passes an even count.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
