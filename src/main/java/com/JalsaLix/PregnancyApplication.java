/*
 * Application subclass that adds nothing to the default start-up behavior.
 */
package com.JalsaLix;

import android.app.Application;

public class PregnancyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
