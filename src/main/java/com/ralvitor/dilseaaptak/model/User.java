/*
 * Holds a user's profile fields as a bean, with helpers on top: an avatar loader that crops to a
 * circle and picks a placeholder by gender, an age worked out from the stored birth date, adding
 * and removing ids on the blocked list, and an ordering by lastLogin. blockUser keeps each id at
 * most once, and unblockUser removes it. Sorting a list of users with Collections.sort uses
 * compareTo, so the largest lastLogin comes first.
 */
package com.ralvitor.dilseaaptak.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * The record stored at Users/<uid>. A plain bean: every stored property has a getter and a
 * setter. Natural order puts the most recently online users first.
 */
public class User implements Comparable<User> {

    private String id;
    private String uid;
    private String userName;
    private String gender;
    private String dob;
    private String profileUrl;
    private String about;
    private String fToken;
    private int coins;
    private long latitude;
    private long longitude;
    private long lastLogin;
    private boolean status;
    private boolean bot;
    /**
     * Starts as an empty list so blockUser works on a new object; after setBlockedUsersIds(null),
     * blockUser and unblockUser throw NullPointerException.
     */
    private List<String> blockedUsersIds = new ArrayList<>();

    /**
     * Shows url cut to a circle; an empty url shows the male or the female picture.
     */
    public static void loadImage(ImageView imageView, String url, String gender) {
        // Only "male", with case ignored, picks the male picture: "MALE" gives male, while "m",
        // "female" or null give female.
        int placeholder = "male".equalsIgnoreCase(gender) ? R.drawable.male : R.drawable.female;
        if (TextUtils.isEmpty(url)) {
            // The placeholder itself is loaded and cropped, so an empty url still shows a round
            // picture.
            Picasso.get().load(placeholder).transform(new CropCircleTransformation()).into(imageView);
        } else {
            // The placeholder shows until the download finishes; both pictures are cropped to a
            // circle.
            Picasso.get().load(url).placeholder(placeholder).transform(new CropCircleTransformation()).into(imageView);
        }
    }

    /**
     * The age from dob ("yyyy/MM/dd") as text, e.g. "25 Years"; null without a readable dob.
     */
    public String getAge() {
        try {
            // dob must read like "1999/05/20"; if Utils.getAge gives 25, the result is "25 Years".
            // A null dob makes parse throw.
            return Utils.getAge(new SimpleDateFormat("yyyy/MM/dd").parse(dob)) + " Years";
        } catch (Exception e) {
            // Any exception, including a null or wrongly formatted dob, gives null, so callers
            // must check for null before showing the value.
            return null;
        }
    }

    public void blockUser(String id) {
        // The contains check keeps one entry per id: blocking the same id twice leaves one entry.
        if (!blockedUsersIds.contains(id)) {
            blockedUsersIds.add(id);
        }
    }

    public void unblockUser(String id) {
        // List.remove(Object) drops the first matching entry; an id that is not on the list is
        // ignored.
        blockedUsersIds.remove(id);
    }

    @Override
    public int compareTo(User user) {
        // The arguments are reversed so larger lastLogin values come first: 200 sorts before 100.
        // Long.compare avoids the overflow that subtracting two longs can cause.
        return Long.compare(user.lastLogin, lastLogin);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getfToken() {
        return fToken;
    }

    public void setfToken(String fToken) {
        this.fToken = fToken;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * True while the user counts as online.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }

    public List<String> getBlockedUsersIds() {
        return blockedUsersIds;
    }

    public void setBlockedUsersIds(List<String> blockedUsersIds) {
        this.blockedUsersIds = blockedUsersIds;
    }
}
