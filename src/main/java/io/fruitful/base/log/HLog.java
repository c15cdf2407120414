/*
 * Static wrapper over android.util.Log in which every call is dropped while DEBUG is false; the
 * one-argument forms use TAG.
 */
package io.fruitful.base.log;

import android.util.Log;

public class HLog {
  /**
   * Public and mutable; it starts true, so logging stays on until enableLog(false). TAG is read at
   * each call, so changing it affects later messages.
   */
  public static boolean DEBUG = true;
  public static String TAG = "fruitful";

  public HLog() {
  }

  public static void d(String tag, String message) {
    if (DEBUG)
      Log.d(tag, message);
  }

  public static void e(String tag, String message) {
    if (DEBUG)
      Log.e(tag, message);
  }

  public static void i(String tag, String message) {
    if (DEBUG)
      Log.i(tag, message);
  }

  public static void v(String tag, String message) {
    if (DEBUG)
      Log.v(tag, message);
  }

  public static void w(String tag, String message) {
    if (DEBUG)
      Log.w(tag, message);
  }

  public static void enableLog(boolean enable){
    DEBUG = enable;
  }

  public static void d(String message) {
    d(TAG, message);
  }

  public static void e(String message) {
    e(TAG, message);
  }

  public static void i(String message) {
    i(TAG, message);
  }

  public static void v(String message) {
    v(TAG, message);
  }

  public static void w(String message) {
    w(TAG, message);
  }
}
