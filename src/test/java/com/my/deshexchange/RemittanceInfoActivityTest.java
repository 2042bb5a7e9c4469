/*
 * Robolectric tests of the remittance confirmation screen. It gets the quote as intent extras,
 * loads the sender's balance and the bank list from the server, and on send posts the order,
 * changes the balance, sends a notification and opens the success page. open stores the user
 * number and waits for the bank spinner's adapter and a closed loading dialog. The tests cover a
 * full send, the country and flag per currency, the validation toasts, and a local server that
 * drops chosen requests.
 */
package com.my.deshexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemittanceInfoActivityTest extends AppTestSupport {
	
	private static final String USER = "01710000001";
	/**
	 * JUnit makes a new instance for each test, so a test can switch users before open and the
	 * next test starts back at USER.
	 */
	private String number = USER;
	
	private RemittanceInfoActivity open(String recipientCurrency) throws InterruptedException {
		app.getSharedPreferences("data_save", Context.MODE_PRIVATE).edit().putString("number", number).commit();
		// The quote: 100 GBP sent, 15000 BDT received, a fee of 2.99.
		Intent intent = new Intent().putExtra("send", "100").putExtra("receive", "15000").putExtra("my_currency", "GBP").putExtra("recipient_currency", recipientCurrency).putExtra("rate", "150.00").putExtra("fee", "Fee GBP 2.99").putExtra("fee2", "2.99").putExtra("delivery", "Instant");
		RemittanceInfoActivity activity = Robolectric.buildActivity(RemittanceInfoActivity.class, intent).setup().get();
		Spinner banks = activity.findViewById(R.id.spinner1);
		// Waits until the bank list has loaded and the loading dialog has closed.
		settle(() -> banks.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}
	
	private static String text(RemittanceInfoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	/**
	 * Only the first four values are used, in the order recipient name, recipient number, sender
	 * name, sender number; the validation cases pass a fifth value, the expected toast, which is
	 * ignored here.
	 */
	private static void fill(RemittanceInfoActivity activity, String... fields) {
		int[] ids = {R.id.edittext_rc_name, R.id.edittext_rc_number, R.id.edittext_sender_name, R.id.edittext_sended_number};
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(fields[i]);
		}
	}
	
	@Test
	public void sendStoresTheOrderTheNewBalanceAndANotificationThenShowsSuccess() throws Exception {
		RemittanceInfoActivity activity = open("BDT");
		assertEquals("GBP 100", text(activity, R.id.textview14));
		assertEquals("Received BDT 15000", text(activity, R.id.textview15));
		assertEquals("Exchange Rate : 150.00", text(activity, R.id.textview18));
		assertEquals("Fee GBP 2.99", text(activity, R.id.textview19));
		ListView list = activity.findViewById(R.id.listview1);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Dutch-Bangla Bank", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		ImageView logo = row.findViewById(R.id.imageview1);
		// The bank logo loads separately from the list, so the test waits for it.
		settle(() -> logo.getDrawable() != null);
		assertNotNull(logo.getDrawable());
		Spinner banks = activity.findViewById(R.id.spinner1);
		// Index 1 picks the same bank as list row 1.
		banks.setSelection(1);
		fill(activity, "Jamal Hossain", "01811111111", "Rahim Uddin", "07700900000");
		settle(() -> true);
		activity.findViewById(R.id.textview16).performClick();
		settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		
		Intent success = shadowOf(activity).getNextStartedActivity();
		assertEquals(SuccessPageActivity.class.getName(), success.getComponent().getClassName());
		// 897.01 is a balance of 1000.00 less the 100 sent and the 2.99 fee.
		assertEquals("897.01", success.getStringExtra("new_balance"));
		assertTrue(activity.isFinishing());
		// The server's stored balance is checked as well as the value handed to the success page.
		assertEquals("897.01", rows("single_user.php", "number=" + USER).get(0).get("balance"));
		HashMap<String, Object> order = rows("single_user_rmt.php", "user_number=" + USER).get(0);
		assertEquals("Dutch-Bangla Bank", order.get("bank_name"));
		assertEquals("Pending", order.get("status"));
		// Field names and expected values alternate; the field name is the message of each
		// assertion.
		String[] fields = {"recipient_name", "Jamal Hossain", "recipient_number", "01811111111", "sender_name", "Rahim Uddin", "sender_number", "07700900000", "send_amount", "100", "receive_amount", "15000", "send_currency", "GBP", "receive_currency", "BDT", "send_country", "Bangladesh", "delivery_speed", "Instant", "fee", "2.99"};
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], order.get(fields[i]));
		}
		assertEquals("New Remittance Request.", server.notifications.get(0).get("title"));
		
		// The success intent starts the real page, whose text is read from the single view it sets
		// as content.
		SuccessPageActivity page = Robolectric.buildActivity(SuccessPageActivity.class, success).setup().get();
		assertEquals("Remittance Successful\n\nAmount : GBP 100\nFee : 2.99\nNew Balance : 897.01", ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}
	
	@Test
	public void eachRecipientCurrencyShowsItsCountryAndFlag() throws Exception {
		String[][] countries = {{"BDT", "Bangladesh"}, {"PKR", "Pakistan"}, {"INR", "India"}, {"NPR", "Nepal"}};
		// Flags line up by index with the currencies above.
		int[] flags = {R.drawable.demo_flag, R.drawable.flag_1, R.drawable.flag_3, R.drawable.flag_2};
		for (int i = 0; i < countries.length; i++) {
			RemittanceInfoActivity activity = open(countries[i][0]);
			assertEquals(countries[i][1], text(activity, R.id.textview12));
			assertEquals(flags[i], shadowOf(((ImageView) activity.findViewById(R.id.imageview3)).getDrawable()).getCreatedFromResId());
		}
	}
	
	@Test
	public void anEmptyRecipientOrSenderFieldOrNoBalanceSendsNothing() throws Exception {
		// The server gives this user no balance, so the last case, with every field filled,
		// reaches the balance check.
		number = "01710000003";
		RemittanceInfoActivity activity = open("BDT");
		String[][] cases = {
			{"", "01811111111", "Rahim", "0770", "Enter Recipient Name"},
			{"Jamal", "", "Rahim", "0770", "Enter Recipient Number "},
			{"Jamal", "01811111111", "", "0770", "Enter Sender Name"},
			{"Jamal", "01811111111", "Rahim", "", "Enter Sender Number"},
			{"Jamal", "01811111111", "Rahim", "0770", "Balance Not Loaded, Try Again"},
		};
		for (String[] c : cases) {
			fill(activity, c);
			activity.findViewById(R.id.textview16).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// The pause and idle let any stray request finish before checking that no page opened and
		// that the server holds no order for this user.
		Thread.sleep(500);
		settle(() -> true);
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertEquals("No Data Found", post("single_user_rmt.php", "user_number=" + number));
	}
	
	@Test
	public void aDroppedRequestClosesTheLoadingAndChangesNoBalance() throws Exception {
		// A one-element array, so the handler lambda can switch which request it drops.
		String[] dropped = {"single_user.php"};
		List<String> asked = new CopyOnWriteArrayList<>();
		HttpServer dropping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		dropping.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			asked.add(name);
			byte[] body = (name.equals("rmt_bank.php") ? "[{\"bank_name\":\"Sonali Bank\",\"bank_logo\":\"" + server.url() + "uploads/sonali.png\"}]" : "[{\"number\":\"" + USER + "\",\"balance\":\"1000.00\"}]").getBytes(StandardCharsets.UTF_8);
			// The dropped request is closed without a status line or body, so the app's request
			// ends on its error path.
			if (!name.equals(dropped[0])) {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		dropping.start();
		pointAt(app, "http://127.0.0.1:" + dropping.getAddress().getPort() + "/");
		// The first round drops the balance lookup; the loading dialog must still close.
		open("BDT");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		
		// The second round drops the order post itself.
		dropped[0] = "remittance.php";
		RemittanceInfoActivity activity = open("BDT");
		fill(activity, "Jamal Hossain", "01811111111", "Rahim Uddin", "07700900000");
		// Clearing toasts makes the next wait end on the toast from this click.
		ShadowToast.reset();
		activity.findViewById(R.id.textview16).performClick();
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		Thread.sleep(500);
		settle(() -> true);
		dropping.stop(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(asked.contains("remittance.php"));
		// The balance change endpoint is never asked, because the order post failed.
		assertFalse(asked.contains("balchange.php"));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}
	
	/**
	 * Parses the server's JSON array of objects into maps keyed by field name.
	 */
	private static ArrayList<HashMap<String, Object>> rows(String name, String body) throws Exception {
		return new Gson().fromJson(post(name, body), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
	}
}
