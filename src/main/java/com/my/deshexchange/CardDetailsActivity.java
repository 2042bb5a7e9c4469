/*
 * Lets the user keep payment cards on the device, then view or delete them. A seven-field form is
 * checked one field at a time. On success the card goes into the in-memory list carddata, with the
 * number masked to its last four digits and the CVV fully masked. The whole list is then written
 * as one JSON string under key "card" in the "card_info" preferences. _loadCards rebuilds carddata
 * from that JSON, gives it to a NonScrollListViewAdapter and sizes the list to its rows. The
 * floating button and max_fab switch between the list panel and the form panel, each switch
 * animated by a transition begun on linear6.
 */
package com.my.deshexchange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Screen that owns the card list, the add-card form and the preferences store. Every change to the
 * cards goes through carddata and is saved back to the single "card" key.
 */
public class CardDetailsActivity extends AppCompatActivity {
	
	private FloatingActionButton _fab;
	
	private LinearLayout linear4;
	private LinearLayout linear5;
	private ScrollView vscroll1;
	private ImageView imageview2;
	private TextView textview1;
	private LinearLayout linear6;
	private LinearLayout linear_list;
	private LinearLayout linear_addcard;
	private NonScrollListView nonScrollListView;
	private LinearLayout linear8;
	private EditText edittext6;
	private EditText edittext8;
	private LinearLayout linear11;
	private LinearLayout linear13;
	private LinearLayout linear12;
	private TextView textview8;
	private ImageView imageview3;
	private EditText edittext9;
	private EditText edittext10;
	private Spinner spinner1;
	private EditText edittext14;
	private EditText edittext13;
	
	private SharedPreferences card_info;
	private AlertDialog.Builder dialog;
	
