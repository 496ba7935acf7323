/*
 * Robolectric checks of the slab concrete screen. Each test opens it through
 * Screens.openFromLauncher, and the calculate() helper types length, width and height and taps
 * Calculate. The tests cover the price dialog's validation, the material quantities and cost, the
 * refusal to save before a calculation, sending the volume on to ConcreteMix, saving and deleting
 * in ConcreteHistory, and the imperial mode switched on through AppPreference1 before the screen
 * opens.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.Screens;
import com.norlero.constructioncalculator.helper.AppPreference1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SlabActivityTest {

    @Test
    public void slabOf400By300By50CmAtAPriceOf100() {
        SlabActivity slab = Screens.openFromLauncher(R.id.tile_slab, SlabActivity.class);
        Screens.click(slab, R.id.btn_SlabsetPrice);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.edt_priceMeter)).setText(".");
        price.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter Valid Number", Screens.latestToast());
        assertTrue(price.isShowing());
        ((EditText) price.findViewById(R.id.edt_priceMeter)).setText("100");
        price.findViewById(R.id.btn_ok).performClick();

        calculate(slab, "400", "300", "50");

        // 400 × 300 × 50 cm is 4 × 3 × 0.5 m, which is 6 m³.
        assertEquals("6", Screens.text(slab, R.id.tv_Slabvolume));
        assertEquals(" METER³", Screens.text(slab, R.id.tv_result_unit));
        // The three quantities are 6 × 225, 6 × 112.5 and 6 × 75.
        assertEquals("1350", Screens.text(slab, R.id.tv_Slabque1));
        assertEquals("675", Screens.text(slab, R.id.tv_Slabque2));
        assertEquals("450", Screens.text(slab, R.id.tv_Slabque3));
        // The cost is 6 m³ at the price of 100 set in the dialog.
        assertEquals("600", Screens.text(slab, R.id.tv_Slabcost));
        Screens.refusesNonNumber(slab, R.id.edt_SlabHeight, R.id.btn_SlabCalculate);
    }

    @Test
    public void aMissingSizeIsNamedAndNothingGoesOnBeforeACalculation() {
        SlabActivity slab = Screens.openFromLauncher(R.id.tile_slab, SlabActivity.class);
        // Saving before any calculation gives the toast instead of a row.
        Screens.click(slab, R.id.btn_save);
        assertEquals("Do Calculation First", Screens.latestToast());

        Screens.type(slab, R.id.edt_SlabLength, "400");
        Screens.click(slab, R.id.btn_SlabCalculate);
        assertEquals("Enter Width", Screens.latestToast());
        // With width missing, the toast names the field and the volume view stays empty.
        assertEquals("", Screens.text(slab, R.id.tv_Slabvolume));
    }

    @Test
    public void sendToMixOpensConcreteMixWithTheVolume() {
        SlabActivity slab = Screens.openFromLauncher(R.id.tile_slab, SlabActivity.class);
        calculate(slab, "400", "300", "50");
        Screens.click(slab, R.id.btn_SlabSendToMix);

        ConcreteMix mix = Screens.next(slab, ConcreteMix.class);
        // The 6 m³ result arrives in the mix screen's volume field, so its calculation can run
        // without retyping.
        assertEquals("6", Screens.text(mix, R.id.edt_volume));
        Screens.click(mix, R.id.mix_calculate);
        assertEquals("1.18 m³", Screens.text(mix, R.id.cement_m));
    }

    @Test
    public void savedRowsAreListedAndDeletedInTheHistoryAndShareSendsTheScreen() {
        SlabActivity slab = Screens.openFromLauncher(R.id.tile_slab, SlabActivity.class);
        calculate(slab, "400", "300", "50");
        Screens.click(slab, R.id.btn_save);
        assertEquals("Last calculation is saved.", Screens.latestToast());
        Screens.click(slab, R.id.btn_share);
        Screens.sharedStream(slab);

        Screens.menu(slab, R.id.history);
        ConcreteHistory history = Screens.next(slab, ConcreteHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // RecyclerView only creates child views during layout, so the list is laid out before its
        // children are counted.
        Screens.layOut(list);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, history.findViewById(R.id.txtNoData).getVisibility());
        assertEquals("SLAB VOLUME", Screens.text(history, R.id.tv_calcu_type));

        // The delete icon is looked up inside the first row, so the click reaches that row's own
        // view.
        list.getChildAt(0).findViewById(R.id.img_deleteIcon).performClick();
        Screens.layOut(list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void imperialGivesFeetAndYardsAndSendsTheYards() {
        // The flag is set before the screen opens, so the screen starts in feet, as the spinner
        // check shows.
        AppPreference1.setMetricUnit(RuntimeEnvironment.getApplication(), false);
        SlabActivity slab = Screens.openFromLauncher(R.id.tile_slab, SlabActivity.class);
        assertEquals("ft", ((Spinner) slab.findViewById(R.id.spinner)).getSelectedItem());
        Screens.click(slab, R.id.btn_SlabsetPrice);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.edt_priceFoot)).setText("10");
        ((EditText) price.findViewById(R.id.edt_priceYard)).setText(".");
        // Here the yard price "." is refused even though the foot price is valid, and the dialog
        // stays open until both are numbers.
        price.findViewById(R.id.btn_ok).performClick();
        assertTrue(price.isShowing());
        ((EditText) price.findViewById(R.id.edt_priceYard)).setText("100");
        price.findViewById(R.id.btn_ok).performClick();

        calculate(slab, "12", "9", "1");

        // 12 × 9 × 1 ft is 108 ft³, and at 27 ft³ a yard that is 4 yd³.
        assertEquals("108", Screens.text(slab, R.id.tv_Slabvolume));
        assertEquals("4", Screens.text(slab, R.id.tv_Slabvolume1));
        assertEquals(" YARD³", Screens.text(slab, R.id.tv_result_unit1));
        // 1620 is 108 × 15, given in pounds as the unit label shows.
        assertEquals("1620", Screens.text(slab, R.id.tv_Slabque1));
        assertEquals("lb", Screens.text(slab, R.id.tv_unit1));
        // The cost uses the foot price (108 × 10 = 1080), while the total cost uses the yard price
        // (4 × 100 = 400).
        assertEquals("1080", Screens.text(slab, R.id.tv_Slabcost));
        assertEquals("400", Screens.text(slab, R.id.tv_Slabtotalcost));

        Screens.click(slab, R.id.btn_SlabSendToMix);
        ConcreteMix mix = Screens.next(slab, ConcreteMix.class);
        // The yard figure and the Yd³ unit are what reach ConcreteMix, not the 108 ft³.
        assertEquals("4", Screens.text(mix, R.id.edt_volume));
        assertEquals("Yd³", ((Spinner) mix.findViewById(R.id.spinnerVolume)).getSelectedItem());
    }

    /**
     * Fills all three sizes before the tap, so a toast for a missing size is not triggered.
     */
    private static void calculate(SlabActivity slab, String length, String width, String height) {
        Screens.type(slab, R.id.edt_SlabLength, length);
        Screens.type(slab, R.id.edt_SlabWidth, width);
        Screens.type(slab, R.id.edt_SlabHeight, height);
        Screens.click(slab, R.id.btn_SlabCalculate);
    }
}
