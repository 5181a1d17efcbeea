/*
 * Keeps one shared, lazily created list of open activities. Screens add and remove themselves,
 * finishActivity drops and finishes one, and finishOthersActivity finishes every listed activity
 * whose class is not the given one.
 */
package com.zenvavo.shijianlin.Appdata;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that one screen can close others (logout keeps only the login
 * screen).
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Repeated adds are ignored, so each activity is listed at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishOthersActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the live list. Removing
        // during iteration of that list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // The match is on the exact class, so a subclass of cls is finished too.
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
