/*
 * Covers the footing screen. The default shape gives a volume and three quantity figures, and
 * quantity and waste then scale the volume. The result can be sent to the concrete mix screen.
 * Each shape picture switches the volume formula and the large picture. A saved result is listed
 * in ConcreteHistory and can be deleted there. Every test but the picture test starts from
 * openWithSizes, which types the same four centimetre sizes.
 */
package com.norlero.constructioncalculator.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.norlero.constructioncalculator.Screens.choosePicture;
import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.layOut;
import static com.norlero.constructioncalculator.Screens.menu;
import static com.norlero.constructioncalculator.Screens.next;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootingActivity2Test {

    @Test
    public void firstShapeInCmGivesVolumeAndBagsAndSendsItToTheMix() {
        FootingActivity2 footing = openWithSizes();
        click(footing, R.id.btn_F2Calculate);
        assertEquals("4", text(footing, R.id.tv_F2volume));
        assertEquals("900", text(footing, R.id.tv_F2que1));
        assertEquals("450", text(footing, R.id.tv_F2que2));
        assertEquals("300", text(footing, R.id.tv_F2que3));

        type(footing, R.id.edt_F2Quantity, "2");
        type(footing, R.id.edt_F2Waste, "10");
        refusesNonNumber(footing, R.id.edt_F2Waste, R.id.btn_F2Calculate);
        click(footing, R.id.btn_F2Calculate);
        // Quantity 2 and 10% waste scale the base volume to 4 × 2 × 1.1 = 8.8.
        assertEquals("8.8", text(footing, R.id.tv_F2volume));

        click(footing, R.id.btn_F2sendTomix);
        Intent mix = shadowOf(footing).getNextStartedActivity();
        assertEquals(ConcreteMix.class.getName(), mix.getComponent().getClassName());
        // The volume reaches the mix screen as the displayed text in a string extra, so it arrives
        // as 8.8.
        assertEquals("8.8", mix.getStringExtra(""));
    }

    @Test
    public void eachShapeHasItsOwnVolume() {
        FootingActivity2 footing = openWithSizes();

        click(footing, R.id.img_footing1);
        click(footing, R.id.btn_F2Calculate);
        // The same four sizes give a different volume for each shape: 4.5 here, 5 for the second
        // shape once w3 is 100, 5.25 for the third, and back to 4 for the first.
        assertEquals("4.5", text(footing, R.id.tv_F2volume));

        click(footing, R.id.img_footing2);
        // Picking the second shape reveals the w3 field, and calculating with w3 empty is refused
        // with a toast.
        assertEquals(View.VISIBLE, footing.findViewById(R.id.layout_width).getVisibility());
        click(footing, R.id.btn_F2Calculate);
        assertEquals("Enter Width(w3)", latestToast());
        type(footing, R.id.edt_F2Width3, "100");
        click(footing, R.id.btn_F2Calculate);
        assertEquals("5", text(footing, R.id.tv_F2volume));

        click(footing, R.id.img_footing3);
        click(footing, R.id.btn_F2Calculate);
        assertEquals("5.25", text(footing, R.id.tv_F2volume));

        click(footing, R.id.img_footing);
        click(footing, R.id.btn_F2Calculate);
        assertEquals("4", text(footing, R.id.tv_F2volume));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTappedShapeBecomesTheLargePicture() {
        FootingActivity2 footing = openFromLauncher(R.id.tile_footing, FootingActivity2.class);
        // Taps through the three small shapes and ends on the first one, so every shape takes the
        // large slot once and the screen returns to its starting picture.
        choosePicture(footing, R.id.img_footing1, R.id.img_footing, R.id.img_footing2, R.id.img_footing3);
        choosePicture(footing, R.id.img_footing2, R.id.img_footing, R.id.img_footing1, R.id.img_footing3);
        choosePicture(footing, R.id.img_footing3, R.id.img_footing, R.id.img_footing1, R.id.img_footing2);
        choosePicture(footing, R.id.img_footing, R.id.img_footing1, R.id.img_footing2, R.id.img_footing3);
    }

    @Test
    public void aSavedCalculationIsListedInHistoryAndCanBeDeleted() {
        FootingActivity2 footing = openWithSizes();
        click(footing, R.id.btn_F2Calculate);
        click(footing, R.id.btn_save);
        assertEquals("Last calculation is saved.", latestToast());

        menu(footing, R.id.history);
        ConcreteHistory history = next(footing, ConcreteHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Forces the RecyclerView to measure and lay out, so its rows exist as child views before
        // they are counted.
        layOut(list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("FOOTING VOLUME", ((TextView) row.findViewById(R.id.tv_calcu_type)).getText().toString());
        // The input column lists width1, width2, height and thickness in the order they were
        // typed, each with its cm unit.
        assertEquals("200cm*300cm*100cm*50cm", ((TextView) row.findViewById(R.id.tv_input)).getText().toString());

        // A second tap lands while the row is still going away.
        row.findViewById(R.id.img_deleteIcon).performClick();
        row.findViewById(R.id.img_deleteIcon).performClick();
        // An item count of 0 shows the late second tap neither removes another row nor fails.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The footing screen opened from its tile, with the worked sizes typed in cm (the default unit). */
    private static FootingActivity2 openWithSizes() {
        FootingActivity2 footing = openFromLauncher(R.id.tile_footing, FootingActivity2.class);
        type(footing, R.id.edt_F2Width1, "200");
        type(footing, R.id.edt_F2Width2, "300");
        type(footing, R.id.edt_F2Height, "100");
        type(footing, R.id.edt_F2Thickness, "50");
        return footing;
    }
}
