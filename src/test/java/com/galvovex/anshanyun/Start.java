package com.galvovex.anshanyun;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.anshanyun.newsdetail.SpecialColumnActivity;
import com.sun.net.httpserver.HttpServer;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the news server stand-in and the launcher activity with the extras given as -D
 * properties (columnType, keyword, layoutStyle), then prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = NewsServer.start(8089);
        Intent intent = new Intent();
        for (String extra : new String[]{"columnType", "keyword"}) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        intent.putExtra("layoutStyle", Integer.getInteger("layoutStyle", 0));
        View screen = Robolectric.buildActivity(SpecialColumnActivity.class, intent).setup().get().getWindow().getDecorView();
        String shown = texts(screen);
        for (int i = 0; i < 300 && shown.equals(texts(screen)); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println(texts(screen));
        server.stop(0);
    }

    /** The texts of the shown text views, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
