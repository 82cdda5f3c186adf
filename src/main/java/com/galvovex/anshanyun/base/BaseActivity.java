/*
 * Activity base that moves a video player view into and out of the window's content frame for
 * full-screen playback.
 */
package com.galvovex.anshanyun.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.anshanyun.widget.FullScreenVideoHelper;

public class BaseActivity extends Activity {

    /** Landscape lays the player over the content; portrait hands it back through cb. */
    public void showFullScreenVideo(boolean isPortrait, AliyunVodPlayerView v, FullScreenVideoHelper.FullScreenCallback cb) {
        ViewGroup content = findViewById(android.R.id.content);
        if (isPortrait) {
            // Removed first so the callback can give the view a new parent, because Android
            // rejects adding a view that still has one.
            content.removeView(v);
            cb.onPlayerViewBack(v);
        } else {
            // The player must already be detached from its row, or addView throws
            // IllegalStateException.
            content.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
