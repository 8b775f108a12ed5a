package com.mivevik.fvd.util;

import android.util.Log;

/**
 * Log tags made from a class, and the log calls the app uses, over android.util.Log.
 */
public class Logger {

	public static String getTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static String makeTag(Class<?> cls) {
		return getTag(cls);
	}

	public static String makeLogTag(Class<?> cls) {
		return getTag(cls);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debug(String tag, String message) {
		d(tag, message);
	}

	public static void logDebug(String tag, String message) {
		d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void info(String tag, String message) {
		i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

	public static void error(String tag, String message, Throwable throwable) {
		e(tag, message, throwable);
	}

	public static void logException(String tag, String message, Throwable throwable) {
		e(tag, message, throwable);
	}
}
