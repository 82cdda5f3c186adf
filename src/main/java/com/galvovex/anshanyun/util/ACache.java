/*
 * Small key-value store that keeps each value as a UTF-8 file named by its key in the cache
 * directory. Instances hold no other state, so any two instances see the same data.
 */
package com.galvovex.anshanyun.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** One file per key in the app's cache directory. */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(context.getCacheDir());
    }

    public String getAsString(String key) {
        try {
            return new String(Files.readAllBytes(new File(dir, key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Missing or unreadable entries read as null.
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
