/*
 * Robolectric checks of the square bar screen. open() only launches it, so each test picks its own
 * units: one stays metric with the length spinner at index 2, and the other taps the inch/foot
 * option and checks the relabelled fields before calculating in pounds.
 */
package com.norlero.constructioncalculator.activity;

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

@RunWith(RobolectricTestRunner.class)
public class SquareBarActivityTest {

    private SquareBarActivity open() {
        SquareBarActivity activity = openFromLauncher(R.id.tile_square_bar, SquareBarActivity.class);
        return activity;
    }

    @Test
    public void steelSquareBarByLengthGivesItsWeight() {
        SquareBarActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_side, "20");
        type(activity, R.id.edt_SBLength, "1");
        refusesNonNumber(activity, R.id.edt_side, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // A 20 × 20 mm side is 400 mm², and over 1 m at 7850 kg/m³ that is 3.14 kg.
        assertEquals("3.14 kg", text(activity, R.id.tv_resultWeight));
    }

    @Test
    public void imperialTakesInchesAndFeetAndGivesPounds() {
        SquareBarActivity activity = open();
        // Switching to inch/foot changes the weight unit, the price label and the side spinner's
        // default, all before any input.
        click(activity, R.id.rdInchFoot);
        assertEquals("lb", text(activity, R.id.tv_unit));
        assertEquals("Lb Price : ", text(activity, R.id.tv_SBPrice));
        assertEquals("in", ((Spinner) activity.findViewById(R.id.spinnerSide)).getSelectedItem());
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(1);

        type(activity, R.id.edt_side, "1");
        type(activity, R.id.edt_SBLength, "1");
        click(activity, R.id.btn_Calculate);
        // 3.4 lb fits a 1 ft length at index 1: 1 in² × 12 in is 12 in³, and at 7.85 g/cm³ (about
        // 0.2836 lb/in³) that is 3.40 lb.
        assertEquals("3.4 lb", text(activity, R.id.tv_resultWeight));
    }
}
