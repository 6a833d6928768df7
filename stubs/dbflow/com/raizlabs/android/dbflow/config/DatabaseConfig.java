/*
 * Stand-in for com.raizlabs.android.dbflow.config.DatabaseConfig of DBFlow 4.x (JitPack only): the
 * settings of one database, here the factory of its open helper.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

public final class DatabaseConfig {

    public interface OpenHelperCreator {
        OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener);
    }

    private final Class<?> databaseClass;
    private final OpenHelperCreator openHelperCreator;

    DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        openHelperCreator = builder.openHelperCreator;
    }

    public Class<?> databaseClass() {
        return databaseClass;
    }

    public OpenHelperCreator helperCreator() {
        return openHelperCreator;
    }

    /**
     * This Builder sets only the open helper factory, unlike DBFlow's, which also takes a helper
     * listener and a transaction manager.
     */
    public static final class Builder {
        final Class<?> databaseClass;
        OpenHelperCreator openHelperCreator;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder openHelper(OpenHelperCreator creator) {
            this.openHelperCreator = creator;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
