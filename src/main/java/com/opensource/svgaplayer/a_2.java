/*
 * Holds fixed styleable data for SVGAImageView: an id array, plus one constant per attribute
 * giving its position in that array.
 */
package com.opensource.svgaplayer;

public final class a_2 {

    /**
     * Styleable attribute ids and their indices.
     */
    public static final class a_3 {

        /**
         * Order matters here: entry i pairs with the constant whose value is i, so
         * SVGAImageView[SVGAImageView_source] is the sixth and last id.
         */
        public static final int[] SVGAImageView = {
            2130968624,
            2130968633,
            2130968783,
            2130969000,
            2130969243,
            2130969501
        };

        public static final int SVGAImageView_antiAlias = 0;

        public static final int SVGAImageView_autoPlay = 1;

        public static final int SVGAImageView_clearsAfterStop = 2;

        public static final int SVGAImageView_fillMode = 3;

        public static final int SVGAImageView_loopCount = 4;

        public static final int SVGAImageView_source = 5;
    }
}
