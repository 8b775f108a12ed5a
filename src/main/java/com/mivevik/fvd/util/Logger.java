package com.mivevik.fvd.util;

import android.util.Log;

/**
 * Log tags made from a class, and the log calls the app uses, over android.util.Log.
 */
public class Logger {

	public static String getTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void w(String tag, String message) {
		Log.w(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
