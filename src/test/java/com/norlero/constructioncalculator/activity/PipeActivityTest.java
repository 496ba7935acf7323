/*
 * Robolectric checks of the pipe weight screen. calculate() opens it through
 * Screens.openFromLauncher with its tile id, sets the length spinner to index 2, enters diameter
 * 100, thickness 10 and length 1, and taps Calculate, so both tests begin from the same result.
 * One test reads the unit label and the weight. The other taps share, then decodes the bitmap
 * behind the shared stream Uri through the content resolver.
 */
package com.norlero.constructioncalculator.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.sharedStream;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PipeActivityTest {

    /**
     * Each test calls this first. The fields are filled before the tap because the result views
     * are only read after Calculate.
     */
    private PipeActivity calculate() {
        PipeActivity activity = openFromLauncher(R.id.tile_pipe, PipeActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_pipeDiameter, "100");
        type(activity, R.id.edt_pipeThickness, "10");
        type(activity, R.id.edt_pipeLength, "1");
        click(activity, R.id.btn_Calculate);
        return activity;
    }

    @Test
    public void steelPipeByLengthGivesItsWeight() {
        PipeActivity activity = calculate();
        assertEquals("mm", text(activity, R.id.tv_unitThickness));
        // The expected weight agrees with 3.14 × (100 − 10) × 10 = 2826 mm² over 1 m at 7850
        // kg/m³, which is 22.184 kg. That means π is taken as 3.14 and index 2 acts as metres.
        assertEquals("22.18 kg", text(activity, R.id.tv_resultWeight));
        refusesNonNumber(activity, R.id.edt_pipeThickness, R.id.btn_Calculate);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheWholeFormPaintedThroughTheFileProvider() throws Exception {
        PipeActivity activity = calculate();
        click(activity, R.id.btn_share);
        Uri stream = sharedStream(activity);
        Bitmap shot = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream));
        // The image is taller than the scroll view, so it holds the whole form rather than only
        // the part on screen.
        assertTrue(shot.getHeight() > activity.findViewById(R.id.scrlView).getHeight());
        // Every pixel on the bottom row must have a red value above 200. A black strip there would
        // show the off-screen part of the form was not painted.
        for (int x = 0; x < shot.getWidth(); x++) {
            assertTrue("black below the screen", Color.red(shot.getPixel(x, shot.getHeight() - 1)) > 200);
        }
    }
}
