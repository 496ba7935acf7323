/*
 * Checks the launcher screen. Its first start fills MetalDB with the built-in metals, and a later
 * start does not repeat them. Every card tile starts a distinct screen, and that screen can itself
 * start. collectTiles finds the tiles by walking the view tree, and activityClass turns each
 * started intent back into a class that Robolectric can build.
 */
package com.norlero.constructioncalculator.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AspectRatioCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchStoresTheBuiltInMetalsOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(22, new MetalDB(activity).getMetalHistoryData().size());
        assertEquals("Steel", new MetalDB(activity).getMetalHistoryData().get(0).getName());

        // A second start against the same database must leave the count at 22.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(22, new MetalDB(activity).getMetalHistoryData().size());
    }

    @Test
    public void everyTileOpensItsOwnScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> tiles = new ArrayList<>();
        collectTiles(activity.getWindow().getDecorView(), tiles);

        Set<String> screens = new HashSet<>();
        for (View tile : tiles) {
            tile.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Every tile must start an activity; a tile with no click handler fails here.
            assertNotNull(started);
            screens.add(started.getComponent().getClassName());
            // the screen itself starts
            Robolectric.buildActivity(activityClass(started), started).setup();
        }
        // A set as large as the tile list means no two tiles open the same screen.
        assertEquals(tiles.size(), screens.size());

        // getNextStartedActivity consumes each intent it returns, so this read sees only the start
        // from the settings tile.
        activity.findViewById(R.id.tile_settings).performClick();
        assertEquals(AppSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void collectTiles(View view, List<View> tiles) {
        // Recursion stops at a card, so views nested inside a tile are never collected as separate
        // tiles.
        if (view instanceof AspectRatioCardView) {
            tiles.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTiles(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }

    private static Class<? extends android.app.Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion instead of a checked exception
            // the test method would have to declare.
            throw new AssertionError(e);
        }
    }
}
