/*
 * Defines the SQLite file ConcreteCalc.db with one CalcHistory table and creates it on first open.
 * Subclasses supply the read and write methods and use the column name constants to build queries
 * against this schema.
 */
package com.norlero.constructioncalculator.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseAppDB extends SQLiteOpenHelper {

    public static final String DB_NAME = "ConcreteCalc.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_CALC_HISTORY = "CalcHistory";

    public static final String HISTORY_ID = "history_id";
    public static final String HISTORY_TIME = "history_time";
    public static final String CALC_TYPE = "calc_type";
    public static final String CALC_INPUT = "calc_input";
    public static final String CALC_OUTPUT = "calc_output";

    public BaseAppDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createCalcHistory());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and rebuilds it empty, so every stored history row is lost on any
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALC_HISTORY);
        onCreate(db);
    }

    //********************************** History Operation **********************************************************//

    private String createCalcHistory() {
        // history_time is an INTEGER column, so ordering by it sorts numerically; history_id is
        // assigned by SQLite on insert.
        return "CREATE TABLE " + TABLE_CALC_HISTORY + " ( "
                + HISTORY_ID + " INTEGER primary key AUTOINCREMENT,"
                + HISTORY_TIME + " INTEGER,"
                + CALC_TYPE + " TEXT,"
                + CALC_INPUT + " TEXT,"
                + CALC_OUTPUT + " TEXT" + " ) ";
    }


}
