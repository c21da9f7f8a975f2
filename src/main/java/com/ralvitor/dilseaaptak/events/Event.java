package com.ralvitor.dilseaaptak.events;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Otto delivers on the main thread, where every post happens.
 */
public class Event {
    public static final Bus bus = new Bus();
}
