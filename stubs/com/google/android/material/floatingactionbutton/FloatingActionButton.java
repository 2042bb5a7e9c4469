// Stand-in for Material Components' FloatingActionButton (not served by a reachable registry):
// a round, green image button; the app sets its icon with setImageResource.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
	
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		round.setColor(0xFF2E7D32);
		setBackground(round);
		setScaleType(ScaleType.CENTER);
		setElevation(6 * getResources().getDisplayMetrics().density);
	}
}
