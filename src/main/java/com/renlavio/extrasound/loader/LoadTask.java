/*
 * Subclasses fill doInBackground with a query and implement onLoaded, which onPostExecute calls
 * with the resulting list.
 */
package com.renlavio.extrasound.loader;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Runs a store query on AsyncTask's worker thread and hands the list over on the main thread,
 * where the listeners touch views.
 */
abstract class LoadTask<T> extends AsyncTask<Void, Void, ArrayList<T>> {

    @Override
    protected void onPostExecute(ArrayList<T> list) {
        onLoaded(list);
    }

    abstract void onLoaded(ArrayList<T> list);
}
