/*
 * Singleton SQLiteOpenHelper for the SDK database file; on first open it creates the event report
 * table that ReportDao writes and the tests read back.
 */
package com.mintegral.msdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database, one per application, holding the event report table. */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_REPORT = "event_report";
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "mintegral.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper replaces the cached one whenever a different application context arrives,
        // as when a test run starts a new application, so a helper never points at an application
        // that has gone away.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns match EventReport's fields one to one, and SQLite fills _id itself.
        db.execSQL("CREATE TABLE " + TABLE_REPORT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " key TEXT, event TEXT, template TEXT, layout TEXT, unit_id TEXT,"
                + " campaign_id TEXT, network_type INTEGER, network_type_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
