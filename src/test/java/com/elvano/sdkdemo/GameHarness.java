package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.duoku.platform.DkPlatform;
import com.elvano.football.constant.GameConstant;
import com.elvano.sdk.log.LogCollector;
import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.demo.platform.sdk.PluginImpl;
import com.mellerel.demo.platform.sdk.PluginLogin;
import com.mellerel.demo.server.DemoServer;
import com.mellerel.forduoku.DuokuMellerelImpl;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelInitModule;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.openapi.MelleRelOpenApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts AppActivity as the launcher would, with every SDK singleton fresh, and reads what reached
 * the native game stand-in (one line per native call, in the file named by COCOS2DCPP_LOG).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	/** Classes whose static state the program keeps for its whole life. */
	private static final Class<?>[] STATEFUL = { MelleRelOpenApi.class, MelleRelManager.class,
			MelleRelPlatformManager.class, CallBackListenerManager.class, MelleRelStatisticsManager.class,
			MelleRelAdManager.class, PlatformConfig.class, LoginSdk.class, PaySdk.class, StatisticsSdk.class,
			AdSdk.class, SdkConfig.class, PluginImpl.class, PluginLogin.class, PlugPay.class,
			DuokuMellerelImpl.class, DkPlatform.class, MelleRelStatLog.class, LogCollector.class,
			MelleRelForJava.class, GameConstant.class };

	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;
	protected DemoServer server;
	private final File gameLog = new File(System.getenv("COCOS2DCPP_LOG"));
	private int seen = 0;

	@Before
	public void startGame() throws Exception {
		for (Class<?> c : STATEFUL) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getName().toLowerCase().contains("tag")) {
					f.setAccessible(true);
					f.set(null, f.getType() == boolean.class ? false : f.getType() == int.class ? -1 : null);
				}
			}
		}
		PluginLogin.sUserName = PluginLogin.sPassword = PluginLogin.sGameId = "";
		Files.write(gameLog.toPath(), new byte[0]);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * As if spsdk_config held these settings too: the shipped file is read, each key is set over
	 * it, and the SDK counts its config as read.
	 */
	protected void configure(String... pairs) throws Exception {
		MelleRelInitModule.init(activity);
		for (int i = 0; i < pairs.length; i += 2) {
			PlatformConfig.getInstance().setData(pairs[i], pairs[i + 1]);
		}
		Field read = MelleRelManager.class.getDeclaredField("hasOneSdkInit");
		read.setAccessible(true);
		read.set(null, true);
	}

	/**
	 * MelleRelForJava.onDestroy, which ends the process with System.exit(0): the exit is refused so
	 * the test goes on, and must have been asked for.
	 */
	protected void onDestroyRefusingExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			MelleRelForJava.onDestroy();
			fail("onDestroy did not end the process");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Starts the backend stand-in with the shipped OS config and points serverUrl at it. */
	protected DemoServer startServer() throws Exception {
		return startServer(new JSONObject(read(MelleRelPublicVariables.OS_CONFIG)).getJSONObject("data"));
	}

	/** The OS config comes from the backend stand-in, which serves configData (serviceDebugMode "true"). */
	protected void serveConfig(JSONObject configData) throws Exception {
		configure(MelleRelPublicVariables.SERVICE_DEBUG_MODE, "true");
		startServer(configData);
	}

	protected DemoServer startServer(JSONObject configData) throws Exception {
		server = DemoServer.start(configData);
		MelleRelManager.getInstance();
		PlatformConfig.getInstance().setData(MelleRelPublicVariables.SERVER_URL, server.url());
		return server;
	}

	protected String read(String asset) throws IOException {
		return new String(activity.getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Lets the main looper run what is due. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every line that reached the game since the test started. */
	protected List<String> game() {
		try {
			return new ArrayList<String>(Files.readAllLines(gameLog.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Waits, running the main looper, for the next line that starts with name and has not been
	 * returned before; lines before it are passed over.
	 */
	protected String awaitGame(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			List<String> lines = game();
			for (int i = seen; i < lines.size(); i++) {
				if (lines.get(i).equals(name) || lines.get(i).startsWith(name + " ")) {
					seen = i + 1;
					return lines.get(i);
				}
			}
			Thread.sleep(20);
		}
		fail("the game got no " + name + ", only " + game());
		return null;
	}

	/** Waits, running the main looper, until cond holds. */
	protected void await(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle();
			Thread.sleep(20);
		}
	}

	/** The dialog shown last, which must be showing. */
	protected AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog is shown", dialog);
		return dialog;
	}

	/** Taps item which of the list dialog shown last. */
	protected void choose(int which) {
		shadowOf(dialog()).clickOnItem(which);
		idle();
	}

	/** Cancels the dialog shown last, as the back key does. */
	protected void cancelDialog() {
		dialog().cancel();
		idle();
	}

	/** Types into the demo platform's login view, once it shows, and taps its login button. */
	protected void typeLogin(String user, String password) throws Exception {
		await(() -> PluginLogin.sAlertDialog != null && PluginLogin.sAlertDialog.isShowing());
		PluginLogin.sUserNameText.setText(user);
		PluginLogin.sPasswordText.setText(password);
		PluginLogin.sAlertDialog.findViewById(3).performClick();
		await(() -> !PluginLogin.sAlertDialog.isShowing());
	}

	/** The native game's part before any SDK call: its role info. */
	protected void setGameData() {
		MelleRelForJava.setGameData(new Object[] { "serverId", "7", "serverName", "S7", "accountId", "acc1",
				"roleId", "r1", "roleName", "hero", "roleLevel", "12" });
	}

	/** init with the shipped config, the init dialog answered success and the version check 102. */
	protected void initSdk() throws InterruptedException {
		MelleRelForJava.init();
		choose(0);
		awaitGame("initCallback");
		choose(2);
		awaitGame("checkVersionCallback");
	}
}
