/*
 * Stand-in for the Google Maps Android API's SupportMapFragment (a map renderer, which is not
 * rebuilt here). Its view is the GoogleMap stand-in's: the camera as text, the info window and one
 * view per marker.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public GoogleMap getMap() {
		// The real getMap can return null before the view is ready; this one never does.
		if (map == null) {
			map = new GoogleMap(getActivity());
		}
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getMap().view;
	}
}
