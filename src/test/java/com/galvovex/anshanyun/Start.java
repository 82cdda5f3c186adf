/*
 * Runs SpecialColumnActivity under Robolectric against NewsServer on port 8089 and writes the
 * visible text to standard output. Every extra comes from a JVM system property, so one run shows
 * whichever page those properties select.
 */
package com.galvovex.anshanyun;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.anshanyun.newsdetail.SpecialColumnActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the news server stand-in and the launcher with the -D extras; prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        NewsServer.start(8089);
        // Integer.getInteger reads the property and defaults to 0; unset string properties give
        // null extras, which select the topic page.
        Intent intent = new Intent().putExtra("layoutStyle", Integer.getInteger("layoutStyle", 0));
        for (String extra : new String[]{"columnType", "keyword"}) {
            intent.putExtra(extra, System.getProperty(extra));
        }
        View screen = Robolectric.buildActivity(SpecialColumnActivity.class, intent).setup().get().getWindow().getDecorView();
        String before = texts(screen);
        // Polls at most 300 times, about 3 seconds, idling the main looper so that posted Retrofit
        // callbacks run; it stops once the text differs from the first snapshot.
        for (int i = 0; i < 300 && before.equals(texts(screen)); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println(texts(screen));
    }

    static String texts(View view) {
        // Hidden views drop their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Depth-first: each TextView's text and a newline, followed by its children's texts in
        // order.
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
