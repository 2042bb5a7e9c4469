/*
 * Robolectric tests of the card screen. The floating button toggles between the card list and the
 * add form, a filled form saves a card to the card_info preferences, cards survive recreating the
 * activity with number and cvv masked, and a confirm dialog deletes them. A second test walks each
 * missing field through its toast. Helpers type into the form, read rows through the adapter and
 * lay the window out, so the list's child count and height can be checked.
 */
package com.my.deshexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardDetailsActivityTest extends AppTestSupport {
	
	private static void type(CardDetailsActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
	
	/**
	 * Every field is set on each call, so repeated calls on one activity do not carry values over
	 * from the previous case.
	 */
	private static void fill(CardDetailsActivity activity, String holder, String number, String cvv, String expiry, int country, String city, String zip) throws InterruptedException {
		type(activity, R.id.edittext6, holder);
		type(activity, R.id.edittext8, number);
		type(activity, R.id.edittext9, cvv);
		type(activity, R.id.edittext10, expiry);
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(country);
		type(activity, R.id.edittext14, city);
		type(activity, R.id.edittext13, zip);
		// An always-true condition idles the main looper once, so queued work such as the
		// spinner's selection callback runs before the save click reads the form.
		settle(() -> true);
		activity.findViewById(R.id.textview8).performClick();
	}
	
	private static ListAdapter cards(CardDetailsActivity activity) {
		return ((ListView) activity.findViewById(R.id.nonScrollListView)).getAdapter();
	}
	
	/**
	 * Builds a fresh row for the position and joins seven of its texts, each followed by '|', into
	 * the strings compared below.
	 */
	private static String row(CardDetailsActivity activity, int position) {
		View row = cards(activity).getView(position, null, null);
		StringBuilder texts = new StringBuilder();
		for (int id : new int[] {R.id.textview_hdrname, R.id.textview_cdnumber, R.id.textview_country, R.id.textview_city, R.id.textview_zip, R.id.textview_date, R.id.textviewcvv}) {
			texts.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}
	
	/**
	 * Clicks the row's delete icon, presses the given button of the dialog that opens, then runs
	 * the looper so the deletion applies.
	 */
	private static void delete(CardDetailsActivity activity, int position, int button) throws InterruptedException {
		cards(activity).getView(position, null, null).findViewById(R.id.imageview2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		settle(() -> true);
	}
	
	/**
	 * A forced 720x1500 measure and layout makes the ListView create its child views; without it
	 * the child count does not follow the adapter.
	 */
	private static void layOut(CardDetailsActivity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1500);
	}
	
	@Test
	public void savesListsKeepsAndDeletesCards() throws Exception {
		ActivityController<CardDetailsActivity> controller = Robolectric.buildActivity(CardDetailsActivity.class).setup();
		CardDetailsActivity activity = controller.get();
		ImageButton fab = activity.findViewById(R.id._fab);
		fab.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_addcard).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_list).getVisibility());
		assertEquals(R.drawable.ic_clear_white, shadowOf(fab.getDrawable()).getCreatedFromResId());
		// Spinner positions 14 and 184 are the ones the stored rows later show as Bangladesh and
		// United Kingdom.
		fill(activity, "Rahim Uddin", "4111111111111111", "123", "12/29", 14, "Dhaka", "1207");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_list).getVisibility());
		// After a save, the form is reset: the spinner returns to its prompt entry and the button
		// icon returns to add.
		assertEquals("Select Country", ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals(R.drawable.ic_add_white, shadowOf(fab.getDrawable()).getCreatedFromResId());
		fab.performClick();
		fill(activity, "Karim Ali", "5500000000000004", "456", "01/28", 184, "Leeds", "LS1");
		assertEquals(2, cards(activity).getCount());
		
		// Destroying and rebuilding the activity shows that cards are loaded from preferences, not
		// kept in memory.
		controller.pause().stop().destroy();
		activity = Robolectric.buildActivity(CardDetailsActivity.class).setup().get();
		assertEquals(2, cards(activity).getCount());
		// A 16-digit number shows twelve asterisks and its last four digits, and the cvv shows as
		// *** whatever its length.
		assertEquals("Rahim Uddin|************1111|Bangladesh|City : Dhaka|Zip : 1207|Expired : 12/29|Cvv : ***|", row(activity, 0));
		assertEquals("Karim Ali|************0004|United Kingdom|City : Leeds|Zip : LS1|Expired : 01/28|Cvv : ***|", row(activity, 1));
		String stored = app.getSharedPreferences("card_info", Context.MODE_PRIVATE).getString("card", "");
		// The stored JSON must hold neither full card number nor either quoted cvv; the stored
		// string is the failure message.
		assertFalse(stored, stored.contains("4111111111111111") || stored.contains("\"123\"") || stored.contains("\"456\""));
		
		// The neutral button cancels, so the count stays at 2; the positive button deletes.
		delete(activity, 0, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, cards(activity).getCount());
		delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, cards(activity).getCount());
		// After deleting position 0, the second card moves up into it.
		assertEquals("Karim Ali", row(activity, 0).split("\\|")[0]);
		ListView list = activity.findViewById(R.id.nonScrollListView);
		layOut(activity);
		assertEquals(1, list.getChildCount());
		delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, cards(activity).getCount());
		layOut(activity);
		// An emptied list lays out with no children and zero height, and storage keeps the key
		// with an empty JSON array.
		assertEquals(0, list.getChildCount());
		assertEquals(0, list.getHeight());
		assertEquals("[]", app.getSharedPreferences("card_info", Context.MODE_PRIVATE).getString("card", ""));
	}
	
	@Test
	public void anEmptyFieldOrNoCountrySavesNothing() throws Exception {
		CardDetailsActivity activity = Robolectric.buildActivity(CardDetailsActivity.class).setup().get();
		activity.findViewById(R.id._fab).performClick();
		String[][] cases = {
			{"", "4111", "123", "12/29", "14", "Dhaka", "1207", "Enter Holder Name"},
			{"Rahim", "", "123", "12/29", "14", "Dhaka", "1207", "Enter Card Number"},
			{"Rahim", "4111", "", "12/29", "14", "Dhaka", "1207", "Enter Cvv"},
			{"Rahim", "4111", "123", "", "14", "Dhaka", "1207", "Enter Expire Date"},
			{"Rahim", "4111", "123", "12/29", "0", "Dhaka", "1207", "Select Country"},
			{"Rahim", "4111", "123", "12/29", "14", "", "1207", "Enter City"},
			{"Rahim", "4111", "123", "12/29", "14", "Dhaka", "", "Enter Zip Code"},
		};
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2], c[3], Integer.parseInt(c[4]), c[5], c[6]);
			assertEquals(c[7], ShadowToast.getTextOfLatestToast());
		}
		// The card key never being written shows that no case saved anything, and the form stays
		// open.
		assertFalse(app.getSharedPreferences("card_info", Context.MODE_PRIVATE).contains("card"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_addcard).getVisibility());
	}
}
