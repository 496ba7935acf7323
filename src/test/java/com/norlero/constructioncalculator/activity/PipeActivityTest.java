package com.norlero.constructioncalculator.activity;

import android.net.Uri;
import android.widget.Spinner;

import com.norlero.constructioncalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norlero.constructioncalculator.Screens.click;
import static com.norlero.constructioncalculator.Screens.openFromLauncher;
import static com.norlero.constructioncalculator.Screens.sharedStream;
import static com.norlero.constructioncalculator.Screens.text;
import static com.norlero.constructioncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PipeActivityTest {

    private PipeActivity calculate() {
        PipeActivity activity = openFromLauncher(R.id.tile_pipe, PipeActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerLength)).setSelection(2);
        type(activity, R.id.edt_pipeDiameter, "100");
        type(activity, R.id.edt_pipeThickness, "10");
        type(activity, R.id.edt_pipeLength, "1");
        click(activity, R.id.btn_Calculate);
        return activity;
    }

    @Test
    public void steelPipeByLengthGivesItsWeight() {
        PipeActivity activity = calculate();
        assertEquals("mm", text(activity, R.id.tv_unitThickness));
        assertEquals("22.18 kg", text(activity, R.id.tv_resultWeight));
    }

    @Test
    public void shareSendsTheScreenshotThroughTheFileProvider() {
        PipeActivity activity = calculate();
        click(activity, R.id.btn_share);
        Uri stream = sharedStream(activity);
        assertTrue(stream.toString(),
                stream.toString().startsWith("content://com.norlero.constructioncalculator.provider/"));
    }
}
