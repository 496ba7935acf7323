/*
 * Robolectric checks of the steps concrete screen. The calculate() helper types length, width,
 * height and step count and taps Calculate. One test reads run, rise, volume and the three
 * quantities. The other changes the first bag size and price in the bag dialog first, rejecting a
 * "." price, and then reads the adjusted quantity and costs.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {

    @Test
    public void threeStepsOf300By100By150Cm() {
        StepsActivity steps = Screens.openFromLauncher(R.id.tile_steps, StepsActivity.class);
        calculate(steps);

        // The run is the length split over 3 steps (300 / 3) and the rise is the height split the
        // same way (150 / 3).
        assertEquals("100 cm", Screens.text(steps, R.id.tv_stepRun));
        assertEquals("50 cm", Screens.text(steps, R.id.tv_stepRise));
        // The expected 3 fits stacked blocks: 1 m run × 0.5 m rise × 1 m width × (1 + 2 + 3) = 3
        // m³.
        assertEquals("3", Screens.text(steps, R.id.tv_stepVolume));
        // The quantities are 3 × 225, 3 × 112.5 = 337.5 rounded up to 338, and 3 × 75.
        assertEquals("675", Screens.text(steps, R.id.tv_stepque1));
        assertEquals("338", Screens.text(steps, R.id.tv_stepque2));
        assertEquals("225", Screens.text(steps, R.id.tv_stepque3));
        Screens.refusesNonNumber(steps, R.id.edt_stepHeight, R.id.btn_stepCalculate);
    }

    @Test
    public void theBagDialogSetsWeightAndPrice() {
        StepsActivity steps = Screens.openFromLauncher(R.id.tile_steps, StepsActivity.class);
        Screens.click(steps, R.id.btn_stepsetBag);
        Dialog bags = ShadowDialog.getLatestDialog();
        // The first bag size starts at 10 before any change.
        assertEquals("10", ((EditText) bags.findViewById(R.id.edt_bg1)).getText().toString());
        ((EditText) bags.findViewById(R.id.edt_bg1)).setText("50");
        ((EditText) bags.findViewById(R.id.edt_bgprice1)).setText(".");
        bags.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter Valid Number", Screens.latestToast());
        assertTrue(bags.isShowing());
        ((EditText) bags.findViewById(R.id.edt_bgprice1)).setText("8");
        bags.findViewById(R.id.btn_ok).performClick();
        assertEquals("50", Screens.text(steps, R.id.tv_beg1));

        calculate(steps);
        // A bag of 50 instead of 10 turns 675 into 135. At a price of 8 that costs 1080, while the
        // second cost stays 0 because only the first price was entered.
        assertEquals("135", Screens.text(steps, R.id.tv_stepque1));
        assertEquals("1080", Screens.text(steps, R.id.tv_stepcost1));
        assertEquals("0", Screens.text(steps, R.id.tv_stepcost2));
    }

    private static void calculate(StepsActivity steps) {
        Screens.type(steps, R.id.edt_stepLength, "300");
        Screens.type(steps, R.id.edt_stepWidth, "100");
        Screens.type(steps, R.id.edt_stepHeight, "150");
        Screens.type(steps, R.id.edt_stepno, "3");
        Screens.click(steps, R.id.btn_stepCalculate);
    }
}
