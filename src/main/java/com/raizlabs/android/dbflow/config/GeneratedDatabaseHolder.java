package com.raizlabs.android.dbflow.config;

import com.taltalia.qvfun.database.AppDatabase_Database;

/**
 * The databases of the app, as DBFlow's annotation processor writes this class; FlowManager.init
 * loads it by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabase_Database(this);
  }
}
