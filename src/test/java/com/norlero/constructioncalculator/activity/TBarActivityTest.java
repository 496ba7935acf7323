/*
 * Robolectric check of the T bar screen, run as one sequence. A save is refused before
 * calculating. The test then fills sizes, thickness, length, pieces and price, reads weight, total
 * and price, saves and reads the stored type from MetalDB, shares, and opens MetalHistoryActivity
 * from the menu.
 */
package com.norlero.constructioncalculator.activity;

import android.widget.Spinner;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.menu;
import static com.norlero.constructioncalculator.Screens.next;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.sharedStream;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TBarActivityTest {

    @Test
    public void sizesLengthPiecesAndPriceGiveWeightTotalAndPriceThatSaveAndShare() {
        TBarActivity activity = openFromLauncher(R.id.tile_tbar, TBarActivity.class);
        // Without a calculation the save is refused with a toast.
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());

        type(activity, R.id.edt_side1, "50");
        type(activity, R.id.edt_side2, "50");
        type(activity, R.id.edt_TBThickness, "5");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_TBLength, "6");
        type(activity, R.id.edt_TBPieces, "2");
        type(activity, R.id.edt_TBPrice, "10");
        refusesNonNumber(activity, R.id.edt_TBThickness, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // The area is 50 × 5 + 45 × 5 = 475 mm². Over 6 m at 7850 kg/m³ that is 22.3725 kg, and
        // two pieces give 44.745 kg, shown as 44.75. The price is 10 × 44.745 = 447.45.
        assertEquals("22.37 kg", text(activity, R.id.tv_resultWeight));
        assertEquals("44.75 kg", text(activity, R.id.tv_resultTotalWeight));
        assertEquals("447.45", text(activity, R.id.tv_resultTotalPrice));

        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());
        // The saved row comes first in the history data and carries the calculation type label.
        assertEquals("T BAR", new MetalDB(activity).getAllHistoryData().get(0).getCalcType());
        click(activity, R.id.btn_share);
        sharedStream(activity);
        menu(activity, R.id.show_history);
        next(activity, MetalHistoryActivity.class);
    }
}
