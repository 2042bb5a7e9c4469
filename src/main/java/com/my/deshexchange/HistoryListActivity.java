/*
 * Shows one user's transaction history for a single category, chosen by the "type" string extra in
 * the launching intent. initializeLogic maps that label to a server script and a request "type"
 * value, and posts it with the stored user number to the base URL saved in the "db" preferences.
 * The listener parses the JSON array reply into a list of string-keyed maps and binds it through
 * Listview1Adapter. getView reads the same intent extra again to pick which fields, icon, sign and
 * color each row shows, then styles a status badge.
 */
package com.my.deshexchange;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class HistoryListActivity extends AppCompatActivity {
	
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private ImageView imageview2;
	private TextView textview1;
	private ListView listview1;
	
	/**
	 * Sends the history request; its replies go to _AllDataGet_request_listener, which must be
	 * built in initialize before initializeLogic starts the request.
	 */
	private RequestNetwork AllDataGet;
	private RequestNetwork.RequestListener _AllDataGet_request_listener;
	/**
	 * Preferences file named "db"; its "url" entry is the base address that each script name is
	 * appended to.
	 */
	private SharedPreferences db;
	/**
	 * Preferences file named "data_save"; its "number" entry is sent as user_number, or an empty
	 * string if it was never stored.
	 */
	private SharedPreferences data_save;
	
	private String fontName = "";
	/**
	 * Scratch parameter map, replaced with a fresh HashMap before each request is built.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Rows from the last parsed reply, one map per record, keyed by the JSON field names.
	 */
	private ArrayList<HashMap<String, Object>> AllData = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.history_list);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview1 = (TextView) findViewById(R.id.textview1);
		listview1 = (ListView) findViewById(R.id.listview1);
		AllDataGet = new RequestNetwork(this);
		db = getSharedPreferences("db", Activity.MODE_PRIVATE);
		data_save = getSharedPreferences("data_save", Activity.MODE_PRIVATE);
		
		// The back icon just closes this screen; nothing is returned to the caller.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView _param1, int _param2) {
			}
			@Override
			public void onScroll(AbsListView _param1, int _param2, int _param3, int _param4) {
			}
		});
		
		// Handles the single history request.
		_AllDataGet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The server answers with the plain text "No Data Found" when there are no
				// records; that reply is not JSON, so it is skipped before parsing and the list
				// stays empty.
				if (!_response.equals("No Data Found")) {
					// Gson turns each JSON object into a HashMap, so numbers come back as Double
					// and the adapter calls toString on every value it shows.
					AllData = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// A new adapter is attached on each reply, so the list always shows exactly
					// the rows of the latest response.
					listview1.setAdapter(new Listview1Adapter(AllData));
					((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
				}
			}
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// Network failures only show the message; the list keeps whatever it had.
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
	}
	
	private void initializeLogic() {
		// Dark status bar icons, needed because the next line makes the bar white.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		/// STATUS BAR COLOUR CHANGE
		getWindow().setStatusBarColor(0xFFFFFFFF);
		// Builds "fonts/regular.ttf" and applies it to the layout's text views; list rows do not
		// exist yet, so getView sets their fonts itself.
		_changeActivityFont("regular");
		// The category label doubles as the screen title.
		textview1.setText(getIntent().getStringExtra("type"));
		// Each known label picks a script and a "type" value. For example "Cash Pickup" posts
		// type=cash and the stored number to the base URL plus "single_user_cash.php". A label
		// matching none of the blocks sends no request, and the list stays empty.
		if (getIntent().getStringExtra("type").equals("Card Deposit")) {
			map = new HashMap<>();
			map.put("type", "cardaddmoney");
			map.put("user_number", data_save.getString("number", ""));
			// Parameters are sent as request parameters, not as a JSON body, which is why the body
			// argument below is an empty string.
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_card.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		if (getIntent().getStringExtra("type").equals("Bank Deposit")) {
			map = new HashMap<>();
			map.put("type", "bank");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_bank.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		if (getIntent().getStringExtra("type").equals("Cash Pickup")) {
			map = new HashMap<>();
			map.put("type", "cash");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_cash.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		if (getIntent().getStringExtra("type").equals("Mobile Wallet")) {
			map = new HashMap<>();
			map.put("type", "mobile");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_mobile.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		// Sends the same "bank" type as Bank Deposit; only the script name differs.
		if (getIntent().getStringExtra("type").equals("Bank Transfer")) {
			map = new HashMap<>();
			map.put("type", "bank");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_bank2.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		if (getIntent().getStringExtra("type").equals("Remittance")) {
			map = new HashMap<>();
			map.put("type", "remittance");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_rmt.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
		if (getIntent().getStringExtra("type").equals("Loan")) {
			map = new HashMap<>();
			map.put("type", "loan");
			map.put("user_number", data_save.getString("number", ""));
			AllDataGet.setParams(map, RequestNetworkController.REQUEST_PARAM);
			AllDataGet.startRequestNetwork("POST", db.getString("url", "").concat("single_user_loan.php"), "", _AllDataGet_request_listener);
			map.clear();
		}
	}
	
	/**
	 * Binds the history maps to rows of the all_his layout. It holds the list it was given rather
	 * than a copy of it.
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
			// Positions serve as ids, since the rows carry no stable key of their own.
			return _index;
		}
		
		/**
		 * Builds one history row. The category comes from the intent extra, not from the row data,
		 * so every row on the screen is drawn the same way.
		 */
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Inflates only when no recycled view is offered; otherwise the old row's views are
			// reused and every field must be reset below.
			if (_view == null) {
				// Passing a null parent means the layout parameters of the row's root view are not
				// applied.
				_view = _inflater.inflate(R.layout.all_his, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final TextView textview_type = (TextView) _view.findViewById(R.id.textview_type);
			final TextView textview2_number = (TextView) _view.findViewById(R.id.textview2_number);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			final TextView textview_amount = (TextView) _view.findViewById(R.id.textview_amount);
			final TextView textview2 = (TextView) _view.findViewById(R.id.textview2);
			final TextView textview_times = (TextView) _view.findViewById(R.id.textview_times);
			final ImageView imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
			
			// Hidden first on every call, because a recycled view may still show the "Last" line
			// from an earlier successful Mobile Wallet row.
			textview2.setVisibility(View.GONE);
			
			// Incoming categories (Card Deposit, Bank Deposit) show the amount with "+" in green.
			// All other known categories show "-" in red, so an amount of 500 reads "+500" or
			// "-500".
			if (getIntent().getStringExtra("type").equals("Card Deposit")) {
				textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
				textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
				textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
				textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
				textview_amount.setText("+".concat(_data.get(_position).get("amount").toString()));
				textview_times.setText(_data.get(_position).get("created_at").toString());
				imageview1.setImageResource(R.drawable.history_icon_1);
				textview_type.setText(getIntent().getStringExtra("type"));
				// Card Deposit rows show the card number as the subtitle.
				textview2_number.setText(_data.get(_position).get("card_number").toString());
				textview_amount.setTextColor(0xFF00C853);
				linear1.setVisibility(View.VISIBLE);
			}
			else {
				if (getIntent().getStringExtra("type").equals("Bank Deposit")) {
					textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
					textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
					textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
					textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
					textview_amount.setText("+".concat(_data.get(_position).get("amount").toString()));
					textview_times.setText(_data.get(_position).get("created_at").toString());
					imageview1.setImageResource(R.drawable.history_icon_2);
					textview_type.setText(getIntent().getStringExtra("type"));
					// Bank Deposit rows show the bank name as the subtitle.
					textview2_number.setText(_data.get(_position).get("bank_name").toString());
					textview_amount.setTextColor(0xFF00C853);
					linear1.setVisibility(View.VISIBLE);
				}
				else {
					if (getIntent().getStringExtra("type").equals("Cash Pickup")) {
						textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
						textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
						textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
						textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
						textview_amount.setText("-".concat(_data.get(_position).get("amount").toString()));
						textview_times.setText(_data.get(_position).get("created_at").toString());
						imageview1.setImageResource(R.drawable.history_icon_3);
						textview_type.setText(getIntent().getStringExtra("type"));
						// Cash Pickup rows show the receiver's name as the subtitle.
						textview2_number.setText(_data.get(_position).get("receiver_name").toString());
						textview_amount.setTextColor(0xFFD50000);
						linear1.setVisibility(View.VISIBLE);
					}
					else {
						if (getIntent().getStringExtra("type").equals("Mobile Wallet")) {
							textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
							textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
							textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
							textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
							textview_amount.setText("-".concat(_data.get(_position).get("amount").toString()));
							textview_times.setText(_data.get(_position).get("created_at").toString());
							imageview1.setImageResource(R.drawable.history_icon_5);
							textview_type.setText(getIntent().getStringExtra("type"));
							// Mobile Wallet rows show the method as the subtitle.
							textview2_number.setText(_data.get(_position).get("method").toString());
							textview_amount.setTextColor(0xFFD50000);
							linear1.setVisibility(View.VISIBLE);
							// Only successful wallet transfers reveal the extra line. A row with
							// last_number "1234" shows "Last : 1234".
							if (_data.get(_position).get("status").toString().equals("Success")) {
								textview2.setVisibility(View.VISIBLE);
								textview2.setText("Last : ".concat(_data.get(_position).get("last_number").toString()));
							}
						}
						else {
							if (getIntent().getStringExtra("type").equals("Bank Transfer")) {
								textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
								textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
								textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
								textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
								textview_amount.setText("-".concat(_data.get(_position).get("amount").toString()));
								textview_times.setText(_data.get(_position).get("created_at").toString());
								imageview1.setImageResource(R.drawable.history_icon_4);
								textview_type.setText(getIntent().getStringExtra("type"));
								// Bank Transfer rows show the bank name as the subtitle.
								textview2_number.setText(_data.get(_position).get("bank_name").toString());
								textview_amount.setTextColor(0xFFD50000);
								linear1.setVisibility(View.VISIBLE);
							}
							else {
								if (getIntent().getStringExtra("type").equals("Remittance")) {
									textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
									textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
									textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
									textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
									// Remittance reads "send_amount" instead of "amount", so its
									// records need that key present.
									textview_amount.setText("-".concat(_data.get(_position).get("send_amount").toString()));
									textview_times.setText(_data.get(_position).get("created_at").toString());
									imageview1.setImageResource(R.drawable.history_icon_6);
									textview_type.setText(getIntent().getStringExtra("type"));
									textview2_number.setText(_data.get(_position).get("bank_name").toString());
									textview_amount.setTextColor(0xFFD50000);
									linear1.setVisibility(View.VISIBLE);
								}
								else {
									if (getIntent().getStringExtra("type").equals("Loan")) {
										textview_type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.NORMAL);
										textview_amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bangla_font4.ttf"), Typeface.BOLD);
										textview_times.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
										textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.NORMAL);
										textview_amount.setText("-".concat(_data.get(_position).get("amount").toString()));
										textview_times.setText(_data.get(_position).get("created_at").toString());
										imageview1.setImageResource(R.drawable.loan_1);
										textview_type.setText(getIntent().getStringExtra("type"));
										// Loan rows show their validity in place of an account
										// field, for example "Validity - 30" when validity is 30.
										textview2_number.setText("Validity - ".concat(_data.get(_position).get("validity").toString()));
										textview_amount.setTextColor(0xFFD50000);
										linear1.setVisibility(View.VISIBLE);
									}
									else {
										// An unknown category only makes the row visible and fills
										// none of the fields except the status below.
										linear1.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
				}
			}
			// Every row must carry a "status" value; it is shown as text and then chooses the
			// badge colors.
			textview1.setText(_data.get(_position).get("status").toString());
			// Pending gets amber text on a pale amber pill, Success gets green on pale green, and
			// Failed gets red on pale red. Any other status value changes neither the text color
			// nor the background.
			if (_data.get(_position).get("status").toString().equals("Pending")) {
				textview1.setTextColor(0xFFFFC107);
				// An anonymous GradientDrawable subclass whose getIns sets the corner radius and
				// fill color and returns itself, so the badge is built in one expression. The
				// radius of 50 is in pixels.
				textview1.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						this.setCornerRadius(a);
						this.setColor(b);
						return this;
					}
				}.getIns((int)50, 0xFFFFF8E1));
			}
			else {
				if (_data.get(_position).get("status").toString().equals("Success")) {
					textview1.setTextColor(0xFF4CAF50);
					textview1.setBackground(new GradientDrawable() {
						public GradientDrawable getIns(int a, int b) {
							this.setCornerRadius(a);
							this.setColor(b);
							return this;
						}
					}.getIns((int)50, 0xFFE8F5E9));
				}
				else {
					if (_data.get(_position).get("status").toString().equals("Failed")) {
						textview1.setTextColor(0xFFF44336);
						textview1.setBackground(new GradientDrawable() {
							public GradientDrawable getIns(int a, int b) {
								this.setCornerRadius(a);
								this.setColor(b);
								return this;
							}
						}.getIns((int)50, 0xFFFFEBEE));
					}
				}
			}
			
			return _view;
		}
	}
	
	/**
	 * Turns a bare name into an asset path ("regular" becomes "fonts/regular.ttf") and applies it
	 * from the window's root view down.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this, getWindow().getDecorView());
	}
	/**
	 * Walks the view tree depth-first, setting the font on each non-group TextView. The typeface
	 * is loaded again from assets on every call, once per view visited.
	 */
	private void overrideFonts(final Context context, final View v) {
		
		try {
			
			Typeface font = Typeface.createFromAsset(getAssets(), fontName);
			// Groups are only descended into and never restyled themselves.
			if (v instanceof ViewGroup) {
				
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			}
			else if (v instanceof TextView ) {
				((TextView) v).setTypeface(font );
			}
			else if (v instanceof EditText ) {
				((EditText) v).setTypeface(font );
			}
			else if (v instanceof Button ) {
				((Button) v).setTypeface(font);
			}
		}
		
		catch (Exception e) {
			// A failure inside one call is caught there, so the walk carries on with the remaining
			// siblings.
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
		
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast on the application context, so it does not depend on this activity staying
		// open.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow writes x into index 0 and y into index 1.
		int[] _location = new int[2];
		// Coordinates are relative to the window, not the screen.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int[] _location = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can also hold entries that were unchecked, which is why each value is tested.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels for this display. At a density of 2.0, an
		// input of 10 gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Current width in pixels, which changes with rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Current height in pixels, which changes with rotation.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
}
