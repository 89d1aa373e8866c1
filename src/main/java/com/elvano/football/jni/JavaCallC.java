/*
 * Five void native methods with no arguments, so each call can only signal an event, not carry
 * data.
 */
package com.elvano.football.jni;

/**
 * Calls into the native game, libcocos2dcpp.
 */
public class JavaCallC {
	public static native void callBackExitGame();

	public static native void callBackChangeScene();

	public static native void callBackPayCallback();

	public static native void callBackPauseGame();

	public static native void callBackResumeGame();
}
