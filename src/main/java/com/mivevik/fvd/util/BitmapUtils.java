/*
 * Two small helpers: a bitmap's pixel memory size and a fallback for null or empty strings.
 */
package com.mivevik.fvd.util;

import android.graphics.Bitmap;

public class BitmapUtils {
	public static int getByteCount(Bitmap bitmap) {

		// Example: 300 rows of 1200 bytes each give 360000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static String orDefault(String value, String defaultValue) {
		// Only null and "" fall back; a string of spaces is returned as it is.
		if (value == null || value.equals("")) {
			return defaultValue;
		} else {
			return value;
		}
	}
}
