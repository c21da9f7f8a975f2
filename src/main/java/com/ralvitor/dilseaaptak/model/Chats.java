package com.ralvitor.dilseaaptak.model;

/**
 * The last message of one conversation, stored at chats/<uid>/<partnerId>. Natural order is by
 * time, oldest first; the list sorts it in reverse to show the newest first.
 */
public class Chats implements Comparable<Chats> {

    private String senderId;
    private String name;
    private String msg;
    private String profileUrl;
    private long time;

    @Override
    public int compareTo(Chats chats) {
        return Long.compare(time, chats.time);
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
