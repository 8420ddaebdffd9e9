/*
 * Installs MultiDex as soon as the base context is attached, so classes outside the main dex file
 * can load.
 */
package com.renlavio.extrasound.screen_ui;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MyAplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);

    }

}
