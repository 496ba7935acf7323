/*
 * Robolectric checks of the square tubing screen. The first test is refused a save before
 * calculating. It then fills sizes, length, pieces and price, reads weight, total and price, saves
 * and checks the stored row type in MetalDB, shares, and opens the history from the menu. The
 * second test switches to inch/foot, sets a density through the dialog behind the density row, and
 * reads a weight in pounds.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
public class SquareTubingActivityTest {

    @Test
    public void sizesLengthPiecesAndPriceGiveWeightTotalAndPriceThatSaveAndShare() {
        SquareTubingActivity activity = openFromLauncher(R.id.tile_square_tubing, SquareTubingActivity.class);
        // Without a calculation the save is refused with a toast.
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());

        type(activity, R.id.edt_side1, "50");
        type(activity, R.id.edt_side2, "50");
        type(activity, R.id.edt_STThickness, "2");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_STLength, "6");
        type(activity, R.id.edt_STPieces, "2");
        type(activity, R.id.edt_STPrice, "10");
        refusesNonNumber(activity, R.id.edt_STThickness, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // The area is 50² − 46² = 384 mm². Over 6 m at 7850 kg/m³ that is 18.086 kg, and two
        // pieces give 36.1728 kg. The price of 361.73 comes from that unrounded total times 10.
        assertEquals("18.09 kg", text(activity, R.id.tv_resultWeight));
        assertEquals("36.17 kg", text(activity, R.id.tv_resultTotalWeight));
        assertEquals("361.73", text(activity, R.id.tv_resultTotalPrice));

        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());
        // The saved row comes first in the history data and carries the calculation type label.
        assertEquals("SQUARE TUBE", new MetalDB(activity).getAllHistoryData().get(0).getCalcType());
        click(activity, R.id.btn_share);
        sharedStream(activity);
        menu(activity, R.id.show_history);
        next(activity, MetalHistoryActivity.class);
    }

    @Test
    public void inInchAndFootATypedDensityGivesPounds() {
        SquareTubingActivity activity = openFromLauncher(R.id.tile_square_tubing, SquareTubingActivity.class);
        click(activity, R.id.rdInchFoot);
        click(activity, R.id.layout_density);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("2.73");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The typed density replaces the shown constant before any calculation.
        assertEquals("2.73", text(activity, R.id.tv_constant));

        type(activity, R.id.edt_side1, "2");
        type(activity, R.id.edt_side2, "2");
        type(activity, R.id.edt_STThickness, "0.125");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(1);
        type(activity, R.id.edt_STLength, "20");
        click(activity, R.id.btn_Calculate);
        // The area is 2² − 1.75² = 0.9375 in², and 20 ft at index 1 is 240 in, giving 225 in³. At
        // 2.73 g/cm³ (about 0.09863 lb/in³) that is 22.19 lb.
        assertEquals("22.19 lb", text(activity, R.id.tv_resultWeight));
    }
}
