package me.hz.framework.base;

import android.app.Application;
import android.os.Bundle;

/** The app's Application base: a static handle to the running instance and its session data. */
public class BaseApplication extends Application {

    public static BaseApplication app;

    public final BaseData baseData = new BaseData();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * Values kept for the session. A screen saves them into its state bundle and reads them back,
     * so they outlive the process being killed in the background.
     */
    public static class BaseData {

        private static final String KEY = "me.hz.framework.baseData";

        private Bundle values = new Bundle();

        public void save(Bundle outState) {
            outState.putBundle(KEY, values);
        }

        public void get(Bundle savedInstanceState) {
            Bundle saved = savedInstanceState.getBundle(KEY);
            if (saved != null) {
                values = saved;
            }
        }
    }
}
