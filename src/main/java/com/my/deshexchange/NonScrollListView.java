package com.my.deshexchange;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// A ListView that takes the height of all its rows, so that the scroll view around it scrolls them
public class NonScrollListView extends ListView {
	
	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
