/*
 * Robolectric checks of the round bar screen. calculate() fills diameter, length, pieces and price
 * and taps Calculate. Both tests build on that result: one reads the density constant and the
 * three outputs, and the other saves the result, opens MetalHistoryActivity from the menu, and
 * deletes the single saved row.
 */
package com.norlero.constructioncalculator.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.menu;
import static com.norlero.constructioncalculator.Screens.next;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.refusesNonNumber;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoundBarActivityTest {

    /**
     * Length spinner index 2 is chosen before typing, so the length of 1 is read in that unit when
     * Calculate runs.
     */
    private RoundBarActivity calculate() {
        RoundBarActivity activity = openFromLauncher(R.id.tile_round_bar, RoundBarActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_RBDiameter, "10");
        type(activity, R.id.edt_RBLength, "1");
        type(activity, R.id.edt_RBPieces, "10");
        type(activity, R.id.edt_RBPrice, "50");
        click(activity, R.id.btn_Calculate);
        return activity;
    }

    @Test
    public void steelBarByLengthGivesWeightTotalAndPrice() {
        RoundBarActivity activity = calculate();
        assertEquals("7.85", text(activity, R.id.tv_constant));
        // The expected values fit π as 3.14: 3.14 / 4 × 10² = 78.5 mm² over 1 m at 7850 kg/m³ is
        // 0.616225 kg. Ten pieces give 6.16225 kg, which shows as 6.16, and at a price of 50 they
        // give 308.11.
        assertEquals("0.62 kg", text(activity, R.id.tv_RBresultWeight));
        assertEquals("6.16 kg", text(activity, R.id.tv_RBresultTotalWeight));
        assertEquals("308.11", text(activity, R.id.tv_RBresultTotalPrice));
        refusesNonNumber(activity, R.id.edt_RBDiameter, R.id.btn_Calculate);
    }

    @Test
    public void aSavedCalculationIsListedInTheHistoryAndCanBeDeleted() {
        RoundBarActivity activity = calculate();
        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());

        menu(activity, R.id.show_history);
        MetalHistoryActivity history = next(activity, MetalHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView);
        // Only one child exists because only the one calculation was saved in this test.
        assertEquals(1, list.getChildCount());
        assertEquals("ROUND BAR", text(history, R.id.tv_calcu_type));
        assertTrue(text(history, R.id.tv_output).contains("6.16 kg"));
        assertEquals(View.GONE, history.findViewById(R.id.txtNoData).getVisibility());

        // A second tap lands while the row is still going away.
        View delete = history.findViewById(R.id.img_deleteIcon);
        delete.performClick();
        delete.performClick();
        // After two taps the adapter holds 0 rows, so the late tap removes nothing further and
        // throws nothing. The empty-list text then shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
    }
}
