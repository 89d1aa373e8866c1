/*
 * Runs each request on a new thread, then posts the parsed answer back through a Handler on the
 * main looper, so the callback always runs on the main thread. Parameters are form-encoded into
 * one query string, which goes in the URL for GET and in the body for POST. Any exception, from
 * building the URL through parsing the body as JSON, becomes the fallback object with
 * HTTP_REQUEST_FAILED.
 */
package com.mellerel.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a request off the UI thread and hands the JSON response to the callback on the main
 * thread.
 */
public class MelleRelHttpApi {
	private static String sLogTag = MelleRelHttpApi.class.getSimpleName();

	public enum MelleRelHttpMethod {
		GET, POST
	}

	public void send(final MelleRelHttpMethod method, final String url,
			final Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
		// The Handler is made on the calling thread but bound to the main looper, so it works even
		// when the caller has no looper of its own.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = new JSONObject(request(method, url, params));
				} catch (Exception e) {
					MelleRelLog.d(sLogTag, "send: " + url + " failed " + e);
					json = new JSONObject();
					try {
						json.put("status", ErrorCode.HTTP_REQUEST_FAILED);
						json.put("msg", e.toString());
					} catch (Exception ignored) {
					}
				}
				final JSONObject result = json;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(result);
					}
				});
			}
		}.start();
	}

	private static String request(MelleRelHttpMethod method, String url,
			Map<String, String> params) throws Exception {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Example: the entries a=1 and b=x y give a=1&b=x+y, in the map's iteration order. A
			// null value is sent as an empty string.
			query.append(query.length() == 0 ? "" : "&")
					.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		URL target = new URL(url);
		String serverUrl = PlatformConfig.getInstance().getData(MelleRelPublicVariables.SERVER_URL, "");
		if (!TextUtils.isEmpty(serverUrl)) {
			// getFile keeps url's path together with its query, so only the scheme, host and port
			// are replaced.
			target = new URL(new URL(serverUrl), target.getFile());
		}
		if (method == MelleRelHttpMethod.GET && query.length() > 0) {
			// A URL that already has a query gets the parameters after "&", otherwise after "?".
			target = new URL(target + (target.getQuery() == null ? "?" : "&") + query);
		}
		MelleRelLog.d(sLogTag, method + " " + target);
		HttpURLConnection connection = (HttpURLConnection) target.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod(method.name());
		if (method == MelleRelHttpMethod.POST) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		// For a status of 400 or above getInputStream throws, and send turns that into
		// HTTP_REQUEST_FAILED.
		String body = FileUtil.readStream(connection.getInputStream());
		connection.disconnect();
		return body;
	}
}
