package com.cyrevex.rento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapListActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void resultsLoadAsRowsAndMarkers() throws Exception {
		final MapListActivity activity = search(new Intent().putExtra("Type", "Villa"));
		ListView list = (ListView) activity.findViewById(R.id.property_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2", text(activity.getWindow().getDecorView(), R.id.no_of_property));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("\u0930 12.50L/month", text(row, R.id.monthy_rent));
		assertEquals("Bangalore-Whitefield", text(row, R.id.city));
		assertEquals("4BHK Villa", text(row, R.id.bhk));
		assertEquals("4200 Sq.ft", text(row, R.id.cover_area));
		final ImageView photo = (ImageView) row.findViewById(R.id.list_image);
		waitFor(() -> photo.getDrawable() != null);
		viewWith(activity, "ID:104-4BHK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		viewWith(activity, "ID:105-5BHK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		viewWith(activity, "Camera: 12.9698,77.75 zoom 11.0", View.FIND_VIEWS_WITH_TEXT);
	}

	@Test
	public void offlineShowsDialogWhoseOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MapListActivity activity = Robolectric.setupActivity(MapListActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Rento", shadow.getTitle().toString());
		assertEquals("Please connect with Internet", shadow.getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noMatchOpensRequirementWithMessage() throws Exception {
		MapListActivity activity = search(new Intent().putExtra("Locality", "Nowhere"));
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		MyRequirement requirement = Robolectric.buildActivity(MyRequirement.class, next).setup().get();
		assertEquals(View.VISIBLE, requirement.findViewById(R.id.er_msg).getVisibility());
	}

	@Test
	public void mapListButtonSwapsViews() throws Exception {
		MapListActivity activity = search(new Intent());
		Button button = (Button) activity.findViewById(R.id.map_list);
		button.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.map_layout).getVisibility());
		assertEquals("Map", button.getText().toString());
		button.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.list_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.map_layout).getVisibility());
		assertEquals("List", button.getText().toString());
	}

	@Test
	public void filterSummaryTapCloses() throws Exception {
		MapListActivity activity = search(new Intent());
		activity.findViewById(R.id.searchfilter).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveMyRequirementOpensFormWithoutMessage() throws Exception {
		MapListActivity activity = search(new Intent());
		activity.findViewById(R.id.save_my_req).performClick();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		MyRequirement requirement = Robolectric.buildActivity(MyRequirement.class, next).setup().get();
		assertEquals(View.GONE, requirement.findViewById(R.id.er_msg).getVisibility());
	}

	@Test
	public void listRowTapOpensItsDetails() throws Exception {
		MapListActivity activity = search(new Intent());
		activity.findViewById(R.id.map_list).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.property_list);
		waitFor(() -> list.getChildCount() > 1);
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RentPropertyDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("202", next.getStringExtra("basic_id"));
		assertEquals("25000", next.getStringExtra("monthly_rent"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void markerTapSwapsIconAndShowsInfoWindow() throws Exception {
		MapListActivity activity = search(new Intent());
		ImageView tapped = (ImageView) viewWith(activity, "ID:102-2BHK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		ImageView other = (ImageView) viewWith(activity, "ID:103-3BHK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		tapped.performClick();
		Bitmap icon = ((BitmapDrawable) tapped.getDrawable()).getBitmap();
		assertEquals(0xff9b1b1b, icon.getPixel(0, 0));
		assertEquals(0xff1a3c7a, ((BitmapDrawable) other.getDrawable()).getBitmap().getPixel(0, 0));
		boolean priceWritten = false;
		for (int x = 0; x < icon.getWidth(); x++) {
			priceWritten |= icon.getPixel(x, icon.getHeight() / 2) == 0xffffffff;
		}
		assertTrue(priceWritten);
		viewWith(activity, "ID:102-2BHK\nFlat", View.FIND_VIEWS_WITH_TEXT);
	}

	@Test
	public void infoWindowTapOpensItsDetails() throws Exception {
		Intent next = detailsIntent("ID:104-4BHK");
		assertEquals(RentPropertyDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("204", next.getStringExtra("basic_id"));
		assertEquals("Whitefield", next.getStringExtra("locality"));
	}

	@Test
	public void optionsMenuHasSettings() throws Exception {
		MapListActivity activity = search(new Intent());
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
