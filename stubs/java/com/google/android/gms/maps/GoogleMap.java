/*
 * Stand-in for the Google Maps Android API's GoogleMap (a map renderer, which is not rebuilt
 * here). It draws no tiles: its view shows the camera's target and zoom as text, the info window
 * and one image per marker. A tap on a marker's image calls the OnMarkerClickListener; where that
 * returns false the info window shows the marker's title and snippet, and a tap on it calls the
 * OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final LinearLayout view;
	private final TextView camera, infoWindow;
	private final LinearLayout markers;
	private final UiSettings uiSettings = new UiSettings();
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private Marker shownMarker;
	private LatLng target;
	private float zoom;

	GoogleMap(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		camera = new TextView(context);
		view.addView(camera);
		infoWindow = new TextView(context);
		infoWindow.setVisibility(View.GONE);
		infoWindow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(shownMarker);
				}
			}
		});
		view.addView(infoWindow);
		markers = new LinearLayout(context);
		markers.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(markers);
		view.addView(scroll);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** The default info window (title and snippet) is always drawn: the adapter is not asked. */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		camera.setText("Camera: " + (target == null ? "-" : target.latitude + "," + target.longitude)
				+ " zoom " + zoom);
	}

	public void animateCamera(CameraUpdate update) {
		// The real animateCamera moves the camera over time; this one applies the update at once,
		// as moveCamera does.
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		ImageView icon = new ImageView(view.getContext());
		final Marker marker = new Marker(options, icon);
		icon.setContentDescription(marker.getTitle());
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Where the listener returns false, the real map also centres the camera on the
				// marker; here only the info window opens.
				if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
					shownMarker = marker;
					infoWindow.setText(marker.getTitle() + "\n" + marker.getSnippet());
					infoWindow.setVisibility(View.VISIBLE);
				}
			}
		});
		// The options' position is never read: icons stack in the order added, while the real map
		// draws each at its LatLng.
		markers.addView(icon);
		return marker;
	}
}
