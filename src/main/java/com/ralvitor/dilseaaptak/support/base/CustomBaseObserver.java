/*
 * Empty BaseObservable subclass that adds no fields or methods.
 */
package com.ralvitor.dilseaaptak.support.base;

import androidx.databinding.BaseObservable;

public class CustomBaseObserver extends BaseObservable {
}
