// Stand-in for Firebase Analytics (a service): logs each event to the device log, tag
// FirebaseAnalytics, instead of sending it.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
