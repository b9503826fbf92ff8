/*
 * Finds the launcher activity by asking the package manager for this package's launch intent,
 * builds that class with the intent under Robolectric, and waits for its property list to get an
 * adapter. It then inflates every adapter row, not only those on screen, prints four of their
 * texts, and draws the whole decor view into a bitmap saved as PNG.
 */
package com.cyrevex.rento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default names leave it out): mvn -q test -Dtest=RentoStart.
 * With the stub server running, it launches the manifest's launcher activity as a phone would,
 * prints the list rows it shows and writes the screen to target/rento-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RentoStart extends AppTest {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// and are laid out before they are searched and drawn.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.property_list);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index.
			View row = adapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.monthy_rent)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.city)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.bhk)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.cover_area)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/rento-screen.png");
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to target/rento-screen.png");
	}
}
