/*
 * Stand-in for com.raizlabs.android.dbflow.config.FlowConfig of DBFlow 4.x (JitPack only): the
 * application context and the configuration of each database, handed to FlowManager.init.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FlowConfig {
    private final Context context;
    private final Map<Class<?>, DatabaseConfig> databaseConfigMap;

    /**
     * Keeps only the context and the per-database configs; DBFlow's FlowConfig also holds extra
     * database holders and an open-on-init switch.
     */
    FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigMap = new HashMap<>(builder.databaseConfigMap);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public DatabaseConfig getConfigForDatabase(Class<?> databaseClass) {
        return databaseConfigMap.get(databaseClass);
    }

    public static class Builder {
        final Context context;
        final Map<Class<?>, DatabaseConfig> databaseConfigMap = new HashMap<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            databaseConfigMap.put(databaseConfig.databaseClass(), databaseConfig);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
