package com.ralvitor.dilseaaptak.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.support.base.CoreApp;

import java.lang.reflect.Field;

public class ResourceUtils {

  /**
   * Name of one of this app's styles, read from R.style so no Context is needed (CoreActivity
   * calls this while its class loads). Dots in style names read as underscores; an unknown id
   * gives "".
   */
  public static String getThemeName(@StyleRes int themeId) {
    for (Field field : R.style.class.getFields()) {
      try {
        if (field.getType() == int.class && field.getInt(null) == themeId) {
          return field.getName();
        }
      } catch (IllegalAccessException ignored) {
      }
    }
    return "";
  }

  /**
   * Name of the theme the context runs with: the activity's theme from the manifest, else the
   * application's. A theme changed with setTheme at run time is not seen.
   */
  public static String getThemeName(Context context, Resources.Theme theme) {
    int themeId = context.getApplicationInfo().theme;
    if (context instanceof Activity) {
      try {
        themeId = context.getPackageManager()
            .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
      } catch (PackageManager.NameNotFoundException ignored) {
      }
    }
    return getThemeName(themeId);
  }

  public static String getString(@StringRes int id) {
    return CoreApp.getInstance().getString(id);
  }
}
