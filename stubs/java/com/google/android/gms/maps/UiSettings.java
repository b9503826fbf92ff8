/* Stand-in for the Google Maps Android API's UiSettings: it only records the setting. */
package com.google.android.gms.maps;

public class UiSettings {

	boolean zoomControlsEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
