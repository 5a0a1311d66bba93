// Stand-in for LiteAV SDK TXVodPlayConfig: the player's cache settings (the stand-in player caches nothing).
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private String cacheFolderPath;
    private int maxCacheItems;

    public void setCacheFolderPath(String path) {
        this.cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
