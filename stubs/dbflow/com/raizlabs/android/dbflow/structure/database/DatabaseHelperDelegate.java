/*
 * Stand-in for com.raizlabs.android.dbflow.structure.database.DatabaseHelperDelegate of DBFlow 4.x
 * (JitPack only): what an open helper does on create, upgrade and open. Creating makes every table
 * and runs the migrations of version 0; upgrading makes the tables that are missing and runs the
 * migrations of each version above the old one, up to the new one, in order of version.
 */
package com.raizlabs.android.dbflow.structure.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseHelperDelegate {
    private final DatabaseHelperListener databaseHelperListener;
    private final DatabaseDefinition databaseDefinition;

    public DatabaseHelperDelegate(DatabaseHelperListener databaseHelperListener, DatabaseDefinition databaseDefinition) {
        this.databaseHelperListener = databaseHelperListener;
        this.databaseDefinition = databaseDefinition;
    }

    public void onCreate(DatabaseWrapper db) {
        if (databaseHelperListener != null) {
            databaseHelperListener.onCreate(db);
        }
        executeTableCreations(db);
        executeMigrations(db, -1, 0);
    }

    public void onUpgrade(DatabaseWrapper db, int oldVersion, int newVersion) {
        if (databaseHelperListener != null) {
            databaseHelperListener.onUpgrade(db, oldVersion, newVersion);
        }
        executeTableCreations(db);
        executeMigrations(db, oldVersion, newVersion);
    }

    public void onOpen(DatabaseWrapper db) {
        if (databaseHelperListener != null) {
            databaseHelperListener.onOpen(db);
        }
    }

    /**
     * Runs SQLite's quick check; true when it reports "ok".
     */
    public boolean isDatabaseIntegrityOk(DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement("PRAGMA quick_check(1)");
        try {
            return "ok".equalsIgnoreCase(statement.simpleQueryForString());
        } finally {
            statement.close();
        }
    }

    private void executeTableCreations(DatabaseWrapper db) {
        for (ModelAdapter<?> modelAdapter : databaseDefinition.getModelAdapters()) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }

    private void executeMigrations(DatabaseWrapper db, int oldVersion, int newVersion) {
        Map<Integer, List<Migration>> migrationMap = databaseDefinition.getMigrations();
        List<Integer> versions = new ArrayList<>(migrationMap.keySet());
        Collections.sort(versions);
        for (int version : versions) {
            if (version <= oldVersion || version > newVersion) {
                continue;
            }
            for (Migration migration : migrationMap.get(version)) {
                migration.onPreMigrate();
                migration.migrate(db);
                migration.onPostMigrate();
            }
        }
    }
}
