/*
 * Opens the album's art stream, decodes and scales it in doInBackground, and hands the bitmap or
 * null to the callback in onPostExecute on the main thread.
 */
package com.renlavio.extrasound.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.renlavio.extrasound.loader.SongStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an album's art from the media library off the main thread, scaled to width x height.
 */
public class AlbumArtTask extends AsyncTask<String, Void, Bitmap> {
    final Context context;
    final long albumId;
    final int width;
    final int height;
    final BitmapCallback callback;

    public AlbumArtTask(Context context, long albumId, int width, int height, BitmapCallback callback) {
        this.context = context;
        this.albumId = albumId;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The params are ignored; the URI is ALBUM_ART plus the album id, and try-with-resources
        // closes the stream on every path.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(SongStore.ALBUM_ART + albumId))) {
            Bitmap art = BitmapFactory.decodeStream(in);
            // Data that cannot be decoded also ends as null rather than a scaled bitmap.
            return art == null ? null : Bitmap.createScaledBitmap(art, width, height, true);
        } catch (IOException e) {
            // The album has no art: the callers fall back to their own picture.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }
}
