package com.taltalia.qvlib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application: keeps the running instance and tracks the activities alive (created and not
 * yet destroyed) and in front (resumed). onActivityStarted/Stopped are left to subclasses.
 */
public abstract class QvBaseApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static QvBaseApp instance;
    private static final List<Activity> activities = new ArrayList<>();
    private static int resumedCount;

    public static QvBaseApp getInstance() {
        return instance;
    }

    /**
     * Activities created and not yet destroyed.
     */
    public static int getActivityCount() {
        return activities.size();
    }

    /**
     * True while no activity of the app is resumed.
     */
    public static boolean isBackground() {
        return resumedCount <= 0;
    }

    /**
     * Finishes every activity of the app.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
