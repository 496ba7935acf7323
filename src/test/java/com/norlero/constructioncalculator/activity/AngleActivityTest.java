/*
 * Drives AngleActivity from its launcher tile through the Screens helpers. It checks the shown
 * results, the toast texts, and that a save lands in MetalDB's history. Each test starts with a
 * new data folder, so the saved row it reads back is the only one.
 */
package com.norlero.constructioncalculator.activity;

import android.view.View;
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
public class AngleActivityTest {

    @Test
    public void sizesLengthPiecesAndPriceGiveWeightTotalAndPriceThatSaveAndShare() {
        AngleActivity activity = openFromLauncher(R.id.tile_angle, AngleActivity.class);
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());

        // Sides of 50 and 50 with a thickness of 5. The spinner is then set to its third entry
        // before the length of 6 is typed.
        type(activity, R.id.edt_side1, "50");
        type(activity, R.id.edt_side2, "50");
        type(activity, R.id.edt_angleThickness, "5");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_angleLength, "6");
        type(activity, R.id.edt_anglePieces, "2");
        type(activity, R.id.edt_anglePrice, "10");
        // Types "." into side 1, expects the refusal, then types 50 back, so the inputs are
        // complete again for the real calculation.
        refusesNonNumber(activity, R.id.edt_side1, R.id.btn_Calculate);
        click(activity, R.id.btn_save);
        // The refused calculation produced no result, so saving is still refused.
        assertEquals("Do Calculation First", latestToast());
        click(activity, R.id.btn_Calculate);
        assertEquals("22.37 kg", text(activity, R.id.tv_resultWeight));
        // 44.75 is not 2 x 22.37 (44.74), and 447.45 is not 10 x 44.75 (447.50). Both come from a
        // weight before rounding: 44.745 kg, and 10 x 44.745 = 447.45.
        assertEquals("44.75 kg", text(activity, R.id.tv_resultTotalWeight));
        assertEquals("447.45", text(activity, R.id.tv_resultTotalPrice));

        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());
        // get(0) is the newest row, because getAllHistoryData orders by history_time descending.
        assertEquals("ANGLE", new MetalDB(activity).getAllHistoryData().get(0).getCalcType());
        click(activity, R.id.btn_share);
        sharedStream(activity);
        menu(activity, R.id.show_history);
        next(activity, MetalHistoryActivity.class);
    }

    @Test
    public void byWeightAWeightAndPiecesGiveLengthAndTotalLength() {
        AngleActivity activity = openFromLauncher(R.id.tile_angle, AngleActivity.class);
        click(activity, R.id.rd_byWeight);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_length).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_priceResult).getVisibility());

        type(activity, R.id.edt_side1, "50");
        type(activity, R.id.edt_side2, "50");
        type(activity, R.id.edt_angleThickness, "5");
        click(activity, R.id.btn_Calculate);
        // The expected toast keeps its trailing space, because assertEquals needs the exact text.
        assertEquals("Enter Weight ", latestToast());

        type(activity, R.id.edt_angleWeight, "22.37");
        type(activity, R.id.edt_anglePieces, "3");
        click(activity, R.id.btn_Calculate);
        // 22.37 kg is the per-piece weight the first test got from a length of 6, so by-weight
        // mode turns it back into 6 meter. Three pieces give 18.
        assertEquals("6 meter", text(activity, R.id.tv_resultWeight));
        assertEquals("18 meter", text(activity, R.id.tv_resultTotalWeight));
    }
}
