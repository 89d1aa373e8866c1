package com.elvano.sdk.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the log collector, which can't be had here: each saved record is appended as one
 * line to stat_log.txt in the app's files dir. Records saved before init are dropped.
 */
public class LogCollector {
	public static final String FILE_NAME = "stat_log.txt";
	private static File sFile = null;

	public static void init(Context context) {
		sFile = new File(context.getFilesDir(), FILE_NAME);
	}

	public static synchronized void save(LogInfo info) {
		if (sFile == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(sFile, true);
			out.write((info + "\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
