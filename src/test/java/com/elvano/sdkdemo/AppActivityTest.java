/*
 * Drives AppActivity's lifecycle and the game's message handler through GameHarness, then checks
 * which native game calls land in the game log and in what order. The pause test sets two
 * GameConstant flags while paused so that the next resume also sends the scene-change and pay
 * callbacks. The exit test first uses the game's own exit dialog, then runs an SDK init and
 * reaches the SDK exit, whose list dialog is answered with item 2.
 */
package com.elvano.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Message;

import com.elvano.football.constant.GameConstant;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends GameHarness {

	@Test
	public void startTurnsTheLogOnAndReachesBeforeInit() throws Exception {
		// A line with no arguments equals the name itself, so awaitGame matches it through its
		// equals branch.
		assertEquals("beforInitC", awaitGame("beforInitC"));
		assertTrue(ShadowLog.getLogsForTag("MelleRelManager").size() > 0);
		assertTrue(activity.findViewById(android.R.id.content) != null);
	}

	@Test
	public void pauseAndResumeReachTheGameAndPendingEventsFollowOnce() throws Exception {
		controller.pause();
		awaitGame("callBackPauseGame");
		assertTrue(GameConstant.isPause);
		// Both flags are set while paused, so the resume adds callBackChangeScene and
		// callBackPayCallback after callBackResumeGame; the later pause and resume add only their
		// own two lines.
		GameConstant.isSdkLogout = true;
		GameConstant.isPayCallBack = true;
		controller.resume();
		awaitGame("callBackResumeGame");
		awaitGame("callBackChangeScene");
		awaitGame("callBackPayCallback");
		controller.pause().resume();
		idle();
		// The second entry is the resume from the harness's own setup, which comes before any test
		// step.
		assertEquals(Arrays.asList("beforInitC", "callBackResumeGame", "callBackPauseGame", "callBackResumeGame",
				"callBackChangeScene", "callBackPayCallback", "callBackPauseGame", "callBackResumeGame"), game());
	}

	@Test
	public void exitDialogYesReachesTheGameAndSdkExitReportsItsResult() throws Exception {
		// Handler message 3 opens the game's exit confirmation; its positive button sends
		// callBackExitGame.
		GameConstant.m_handler.sendMessage(Message.obtain(null, 3));
		idle();
		assertEquals(activity.getString(com.renvato.apk.R.string.exit_game), shadowOf(dialog()).getMessage());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitGame("callBackExitGame");

		setGameData();
		initSdk();
		// After a successful init, handler message 1 leads to the SDK exit list, where item 2
		// reports code 105.
		GameConstant.m_handler.sendMessage(Message.obtain(null, 1));
		idle();
		choose(2);
		assertEquals("exitFinished 该平台没有退出页 105", awaitGame("exitFinished"));
	}

	/**
	 * The plain shadowOf in this test resolves here, so it returns the AlertDialog shadow whose
	 * getMessage is read.
	 */
	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(android.app.AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
