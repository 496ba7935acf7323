/*
 * Keeps a separate SQLite file, MetalCalc.db, with its own CalcHistory table and a MetalHistory
 * table of metal names, density strings and an integer type. metalData seeds the metal table
 * through addMetalHistory. getMetalHistoryData reads every metal row, getMetalHistoryDataList
 * reads only rows of type 1, and updateMetal and deleteMetalHistory change rows by spinner_id. The
 * history methods mirror those on ConcreteDB but act on this file, so history written through one
 * class is not seen by the other.
 */
package com.norlero.constructioncalculator.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norlero.constructioncalculator.model.CalcHistory;
import com.norlero.constructioncalculator.model.SpinnerModel;

import java.util.ArrayList;

public class MetalDB extends SQLiteOpenHelper {

    public String ITEM_PURCHASHED_DELETE = "YES";
    public String ITEM_PURCHASHED_NOT_DLETE = "NO";
    public String selectStarFrom = "SELECT  * FROM ";
    Context context;
    public static final String DB_NAME = "MetalCalc.db";

    /**
     * Any increase runs onUpgrade, which drops both tables and so also wipes the seeded and
     * user-added metal rows.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_CALC_HISTORY = "CalcHistory";
    public static final String TABLE_METAL_HISTORY = "MetalHistory";

    public static final String HISTORY_ID = "history_id";
    public static final String HISTORY_TIME = "history_time";
    public static final String CALC_TYPE = "calc_type";
    public static final String CALC_INPUT = "calc_input";
    public static final String CALC_OUTPUT = "calc_output";

    public static final String SPINNER_ID = "spinner_id";
    public static final String SPINNER_TYPE = "spinner_type";
    public static final String METAL_NAME = "metal_name";
    public static final String METAL_DENSITY = "metal_density";

    public MetalDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i("onCreate", "onCreate: sqLiteDatabase");
        // Both tables are created in this one call because SQLiteOpenHelper runs onCreate only
        // once per database file; a table added here later would not appear on existing installs
        // without a version change.
        sqLiteDatabase.execSQL(createCalcHistory());
        sqLiteDatabase.execSQL(createMetalHistory());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALC_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_METAL_HISTORY);
        onCreate(db);
    }

    //********************************** History Operation **********************************************************//

    private String createCalcHistory() {
        return "CREATE TABLE " + TABLE_CALC_HISTORY + " ( "
                + HISTORY_ID + " INTEGER primary key AUTOINCREMENT,"
                + HISTORY_TIME + " INTEGER,"
                + CALC_TYPE + " TEXT,"
                + CALC_INPUT + " TEXT,"
                + CALC_OUTPUT + " TEXT" + " ) ";
    }

    /**
     * Density is stored as TEXT, so values come back exactly as the strings passed in.
     */
    private String createMetalHistory() {
        return "CREATE TABLE " + TABLE_METAL_HISTORY + " ( "
                + SPINNER_ID + " INTEGER primary key  AUTOINCREMENT ,"
                + SPINNER_TYPE + " INTEGER,"
                + METAL_NAME + " TEXT,"
                + METAL_DENSITY + " TEXT" + " ) ";
    }

