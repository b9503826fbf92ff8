/*
 * Displays one rental listing and takes an enquiry about it. The card text comes from the
 * launching Intent's extras, while LoadImage fetches the listing's gallery from the server into a
 * ViewPager that advances on its own. When LoadImage finishes it starts LoadStaticMap, which
 * downloads a map image for the listing's coordinates. The form is prefilled from
 * RentalPreference, checked on tap, saved back, and then sent by postenquiry. The click listener
 * writes the shared name, email and number fields, which the background task then reads; success
 * is written in the background and read on the UI thread.
 */
package com.cyrevex.rento;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.cyrevex.rento.adapter.ImageLoader;
import com.cyrevex.rento.adapter.ImagePagerAdapter;
import com.cyrevex.rento.adapter.Info;
import com.cyrevex.rento.adapter.JSONParser;
import com.cyrevex.rento.adapter.RentalPreference;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class RentPropertyDetails extends Activity {

	TextView rent_tv, security_deposit, area_cov_tv, area_tv, city_tv,
			avail_tv, water_tv, power_tv, parking_tv, features_tv, address_tv,
			furnished_tv,type_tv,bed_tv;
	/**
	 * name, email and number start as stored preferences, are overwritten from the form on each
	 * post_enq tap, and are read by postenquiry.doInBackground.
	 */
	String avail,name,email,number,imag_url,furnished,parking,water,power,feature_txt,basic_id,city,amenity;
	/**
	 * Set by postenquiry; 1 shows the thank-you toast, and any other value, including 0 after a
	 * failed request, shows the retry toast.
	 */
	int success;
	JSONObject json;
	EditText contact_num_tv, name_tv, email_tv;
	Button interested, post_enq;
	ImageView rent_static_map;
	ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	Bitmap map;
	/**
	 * Both default to 0 when the Intent carries no coordinate extras, which places the map marker
	 * at 0,0.
	 */
	Double lat, lng;
	Context context = this;
	Date date;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread and the pager
	 * runnable runs where views can be touched.
	 */
	Handler handler = new Handler();
	Runnable runnable;
	private ViewPager pager;
	/**
	 * Nothing in the shown code changes this, so the pager always opens on the first image.
	 */
	private int mPagerPos = 0;
	/**
	 * Stays an empty array until LoadImage fills it; if the request fails, the adapter receives
	 * this empty array.
	 */
	private String[] imgid = new String[0];
	ArrayList<String> imageList = new ArrayList<String>();
	ImageLoader imageLoad;
	private Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rental_property_details);
		// The EasyTracker context is set here, before the click handlers call getTracker.
		EasyTracker.getInstance().setContext(context);
		
		// Any exception during setup is only logged, and every view assignment after the failing
		// line is skipped.
		try {
			imageLoad = new ImageLoader(this);
			rent_static_map = (ImageView) findViewById(R.id.rent_static_map);
			security_deposit = (TextView) findViewById(R.id.rent_security_deposit);
			interested = (Button) findViewById(R.id.interested);
			post_enq = (Button) findViewById(R.id.rent_post_enq);

			//Rent Property Details
			
			type_tv = (TextView) findViewById(R.id.rent_type);
			bed_tv = (TextView) findViewById(R.id.rent_bed);
			rent_tv = (TextView) findViewById(R.id.rent_month);
			area_cov_tv = (TextView) findViewById(R.id.rent_area_covered);
			area_tv = (TextView) findViewById(R.id.rent_area);
			city_tv = (TextView) findViewById(R.id.rent_city);
			avail_tv = (TextView) findViewById(R.id.rent_available_from);
			water_tv = (TextView) findViewById(R.id.rent_water);
			power_tv = (TextView) findViewById(R.id.rent_power);
			parking_tv = (TextView) findViewById(R.id.rent_parking);
			features_tv = (TextView) findViewById(R.id.rent_features);
			address_tv = (TextView) findViewById(R.id.rent_address);
			name_tv = (EditText) findViewById(R.id.rent_nametext);
			email_tv = (EditText) findViewById(R.id.rent_emailtext);
			furnished_tv = (TextView)findViewById(R.id.rent_furnished);
			contact_num_tv = (EditText) findViewById(R.id.rent_numbertext);
			pager = (ViewPager) findViewById(R.id.pager);
			
			Intent i = getIntent();
			// With extras "2" and "Apartment", the title reads "2BHK Apartment"; with two
			// bathrooms the next line reads "2BHK-2BATH".
			type_tv.setText(i.getStringExtra("no_of_bed_room")+"BHK"+" "+i.getStringExtra("property_type"));
			bed_tv.setText(i.getStringExtra("no_of_bed_room")+"BHK"+"-"+i.getStringExtra("no_of_bath_room")+"BATH");
			rent_tv.setText(Info.converter(i.getStringExtra("monthly_rent"))+ "/month");
			security_deposit.setText(Info.converter(i.getStringExtra("security_deposit")));
			area_cov_tv.setText(i.getStringExtra("covered_area") + "Sq.ft");
			area_tv.setText(i.getStringExtra("locality"));
			city_tv.setText(i.getStringExtra("city"));
			feature_txt = i.getStringExtra("features");
			address_tv.setText(i.getStringExtra("address"));
			power = i.getStringExtra("power_backup");
			water = i.getStringExtra("water");
			parking = i.getStringExtra("parking");
			furnished = i.getStringExtra("furnished");
			imag_url = i.getStringExtra("image_name");
			imag_url = Info.IMG_URL+imag_url;
			// Spaces in the image name are percent-encoded, so "my flat.jpg" becomes
			// "my%20flat.jpg".
			imag_url = imag_url.replaceAll(" ", "%20");
			lat = i.getDoubleExtra("latitude", 0);
			lng = i.getDoubleExtra("longitude", 0);
			basic_id = i.getStringExtra("basic_id");
			city = i.getStringExtra("city");
				
			// Starts the chain: LoadImage's onPostExecute starts LoadStaticMap, so the map request
			// waits until the gallery request has finished.
			new LoadImage().execute();
			
			interested.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					((ScrollView)findViewById(R.id.rent_scroll)).fullScroll(ScrollView.FOCUS_DOWN);
					// Scrolls to the form and simulates a post_enq tap, so "Interested" goes
					// through the same validation and posting path.
					post_enq.performClick();
					
					tracker = EasyTracker.getTracker();
					tracker.sendEvent("Interested", "Rent", basic_id+"-"+city, 0l);
				}
			});
			
			// Power shows a fixed label for any value other than empty or "no".
			if(!power.equals("") && !power.equals(null) && !power.equals("no")){
				power_tv.setText("Power Backup");
				power_tv.setVisibility(View.VISIBLE);
			}
			
			// Water shows the received value itself, not a fixed label.
			if(!water.equals("") && !water.equals(null)){
				water_tv.setText(water);
				water_tv.setVisibility(View.VISIBLE);
			}
			
			// Parking shows a fixed label for any non-empty value.
			if(!parking.equals("") && !parking.equals(null)){
				parking_tv.setText("Parking");
				parking_tv.setVisibility(View.VISIBLE);
			}
			
			// Only the exact string "yes" marks the listing as furnished.
			if(furnished.equals("yes")){
				furnished_tv.setText("Furnished");
				furnished_tv.setVisibility(View.VISIBLE);
			}
			
			if(feature_txt.equals("") || feature_txt.equals(null)){
				features_tv.setVisibility(View.GONE);
			}else{
				features_tv.setText(feature_txt);
			}
					
			// Turns the server's year-month-day text into day, short month name, year; on a
			// ParseException the view keeps its layout text.
			SimpleDateFormat sdf_source = new SimpleDateFormat("yyyy-MM-dd");
		    SimpleDateFormat sdf_target = new SimpleDateFormat("dd-MMM-yyyy");

			try {
				avail = sdf_target.format(sdf_source.parse(i.getStringExtra("available_from")));
				avail_tv.setText(avail);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The empty-string default leaves the fields blank on first use.
			name = RentalPreference.readString(this, "user_name", "");
			email = RentalPreference.readString(this, "user_email", "");
			number = RentalPreference.readString(this, "user_number", "");
			
			name_tv.setText(name);
			email_tv.setText(email);
			contact_num_tv.setText(number);
			
			post_enq.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Copies the current form text into the shared fields, which postenquiry reads
					// on its background thread.
					name = name_tv.getText().toString();
					email = email_tv.getText().toString();
					number = contact_num_tv.getText().toString();
					boolean valid = Info.emailValidator(email);
					
					// The checks run in order (name, then email through Info.emailValidator, then
					// number), and only the first failure is toasted.
					if (name.trim().equals("")) {
						Toast.makeText(RentPropertyDetails.this,
								"Enter your Name", Toast.LENGTH_SHORT).show();

					} else if (valid == false) {
						Toast.makeText(RentPropertyDetails.this,
								"Enter a Valid Email Id", Toast.LENGTH_SHORT)
								.show();

					} else if (number.trim().equals("")) {
						Toast.makeText(RentPropertyDetails.this,
								"Enter your Contact Number", Toast.LENGTH_SHORT)
								.show();
					}else {
						// The details are saved before posting, so the form is prefilled next time
						// even if the post fails.
						RentalPreference.writeString(
								RentPropertyDetails.this.getBaseContext(),
								"user_name", name);
						RentalPreference.writeString(
								RentPropertyDetails.this.getBaseContext(),
								"user_email", email);
						RentalPreference.writeString(
								RentPropertyDetails.this.getBaseContext(),
								"user_number", number);

						new postenquiry().execute();

					}
					
					// Runs after the if-chain, so an Enquiry event is sent on every tap, including
					// taps that fail validation.
					tracker = EasyTracker.getTracker();
					tracker.sendEvent("Enquiry", "Rent-"+basic_id, city, 0l);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
	 super.onStart();
	 // Paired with activityStop in onStop so the analytics session follows the visible lifecycle.
	 EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	 super.onStop();
	 EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending pager advance; the runnable reposts itself and would otherwise keep
		// running after the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	class LoadImage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				// Clearing first means a repeated run does not append duplicate URLs.
				imageList.clear();  
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("tag", "Rent_image"));
				params.add(new BasicNameValuePair("basic_id", basic_id));
				// Sends a GET with tag Rent_image and basic_id; each entry of the "images" array
				// is prefixed with Info.IMG_URL.
				json = jsonParser.makeHttpRequest("http://listings.example/api/rent.php", "GET", params);

					JSONArray image = json.getJSONArray("images");

					for (int i = 0; i < image.length(); i++) {
						imageList.add(Info.IMG_URL +image.get(i).toString());
					}

					// The adapter takes an array, so the list is copied into imgid here.
					imgid = imageList.toArray(new String[imageList.size()]);
												
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}
		
		protected void onPostExecute(String result) {
			try {
				// Runs on the UI thread after doInBackground, so views can be touched; the adapter
				// is built even when imgid is empty.
				pager.setAdapter(new ImagePagerAdapter(imgid,RentPropertyDetails.this));
				pager.setCurrentItem(mPagerPos);

				// Advances the image pager every 5 seconds, wrapping around at the end
				runnable = new Runnable() {
					public void run() {
						// The runnable reschedules itself before moving the pager, so the 5000 ms
						// cycle continues until onDestroy removes it.
						handler.postDelayed(runnable,5000);
						
						// Wraps around at the end: with 3 images, index 2 goes to 0, and any other
						// index moves forward by 1.
						if (pager.getCurrentItem()==imgid.length-1) {
							pager.setCurrentItem(0, true);
						}else{
							pager.setCurrentItem(pager.getCurrentItem() + 1, true);
						}
					}
				};
				// Skips starting the cycle when the activity is already finishing.
				if (!isFinishing())
					handler.postDelayed(runnable,5000);
				
				new LoadStaticMap().execute();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class LoadStaticMap extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Puts a green marker at lat,lng, with zoom 11, scale 2 and size 200x100.
				String URL1 = "http://maps.google.com/maps/api/staticmap?markers=color:green|"
						+ lat
						+ ","
						+ lng
						+ "&zoom=11&scale=2&size=200x100&sensor=false&key=YOUR_MAPS_API_KEY";
				URL url = new URL(URL1);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();

				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				// If the request throws, map stays null and onPostExecute passes null, which
				// leaves the map view without an image.
				map = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			rent_static_map.setImageBitmap(map);
		}
	}

	class postenquiry extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the form is blocked until onPostExecute dismisses
			// it.
			pDialog = new ProgressDialog(RentPropertyDetails.this);
			pDialog.setMessage("Posting Enquiry");

			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posting enquiry
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Sends the contact details with basic_id and city as a POST; the values come from the
			// outer fields set by the click listener.
			params.add(new BasicNameValuePair("tag", "Rent_Enqury"));
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("number", number));
			params.add(new BasicNameValuePair("basic_id", basic_id));
			params.add(new BasicNameValuePair("city", city));
			JSONObject json = jsonParser.makeHttpRequest("https://listings.example/api/rent.php", "POST",
					params);
			try {
				// Any exception here, including a null response, is caught and leaves success at
				// 0.
				success = json.getInt("success");

			} catch (Exception e) {
				e.printStackTrace();
				success = 0;
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			if (success == 1) {
				// Only the form is cleared; the saved preferences keep the values for the next
				// listing.
				name_tv.setText("");
				email_tv.setText("");
				contact_num_tv.setText("");
				Toast toast = Toast
						.makeText(
								RentPropertyDetails.this,
								"Thank You for Your Interest in this property.Now Our Investment Advisor will contact you shortly",
								Toast.LENGTH_LONG);
				// Moves the long thank-you toast to the top of the screen, offset by 10 and 80.
				toast.setGravity(Gravity.TOP, 10, 80);
				toast.show();
			} else {
				Toast.makeText(RentPropertyDetails.this,
						"Enquiry not sent. Please try again", Toast.LENGTH_LONG).show();
			}
		}
	}

}
