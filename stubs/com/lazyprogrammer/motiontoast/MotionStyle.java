// Stand-in for the MotionToast library's styles (not served by a reachable registry): the constants the app passes.
package com.lazyprogrammer.motiontoast;

public class MotionStyle {
	
	public static final int LIGHT = 0;
	public static final int DARK = 1;
	
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFO = 3;
	public static final int DELETE = 4;
	
	public static final int BOTTOM = 0;
	
	public static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;
}
