package com.galvovex.anshanyun;

import android.app.Application;

public class ThemeData extends Application {

    public boolean isDarkMode = false;
    public boolean olderVersion = false;
    public int themeColor = 0xFFD32F2F;
}
