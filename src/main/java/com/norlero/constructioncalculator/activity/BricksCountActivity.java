/*
 * Works out how many bricks fill a wall and what they cost, in metric or imperial units depending
 * on the stored unit preference. setUpSpinners fills the three unit spinners from one adapter, and
 * the calculate button validates the inputs before getAdd runs. getAdd converts every length to
 * metres or feet, subtracts the opening area, divides by one brick face, and records the input and
 * output in calcHistory. The save and share buttons only act once isADD is true, storing that
 * record in the database or sharing a rendered image of the scroll view. The openings dialog fills
 * the opening field with an area in m² or ft² that getAdd later reads back.
 */
package com.norlero.constructioncalculator.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AddOpeningBricksDialog;
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference1;
import com.norlero.constructioncalculator.helper.CivilCalcFormula;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BricksCountActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * The opening field holds a total area already in the wall's area unit, not a length.
     */
    private EditText edt_WallWidth, edt_WallHeight, edt_BrickHeight, edt_BrickWidth, openning, brickPrice;
    private TextView wallArea, bricksCount, totalCost, other;
    private Button bricksCalculate, bricksAdd, save, share;
    Context context;
    /**
     * All three spinners share one adapter; the brick spinner sets the unit for both brick width
     * and brick height.
     */
    private Spinner spinnerWallHeight, spinnerWallWidth, spinnerBricksWidth;
    private TextView bricksheightUnit;
    /**
     * Built in setUpSpinners from whichever unit list matches the preference.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * Set true at the start of getAdd and reset on a parse failure; save and share check it so
     * they never use a missing or half-built calcHistory.
     */
    boolean isADD = false;
    private ConcreteDB db;
    /**
     * Replaced on every calculation, so saving stores only the latest result.
     */
    CalcHistory calcHistory;
    /**
     * Metric units, filled by list(); the order fixes the indexes chosen in setUpSpinners (0 mm, 1
     * cm, 2 meter).
     */
    List<String> categories1 = new ArrayList<String>();
    /**
     * Imperial units, filled by list(); index 0 is in and index 1 is ft.
     */
    List<String> categories2 = new ArrayList<String>();

    /**
     * Chooses the unit list from the preference, so list() must already have run or the spinners
     * would be empty.
     */
    private void setUpSpinners() {

        boolean isMetricUnit = AppPreference1.isMetricUnit(context);
        if (isMetricUnit) {
            dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
            // The label after the opening field shows the area unit the opening value must use.
            other.setText(" METER²");
        } else {
            dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
            other.setText(" FOOT²");
        }
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerWallHeight.setAdapter(dataAdapter);
        spinnerWallWidth.setAdapter(dataAdapter);
        spinnerBricksWidth.setAdapter(dataAdapter);
        // Only the brick spinner gets a listener, because only the brick height's unit label
        // depends on a spinner.
        spinnerBricksWidth.setOnItemSelectedListener(this);
        // Defaults: with the metric lists, walls start in meter (index 2) and bricks in cm (index
        // 1); with the imperial lists, walls start in ft (index 1) and bricks in in (index 0).
        if (isMetricUnit) {
            spinnerWallHeight.setSelection(2);
            spinnerWallWidth.setSelection(2);
            spinnerBricksWidth.setSelection(1);
        } else {
            spinnerWallHeight.setSelection(1);
            spinnerWallWidth.setSelection(1);
            spinnerBricksWidth.setSelection(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the brick spinner directly instead of the adapterView argument, so the label
        // always mirrors the brick unit; a value not listed leaves the label unchanged.
        if (spinnerBricksWidth.getSelectedItem().equals("ft")) {
            bricksheightUnit.setText("ft");
        } else if (spinnerBricksWidth.getSelectedItem().equals("in")) {
            bricksheightUnit.setText("in");
        } else if (spinnerBricksWidth.getSelectedItem().equals("mm")) {
            bricksheightUnit.setText("mm");
        } else if (spinnerBricksWidth.getSelectedItem().equals("cm")) {
            bricksheightUnit.setText("cm");
        } else if (spinnerBricksWidth.getSelectedItem().equals("meter")) {
            bricksheightUnit.setText("meter");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_bricks_count);
        // The unit lists must be filled before setUpSpinners builds the adapter from them.
        list();
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edt_WallWidth = findViewById(R.id.edt_WallWidth);
        edt_WallHeight = findViewById(R.id.edt_WallHeight);
        edt_BrickHeight = findViewById(R.id.edt_BrickHeight);
        edt_BrickWidth = findViewById(R.id.edt_BrickWidth);
        brickPrice = findViewById(R.id.edt_BrickPrice);
        openning = findViewById(R.id.edt_opening);
        wallArea = findViewById(R.id.tv_WallArea);
        bricksCount = findViewById(R.id.tv_BricksCount);
        totalCost = findViewById(R.id.tv_TotalCost);
        other = findViewById(R.id.tv_other);
        bricksAdd = findViewById(R.id.bricks_add);
        bricksCalculate = findViewById(R.id.brciks_calculate);
        bricksheightUnit = findViewById(R.id.tv_BrickHeight);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        spinnerWallHeight = findViewById(R.id.spinnerWallHeight);
        spinnerWallWidth = findViewById(R.id.spinnerWallWidth);
        spinnerBricksWidth = findViewById(R.id.spinnerBrickWidth);
        setUpSpinners();
        bricksCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the fields in a fixed order and focuses the first empty one; this only
                // catches blanks, and text that cannot be parsed is caught below.
                if (edt_WallWidth.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Wall Width", Toast.LENGTH_SHORT).show();
                    edt_WallWidth.requestFocus();
                } else if (edt_WallHeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Wall Height", Toast.LENGTH_SHORT).show();
                    edt_WallHeight.requestFocus();
                } else if (edt_BrickWidth.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Bricks Width", Toast.LENGTH_SHORT).show();
                    edt_BrickWidth.requestFocus();
                } else if (edt_BrickHeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Bricks Height", Toast.LENGTH_SHORT).show();
                    edt_BrickHeight.requestFocus();
                } else {
                    try {
                        // Parsing happens inside getAdd, so a NumberFormatException from any field
                        // ends up in the catch below.
                        getAdd();

                        // The keyboard is hidden only after a successful calculation, so it stays
                        // open while the user corrects input.
                        AppConstants.hideKeyboardFrom(BricksCountActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        // getAdd has already set isADD to true before parsing, so it is cleared
                        // here to keep save and share blocked after a failed calculation.
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        bricksAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOpeningBricksDialog addOpeningBricksDialog = new AddOpeningBricksDialog();
                addOpeningBricksDialog.showAddBricksDialog(BricksCountActivity.this, new AddOpeningBricksDialog.DialogValue1() {
                    @Override
                    public void setDialogValue1(String quantity1, String quantity2, String quantity3, String width1, String width2, String width3, String height1, String height2, String height3) {
                        // Any blank field stays 0, so an unused opening row adds nothing to the
                        // total.
                        double q1 = 0, q2 = 0, q3 = 0;
                        double w1 = 0, w2 = 0, w3 = 0;
                        double h1 = 0, h2 = 0, h3 = 0;

                        if (!quantity1.trim().isEmpty()) {
                            q1 = Double.parseDouble(quantity1);
                        }
                        if (!quantity2.trim().isEmpty()) {
                            q2 = Double.parseDouble(quantity2);
                        }
                        if (!quantity3.trim().isEmpty()) {
                            q3 = Double.parseDouble(quantity3);
                        }
                        if (!width1.trim().isEmpty()) {
                            w1 = Double.parseDouble(width1);
                        }
                        if (!width2.trim().isEmpty()) {
                            w2 = Double.parseDouble(width2);
                        }
                        if (!width3.trim().isEmpty()) {
                            w3 = Double.parseDouble(width3);
                        }
                        if (!height1.trim().isEmpty()) {
                            h1 = Double.parseDouble(height1);
                        }
                        if (!height2.trim().isEmpty()) {
                            h2 = Double.parseDouble(height2);
                        }
                        if (!height3.trim().isEmpty()) {
                            h3 = Double.parseDouble(height3);
                        }

                        double result;
                        boolean isMetricUnit = AppPreference1.isMetricUnit(BricksCountActivity.this);

                        // Picks the formula from the same preference that getAdd uses, so the
                        // opening area matches the wall area unit.
                        if (isMetricUnit) {
                            result = addCalculationCm(q1, q2, q3, w1, w2, w3, h1, h2, h3);
                        } else {
                            result = addCalculationIn(q1, q2, q3, w1, w2, w3, h1, h2, h3);
                        }
                        // The opening area is in the wall's area unit (m² or ft²), kept to two
                        // decimals so that getAdd reads the fraction back.
                        openning.setText(AppConstants.getFormattedVal(result));
                    }
                });
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    // A new database helper is created on every save.
                    db = new ConcreteDB(BricksCountActivity.this);
                    // Stores the current time with the type, input and output of the last
                    // successful calculation.
                    long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(),
                            calcHistory.getCalcInput(), calcHistory.getCalcOutput());
                    // An id of -1 is treated as a failed insert.
                    if (id != -1) {
                        Toast.makeText(BricksCountActivity.this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BricksCountActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BricksCountActivity.this, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    // The scroll view's content is rendered in full, not just the visible part.
                    NestedScrollView scrollView = findViewById(R.id.scrlView);
                    captureScreenshot(scrollView);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history button opens ConcreteHistory; other items go to the default handling.
        if (item.getItemId() == R.id.history) {
            startActivity(new Intent(this, ConcreteHistory.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calculates the wall area, brick count and total cost, writes them to the result views, and
     * fills calcHistory.
     */
    private void getAdd() {
        // Set before any parsing, so a parse failure below leaves it true until the caller's catch
        // clears it.
        isADD = true;
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("BRICKS COUNT ");
        double wallWidth;
        double wallHeight;
        double brickWidth;
        double brickHeight;
        // Each length is brought to metres (metric) or feet (imperial) by the getters below, so
        // the areas come out in m² or ft².
        if (AppPreference1.isMetricUnit(context)) {
            wallWidth = getWallWidthCmMeter();
        } else {
            wallWidth = getWallWidthInchFoot();
        }
        if (AppPreference1.isMetricUnit(context)) {
            wallHeight = getWallHeightCmMeter();
        } else {
            wallHeight = getWallHeightInchFoot();
        }
        if (AppPreference1.isMetricUnit(context)) {
            brickWidth = getBricksWidthCmMeter();
        } else {
            brickWidth = getBricksWidthInchFoot();
        }
        if (AppPreference1.isMetricUnit(context)) {
            brickHeight = getBricksHeightCmMeter();
        } else {
            brickHeight = getBricksHeightInchFoot();
        }

        int priceInt;
        // A blank price means 0, giving a total cost of 0.
        if (brickPrice.getText().toString().trim().isEmpty()) {
            priceInt = 0;
        } else {
            // The price is parsed as an int, so a decimal price such as 5.5 throws
            // NumberFormatException and the caller shows "Enter Valid Number".
            priceInt = Integer.parseInt(brickPrice.getText().toString().trim());
        }

        double openArea;
        // A blank opening field means no openings.
        if (openning.getText().toString().trim().isEmpty()) {
            openArea = 0;
        } else {
            openArea = Double.parseDouble(openning.getText().toString().trim());
        }

        // The input summary keeps the values as typed with their short unit suffix, e.g. "Wall :
        // 3m*4m" and "Bricks : 9cm*19cm"; both brick values use the brick spinner's unit.
        String input = "Wall : " + edt_WallHeight.getText().toString().trim() + getUnitString(spinnerWallHeight) + "*";
        input += edt_WallWidth.getText().toString().trim() + getUnitString(spinnerWallWidth) + "\n";
        input += "Bricks : ";
        input += edt_BrickHeight.getText().toString().trim() + getUnitString(spinnerBricksWidth) + "*";
        input += edt_BrickWidth.getText().toString().trim() + getUnitString(spinnerBricksWidth);

        // The displayed wall area subtracts the raw opening value, while the brick count below
        // treats a value that is not above 0 as 0.
        double wArea = (wallWidth * wallHeight) - openArea;
        // The price argument does not change the count; the count is the net wall area divided by
        // one brick's face area.
        double bricks = calBricksCount(wallWidth, wallHeight, brickWidth, brickHeight, priceInt > 0 ? priceInt : 1,
                !(openArea > 0.0) ? 0.0 : openArea);
        if (AppPreference1.isMetricUnit(context)) {
            wallArea.setText(AppConstants.getFormattedVal(wArea) + " METER²");
            // "%.0f" rounds to a whole brick, so 350.88 is shown as 351.
            bricksCount.setText(String.format(Locale.US, "%.0f", bricks));
        } else {
            wallArea.setText(AppConstants.getFormattedVal(wArea) + " FOOT²");
            bricksCount.setText(String.format(Locale.US, "%.0f", bricks));
        }
        // The output is stored as HTML with the values highlighted, and it reuses the text already
        // set on the result views.
        String result = "Wall Area : <font color='#ff7831'>" + wallArea.getText() + "</font>";
        result += "<br>Bricks Count : <font color='#ff7831'>" + bricksCount.getText() + "</font></br>";

        // The cost uses the unrounded count: 350.88 bricks at 5 each shows 1754.39, not 351 × 5 =
        // 1755.
        totalCost.setText(AppConstants.getFormattedVal(bricks * priceInt));
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(result);
    }

    /**
     * Turns a spinner unit into the short suffix used in the history text; "meter" becomes "m" and
     * any other value gives an empty string.
     */
    private String getUnitString(Spinner spinnerUnit) {
        String unit = spinnerUnit.getSelectedItem().toString();
        switch (unit) {
            case "mm":
                return "mm";
            case "cm":
                return "cm";
            case "meter":
                return "m";
            case "ft":
                return "ft";
            case "in":
                return "in";
            case "yd":
                return "yd";
            default:
                return "";
        }
    }

    /**
     * Example with converted values: a 7.5 m² wall with 1.5 m² of openings and a 0.19 m × 0.09 m
     * brick face gives (7.5 − 1.5) / 0.0171 ≈ 350.88.
     */
    private double calBricksCount(double wallWidth, double wallHeight, double brickWidth, double brickHeight, int brickcostInt, double openArea) {
        return ((wallWidth * wallHeight) - openArea) / (brickWidth * brickHeight);
    }

    /**
     * Returns the wall width in metres; "meter" needs no conversion, and text that cannot be
     * parsed throws NumberFormatException to the calculate handler.
     */
    public double getWallWidthCmMeter() {
        double wall = Double.parseDouble(edt_WallWidth.getText().toString().trim());
        if (spinnerWallWidth.getSelectedItem().equals("mm")) {
            wall = CivilCalcFormula.convertMmToMeter(wall);
        } else if (spinnerWallWidth.getSelectedItem().equals("cm")) {
            wall = CivilCalcFormula.convertCmToMeter(wall);
        }
        return wall;
    }

    /**
     * Returns the wall width in feet; "ft" is left unchanged.
     */
    public double getWallWidthInchFoot() {
        double wall = Double.parseDouble(edt_WallWidth.getText().toString().trim());
        if (spinnerWallWidth.getSelectedItem().equals("in")) {
            wall = CivilCalcFormula.convertInchToFoot(wall);
        } else if (spinnerWallWidth.getSelectedItem().equals("yd")) {
            wall = CivilCalcFormula.convertYardToFoot(wall);
        }
        return wall;
    }

    /**
     * Same as the wall width conversion, but reads the height field and its spinner.
     */
    public double getWallHeightCmMeter() {
        double wall = Double.parseDouble(edt_WallHeight.getText().toString().trim());
        if (spinnerWallHeight.getSelectedItem().equals("mm")) {
            wall = CivilCalcFormula.convertMmToMeter(wall);
        } else if (spinnerWallHeight.getSelectedItem().equals("cm")) {
            wall = CivilCalcFormula.convertCmToMeter(wall);
        }
        return wall;
    }

    /**
     * Returns the wall height in feet; "ft" is left unchanged.
     */
    public double getWallHeightInchFoot() {
        double wall = Double.parseDouble(edt_WallHeight.getText().toString().trim());
        if (spinnerWallHeight.getSelectedItem().equals("in")) {
            wall = CivilCalcFormula.convertInchToFoot(wall);
        } else if (spinnerWallHeight.getSelectedItem().equals("yd")) {
            wall = CivilCalcFormula.convertYardToFoot(wall);
        }
        return wall;
    }

    /**
     * Brick lengths are converted to metres with the same metric rules as the wall, so both areas
     * are in m².
     */
    public double getBricksWidthCmMeter() {
        double brick = Double.parseDouble(edt_BrickWidth.getText().toString().trim());
        if (spinnerBricksWidth.getSelectedItem().equals("mm")) {
            brick = CivilCalcFormula.convertMmToMeter(brick);
        } else if (spinnerBricksWidth.getSelectedItem().equals("cm")) {
            brick = CivilCalcFormula.convertCmToMeter(brick);
        }
        return brick;
    }

    /**
     * Only "in" is converted; "ft" passes through unchanged.
     */
    public double getBricksWidthInchFoot() {
        double brick = Double.parseDouble(edt_BrickWidth.getText().toString().trim());
        if (spinnerBricksWidth.getSelectedItem().equals("in")) {
            brick = CivilCalcFormula.convertInchToFoot(brick);
        }
        return brick;
    }

    /**
     * Uses the brick spinner's unit, not a separate height spinner, since one unit covers both
     * brick dimensions.
     */
    public double getBricksHeightCmMeter() {
        double brick = Double.parseDouble(edt_BrickHeight.getText().toString().trim());
        if (spinnerBricksWidth.getSelectedItem().equals("mm")) {
            brick = CivilCalcFormula.convertMmToMeter(brick);
        } else if (spinnerBricksWidth.getSelectedItem().equals("cm")) {
            brick = CivilCalcFormula.convertCmToMeter(brick);
        }
        return brick;
    }

    /**
     * Uses the brick spinner's unit; only "in" is converted to feet.
     */
    public double getBricksHeightInchFoot() {
        double brick = Double.parseDouble(edt_BrickHeight.getText().toString().trim());
        if (spinnerBricksWidth.getSelectedItem().equals("in")) {
            brick = CivilCalcFormula.convertInchToFoot(brick);
        }
        return brick;
    }

    public void captureScreenshot(NestedScrollView nestedScrollView) {//function to capture screenshot.
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The bitmap takes the size of the scroll view's first child, so content hidden by
            // scrolling is included.
            Bitmap bitmap = getBitmapFromView(nestedScrollView, nestedScrollView.getChildAt(0).getHeight(), nestedScrollView.getChildAt(0).getWidth());
            // The file name is fixed, so each share overwrites the previous image in the media
            // directory.
            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot" + ".jpg");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            }
            // The authority string must match a FileProvider declared for the app, or this throws
            // and the outer catch only logs the error.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imageFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // The chooser lets the user pick a target app; if none can handle the intent, a
                // toast is shown instead.
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The height comes before the width here, while Bitmap.createBitmap takes width first.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        // The argument order is swapped here to match createBitmap's width-then-height order.
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable background = view.getBackground();
        // Paints the view's background, or the app background colour if it has none, first, so the
        // JPEG has no transparent areas, which would otherwise come out black.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.background));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Appends to the lists without clearing them, so it must run exactly once per activity, before
     * setUpSpinners; a second call would duplicate every unit.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sums up to three openings measured in centimetres, each width × height / 10000 to get m²,
     * times its quantity; for example, two 100 cm × 120 cm windows give 1.2 × 2 = 2.4 m².
     */
    public double addCalculationCm(double quantity1, double quantity2, double quantity3, double width1, double width2, double width3, double height1, double height2, double height3) {
        return (width1 * height1 / 10000.0) * quantity1 + (width2 * height2 / 10000.0) * quantity2 + (width3 * height3 / 10000.0) * quantity3;
    }

    /**
     * Sums up to three openings measured in inches, each width × height / 144 to get ft², times
     * its quantity; for example, one 36 in × 80 in door gives 2880 / 144 = 20 ft².
     */
    public double addCalculationIn(double quantity1, double quantity2, double quantity3, double width1, double width2, double width3, double height1, double height2, double height3) {
        return (width1 * height1 / 144.0) * quantity1 + (width2 * height2 / 144.0) * quantity2 + (width3 * height3 / 144.0) * quantity3;
    }
}
