/* Stand-in for the Google Maps Android API's Marker: its icon is shown by an ImageView. */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {

	private final String title, snippet;
	private final ImageView view;

	public Marker(MarkerOptions options, ImageView view) {
		this.title = options.title;
		this.snippet = options.snippet;
		this.view = view;
		if (options.icon != null) {
			setIcon(options.icon);
		}
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		view.setImageBitmap(icon.bitmap);
	}
}
