/* Stand-in for the Aliyun VOD player view (the player SDK is not served): a black box that keeps
   its source, whether it plays and its screen mode; it decodes and draws no video. */
package com.aliplayer.model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AliyunVodPlayerView extends FrameLayout {

    public static class ControlView {
        AliyunScreenMode screenModeStatus;

        public void setScreenModeStatus(AliyunScreenMode mode) {
            screenModeStatus = mode;
        }
    }

    private final ControlView controlView = new ControlView();
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private String source;
    private boolean playing;
    private boolean openGesture;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setMinimumHeight(180);
    }

    public void start(String url) {
        source = url;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        source = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    /** Lays the player out again for its mode: the whole parent in full screen. */
    public void e1() {
        getLayoutParams().height = screenMode == AliyunScreenMode.Full ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }
}
