/*
 * Walks the beam screen from start to finish in one test, because each step relies on the state
 * the step before it left. Saving before any calculation is refused. A metal added through the
 * options menu becomes the selected metal. Typed sizes then give the weight, total weight and
 * price. The result is saved to MetalDB history, shared as a stream, and the history screen is
 * opened from the menu.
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
public class BeamActivityTest {

    @Test
    public void aMetalAddedThroughTheMenuAndSizesGiveWeightTotalAndPriceThatSaveAndShare() {
        BeamActivity activity = openFromLauncher(R.id.tile_beam, BeamActivity.class);
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());

        menu(activity, R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Mild Steel");
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("7.85");
        dialog.findViewById(R.id.btn_save).performClick();
        // Index 22 is the slot after the 22 built-in metals that MainActivityTest counts, so the
        // metal just saved is the one selected.
        assertEquals(22, ((Spinner) activity.findViewById(R.id.spinnerMetal)).getSelectedItemPosition());

        type(activity, R.id.edt_side1, "200");
        type(activity, R.id.edt_side2, "100");
        type(activity, R.id.edt_beamThickness1, "10");
        type(activity, R.id.edt_beamThickness2, "20");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_beamLength, "6");
        type(activity, R.id.edt_beamPieces, "2");
        type(activity, R.id.edt_beamPrice, "10");
        refusesNonNumber(activity, R.id.edt_beamThickness1, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        assertEquals("263.76 kg", text(activity, R.id.tv_resultWeight));
        // The total weight is the single weight times the 2 pieces: 263.76 × 2 = 527.52.
        assertEquals("527.52 kg", text(activity, R.id.tv_resultTotalWeight));
        // The price is the total weight times the unit price of 10: 527.52 × 10 = 5275.2.
        assertEquals("5275.2", text(activity, R.id.tv_resultTotalPrice));

        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());
        // Each test starts with a fresh database, so get(0) is the one history row this save
        // wrote, tagged BEAM.
        assertEquals("BEAM", new MetalDB(activity).getAllHistoryData().get(0).getCalcType());
        click(activity, R.id.btn_share);
        sharedStream(activity);
        menu(activity, R.id.show_history);
        next(activity, MetalHistoryActivity.class);
    }
}
