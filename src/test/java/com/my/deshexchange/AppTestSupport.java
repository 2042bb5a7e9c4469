package com.my.deshexchange;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

// Starts the server stand-in with the shipped data file and does the host's part: settings, permissions, the main looper
public abstract class AppTestSupport {
	
	protected static AppServer server;
	protected Application app;
	
	@BeforeClass
	public static void startServer() throws Exception {
		server = new AppServer(Paths.get("stubs/standin/data.json"), 0);
	}
	
	@AfterClass
	public static void stopServer() {
		server.stop();
	}
	
	@Before
	public void pointAppAtServer() {
		app = RuntimeEnvironment.getApplication();
		pointAt(app, server.url());
	}
	
	static void pointAt(Application app, String url) {
		if (url != null) {
			app.getSharedPreferences("db", Context.MODE_PRIVATE).edit().putString("url", url).putString("file_url", url).commit();
		}
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	// Runs the main looper until the condition holds (answers from the server arrive on it)
	static void settle(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > deadline) {
				return;
			}
			Thread.sleep(20);
		}
	}
	
	// A form POST to the server stand-in, as the app sends it
	static String post(String name, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + name).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
