/*
 * Holds one post's fields as private members, each behind a plain getter and setter with no checks
 * or derived values, plus a static image helper that needs no Feed instance. The counters and the
 * like list are separate fields: nothing here keeps likes equal to the size of likedUsers, or
 * liked in step with either, so callers that change one must set the others.
 */
package com.ralvitor.dilseaaptak.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One post stored at user_feeds/<id>. likedUsers holds the uids that liked it; liked is worked
 * out for the signed-in user by the screens.
 */
public class Feed {

    /**
     * id and uid are two separate values; neither getter falls back on the other.
     */
    private String id;
    private String uid;
    private String userName;
    private String userProfilePic;
    private String gender;
    private String message;
    private String attachUrl;
    private String videoThumb;
    /**
     * image and video are independent flags, both false by default; nothing here stops both being
     * set at once.
     */
    private boolean image;
    private boolean video;
    /**
     * setLiked changes only this flag and leaves likes and likedUsers untouched.
     */
    private boolean liked;
    /**
     * A long that stays 0 until set.
     */
    private long postTime;
    private int likes;
    private int commentCount;
    /**
     * Null until set, unlike the blocked list in User, which starts empty, so readers must handle
     * null.
     */
    private List<String> likedUsers;

    /**
     * Loads url into imageView; an empty url leaves the view as it is.
     */
    public static void loadImage(ImageView imageView, String url) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves whatever picture the
        // view already shows, such as the previous picture in a reused row.
        if (!TextUtils.isEmpty(url)) {
            // Picasso loads in the background, so the picture appears some time after this
            // returns.
            Picasso.get().load(url).into(imageView);
        }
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

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getLikedUsers() {
        return likedUsers;
    }

    /**
     * The list passed in is stored as given.
     */
    public void setLikedUsers(List<String> likedUsers) {
        this.likedUsers = likedUsers;
    }
}
