package com.taltalia.qvfun.publico.share;

import android.graphics.drawable.Drawable;

/**
 * One app that can take a share: its label and icon to show, and its package and activity class
 * (appName) to start.
 */
public class App {
    private final String label;
    private final String packageName;
    private final String appName;
    private final Drawable icon;

    public App(String label, String packageName, String appName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
