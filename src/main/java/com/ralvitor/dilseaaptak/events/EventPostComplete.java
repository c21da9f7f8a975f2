package com.ralvitor.dilseaaptak.events;

/**
 * Carries one flag telling whether a post attempt succeeded.
 */
public class EventPostComplete {
    public boolean isSuccess;

    public EventPostComplete(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
