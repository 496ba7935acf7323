/*
 * Robolectric checks of the column screen. Tests tap the round-column picture to switch shapes,
 * type sizes, and tap Calculate. One test reads the square column's volume and rounded-up
 * quantities. One shows the round column hiding the width rows and asking for a diameter. One
 * swaps the large picture with native graphics. The last picks spinner values through pick(), then
 * builds a new activity to see them restored.
 */
package com.norlero.constructioncalculator.activity;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareColumnActivityTest {

    @Test
    public void squareColumnOf300By30By30Cm() {
        SquareColumnActivity column = Screens.openFromLauncher(R.id.tile_square_column, SquareColumnActivity.class);
        Screens.type(column, R.id.edt_CHeight1, "300");
        Screens.type(column, R.id.edt_CWidth, "30");
        Screens.type(column, R.id.edt_CHeight2, "30");
        Screens.refusesNonNumber(column, R.id.edt_CWidth, R.id.btn_SquareColumnCalculate);
        Screens.click(column, R.id.btn_SquareColumnCalculate);

        // 300 × 30 × 30 cm is 3 × 0.3 × 0.3 m, which is 0.27 m³.
        assertEquals("0.27", Screens.text(column, R.id.tv_Cvolume));
        // The quantities fit rates of 225, 112.5 and 75 per m³ rounded up: 60.75 becomes 61,
        // 30.375 becomes 31, and 20.25 becomes 21.
        assertEquals("61", Screens.text(column, R.id.tv_CQ1));
        assertEquals("31", Screens.text(column, R.id.tv_CQ2));
        assertEquals("21", Screens.text(column, R.id.tv_CQ3));
    }

    @Test
    public void roundColumnAsksForHeightAndDiameter() {
        SquareColumnActivity column = Screens.openFromLauncher(R.id.tile_square_column, SquareColumnActivity.class);
        Screens.click(column, R.id.img_roundColumn);
        assertEquals(View.GONE, column.findViewById(R.id.layout_width).getVisibility());
        assertEquals(View.GONE, column.findViewById(R.id.layout_height).getVisibility());
        assertEquals("Height(h)", Screens.text(column, R.id.tv_length));

        Screens.type(column, R.id.edt_CHeight1, "300");
        Screens.click(column, R.id.btn_SquareColumnCalculate);
        // With only the height typed, the toast asks for a diameter. Note the trailing space in
        // the expected text.
        assertEquals("Enter Diameter ", Screens.latestToast());

        Screens.type(column, R.id.edt_CDiameter, "40");
        Screens.click(column, R.id.btn_SquareColumnCalculate);
        // π × 0.2² × 3 m is about 0.377 m³, shown as 0.38.
        assertEquals("0.38", Screens.text(column, R.id.tv_Cvolume));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTappedShapeBecomesTheLargePicture() {
        SquareColumnActivity column = Screens.openFromLauncher(R.id.tile_square_column, SquareColumnActivity.class);
        Screens.choosePicture(column, R.id.img_roundColumn, R.id.img_squareColumn);
        Screens.choosePicture(column, R.id.img_squareColumn, R.id.img_roundColumn);
    }

    @Test
    public void theDiameterUnitIsKeptApartFromTheHeightUnit() {
        SquareColumnActivity column = Screens.openFromLauncher(R.id.tile_square_column, SquareColumnActivity.class);
        pick(column, R.id.spinner2, 0);
        pick(column, R.id.spinner3, 2);

        // A new activity shows the diameter and height spinners kept apart: mm and meter are
        // restored separately.
        column = Robolectric.buildActivity(SquareColumnActivity.class).setup().get();
        assertEquals("mm", ((Spinner) column.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals("meter", ((Spinner) column.findViewById(R.id.spinner3)).getSelectedItem());
    }

    private static void pick(SquareColumnActivity column, int spinner, int position) {
        ((Spinner) column.findViewById(spinner)).setSelection(position);
        // The main looper is idled so the selection callback posted by the spinner runs before the
        // next step reads or rebuilds anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
