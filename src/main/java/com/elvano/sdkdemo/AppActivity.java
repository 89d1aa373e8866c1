/*
 * Hosts the Cocos2d-x game and connects Android lifecycle events to the native game through a
 * main-looper Handler stored in GameConstant.m_handler. onCreate registers the activity with
 * MelleRelForJava, turns SDK logging on, runs the pre-init step and then installs that handler.
 * onPause and onResume post pause and resume codes. onResume also posts any pending scene-change
 * or payment notice flagged in GameConstant. The handler then calls native callbacks directly or
 * on the GL thread, asks the SDK to exit, or shows the exit confirmation dialog.
 */
package com.elvano.sdkdemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renvato.apk.R;
import com.mellerel.openapi.MelleRelOpenApi;
import com.elvano.football.constant.GameConstant;
import com.elvano.football.jni.JavaCallC;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Cocos2d-x host activity that hands itself to MelleRelForJava and turns lifecycle events into
 * handler messages for the game.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * A new builder replaces this on every createExitDialog call, and only that method uses it.
	 */
	private AlertDialog.Builder exitDialogBuilder = null;
	/**
	 * onPause and onResume reuse this field, but each post obtains a fresh Message, so a message
	 * already queued is never changed afterwards.
	 */
	private Message msg;
	// Load the library
	static {
		// Runs once when the class loads, so the native JavaCallC and MelleRelForJava methods are
		// bound before any of them is called; if the library is missing, class loading fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("cocos2dcpp");// 加载libcocos2dcpp.so
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any MelleRelForJava call that uses the activity (init, toastTips,
		// showLogo, finishGame).
		MelleRelForJava.setActivity(this);

		// 调用平台初始化前，初始化日志开关状态
		MelleRelOpenApi.getInstance().isOpenLog(true);
		// 调用init()之前调用beforeInit方法
		MelleRelForJava.beforeInit();

		Log.d("onCreate", "onCreate---------------------------------------");
		// Must run here because onResume, which Android calls after onCreate, posts to
		// GameConstant.m_handler straight away.
		setHandler();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for 5/6/5 bits of red/green/blue, no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Builds and shows a new dialog on every call. Only the Yes button reaches native code,
	 * through callBackExitGame, while No just lets the dialog close.
	 */
	public void createExitDialog() {
		exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setTitle(getString(R.string.tishi))
				.setMessage(getString(R.string.exit_game))
				.setPositiveButton(getString(R.string.key_yes),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								JavaCallC.callBackExitGame();

							}
						})
				.setNegativeButton(getString(R.string.key_no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).create().show();

	}

	private void setHandler() {
		// The handler runs on the main looper, so the dialog (3) and SDK exit (1) run on the UI
		// thread. Codes 0 and 2 are queued onto the GL thread with queueEvent, and codes 4 and 5
		// call native code directly on the main thread.
		GameConstant.m_handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Cocos2dxGLSurfaceView.getInstance().queueEvent(
							new Runnable() {
								@Override
								public void run() {
									JavaCallC.callBackChangeScene();
								}
							});
					break;
				case 1:
					MelleRelForJava.exit();
					break;
				case 2:
					Cocos2dxGLSurfaceView.getInstance().queueEvent(
							new Runnable() {
								@Override
								public void run() {
									JavaCallC.callBackPayCallback();
								}
							});
					break;
				case 3:
					createExitDialog();
					break;
				case 4:
					JavaCallC.callBackPauseGame();
					break;
				case 5:
					// Code 5 is the last case, so it falls out of the switch without a break;
					// unknown codes do nothing.
					JavaCallC.callBackResumeGame();
				}
				super.handleMessage(msg);
			}

		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("onResume", "onResume---------------------------------------");

		msg = Message.obtain();
		msg.what = 5;
		// The resume code goes first, so a scene change (0) or pay notice (2) posted below in the
		// same call is handled after the game has resumed.
		GameConstant.m_handler.sendMessage(msg);

		GameConstant.isPause = false;
		if (GameConstant.isSdkLogout) {
			// The flag is cleared before posting, so each pending logout is delivered only once,
			// even over repeated resumes.
			GameConstant.isSdkLogout = false;
			msg = Message.obtain();
			msg.what = 0;
			GameConstant.m_handler.sendMessage(msg);

		}
		if (GameConstant.isPayCallBack) {
			GameConstant.isPayCallBack = false;
			msg = Message.obtain();
			msg.what = 2;
			GameConstant.m_handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("onPause", "onPause---------------------------------------");
		msg = Message.obtain();
		msg.what = 4;
		GameConstant.m_handler.sendMessage(msg);
		// Set after posting, so the flag is already true by the time the queued pause message runs
		// on the main looper.
		GameConstant.isPause = true;

	}
}
