package com.ralvitor.dilseaaptak.controller;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of AppController. Robolectric installs no content provider from the
 * manifest, so this installs Picasso's, as Android does before the application starts.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
