package com.ralvitor.dilseaaptak.support.base;

import android.app.Application;

/**
 * Base Application. Keeps the running instance so code without a Context (Toaster,
 * ResourceUtils) can reach the app's resources.
 */
public class CoreApp extends Application {

  private static CoreApp instance;

  public static CoreApp getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
