// Stand-in for AndroidX Core's FileProvider (not served by a reachable registry): it only builds the
// content address that a camera app is handed for the file; no provider serves it here.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
	
	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}
}
