package com.talvanix.android;

import me.hz.framework.base.BaseApplication;

/**
 * The app's Application. application is set before anything else runs, since ApiProvider reads
 * it when it is first built.
 */
public class GNApplication extends BaseApplication {

    public static GNApplication application;

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
    }
}
