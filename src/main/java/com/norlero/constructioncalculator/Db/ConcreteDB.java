/*
 * Stores, deletes and lists calculation history rows in the CalcHistory table of ConcreteCalc.db,
 * which BaseAppDB creates. Each method gets its database through the helper, so the table exists
 * before the first insert or query runs.
 */
package com.norlero.constructioncalculator.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlero.constructioncalculator.model.CalcHistory;

import java.util.ArrayList;

public class ConcreteDB extends BaseAppDB {
    Context context;

    public ConcreteDB(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the new history_id, or -1 when SQLite rejects the insert.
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

    public boolean deleteCalcHistory(long id) {
        // Deletes by primary key and returns true only when a row matched, so an unknown id gives
        // false.
        return this.getWritableDatabase().delete(TABLE_CALC_HISTORY, HISTORY_ID + " =?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Builds a list of every history row, newest first by history_time.
     */
    public ArrayList<CalcHistory> getAllHistoryData() {
        // The list is created before anything can throw, so callers get an empty list rather than
        // null when the table is empty, and the rows read so far if an exception stops the loop.
        ArrayList<CalcHistory> results = null;
        try {
            results = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("Select * from " + TABLE_CALC_HISTORY + " ORDER BY " + BaseAppDB.HISTORY_TIME + " DESC ", null);
            // moveToFirst is false for an empty result, which skips the do-while so it never reads
            // a row that is not there.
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

}
