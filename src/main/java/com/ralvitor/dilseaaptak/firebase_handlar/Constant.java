/*
 * Path names for Firebase nodes and folders, kept in one interface so every caller builds
 * references from the same strings. FirebaseSendNotificationUtil reads each user's fToken under
 * the Users table.
 */
package com.ralvitor.dilseaaptak.firebase_handlar;

public interface Constant {

    String FIRE_BASE_USER_TABLE = "Users";
    String FIRE_BASE_PROFILE_FOLDER = "Profile";
    String FIRE_BASE_CHAT_FOLDER = "chat_folder";
    String FIRE_BASE_MESSAGES = "messages";
    String FIRE_BASE_CHATS = "chats";
    String FIRE_BASE_DEFAULT_MSG = "bot_msg";
    String FIRE_BASE_FEEDS = "user_feeds";
    String FIRE_BASE_FEEDS_IMAGES = "user_feed_images";
    String FIRE_BASE_USER_FEED_COMMENTS = "feed_comments";
    String FIRE_BASE_FEEDS_VIDEOS = "user_feed_VIDEOS";

}
