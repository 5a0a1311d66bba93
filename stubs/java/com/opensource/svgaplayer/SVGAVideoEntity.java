// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation. Nothing can be decoded
// here, so an entity only carries its frame count and frame rate.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int frames;
    private final int fps;

    public SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.fps = fps;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
