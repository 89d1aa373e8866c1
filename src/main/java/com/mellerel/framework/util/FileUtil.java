/*
 * Reads assets by name. readFileToString and getDrawableFromAsset open the asset, and on
 * IOException they log it and return null. readStream is shared with the HTTP client and lets its
 * IOException through.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the assets; each answers null where the file is missing.
 */
public class FileUtil {
	private static String sLogTag = FileUtil.class.getSimpleName();

	public static String readFileToString(Context context, String fileName) {
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			MelleRelLog.d(sLogTag, "readFileToString: " + fileName + " " + e);
			return null;
		}
	}

	/**
	 * The whole stream as UTF-8 text; the stream is closed.
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies 4096 bytes at a time until read returns -1. The text is decoded only at the end,
		// so a multi-byte UTF-8 character split across two chunks stays whole.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public static Drawable getDrawableFromAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			Drawable drawable = Drawable.createFromStream(in, fileName);
			in.close();
			return drawable;
		} catch (IOException e) {
			MelleRelLog.d(sLogTag, "getDrawableFromAsset: " + fileName + " " + e);
			return null;
		}
	}
}
