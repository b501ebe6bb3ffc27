package com.dornenor.miriego.app;

import com.dornenor.miriego.BuildConfig;

public class EndPoints {

    /**
     * The server's base URL, from the system property miriego.server, so a run or a test can
     * point the app at the server it starts on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("miriego.server", "http://127.0.0.1:8080/");
    }

    public static boolean isMocksEnabled() {
        return BuildConfig.DEBUG;
    }

    public static boolean isGuma() {
        return "guma".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isXinzo() {
        return "xinzo".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isMapMetStationsEnabled() {
        return isGuma();
    }
}
