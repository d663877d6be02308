/*
 * Stand-in for SVGAPlayer (not available here): a parsed animation. This stand-in parses
 * nothing, so every entity is empty: no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public int getFrames() {
        return 0;
    }
}
