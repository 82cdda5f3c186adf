/*
 * Plain payload classes posted on EventBus, where subscribers are chosen by the event's class.
 * Each holds at most one public field, set by its constructor, and VersionSwitchEvent signals by
 * its type alone.
 */
package com.galvovex.anshanyun.common;

public class EventMessages {

    public static class ColumnScrollEvent {
        public int position;

        public ColumnScrollEvent(int position) {
            this.position = position;
        }
    }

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
