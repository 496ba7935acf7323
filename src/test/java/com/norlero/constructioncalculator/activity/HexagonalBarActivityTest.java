/*
 * Tests the hexagonal bar screen in three parts. The first computes a weight from width and length
 * with the default metal. The second covers the toasts for missing inputs and for saving or
 * sharing before a calculation. The third covers a density taken from a picked metal or typed into
 * a dialog. open() selects the same length unit for every test, so the weights can be compared.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HexagonalBarActivityTest {

    private HexagonalBarActivity open() {
        HexagonalBarActivity activity = openFromLauncher(R.id.tile_hexagonal_bar, HexagonalBarActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        return activity;
    }

    @Test
    public void steelHexagonalBarByLengthGivesItsWeight() {
        HexagonalBarActivity activity = open();
        type(activity, R.id.edt_width, "20");
        type(activity, R.id.edt_length, "1");
        refusesNonNumber(activity, R.id.edt_width, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        // 2.72 kg matches (√3/2) × 20² ≈ 346.4 mm² over 1 m at density 7.85.
        assertEquals("2.72 kg", text(activity, R.id.tv_resultWeight));
    }

    @Test
    public void missingFieldsAndMissingCalculationAreReported() {
        HexagonalBarActivity activity = open();
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());
        click(activity, R.id.btn_share);
        // Share is guarded the same way as save, with the same toast.
        assertEquals("Do Calculation First", latestToast());

        click(activity, R.id.btn_Calculate);
        // Width is checked before length.
        assertEquals("Enter Width ", latestToast());
        type(activity, R.id.edt_width, "20");
        click(activity, R.id.btn_Calculate);
        assertEquals("Enter Length ", latestToast());
        // A refused calculation leaves the result view empty.
        assertEquals("", text(activity, R.id.tv_resultWeight));
    }

    @Test
    public void aPickedMetalOrATypedDensityIsUsed() {
        HexagonalBarActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The spinner's selection callback is posted, so the looper is idled before the density
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.73", text(activity, R.id.tv_constant));

        click(activity, R.id.layout_density);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("8");
        dialog.findViewById(R.id.btn_ok).performClick();
        // A density typed in the dialog replaces the picked metal's value in the label.
        assertEquals("8", text(activity, R.id.tv_constant));

        type(activity, R.id.edt_width, "20");
        type(activity, R.id.edt_length, "1");
        click(activity, R.id.btn_Calculate);
        // The weight scales with density: 2.72 × 8 / 7.85 ≈ 2.77.
        assertEquals("2.77 kg", text(activity, R.id.tv_resultWeight));
    }
}
