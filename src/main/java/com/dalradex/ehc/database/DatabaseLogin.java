/*
 * Keeps a one-table SQLite database, db_login.db, whose t_login rows hold user, employee, job,
 * area, location and device fields as text. getAllData reads back the single row with the greatest
 * id as a map from column name to value, and Clear empties the table. Each call opens the database
 * and closes it again before returning. The table itself is created by onCreate the first time the
 * database is opened.
 */
package com.dalradex.ehc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseLogin extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "db_login.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseLogin(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<HashMap<String, String>> getAllData() {
        ArrayList<HashMap<String, String>> rows;
        rows = new ArrayList<HashMap<String, String>>();
        // id is a text column, so desc compares it as strings. With ids 9 and 10, "9" sorts first
        // and is the row returned. The limit means the list holds at most one map, and it is empty
        // when the table has no rows.
        String selectQuery = "SELECT * FROM t_login order by id desc limit 1";

        // Opening the database runs onCreate first on a fresh install, which is how t_login exists
        // before this query runs.
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Columns are read by position, so these indexes rely on SELECT * returning them
                // in the order onCreate declares. A column inserted anywhere but the end would
                // shift every later key. A null cell comes back as a null map value.
                map.put("id", cursor.getString(0));
                map.put("id_user", cursor.getString(1));
                map.put("id_employee", cursor.getString(2));
                map.put("id_access_group", cursor.getString(3));
                map.put("id_jabatan", cursor.getString(4));
                map.put("id_organisasi_level", cursor.getString(5));
                map.put("id_tmp_area", cursor.getString(6));
                map.put("id_tmp_lokasi", cursor.getString(7));
                map.put("no_reg", cursor.getString(8));
                map.put("full_name", cursor.getString(9));
                map.put("first_name", cursor.getString(10));
                map.put("nama_jabatan", cursor.getString(11));
                map.put("username", cursor.getString(12));
                map.put("divisi", cursor.getString(13));
                map.put("departemen", cursor.getString(14));
                map.put("ip_address", cursor.getString(15));
                map.put("device_id", cursor.getString(16));
                map.put("phone_info", cursor.getString(17));
                map.put("unique_key", cursor.getString(18));
                map.put("app_version", cursor.getString(19));
                rows.add(map);
            } while (cursor.moveToNext());
        }

        // Both are closed before returning, so the list is all the caller keeps.
        cursor.close();
        database.close();
        return rows;
    }

    public void Clear() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row, so a later getAllData call returns an empty list.
        database.execSQL("DELETE FROM t_login");
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only when db_login.db does not exist yet, so edits to this
        // statement take effect only for a newly created database. id is the sole key; the other
        // nineteen columns may hold null.
        final String TABLE_LOGIN =
                "create table t_login ("
                        + "id text PRIMARY KEY, "
                        + "id_user text null, "
                        + "id_employee text null, "
                        + "id_access_group text null, "
                        + "id_jabatan text null, "
                        + "id_organisasi_level text null, "
                        + "id_tmp_area text null, "
                        + "id_tmp_lokasi text null, "
                        + "no_reg text null, "
                        + "full_name text null, "
                        + "first_name text null, "
                        + "nama_jabatan text null, "
                        + "username text null, "
                        + "divisi text null, "
                        + "departemen text null, "
                        + "ip_address text null, "
                        + "device_id text null, "
                        + "phone_info text null, "
                        + "unique_key text null, "
                        + "app_version text null);";
        Log.d("Data", "onCreate: " + TABLE_LOGIN);
        sqLiteDatabase.execSQL(TABLE_LOGIN);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
