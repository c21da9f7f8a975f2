/*
 * Holds one app version string, read and replaced through a plain getter and setter.
 */
package com.ralvitor.dilseaaptak.model;

public class AppVersion {

    String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
