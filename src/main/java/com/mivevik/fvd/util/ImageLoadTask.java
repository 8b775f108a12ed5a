/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView.
 * doInBackground passes the first parameter, cast to String, to loadBitmap, and onPostExecute
 * hands the result to showBitmap on the UI thread.
 */
package com.mivevik.fvd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {

    private static final String TAG = Logger.getTag(ImageLoadTask.class);
    private ImageView imageView;

    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    protected Bitmap loadBitmap(String... params) {
        String url = params[0];
        // Any failure, from a malformed URL to a read error, is logged and gives null; the stream
        // is closed either way.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.e(TAG, "Download error", e);
        }
        return null;
    }

    protected void showBitmap(Bitmap result) {
        // A null result clears the view's current image.
        if (imageView != null) {
            imageView.setImageBitmap(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
