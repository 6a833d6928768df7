/*
 * Stand-in for com.raizlabs.android.dbflow.config.FlowManager of DBFlow 4.x (JitPack only): holds the
 * configuration and the databases registered by the generated
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder, which it loads by name as DBFlow does.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder databaseHolder;

    /**
     * Starts over with this configuration: the databases of an earlier init are closed and a new
     * holder is loaded, so each database opens again under the new context.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (databaseHolder != null) {
            for (DatabaseDefinition definition : databaseHolder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        config = flowConfig;
        try {
            databaseHolder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DEFAULT_DATABASE_HOLDER_CLASSNAME, e);
        }
    }

    public static FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    private static DatabaseHolder getDatabaseHolder() {
        getConfig();
        return databaseHolder;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseName + " is not registered");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
        }
        return definition;
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
