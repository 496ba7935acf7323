package com.norlero.constructioncalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norlero.constructioncalculator.Db.DemoDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppPreference;

/**
 * The launcher: stores the built-in metals on the first launch and opens a screen per tile.
 */
public class MainActivity extends AppCompatActivity {

    private static final int[] TILES = {R.id.tile_settings, R.id.tile_footing, R.id.tile_bricks_count,
            R.id.tile_steel_weight};
    private static final Class<?>[] SCREENS = {AppSettingActivity.class, FootingActivity2.class,
            BricksCountActivity.class, SteelWeigthActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar1));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (!AppPreference.isFirst(this)) {
            new DemoDB(this).metalData();
            AppPreference.setIsFirstLaunched(this, true);
        }

        for (int i = 0; i < TILES.length; i++) {
            final Class<?> screen = SCREENS[i];
            findViewById(TILES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
