// Stand-in for LiteAV SDK TXLiveBase: keeps the log level; the stand-in players log nothing natively.
package com.tencent.rtmp;

public class TXLiveBase {

    private static volatile int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
