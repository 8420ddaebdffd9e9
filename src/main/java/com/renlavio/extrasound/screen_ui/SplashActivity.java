package com.renlavio.extrasound.screen_ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.renlavio.extrasound.R;

/**
 * Launch screen. On API 23 and up it asks for storage read permission first; in every case it
 * opens MainActivity after a 2-second delay.
 */
public class SplashActivity extends AppCompatActivity {

    View splashView;

    /**
     * Request code sent with requestPermissions. onRequestPermissionsResult matches it as the
     * literal case 1, so change both together.
     */
    public static int permissionRequestCode = 1;

    /**
     * Set only on API 23 and up inside checkPermissions; below that it keeps its previous value,
     * false by default.
     */
    public boolean permissionGranted;


    private static final String[] storagePermissions  ={ Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * Asks for the storage permission.
     */
    public void requestStoragePermission(){

        String[] permissions = new String[0];

        // READ_EXTERNAL_STORAGE exists only from API 16, so older versions pass an empty array.
        permissions = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?

                new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE } : new String[0];

        ActivityCompat.requestPermissions(this,

                permissions,permissionRequestCode);

    }
    /**
     * Checks the given permissions and opens the main screen once they are granted.
     * @param permissions
     *      permissions that are needed by the app
     * @return
     *  always true
     */
    public boolean checkPermissions(@NonNull String... permissions) {

        // The grant check and the navigation or toast run once for each listed permission.
        for (String permission : permissions) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23 apk

                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

                    permissionGranted = false;

                } else {
                    permissionGranted = true;

                }

            }
            if (permissionGranted){        //permission granted

                goToMainActivity(); // go to the main screen
            }
            else{

                Toast.makeText(this, " Please Click Permissions Again ", Toast.LENGTH_LONG ).show();
            }
        }

        return true;

    }
    /**
     * Opens the main screen after a short delay.
     */
    public void goToMainActivity(){

        // SplashNavigator opens MainActivity and finishes this screen after 2000 ms.
        new Handler().postDelayed(new SplashNavigator(this), 2000);

    }

    /**
     * Handles the result of the storage permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode){

            case 1:

                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    goToMainActivity();
                }
                else{

                    // A rationale is shown only while asking again is still possible, so we ask
                    // again. Otherwise the user must grant the permission in the app settings
                    // screen.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)){

                        requestStoragePermission();

                    }else{ // open the app settings so the user can grant it

                        Toast.makeText(this, "Permission necessary : Please Click Permissions ", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        Uri uri = Uri.fromParts("package",getPackageName() , null);
                        intent.setData(uri);
                        // Request code 100 is matched in onActivityResult, which checks the
                        // permission again when the user comes back from settings.
                        startActivityForResult(intent, 100);

                    }
                }
                break;

        }

    }

    /**
         * Checks the permission again after returning from the app settings.
         */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode,resultCode,data);

        switch(requestCode){

            case 100:

                // checkPermissions always returns true, so finish() runs on every return from
                // settings. It runs after the check has already posted navigation or shown the
                // toast.
                if(checkPermissions(storagePermissions) || checkPermissions(storagePermissions)){

                    finish();
                }
                break;
        }

    }


    /**
     * Run when app is started
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With these flags the content is laid out behind the status bar. The transparent status
        // bar colour below makes that area show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {    // lay the content out behind the status bar
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {     // transparent status bar
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }



        setContentView(R.layout.activity_splash);


        splashView =  findViewById(R.id.rltSplash);


        // Runtime permission requests exist only from API 23. Older versions got the permission at
        // install time and go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // for api 23 get needed permissions

            requestStoragePermission();

        }
        else{

            goToMainActivity();

        }

    }

}
