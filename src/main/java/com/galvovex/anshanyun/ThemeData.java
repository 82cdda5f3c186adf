/*
 * Application base that holds theme state; BaseFragment casts the application to it and reads
 * themeColor when it attaches.
 */
package com.galvovex.anshanyun;

import android.app.Application;

public class ThemeData extends Application {

    public boolean isDarkMode;
    public int themeColor = 0xFFD32F2F;
}
