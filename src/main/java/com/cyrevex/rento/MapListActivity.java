/*
 * Shows rental search results as price-labelled markers on a map and as a list, with a toggle
 * button to switch between the two views. onCreate reads the search criteria from the starting
 * intent and, when a connection is found, runs LoadRento. LoadRento fetches matching rentals on a
 * background thread and keeps the raw JSON array in Rental_array and a string map per row in
 * RentalHash. It then fills the list and adds one marker per rental on the UI thread. Marker
 * titles and list rows carry a property id that the click handlers match back against Rental_array
 * to gather every field for RentPropertyDetails. Analytics events are sent on each kind of click.
 */
package com.cyrevex.rento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.cyrevex.rento.adapter.ConnectionDetector;
import com.cyrevex.rento.adapter.Info;
import com.cyrevex.rento.adapter.JSONParser;
import com.cyrevex.rento.adapter.RentalListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapListActivity extends FragmentActivity implements
		OnInfoWindowClickListener, InfoWindowAdapter, OnMarkerClickListener,
		LocationListener {
	/**
	 * Reference to this activity, passed to the tracker, to the alert dialog builder and to the
	 * bitmap drawing helpers.
	 */
	final Context context = this;

	JSONParser jsonParser = new JSONParser();
	GoogleMap map;
	String near_by, locality, type, budget, bed_room;
	LinearLayout map_layout, list_layout;
	ProgressBar progress;
	/**
	 * Raw rental objects from the last fetch; reset to null in onPreExecute and scanned linearly
	 * by every click handler to find the clicked property.
	 */
	JSONArray Rental_array = null;
	TextView search_filter, no_of_property;
	Button map_list, save;
	/**
	 * RentalHash holds one map of string fields per rental and is handed to RentalListAdapter in
	 * onPostExecute.
	 */
	ArrayList<HashMap<String, String>> RentalHash, RentList;
	ListView Rental_list;
	RentalListAdapter list_adapter;
	IconGenerator Icon;
	Bitmap bmp;
	/**
	 * Rental count as text, set in doInBackground and shown in no_of_property once loading ends.
	 */
	String property_no;
	ConnectionDetector cd;
	/**
	 * Connectivity result taken once in onCreate; it decides whether LoadRento is started.
	 */
	Boolean Internet=false;
	/**
	 * Server status flag written in doInBackground and read in onPostExecute; if the request
	 * throws before it is set, it stays 0 and the user is sent to MyRequirement.
	 */
	int success = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_activity);
		// Gives EasyTracker its context before any click handler calls getTracker and sendEvent.
		EasyTracker.getInstance().setContext(context);
		cd=new ConnectionDetector(getApplicationContext());
		Internet=cd.isConnectingToInternet();
		if (!Internet) {
			showAlertDialog(this, "No Internet Connection","You don't have internet connection.", false);
			Toast toast = Toast.makeText(this,"No internet Connection",Toast.LENGTH_SHORT);
			toast.show();
			
		}
		// Everything below shares one try block, so an exception here (for example a missing map
		// fragment) is printed and the remaining views get no listeners.
		try {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			map.getUiSettings().setZoomControlsEnabled(true);
			// The activity itself serves as info window adapter, marker click listener and info
			// window click listener, so the methods further down drive all marker behaviour.
			map.setInfoWindowAdapter(this);
			map.setOnMarkerClickListener(this);
			map.setOnInfoWindowClickListener(this);
			Icon = new IconGenerator(this);
			// Start with an overview of the whole country
            LatLng cur_Latlng = new LatLng(21, 78);

			// The camera jumps to a fixed centre and then animates to zoom level 4; LoadRento
			// later re-centres on the first result.
			map.moveCamera(CameraUpdateFactory.newLatLng(cur_Latlng));
			map.animateCamera(CameraUpdateFactory.zoomTo(4));

			Rental_list = (ListView) findViewById(R.id.property_list);
			search_filter = (TextView) findViewById(R.id.searchfilter);
			no_of_property = (TextView) findViewById(R.id.no_of_property);
			map_list = (Button) findViewById(R.id.map_list);
			save = (Button) findViewById(R.id.save_my_req);
			map_layout = (LinearLayout) findViewById(R.id.map_layout);
			list_layout = (LinearLayout) findViewById(R.id.list_layout);
			progress = (ProgressBar) findViewById(R.id.map_progress);
			// These extras are sent unchanged as query parameters in LoadRento; getStringExtra
			// gives null for any key the caller did not set.
			Intent i = getIntent();
			this.locality = i.getStringExtra("Locality");
			this.type = i.getStringExtra("Type");
			this.budget = i.getStringExtra("Budget");
			this.near_by = i.getStringExtra("nearby");
			this.bed_room = i.getStringExtra("no_of_bed_room");
			if(Internet)
			{
				new LoadRento().execute();
			}
			else
			{
				showAlertDialog(this, "No Internet Connection","You don't have internet connection.", false);
				Toast toast = Toast.makeText(this,"No internet Connection",Toast.LENGTH_SHORT);
				toast.show();
			}
			
			// Tapping the filter summary finishes this activity, which returns to whichever screen
			// is below it on the back stack.
			search_filter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			// The button label doubles as the view state: "List" means the map is showing.
			// Clicking with "List" shows the list, hides the map and changes the label to "Map",
			// and a second click reverses this.
			map_list.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (map_list.getText().toString().equals("List")) {
						list_layout.setVisibility(View.VISIBLE);
						map_layout.setVisibility(View.GONE);
						
						map_list.setText("Map");
					} else {
						list_layout.setVisibility(View.GONE);
						map_layout.setVisibility(View.VISIBLE);
						
						map_list.setText("List");
					}
				}
			});
			// Opens MyRequirement with visible "n" and closes this screen; the no-results path in
			// onPostExecute passes "y" instead.
			save.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(MapListActivity.this,
							MyRequirement.class);
					i.putExtra("visible", "n");
					startActivity(i);
					MapListActivity.this.finish();
				}

			});
			Rental_list.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row's combo view holds the property id, which is compared to each
					// r_property_id. The loop never breaks, so if two objects share an id the last
					// one wins. If none matches, every extra is sent as null. A JSONException on
					// one element is printed and the scan moves on.
					TextView TV=(TextView)view.findViewById(R.id.combo);
					String M_Combo= TV.getText().toString();
					String basic_id = null, monthly_rent = null, security_deposit = null;
					String city = null, locality = null, covered_area = null, no_of_bed_room = null;
					String no_of_bath_room = null, image_name = null, features = null, address = null;
					String property_type = null, parking = null, available_from = null, r_property_id = null, water = null;
					String power_backup = null, furnished = null;
					// Boxed so they can stay null when nothing matches; because Double is
					// Serializable, putExtra then takes the Serializable overload.
					Double lat = null, lng = null;

					for (int i = 0; i < Rental_array.length(); i++) {
						JSONObject c;
						try {
							c = Rental_array.getJSONObject(i);
							r_property_id = c.getString("r_property_id");
							if (r_property_id.equals(M_Combo)) {
								basic_id = c.getString("basic_id");
								monthly_rent = c.getString("monthly_rent");
								security_deposit = c.getString("security_deposit");
								city = c.getString("city");
								locality = c.getString("locality");
								covered_area = c.getString("covered_area");
								features = c.getString("features");
								address = c.getString("address");
								property_type = c.getString("property_type");
								parking = c.getString("parking");
								available_from = c.getString("available_from");
								no_of_bath_room = c.getString("no_of_bath_room");
								no_of_bed_room = c.getString("no_of_bed_room");
								power_backup = c.getString("power_backup");
								water = c.getString("water");
								image_name = c.getString("image_name");
								furnished = c.getString("furnished");
								lat = c.getDouble("latitude");
								lng = c.getDouble("longitude");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					Intent i = new Intent(MapListActivity.this,
							RentPropertyDetails.class);
					i.putExtra("basic_id", basic_id);
					i.putExtra("monthly_rent", monthly_rent);
					i.putExtra("security_deposit", security_deposit);
					i.putExtra("city", city);
					i.putExtra("locality", locality);
					i.putExtra("covered_area", covered_area);
					i.putExtra("features", features);
					i.putExtra("address", address);
					i.putExtra("property_type", property_type);
					i.putExtra("no_of_bath_room", no_of_bath_room);
					i.putExtra("no_of_bed_room", no_of_bed_room);
					i.putExtra("image_name", image_name);
					i.putExtra("parking", parking);
					i.putExtra("water", water);
					i.putExtra("furnished", furnished);
					i.putExtra("available_from", available_from);
					i.putExtra("power_backup", power_backup);
					i.putExtra("latitude", lat);
					i.putExtra("longitude", lng);
					startActivity(i);
					
					// Logs the click with the rent as the event action and the city as its label.
					tracker=EasyTracker.getTracker();
					tracker.sendEvent("On-List click", monthly_rent,
							city, (long) 0);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Write text on Drawable Image
	 */
	private Bitmap writeTextOnDrawable(Context context, int drawableId,
			String text) {

		// The decoded resource is copied into a mutable ARGB_8888 bitmap because Canvas can only
		// draw into a mutable bitmap.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
				.copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);

		paint.setTypeface(tf);
		paint.setTextAlign(Align.CENTER);
		// The base text size is 11dp, converted to pixels for the screen density.
		paint.setTextSize(convertToPixels(context, 11));

		Rect textRect = new Rect();
		// Bounds are measured at the 11dp size to decide on the single fallback to 7dp below; text
		// still wider at 7dp is drawn without further shrinking.
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);

		// If the text is bigger than the canvas , reduce the font size
		if (textRect.width() >= (canvas.getWidth() - 4)) // the padding on
															// either sides is
															// considered as 4,
															// so as to
															// appropriately fit
															// in the text
			paint.setTextSize(convertToPixels(context, 7)); // Scaling needs to
															// be used for
															// different dpi's

		// Calculate the positions

		// "- ((paint.descent() + paint.ascent()) / 2)" is the distance from the
		// baseline to the center.
		int xPos = (canvas.getWidth() / 2) - 2; // -2 is for regulating the x
												// position offset

		int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint
				.ascent()) / 2));
		// Worked example: with a canvas height of 60, ascent -25 and descent 7, yPos = 30 - (7 -
		// 25) / 2 = 30 + 9 = 39, which puts the baseline below the middle so the glyphs sit
		// vertically centred.
		canvas.drawText(text, xPos, yPos, paint);
		// Returns the same bitmap the text was drawn into, ready for BitmapDescriptorFactory.
		return bm;
	}

	/**
	 * Converts dp to whole pixels by scaling with the display density and rounding half up.
	 * Example: 11dp at density 1.5 gives 16.5 + 0.5 = 17.0, which truncates to 17.
	 */
	private float convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		return (int) ((nDP * conversionScale) + 0.5f);

	}

	/**
	 * Inflates R.menu.main; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The location callbacks are empty, so location changes and provider events have no effect on
	 * this screen.
	 */
	public void onLocationChanged(Location arg0) {

	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Rebuilds the title format "ID:<id>-<bhk>BHK" for each rental to find the clicked marker; for
	 * example, id 42 with 2 bedrooms gives "ID:42-2BHK". The matching rent is formatted by
	 * Info.converter and drawn on the marker_clicked drawable, which replaces the marker icon.
	 * Returning false keeps the map's default reaction, which centres the marker and opens its
	 * info window.
	 */
	public boolean onMarkerClick(Marker marker) {
		String m_combo = marker.getTitle();

		String bhk, id, set_m_price = null;
		for (int i = 0; i < Rental_array.length(); i++) {
			JSONObject c;
			try {
				c = Rental_array.getJSONObject(i);
				id = c.getString("r_property_id");
				bhk = c.getString("no_of_bed_room");
				String Combo = "ID:" + id + "-" + bhk + "BHK";
				if (Combo.equals(m_combo)) {
					set_m_price = c.getString("monthly_rent");
					// Sends one analytics event for each rental whose rebuilt title matches.
					tracker = EasyTracker.getTracker();
					tracker.sendEvent("On-Marker click", m_combo, locality,
							(long) 0);
				}

			} catch (Exception e) {
				e.printStackTrace();

			}			
		}
		set_m_price=Info.converter(set_m_price);

		bmp = writeTextOnDrawable(context, R.drawable.marker_clicked,
				set_m_price);
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
		return false;
	}

	/**
	 * Both adapter methods return null, so the map draws its default info window with the marker
	 * title and the property_type snippet.
	 */
	public View getInfoContents(Marker marker) {
		return null;
	}

	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * Matches the marker the same way as onMarkerClick and collects every field of the matching
	 * rental. It then opens RentPropertyDetails with the same extras the list click sends. Fields
	 * stay null when nothing matches.
	 */
	public void onInfoWindowClick(Marker marker) {
		String m_combo = marker.getTitle();

		String bhk, Combo, id;
		String basic_id = null, monthly_rent = null, security_deposit = null, city = null, locality = null;
		String covered_area = null, no_of_bed_room = null, no_of_bath_room = null, image_name = null;
		String features = null, address = null, property_type = null, parking = null, available_from = null, water = null;
		String power_backup = null, furnished = null;
		Double lat = null, lng = null;

		for (int i = 0; i < Rental_array.length(); i++) {
			JSONObject c;
			try {
				c = Rental_array.getJSONObject(i);
				id = c.getString("r_property_id");
				bhk = c.getString("no_of_bed_room");
				Combo = "ID:" + id + "-" + bhk + "BHK";
				if (Combo.equals(m_combo)) {
					basic_id = c.getString("basic_id");
					monthly_rent = c.getString("monthly_rent");
					security_deposit = c.getString("security_deposit");
					city = c.getString("city");
					locality = c.getString("locality");
					covered_area = c.getString("covered_area");
					features = c.getString("features");
					address = c.getString("address");
					property_type = c.getString("property_type");
					parking = c.getString("parking");
					available_from = c.getString("available_from");
					no_of_bath_room = c.getString("no_of_bath_room");
					no_of_bed_room = c.getString("no_of_bed_room");
					power_backup = c.getString("power_backup");
					water = c.getString("water");
					image_name = c.getString("image_name");
					furnished = c.getString("furnished");
					lat = c.getDouble("latitude");
					lng = c.getDouble("longitude");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Intent i = new Intent(this, RentPropertyDetails.class);
		i.putExtra("basic_id", basic_id);
		i.putExtra("monthly_rent", monthly_rent);
		i.putExtra("security_deposit", security_deposit);
		i.putExtra("city", city);
		i.putExtra("locality", locality);
		i.putExtra("covered_area", covered_area);
		i.putExtra("features", features);
		i.putExtra("address", address);
		i.putExtra("property_type", property_type);
		i.putExtra("no_of_bath_room", no_of_bath_room);
		i.putExtra("no_of_bed_room", no_of_bed_room);
		i.putExtra("image_name", image_name);
		i.putExtra("parking", parking);
		i.putExtra("water", water);
		i.putExtra("furnished", furnished);
		i.putExtra("available_from", available_from);
		i.putExtra("power_backup", power_backup);
		i.putExtra("latitude", lat);
		i.putExtra("longitude", lng);
		startActivity(i);
		tracker=EasyTracker.getTracker();
		// The label joins the marker title and city, for example "ID:42-2BHK-Pune".
		tracker.sendEvent("On-Marker click", "viewing", m_combo+"-"+city, (long) 0);

	}
	/**
	 * The OK button finishes this activity, so after a failed connection check the user leaves the
	 * screen when they dismiss the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
	         Boolean status) {
	     AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	 
	     // Setting Dialog Title
	     alertDialog.setTitle("Rento");
	 
	     // Setting Dialog Message
	     alertDialog.setMessage("Please connect with Internet");
	          
	           
	     // Setting OK Button
	     alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {
	        	 MapListActivity.this.finish();
	         }
	     });
	 
	     // Showing Alert Message
	     alertDialog.show();
	 }
/********Analytics code************/
	private Tracker tracker;

	@Override
	public void onStart() {
		super.onStart();
		// Reports the activity as visible to EasyTracker; pairs with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Runs on AsyncTask's usual split: onPreExecute and onPostExecute on the UI thread,
	 * doInBackground off it, so only the last two steps touch views.
	 */
	class LoadRento extends AsyncTask<String, String, String> {

		// Show the progress bar while the rentals are loading
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(ProgressBar.VISIBLE);
			// Clears results from any earlier run so the list and markers are built only from this
			// fetch.
			Rental_array = null;
			RentalHash = new ArrayList<HashMap<String, String>>();
		}

		// Load the JSON data from the server and convert to Java Array
		protected String doInBackground(String... params) {

			// Sends the search as a GET with tag "l_search" plus the five criteria taken from the
			// intent.
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("tag", "l_search"));
			param.add(new BasicNameValuePair("Locality", locality));
			param.add(new BasicNameValuePair("Type", type));
			param.add(new BasicNameValuePair("Budget", budget));
			param.add(new BasicNameValuePair("nearby", near_by));
			param.add(new BasicNameValuePair("no_of_bed_room", bed_room));
			String url_all_prod = "http://rentals.example/api/rent.php";
			try {
				JSONObject json = jsonParser.makeHttpRequest(url_all_prod,
						"GET", param);
				// Parsing happens only when the server reports 1. An exception partway through the
				// loop is caught below, which leaves RentalHash holding the rows parsed so far.
				success = json.getInt("success");
				if (success == 1) {
					Rental_array = json.getJSONArray("rental");
					property_no = String.valueOf(Rental_array.length());
					// looping through All Products
					for (int i = 0; i < Rental_array.length(); i++) {
						HashMap<String, String> hm_rent = new HashMap<String, String>();
						JSONObject c = Rental_array.getJSONObject(i);
						// Every field is copied as a string, coordinates included, into the map
						// handed to RentalListAdapter.
						hm_rent.put("r_property_id",c.getString("r_property_id"));
						hm_rent.put("basic_id", c.getString("basic_id"));
						hm_rent.put("monthly_rent",c.getString("monthly_rent"));
						hm_rent.put("covered_area",c.getString("covered_area"));
						hm_rent.put("property_type",c.getString("property_type"));
						hm_rent.put("city", c.getString("city"));
						hm_rent.put("locality", c.getString("locality"));
						hm_rent.put("address", c.getString("address"));
						hm_rent.put("available_from",c.getString("available_from"));
						hm_rent.put("image_name", c.getString("image_name"));
						hm_rent.put("no_of_bed_room",c.getString("no_of_bed_room"));
						hm_rent.put("no_of_bath_room",c.getString("no_of_bath_room"));
						hm_rent.put("features", c.getString("features"));
						hm_rent.put("latitude", c.getString("latitude"));
						hm_rent.put("longitude", c.getString("longitude"));
						hm_rent.put("water", c.getString("water"));
						hm_rent.put("parking", c.getString("parking"));
						hm_rent.put("power_backup", c.getString("power_backup"));
						hm_rent.put("furnished", c.getString("furnished"));
						RentalHash.add(hm_rent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is ignored; onPostExecute reads the shared fields instead.
			return null;
		}

		// Fill the list and place a price marker for each rental on the map
		protected void onPostExecute(String file_url) {
			// The progress bar is hidden before the outcome is checked, so it disappears on both
			// success and failure.
			progress.setVisibility(ProgressBar.INVISIBLE);
			try {
				if (success != 0) {
					no_of_property.setText(property_no);
					list_adapter = new RentalListAdapter(MapListActivity.this,RentalHash);
					Rental_list.setAdapter(list_adapter);
					for (int i = 0; i < Rental_array.length(); i++) {
						
						// For each rental, the rent is formatted by Info.converter and drawn on
						// the show_marker drawable. The marker title uses the "ID:<id>-<bhk>BHK"
						// format that the marker click handlers rebuild to find the rental again.
						JSONObject jsonObj = Rental_array.getJSONObject(i);
						String proj_price = jsonObj.getString("monthly_rent"); //For Image
						proj_price=Info.converter(proj_price);
						
						bmp = Icon.makeIcon(proj_price);
						bmp = writeTextOnDrawable(context,R.drawable.show_marker, proj_price);
						// Add Marker to the Map
						String id = jsonObj.getString("r_property_id");
						String bhk = jsonObj.getString("no_of_bed_room");
						String M_Combo= "ID:" + id+"-"+ bhk +"BHK";
						map.addMarker(new MarkerOptions().title(M_Combo).icon(BitmapDescriptorFactory.fromBitmap(bmp)).snippet(jsonObj.getString("property_type")).position(new LatLng(jsonObj.getDouble("latitude"),jsonObj.getDouble("longitude"))));
					}
					// Zooms to level 11 on the first rental. With an empty array, getJSONObject(0)
					// throws, the catch below prints it and the camera keeps the country view.
					JSONObject b = Rental_array.getJSONObject(0);
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(b.getDouble("latitude"),b.getDouble("longitude")), 11f); 
					map.animateCamera(cameraUpdate);

				} else {
					// Properties not found
					Intent i = new Intent(MapListActivity.this,MyRequirement.class);
					i.putExtra("visible", "y");
					startActivity(i);
					MapListActivity.this.finish();
				}

			} catch (Exception e) {
				// Any failure while building markers is printed, and the markers already added
				// stay on the map.
				e.printStackTrace();
			}
		}
	}
}
