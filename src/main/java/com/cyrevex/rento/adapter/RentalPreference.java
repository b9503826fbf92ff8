package com.cyrevex.rento.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class RentalPreference {

	static final String PREF_NAME = "rento";

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String readString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void writeString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
