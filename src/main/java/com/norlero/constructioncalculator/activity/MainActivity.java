/*
 * Launcher screen that seeds MetalDB's metal table on the first launch. It then gives each tile a
 * click listener that starts the screen at the same index in SCREENS. TILES and SCREENS are
 * parallel arrays, and nothing else links a tile to its screen.
 */
package com.norlero.constructioncalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppPreference;

/**
 * The launcher: stores the built-in metals on the first launch and opens a screen per tile.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Both arrays hold 20 entries in matching order. A tile added without its screen at the same
     * index opens the wrong screen, or throws ArrayIndexOutOfBoundsException in the loop below.
     */
    private static final int[] TILES = {R.id.tile_round_bar, R.id.tile_square_bar,
            R.id.tile_hexagonal_bar, R.id.tile_flat_bar, R.id.tile_pipe, R.id.tile_sheet,
            R.id.tile_angle, R.id.tile_beam, R.id.tile_channel, R.id.tile_square_tubing,
            R.id.tile_tbar, R.id.tile_metal_list, R.id.tile_concrete_mix, R.id.tile_slab,
            R.id.tile_steps, R.id.tile_square_column, R.id.tile_footing, R.id.tile_bricks_count,
            R.id.tile_steel_weight, R.id.tile_settings};
    private static final Class<?>[] SCREENS = {RoundBarActivity.class, SquareBarActivity.class,
            HexagonalBarActivity.class, FlateBarActivity.class, PipeActivity.class,
            SheetActivity.class, AngleActivity.class, BeamActivity.class, ChannelActivity.class,
            SquareTubingActivity.class, TBarActivity.class, MetalListActivity.class,
            ConcreteMix.class, SlabActivity.class, StepsActivity.class, SquareColumnActivity.class,
            FootingActivity2.class, BricksCountActivity.class, SteelWeigthActivity.class,
            AppSettingActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar1));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // metalData appends all 22 metals on every call. It runs only while isFirst is false, and
        // the flag is set afterwards so later launches do not add duplicates.
        if (!AppPreference.isFirst(this)) {
            new MetalDB(this).metalData();
            AppPreference.setIsFirstLaunched(this, true);
        }

        for (int i = 0; i < TILES.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own screen class and
            // does not depend on the loop index.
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
