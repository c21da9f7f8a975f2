package com.ralvitor.dilseaaptak.events;

import com.ralvitor.dilseaaptak.model.User;

/**
 * Wraps one User, which FragmentFeeds stores in AppController on receipt.
 */
public class EventUserData {
    public User user;

    public EventUserData(User user) {
        this.user = user;
    }
}
