/*
 * LruCache of drawables sized by bitmap byte count, so maxSize is a budget in bytes. With 33554432
 * bytes and thumbnails measured at 160000 bytes each, about 209 fit before eviction.
 */
package com.mivevik.videodownloader;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.mivevik.fvd.util.BitmapUtils;

class ThumbnailCache extends LruCache<String, BitmapDrawable>
{
	ThumbnailCache(BaseActivity activity, int maxSize)
	{
		super(maxSize);
		this.activity = activity;
	}

		protected int sizeOfBitmap(String key, BitmapDrawable drawable)
		{
			return BitmapUtils.getByteCount(drawable.getBitmap());
		}

		protected int sizeOf(String key, BitmapDrawable drawable)
		{
			return sizeOfBitmap(key, drawable);
		}

	final BaseActivity activity;
}
