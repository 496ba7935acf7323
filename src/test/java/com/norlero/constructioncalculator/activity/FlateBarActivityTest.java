/*
 * Tests the flat bar screen in both of its modes. Both start from a shared setup: a 50 × 10
 * section, the length unit at spinner index 2, and 4 pieces. By length, the screen gives the
 * weight, total and price. By weight, it hides the length and price inputs and turns a weight back
 * into lengths.
 */
package com.norlero.constructioncalculator.activity;

import android.view.View;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlateBarActivityTest {

    /**
     * Sets up only the fields common to both modes; each test adds the fields its own mode needs.
     */
    private FlateBarActivity open() {
        FlateBarActivity activity = openFromLauncher(R.id.tile_flat_bar, FlateBarActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_side1, "50");
        type(activity, R.id.edt_side2, "10");
        type(activity, R.id.edt_flatePieces, "4");
        return activity;
    }

    @Test
    public void steelFlatBarByLengthGivesWeightTotalAndPrice() {
        FlateBarActivity activity = open();
        type(activity, R.id.edt_flateLength, "2");
        type(activity, R.id.edt_flatePrice, "60");
        refusesNonNumber(activity, R.id.edt_flateLength, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // The figures match 0.0005 m² × 2 m × 7850 kg/m³ = 7.85 kg per bar. 4 bars give 31.4 kg,
        // and 31.4 × 60 = 1884.
        assertEquals("7.85 kg", text(activity, R.id.tv_resultWeight));
        assertEquals("31.4 kg", text(activity, R.id.tv_resultTotalWeight));
        assertEquals("1884", text(activity, R.id.tv_resultTotalPrice));
    }

    @Test
    public void byWeightAsksForAWeightAndGivesTheLengths() {
        FlateBarActivity activity = open();
        click(activity, R.id.rd_byWeight);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_length).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_price).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_priceResult).getVisibility());
        assertTrue(activity.findViewById(R.id.edt_flateWeight).isShown());
        // In this mode the weight input appears while the piece count stays visible, so the count
        // still scales the result.
        assertTrue(activity.findViewById(R.id.edt_flatePieces).isShown());

        type(activity, R.id.edt_flateWeight, "7.85");
        click(activity, R.id.btn_Calculate);
        // The by-weight mode reuses the result views. The label becomes "Length : " and the two
        // weight fields show 2 m per bar and 8 m for 4 bars, the inverse of the by-length case.
        assertEquals("Length : ", text(activity, R.id.tv_weightText));
        assertEquals("2 meter", text(activity, R.id.tv_resultWeight));
        assertEquals("8 meter", text(activity, R.id.tv_resultTotalWeight));
    }
}
