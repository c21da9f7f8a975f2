/*
 * Receives a single result or a failure of a web call, each tagged with its ApiNames value.
 */
package com.ralvitor.dilseaaptak.retrofit;

public interface SingleCallback {

    void onSingleSuccess(Object object, WebserviceBuilder.ApiNames apiNames);

    void onFailure(Throwable e , WebserviceBuilder.ApiNames apiNames);


}
