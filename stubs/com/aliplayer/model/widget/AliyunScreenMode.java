/* Stand-in for the Aliyun player's screen mode (the player SDK is not served). */
package com.aliplayer.model.widget;

public enum AliyunScreenMode {
    Small, Full
}
