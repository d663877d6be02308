/*
 * Holds fixed styleable data for RoundProgressBar: thirteen ids, plus one constant per attribute
 * giving its position in that array. The constants run from 0 to 12 in the same order as the
 * array, so each one indexes straight into it.
 */
package com.cyvivio.view;

public final class ViewResources {

    /**
     * Styleable attribute ids and their indices.
     */
    public static final class RoundProgressBarStyleable {

        /**
         * Reordering or adding ids here means renumbering the index constants below. For example,
         * RoundProgressBar_rpb_sweepStrokeWidth is 12, which selects the final id.
         */
        public static final int[] RoundProgressBar = {
            2130969450,
            2130969451,
            2130969452,
            2130969453,
            2130969454,
            2130969455,
            2130969456,
            2130969457,
            2130969458,
            2130969459,
            2130969460,
            2130969461,
            2130969462
        };

        /**
         * Indices follow the alphabetical order of the attribute suffixes, from autoStart to
         * sweepStrokeWidth.
         */
        public static final int RoundProgressBar_rpb_autoStart = 0;

        public static final int RoundProgressBar_rpb_centerBackgroundColor = 1;

        public static final int RoundProgressBar_rpb_centerText = 2;

        public static final int RoundProgressBar_rpb_centerTextColor = 3;

        public static final int RoundProgressBar_rpb_centerTextSize = 4;

        public static final int RoundProgressBar_rpb_countDownTimeInMillis = 5;

        public static final int RoundProgressBar_rpb_drawOutsideWrapper = 6;

        public static final int RoundProgressBar_rpb_outsideWrapperColor = 7;

        public static final int RoundProgressBar_rpb_progressDirection = 8;

        public static final int RoundProgressBar_rpb_supportEndToStart = 9;

        public static final int RoundProgressBar_rpb_sweepStartAngle = 10;

        public static final int RoundProgressBar_rpb_sweepStrokeColor = 11;

        public static final int RoundProgressBar_rpb_sweepStrokeWidth = 12;
    }
}
