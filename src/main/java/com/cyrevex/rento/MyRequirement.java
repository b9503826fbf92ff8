package com.cyrevex.rento;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevex.rento.adapter.Info;
import com.cyrevex.rento.adapter.JSONParser;
import com.cyrevex.rento.adapter.RentalPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The requirement form. MapListActivity opens it with "visible" = "y" when the search matched
 * nothing, which shows er_msg, and with "n" from its "Save my requirement" button.
 */
public class MyRequirement extends Activity {

	TextView er_msg;
	EditText city_tv, locality_tv, type_tv, budget_tv, name_tv, email_tv, number_tv;
	Button send_req;
	String city, locality, type, budget, name, email, number;
	int success;
	ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_requirement);

		er_msg = (TextView) findViewById(R.id.er_msg);
		city_tv = (EditText) findViewById(R.id.save_city);
		locality_tv = (EditText) findViewById(R.id.save_locality);
		type_tv = (EditText) findViewById(R.id.save_type);
		budget_tv = (EditText) findViewById(R.id.save_budget);
		name_tv = (EditText) findViewById(R.id.save_search_name);
		email_tv = (EditText) findViewById(R.id.save_search_email);
		number_tv = (EditText) findViewById(R.id.save_search_number);
		send_req = (Button) findViewById(R.id.send_req);

		if ("y".equals(getIntent().getStringExtra("visible"))) {
			er_msg.setVisibility(View.VISIBLE);
		} else {
			er_msg.setVisibility(View.GONE);
		}

		name_tv.setText(RentalPreference.readString(this, "user_name", ""));
		email_tv.setText(RentalPreference.readString(this, "user_email", ""));
		number_tv.setText(RentalPreference.readString(this, "user_number", ""));

		send_req.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				city = city_tv.getText().toString();
				locality = locality_tv.getText().toString();
				type = type_tv.getText().toString();
				budget = budget_tv.getText().toString();
				name = name_tv.getText().toString();
				email = email_tv.getText().toString();
				number = number_tv.getText().toString();

				if (name.trim().equals("")) {
					Toast.makeText(MyRequirement.this, "Enter your Name",
							Toast.LENGTH_SHORT).show();
				} else if (!Info.emailValidator(email)) {
					Toast.makeText(MyRequirement.this, "Enter a Valid Email Id",
							Toast.LENGTH_SHORT).show();
				} else if (number.trim().equals("")) {
					Toast.makeText(MyRequirement.this,
							"Enter your Contact Number", Toast.LENGTH_SHORT).show();
				} else {
					RentalPreference.writeString(context, "user_name", name);
					RentalPreference.writeString(context, "user_email", email);
					RentalPreference.writeString(context, "user_number", number);
					new PostRequirement().execute();
				}
			}
		});
	}

	class PostRequirement extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyRequirement.this);
			pDialog.setMessage("Posting Requirement");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(Info.TAG, Info.MY_REQUIREMENT));
			params.add(new BasicNameValuePair(Info.RENT_PROPERTY_CITY, city));
			params.add(new BasicNameValuePair(Info.RENT_PROPERTY_LOCALITY, locality));
			params.add(new BasicNameValuePair(Info.REQUIREMENT_TYPE, type));
			params.add(new BasicNameValuePair(Info.RENT_BUDGET, budget));
			params.add(new BasicNameValuePair(Info.NAME, name));
			params.add(new BasicNameValuePair(Info.EMAIL, email));
			params.add(new BasicNameValuePair(Info.NUMBER, number));
			JSONObject json = jsonParser.makeHttpRequest(Info.URL, "POST", params);
			try {
				success = json.getInt(Info.TAG_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if (success == 1) {
				Toast.makeText(MyRequirement.this,
						"Thank You. We will contact you when a rental matches your requirement",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(MyRequirement.this,
						"Requirement not sent. Please try again", Toast.LENGTH_LONG).show();
			}
		}
	}
}
