package com.taltalia.qvfun.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Clears the local database when it can't be trusted: the file of AppDatabase is closed and
 * deleted, and the next use creates the tables anew.
 */
public class DatabaseHelper {

    public static void clearDatabase(Context context) {
        FlowManager.getDatabase(AppDatabase.NAME).reset(context);
    }
}
