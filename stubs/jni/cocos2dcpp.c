/*
 * Stand-in for the native game (libcocos2dcpp, C++ on the Cocos2d-x engine), which can't be had
 * here. Each native method the Java side calls appends one line "name arg..." to the file named
 * by the environment variable COCOS2DCPP_LOG (stdout when it is unset or empty), so a run can
 * read what reached the game.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void emit(const char *text)
{
	const char *path = getenv("COCOS2DCPP_LOG");
	FILE *f = (path && *path) ? fopen(path, "a") : stdout;
	if (!f)
		return;
	fprintf(f, "%s\n", text);
	if (f == stdout)
		fflush(f);
	else
		fclose(f);
}

/* A Java string as one line of UTF-8, "null" for null. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
	const char *utf;
	char *p;
	if (!s)
		return "null";
	utf = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", utf ? utf : "");
	if (utf)
		(*env)->ReleaseStringUTFChars(env, s, utf);
	for (p = buf; *p; p++)
		if (*p == '\n' || *p == '\r')
			*p = ' ';
	return buf;
}

#define BUF 8192
#define GAME(name) Java_com_elvano_sdkdemo_MelleRelForJava_##name
#define JNI_CALL(name) Java_com_elvano_football_jni_JavaCallC_##name

/* (String msg, int code) */
#define MSG_CODE(name) \
	JNIEXPORT void JNICALL GAME(name)(JNIEnv *env, jclass c, jstring msg, jint code) \
	{ \
		char m[BUF], line[BUF + 64]; \
		snprintf(line, sizeof line, #name " %s %d", text(env, msg, m, BUF), (int)code); \
		emit(line); \
	}

/* (int code, String msg) */
#define CODE_MSG(name) \
	JNIEXPORT void JNICALL GAME(name)(JNIEnv *env, jclass c, jint code, jstring msg) \
	{ \
		char m[BUF], line[BUF + 64]; \
		snprintf(line, sizeof line, #name " %d %s", (int)code, text(env, msg, m, BUF)); \
		emit(line); \
	}

#define NO_ARGS(full, name) \
	JNIEXPORT void JNICALL full(JNIEnv *env, jclass c) \
	{ \
		emit(#name); \
	}

NO_ARGS(GAME(beforInitC), beforInitC)
CODE_MSG(initCallback)
CODE_MSG(payFinished)
MSG_CODE(loginFinished)
MSG_CODE(loginMode2Finished)
MSG_CODE(fastLoginFinished)
MSG_CODE(fastLoginMode2Finished)
MSG_CODE(exitFinished)
MSG_CODE(upgradeGuestFinished)
MSG_CODE(showLogoFinished)
MSG_CODE(showLogoDefaultFinished)
MSG_CODE(adInitFinished)
MSG_CODE(statisticsInitFinished)

JNIEXPORT void JNICALL GAME(checkVersionCallback)(JNIEnv *env, jclass c, jint code, jstring msg, jint updateType)
{
	char m[BUF], line[BUF + 64];
	snprintf(line, sizeof line, "checkVersionCallback %d %s %d", (int)code, text(env, msg, m, BUF), (int)updateType);
	emit(line);
}

JNIEXPORT void JNICALL GAME(logoutFinished)(JNIEnv *env, jclass c, jstring msg, jint channelId, jint code)
{
	char m[BUF], line[BUF + 64];
	snprintf(line, sizeof line, "logoutFinished %s %d %d", text(env, msg, m, BUF), (int)channelId, (int)code);
	emit(line);
}

JNIEXPORT void JNICALL GAME(payGetOrderIdSuccess)(JNIEnv *env, jclass c, jint code, jstring msg, jstring orderId)
{
	char m[BUF], o[BUF], line[2 * BUF + 64];
	snprintf(line, sizeof line, "payGetOrderIdSuccess %d %s %s", (int)code, text(env, msg, m, BUF), text(env, orderId, o, BUF));
	emit(line);
}

NO_ARGS(JNI_CALL(callBackExitGame), callBackExitGame)
NO_ARGS(JNI_CALL(callBackChangeScene), callBackChangeScene)
NO_ARGS(JNI_CALL(callBackPayCallback), callBackPayCallback)
NO_ARGS(JNI_CALL(callBackPauseGame), callBackPauseGame)
NO_ARGS(JNI_CALL(callBackResumeGame), callBackResumeGame)
