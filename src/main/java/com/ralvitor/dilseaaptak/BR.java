/*
 * Integer ids naming the bindable variables comment, feed, user and vm.
 */
package com.ralvitor.dilseaaptak;

public class BR {
  public static final int _all = 0;

  public static final int comment = 1;

  public static final int feed = 2;

  public static final int user = 3;

  public static final int vm = 4;
}
