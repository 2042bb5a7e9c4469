/*
 * Builds its screen in code as one padded TextView that lists the type, the amount with its
 * currency, the fee and the new balance, read from the starting intent's string extras.
 */
package com.my.deshexchange;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Shows the outcome that a finished transfer hands on
public class SuccessPageActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		TextView textview1 = new TextView(this);
		textview1.setPadding(48, 48, 48, 48);
		textview1.setTextSize(18);
		// A missing extra prints as the word null, since getStringExtra returns null and string
		// concatenation turns it into text.
		textview1.setText(getIntent().getStringExtra("type") + " Successful\n\nAmount : " + getIntent().getStringExtra("currency") + " " + getIntent().getStringExtra("amount") + "\nFee : " + getIntent().getStringExtra("fee") + "\nNew Balance : " + getIntent().getStringExtra("new_balance"));
		setContentView(textview1);
	}
}
