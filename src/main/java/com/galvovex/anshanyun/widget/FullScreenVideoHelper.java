package com.galvovex.anshanyun.widget;

import com.aliplayer.model.widget.AliyunVodPlayerView;

public class FullScreenVideoHelper {

    /** Gets the player back when it leaves full screen. */
    public interface FullScreenCallback {
        void onPlayerViewBack(AliyunVodPlayerView video);
    }
}
