package com.cyrevex.rento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyRequirementTest extends AppTest {

	private static MyRequirement open() throws Exception {
		MapListActivity results = search(new Intent());
		results.findViewById(R.id.save_my_req).performClick();
		return Robolectric.buildActivity(MyRequirement.class, shadowOf(results).getNextStartedActivity()).setup().get();
	}

	private static void fill(MyRequirement activity, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			((TextView) activity.findViewById(ids[i])).setText(values[i]);
		}
	}

	private static final int[] FORM = { R.id.save_city, R.id.save_locality, R.id.save_type, R.id.save_budget,
			R.id.save_search_name, R.id.save_search_email, R.id.save_search_number };

	@Test
	public void requirementIsCheckedSavedAndPosted() throws Exception {
		final MyRequirement activity = open();
		fill(activity, FORM, "Pune", "Aundh", "Flat", "30000", "Meera", "meera@mail.example.com", "9123456780");
		activity.findViewById(R.id.send_req).performClick();
		waitFor(() -> activity.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank You"));
		Map<String, String> requirement = server.posted.get(0);
		assertEquals("Requirement", requirement.get("tag"));
		assertEquals("Pune", requirement.get("city"));
		assertEquals("Aundh", requirement.get("locality"));
		assertEquals("Flat", requirement.get("type"));
		assertEquals("30000", requirement.get("budget"));
		assertEquals("Meera", requirement.get("name"));
		assertEquals("meera@mail.example.com", requirement.get("email"));
		assertEquals("9123456780", requirement.get("number"));
		assertEquals("https", requirement.get("scheme"));
		MyRequirement again = open();
		assertEquals("Meera", ((TextView) again.findViewById(R.id.save_search_name)).getText().toString());
	}

	@Test
	public void requirementChecksEachFieldBeforePosting() throws Exception {
		MyRequirement activity = open();
		int[] person = { R.id.save_search_name, R.id.save_search_email, R.id.save_search_number };
		String[][] cases = {
				{ "", "meera@mail.example.com", "1", "Enter your Name" },
				{ "Meera", "meera.mail.example.com", "1", "Enter a Valid Email Id" },
				{ "Meera", "meera@mail.example.com", "", "Enter your Contact Number" } };
		for (String[] c : cases) {
			fill(activity, person, c[0], c[1], c[2]);
			activity.findViewById(R.id.send_req).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.posted.isEmpty());
		assertFalse(activity.isFinishing());

		server.stop();
		fill(activity, person, "Meera", "meera@mail.example.com", "9123456780");
		activity.findViewById(R.id.send_req).performClick();
		waitFor(() -> "Requirement not sent. Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
