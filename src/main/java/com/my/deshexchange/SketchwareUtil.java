/*
 * Small helpers: a short toast message, and a random int from min to max with both ends included.
 */
package com.my.deshexchange;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static int getRandom(int min, int max) {
		return new Random().nextInt(max - min + 1) + min;
	}
}
