/*
 * Collects a new user's name, city, zip code, profile photo and four-digit PIN, then posts them
 * with values read from the ac_data preferences to signup.php to create an account. A photo from
 * the gallery or camera is resized into the public Pictures folder and sent by the UploadFile
 * task. At the same moment, url is set to the uploads path built from the file name, and a failed
 * upload clears url again. The submit button checks the fields and url in order, then opens a PIN
 * dialog whose confirm action fills refer_txt with a random code, builds pin and calls
 * _ac_data_send. The CrtUser listener turns the server reply into either a move to MaxHomeActivity
 * or a toast, and initializeLogic styles the screen only after the permission check or request has
 * completed.
 */
package com.my.deshexchange;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.lazyprogrammer.motiontoast.MotionStyle;
import com.lazyprogrammer.motiontoast.MotionToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SignupInfoActivity extends AppCompatActivity {
	
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture, so
	 * the two values must differ.
	 */
	public final int REQ_CD_FILE_PICK = 101;
	public final int REQ_CD_CAMERA = 102;
	
	/**
	 * Asset path built by _changeActivityFont and read by overrideFonts on each view it visits;
	 * for example "regular" becomes "fonts/regular.ttf".
	 */
	private String fontName = "";
	
	/**
	 * Created lazily by _Custom_Loading on the first show and reused after that; while it is still
	 * null, a hide request does nothing.
	 */
	private ProgressDialog coreprog;
	/**
	 * Name prefix for the resized photo, rebuilt on each image result; path and url are both
	 * derived from it.
	 */
	private String random = "";
	private String path = "";
	/**
	 * Address of the uploaded photo. The submit button will not continue while it is empty, and
	 * UploadFile.onPostExecute resets it to empty when an upload does not report success.
	 */
	private String url = "";
	/**
	 * Form fields for the account request, rebuilt from scratch on each _ac_data_send call.
	 */
	private HashMap<String, Object> map_createac = new HashMap<>();
	/**
	 * The four PIN digits joined in box order, set by the dialog's confirm action just before
	 * _ac_data_send reads it.
	 */
	private String pin = "";
	private double referBonus = 0;
	private double referral = 0;
	
	private ScrollView vscroll1;
	private LinearLayout linear25;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private LinearLayout linear20;
	private LinearLayout linear21;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private TextView textview5;
	private TextView refer_txt;
	private ImageView imageview1;
	private TextView textview1;
	private TextView textview2;
	private TextInputLayout textinputlayout4;
	private EditText edittext_name;
	private TextInputLayout textinputlayout5;
	private EditText edittext_city;
	private TextInputLayout textinputlayout6;
	private EditText edittext_zipcode;
	private ImageView imageview2;
	private TextView textview3;
	private ImageView imageview3;
	
	/**
	 * Gallery intent; initialize restricts it to images and allows several picks.
	 */
	private Intent file_pick = new Intent(Intent.ACTION_GET_CONTENT);
	private ProgressDialog uploadDialog;
	/**
	 * Camera intent. initialize points its EXTRA_OUTPUT at _file_camera, so the capture is written
	 * to that file instead of being returned in the result Intent.
	 */
	private Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	private File _file_camera;
	private RequestNetwork account_open;
	private RequestNetwork.RequestListener _account_open_request_listener;
	/**
	 * Source of most account fields in _ac_data_send, and of the number that is copied into
	 * data_save after a successful sign-up.
	 */
	private SharedPreferences ac_data;
	private RequestNetwork CrtUser;
	private RequestNetwork.RequestListener _CrtUser_request_listener;
	/**
	 * Holds base addresses: "url" is the prefix for signup.php, and "file_url" is the prefix for
	 * upload.php and the uploads folder.
	 */
	private SharedPreferences db;
	private SharedPreferences data_save;
	private Intent intGo = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// initialize runs before the permission check, so views and listeners exist even while a
		// permission request is pending.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.signup_info);
		initialize(_savedInstanceState);
		// The three permissions are checked together. If any one is missing, all three are
		// requested under code 1000, and styling waits for onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(SignupInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SignupInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SignupInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(SignupInfoActivity.this, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs as soon as this request returns, whatever grantResults hold, so the
		// screen is styled even when a permission is refused.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds views, configures both intents, the two RequestNetwork objects and three preference
	 * files, and attaches every click and network listener.
	 */
	private void initialize(Bundle _savedInstanceState) {
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linear25 = (LinearLayout) findViewById(R.id.linear25);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		linear24 = (LinearLayout) findViewById(R.id.linear24);
		textview5 = (TextView) findViewById(R.id.textview5);
		refer_txt = (TextView) findViewById(R.id.refer_txt);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textinputlayout4 = (TextInputLayout) findViewById(R.id.textinputlayout4);
		edittext_name = (EditText) findViewById(R.id.edittext_name);
		textinputlayout5 = (TextInputLayout) findViewById(R.id.textinputlayout5);
		edittext_city = (EditText) findViewById(R.id.edittext_city);
		textinputlayout6 = (TextInputLayout) findViewById(R.id.textinputlayout6);
		edittext_zipcode = (EditText) findViewById(R.id.edittext_zipcode);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		
		// Only image types are offered. EXTRA_ALLOW_MULTIPLE lets the picker return several items
		// in ClipData, but onActivityResult uses only the first.
		file_pick.setType("image/*");
		file_pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		// _file_camera is obtained once here, so every camera shot in this activity goes to the
		// same file before being resized to a new name.
		_file_camera = FileUtil.createNewPictureFile(getApplicationContext());
		Uri _uri_camera;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			_uri_camera = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", _file_camera);
		}
		else {
			_uri_camera = Uri.fromFile(_file_camera);
		}
		camera.putExtra(MediaStore.EXTRA_OUTPUT, _uri_camera);
		camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		account_open = new RequestNetwork(this);
		ac_data = getSharedPreferences("ac_data", Activity.MODE_PRIVATE);
		CrtUser = new RequestNetwork(this);
		db = getSharedPreferences("db", Activity.MODE_PRIVATE);
		data_save = getSharedPreferences("data_save", Activity.MODE_PRIVATE);
		
		// textview5 acts as the submit button. Checks run in a fixed order (name, city, zip code,
		// then photo url) and stop at the first gap with its own toast; the PIN dialog is built
		// only when all of them pass.
		textview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (edittext_name.getText().toString().isEmpty()) {
					new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.WARNING, MotionStyle.BOTTOM, "Name", "Enter your name", MotionStyle.LENGTH_SHORT).show();
				} else {
					if (edittext_city.getText().toString().isEmpty()) {
						new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.INFO, MotionStyle.BOTTOM, "City", "Enter your city", MotionStyle.LENGTH_SHORT).show();
					} else {
						if (edittext_zipcode.getText().toString().isEmpty()) {
							new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.ERROR, MotionStyle.BOTTOM, "Zip code", "Enter your zip code", MotionStyle.LENGTH_SHORT).show();
						} else {
							// url is empty when no photo has been picked yet or when the last
							// upload failed, because onPostExecute clears it in that case.
							if (url.isEmpty()) {
								new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.DELETE, MotionStyle.BOTTOM, "Profile Photo", "Upload your profile photo ", MotionStyle.LENGTH_SHORT).show();
							} else {
								// A fresh PIN dialog is inflated on every tap, so digits typed in
								// an earlier dialog are not kept.
								AlertDialog passdialog = new AlertDialog.Builder(SignupInfoActivity.this).create();
								View inflate = getLayoutInflater().inflate(R.layout.pin_set, null);
								passdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
								passdialog.setView(inflate);
								
								TextView t1 = (TextView) inflate.findViewById(R.id.t1);
								TextView t2 = (TextView) inflate.findViewById(R.id.t2);
								TextView t3 = (TextView) inflate.findViewById(R.id.t3);
								TextView t4 = (TextView) inflate.findViewById(R.id.t4);
								LinearLayout l1 = (LinearLayout) inflate.findViewById(R.id.L1);
								
								EditText e1 = (EditText) inflate.findViewById(R.id.e1);
								EditText e2 = (EditText) inflate.findViewById(R.id.e2);
								EditText e3 = (EditText) inflate.findViewById(R.id.e3);
								EditText e4 = (EditText) inflate.findViewById(R.id.e4);
								
								// t2 is the green confirm action and t1 the grey cancel action; a
								// stroke width of 0 draws no border.
								_rippleRoundStroke(t2, "#79b648", "#BDBDBD", 15, 0, "#000000");
								_rippleRoundStroke(t1, "#cfd8dc", "#BDBDBD", 15, 0, "#000000");
								
								t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
								t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
								t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.NORMAL);
								t4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.NORMAL);
								
								// Each box accepts at most one character through an added
								// LengthFilter.
								_Edittext_Set_Limit(e1, 1);
								_Edittext_Set_Limit(e2, 1);
								_Edittext_Set_Limit(e3, 1);
								_Edittext_Set_Limit(e4, 1);
								
								l1.setBackground(new GradientDrawable() {
									public GradientDrawable getIns(int a, int b, int c, int d) {
										setCornerRadius(a);
										setStroke(b, c);
										setColor(d);
										return this;
									}
								}.getIns((int)15, (int)2, 0xFFFAFAFA, 0xFFFFFFFF));
								
								e1.setBackground(new GradientDrawable() {
									public GradientDrawable getIns(int a, int b, int c, int d) {
										setCornerRadius(a);
										setStroke(b, c);
										setColor(d);
										return this;
									}
								}.getIns((int)20, (int)2, 0xFF9E9E9E, 0xFFF5F5F5));
								
								e2.setBackground(new GradientDrawable() {
									public GradientDrawable getIns(int a, int b, int c, int d) {
										setCornerRadius(a);
										setStroke(b, c);
										setColor(d);
										return this;
									}
								}.getIns((int)20, (int)2, 0xFF9E9E9E, 0xFFF5F5F5));
								
								e3.setBackground(new GradientDrawable() {
									public GradientDrawable getIns(int a, int b, int c, int d) {
										setCornerRadius(a);
										setStroke(b, c);
										setColor(d);
										return this;
									}
								}.getIns((int)20, (int)2, 0xFF9E9E9E, 0xFFF5F5F5));
								
								e4.setBackground(new GradientDrawable() {
									public GradientDrawable getIns(int a, int b, int c, int d) {
										setCornerRadius(a);
										setStroke(b, c);
										setColor(d);
										return this;
									}
								}.getIns((int)20, (int)2, 0xFF9E9E9E, 0xFFF5F5F5));
								
								e3.setFocusableInTouchMode(true);
								e4.setFocusableInTouchMode(true);
								e1.setFocusableInTouchMode(true);
								e2.setFocusableInTouchMode(true);
								
								// Each pin box holds one digit and moves focus to the next box once filled
								e1.addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
										// Once a digit lands in e1, focus jumps to e2. The
										// substring trim keeps only the first character if more
										// than one ever appears.
										if (!e1.getText().toString().equals("")) {
											
											e2.requestFocus();
											if (e1.getText().toString().length() > 1) {
												e1.setText(e1.getText().toString().substring(0, 1));
											}
										}
									}
									
									@Override
									public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
									}
									
									@Override
									public void afterTextChanged(Editable _param1) {
									}
								});
								
								e2.addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
										if (!e2.getText().toString().equals("")) {
											
											e3.requestFocus();
											if (e2.getText().toString().length() > 1) {
												e2.setText(e2.getText().toString().substring(0, 1));
											}
										}
									}
									
									@Override
									public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
									}
									
									@Override
									public void afterTextChanged(Editable _param1) {
									}
								});
								
								// e3 hands focus to e4, which has no watcher because it is the
								// last box.
								e3.addTextChangedListener(new TextWatcher() {
									@Override
									public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
										if (!e3.getText().toString().equals("")) {
											
											e4.requestFocus();
											if (e3.getText().toString().length() > 1) {
												e3.setText(e3.getText().toString().substring(0, 1));
											}
										}
									}
									
									@Override
									public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
									}
									
									@Override
									public void afterTextChanged(Editable _param1) {
									}
								});
								
								
								t2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										// All four boxes must be non-empty, and the same toast
										// appears whichever one is missing.
										if (e1.getText().toString().isEmpty()) {
											new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.WARNING, MotionStyle.BOTTOM, "Account Pin", "Set your account pin", MotionStyle.LENGTH_SHORT).show();
										} else {
											if (e2.getText().toString().isEmpty()) {
												new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.WARNING, MotionStyle.BOTTOM, "Account Pin", "Set your account pin", MotionStyle.LENGTH_SHORT).show();
											} else {
												if (e3.getText().toString().isEmpty()) {
													new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.WARNING, MotionStyle.BOTTOM, "Account Pin", "Set your account pin", MotionStyle.LENGTH_SHORT).show();
												} else {
													if (e4.getText().toString().isEmpty()) {
														new MotionToast(SignupInfoActivity.this, 0, MotionStyle.DARK, MotionStyle.WARNING, MotionStyle.BOTTOM, "Account Pin", "Set your account pin", MotionStyle.LENGTH_SHORT).show();
													} else {
														// A 7-character referral code is written into
														// refer_txt first, because _ac_data_send reads
														// refer_code from that view's text.
														_PassGen(7, refer_txt);
														// Digits are joined in box order; for example 1, 2,
														// 3 and 4 give "1234".
														pin = e1.getText().toString().concat(e2.getText().toString().concat(e3.getText().toString().concat(e4.getText().toString())));
														_ac_data_send();
														// The blocking loading dialog appears after the
														// request is started, and either branch of the
														// CrtUser listener hides it.
														_Custom_Loading(true);
													}
												}
											}
										}
									}
								});
								
								t1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View _view) {
										passdialog.dismiss();
									}
								});
								
								// With setCancelable(false), a back press or an outside tap does
								// not close the dialog; only t1 dismisses it.
								passdialog.show();
								passdialog.setCancelable(false);
							}
						}
					}
				}
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Source chooser: l2 opens the gallery picker and l3 the camera, each dismissing
				// the dialog first. Results return to onActivityResult under REQ_CD_FILE_PICK or
				// REQ_CD_CAMERA.
				AlertDialog choicedialog = new AlertDialog.Builder(SignupInfoActivity.this).create();
				View inflate = getLayoutInflater().inflate(R.layout.choice, null);
				choicedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				choicedialog.setView(inflate);
				
				TextView gallery = (TextView) inflate.findViewById(R.id.T1);
				TextView cameraLabel = (TextView) inflate.findViewById(R.id.T2);
				LinearLayout l1 = (LinearLayout) inflate.findViewById(R.id.L1);
				LinearLayout l2 = (LinearLayout) inflate.findViewById(R.id.L2);
				LinearLayout l3 = (LinearLayout) inflate.findViewById(R.id.L3);
				
				// l1 is the white card and l2 and l3 are the green option tiles, all with 12 px
				// corners.
				l1.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a);
						setColor(b);
						return this;
					}
				}.getIns((int)12, (int)0xFFFFFFFF));
				
				l2.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a);
						setColor(b);
						return this;
					}
				}.getIns((int)12, (int)0xFF9CDBAE));
				
				l3.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						setCornerRadius(a);
						setColor(b);
						return this;
					}
				}.getIns((int)12, (int)0xFF9CDBAE));
				
				gallery.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
				
				cameraLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/newfont.ttf"), Typeface.BOLD);
				
				l2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						choicedialog.dismiss();
						startActivityForResult(file_pick, REQ_CD_FILE_PICK);
					}
				});
				
				l3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						choicedialog.dismiss();
						startActivityForResult(camera, REQ_CD_CAMERA);
					}
				});
				
				choicedialog.show();
			}
		});
		
		_account_open_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
			
			}
		};
		
		_CrtUser_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Success is recognised only by this exact response text. Any other body,
				// including a server error message, is shown as a toast, and the user stays on the
				// form with the PIN dialog still open.
				if (_response.equals("Account Create Successful")) {
					_Custom_Loading(false);
					
					// The phone number from ac_data is copied into data_save under the same key.
					// commit writes synchronously, so the value is stored before MaxHomeActivity
					// starts.
					data_save.edit().putString("number", ac_data.getString("number", "")).commit();
					
					intGo.setClass(getApplicationContext(), MaxHomeActivity.class);
					startActivity(intGo);
					// finish removes this screen, so pressing back on the home screen does not
					// return to the form.
					finish();
				} else {
					_Custom_Loading(false);
					SketchwareUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// On a network error the loading dialog closes and the error message is shown,
				// leaving the PIN dialog open for another attempt.
				_Custom_Loading(false);
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
	}
	
	/**
	 * Visual setup only: the default font, status bar, card backgrounds and input box styles.
	 */
	private void initializeLogic() {
		// Applies fonts/regular.ttf to every TextView in the layout before specific views are
		// restyled below.
		_changeActivityFont("regular");
		// The light status bar flag gives dark icons, which stay readable on the white bar set
		// next.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(0xFFFFFFFF);
		// Each card gets 15 px corners, a 3 px light grey border and a white fill.
		linear20.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns((int)15, (int)3, 0xFFEEEEEE, 0xFFFFFFFF));
		linear21.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns((int)15, (int)3, 0xFFEEEEEE, 0xFFFFFFFF));
		linear22.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns((int)15, (int)3, 0xFFEEEEEE, 0xFFFFFFFF));
		textinputlayout4.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		textinputlayout4.setBoxBackgroundColor(Color.WHITE);
		textinputlayout5.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		textinputlayout5.setBoxBackgroundColor(Color.WHITE);
		textinputlayout6.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
		textinputlayout6.setBoxBackgroundColor(Color.WHITE);
		// linear24 starts hidden and linear23 shown. onActivityResult swaps them once a photo is
		// chosen, and onPostExecute swaps them back after a failed upload.
		linear24.setVisibility(View.GONE);
		_rippleRoundStroke(textview5, "#79B648", "#BDBDBD", 15, 0, "#000000");
		linear23.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns((int)15, (int)3, 0xFFEEEEEE, 0xFFFFFFFF));
		linear24.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b, int c, int d) {
				setCornerRadius(a);
				setStroke(b, c);
				setColor(d);
				return this;
			}
		}.getIns((int)15, (int)3, 0xFFEEEEEE, 0xFFFFFFFF));
	}
	
	/**
	 * Both handled request codes build path and url the same way and start UploadFile; any other
	 * request code, or a result other than RESULT_OK, changes nothing.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CD_FILE_PICK:
				if (_resultCode == Activity.RESULT_OK) {
					ArrayList<String> _filePath = new ArrayList<>();
					if (_data != null) {
						// Several selections arrive as ClipData and a single one through getData.
						// Every path is collected, but only index 0 is resized, uploaded and
						// previewed.
						if (_data.getClipData() != null) {
							
							for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
								ClipData.Item _item = _data.getClipData().getItemAt(_index);
								_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
							}
						}
						else {
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
						}
					}
					// Three random numbers are concatenated into a name prefix. For example 123,
					// 4567 and 890 give "1234567890", so the file becomes "1234567890image.jpg" in
					// the public Pictures folder.
					random = String.valueOf(SketchwareUtil.getRandom(99, 9999)).concat(String.valueOf(SketchwareUtil.getRandom(99, 9999)).concat(String.valueOf(SketchwareUtil.getRandom(99, 9999))));
					// FileUtil writes the picked image to that new file, keeping its aspect ratio
					// and using 500 as the size argument; the same name is rebuilt on the next
					// line as path.
					FileUtil.resizeBitmapFileRetainRatio(_filePath.get(0), FileUtil.getPublicDir(Environment.DIRECTORY_PICTURES).concat("/".concat(random.concat("image.jpg"))), 500);
					path = FileUtil.getPublicDir(Environment.DIRECTORY_PICTURES).concat("/".concat(random.concat("image.jpg")));
					// File length is in bytes, so dividing by 1024 compares kilobytes. A 300 KB
					// result gives 300, which is within the 50000 limit, so the upload starts.
					if (new File(path).length() / 1024 <= 50000) {
						new UploadFile().execute(path);
					}
					else {
						showMessage("Error");
					}
					// url is built right away from the file_url preference plus "uploads/" plus
					// the file name with spaces replaced by %20, for example
					// "uploads/1234567890image.jpg". UploadFile clears it again if the upload does
					// not report success.
					url = db.getString("file_url", "https://files.example/app/").concat("uploads/").concat(Uri.parse(path).getLastPathSegment().replace(" ", "%20"));
					// The preview is decoded from the original pick, not the resized copy, and is
					// sampled for a 1024 by 1024 target.
					imageview3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
					linear23.setVisibility(View.GONE);
					linear24.setVisibility(View.VISIBLE);
				}
				break;
			case REQ_CD_CAMERA:
				if (_resultCode == Activity.RESULT_OK) {
					// The camera wrote its capture to _file_camera through EXTRA_OUTPUT, so the
					// path comes from that file rather than from _data.
					String _filePath = _file_camera.getAbsolutePath();
					random = String.valueOf(SketchwareUtil.getRandom(99, 9999)).concat(String.valueOf(SketchwareUtil.getRandom(99, 9999)).concat(String.valueOf(SketchwareUtil.getRandom(99, 9999))));
					FileUtil.resizeBitmapFileRetainRatio(_filePath, FileUtil.getPublicDir(Environment.DIRECTORY_PICTURES).concat("/".concat(random.concat("image.jpg"))), 500);
					path = FileUtil.getPublicDir(Environment.DIRECTORY_PICTURES).concat("/".concat(random.concat("image.jpg")));
					if (new File(path).length() / 1024 <= 50000) {
						new UploadFile().execute(path);
					}
					else {
						showMessage("Error");
					}
					// Same derivation as the gallery branch: file_url plus "uploads/" plus the
					// generated file name.
					url = db.getString("file_url", "https://files.example/app/").concat("uploads/").concat(Uri.parse(path).getLastPathSegment().replace(" ", "%20"));
					imageview3.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath, 1024, 1024));
					linear23.setVisibility(View.GONE);
					linear24.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Builds a rounded fill with an optional border and wraps it in a RippleDrawable whose ripple
	 * colour is _pressed. _strokeColor works with or without a leading #, because any # is
	 * stripped and one is added back.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke,
		Color.parseColor("#" + _strokeColor.replace("#", "")));
		// A single empty state set makes the pressed colour apply in every view state.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	/**
	 * Sets fontName from a bare asset name, so "regular" gives "fonts/regular.ttf", then walks the
	 * whole window view tree starting from the decor view.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(SignupInfoActivity.this, getWindow().getDecorView());
	}
	
	
	/**
	 * Recursive walk: a ViewGroup recurses into each child in index order, and any other view that
	 * is a TextView, which covers EditText and Button as well, gets the font.
	 */
	private void overrideFonts(final Context _context, final View _v) {
		try {
			// The typeface is loaded again on every recursive call. If the asset is missing,
			// createFromAsset throws before any child is visited, so the catch shows a single
			// toast and no view changes.
			Typeface font = Typeface.createFromAsset(getAssets(), fontName);
			if ((_v instanceof ViewGroup)) {
				ViewGroup vg = (ViewGroup) _v;
				for (int i = 0;
				i < vg.getChildCount();
				i++) {
					View child = vg.getChildAt(i);
					overrideFonts(_context, child);
				}
			}
			else {
				if ((_v instanceof TextView)) {
					((TextView)_v).setTypeface(font);
				}
				else {
					if ((_v instanceof EditText)) {
						((EditText)_v).setTypeface(font);
					}
					else {
						if ((_v instanceof Button)) {
							((Button)_v).setTypeface(font);
						}
					}
				}
			}
		}
		catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Gathers the form text, PIN, photo url and referral code, takes the remaining fields from
	 * ac_data (a missing key becomes an empty string), and posts them all as request parameters to
	 * the "url" preference plus signup.php. The reply arrives in _CrtUser_request_listener.
	 */
	public void _ac_data_send() {
		map_createac = new HashMap<>(); map_createac.put("name", edittext_name.getText().toString());
		map_createac.put("number", ac_data.getString("number", ""));
		map_createac.put("email", ac_data.getString("email", ""));
		map_createac.put("pin", pin);
		map_createac.put("country", ac_data.getString("country", ""));
		map_createac.put("country_code", ac_data.getString("country_code", ""));
		map_createac.put("city", edittext_city.getText().toString());
		map_createac.put("zipcode", edittext_zipcode.getText().toString());
		map_createac.put("account_type", ac_data.getString("account_type", ""));
		// ban, loan and verification are sent as the same fixed strings for every new account.
		map_createac.put("ban", "false");
		map_createac.put("loan", "false");
		map_createac.put("verification", "Verified");
		map_createac.put("pic", url);
		map_createac.put("refer_code", refer_txt.getText().toString());
		map_createac.put("currency", ac_data.getString("currency", ""));
		map_createac.put("doc_type", ac_data.getString("doc_type", ""));
		map_createac.put("doc_front", ac_data.getString("doc_front", ""));
		map_createac.put("doc_back", ac_data.getString("doc_back", ""));
		map_createac.put("verification_pic", ac_data.getString("verification_pic", ""));
		map_createac.put("used_code", ac_data.getString("used_code", ""));
		// The balance field takes its value from the refer_use key of ac_data.
		map_createac.put("balance", ac_data.getString("refer_use", ""));
		CrtUser.setParams(map_createac, RequestNetworkController.REQUEST_PARAM);
		CrtUser.startRequestNetwork(RequestNetworkController.POST, db.getString("url", "").concat("signup.php"), "", _CrtUser_request_listener);
		map_createac.clear();
	}
	
	
	/**
	 * true shows a non-cancellable, untitled progress dialog whose content is the loading layout
	 * with an animated asset loaded by Glide; false dismisses the dialog if it has ever been
	 * created.
	 */
	public void _Custom_Loading(final boolean _status) {
		if (_status) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(SignupInfoActivity.this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				// requestWindowFeature has to run before the dialog's content is first set, which
				// is why it sits in the one-time creation block.
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			coreprog.setMessage(null);
			coreprog.show();
			
			View inflate = getLayoutInflater().inflate(R.layout.loading, null);
			LinearLayout bg = (LinearLayout) inflate.findViewById(R.id.linear_base);
			ImageView imgv = (ImageView) inflate.findViewById(R.id.imageview1);
			android.graphics.drawable.GradientDrawable bgShape = new android.graphics.drawable.GradientDrawable();
			bgShape.setColor(Color.parseColor("#FFFFFF"));
			bgShape.setCornerRadius(20f);
			bg.setBackground(bgShape);
			
			Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/lv_0_20251206201112.gif")).into(imgv);
			// setContentView after show replaces the layout the ProgressDialog built on showing,
			// and a freshly inflated loading view is used on every call.
			coreprog.setContentView(inflate);
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	
	
	/**
	 * Appends a LengthFilter to the view's existing filters instead of replacing them; for
	 * example, a view with no filters ends up with one. _length is truncated to int.
	 */
	public void _Edittext_Set_Limit(final TextView _view, final double _length) {
		InputFilter[] editFilters = _view.getFilters();
		InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
		System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
		newFilters[editFilters.length] = new InputFilter.LengthFilter((int)_length);
		_view.setFilters(newFilters);
	}
	
	
	/**
	 * Fills _tx with _size characters drawn from the 62 letters and digits, each picked with equal
	 * chance.
	 */
	public void _PassGen(final double _size, final TextView _tx) {
		String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
		
		StringBuilder passbuilder = new StringBuilder();
		Random ran = new Random();
		while (passbuilder.length() < (int)_size) {
			// nextFloat lies in [0, 1), so multiplying by 62 and truncating gives 0 to 61; for
			// example 0.5 gives 31, which is 'f'.
			int indexpass = (int) (ran.nextFloat() * characters.length());
			passbuilder.append(characters.charAt(indexpass));
		}
		_tx.setText(passbuilder);
	}
	
	
	// Uploads the resized image to the server as a multipart form field named "bill"
	public class UploadFile extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			// The dialog is cancellable, but cancelling only closes it; the task keeps running and
			// onPostExecute still dismisses it.
			uploadDialog = new ProgressDialog(SignupInfoActivity.this);
			uploadDialog.setTitle("Image Uploading");
			uploadDialog.setCancelable(true);
			uploadDialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			
		}
		
		@Override
		protected String doInBackground(String... _params) {
			try {
				String filePath = _params[0];
				{
					File mFile = new File(filePath);
					if (mFile.isFile()) {
						try {
							FileInputStream mFileInputStream = new FileInputStream(mFile);
							URL mURL = new URL(db.getString("file_url", "https://files.example/app/").concat("upload.php"));
							HttpURLConnection mHttpURLConnection = (HttpURLConnection)mURL.openConnection();
							mHttpURLConnection.setDoInput(true);
							mHttpURLConnection.setDoOutput(true);
							mHttpURLConnection.setUseCaches(false);
							mHttpURLConnection.setRequestMethod("POST");
							mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
							mHttpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
							// The boundary is the fixed string *****. It opens the part here and
							// closes it, with a trailing --, after the file bytes.
							mHttpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=".concat("*****"));
							mHttpURLConnection.setRequestProperty("bill", filePath);
							
							DataOutputStream mDataOutputStream = new DataOutputStream(mHttpURLConnection.getOutputStream());
							mDataOutputStream.writeBytes("--".concat("*****").concat("\r\n"));
							// The part is named bill, and its filename is the full local path of
							// the resized file.
							mDataOutputStream.writeBytes("Content-Disposition: form-data; "+"name=\"bill\";filename=\"" + filePath + "\"\r\n");
							mDataOutputStream.writeBytes("\r\n");
							
							// Bytes are copied in chunks of at most 1 MB, sized by what available
							// reports; the loop ends once read returns 0 or -1.
							int bytesAvailable = mFileInputStream.available();
							int maxBufferSize = 1024*1024;
							int bufferSize = Math.min(bytesAvailable, maxBufferSize);
							byte[] buffer = new byte[bufferSize];
							
							
							int bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
							while (bytesRead > 0) {
								mDataOutputStream.write(buffer, 0, bufferSize);
								bytesAvailable = mFileInputStream.available();
								bufferSize = Math.min(bytesAvailable, maxBufferSize);
								bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
							}
							
							mDataOutputStream.writeBytes("\r\n");
							mDataOutputStream.writeBytes("--".concat("*****").concat("--").concat("\r\n"));
							
							// getResponseCode sends the written body and waits for the server's
							// status line.
							int responseCode = mHttpURLConnection.getResponseCode();
							String responseMessage = mHttpURLConnection.getResponseMessage();
							
							if(responseCode == 200){
								mFileInputStream.close();
								mDataOutputStream.close();
								mHttpURLConnection.disconnect();
								return "Upload Successful";
							}
							else {
									mFileInputStream.close();
									mDataOutputStream.flush();
									mDataOutputStream.close();
							}
						} catch(Exception e) {
							return "Error, "+e.toString();
						}
					}
				}
			return "Upload failed";
			} catch (Exception e) {
				return "Error, "+e.toString();
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The result text is shown as a toast whatever it is, including error text.
			showMessage(result);
			// Anything other than the exact success text clears url and brings back the upload
			// area, so the submit button asks for a photo again.
			if (!result.equals("Upload Successful")) {
				url = "";
				linear23.setVisibility(View.VISIBLE);
				linear24.setVisibility(View.GONE);
			}
			uploadDialog.dismiss();
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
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
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	
	@Deprecated
	public float getDip(int _input) {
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
	
}
