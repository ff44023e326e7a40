package me.hz.framework.base;

import android.app.Activity;

import java.util.Stack;

/** Keeps the app's open activities, in the order they were added. */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
