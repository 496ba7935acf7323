/*
 * Tests the metal list screen against MetalDB. A metal added from another metal screen appears as
 * a row. Editing a row stores a new name and density but refuses an empty name. Deleting the last
 * row shows the no-data label. Rows are read through row(), which settles posted main-thread work
 * and lays the RecyclerView out first, and the no-data label is read from the static
 * txtNoDataFound field.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.model.SpinnerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.norlero.constructioncalculator.Screens.latestToast;
import static com.norlero.constructioncalculator.Screens.layOut;
import static com.norlero.constructioncalculator.Screens.menu;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetalListActivityTest {

    @Test
    public void aMetalAddedOnAMetalScreenShowsInTheList() {
        AngleActivity angle = openFromLauncher(R.id.tile_angle, AngleActivity.class);
        menu(angle, R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Mild Steel");
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("7.8");
        dialog.findViewById(R.id.btn_save).performClick();

        MetalListActivity list = openFromLauncher(R.id.tile_metal_list, MetalListActivity.class);
        // The no-data label is hidden once a metal is listed.
        assertEquals(View.GONE, MetalListActivity.txtNoDataFound.getVisibility());
        View row = row(list, 0);
        assertEquals("Mild Steel", text(row, R.id.metal_name));
        assertEquals("7.8", text(row, R.id.metal_density));
    }

    @Test
    public void editingARowStoresTheNewNameAndDensityButNoEmptyName() {
        // The metal goes straight into MetalDB before the screen opens, so the list starts with it
        // as row 0.
        new MetalDB(RuntimeEnvironment.getApplication()).addMetalHistory(1, "Mild Steel", "7.8");
        MetalListActivity list = openFromLauncher(R.id.tile_metal_list, MetalListActivity.class);
        row(list, 0).findViewById(R.id.edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.edt_name);
        // The edit dialog opens filled with the row's current name.
        assertEquals("Mild Steel", name.getText().toString());

        name.setText("");
        dialog.findViewById(R.id.btn_update).performClick();
        // An empty name is refused with a toast, and the dialog stays open for correction.
        assertTrue(dialog.isShowing());
        assertEquals("Plz Enter Metal Name", latestToast());

        name.setText("Cast Iron");
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("7.2");
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        // The update is checked in storage and then in the row, which row() lays out again after
        // the change.
        SpinnerModel stored = new MetalDB(list).getMetalHistoryDataList().get(0);
        assertEquals("Cast Iron", stored.getName());
        assertEquals("7.2", stored.getDensity());
        assertEquals("Cast Iron", text(row(list, 0), R.id.metal_name));
    }

    @Test
    public void deletingTheLastRowShowsThatNoMetalsAreLeft() {
        new MetalDB(RuntimeEnvironment.getApplication()).addMetalHistory(1, "Mild Steel", "7.8");
        MetalListActivity list = openFromLauncher(R.id.tile_metal_list, MetalListActivity.class);
        assertEquals(View.GONE, MetalListActivity.txtNoDataFound.getVisibility());

        row(list, 0).findViewById(R.id.img_deleteIcon).performClick();
        // Removing the last row both shows the no-data label and leaves the stored list empty.
        assertEquals(View.VISIBLE, MetalListActivity.txtNoDataFound.getVisibility());
        assertTrue(new MetalDB(list).getMetalHistoryDataList().isEmpty());
    }

    /** The row at a position, once the list has been laid out again. */
    private static View row(MetalListActivity activity, int position) {
        // Runs work posted to the main thread before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        layOut(list);
        // The view holder is looked up only after layOut, since rows that have not been laid out
        // have no holder to return.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
