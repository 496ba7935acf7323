/*
 * Holds app-wide constants and small static helpers: unit labels, shape and calculator names,
 * material figures, a fixed number formatter, keyboard hiding, and paths under the app's private
 * storage. getMediaDir builds on getRootPath. getRootPath derives the app data directory from the
 * location of the MetalCalc.db database file, so both depend on where the platform keeps
 * databases.
 */
package com.norlero.constructioncalculator.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppConstants {

    //Conversion Data
    public static final double PI = 3.14;
    public static final double KG_PER_METERCUBE = 2250.0;
    public static final double LB_PER_FOOTCUBE = 150.0;
    public static final double LB_PER_YARDCUBE = 4050.0;
    public static final double DENSITY_LB =62.42796;

    /**
     * The cubic-unit labels append the Unicode superscript three to the unit letters.
     */
    public static final String METER3 = "M\u00B3";
    public static final String FOOT3 = "Ft\u00B3";
    public static final String YARD3 = "Yd\u00B3";

    public static final String UNIT_MM = "mm";
    public static final String UNIT_CM = "cm";
    public static final String UNIT_INCH = "in";
    public static final String UNIT_METER = "meter";
    public static final String UNIT_FOOT = "ft";
    public static final String UNIT_YARD = "yd";

    public static final String PIPE = "PIPE";
    public static final String FLAT_BAR = "FLAT BAR";
    public static final String SHEET = "SHEET";
    public static final String ROUND_BAR = "ROUND BAR";
    public static final String HEXAGONAL_BAR = "HEXAGONAL BAR";
    public static final String SQUARE_TUBEING = "SQUARE TUBE";
    public static final String BEAM = "BEAM";
    public static final String SQUARE_BAR = "SQUARE BAR";
    public static final String ANGLE = "ANGLE";
    public static final String CHANNEL = "CHANNEL";
    public static final String T_BAR = "T BAR";
    public static final String CALC_CONCRETEMIX = "CONCRETE MIX";
    public static final String GENERAL = "General Mix";
    public static final String STRONG = "Strong Mix";
    public static final String VERYSTRONG = "Very Strong Mix";
    public static final String USERDEFINE = "User Define";

    public static final String CALC_STEELWEIGHT = "STEEL WEIGHT";

    /**
     * The value ends with a space, so any exact string comparison against it must include that
     * trailing space.
     */
    public static final String CALC_BRICKSCOUNT = "BRICKS COUNT ";
    public static final String CALC_FOOTING1 = "FOOTING VOLUME1";
    public static final String CALC_FOOTING2 = "FOOTING VOLUME2";
    public static final String CALC_FOOTING3 = "FOOTING VOLUME3";
    public static final String CALC_FOOTING4 = "FOOTING VOLUME4";
    public static final String CALC_SLAB = "SLAB VOLUME";
    public static final String CALC_STEP = "STEP VOLUME";
    public static final String CALC_ROUNDCOLUMN = "ROUND COLUMN VOLUME";
    public static final String CALC_SQUARECOLUMN = "SQUARE COLUMN VOLUME";

    /**
     * The pattern #0.## keeps at least one integer digit and at most two decimals, with no
     * grouping. For example, 3.14159 gives "3.14", 5.0 gives "5", 0.5 gives "0.5" and 1234.567
     * gives "1234.57".
     */
    public static String getFormattedVal(double value){

        // Fixing the US symbols makes the decimal separator a period whatever the device locale,
        // so the text does not change with the phone's language.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

        DecimalFormat formatter = new DecimalFormat("#0.##",symbols);

        return formatter.format(value);
    }


    /**
     * The view must be attached to the window whose keyboard should close, since its window token
     * selects the input window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static String getRootPath(Context context) {
        // getDatabasePath points to a file inside the databases directory. The first getParent
        // gives that directory, and the second gives the app's data directory. The database file
        // need not exist for the path to be computed.
        File file = new File(context.getDatabasePath("MetalCalc.db").getParent());
        return file.getParent();
    }

    public static String getMediaDir(Context context) {
        // Creates the media folder, with any missing parents, on first use, so callers get one
        // fixed directory under the app data directory.
        File file = new File(getRootPath(context), "media");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }


}