    /**
     * Same insert as ConcreteDB but into MetalCalc.db; returns the new row id, or -1 on failure.
     */
    public long addCalcHistory(long historyTime, String calcType, String calcInput, String calcOutput) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HISTORY_TIME, historyTime);
        values.put(CALC_TYPE, calcType);
        values.put(CALC_INPUT, calcInput);
        values.put(CALC_OUTPUT, calcOutput);
        return db.insert(TABLE_CALC_HISTORY, null, values);
    }

    public boolean deleteCalcHistory(int id) {
        // Returns true only when a row with that history_id was removed.
        int res = this.getWritableDatabase().delete(TABLE_CALC_HISTORY, HISTORY_ID + " =?", new String[]{String.valueOf(id)});
        return res > 0;
    }

    public ArrayList<CalcHistory> getAllHistoryData() {
        ArrayList<CalcHistory> results = null;
        try {
            results = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            // Newest entries come first, by descending history_time.
            Cursor cursor = db.rawQuery("Select * from " + TABLE_CALC_HISTORY + " ORDER BY " + MetalDB.HISTORY_TIME + " DESC ", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CalcHistory historyData = new CalcHistory();
                    historyData.setHistoryId(cursor.getLong(cursor.getColumnIndex(HISTORY_ID)));
                    historyData.setHistoryTime(cursor.getLong(cursor.getColumnIndex(HISTORY_TIME)));
                    historyData.setCalcType(cursor.getString(cursor.getColumnIndex(CALC_TYPE)));
                    historyData.setCalcInput(cursor.getString(cursor.getColumnIndex(CALC_INPUT)));
                    historyData.setCalcOutput(cursor.getString(cursor.getColumnIndex(CALC_OUTPUT)));
                    results.add(historyData);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return results;
    }

    /**
     * Inserts 22 metals, each with spinner type 0, one insert per call. Nothing checks for
     * existing rows, so a second call adds a second copy of every name.
     */
    public void metalData() {
        int spinnerType = 0;
        addMetalHistory(spinnerType, "Steel", "7.85");
        addMetalHistory(spinnerType, "Aluminum", "2.73");
        addMetalHistory(spinnerType, "Brass", "8.55");
        addMetalHistory(spinnerType, "Copper", "8.93");
        addMetalHistory(spinnerType, "Bronze", "8.88");
        addMetalHistory(spinnerType, "Zinc", "7.2");
        addMetalHistory(spinnerType, "Chromium", "7.1");
        addMetalHistory(spinnerType, "Lead", "11.37");
        addMetalHistory(spinnerType, "Iron", "7.86");
        addMetalHistory(spinnerType, "Gold", "19.36");
        addMetalHistory(spinnerType, "Magnesium", "1.7");
        addMetalHistory(spinnerType, "Nickel", "8.85");
        addMetalHistory(spinnerType, "Titanium", "4.5");
        addMetalHistory(spinnerType, "Tin", "7.26");
        addMetalHistory(spinnerType, "Teflon", "2.2");
        addMetalHistory(spinnerType, "Silver", "10.5");
        addMetalHistory(spinnerType, "Platinum", "21.45");
        addMetalHistory(spinnerType, "SS 304/310", "7.92");
        addMetalHistory(spinnerType, "SS 316/321", "7.94");
        addMetalHistory(spinnerType, "SS 410/430", "7.71");
        addMetalHistory(spinnerType, "Zirconium", "6.51");
        addMetalHistory(spinnerType, "Molybdenum", "10.28");
    }

    /**
     * Returns every metal row with no WHERE or ORDER BY, so seeded type 0 rows and any type 1 rows
     * appear together. If an exception stops the loop, the rows read so far are returned.
     */
    public ArrayList<SpinnerModel> getMetalHistoryData() {
        ArrayList<SpinnerModel> results = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("Select * from " + TABLE_METAL_HISTORY, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SpinnerModel historyData = new SpinnerModel();
                    historyData.setSpinnerId(cursor.getLong(cursor.getColumnIndex(SPINNER_ID)));
                    historyData.setSpinnerType(cursor.getLong(cursor.getColumnIndex(SPINNER_TYPE)));
                    historyData.setName(cursor.getString(cursor.getColumnIndex(METAL_NAME)));
                    historyData.setDensity(cursor.getString(cursor.getColumnIndex(METAL_DENSITY)));
                    results.add(historyData);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return results;
    }

    public ArrayList<SpinnerModel> getMetalHistoryDataList() {
        ArrayList<SpinnerModel> results = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Same mapping as getMetalHistoryData but only rows whose spinner_type is 1. The rows
            // from metalData have type 0 and are excluded, so this list stays empty until a type 1
            // row is added.
            Cursor cursor = db.rawQuery("Select * from " + TABLE_METAL_HISTORY + " where " + SPINNER_TYPE + " =1", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SpinnerModel historyData = new SpinnerModel();
                    historyData.setSpinnerId(cursor.getLong(cursor.getColumnIndex(SPINNER_ID)));
                    historyData.setSpinnerType(cursor.getLong(cursor.getColumnIndex(SPINNER_TYPE)));
                    historyData.setName(cursor.getString(cursor.getColumnIndex(METAL_NAME)));
                    historyData.setDensity(cursor.getString(cursor.getColumnIndex(METAL_DENSITY)));
                    results.add(historyData);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return results;
    }

    public boolean deleteMetalHistory(long id) {
        Log.i("deletemetal", "deletemetal: deletemetal" + id);
        // Removes by spinner_id; returns false when no row had that id.
        int res = this.getWritableDatabase().delete(TABLE_METAL_HISTORY, SPINNER_ID + " =?", new String[]{String.valueOf(id)});
        return res > 0;
    }

    /**
     * spinner_id is left out of the values, so SQLite assigns the next AUTOINCREMENT key, which is
     * returned, or -1 if the insert fails.
     */
    public long addMetalHistory(int SpinnerType, String MetalName, String MetalDensity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SPINNER_TYPE, SpinnerType);
        values.put(METAL_NAME, MetalName);
        values.put(METAL_DENSITY, MetalDensity);
        long id = db.insert(TABLE_METAL_HISTORY, null, values);
        Log.i("addMetalHistory", "addMetalHistory: " + id);
        return id;
    }

    /**
     * Rewrites the name and density of the row whose spinner_id matches. spinner_type is not among
     * the values, so the row keeps its type.
     */
    public void updateMetal(String metalName, String density, long spinnerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id written is the same one the WHERE clause matches, so the key itself never
        // changes. The row count from update is discarded, so an unknown id changes nothing and
        // gives the caller no sign of it.
        values.put(SPINNER_ID, spinnerId);
        values.put(METAL_NAME, metalName);
        values.put(METAL_DENSITY, density);
        db.update(TABLE_METAL_HISTORY, values, SPINNER_ID + " =?", new String[]{String.valueOf(spinnerId)});
    }


}
