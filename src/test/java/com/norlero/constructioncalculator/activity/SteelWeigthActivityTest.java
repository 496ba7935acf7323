/*
 * Robolectric checks of the steel bar weight screen. Tests type diameter, length or weight, and
 * quantity, then tap Calculate. The weight button flips the screen to work from a weight and
 * return a length, hiding the length and cost rows. The last test turns off metric through
 * AppPreference1 before opening, then checks that a yard diameter gives pounds and that the same
 * weight leads back to 1 foot.
 */
package com.norlero.constructioncalculator.activity;

import android.view.View;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppPreference1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SteelWeigthActivityTest {

    @Test
    public void diameterAndLengthGiveWeightAndCost() {
        SteelWeigthActivity steel = openFromLauncher(R.id.tile_steel_weight, SteelWeigthActivity.class);
        type(steel, R.id.edt_Diameter, "10");
        type(steel, R.id.edt_Length, "1000");
        type(steel, R.id.edt_Quantity, "10");
        type(steel, R.id.edt_Price, "3");
        refusesNonNumber(steel, R.id.edt_Quantity, R.id.btn_Calculate);
        click(steel, R.id.btn_Calculate);
        // The expected values fit π as 3.14: 78.5 mm² × 1000 mm at 7.85 g/cm³ is 0.616225 kg,
        // shown as 0.62. Ten pieces give 6.16225 kg.
        assertEquals("0.62 kg", text(steel, R.id.weight_volume));
        assertEquals("6.16 kg", text(steel, R.id.weight_total));
        // The cost is the unrounded 6.16225 kg × 3 = 18.487, so the shown 6.16 is not what gets
        // multiplied.
        assertEquals("18.49", text(steel, R.id.cost_total));

        click(steel, R.id.btn_save);
        assertEquals("Last calculation is saved.", latestToast());
    }

    @Test
    public void byWeightGivesTheLength() {
        SteelWeigthActivity steel = openFromLauncher(R.id.tile_steel_weight, SteelWeigthActivity.class);
        // In weight mode the length and cost rows are hidden and a weight is asked for instead.
        click(steel, R.id.btn_Weight);
        assertEquals(View.GONE, steel.findViewById(R.id.layout_length).getVisibility());
        assertEquals(View.GONE, steel.findViewById(R.id.cost_layout).getVisibility());
        type(steel, R.id.edt_Diameter, "10");
        type(steel, R.id.edt_Weight, "7.85");
        type(steel, R.id.edt_Quantity, "2");
        click(steel, R.id.btn_Calculate);
        // 7.85 kg / 0.616225 kg per metre is 12.739 m, shown as 12.74. Two pieces give 25.48 m.
        assertEquals("12.74 meter", text(steel, R.id.weight_volume));
        assertEquals("25.48 meter", text(steel, R.id.weight_total));
    }

    @Test
    public void aDiameterInYardsWeighsInPoundsAsInFeet() {
        AppPreference1.setMetricUnit(RuntimeEnvironment.getApplication(), false);
        SteelWeigthActivity steel = openFromLauncher(R.id.tile_steel_weight, SteelWeigthActivity.class);
        ((Spinner) steel.findViewById(R.id.spinnerLength)).setSelection(1);
        ((Spinner) steel.findViewById(R.id.spinnerDiameter)).setSelection(2);
        type(steel, R.id.edt_Diameter, "1");
        type(steel, R.id.edt_Length, "1");
        click(steel, R.id.btn_Calculate);
        // 3462.27 lb fits a 1 yd (36 in) diameter and a 1 ft length: 3.14 / 4 × 36² × 12 in is
        // 12208.32 in³, and at about 0.2836 lb/in³ that is 3462.27 lb.
        assertEquals("3462.27 lb", text(steel, R.id.weight_volume));

        click(steel, R.id.btn_Weight);
        type(steel, R.id.edt_Weight, "3462.27");
        click(steel, R.id.btn_Calculate);
        // Feeding the weight back in weight mode returns the 1 foot length, so both directions use
        // the same units.
        assertEquals("1 foot", text(steel, R.id.weight_volume));
    }
}
