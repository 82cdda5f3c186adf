package com.galvovex.anshanyun;

import android.app.Application;

/**
 * The app-wide look: night mode, the older-reader layout and the theme colour.
 */
public class ThemeData extends Application {

    public boolean isDarkMode = false;
    public boolean olderVersion = false;
    public int themeColor = 0xFFD32F2F;
}
