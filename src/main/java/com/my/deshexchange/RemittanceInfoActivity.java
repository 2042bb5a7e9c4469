/*
 * Shows a summary of a pending money transfer, collects recipient and sender details, and submits
 * the order. Amounts, currencies, rate and fees come from the launching intent's extras; the
 * server base URL comes from the "db" preferences and the user's number from "data_save". On start
 * it fetches the user's balance and the bank list. Submitting posts the order and an admin
 * notification. When the order request succeeds, it computes and posts the new balance, then opens
 * SuccessPageActivity. Submission depends on two shared fields filled asynchronously: myBalance
 * from the user-data response and selectedBank from the spinner.
 */
package com.my.deshexchange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemittanceInfoActivity extends AppCompatActivity {
	
	/**
	 * Created on first use by _Custom_Loading and then reused, so one dialog covers both the
	 * initial load and the order submission.
	 */
	private ProgressDialog coreprog;
	/**
	 * The listener fields are assigned in initialize before initializeLogic starts the first
	 * requests, so every request started by this class finds its listener already set.
	 */
	private RequestNetwork.RequestListener _Remittance_request_listener;
	private RequestNetwork.RequestListener _data_user_request_listener;
	private RequestNetwork.RequestListener _RemittanceBank_request_listener;
	private RequestNetwork.RequestListener _balanceChange_request_listener;
	private RequestNetwork.RequestListener _notification_send_request_listener;
	
	private LinearLayout linear4;
	private LinearLayout linear21;
	private ScrollView vscroll2;
	private ImageView imageview2;
	private TextView textview1;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private LinearLayout linear28;
	private LinearLayout linear30;
	private LinearLayout linear31;
	private LinearLayout linear24;
	private LinearLayout linear8;
	private LinearLayout linear25;
	private LinearLayout linear26;
	private LinearLayout linear27;
	private TextView textview16;
	private ListView listview1;
	private ImageView imageview3;
	private LinearLayout linear29;
	private TextView textview11;
	private TextView textview12;
	private TextView textview13;
	private TextView textview14;
	private TextView textview15;
	private TextView textview17;
	private TextView textview18;
	private TextView textview19;
	private TextView textview7;
	private EditText edittext_rc_name;
	private TextView textview6;
	private EditText edittext_rc_number;
	private TextView textview8;
	private EditText edittext_sender_name;
	private TextView textview9;
	private EditText edittext_sended_number;
	private TextView textview10;
	private Spinner spinner1;
	private RequestNetwork RemittanceBank;
	private RequestNetwork data_user;
	private RequestNetwork Remittance;
	/**
	 * Holds the server base URL under "url"; every endpoint is built by appending a script name to
	 * it, with an empty base when the key is absent.
	 */
	private SharedPreferences db;
	/**
	 * Holds the signed-in user's "number", used to pick this user's row from the user data and to
	 * tag the order and balance update.
	 */
	private SharedPreferences data_save;
	private RequestNetwork balanceChange;
	private RequestNetwork notification_send;
	
	/**
	 * Written by _changeActivityFont and read by each recursive overrideFonts call.
	 */
	private String fontName = "";
	/**
	 * Scratch parameter map shared by several request builders; each builder replaces it with a
	 * fresh map before filling it, then clears it after the request is started.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Stays empty until the spinner reports a selection; the submit handler refuses to send while
	 * it is empty.
	 */
	private String selectedBank = "";
	private HashMap<String, Object> Max_Order_Send = new HashMap<>();
	/**
	 * Balance as text from the server; stays empty until a matching user row arrives and is parsed
	 * as a double when the new balance is computed.
	 */
	private String myBalance = "";
	/**
	 * Rows with "bank_name" and "bank_logo" keys; the list view, the spinner and the spinner's
	 * position lookup all index into this one list.
	 */
	private ArrayList<HashMap<String, Object>> remittanceBank = new ArrayList<>();
	private Intent intGo = new Intent();
	
	/**
	 * Order matters: views and listeners must exist (initialize) before initializeLogic styles
	 * them and starts the network loads.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.remittance_info);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear4 = findViewById(R.id.linear4);
		linear21 = findViewById(R.id.linear21);
		vscroll2 = findViewById(R.id.vscroll2);
		imageview2 = findViewById(R.id.imageview2);
		textview1 = findViewById(R.id.textview1);
		linear22 = findViewById(R.id.linear22);
		linear23 = findViewById(R.id.linear23);
		linear28 = findViewById(R.id.linear28);
		linear30 = findViewById(R.id.linear30);
		linear31 = findViewById(R.id.linear31);
		linear24 = findViewById(R.id.linear24);
		linear8 = findViewById(R.id.linear8);
		linear25 = findViewById(R.id.linear25);
		linear26 = findViewById(R.id.linear26);
		linear27 = findViewById(R.id.linear27);
		textview16 = findViewById(R.id.textview16);
		listview1 = findViewById(R.id.listview1);
		imageview3 = findViewById(R.id.imageview3);
		linear29 = findViewById(R.id.linear29);
		textview11 = findViewById(R.id.textview11);
		textview12 = findViewById(R.id.textview12);
		textview13 = findViewById(R.id.textview13);
		textview14 = findViewById(R.id.textview14);
		textview15 = findViewById(R.id.textview15);
		textview17 = findViewById(R.id.textview17);
		textview18 = findViewById(R.id.textview18);
		textview19 = findViewById(R.id.textview19);
		textview7 = findViewById(R.id.textview7);
		edittext_rc_name = findViewById(R.id.edittext_rc_name);
		textview6 = findViewById(R.id.textview6);
		edittext_rc_number = findViewById(R.id.edittext_rc_number);
		textview8 = findViewById(R.id.textview8);
		edittext_sender_name = findViewById(R.id.edittext_sender_name);
		textview9 = findViewById(R.id.textview9);
		edittext_sended_number = findViewById(R.id.edittext_sended_number);
		textview10 = findViewById(R.id.textview10);
		spinner1 = findViewById(R.id.spinner1);
		RemittanceBank = new RequestNetwork(this);
		data_user = new RequestNetwork(this);
		db = getSharedPreferences("db", Activity.MODE_PRIVATE);
		data_save = getSharedPreferences("data_save", Activity.MODE_PRIVATE);
		Remittance = new RequestNetwork(this);
		balanceChange = new RequestNetwork(this);
		notification_send = new RequestNetwork(this);
		
		// The back arrow just closes this screen without submitting.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Validates the fields in a fixed order (recipient name, recipient number, sender name,
		// sender number, bank, balance); only the first failing check shows a message, and nothing
		// is sent.
		textview16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_rc_name.getText().toString().isEmpty()) {
					SketchwareUtil.showMessage(getApplicationContext(), "Enter Recipient Name");
				}
				else {
					if (edittext_rc_number.getText().toString().isEmpty()) {
						SketchwareUtil.showMessage(getApplicationContext(), "Enter Recipient Number ");
					}
					else {
						if (edittext_sender_name.getText().toString().isEmpty()) {
							SketchwareUtil.showMessage(getApplicationContext(), "Enter Sender Name");
						}
						else {
							if (edittext_sended_number.getText().toString().isEmpty()) {
								SketchwareUtil.showMessage(getApplicationContext(), "Enter Sender Number");
							}
							else {
								if (selectedBank.isEmpty()) {
									SketchwareUtil.showMessage(getApplicationContext(), "Select Bank");
								}
								else {
									// An empty balance means the user-data response has not
									// arrived or had no matching row; the later balance arithmetic
									// needs a number here.
									if (myBalance.isEmpty()) {
										SketchwareUtil.showMessage(getApplicationContext(), "Balance Not Loaded, Try Again");
										return;
									}
									Max_Order_Send = new HashMap<>();
									Max_Order_Send.put("recipient_number", edittext_rc_number.getText().toString());
									Max_Order_Send.put("recipient_name", edittext_rc_name.getText().toString());
									Max_Order_Send.put("sender_number", edittext_sended_number.getText().toString());
									Max_Order_Send.put("sender_name", edittext_sender_name.getText().toString());
									// The amounts and currencies are passed through unchanged from
									// the intent extras; the order uses "fee2", while the screen
									// label shows the "fee" extra.
									Max_Order_Send.put("send_amount", getIntent().getStringExtra("send"));
									Max_Order_Send.put("receive_amount", getIntent().getStringExtra("receive"));
									Max_Order_Send.put("send_currency", getIntent().getStringExtra("my_currency"));
									Max_Order_Send.put("receive_currency", getIntent().getStringExtra("recipient_currency"));
									Max_Order_Send.put("user_number", data_save.getString("number", ""));
									Max_Order_Send.put("bank_name", selectedBank);
									// The country comes from the label set in initializeLogic; for
									// a currency other than the four handled there, it is whatever
									// text the layout gives it.
									Max_Order_Send.put("send_country", textview12.getText().toString());
									Max_Order_Send.put("delivery_speed", getIntent().getStringExtra("delivery"));
									Max_Order_Send.put("fee", getIntent().getStringExtra("fee2"));
									Max_Order_Send.put("status", "Pending");
									Remittance.setParams(Max_Order_Send, RequestNetworkController.REQUEST_PARAM);
									// Posts the order as request parameters to base URL plus
									// "remittance.php"; the response is handled by
									// _Remittance_request_listener.
									Remittance.startRequestNetwork("POST", db.getString("url", "").concat("remittance.php"), "", _Remittance_request_listener);
									Max_Order_Send.clear();
									// The admin notification is sent at the same moment as the
									// order, without waiting for the order's result.
									_sendAdminNotification("New Remittance Request.", "You Receive New Remittance Request, Please Check Your Admin Panel.");
									// The loading dialog blocks further taps until the order
									// listener dismisses it on success or error.
									_Custom_Loading(true);
								}
							}
						}
					}
				}
			}
		});
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _position, long _id) {
				// The position indexes remittanceBank directly, which holds because the spinner's
				// adapter is built over that same list.
				selectedBank = remittanceBank.get(_position).get("bank_name").toString();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		_RemittanceBank_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The literal "No Data Found" is the server's empty answer; anything else is
				// parsed as a JSON array of objects.
				if (!_response.equals("No Data Found")) {
					remittanceBank = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// The list view and the spinner each get their own adapter instance over the
					// same rows.
					listview1.setAdapter(new Listview1Adapter(remittanceBank));
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					spinner1.setAdapter(new Listview1Adapter(remittanceBank));
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_data_user_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Dismisses the loading dialog as soon as user data arrives, whether or not the
				// bank list has loaded yet.
				_Custom_Loading(false);
				try {
					JSONArray array = new JSONArray(_response);
					// Scans every row and keeps the balance of the last one whose "number" equals
					// the stored number; with no match or malformed JSON, myBalance keeps its
					// previous value.
					for(int i = 0; i < array.length(); i++){
						JSONObject innerObj = array.getJSONObject(i);
						if (innerObj.getString("number").equals(data_save.getString("number", ""))) {
							myBalance = innerObj.getString("balance");
						}
					}
				} catch (JSONException json_e) {
					
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				_Custom_Loading(false);
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		_Remittance_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				_Custom_Loading(false);
				// New balance is the old balance minus (send plus fee2), formatted to two
				// decimals; for example, "100.00" minus ("20" plus "1.5") gives 78.5, shown as
				// "78.50".
				final String newBalance = new DecimalFormat("0.00").format(Double.parseDouble(myBalance) - (Double.parseDouble(getIntent().getStringExtra("send")) + Double.parseDouble(getIntent().getStringExtra("fee2"))));
				map = new HashMap<>();
				map.put("number", data_save.getString("number", ""));
				map.put("balance", newBalance);
				balanceChange.setParams(map, RequestNetworkController.REQUEST_PARAM);
				// The balance update is fired without waiting; its listener ignores the result,
				// and navigation continues immediately.
				balanceChange.startRequestNetwork("POST", db.getString("url", "").concat("balchange.php"), "", _balanceChange_request_listener);
				map.clear();
				// These extras feed the success page; the new balance passed on is the locally
				// computed value.
				intGo.putExtra("currency", getIntent().getStringExtra("my_currency"));
				intGo.putExtra("amount", getIntent().getStringExtra("send"));
				intGo.putExtra("fee", getIntent().getStringExtra("fee2"));
				intGo.putExtra("type", "Remittance");
				intGo.putExtra("new_balance", newBalance);
				intGo.setClass(getApplicationContext(), SuccessPageActivity.class);
				startActivity(intGo);
				// Finishing removes this form from the back stack, so Back from the success page
				// does not return to a submitted order.
				finish();
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// On failure, the form stays open with its inputs intact, so the user can tap
				// submit again.
				_Custom_Loading(false);
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		// Results of the balance update are ignored in both cases.
		_balanceChange_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		// Results of the admin notification are ignored in both cases.
		_notification_send_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Dark status-bar icons on a white status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(0xFFFFFFFF);
		// Applies "fonts/regular.ttf" to every text view in the window; later setTypeface calls in
		// this method override it for specific views.
		_changeActivityFont("regular");
		// The anonymous GradientDrawable subclass only offers a chained setter: corner radius 15,
		// stroke width 2 in light grey, white fill.
		edittext_rc_number.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext_rc_name.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext_sender_name.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext_sended_number.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		spinner1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		linear28.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		// Stroke width 0 here, so this panel is a plain rounded green block.
		linear30.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)0, 0xFFE0E0E0, 0xFF79B648));
		// The submit label gets a green fill, grey ripple, 50 corner radius and no stroke.
		_rippleRoundStroke(textview16, "#79b648", "#BDBDBD", 50, 0, "#000000");
		// Shows the send amount with its currency, for example "USD" and "100" give "USD 100".
		textview14.setText(getIntent().getStringExtra("my_currency").concat(" ".concat(getIntent().getStringExtra("send"))));
		textview15.setText("Received ".concat(getIntent().getStringExtra("recipient_currency").concat(" ".concat(getIntent().getStringExtra("receive")))));
		// Maps the recipient currency to a country name and flag; only BDT, PKR, INR and NPR are
		// handled, and any other code leaves the label and image as laid out.
		if (getIntent().getStringExtra("recipient_currency").equals("BDT")) {
			textview12.setText("Bangladesh");
			imageview3.setImageResource(R.drawable.demo_flag);
		}
		else {
			if (getIntent().getStringExtra("recipient_currency").equals("PKR")) {
				textview12.setText("Pakistan");
				imageview3.setImageResource(R.drawable.flag_1);
			}
			else {
				if (getIntent().getStringExtra("recipient_currency").equals("INR")) {
					textview12.setText("India");
					imageview3.setImageResource(R.drawable.flag_3);
				}
				else {
					if (getIntent().getStringExtra("recipient_currency").equals("NPR")) {
						textview12.setText("Nepal");
						imageview3.setImageResource(R.drawable.flag_2);
					}
				}
			}
		}
		textview18.setText("Exchange Rate : ".concat(getIntent().getStringExtra("rate")));
		textview19.setText(getIntent().getStringExtra("fee"));
		linear31.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		// Set after _changeActivityFont, so these two labels keep the bold asset font instead of
		// the regular one.
		textview11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
		textview12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
		// Shows the dialog before loading; the user-data listener dismisses it.
		_Custom_Loading(true);
		_loadUserAndBanks();
	}
	
	/**
	 * onStart also runs right after onCreate, so on first launch both loads start twice; returning
	 * to this screen reloads balance and banks.
	 */
	@Override
	public void onStart() {
		super.onStart();
		_loadUserAndBanks();
	}
	
	/**
	 * _focus is the fill, _pressed the ripple color, and _stroke the stroke width; the stroke
	 * color is accepted with or without a leading "#".
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	/**
	 * For example, "regular" becomes "fonts/regular.ttf".
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this, getWindow().getDecorView());
	}
	/**
	 * Walks the view tree depth-first; groups recurse into each child, and leaf text views get the
	 * typeface.
	 */
	private void overrideFonts(final Context _context, final View _view) {
		try {
			// The typeface is loaded again at every level of the recursion; any exception shows a
			// single toast for that view and stops that branch.
			Typeface customFont = Typeface.createFromAsset(getAssets(), fontName);
			if (_view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) _view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(_context, child);
				}
			} else if (_view instanceof TextView) {
				((TextView) _view).setTypeface(customFont);
			} else if (_view instanceof EditText) {
				((EditText) _view).setTypeface(customFont);
			} else if (_view instanceof Button) {
				((Button) _view).setTypeface(customFont);
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	/**
	 * Starts two independent requests, one for this user's data and one for the bank list; their
	 * responses may arrive in either order.
	 */
	public void _loadUserAndBanks() {
		map = new HashMap<>();
		map.put("type", "userdata");
		map.put("number", data_save.getString("number", ""));
		data_user.setParams(map, RequestNetworkController.REQUEST_PARAM);
		data_user.startRequestNetwork("POST", db.getString("url", "").concat("single_user.php"), "", _data_user_request_listener);
		map.clear();
		map = new HashMap<>();
		map.put("type", "rmtdata");
		RemittanceBank.setParams(map, RequestNetworkController.REQUEST_PARAM);
		RemittanceBank.startRequestNetwork("POST", db.getString("url", "").concat("rmt_bank.php"), "", _RemittanceBank_request_listener);
		map.clear();
	}
	
	
	/**
	 * true shows the blocking loading dialog; false dismisses it if it was ever created, and does
	 * nothing otherwise.
	 */
	public void _Custom_Loading(final boolean _show) {
		if (_show) {
			// Set-up that only needs to happen once per dialog: not cancelable by Back or outside
			// taps, no title, transparent window.
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			coreprog.setMessage(null);
			// shown before the custom view is set, so the dialog's own layout does not replace it
			coreprog.show();
			// A fresh loading view is inflated on every show and replaces the dialog's content.
			final View loadingView = getLayoutInflater().inflate(R.layout.loading, null);
			final LinearLayout loadingBase = loadingView.findViewById(R.id.linear_base);
			final ImageView loadingImage = loadingView.findViewById(R.id.imageview1);
			
			final GradientDrawable baseDrawable = new GradientDrawable();
			baseDrawable.setColor(Color.parseColor("#FFFFFF"));
			baseDrawable.setCornerRadius(20f);
			loadingBase.setBackground(baseDrawable);
			// Glide loads an animated image from the app's assets into the loading view.
			Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/lv_0_20251206201112.gif")).into(loadingImage);
			coreprog.setContentView(loadingView);
		} else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	/**
	 * Posts a title and body to base URL plus "all_noti.php"; the shared map is reused like the
	 * other request builders.
	 */
	public void _sendAdminNotification(final String _title, final String _body) {
		map = new HashMap<>();
		map.put("title", _title);
		map.put("body", _body);
		notification_send.setParams(map, RequestNetworkController.REQUEST_PARAM);
		notification_send.startRequestNetwork("POST", db.getString("url", "").concat("all_noti.php"), "", _notification_send_request_listener);
		map.clear();
	}
	
	@Deprecated
	public void showMessage(final String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(final View _v) {
		int[] _location = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(final View _v) {
		int[] _location = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Range is inclusive at both ends: min 1 and max 6 give nextInt(6) + 1, so 1 through 6.
	 */
	@Deprecated
	public int getRandom(final int _min, final int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions whose checked flag is true, as doubles, in the order the sparse array
	 * stores them.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(final ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the screen density; for example, 16 at density 2.0 gives 32.
	 */
	@Deprecated
	public float getDip(final int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Renders one bank row (logo and name); used by both the list view and the spinner.
	 */
	public class Listview1Adapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses a recycled row when one is offered, and inflates the row layout only
			// otherwise.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.country_list, null);
			}
			
			final LinearLayout linear_np = _view.findViewById(R.id.linear_np);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final TextView textview2 = _view.findViewById(R.id.textview2);
			
			// The bold typeface is reloaded from assets on every bind.
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.BOLD);
			textview1.setText(_data.get(_position).get("bank_name").toString());
			// "bank_logo" is read as a URI string, and Glide loads it into the row's image.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("bank_logo").toString())).into(imageview1);
			// The row layout's second label is not used for banks, so it is hidden.
			textview2.setVisibility(View.GONE);
			
			return _view;
		}
	}
}
