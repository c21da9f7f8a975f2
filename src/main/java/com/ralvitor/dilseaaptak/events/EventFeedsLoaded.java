package com.ralvitor.dilseaaptak.events;

import com.ralvitor.dilseaaptak.model.Feed;

import java.util.List;

/**
 * Carries the loaded feed list, which FragmentFeeds hands to FeedsViewModel.setAdapter.
 */
public class EventFeedsLoaded {
    public List<Feed> feeds;

    public EventFeedsLoaded(List<Feed> feeds) {
        this.feeds = feeds;
    }
}
