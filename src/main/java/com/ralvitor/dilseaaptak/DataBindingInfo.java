/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvitor.dilseaaptak;

public class DataBindingInfo {
}
