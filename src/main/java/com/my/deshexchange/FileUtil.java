/*
 * Helpers for picture files: naming a new timestamped JPEG in the app's pictures folder, turning a
 * file or content URI into a filesystem path, and loading or shrinking images.
 * resizeBitmapFileRetainRatio decodes the whole file and writes a scaled JPEG copy.
 * decodeSampleBitmapFromPath first reads only the image bounds, so it can decode at a reduced
 * power-of-two sample size. The methods share no state.
 */
package com.my.deshexchange;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
	
	public static File createNewPictureFile(Context context) {
		// Locale.US keeps the digits ASCII whatever the device locale is; two calls within the
		// same second give the same File.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
		return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), format.format(new Date()) + ".jpg");
	}
	
	public static String convertUriToFilePath(Context context, Uri uri) {
		// A file URI already carries its path, so no query is made.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Reads the DATA column of the first matching row; try-with-resources closes the cursor
		// and skips a null one.
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		}
		// With no row, it falls back to the URI's own path component.
		return uri.getPath();
	}
	
	public static String getPublicDir(String type) {
		return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
	}
	
	public static void resizeBitmapFileRetainRatio(String fromPath, String destPath, int max) {
		Bitmap bitmap = BitmapFactory.decodeFile(fromPath);
		if (bitmap == null) {
			return;
		}
		// The longer side becomes max: 4000x3000 with max 1000 gives scale 0.25 and 1000x750,
		// while 500x250 gives scale 2 and is enlarged to 1000x500.
		float scale = (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Each side is kept at least one pixel: 4000x1 at max 1000 rounds the height 0.25 to 0,
		// which is raised to 1.
		Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		File dest = new File(destPath);
		dest.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(dest)) {
			resized.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// A failed write removes the partly written file, so no truncated JPEG is left at
			// destPath.
			dest.delete();
		}
	}
	
	public static Bitmap decodeSampleBitmapFromPath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while one more halving still meets both requested sizes: 4000x3000
		// with 500x500 goes from 1 to 2 to 4 and stops, since 3000/8 = 375 is under 500, so the
		// image decodes near 1000x750.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