	private String fontName = "";
	/**
	 * True while the add-card form is shown and the button shows the clear icon; false while the
	 * card list is shown.
	 */
	private boolean max_fab = false;
	/**
	 * Country picked in the spinner, or empty while the placeholder at index 0 is selected; the
	 * save handler treats empty as no choice.
	 */
	private String countryselection = "";
	private HashMap<String, Object> cardsave = new HashMap<>();
	/**
	 * Number of stored cards, counted in _loadCards and used as the loop bound when measuring
	 * rows.
	 */
	private double position = 0;
	/**
	 * Running sum, in pixels, of the measured row heights; it becomes the list's fixed height.
	 */
	private double totalHeight = 0;
	private ArrayList<String> country = new ArrayList<>();
	/**
	 * Each map holds one card under the keys holder_name, card_number, cvv, expired_date, country,
	 * city and zipcode, all as strings; the row adapter reads these keys.
	 */
	private ArrayList<HashMap<String, Object>> carddata = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.card_details);
		initialize(_savedInstanceState);
		// Runs after initialize because it styles and fills the views that initialize looks up.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_fab = findViewById(R.id._fab);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		vscroll1 = findViewById(R.id.vscroll1);
		imageview2 = findViewById(R.id.imageview2);
		textview1 = findViewById(R.id.textview1);
		linear6 = findViewById(R.id.linear6);
		linear_list = findViewById(R.id.linear_list);
		linear_addcard = findViewById(R.id.linear_addcard);
		nonScrollListView = findViewById(R.id.nonScrollListView);
		linear8 = findViewById(R.id.linear8);
		edittext6 = findViewById(R.id.edittext6);
		edittext8 = findViewById(R.id.edittext8);
		linear11 = findViewById(R.id.linear11);
		linear13 = findViewById(R.id.linear13);
		linear12 = findViewById(R.id.linear12);
		textview8 = findViewById(R.id.textview8);
		imageview3 = findViewById(R.id.imageview3);
		edittext9 = findViewById(R.id.edittext9);
		edittext10 = findViewById(R.id.edittext10);
		spinner1 = findViewById(R.id.spinner1);
		edittext14 = findViewById(R.id.edittext14);
		edittext13 = findViewById(R.id.edittext13);
		// Private preferences file whose "card" entry holds the JSON array of all saved cards.
		card_info = getSharedPreferences("card_info", Context.MODE_PRIVATE);
		// One builder is shared by every delete prompt; each prompt sets its title and buttons
		// again before creating the dialog.
		dialog = new AlertDialog.Builder(this);
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Save button: checks the fields in form order and stops at the first empty one with a
		// toast naming it; only when all seven are filled does it save the card.
		textview8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext6.getText().toString().isEmpty()) {
					SketchwareUtil.showMessage(getApplicationContext(), "Enter Holder Name");
				}
				else {
					if (edittext8.getText().toString().isEmpty()) {
						SketchwareUtil.showMessage(getApplicationContext(), "Enter Card Number");
					}
					else {
						if (edittext9.getText().toString().isEmpty()) {
							SketchwareUtil.showMessage(getApplicationContext(), "Enter Cvv");
						}
						else {
							if (edittext10.getText().toString().isEmpty()) {
								SketchwareUtil.showMessage(getApplicationContext(), "Enter Expire Date");
							}
							else {
								if (countryselection.isEmpty()) {
									SketchwareUtil.showMessage(getApplicationContext(), "Select Country");
								}
								else {
									if (edittext14.getText().toString().isEmpty()) {
										SketchwareUtil.showMessage(getApplicationContext(), "Enter City");
									}
									else {
										if (edittext13.getText().toString().isEmpty()) {
											SketchwareUtil.showMessage(getApplicationContext(), "Enter Zip Code");
										}
										else {
											cardsave = new HashMap<>();
											cardsave.put("holder_name", edittext6.getText().toString());
											// Masks every character that still has at least four
											// characters after it, so "1234567812345678" is stored
											// as "************5678"; inputs of four or fewer
											// characters stay unchanged.
											cardsave.put("card_number", edittext8.getText().toString().replaceAll(".(?=.{4})", "*"));
											// Replaces each character with an asterisk, so "123"
											// becomes "***"; the real CVV is never stored.
											cardsave.put("cvv", edittext9.getText().toString().replaceAll(".", "*"));
											cardsave.put("expired_date", edittext10.getText().toString());
											cardsave.put("country", countryselection);
											cardsave.put("city", edittext14.getText().toString());
											cardsave.put("zipcode", edittext13.getText().toString());
											carddata.add(cardsave);
											// Writes the whole list, not just the new card, and
											// commit writes it synchronously, so _loadCards below
											// reads the updated JSON.
											card_info.edit().putString("card", new Gson().toJson(carddata)).commit();
											edittext6.setText("");
											edittext8.setText("");
											edittext9.setText("");
											edittext10.setText("");
											edittext14.setText("");
											edittext13.setText("");
											countryselection = "";
											// Moving the spinner back to the placeholder also
											// fires the selection listener, which empties
											// countryselection.
											spinner1.setSelection(0);
											cardsave.clear();
											// Starts the transition before the visibility changes
											// below, so the switch from form to list is animated.
											_autoTransitionScroll(linear6);
											linear_addcard.setVisibility(View.GONE);
											linear_list.setVisibility(View.VISIBLE);
											_fab.setImageResource(R.drawable.ic_add_white);
											max_fab = false;
											// Reloads from preferences so the new row appears and
											// the list height is measured again.
											_loadCards();
											SketchwareUtil.showMessage(getApplicationContext(), "Card Add Successful✔️");
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _position, long _param4) {
				// Index 0 is the "Select Country" placeholder, so it counts as no selection;
				// country and the spinner share indices because the adapter is built on the same
				// list.
				if (_position == 0) {
					countryselection = "";
				}
				else {
					countryselection = country.get(_position);
					SketchwareUtil.showMessage(getApplicationContext(), country.get(_position).concat(" Selected"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Switches panels in both directions; the transition must begin before the
				// visibility changes so they are animated.
				if (max_fab) {
					_autoTransitionScroll(linear6);
					linear_addcard.setVisibility(View.GONE);
					linear_list.setVisibility(View.VISIBLE);
					_fab.setImageResource(R.drawable.ic_add_white);
					max_fab = false;
				}
				else {
					_autoTransitionScroll(linear6);
					linear_list.setVisibility(View.GONE);
					linear_addcard.setVisibility(View.VISIBLE);
					_fab.setImageResource(R.drawable.ic_clear_white);
					max_fab = true;
				}
			}
		});
	}
	
	private void initializeLogic() {
		// Dark status bar icons on a white bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(0xFFFFFFFF);
		// Sets the "fonts/regular.ttf" asset on every text view in the window.
		_changeActivityFont("regular");
		// The anonymous GradientDrawable subclass sets its shape in one chained call: corner
		// radius 12 px, a 2 px light-grey stroke and a white fill. The same style is repeated for
		// each input below.
		edittext6.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext8.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext9.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext10.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext14.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		edittext13.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		spinner1.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				this.setCornerRadius(a);
				this.setStroke(b, c);
				this.setColor(d);
				return this;
			}
		}.getIns((int)12, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
		// Green button with a grey ripple, radius 12 and stroke width 0, so no border is drawn.
		_rippleRoundStroke(textview8, "#79b648", "#BDBDBD", 12, 0, "#BDBDBD");
		// The screen opens on the card list, with the form hidden until the floating button is
		// pressed.
		linear_addcard.setVisibility(View.GONE);
		// The fixed country list is parsed from a JSON array; its first entry is the placeholder
		// the spinner listener maps to no selection.
		country = new Gson().fromJson("[\n\"Select Country\",\n  \"Afghanistan\",\n  \"Albania\",\n  \"Algeria\",\n  \"Andorra\",\n  \"Angola\",\n  \"Antigua and Barbuda\",\n  \"Argentina\",\n  \"Armenia\",\n  \"Australia\",\n  \"Austria\",\n  \"Azerbaijan\",\n  \"Bahamas\",\n  \"Bahrain\",\n  \"Bangladesh\",\n  \"Barbados\",\n  \"Belarus\",\n  \"Belgium\",\n  \"Belize\",\n  \"Benin\",\n  \"Bhutan\",\n  \"Bolivia\",\n  \"Bosnia and Herzegovina\",\n  \"Botswana\",\n  \"Brazil\",\n  \"Brunei\",\n  \"Bulgaria\",\n  \"Burkina Faso\",\n  \"Burundi\",\n  \"Cabo Verde\",\n  \"Cambodia\",\n  \"Cameroon\",\n  \"Canada\",\n  \"Central African Republic\",\n  \"Chad\",\n  \"Chile\",\n  \"China\",\n  \"Colombia\",\n  \"Comoros\",\n  \"Congo (Congo-Brazzaville)\",\n  \"Costa Rica\",\n  \"Croatia\",\n  \"Cuba\",\n  \"Cyprus\",\n  \"Czech Republic (Czechia)\",\n  \"Democratic Republic of the Congo\",\n  \"Denmark\",\n  \"Djibouti\",\n  \"Dominica\",\n  \"Dominican Republic\",\n  \"Ecuador\",\n  \"Egypt\",\n  \"El Salvador\",\n  \"Equatorial Guinea\",\n  \"Eritrea\",\n  \"Estonia\",\n  \"Eswatini (fmr. Swaziland)\",\n  \"Ethiopia\",\n  \"Fiji\",\n  \"Finland\",\n  \"France\",\n  \"Gabon\",\n  \"Gambia\",\n  \"Georgia\",\n  \"Germany\",\n  \"Ghana\",\n  \"Greece\",\n  \"Grenada\",\n  \"Guatemala\",\n  \"Guinea\",\n  \"Guinea-Bissau\",\n  \"Guyana\",\n  \"Haiti\",\n  \"Honduras\",\n  \"Hungary\",\n  \"Iceland\",\n  \"India\",\n  \"Indonesia\",\n  \"Iran\",\n  \"Iraq\",\n  \"Ireland\",\n  \"Israel\",\n  \"Italy\",\n  \"Jamaica\",\n  \"Japan\",\n  \"Jordan\",\n  \"Kazakhstan\",\n  \"Kenya\",\n  \"Kiribati\",\n  \"Kuwait\",\n  \"Kyrgyzstan\",\n  \"Laos\",\n  \"Latvia\",\n  \"Lebanon\",\n  \"Lesotho\",\n  \"Liberia\",\n  \"Libya\",\n  \"Liechtenstein\",\n  \"Lithuania\",\n  \"Luxembourg\",\n  \"Madagascar\",\n  \"Malawi\",\n  \"Malaysia\",\n  \"Maldives\",\n  \"Mali\",\n  \"Malta\",\n  \"Marshall Islands\",\n  \"Mauritania\",\n  \"Mauritius\",\n  \"Mexico\",\n  \"Micronesia\",\n  \"Moldova\",\n  \"Monaco\",\n  \"Mongolia\",\n  \"Montenegro\",\n  \"Morocco\",\n  \"Mozambique\",\n  \"Myanmar (formerly Burma)\",\n  \"Namibia\",\n  \"Nauru\",\n  \"Nepal\",\n  \"Netherlands\",\n  \"New Zealand\",\n  \"Nicaragua\",\n  \"Niger\",\n  \"Nigeria\",\n  \"North Korea\",\n  \"North Macedonia\",\n  \"Norway\",\n  \"Oman\",\n  \"Pakistan\",\n  \"Palau\",\n  \"Palestine State\",\n  \"Panama\",\n  \"Papua New Guinea\",\n  \"Paraguay\",\n  \"Peru\",\n  \"Philippines\",\n  \"Poland\",\n  \"Portugal\",\n  \"Qatar\",\n  \"Romania\",\n  \"Russia\",\n  \"Rwanda\",\n  \"Saint Kitts and Nevis\",\n  \"Saint Lucia\",\n  \"Saint Vincent and the Grenadines\",\n  \"Samoa\",\n  \"San Marino\",\n  \"Sao Tome and Principe\",\n  \"Saudi Arabia\",\n  \"Senegal\",\n  \"Serbia\",\n  \"Seychelles\",\n  \"Sierra Leone\",\n  \"Singapore\",\n  \"Slovakia\",\n  \"Slovenia\",\n  \"Solomon Islands\",\n  \"Somalia\",\n  \"South Africa\",\n  \"South Korea\",\n  \"South Sudan\",\n  \"Spain\",\n  \"Sri Lanka\",\n  \"Sudan\",\n  \"Suriname\",\n  \"Sweden\",\n  \"Switzerland\",\n  \"Syria\",\n  \"Tajikistan\",\n  \"Tanzania\",\n  \"Thailand\",\n  \"Timor-Leste\",\n  \"Togo\",\n  \"Tonga\",\n  \"Trinidad and Tobago\",\n  \"Tunisia\",\n  \"Turkey\",\n  \"Turkmenistan\",\n  \"Tuvalu\",\n  \"Uganda\",\n  \"Ukraine\",\n  \"United Arab Emirates\",\n  \"United Kingdom\",\n  \"United States of America\",\n  \"Uruguay\",\n  \"Uzbekistan\",\n  \"Vanuatu\",\n  \"Vatican City\",\n  \"Venezuela\",\n  \"Vietnam\",\n  \"Yemen\",\n  \"Zambia\",\n  \"Zimbabwe\"\n]", new TypeToken<ArrayList<String>>(){}.getType());
		spinner1.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, country));
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
		_loadCards();
	}
	
	
	/**
	 * Builds a rounded background filled with _focus and wraps it in a ripple of colour _pressed.
	 * The single-entry colour state list has an empty state set, which matches every state, so the
	 * ripple is always _pressed.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke,
		Color.parseColor("#" + _strokeclr.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	public void _changeActivityFont(final String _fontname) {
		// For "regular" this gives "fonts/regular.ttf", which overrideFonts then loads from
		// assets.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(CardDetailsActivity.this, this.getWindow().getDecorView());
	}
	
	
	/**
	 * Walks the view tree depth first, setting the typeface on each TextView-type leaf and
	 * recursing into every ViewGroup. The typeface is loaded again at each call.
	 */
	private void overrideFonts(final android.content.Context _context, final View _v) {
		try {
			Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
			if ((_v instanceof android.view.ViewGroup)) {
				android.view.ViewGroup vg = (android.view.ViewGroup) _v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(_context, child);
				}
			}
			else {
				if ((_v instanceof TextView)) {
					((TextView) _v).setTypeface(typeface);
				}
				else {
					if ((_v instanceof EditText)) {
						((EditText) _v).setTypeface(typeface);
					}
					else {
						if ((_v instanceof Button)) {
							((Button) _v).setTypeface(typeface);
						}
					}
				}
			}
		} catch (Exception e) {
			// If the asset can't be loaded, the top-level call throws before visiting any child,
			// so one toast is shown and no view changes.
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	public void _autoTransitionScroll(final View _view) {
		// The view must be a LinearLayout or the cast fails; layout changes made after this call,
		// in the same frame, are animated inside it.
		TransitionManager.beginDelayedTransition((LinearLayout)_view, new AutoTransition());
	}
	
	
	/**
	 * Rebuilds carddata from the "card" preference and sizes the list so every row shows inside
	 * the outer scroll view. When the preference is missing or empty, carddata is left cleared and
	 * the list is not touched.
	 */
	public void _loadCards() {
		carddata.clear();
		if (!card_info.getString("card", "").equals("")) {
			// Gson turns the JSON array into a new list of string-valued maps, so carddata now
			// refers to a new object rather than the one just cleared.
			carddata = new Gson().fromJson(card_info.getString("card", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			position = 0;
			totalHeight = 0;
			// Counts the entries, leaving position equal to carddata.size().
			for(int _index = 0; _index < carddata.size(); _index++) {
				position++;
			}
			// Sizes the list to the summed height of its rows so it shows fully inside the scroll view
			for(int _index = 0; _index < (int)(position); _index++) {
				nonScrollListView.setAdapter(new NonScrollListViewAdapter(carddata));
				((BaseAdapter) nonScrollListView.getAdapter()).notifyDataSetChanged();
				// Each row is inflated with no parent and measured unconstrained, so its natural
				// height is used; three rows of 200 px each give a list height of 600 px.
				View viewitem = nonScrollListView.getAdapter().getView(_index, null, null);
				viewitem.measure(0, 0);
				totalHeight += viewitem.getMeasuredHeight();
				nonScrollListView.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int)totalHeight));
			}
		}
	}
	
	
	/**
	 * Adapter over a list of card maps; each row shows one card's fields and has a delete button
	 * that works on the activity's carddata.
	 */
	public class NonScrollListViewAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public NonScrollListViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			if (_view == null) {
				// A row is inflated only when no view is supplied for reuse; its fields are set
				// again on every call.
				_view = _inflater.inflate(R.layout.card_list, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear4 = (LinearLayout) _view.findViewById(R.id.linear4);
			final TextView textview_cdnumber = (TextView) _view.findViewById(R.id.textview_cdnumber);
			final TextView textview_hdrname = (TextView) _view.findViewById(R.id.textview_hdrname);
			final TextView textview_country = (TextView) _view.findViewById(R.id.textview_country);
			final LinearLayout linear5 = (LinearLayout) _view.findViewById(R.id.linear5);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview_date = (TextView) _view.findViewById(R.id.textview_date);
			final TextView textviewcvv = (TextView) _view.findViewById(R.id.textviewcvv);
			final TextView textview_city = (TextView) _view.findViewById(R.id.textview_city);
			final TextView textview_zip = (TextView) _view.findViewById(R.id.textview_zip);
			final ImageView imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
			
			linear1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b, int c, int d) {
					this.setCornerRadius(a);
					this.setStroke(b, c);
					this.setColor(d);
					return this;
				}
			}.getIns((int)15, (int)2, 0xFFE0E0E0, 0xFFFFFFFF));
			// Holder name, number and country use the regular font; city and zip use lost.ttf;
			// date and CVV use newfont.ttf, all in bold.
			textview_hdrname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/regular.ttf"), Typeface.BOLD);
			textview_cdnumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/regular.ttf"), Typeface.BOLD);
			textview_country.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/regular.ttf"), Typeface.BOLD);
			textview_city.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.BOLD);
			textview_zip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lost.ttf"), Typeface.BOLD);
			textview_date.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
			textviewcvv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
			// Each key must be present, since toString is called on the stored value.
			textview_hdrname.setText(_data.get(_position).get("holder_name").toString());
			textview_cdnumber.setText(_data.get(_position).get("card_number").toString());
			textview_country.setText(_data.get(_position).get("country").toString());
			// Adds a label to each value, for example "City : Dhaka".
			textview_city.setText("City : ".concat(_data.get(_position).get("city").toString()));
			textview_zip.setText("Zip : ".concat(_data.get(_position).get("zipcode").toString()));
			textview_date.setText("Expired : ".concat(_data.get(_position).get("expired_date").toString()));
			textviewcvv.setText("Cvv : ".concat(_data.get(_position).get("cvv").toString()));
			imageview2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Deletes only after the user confirms with Yes; No closes the dialog and
					// changes nothing.
					dialog.setTitle("Delete the card?");
					dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// Removes by the row index captured when this row was bound, then
							// saves the shortened list and reloads it so the rows and the list
							// height match what is stored.
							carddata.remove(_position);
							card_info.edit().putString("card", new Gson().toJson(carddata)).commit();
							SketchwareUtil.showMessage(getApplicationContext(), "Card Delete Successful✅");
							_loadCards();
							((BaseAdapter) nonScrollListView.getAdapter()).notifyDataSetChanged();
						}
					});
					dialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					dialog.create().show();
				}
			});
			
			return _view;
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Fills a two-element array with the view's window coordinates; element 0 is x.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		// Element 1 of the window coordinates is y.
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// The range is inclusive at both ends: _min 1 and _max 6 give nextInt(6) + 1, so 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels; 16 dp at density 2.0 gives 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Screen width in pixels, from the current display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Screen height in pixels, from the current display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
