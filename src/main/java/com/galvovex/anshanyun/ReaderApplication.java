/*
 * Application that stores itself in a static field during onCreate, so code without a Context can
 * reach it; getInstace returns null until then.
 */
package com.galvovex.anshanyun;

import android.content.Context;

public class ReaderApplication extends ThemeData {

    public static Context applicationContext;

    public static ReaderApplication getInstace() {
        return (ReaderApplication) applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
    }
}
