/*
 * Fetches one image off the main thread: doInBackground opens the URL stream and decodes it, and
 * onPostExecute hands the result to the view on the main thread.
 */
package com.welravan.www.welravan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the given URL on a background thread and shows it in the ImageView it was
 * given. A failed load leaves the view empty.
 */
public class AsyncTaskLoadImage extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "AsyncTaskLoadImage";
    private final ImageView imageView;

    public AsyncTaskLoadImage(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Only the first string given to execute is used; an empty call or a bad URL throws
            // inside the try and becomes null.
            InputStream in = new URL(params[0]).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap clears whatever image the view held.
        imageView.setImageBitmap(bitmap);
    }
}
