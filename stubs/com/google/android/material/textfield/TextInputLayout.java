// Stand-in for Material Components' TextInputLayout (not served by a reachable registry):
// a vertical box around its EditText whose outline box takes the colour it is given.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
	
	public static final int BOX_BACKGROUND_OUTLINE = 2;
	
	private final GradientDrawable box = new GradientDrawable();
	
	public TextInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		box.setCornerRadius(8 * getResources().getDisplayMetrics().density);
	}
	
	public void setBoxBackgroundMode(int mode) {
		box.setStroke(mode == BOX_BACKGROUND_OUTLINE ? 2 : 0, 0xFF9E9E9E);
		setBackground(box);
	}
	
	public void setBoxBackgroundColor(int color) {
		box.setColor(color);
	}
}
