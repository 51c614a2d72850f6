// Stand-in for Firebase's FirebaseApp: the default app that the SDK's start-up creates for the
// application's context.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        Context applicationContext = context.getApplicationContext();
        // getApps creates the default app in this stub; in Firebase it only lists apps already
        // initialized.
        if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
            defaultApp = new FirebaseApp(applicationContext);
        }
        return Collections.singletonList(defaultApp);
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
