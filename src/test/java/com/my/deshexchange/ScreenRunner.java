/*
 * Starts one activity, named by a system property, under Robolectric with native graphics, taking
 * the server URL, intent extras and preference values from system properties. It then keeps
 * measuring a 720x1520 window, which is the 360x760dp qualifier at xhdpi, and collects the visible
 * texts until they have not changed for 1.5 seconds. After that it prints them with the last toast
 * and draws the window into a PNG.
 */
package com.my.deshexchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Starts one screen as Android would: mvn -B test -Dtest=ScreenRunner -Dscreen=HistoryListActivity
//   -Dserver=http://127.0.0.1:8080/ -Dextra.type=Loan -Dpref.data_save:number=01710000001
// then prints the texts it shows and writes target/screens/<screen>.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ScreenRunner {
	
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen");
		// With no server property, pointAt leaves the URLs unset but still grants the permissions.
		AppTestSupport.pointAt(RuntimeEnvironment.getApplication(), System.getProperty("server"));
		Intent intent = new Intent();
		for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
			String key = property.getKey().toString();
			String value = property.getValue().toString();
			// The prefix is six characters, so extra.type=Loan becomes the string extra type=Loan.
			if (key.startsWith("extra.")) {
				intent.putExtra(key.substring(6), value);
			} else if (key.startsWith("pref.")) {
				// pref.data_save:number names file data_save and key number; the split limit of 2
				// keeps any later colons in the key.
				String[] file = key.substring(5).split(":", 2);
				RuntimeEnvironment.getApplication().getSharedPreferences(file[0], Context.MODE_PRIVATE).edit().putString(file[1], value).commit();
			}
		}
		// The screen must be a class name in the app package; asSubclass throws if the class is
		// not an Activity.
		Class<? extends Activity> type = Class.forName("com.my.deshexchange." + screen).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		// One-element arrays, so the lambda can update them.
		String[] shown = {""};
		long[] stableSince = {System.currentTimeMillis()};
		AppTestSupport.settle(() -> {
			decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 720, 1520);
			String now = texts(decor, new StringBuilder()).toString();
			if (!now.equals(shown[0])) {
				shown[0] = now;
				stableSince[0] = System.currentTimeMillis();
			}
			// Finishes once the texts have stayed the same for 1.5 seconds; settle's ten-second
			// deadline ends the wait if they keep changing.
			return System.currentTimeMillis() - stableSince[0] > 1500;
		});
		System.out.println("== " + screen + " shows:\n" + shown[0] + "== last toast: " + ShadowToast.getTextOfLatestToast());
		Bitmap bitmap = Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + screen + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}
	
	/**
	 * Walks the tree depth first and skips every invisible or gone subtree; each non-empty
	 * TextView, which includes buttons and edit fields, adds its text on its own line.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
