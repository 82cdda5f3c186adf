package com.galvovex.anshanyun.common;

public class EventMessages {

    /** The first visible position of a column list. */
    public static class ColumnScrollEvent {
        public int position;

        public ColumnScrollEvent(int position) {
            this.position = position;
        }
    }

    /** Asks a column list to bring an article position to the top. */
    public static class ScrollToPositionEvent {
        public int position;

        public ScrollToPositionEvent(int position) {
            this.position = position;
        }
    }

    public static class VideoRePlayEvent {
        public boolean shouldPause;

        public VideoRePlayEvent(boolean shouldPause) {
            this.shouldPause = shouldPause;
        }
    }

    public static class VersionSwitchEvent {
    }
}
