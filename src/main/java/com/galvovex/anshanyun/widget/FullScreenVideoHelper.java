/*
 * Declares the callback through which BaseActivity hands back the player view when leaving full
 * screen.
 */
package com.galvovex.anshanyun.widget;

import com.aliplayer.model.widget.AliyunVodPlayerView;

public class FullScreenVideoHelper {

    public interface FullScreenCallback {
        void onPlayerViewBack(AliyunVodPlayerView video);
    }
}
