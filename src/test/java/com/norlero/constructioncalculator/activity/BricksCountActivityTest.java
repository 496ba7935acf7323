/*
 * Exercises the bricks count screen. Wall sizes in metres and brick sizes in centimetres give the
 * wall area, brick count and cost. Openings entered through a dialog are taken off the wall area.
 * Both tests start from openWithSizes, so their figures can be compared directly.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BricksCountActivityTest {

    @Test
    public void wallAndBrickSizesGiveAreaCountAndCost() {
        BricksCountActivity bricks = openWithSizes();
        refusesNonNumber(bricks, R.id.edt_WallHeight, R.id.brciks_calculate);
        click(bricks, R.id.brciks_calculate);
        // The wall is 3 m × 2.5 m = 7.5 m². A 20 × 10 cm brick covers 0.02 m², so 7.5 / 0.02 = 375
        // bricks, and 375 × 5 = 1875.
        assertEquals("7.5 METER²", text(bricks, R.id.tv_WallArea));
        assertEquals("375", text(bricks, R.id.tv_BricksCount));
        assertEquals("1875", text(bricks, R.id.tv_TotalCost));

        click(bricks, R.id.btn_save);
        assertEquals("Last calculation is saved.", latestToast());
    }

    @Test
    public void anOpeningFromTheDialogIsTakenOffTheWall() {
        BricksCountActivity bricks = openWithSizes();
        click(bricks, R.id.bricks_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dimension(cm)", ((TextView) dialog.findViewById(R.id.txtDimension)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_quentity1)).setText("1");
        ((EditText) dialog.findViewById(R.id.edt_width1)).setText("100");
        ((EditText) dialog.findViewById(R.id.edt_height1)).setText(".");
        dialog.findViewById(R.id.add_bricks).performClick();
        // A lone "." is refused with a toast. The dialog stays usable, since the same dialog then
        // takes a valid height.
        assertEquals("Enter Valid Number", latestToast());
        ((EditText) dialog.findViewById(R.id.edt_height1)).setText("200");
        dialog.findViewById(R.id.add_bricks).performClick();
        assertFalse(dialog.isShowing());
        // One opening of 100 × 200 cm is 2 m², and the opening field shows it in square metres.
        assertEquals("2", text(bricks, R.id.edt_opening));

        click(bricks, R.id.brciks_calculate);
        // The opening leaves 7.5 − 2 = 5.5 m², which is 5.5 / 0.02 = 275 bricks and 275 × 5 =
        // 1375.
        assertEquals("5.5 METER²", text(bricks, R.id.tv_WallArea));
        assertEquals("275", text(bricks, R.id.tv_BricksCount));
        assertEquals("1375", text(bricks, R.id.tv_TotalCost));

        click(bricks, R.id.bricks_add);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_quentity1)).setText("1");
        ((EditText) dialog.findViewById(R.id.edt_width1)).setText("80");
        ((EditText) dialog.findViewById(R.id.edt_height1)).setText("50");
        dialog.findViewById(R.id.add_bricks).performClick();
        // The second opening of 80 × 50 cm replaces the first instead of adding to it. The field
        // reads 0.4 rather than 2.4.
        assertEquals("0.4", text(bricks, R.id.edt_opening));
        click(bricks, R.id.brciks_calculate);
        // With only the 0.4 m² opening, the area is 7.5 − 0.4 = 7.1 m², which is 7.1 / 0.02 = 355
        // bricks.
        assertEquals("7.1 METER²", text(bricks, R.id.tv_WallArea));
        assertEquals("355", text(bricks, R.id.tv_BricksCount));
    }

    /** The screen opened from its tile with the worked wall (meter) and brick (cm) sizes and price. */
    private static BricksCountActivity openWithSizes() {
        BricksCountActivity bricks = openFromLauncher(R.id.tile_bricks_count, BricksCountActivity.class);
        type(bricks, R.id.edt_WallWidth, "3");
        type(bricks, R.id.edt_WallHeight, "2.5");
        type(bricks, R.id.edt_BrickWidth, "20");
        type(bricks, R.id.edt_BrickHeight, "10");
        type(bricks, R.id.edt_BrickPrice, "5");
        return bricks;
    }
}
