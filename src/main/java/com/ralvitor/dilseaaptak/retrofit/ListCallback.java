/*
 * Receives the items of a list call one at a time, a failure, or completion, each tagged with the
 * call's ApiNames value.
 */
package com.ralvitor.dilseaaptak.retrofit;

public interface ListCallback {

    void onListNext(Object object , WebserviceBuilder.ApiNames apiNames);

    void onFailure(Throwable e , WebserviceBuilder.ApiNames apiNames);

    void onListComplete(WebserviceBuilder.ApiNames apiNames);
}
