/*
 * Lets DBFlow run on a SQLCipher database. The outer class is the open helper DBFlow calls, and
 * the two nested classes adapt SQLCipher's database and statement to DBFlow's DatabaseWrapper and
 * DatabaseStatement. SQLCipher's create, upgrade and open callbacks each wrap the connection they
 * are given and pass it to the delegate. getDatabase keeps one wrapper around the writable
 * connection for DBFlow's queries, and closeDB drops it so that the next getDatabase reopens the
 * file.
 */
package com.taltalia.qvfun.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperDelegate;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * DBFlow's open helper on SQLCipher (net.zetetic): the database file of the definition, its tables
 * made and its migrations run by DBFlow's delegate, with the hook run on each opened connection.
 * The database is opened with an empty passphrase, which SQLCipher takes as not encrypted.
 */
public class MySQLCipherOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    /**
     * Handed to SQLCipher's open helper as the passphrase it opens the file with.
     */
    private static final String PASSPHRASE = "";

    /**
     * Holds the definition and the listener, and performs DBFlow's table creation, migrations and
     * integrity check on whatever wrapper it is given.
     */
    private final DatabaseHelperDelegate databaseHelperDelegate;
    /**
     * The wrapper around the writable connection; getDatabase creates it lazily and closeDB clears
     * it.
     */
    private CipherDatabase cipherDatabase;

    public MySQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener,
                                 SQLiteDatabaseHook hook) {
        // After the passphrase come no cursor factory, a minimum supported version of 0, no error
        // handler, the caller's hook and write-ahead logging turned off. The version comes from
        // the definition, so SQLCipher calls onUpgrade when it is higher than the file's version.
        super(FlowManager.getContext(), databaseDefinition.getDatabaseFileName(), PASSPHRASE, null,
                databaseDefinition.getDatabaseVersion(), 0, null, hook, false);
        databaseHelperDelegate = new DatabaseHelperDelegate(listener, databaseDefinition);
    }

    @Override
    public DatabaseWrapper getDatabase() {
        // The wrapper is reused while its connection is open. After closeDB, or a close from
        // elsewhere, it wraps a fresh getWritableDatabase, whose first call opens the file and
        // runs onCreate or onUpgrade and then onOpen.
        if (cipherDatabase == null || !cipherDatabase.database.isOpen()) {
            cipherDatabase = new CipherDatabase(getWritableDatabase());
        }
        return cipherDatabase;
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        // The check runs on the connection that getDatabase returns, so it opens the database
        // first if needed.
        return databaseHelperDelegate.isDatabaseIntegrityOk(getDatabase());
    }

    @Override
    public void closeDB() {
        // Clearing the wrapper after close makes getDatabase build a new one rather than return
        // one whose connection is closed.
        close();
        cipherDatabase = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The callbacks wrap the db that SQLCipher passes in, because cipherDatabase is not
        // assigned until getWritableDatabase has returned.
        databaseHelperDelegate.onCreate(new CipherDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseHelperDelegate.onUpgrade(new CipherDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        databaseHelperDelegate.onOpen(new CipherDatabase(db));
    }

    /**
     * The SQLCipher database as DBFlow's DatabaseWrapper.
     */
    private static class CipherDatabase implements DatabaseWrapper {
        private final SQLiteDatabase database;

        CipherDatabase(SQLiteDatabase database) {
            this.database = database;
        }

        @Override
        public void execSQL(String query) {
            database.execSQL(query);
        }

        @Override
        public void beginTransaction() {
            database.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            database.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            database.endTransaction();
        }

        @Override
        public int getVersion() {
            return database.getVersion();
        }

        @Override
        public DatabaseStatement compileStatement(String rawQuery) {
            // Each compiled statement gets its own wrapper, and closing that wrapper closes the
            // SQLCipher statement.
            return new CipherStatement(database.compileStatement(rawQuery));
        }

        @Override
        public FlowCursor rawQuery(String query, String[] selectionArgs) {
            // FlowCursor.from wraps SQLCipher's cursor, which implements Android's Cursor.
            return FlowCursor.from(database.rawQuery(query, selectionArgs));
        }
    }

    /**
     * A SQLCipher statement as DBFlow's DatabaseStatement.
     */
    private static class CipherStatement implements DatabaseStatement {
        private final SQLiteStatement statement;

        CipherStatement(SQLiteStatement statement) {
            this.statement = statement;
        }

        @Override
        public void bindLong(int index, long value) {
            statement.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            statement.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            statement.bindString(index, value);
        }

        @Override
        public void bindNull(int index) {
            statement.bindNull(index);
        }

        @Override
        public long executeInsert() {
            return statement.executeInsert();
        }

        @Override
        public long executeUpdateDelete() {
            return statement.executeUpdateDelete();
        }

        @Override
        public void execute() {
            statement.execute();
        }

        @Override
        public long simpleQueryForLong() {
            return statement.simpleQueryForLong();
        }

        @Override
        public String simpleQueryForString() {
            return statement.simpleQueryForString();
        }

        @Override
        public void close() {
            statement.close();
        }
    }
}
