/*
 * Ends a remote config fetch. A successful fetch is activated and then loadSettings(true) runs;
 * any failure runs loadSettings(false). Settings load in both cases.
 */
package com.renlavio.extrasound.screen_ui;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    RemoteConfigFetchListener(MainActivity activity) {
        this.activity = activity;

    }

    /**
     * Runs once the fetch task is complete, whether it succeeded or not.
     */
    @Override
    public void onComplete(@NonNull Task<Void> task) {


        // On a successful fetch, activate makes the fetched remote config values current before
        // loadSettings reads them. On failure, loadSettings gets false.
        if (task.isSuccessful()) {
            activity.remoteConfig.activate();

            activity.loadSettings(true);
        } else {

            activity.loadSettings(false);
        }
    }
}
