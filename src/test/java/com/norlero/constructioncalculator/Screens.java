package com.norlero.constructioncalculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlero.constructioncalculator.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests do as a user would: start at the launcher, tap, type and read.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the app at its launcher, taps a tile and returns the screen that it opens. */
    public static <T extends Activity> T openFromLauncher(int tile, Class<T> screen) {
        forgetFileProviderRoots();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        return next(main, screen);
    }

    /** The screen that {@code from} started last, started as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each test is a new start of the app with a new data folder, while FileProvider keeps the
     * roots that it read first in a static cache.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a field, which takes the focus that Calculate hides the keyboard from, and types. */
    public static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Types a lone decimal point, which a number field accepts, into a field, taps Calculate and
     * checks that it is refused; then types back what the field held.
     */
    public static void refusesNonNumber(Activity activity, int field, int calculate) {
        String before = text(activity, field);
        type(activity, field, ".");
        click(activity, calculate);
        assertEquals("Enter Valid Number", latestToast());
        type(activity, field, before);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps one of a screen's shape pictures and lets the next frame lay the screen out: the tapped
     * picture is then the largest of them and shows the shape that it showed before (a few cells
     * of the grid may differ where the larger picture's edges are scaled). Needs GraphicsMode
     * NATIVE, for the pictures' pixels.
     */
    public static void choosePicture(Activity activity, int tapped, int... others) {
        ImageView picture = (ImageView) activity.findViewById(tapped);
        boolean[] shape = shape(picture);
        click(activity, tapped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean[] now = shape(picture);
        int changed = 0;
        for (int i = 0; i < shape.length; i++) {
            changed += shape[i] == now[i] ? 0 : 1;
        }
        assertTrue("the tapped picture changed its shape", changed <= 4);
        for (int other : others) {
            assertTrue("the tapped picture is not the large one",
                    picture.getHeight() > activity.findViewById(other).getHeight());
        }
    }

    /** Where a picture is drawn and where it is clear, on an 8 x 8 grid. */
    private static boolean[] shape(ImageView picture) {
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        boolean[] shape = new boolean[64];
        for (int i = 0; i < shape.length; i++) {
            int x = (i % 8 * 2 + 1) * bitmap.getWidth() / 16;
            int y = (i / 8 * 2 + 1) * bitmap.getHeight() / 16;
            shape[i] = Color.alpha(bitmap.getPixel(x, y)) > 0;
        }
        return shape;
    }

    /** Lays a view out on a phone-sized area, as a list needs before it shows its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stream that Share handed to the chooser it started last: a content URI of the app's FileProvider. */
    public static Uri sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("Share started nothing", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.norlero.constructioncalculator.provider", stream.getAuthority());
        return stream;
    }
}
