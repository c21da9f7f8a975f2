package com.ralvitor.dilseaaptak.events;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Carries one emoji-picker action: isBackPressed marks backspace, otherwise emojicon holds the
 * chosen emoji.
 */
public class EventEmoji {
    public boolean isBackPressed;
    public Emojicon emojicon;

    public EventEmoji(boolean isBackPressed, Emojicon emojicon) {
        this.isBackPressed = isBackPressed;
        this.emojicon = emojicon;
    }
}
