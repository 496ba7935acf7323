/*
 * Runs the channel screen through one test whose steps depend on each other. An early save is
 * refused. A full weight and price calculation follows. The result is saved to MetalDB history
 * under the CHANNEL type, then shared, and the metal history screen is opened.
 */
package com.norlero.constructioncalculator.activity;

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
public class ChannelActivityTest {

    @Test
    public void sizesLengthPiecesAndPriceGiveWeightTotalAndPriceThatSaveAndShare() {
        ChannelActivity activity = openFromLauncher(R.id.tile_channel, ChannelActivity.class);
        click(activity, R.id.btn_save);
        assertEquals("Do Calculation First", latestToast());

        type(activity, R.id.edt_side1, "100");
        type(activity, R.id.edt_side2, "50");
        type(activity, R.id.edt_channelThickness1, "5");
        type(activity, R.id.edt_channelThickness2, "8");
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_channelLength, "6");
        type(activity, R.id.edt_channelPieces, "2");
        type(activity, R.id.edt_channelPrice, "10");
        refusesNonNumber(activity, R.id.edt_side1, R.id.btn_Calculate);
        click(activity, R.id.btn_Calculate);
        assertEquals("57.46 kg", text(activity, R.id.tv_resultWeight));
        // The total is the single weight times 2 pieces, shown rounded to two places.
        assertEquals("114.92 kg", text(activity, R.id.tv_resultTotalWeight));
        // 1149.24 is not 114.92 × 10 = 1149.2. The price is therefore worked from the unrounded
        // total weight, about 114.924 kg, and only the displayed weights are rounded.
        assertEquals("1149.24", text(activity, R.id.tv_resultTotalPrice));

        click(activity, R.id.btn_save);
        assertEquals("Last Calculation is saved.", latestToast());
        // The fresh test database holds only this save, so row 0 carries the CHANNEL type.
        assertEquals("CHANNEL", new MetalDB(activity).getAllHistoryData().get(0).getCalcType());
        click(activity, R.id.btn_share);
        sharedStream(activity);
        menu(activity, R.id.show_history);
        next(activity, MetalHistoryActivity.class);
    }
}
