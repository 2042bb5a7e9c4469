// Stand-in for the Glide image loader (its current releases are not served by a reachable registry, and
// the 3.x jar that is needs the support library's AARs). It loads for real, off the main thread:
// an android_asset file, an http(s) address, or a file or content Uri; a GIF shows its first frame.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
	
	private static final String ASSET_PREFIX = "file:///android_asset/";
	
	private final Context context;
	private Uri uri;
	
	private Glide(Context context) {
		this.context = context;
	}
	
	public static Glide with(Context context) {
		return new Glide(context.getApplicationContext());
	}
	
	public Glide load(Uri uri) {
		this.uri = uri;
		return this;
	}
	
	public void into(final ImageView view) {
		final Uri source = uri;
		new Thread(() -> {
			try (InputStream in = open(source)) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
				}
			} catch (IOException e) {
				// as Glide does without an error placeholder, the view is left as it is
			}
		}).start();
	}
	
	private InputStream open(Uri source) throws IOException {
		String address = source.toString();
		if (address.startsWith(ASSET_PREFIX)) {
			return context.getAssets().open(address.substring(ASSET_PREFIX.length()));
		}
		if ("http".equals(source.getScheme()) || "https".equals(source.getScheme())) {
			return new URL(address).openStream();
		}
		return context.getContentResolver().openInputStream(source);
	}
}
