/*
 * Stores calculator settings in the private "userPref" SharedPreferences file. These are the
 * ad-free and rate-us flags, terms acceptance, the metric or imperial choice, five unit selector
 * positions, three bag weights and prices, prices per cubic metre, foot and yard, and a cement,
 * sand and gravel mix ratio. Each getter returns a fixed default when its key has never been
 * written. Each setter commits one key synchronously. The file and several key names are shared
 * with AppPreference, so the two classes read and overwrite the same entries.
 */
package com.norlero.constructioncalculator.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreference1 {
    //SharedPreferences data
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String IS_METRIC_UNIT = "IS_METRIC_UNIT";
    static final String FIRST_UNIT = "FIRST_UNIT";
    /**
     * SECOND_UNIT and THIRD_UNIT are also used by AppPreference for the same stored int. This
     * class's getters default them to 1, while AppPreference's default to 0, so the two can
     * disagree only while nothing has been stored.
     */
    static final String SECOND_UNIT = "SECOND_UNIT";
    static final String THIRD_UNIT = "THIRD_UNIT";
    static final String FOURTH_UNIT = "FOURTH_UNIT";
    static final String FIFTH_UNIT = "FIFTH_UNIT";
    /**
     * Bag weights are kept as ints, so fractional weights cannot be stored; bag prices below are
     * kept as floats.
     */
    static final String FIRST_BAG_WEIGHT = "FIRST_BAG_WEIGHT";
    static final String SECOND_BAG_WEIGHT = "SECOND_BAG_WEIGHT";
    static final String THIRD_BAG_WEIGHT = "THIRD_BAG_WEIGHT";
    static final String FIRST_BAG_PRICE = "FIRST_BAG_PRICE";
    static final String SECOND_BAG_PRICE = "SECOND_BAG_PRICE";
    static final String THIRD_BAG_PRICE = "THIRD_BAG_PRICE";

    /**
     * Separate price entries per cubic metre, cubic foot and cubic yard; nothing here converts one
     * into another, so each must be set on its own.
     */
    static final String PRICEMETER3 = "PRICEMETER3";
    static final String PRICEFOOT3 = "PRICEFOOT3";
    static final String PRICEYARD3 = "PRICEYARD3";

    /**
     * Parts of the concrete mix ratio, stored as floats; when unset they read as 1, 2 and 3.
     */
    static final String CEMENT = "CEMENT";
    static final String SAND = "SAND";
    static final String GRAVELS = "GRAVELS";
    static final String IS_RATE_US_SHOWN = "IS_RATE_US_SHOWN";
    static final String IS_ADFREE = "IS_ADFREE";
    /**
     * All keys of both preference classes live in this one file, so key names must stay distinct
     * per meaning and per stored type. Reading a key with a getter of a different type than it was
     * written with throws ClassCastException.
     */
    static final String MyPref = "userPref";
    static public boolean getIsAdfree(Context c){
        SharedPreferences preference = c.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        // Defaults to false, so a fresh install reads as not ad-free until setIsAdfree(true) is
        // stored.
        return preference.getBoolean(IS_ADFREE,false);
    }

    public static void setIsAdfree(Context c, boolean is) {
        SharedPreferences pref = c.getApplicationContext().getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_ADFREE, is);
        // commit blocks until the write reaches disk; the success flag it returns is dropped, as
        // in every setter here.
        editor.commit();
    }
    static public boolean getIsRateUsShown(Context c){
        SharedPreferences preference = c.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        // Reads false until setIsRateUsShown has stored true.
        return preference.getBoolean(IS_RATE_US_SHOWN,false);
    }

    public static void setIsRateUsShown(Context c, boolean is) {
        SharedPreferences pref = c.getApplicationContext().getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_RATE_US_SHOWN, is);
        editor.commit();
    }

    public static boolean IsTermsAccept(Context context) {
        SharedPreferences preference = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        return preference.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean bool) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, bool);
        editor.commit();
    }

    public static boolean isMetricUnit(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // Defaults to true, so metric applies until the user switches. AddOpeningBricksDialog
        // chooses its centimetre or inch heading from this value.
        return preference.getBoolean(IS_METRIC_UNIT, true);
    }

    public static void setMetricUnit(Context context, boolean bool) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_METRIC_UNIT, bool);
        editor.commit();
    }

    public static int getFirstUnitPos(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        // All five unit positions default to 1 when unset, not 0.
        return preference.getInt(FIRST_UNIT, 1);
    }

    public static void setFirstUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(FIRST_UNIT, pos);
        editor.commit();
    }
    public static int getSecondUnitPos(Context context) {
        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(MyPref, 0);
        return preference.getInt(SECOND_UNIT, 1);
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
        return preference.getInt(THIRD_UNIT, 1);
    }

    public static void setThirdUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(THIRD_UNIT, pos);
        editor.commit();
    }
    public static int getFourthUnitPos(Context context) {
        // This getter reads through the given context rather than its application context. Both
        // lead to the same file, because SharedPreferences are looked up per app by name.
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getInt(FOURTH_UNIT, 1);
    }

    public static void setFourthUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(FOURTH_UNIT, pos);
        editor.commit();
    }
    public static int getFifthUnitPos(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref,0);
        return preference.getInt(FIFTH_UNIT,1);
    }

    public static void setFifthUnitPos(Context context, int pos) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(FIFTH_UNIT, pos);
        editor.commit();
    }
    public static int getFirstBagWeight(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        // The three bag weights default to 10, 20 and 30 when nothing is stored.
        return preference.getInt(FIRST_BAG_WEIGHT, 10);
    }

    /**
     * Any int is accepted, including 0 or negative values; nothing here checks the range.
     */
    public static void setFirstBagWeight(Context context, int weight) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(FIRST_BAG_WEIGHT, weight);
        editor.commit();
    }
    public static int getSecondBagWeight(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getInt(SECOND_BAG_WEIGHT, 20);
    }

    public static void setSecondBagWeight(Context context, int weight) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(SECOND_BAG_WEIGHT, weight);
        editor.commit();
    }

    public static int getThirdBagWeight(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getInt(THIRD_BAG_WEIGHT, 30);
    }

    public static void setThirdBagWeight(Context context, int weight) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putInt(THIRD_BAG_WEIGHT, weight);
        editor.commit();
    }


    public static float getFirstBagPrice(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        // Prices default to 0, so an unset price and a stored price of 0 read the same.
        return preference.getFloat(FIRST_BAG_PRICE, 0);
    }

    public static void setFirstBagPrice(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(FIRST_BAG_PRICE, price);
        editor.commit();
    }
    public static float getSecondBagPrice(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getFloat(SECOND_BAG_PRICE, 0);
    }

    public static void setSecondBagPrice(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(SECOND_BAG_PRICE, price);
        editor.commit();
    }

    public static float getThirdBagPrice(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getFloat(THIRD_BAG_PRICE, 0);
    }

    public static void setThirdBagPrice(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(THIRD_BAG_PRICE, price);
        editor.commit();
    }

    //Price per cubic unit
    public static float getPriceMeter3(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        // The three cubic-unit prices share the 0 default, so a zero result means either no price
        // was entered or zero was entered.
        return preference.getFloat(PRICEMETER3, 0);
    }

    public static void setPriceMeter3(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(PRICEMETER3, price);
        editor.commit();
    }
    public static float getPriceFoot3(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getFloat(PRICEFOOT3, 0);
    }

    public static void setPriceFoot3(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(PRICEFOOT3, price);
        editor.commit();
    }
    public static float getPriceYard3(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getFloat(PRICEYARD3, 0);
    }

    public static void setPriceYard3(Context context, float price) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(PRICEYARD3, price);
        editor.commit();
    }

    //Concret Mix
    public static float getCement(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        // With nothing stored, the mix reads as cement 1, sand 2 and gravel 3, i.e. 1:2:3 with six
        // parts in total, of which cement is one.
        return preference.getFloat(CEMENT, 1);
    }

    /**
     * Stores whichever ratio part it is given, including 0; each part is committed separately, so
     * setting all three takes three writes.
     */
    public static void setCement(Context context, float ratio) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(CEMENT, ratio);
        editor.commit();
    }
    public static float getSand(Context context) {

        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        return preference.getFloat(SAND, 2);
    }

    public static void setSand(Context context, float ratio) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(SAND, ratio);
        editor.commit();
    }
    public static float getGravels(Context context) {
        SharedPreferences preference = context.getSharedPreferences(MyPref, 0);
        // Gravel is the largest default part, 3, completing the 1:2:3 default.
        return preference.getFloat(GRAVELS, 3);
    }

    public static void setGravels(Context context, float ratio) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(MyPref, 0);
        Editor editor = pref.edit();
        editor.putFloat(GRAVELS, ratio);
        editor.commit();
    }


}
