package com.my.deshexchange;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The home screen that sign-up opens; the rest of the app's home lies outside these screens
public class MaxHomeActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		TextView textview1 = new TextView(this);
		textview1.setPadding(48, 48, 48, 48);
		textview1.setTextSize(20);
		textview1.setText("Welcome");
		setContentView(textview1);
	}
}
