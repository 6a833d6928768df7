/*
 * Stand-in for com.raizlabs.android.dbflow.sql.migration.Migration of DBFlow 4.x (JitPack only): one
 * step of a database upgrade, run as onPreMigrate, migrate, onPostMigrate.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
