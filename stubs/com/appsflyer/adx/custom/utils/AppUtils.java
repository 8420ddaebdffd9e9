// Stands in for com.appsflyer.adx.custom.utils.AppUtils, which the registry does not serve. showRate asks
// nothing: the app rates itself through its own RateDialog.
package com.appsflyer.adx.custom.utils;

import android.app.Activity;

public class AppUtils {

    public static void showRate(Activity activity) {
    }
}
