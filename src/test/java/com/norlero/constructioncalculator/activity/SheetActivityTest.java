/*
 * Robolectric checks of the sheet screen. open() sets the length spinner to index 2 and enters
 * sides 1000 and 2 and length 0.5, then leaves Calculate to each test. One test adds pieces and
 * price and reads the weight, total and price. The other adds a metal through the menu dialog,
 * reads it back from MetalDB, and checks that the spinner selects it and the calculation uses it.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.model.SpinnerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.menu;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SheetActivityTest {

    /**
     * Calculate is not tapped here so each test can set its own extra inputs or metal first.
     */
    private SheetActivity open() {
        SheetActivity activity = openFromLauncher(R.id.tile_sheet, SheetActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_side1, "1000");
        type(activity, R.id.edt_side2, "2");
        type(activity, R.id.edt_sheetLength, "0.5");
        return activity;
    }

    @Test
    public void steelSheetByLengthGivesWeightTotalAndPrice() {
        SheetActivity activity = open();
        type(activity, R.id.edt_sheetPieces, "4");
        type(activity, R.id.edt_sheetPrice, "60");
        refusesNonNumber(activity, R.id.edt_sheetLength, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // 1000 mm × 2 mm × 0.5 m is 0.001 m³, and at 7850 kg/m³ that is 7.85 kg. Four pieces give
        // 31.4 kg, and at 60 they give 1884.
        assertEquals("7.85 kg", text(activity, R.id.tv_resultWeight));
        assertEquals("31.4 kg", text(activity, R.id.tv_resultTotalWeight));
        assertEquals("1884", text(activity, R.id.tv_resultTotalPrice));
    }

    @Test
    public void aMetalAddedFromTheMenuIsStoredSelectedAndUsed() {
        SheetActivity activity = open();
        menu(activity, R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Inconel");
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("8.44");
        dialog.findViewById(R.id.btn_save).performClick();

        List<SpinnerModel> metals = new MetalDB(activity).getMetalHistoryData();
        // There are 23 rows after the add, with the new metal at index 22, so 22 metals are listed
        // before it.
        assertEquals(23, metals.size());
        assertEquals("Inconel", metals.get(22).getName());
        assertEquals("8.44", metals.get(22).getDensity());
        // The spinner jumps to the new metal's position. Without that, the calculation below would
        // still use the earlier choice.
        assertEquals(22, ((Spinner) activity.findViewById(R.id.spinnerMetal)).getSelectedItemPosition());

        click(activity, R.id.btn_Calculate);
        // The same 0.001 m³ at a density of 8.44 gives 8.44 kg, so the stored density reaches the
        // calculation.
        assertEquals("8.44 kg", text(activity, R.id.tv_resultWeight));
    }
}
