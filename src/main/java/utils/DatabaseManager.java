/*
 * Names the local SQLite database, its two tables and their columns, and provides the open helper
 * that creates the tables on first open and rebuilds them on a version change.
 */
package utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the "Notifications" cache and the "SEARCH_LIST" search history.
 * Both tables are emptied by SessionManager.clearSession.
 */
public class DatabaseManager {

    public static final String DATABASE_NAME = "dalnevel.db";
    /**
     * Raising this makes onUpgrade drop and recreate both tables, losing cached notifications and
     * search history.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NOTIFICATIONS = "Notifications";
    public static final String COLUMN_NOTIFICATION_ID = "id";
    public static final String COLUMN_STATUS = "status";
    /**
     * The whole NotificationItem as JSON; its status lives in COLUMN_STATUS.
     */
    public static final String COLUMN_ITEM = "item";

    public static final String TABLE_SEARCH_LIST = "SEARCH_LIST";
    public static final String COLUMN_SEARCH_ID = "_id";
    public static final String COLUMN_SEARCH_TEXT = "search_text";

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Notifications has no primary key, so several rows may share an id.
            db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " (" + COLUMN_NOTIFICATION_ID + " INTEGER, "
                    + COLUMN_STATUS + " TEXT, " + COLUMN_ITEM + " TEXT)");
            // AUTOINCREMENT keeps _id values rising and never reuses one, even after rows are
            // deleted.
            db.execSQL("CREATE TABLE " + TABLE_SEARCH_LIST + " (" + COLUMN_SEARCH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_SEARCH_TEXT + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both tables are dropped before onCreate runs, since onCreate uses plain CREATE TABLE
            // and would fail on an existing table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_LIST);
            onCreate(db);
        }
    }
}
