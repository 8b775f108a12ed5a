package com.mivevik.videodownloader;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.mivevik.fvd.util.BitmapUtils;

class ThumbnailCache extends LruCache<String, BitmapDrawable>
{
	ThumbnailCache(BaseActivity paramBaseActivity, int paramInt)
	{
		super(paramInt);
		this.activity = paramBaseActivity;
	}

		protected int sizeOfBitmap(String paramString, BitmapDrawable paramBitmapDrawable)
		{
			return BitmapUtils.getByteCount(paramBitmapDrawable.getBitmap());
		}

		protected int sizeOf(String paramString, BitmapDrawable paramBitmapDrawable)
		{
			return sizeOfBitmap(paramString, paramBitmapDrawable);
		}

	final BaseActivity activity;
}
