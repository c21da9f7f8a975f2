package com.ralvitor.dilseaaptak.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Whole years from dob to today; a birthday not yet reached this year does not count.
     */
    public static int getAge(Date dob) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(dob);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Great-circle distance between two points given in degrees, rounded to one decimal: unit 'K'
     * gives kilometres, 'N' nautical miles, anything else statute miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
        double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon1 - lon2));
        dist = Math.toDegrees(Math.acos(Math.min(1, dist))) * 60 * 1.1515;
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }
        return Math.round(dist * 10) / 10.0;
    }

    /**
     * How long ago time was: "just now", "1 minute ago", "5 hours ago", "3 days ago"; a week or
     * more gives the date, e.g. "07 Mar 2021".
     */
    public static String getPostedTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (minutes < 24 * 60) {
            return minutes / 60 + (minutes < 120 ? " hour ago" : " hours ago");
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + (minutes < 2 * 24 * 60 ? " day ago" : " days ago");
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(time));
    }
}
