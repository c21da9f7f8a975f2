package com.ralvitor.dilseaaptak.events;

import com.ralvitor.dilseaaptak.model.FeedComment;

import java.util.List;

/**
 * Wraps a list of feed comments in a single event object; the list is stored as given.
 */
public class EventFeedComments {
    public List<FeedComment> feedComments;

    public EventFeedComments(List<FeedComment> feedComments) {
        this.feedComments = feedComments;
    }
}
