/*
 * Checks the concrete mix screen's material quantities, first for a fixed mix and then for a mix
 * whose ratio the user types into a dialog. The dialog test also pins the order of validation. A
 * missing sand ratio and then a non-number each raise a toast and keep the dialog open. Only a
 * valid ratio closes it.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcreteMixTest {

    @Test
    public void eightCubicMetresOfGeneralMix() {
        ConcreteMix mix = Screens.openFromLauncher(R.id.tile_concrete_mix, ConcreteMix.class);
        Screens.type(mix, R.id.edt_volume, "8");
        Screens.click(mix, R.id.mix_calculate);

        // Sand and gravel come to 2 and 5 times the cement, both in volume (1.57, 3.14, 7.85 m³)
        // and in mass (2240, 4480, 11200 kg), which is a 1:2:5 split.
        assertEquals("1.57 m³", Screens.text(mix, R.id.cement_m));
        assertEquals("2240 kg", Screens.text(mix, R.id.cement_lb));
        assertEquals("3.14 m³", Screens.text(mix, R.id.sand_m));
        assertEquals("4480 kg", Screens.text(mix, R.id.sand_lb));
        assertEquals("7.85 m³", Screens.text(mix, R.id.gravel_m));
        assertEquals("11200 kg", Screens.text(mix, R.id.gravel_lb));
        // The water is given as a range rather than a single figure.
        assertEquals("1232 ~ 1456 L", Screens.text(mix, R.id.water));
        Screens.refusesNonNumber(mix, R.id.edt_volume, R.id.mix_calculate);
    }

    @Test
    public void theUserDefinedMixTakesItsRatioFromTheDialog() {
        ConcreteMix mix = Screens.openFromLauncher(R.id.tile_concrete_mix, ConcreteMix.class);
        ((Spinner) mix.findViewById(R.id.spinnerMix)).setSelection(3);
        // Spinner selection callbacks are posted to the main looper. Idling it lets the screen
        // react to the user-defined choice before the dialog is opened.
        shadowOf(Looper.getMainLooper()).idle();

        Screens.type(mix, R.id.edt_volume, "7");
        Screens.click(mix, R.id.mix_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edt_cement, "1");
        type(dialog, R.id.edt_gravel, "4");
        dialog.findViewById(R.id.btn_ok_mix).performClick();
        assertEquals("Enter Sand Ratio", Screens.latestToast());
        // The missing sand ratio is caught even though cement and gravel were filled, and the
        // dialog stays up.
        assertTrue(dialog.isShowing());

        type(dialog, R.id.edt_sand, ".");
        dialog.findViewById(R.id.btn_ok_mix).performClick();
        assertEquals("Enter Valid Number", Screens.latestToast());
        assertTrue(dialog.isShowing());
        type(dialog, R.id.edt_sand, "2");
        dialog.findViewById(R.id.btn_ok_mix).performClick();
        assertFalse(dialog.isShowing());

        Screens.click(mix, R.id.mix_calculate);
        // A 1:2:4 split over 7 m³ gives one part per cubic metre, just as 1:2:5 over 8 m³ did.
        // That is why cement stays at 2240 kg and gravel becomes 4 × 1.57 = 6.28 m³.
        assertEquals("2240 kg", Screens.text(mix, R.id.cement_lb));
        assertEquals("6.28 m³", Screens.text(mix, R.id.gravel_m));
        assertEquals("1008 ~ 1232 L", Screens.text(mix, R.id.water));
    }

    /**
     * Fills a field inside the dialog, which the Screens type helper addresses on the activity
     * instead.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
