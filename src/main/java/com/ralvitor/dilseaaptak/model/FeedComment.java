/*
 * Plain holder of one comment's fields, each reached only through its own getter and setter, with
 * no checks or derived values.
 */
package com.ralvitor.dilseaaptak.model;

/**
 * One comment stored at feed_comments/<feedId>/<id>.
 */
public class FeedComment {

    /**
     * id and uid are kept apart; the class does not link them.
     */
    private String id;
    private String uid;
    private String senderName;
    private String senderProfilePic;
    private String gender;
    private String comment;
    /**
     * A long that defaults to 0, and the strings default to null, until their setters run.
     */
    private long postTime;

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

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderProfilePic() {
        return senderProfilePic;
    }

    public void setSenderProfilePic(String senderProfilePic) {
        this.senderProfilePic = senderProfilePic;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
