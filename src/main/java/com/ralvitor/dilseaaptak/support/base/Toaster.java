/*
 * Shows toasts built on the CoreApp instance, either at the default position or placed just below
 * a given view. The text and resource overloads pass through show, which builds the toast with
 * makeToast and shows it at once. The view overload measures the toast against the display size,
 * then sets a top gravity offset so the toast sits under the view.
 */
package com.ralvitor.dilseaaptak.support.base;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Toaster {

  public static void shortToast(View view, Window window, @StringRes int message) {
    Toast toast = makeToast(CoreApp.getInstance().getString(message), Toast.LENGTH_SHORT);

    Rect rectangle = new Rect();
    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

    int[] viewCoords = new int[2];
    view.getLocationInWindow(viewCoords);
    // Turns the view's window position into one relative to the visible frame; for example, a view
    // at y 300 under a frame top of 75 gives 225.
    int viewTop = viewCoords[1] - rectangle.top;

    Display display = window.getWindowManager().getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;

    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);

    toast.getView().measure(widthMeasureSpec, heightMeasureSpec);

    // Show the toast just below the given view
    toast.setGravity(Gravity.TOP, 0, viewTop + view.getHeight());
    toast.show();
  }

  public static void shortToast(@StringRes int message) {
    shortToast(CoreApp.getInstance().getString(message));
  }

  public static void shortToast(String message) {
    show(message, Toast.LENGTH_SHORT);
  }

  public static void longToast(@StringRes int message) {
    longToast(CoreApp.getInstance().getString(message));
  }

  public static void longToast(String message) {
    show(message, Toast.LENGTH_LONG);
  }

  /**
   * Kept only in source, so it documents the length argument but is not checked at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  private @interface ToastLength {
  }

  private static Toast makeToast(String message, @ToastLength int length) {
    return Toast.makeText(CoreApp.getInstance(), message, length);
  }

  private static void show(String message, @ToastLength int length) {
    makeToast(message, length).show();
  }
}
