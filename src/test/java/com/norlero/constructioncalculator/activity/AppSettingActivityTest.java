/*
 * Checks that the settings screen starts in metric units and switches to inch-foot and back to
 * cm-meter through its unit dialog, reading the stored choice from AppPreference1 after each pick.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.widget.RadioButton;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppPreference1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Test
    public void theUnitDialogSwitchesTheUnitBothWays() {
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertTrue(AppPreference1.isMetricUnit(activity));

        pick(activity, R.id.rdInchFoot);
        assertFalse(AppPreference1.isMetricUnit(activity));

        pick(activity, R.id.rdCmMeter);
        assertTrue(AppPreference1.isMetricUnit(activity));
    }

    /**
     * Opens the unit dialog by tapping the layout row, then taps one radio button. The dialog must
     * be showing before that tap and closed after it, so a single choice both applies the unit and
     * dismisses the dialog.
     */
    private static void pick(AppSettingActivity activity, int button) {
        activity.findViewById(R.id.linear_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(button)).performClick();
        assertFalse(dialog.isShowing());
    }
}
