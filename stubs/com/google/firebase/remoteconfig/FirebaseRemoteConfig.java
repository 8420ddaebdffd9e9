// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config 17-19), which the registry
// does not serve: a small local replacement of the remote-config server. setDefaults reads the defaults XML
// resource (<defaultsMap><entry><key/><value/></entry>...); fetch reads the "server's" values from the properties
// file named by the system property remoteconfig.file and succeeds only when it could read it; activate makes the
// fetched values current; the getters read the current values, then the defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "remoteconfig.file";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    // The values Firebase reads as true; anything else is false.
    private static final Pattern TRUE = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);

    private final Properties defaults = new Properties();
    // Each set of values falls back to the defaults.
    private Properties active = new Properties(defaults);
    private Properties fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }

    // The real SDK is handed the app's context by FirebaseApp at start-up; the stand-in asks the platform for it.
    public void setDefaults(int resourceId) {
        defaults.clear();
        XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && xml.getName().equals("key")) {
                    key = xml.nextText();
                } else if (event == XmlPullParser.START_TAG && xml.getName().equals("value")) {
                    defaults.setProperty(key, xml.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("bad remote config defaults", e);
        } finally {
            xml.close();
        }
    }

    // Reading a local file costs nothing, so every fetch reads it afresh whatever the interval.
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The file is read right here on the calling thread, unlike the SDK's background fetch;
        // only listeners added to the returned task run later.
        final boolean read = readServerValues();
        return new Task<Void>() {
            @Override
            public boolean isSuccessful() {
                return read;
            }
        };
    }

    private boolean readServerValues() {
        Properties values = new Properties(defaults);
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty(FILE_PROPERTY, "")),
                StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            return false;
        }
        fetched = values;
        return true;
    }

    /**
     * Returns nothing and takes effect at once, whereas the SDK's activate returns a Task<Boolean>
     * that completes later; with no new successful fetch the current values stay.
     */
    public void activate() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    // A value that is not a number reads as 0, as in Firebase.
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
