/*
 * Answers whether a network is usable by asking ConnectivityManager again at every call, so no
 * state is cached between calls.
 */
package com.talvanix.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks Android, at each call, whether a network is connected.
 */
public class LiveNetworkMonitor {

    private final Context context;

    public LiveNetworkMonitor(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline; a network that is still
        // connecting also returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
