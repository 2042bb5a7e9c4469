// Stand-in for the MotionToast library (not served by a reachable registry): shows the title and
// message as a plain toast; the theme, style and position it is given are not drawn.
package com.lazyprogrammer.motiontoast;

import android.app.Activity;
import android.widget.Toast;

public class MotionToast {
	
	private final Activity activity;
	private final String title;
	private final String message;
	private final int duration;
	
	public MotionToast(Activity activity, int layout, int theme, int style, int position, String title, String message, int duration) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.duration = duration == MotionStyle.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
	}
	
	public void show() {
		Toast.makeText(activity, title + "\n" + message, duration).show();
	}
}
