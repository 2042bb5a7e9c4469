/*
 * Robolectric tests of the history screen, which loads rows from the server for the number saved
 * in the data_save preferences and the kind given in the type extra. open stores the number,
 * starts the screen, checks the title and runs the looper until the list adapter appears. The
 * tests check a loan row, then the sign, colour, icon, detail and status badge for each kind, the
 * last-digits line shown on only some wallet rows, and a kind with no rows.
 */
package com.my.deshexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest extends AppTestSupport {
	
	private ListView open(String type, String number) throws InterruptedException {
		// commit writes synchronously, so the number is stored before the activity starts.
		app.getSharedPreferences("data_save", Context.MODE_PRIVATE).edit().putString("number", number).commit();
		HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, new Intent().putExtra("type", type)).setup().get();
		assertEquals(type, ((TextView) activity.findViewById(R.id.textview1)).getText().toString());
		ListView list = activity.findViewById(R.id.listview1);
		// The adapter is set only once the server's answer arrives, so this waits for it up to
		// settle's ten-second limit.
		settle(() -> list.getAdapter() != null);
		return list;
	}
	
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
	
	@Test
	public void listsTheSavedNumbersLoansOnly() throws Exception {
		// This number has exactly one loan in the shipped data, shown as a negative amount with a
		// validity line.
		ListView list = open("Loan", "01710000001");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("-1500", text(row, R.id.textview_amount));
		assertEquals("Validity - 6 Months", text(row, R.id.textview2_number));
		assertEquals("2026-12-08 13:00:00", text(row, R.id.textview_times));
		assertEquals("Pending", text(row, R.id.textview1));
		assertEquals(R.drawable.loan_1, shadowOf(((ImageView) row.findViewById(R.id.imageview1)).getDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void eachKindShowsItsSignColourIconDetailAndStatusBadge() throws Exception {
		// Adds a remittance for this number, so the Remittance kind has a first row to check.
		post("remittance.php", "user_number=01710000001&send_amount=100&bank_name=Sonali+Bank&status=Success");
		// Deposits show a + sign in green 0xFF00C853; the outgoing kinds below show a - sign in
		// red 0xFFD50000.
		assertFirstRow("Card Deposit", "+200", 0xFF00C853, R.drawable.history_icon_1, "4111 1111 1111 1111", "Success");
		assertFirstRow("Bank Deposit", "+500", 0xFF00C853, R.drawable.history_icon_2, "Barclays", "Pending");
		assertFirstRow("Cash Pickup", "-120", 0xFFD50000, R.drawable.history_icon_3, "Jamal Hossain", "Failed");
		assertFirstRow("Mobile Wallet", "-60", 0xFFD50000, R.drawable.history_icon_5, "bKash", "Success");
		assertFirstRow("Bank Transfer", "-300", 0xFFD50000, R.drawable.history_icon_4, "Islami Bank", "Success");
		assertFirstRow("Remittance", "-100", 0xFFD50000, R.drawable.history_icon_6, "Sonali Bank", "Success");
		ListView wallets = open("Mobile Wallet", "01710000001");
		View success = wallets.getAdapter().getView(0, null, wallets);
		assertEquals("Last : 4321", text(success, R.id.textview2));
		// Passing the first row back as the recycled view checks that the adapter hides the
		// last-digits line again instead of keeping it from the reused row.
		assertEquals(View.GONE, wallets.getAdapter().getView(1, success, wallets).findViewById(R.id.textview2).getVisibility());
	}
	
	/**
	 * The kind is the message of every assertion, so a failure names the kind that broke.
	 */
	private void assertFirstRow(String type, String amount, int colour, int icon, String detail, String status) throws InterruptedException {
		ListView list = open(type, "01710000001");
		View row = list.getAdapter().getView(0, null, list);
		TextView amountView = row.findViewById(R.id.textview_amount);
		assertEquals(type, amount, amountView.getText().toString());
		assertEquals(type, colour, amountView.getCurrentTextColor());
		assertEquals(type, icon, shadowOf(((ImageView) row.findViewById(R.id.imageview1)).getDrawable()).getCreatedFromResId());
		assertEquals(type, detail, text(row, R.id.textview2_number));
		TextView badge = row.findViewById(R.id.textview1);
		assertEquals(type, status, badge.getText().toString());
		// Badge colours are chosen by status: amber text on light amber for Pending, green on
		// light green for Success, and red on light red for anything else.
		int[] colours = status.equals("Pending") ? new int[] {0xFFFFC107, 0xFFFFF8E1} : status.equals("Success") ? new int[] {0xFF4CAF50, 0xFFE8F5E9} : new int[] {0xFFF44336, 0xFFFFEBEE};
		assertEquals(type, colours[0], badge.getCurrentTextColor());
		assertEquals(type, colours[1], ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
	}
	
	@Test
	public void aKindWithNoRowsLeavesTheListEmpty() throws Exception {
		app.getSharedPreferences("data_save", Context.MODE_PRIVATE).edit().putString("number", "01710000002").commit();
		HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, new Intent().putExtra("type", "Cash Pickup")).setup().get();
		// The sleep gives the server's answer time to arrive; the adapter still being null shows
		// that an empty result sets none.
		Thread.sleep(1000);
		settle(() -> true);
		assertNull(((ListView) activity.findViewById(R.id.listview1)).getAdapter());
	}
}
