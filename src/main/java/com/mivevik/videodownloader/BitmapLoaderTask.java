/*
 * Downloads an image from a URL on a background thread, decodes it into a drawable and stores it
 * in the activity's image cache. Back on the main thread, it puts the drawable into whichever
 * ImageView in the list still carries that URL as its tag. doInBackground hands off to
 * loadDrawable, and onPostExecute passes that result to setDrawable. The url field carries the
 * address from one thread to the other.
 */
package com.mivevik.videodownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;

class BitmapLoaderTask extends AsyncTask<String, Void, BitmapDrawable> {
    private ListView listView;
    final BaseListActivity activity;
    /**
     * Set in the background step and read in onPostExecute to find the target view.
     */
    private String url;

    public BitmapLoaderTask(BaseListActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Returns null when opening or decoding fails. The connection is closed on success, on any
     * Exception and on an Error, which is then rethrown.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            URL imageUrl = new URL(url);
            urlConnection = (HttpURLConnection) imageUrl.openConnection();
            // Waits up to 5 seconds to connect and up to 10 seconds between reads.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(10000);
            bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (Error error) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw error;
        }
        return bitmap;
    }

    protected BitmapDrawable loadDrawable(String... imageUrl) {
        this.url = imageUrl[0];
        Bitmap bitmap = loadBitmap(this.url);
        // A failed download caches nothing, so a later request for the same URL tries again.
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), bitmap);
        this.activity.cacheImage(this.url, bitmapDrawable);
        return bitmapDrawable;
    }

    protected void setDrawable(BitmapDrawable bitmapDrawable) {
        // The view is looked up by tag at this point, so a row recycled for another URL while the
        // download ran is left alone.
        ImageView imageView = (ImageView) this.listView.findViewWithTag(this.url);
        if (imageView != null && bitmapDrawable != null) {
            imageView.setImageDrawable(bitmapDrawable);
        }
    }

    protected BitmapDrawable doInBackground(String... params) {
        return loadDrawable(params);
    }

    protected void onPostExecute(BitmapDrawable drawable) {
        setDrawable(drawable);
    }
}
