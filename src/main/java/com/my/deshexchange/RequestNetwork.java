/*
 * Sends a form-encoded HTTP request on a new background thread and hands the reply back on the
 * activity's UI thread. setParams encodes a map into a pending body kept in a field.
 * startRequestNetwork copies that body when it is called, so parameters must be set before
 * starting, and later changes do not reach a request already started. The listener gets the
 * response text and headers, or else the exception message, each with the caller's tag.
 */
package com.my.deshexchange;

import android.app.Activity;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private final Activity activity;
	/**
	 * Starts empty, so a request started before any setParams sends an empty body; the value stays
	 * for later requests until setParams is called again.
	 */
	private String body = "";
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	// The body is encoded now: callers clear the map right after starting the request
	public void setParams(HashMap<String, Object> params, int requestType) {
		StringBuilder encoded = new StringBuilder();
		try {
			// Pairs follow HashMap order, not insertion order; {a=1, b="x y"} encodes as
			// a=1&b=x+y, and a null value is sent as the text null.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (encoded.length() > 0) {
					encoded.append('&');
				}
				encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so the checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		body = encoded.toString();
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener listener) {
		final String requestBody = body;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(requestBody.getBytes("UTF-8"));
					}
					// Status codes below 400 are read from the input stream and others from the
					// error stream; that stream can be null, which leaves the response empty.
					InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					if (in != null) {
						byte[] chunk = new byte[8192];
						for (int read; (read = in.read(chunk)) > 0; ) {
							buffer.write(chunk, 0, read);
						}
						in.close();
					}
					// Decoded as UTF-8 whatever charset the server declares.
					final String response = buffer.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key, which is
						// skipped; repeated headers are joined with commas.
						if (header.getKey() != null) {
							headers.put(header.getKey(), TextUtils.join(",", header.getValue()));
						}
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
}
