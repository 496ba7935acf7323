/*
 * Reads and writes a few user settings in the private "userPref" SharedPreferences file: terms
 * acceptance, a first-launch flag, a metric toggle, the selected metal id and two unit positions.
 * Each getter supplies its own default for a key that was never written. Each setter commits one
 * key synchronously. AppPreference1 uses the same file and the same IS_TERMS_ACCEPT, SECOND_UNIT
 * and THIRD_UNIT key names, so both classes read and overwrite those stored values.
 */
package com.norlero.constructioncalculator.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreference {
    //SharedPreferences data
    static final String IS_FIRST_LAUNCHED = "IS_FIRST_LAUNCHED";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String IS_METRIC_BUTTON = "IS_METRIC_BUTTON";

    static final String METAL_ID = "METAL_ID";
    static final String SECOND_UNIT = "SECOND_UNIT";
    static final String THIRD_UNIT = "THIRD_UNIT";

    /**
     * This file name is shared with AppPreference1, and every method here opens it with mode 0,
     * which keeps it private to the app.
     */
    static final String MyPref = "userPref";

    public static boolean IsTermsAccept(Context context) {
        SharedPreferences preference = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        // Returns false until setIsTermsAccept stores a value, from this class or AppPreference1.
        return preference.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean bool) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, bool);
        // commit writes to disk before returning, blocking the calling thread; its success result
        // is not checked.
        editor.commit();
    }

    public static boolean isFirst(Context context) {
        SharedPreferences preference = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        // Defaults to false, so this reads false until setIsFirstLaunched has stored a value.
        return preference.getBoolean(IS_FIRST_LAUNCHED, false);
    }

    public static void setIsFirstLaunched(Context context, boolean bool) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_FIRST_LAUNCHED, bool);
        editor.commit();
    }

    public static boolean isMetricButton(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // Unlike the other flags here, the metric toggle defaults to true when nothing is stored.
        return preference.getBoolean(IS_METRIC_BUTTON, true);
    }

    public static void setMetricButton(Context context, boolean bool) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_METRIC_BUTTON, bool);
        editor.commit();
    }

    public static long getMetalId(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // When no metal has been chosen yet, this returns id 1.
        return preference.getLong(METAL_ID, 1);
    }

    public static void setMetalId(Context context, long metalId) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putLong(METAL_ID, metalId);
        editor.commit();
    }

    public static int getSecondUnitPos(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // With the key never written this returns 0, while AppPreference1.getSecondUnitPos returns
        // 1 for the same missing key. Once either class stores a position, both read the stored
        // value.
        return preference.getInt(SECOND_UNIT, 0);
    }

    public static void setSecondUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(SECOND_UNIT, pos);
        editor.commit();
    }
    public static int getThirdUnitPos(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // Same sharing as the second unit: the default here is 0, but AppPreference1 defaults
        // THIRD_UNIT to 1.
        return preference.getInt(THIRD_UNIT, 0);
    }

    public static void setThirdUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(THIRD_UNIT, pos);
        editor.commit();
    }



}
