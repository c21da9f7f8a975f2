package com.ralvitor.dilseaaptak.events;

import android.net.Uri;

/**
 * Describes the state of a file upload: whether it has finished, its progress value, whether it
 * succeeded, and the resulting download Uri, all set once in the constructor.
 */
public class EventUploadFile {
    public boolean isCompleted;
    public int progress;
    public boolean isSuccess;
    public Uri downloadUrl;

    public EventUploadFile(boolean isCompleted, int progress, boolean isSuccess,Uri downloadUrl) {
        this.isCompleted = isCompleted;
        this.progress = progress;
        this.isSuccess = isSuccess;
        this.downloadUrl = downloadUrl;
    }
}
