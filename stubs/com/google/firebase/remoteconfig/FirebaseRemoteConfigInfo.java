// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config 17-19).
package com.google.firebase.remoteconfig;

/**
 * Only getConfigSettings is declared here; the library interface also has getFetchTimeMillis and
 * getLastFetchStatus.
 */
public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
