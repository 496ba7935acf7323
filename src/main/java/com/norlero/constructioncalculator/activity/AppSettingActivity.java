/*
 * Shows a settings screen whose one action opens a dialog for choosing metric or inch and foot
 * units. The current choice is read from AppPreference1, a new choice is written back there, and
 * the dialog closes as soon as a different option is checked.
 */
package com.norlero.constructioncalculator.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppPreference1;

public class AppSettingActivity extends AppCompatActivity {

    private LinearLayout layout, linAdsPolicy;
    private RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // The title is hidden, leaving only the back icon, whose click goes through onBackPressed
        // and so acts like the system back button.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        layout = (LinearLayout) findViewById(R.id.linear_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitSelectionDialog();
            }
        });

    }

    /**
     * A new Dialog is built on every tap, so rg always refers to the group in the most recently
     * opened dialog.
     */
    private void showUnitSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unit_selection);
        // Alpha 0 makes the window background fully transparent, so only the layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        rg = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        RadioButton rbCmMter = (RadioButton) dialog.findViewById(R.id.rdCmMeter);
        RadioButton rbInchFoot = (RadioButton) dialog.findViewById(R.id.rdInchFoot);

        // The current unit is ticked before the listener is attached, so this first check neither
        // saves the preference nor dismisses the dialog.
        if (AppPreference1.isMetricUnit(this)) {
            rbCmMter.setChecked(true);
        } else {
            rbInchFoot.setChecked(true);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rdCmMeter counts as the inch and foot choice. Tapping the
                // already checked button fires no change, so the dialog then stays open until
                // dismissed another way.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference1.setMetricUnit(AppSettingActivity.this, true);
                    dialog.dismiss();
                } else {
                    AppPreference1.setMetricUnit(AppSettingActivity.this, false);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
