// Stand-in for the LiteAV demo SuperPlayer module's SuperPlayerModel: what SuperPlayerView plays.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    /** Address of the video. */
    public String url = "";
    /** Key token of an encrypted HLS video. */
    public String token = "";
}
