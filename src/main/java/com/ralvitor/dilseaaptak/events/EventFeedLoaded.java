package com.ralvitor.dilseaaptak.events;

import com.ralvitor.dilseaaptak.model.Feed;

/**
 * Wraps one Feed in an event object, stored as passed.
 */
public class EventFeedLoaded {
    public Feed feed;

    public EventFeedLoaded(Feed feed) {
        this.feed = feed;
    }
}
