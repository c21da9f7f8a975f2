package com.ralvitor.dilseaaptak.support.base;

import android.util.Log;

/**
 * Wrapper over android.util.Log. Every level writes only while isDebug is true, so with the
 * default false nothing is logged.
 */
public class AppLog
{

  /**
   * Logging types
   */
  public static final int D = 1;
  public static final int E = 2;
  public static final int I = 3;
  public static final int V = 4;

  /**
   * Log details in constants
   */
  public static final String TAG = AppLog.class.getSimpleName();
  /**
   * Whether logging is enabled
   */
  private static boolean isDebug = false;

  /**
   * Main logging method
   *
   * @param type the logging type
   * @param forceLog currently not used
   * @param tag the log tag or header
   * @param text the text that is displayed
   */
  public static void log(int type, boolean forceLog, String tag, String text)
  {
    // A null or empty tag falls back to the class-name tag.
    if (tag == null || tag.equals("")) {
      tag = TAG;
    }
    switch (type) {
      case D:
        if (isDebug) {
          Log.d(tag, text);
        }
        break;
      case E:
        if (isDebug) {
          Log.e(tag, text);
        }
        break;
      case I:
        if (isDebug) {
          Log.i(tag, text);
        }
        break;
      case V:
        if (isDebug) {
          Log.v(tag, text);
        }
        break;
      // Unknown types are written at verbose level.
      default:
        if (isDebug) {
          Log.v(tag, text);
        }
        break;
    }

  }

  public static void log(boolean forceLog, String message)
  {
    log(D, forceLog, TAG, message);
  }

  /**
   * Only the throwable's localized message is logged, at error level, and e must not be null.
   */
  public static void log(boolean forceLog, String message, Exception e)
  {
    log(E, forceLog, AppLog.TAG, e.getLocalizedMessage());
  }

  public static void log(boolean forceLog, String message, Throwable e)
  {
    log(E, forceLog, AppLog.TAG, e.getLocalizedMessage());
  }
}
