package com.ralvitor.dilseaaptak.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept on the device. The gender filter of the user lists: 1 male, 2 female, 3 both
 * (the default), and this device's push token (null until FCM hands one over).
 */
public class AppPref {

    private static final String KEY_FILTER = "filter";
    private static final String KEY_TOKEN = "fToken";
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public void putFilterData(int filter) {
        preferences.edit().putInt(KEY_FILTER, filter).apply();
    }

    public int getFilter() {
        return preferences.getInt(KEY_FILTER, 3);
    }

    public void putToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }
}
