/*
 * Drives the signup-details screen under Robolectric against the test support's HTTP server. Each
 * test seeds the account-setup preferences, builds the activity, and clicks through the photo
 * chooser, the name, city and zip fields, and the four-box PIN dialog. Photos are solid-colour
 * JPEGs written where the gallery or camera intent expects them. Uploads are checked by fetching
 * the stored copy back from the server. A finished signup is read back through single_user.php,
 * while failures are checked through toasts, the activity staying open and the server holding no
 * account.
 */
package com.my.deshexchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignupInfoActivityTest extends AppTestSupport {
	
	private SignupInfoActivity open(String number) {
		// The preferences are committed synchronously before the activity is built. The email,
		// country, currency and account type written here are later expected unchanged in the
		// server's account record.
		app.getSharedPreferences("ac_data", Context.MODE_PRIVATE).edit().putString("number", number).putString("email", "new@example.com").putString("country", "United Kingdom").putString("currency", "GBP").putString("account_type", "Personal").commit();
		return Robolectric.buildActivity(SignupInfoActivity.class).setup().get();
	}
	
	private static void writePicture(String path, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A single opaque colour is enough because only the picture's size and bytes are checked
		// later.
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
	
	// Picks the photo through the choice dialog; the host (gallery or camera) hands back a 1000x600 picture
	private static File choosePhoto(SignupInfoActivity activity, boolean camera) throws Exception {
		// The chooser's L2 row is the gallery and L3 is the camera. Either choice must close the
		// dialog, which the next assertion checks.
		activity.findViewById(R.id.imageview2).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		choice.findViewById(camera ? R.id.L3 : R.id.L2).performClick();
		assertFalse(choice.isShowing());
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent result = new Intent();
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
			// A camera request carries no result data, so the picture is written straight to the
			// output Uri's path. The FileProvider stub puts the absolute file path into the
			// content Uri, which is why getPath yields a writable file.
			writePicture(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 1000, 600);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
			File picked = File.createTempFile("picked", ".jpg");
			writePicture(picked.getPath(), 1000, 600);
			result.setData(Uri.fromFile(picked));
		}
		// The reset clears any earlier toast so that settle waits for the toast produced by this
		// upload, not a stale one.
		ShadowToast.reset();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Upload Successful", ShadowToast.getTextOfLatestToast());
		// Exactly one file is expected in the public Pictures folder, so each test may choose a
		// photo only once.
		File[] resized = new File(FileUtil.getPublicDir(Environment.DIRECTORY_PICTURES)).listFiles();
		assertEquals(1, resized.length);
		return resized[0];
	}
	
	private static void fill(SignupInfoActivity activity, String name, String city, String zip) {
		((EditText) activity.findViewById(R.id.edittext_name)).setText(name);
		((EditText) activity.findViewById(R.id.edittext_city)).setText(city);
		((EditText) activity.findViewById(R.id.edittext_zipcode)).setText(zip);
	}
	
	/**
	 * Expects at least four pin strings, one per box from e1 to e4. An empty string leaves that
	 * box blank, and fewer than four strings throws.
	 */
	private static AlertDialog pinDialog(SignupInfoActivity activity, String... pin) {
		activity.findViewById(R.id.textview5).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		int[] boxes = {R.id.e1, R.id.e2, R.id.e3, R.id.e4};
		for (int i = 0; i < boxes.length; i++) {
			((EditText) dialog.findViewById(boxes[i])).setText(pin[i]);
		}
		return dialog;
	}
	
	private static void assertPhotoUploaded(SignupInfoActivity activity, File resized) throws Exception {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(resized.getPath(), bounds);
		// The 1000x600 source must come out at 500x300, which is half of each side.
		assertEquals(500, bounds.outWidth);
		assertEquals(300, bounds.outHeight);
		// The server must hold a byte-for-byte copy of the resized file under uploads/ with the
		// same file name.
		try (InputStream in = new URL(server.url() + "uploads/" + resized.getName()).openStream()) {
			assertArrayEquals(Files.readAllBytes(resized.toPath()), in.readAllBytes());
		}
		assertNotNull(((ImageView) activity.findViewById(R.id.imageview3)).getDrawable());
		assertEquals(View.GONE, activity.findViewById(R.id.linear23).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear24).getVisibility());
	}
	
	@Test
	public void signsUpWithAGalleryPhotoAndOpensHome() throws Exception {
		SignupInfoActivity activity = open("01710000009");
		File photo = choosePhoto(activity, false);
		assertPhotoUploaded(activity, photo);
		fill(activity, "Nadia Islam", "Manchester", "M1 1AE");
		pinDialog(activity, "1", "2", "3", "4").findViewById(R.id.t2).performClick();
		// The wait ends once any activity has been started; the next line then checks that it is
		// MaxHomeActivity.
		settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		
		assertEquals(MaxHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals("01710000009", app.getSharedPreferences("data_save", Context.MODE_PRIVATE).getString("number", ""));
		String referral = ((TextView) activity.findViewById(R.id.refer_txt)).getText().toString();
		// Only the referral code's length is fixed; its value is taken from the screen and
		// compared with the server's record below.
		assertEquals(7, referral.length());
		HashMap<String, Object> account = new Gson().<ArrayList<HashMap<String, Object>>>fromJson(post("single_user.php", "number=01710000009"), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()).get(0);
		// Keys and expected values alternate, and each key is also the assertion message. For
		// example, index 6 is "pin" and index 7 is "1234", the four digits joined in box order.
		String[] fields = {"name", "Nadia Islam", "city", "Manchester", "zipcode", "M1 1AE", "pin", "1234", "refer_code", referral, "pic", server.url() + "uploads/" + photo.getName(), "email", "new@example.com", "country", "United Kingdom", "currency", "GBP", "account_type", "Personal"};
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], account.get(fields[i]));
		}
	}
	
	@Test
	public void aCameraPhotoIsResizedUploadedAndShown() throws Exception {
		SignupInfoActivity activity = open("01710000010");
		assertPhotoUploaded(activity, choosePhoto(activity, true));
	}
	
	@Test
	public void signingUpTheSameNumberAgainOrWithTheServerDownShowsWhy() throws Exception {
		SignupInfoActivity activity = open("01710000001");
		choosePhoto(activity, false);
		fill(activity, "Rahim Uddin", "London", "E1 6AN");
		ShadowToast.reset();
		View send = pinDialog(activity, "4", "3", "2", "1").findViewById(R.id.t2);
		send.performClick();
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		// The number 01710000001 must already be registered with the server, so the signup is
		// refused and the screen stays open.
		assertEquals("This number already has an account", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		
		// Port 0 picks a free port, and the socket is closed on leaving the block. pointAt is then
		// given an address on which nothing listens, so the repeated send fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			pointAt(app, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		ShadowToast.reset();
		// The same send button is clicked again, so the fields and the PIN from the refused
		// attempt are resent.
		send.performClick();
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		// After the failure, the latest dialog must be closed and the activity must still be open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void eachMissingFieldPhotoOrPinDigitIsNamed() throws Exception {
		SignupInfoActivity activity = open("01710000011");
		// Each row holds a name, city, zip and the expected toast, which is the title and message
		// joined by a newline as the MotionToast stub shows them. The photo row fills all three
		// fields, so the photo is checked only after the fields pass. Its message keeps its
		// trailing space.
		String[][] cases = {
			{"", "Leeds", "LS1", "Name\nEnter your name"},
			{"Nadia", "", "LS1", "City\nEnter your city"},
			{"Nadia", "Leeds", "", "Zip code\nEnter your zip code"},
			{"Nadia", "Leeds", "LS1", "Profile Photo\nUpload your profile photo "},
		};
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2]);
			activity.findViewById(R.id.textview5).performClick();
			// The toast is read without settle, so these checks must show their toast before
			// performClick returns. Each case's message differs, so a leftover toast fails the
			// assertion.
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		choosePhoto(activity, false);
		AlertDialog cancelled = pinDialog(activity, "1", "2", "3", "4");
		// t1 only closes the dialog, while t2 is the send button used elsewhere.
		cancelled.findViewById(R.id.t1).performClick();
		assertFalse(cancelled.isShowing());
		pinDialog(activity, "1", "2", "3", "").findViewById(R.id.t2).performClick();
		assertEquals("Account Pin\nSet your account pin", ShadowToast.getTextOfLatestToast());
		// Neither the cancelled dialog nor the incomplete PIN may create an account, so the server
		// still has no record of this number.
		assertEquals("No Data Found", post("single_user.php", "number=01710000011"));
	}
}
