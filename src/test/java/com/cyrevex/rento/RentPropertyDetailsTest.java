package com.cyrevex.rento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.Socket;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RentPropertyDetailsTest extends AppTest {

	private static RentPropertyDetails open(String markerTitle) throws Exception {
		return Robolectric.buildActivity(RentPropertyDetails.class, detailsIntent(markerTitle)).setup().get();
	}

	private static TextView view(RentPropertyDetails activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	private static String text(RentPropertyDetails activity, int id) {
		return view(activity, id).getText().toString();
	}

	private static void fill(RentPropertyDetails activity, String name, String email, String number) {
		view(activity, R.id.rent_nametext).setText(name);
		view(activity, R.id.rent_emailtext).setText(email);
		view(activity, R.id.rent_numbertext).setText(number);
	}

	@Test
	public void showsTheRentalAndOnlyItsAmenities() throws Exception {
		RentPropertyDetails flat = open("ID:101-1BHK");
		assertEquals("1BHK Flat", text(flat, R.id.rent_type));
		assertEquals("1BHK-1BATH", text(flat, R.id.rent_bed));
		assertEquals("\u0930 8500/month", text(flat, R.id.rent_month));
		assertEquals("\u0930 17000", text(flat, R.id.rent_security_deposit));
		assertEquals("550Sq.ft", text(flat, R.id.rent_area_covered));
		assertEquals("Kothrud", text(flat, R.id.rent_area));
		assertEquals("Pune", text(flat, R.id.rent_city));
		assertEquals("12 Paud Road, Kothrud", text(flat, R.id.rent_address));
		assertEquals("Near the bus stop", text(flat, R.id.rent_features));
		assertEquals("01-Jan-2027", text(flat, R.id.rent_available_from));
		assertEquals("Corporation", text(flat, R.id.rent_water));
		assertEquals(View.GONE, view(flat, R.id.rent_parking).getVisibility());
		assertEquals(View.GONE, view(flat, R.id.rent_power).getVisibility());
		assertEquals(View.GONE, view(flat, R.id.rent_furnished).getVisibility());

		RentPropertyDetails equipped = open("ID:102-2BHK");
		assertEquals(View.VISIBLE, view(equipped, R.id.rent_parking).getVisibility());
		assertEquals(View.VISIBLE, view(equipped, R.id.rent_power).getVisibility());
		assertEquals("Furnished", text(equipped, R.id.rent_furnished));

		RentPropertyDetails bare = open("ID:105-5BHK");
		assertEquals(View.GONE, view(bare, R.id.rent_water).getVisibility());
		assertEquals(View.GONE, view(bare, R.id.rent_features).getVisibility());
	}

	@Test
	public void photosLoadIntoPagerThatAdvancesAndWraps() throws Exception {
		ActivityController<RentPropertyDetails> screen = Robolectric.buildActivity(RentPropertyDetails.class,
				detailsIntent("ID:103-3BHK")).setup();
		final RentPropertyDetails activity = screen.get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		final ImageView map = (ImageView) activity.findViewById(R.id.rent_static_map);
		waitFor(() -> pager.getChildCount() == 2 && map.getDrawable() != null
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		assertEquals(0, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, pager.getCurrentItem());
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, pager.getCurrentItem());

		Intent closed = detailsIntent("ID:102-2BHK");
		Socket busy = new Socket("127.0.0.1", server.getPort());
		ActivityController<RentPropertyDetails> left = Robolectric.buildActivity(RentPropertyDetails.class, closed).setup();
		final ViewPager late = (ViewPager) left.get().findViewById(R.id.pager);
		left.get().finish();
		left.pause().stop().destroy();
		busy.close();
		waitFor(() -> late.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, late.getCurrentItem());

		Intent details = detailsIntent("ID:101-1BHK");
		server.stop();
		final ViewPager without = (ViewPager) Robolectric.buildActivity(RentPropertyDetails.class, details).setup().get()
				.findViewById(R.id.pager);
		waitFor(() -> without.getAdapter() != null);
		without.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, without.getChildCount());
	}

	@Test
	public void enquiryIsSavedPostedAndPrefilledNextTime() throws Exception {
		final RentPropertyDetails activity = open("ID:104-4BHK");
		fill(activity, "Asha", "asha@mail.example.com", "9876543210");
		activity.findViewById(R.id.rent_post_enq).performClick();
		waitFor(() -> text(activity, R.id.rent_nametext).isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank You for Your Interest"));
		assertEquals("", text(activity, R.id.rent_emailtext));
		Map<String, String> enquiry = server.posted.get(0);
		assertEquals("Rent_Enqury", enquiry.get("tag"));
		assertEquals("Asha", enquiry.get("name"));
		assertEquals("asha@mail.example.com", enquiry.get("email"));
		assertEquals("9876543210", enquiry.get("number"));
		assertEquals("204", enquiry.get("basic_id"));
		assertEquals("Bangalore", enquiry.get("city"));
		assertEquals("https", enquiry.get("scheme"));
		for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("EasyTracker")) {
			assertFalse(event.msg, event.msg.contains("Asha") || event.msg.contains("9876543210"));
		}

		RentPropertyDetails again = open("ID:101-1BHK");
		assertEquals("Asha", text(again, R.id.rent_nametext));
		assertEquals("asha@mail.example.com", text(again, R.id.rent_emailtext));
		assertEquals("9876543210", text(again, R.id.rent_numbertext));

		server.stop();
		fill(activity, "Asha", "asha@mail.example.com", "9876543210");
		activity.findViewById(R.id.rent_post_enq).performClick();
		waitFor(() -> "Enquiry not sent. Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Asha", text(activity, R.id.rent_nametext));
	}

	@Test
	public void enquiryChecksEachFieldBeforePosting() throws Exception {
		RentPropertyDetails activity = open("ID:104-4BHK");
		String[][] cases = {
				{ " ", "asha@mail.example.com", "1", "Enter your Name" },
				{ "Asha", "asha@mail", "1", "Enter a Valid Email Id" },
				{ "Asha", "asha@mail.example.com", " ", "Enter your Contact Number" } };
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2]);
			activity.findViewById(R.id.rent_post_enq).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.posted.isEmpty());
	}

	@Test
	public void interestedScrollsToFormAndSubmitsIt() throws Exception {
		RentPropertyDetails activity = open("ID:106-2BHK");
		ScrollView scroll = (ScrollView) activity.findViewById(R.id.rent_scroll);
		fill(activity, "Ravi", "ravi@mail.example.com", "9000000000");
		activity.findViewById(R.id.interested).performClick();
		waitFor(() -> !server.posted.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(scroll.getScrollY() > 0);
		assertEquals("206", server.posted.get(0).get("basic_id"));
	}
}
