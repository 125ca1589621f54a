/*
 * Keeps search terms and cached notifications in two SQLite tables reached through one
 * DatabaseManager.DatabaseHelper. A search term is one text row, while a notification is stored as
 * its whole Gson JSON plus separate id and status columns. saveNotifications writes the full list
 * at once, and updateStatus and deleteNotification then change single rows matched by notification
 * id. getNotifications rebuilds the items from the JSON and overlays the status column. Each query
 * closes its cursor in a finally block, even when reading throws.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnevel.model.NotificationItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import utils.DatabaseManager;

/**
 * SQLite store of the search history ("SEARCH_LIST") and of the cached notifications
 * ("Notifications"), on the database of DatabaseManager.
 */
public class SearchHistoryStore {

    private final DatabaseManager.DatabaseHelper dbHelper;
    /**
     * One Gson instance both writes and reads the JSON column, so an item round-trips with the
     * same field names.
     */
    private final Gson gson = new Gson();

    public SearchHistoryStore(Context context) {
        dbHelper = new DatabaseManager.DatabaseHelper(context);
    }

    /**
     * Every stored search term, newest first.
     */
    public List<String> getSearchHistory() {
        List<String> searches = new ArrayList<>();
        // Sorted by COLUMN_SEARCH_ID descending, so for ids 1, 2 and 3 the list holds the terms of
        // 3, 2, 1.
        Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseManager.TABLE_SEARCH_LIST,
                new String[]{DatabaseManager.COLUMN_SEARCH_TEXT}, null, null, null, null,
                DatabaseManager.COLUMN_SEARCH_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                searches.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return searches;
    }

    public List<String> getAllSearches() {
        return getSearchHistory();
    }

    /**
     * moveToFirst is true only when at least one row has exactly this text.
     */
    public boolean containsSearch(String searchText) {
        Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseManager.TABLE_SEARCH_LIST,
                new String[]{DatabaseManager.COLUMN_SEARCH_ID}, DatabaseManager.COLUMN_SEARCH_TEXT + " = ?",
                new String[]{searchText}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * No check for an existing row is made here; containsSearch is the way to test first.
     */
    public void addSearch(String searchText) {
        ContentValues values = new ContentValues();
        values.put(DatabaseManager.COLUMN_SEARCH_TEXT, searchText);
        dbHelper.getWritableDatabase().insert(DatabaseManager.TABLE_SEARCH_LIST, null, values);
    }

    /**
     * The cached notifications in the order they were saved, each with its stored status.
     */
    public List<NotificationItem> getNotifications() {
        List<NotificationItem> notifications = new ArrayList<>();
        // Ordering by rowid returns rows in insert order, which saveNotifications makes the order
        // of its list.
        Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseManager.TABLE_NOTIFICATIONS,
                new String[]{DatabaseManager.COLUMN_STATUS, DatabaseManager.COLUMN_ITEM}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                NotificationItem item = gson.fromJson(cursor.getString(1), NotificationItem.class);
                // The status column wins over any status inside the JSON, which is how
                // updateStatus takes effect without rewriting the item.
                item.setStatus(cursor.getString(0));
                notifications.add(item);
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    /**
     * Replaces the cached notifications with the given list, keeping its order.
     */
    public void saveNotifications(List<NotificationItem> notifications) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the inserts form one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction rolls it all back and the previous rows stay.
        // An empty list simply empties the table.
        db.beginTransaction();
        try {
            db.delete(DatabaseManager.TABLE_NOTIFICATIONS, null, null);
            for (NotificationItem item : notifications) {
                ContentValues values = new ContentValues();
                values.put(DatabaseManager.COLUMN_NOTIFICATION_ID, item.getId());
                values.put(DatabaseManager.COLUMN_STATUS, item.getStatus());
                values.put(DatabaseManager.COLUMN_ITEM, gson.toJson(item));
                db.insert(DatabaseManager.TABLE_NOTIFICATIONS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The JSON keeps the old status and only the column changes; if no row matches the id, nothing
     * changes.
     */
    public void updateStatus(NotificationItem item, String status) {
        ContentValues values = new ContentValues();
        values.put(DatabaseManager.COLUMN_STATUS, status);
        dbHelper.getWritableDatabase().update(DatabaseManager.TABLE_NOTIFICATIONS, values,
                DatabaseManager.COLUMN_NOTIFICATION_ID + " = ?", new String[]{String.valueOf(item.getId())});
    }

    public void deleteNotification(NotificationItem item) {
        dbHelper.getWritableDatabase().delete(DatabaseManager.TABLE_NOTIFICATIONS,
                DatabaseManager.COLUMN_NOTIFICATION_ID + " = ?", new String[]{String.valueOf(item.getId())});
    }
}
