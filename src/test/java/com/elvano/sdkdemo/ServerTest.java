/*
 * Checks the SDK's backend calls against local HTTP servers. Each test uses either the harness's
 * server from startServer, a second server started here, or a port nobody listens on. The second
 * server answers each path with the body stored in answers, or with "{}". Tests drive init and
 * loginMode2 through MelleRelForJava and read codes and texts from the game lines. The cases are a
 * served config, an unreachable server, a config answer without status, and refused or malformed
 * verify answers. The @After method stops the second server whenever a test started it.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.framework.data.LoginSdk;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The backend calls through MelleRelHttpApi, pointed at the stand-in by serverUrl. */
public class ServerTest extends GameHarness {
	/** path -> body of a small server that answers other than the stand-in does. */
	private final Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<String, String>();
	/**
	 * Stays null unless startOther ran, which is why stopOther checks it before stopping.
	 */
	private HttpServer other;

	@After
	public void stopOther() {
		if (other != null) {
			other.stop(0);
		}
	}

	@Test
	public void loginMode2ReachesTheGameWithTheVerifiedUser() throws Exception {
		startServer();
		initSdk();
		MelleRelForJava.loginMode2();
		typeLogin("alice", "secret");
		String line = awaitGame("loginMode2Finished");
		assertTrue(line, line.endsWith(" 1"));
		// The line is the name, the user JSON, a space and the status. For example,
		// "loginMode2Finished {...} 1" minus the prefix and the last two characters leaves
		// "{...}".
		JSONObject user = new JSONObject(line.substring("loginMode2Finished ".length(), line.length() - 2));
		assertEquals("alice", user.getString("uid"));
		assertEquals("10000", user.getString("sdkid"));
	}

	@Test
	public void configFromTheServerNamesThePlatformThatIsInitialised() throws Exception {
		// One plugin entry serves both login and pay; the login copy is parsed anew from text, so
		// putting gameid on it leaves the pay entry untouched.
		JSONObject plugin = new JSONObject().put("sdkid", "10000")
				.put("jarname", "com.mellerel.demo.platform.sdk.PluginImpl").put("debugmode", "true");
		serveConfig(new JSONObject().put("loginSdk", new JSONObject(plugin.toString()).put("gameid", "served-9"))
				.put("paymentSdk", new JSONArray().put(plugin)));
		MelleRelForJava.init();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Reading gameid while the init dialog is still waiting shows that the served config, not
		// the shipped one, was loaded.
		assertEquals("served-9", LoginSdk.getInstance().getData("gameid", ""));
		choose(0);
		assertEquals("initCallback 1 ", awaitGame("initCallback"));
	}

	@Test
	public void unreachableServerFailsTheConfigInit() throws Exception {
		int port;
		// Binding port 0 gets a free port, and closing the socket at once leaves it with no
		// listener, so the SDK's connection attempt is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		configure("serviceDebugMode", "true", "serverUrl", "http://127.0.0.1:" + port);
		MelleRelForJava.init();
		String line = awaitGame("initCallback");
		// Code -10090 with a Connect message is the connection failure; no dialog is shown because
		// init stops before any platform starts.
		assertTrue(line, line.startsWith("initCallback -10090 ") && line.contains("Connect"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void configAnswerWithoutStatusFailsTheInit() throws Exception {
		// This body has data but no status field, so the init must fail with -10093 and a message
		// that names status.
		answers.put("/sdk/config", "{\"msg\":\"\",\"data\":{}}");
		configure("serviceDebugMode", "true", "serverUrl", startOther());
		MelleRelForJava.init();
		String line = awaitGame("initCallback");
		assertTrue(line, line.startsWith("initCallback -10093 ") && line.contains("status"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusedOrMalformedVerifyReachesLoginMode2Finished() throws Exception {
		// The login answer counts as accepted, so the flow goes on to the verify request whose
		// answer is set next.
		answers.put("/sdk/api/login", "{\"status\":0,\"desc\":\"ok\"}");
		// A verify status of 0 is a refusal; its msg reaches loginMode2Finished followed by code
		// 0.
		answers.put("/sdk/login/verify", "{\"status\":0,\"msg\":\"token refused\"}");
		configure("serverUrl", startOther());
		initSdk();
		MelleRelForJava.loginMode2();
		typeLogin("alice", "secret");
		assertEquals("loginMode2Finished token refused 0", awaitGame("loginMode2Finished"));

		// Because answers is a ConcurrentHashMap, the server thread sees the replaced body; a
		// verify answer without status must end in -10092.
		answers.put("/sdk/login/verify", "{\"msg\":\"no status\",\"data\":{}}");
		Thread.sleep(2100); // a second login within 2 s is dropped
		MelleRelForJava.loginMode2();
		typeLogin("alice", "secret");
		String line = awaitGame("loginMode2Finished");
		assertTrue(line, line.endsWith(" -10092") && line.contains("status"));
	}

	private String startOther() throws Exception {
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			// Paths missing from answers get "{}". The request body is read in full before the
			// response headers are sent.
			String body = answers.getOrDefault(exchange.getRequestURI().getPath(), "{}");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		other.start();
		// The server was bound to port 0, so the port it actually got is read back to build the
		// URL.
		return "http://127.0.0.1:" + other.getAddress().getPort();
	}
}
