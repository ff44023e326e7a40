package com.talvanix.android.common;

/**
 * Where the school's backend is: this machine, on the port given by the system property
 * "backend.port" (8686 when unset).
 */
public class GlobalConfig {

    public static String getBaseUrl() {
        return "http://127.0.0.1:" + System.getProperty("backend.port", "8686") + "/";
    }

    /**
     * Prefix of every served file; a file name appended to it gives the file's address.
     */
    public static String getFileUrl() {
        return getBaseUrl() + "files/";
    }
}
