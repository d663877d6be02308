/*
 * Holds the environment name and debug switch as mutable static strings, read by isDebug and
 * isDebugEnv.
 */
package com.fentavo.commonlibrary.bean;

public class EnvConfig {

    public static String env = "PROD";
    public static String debugable = "0";

    static public boolean isDebug() {
        // Case-insensitive, so "1" is the only value that turns debug on; null or any other text
        // gives false.
        return "1".equalsIgnoreCase(debugable);
    }

    public static boolean isDebugEnv() {
        return "TEST".equalsIgnoreCase(env);
    }
}
