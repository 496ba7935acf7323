/*
 * Computes steel rebar weight from a diameter and a length, or a bar length from a diameter and a
 * weight, in metric or imperial units as chosen by a stored preference. onCreate binds the views,
 * fills the unit lists and starts in length mode. Calculate validates the inputs, then getAdd
 * converts them to meters or feet, works from circular cross-section area, length and steel
 * density, shows the results and builds a CalcHistory record. Save writes that record to
 * ConcreteDB, and Share renders the scroll view to a JPEG and offers it through a share chooser.
 * The flags isLengthSelect and isADD carry the current mode and whether a calculation has
 * succeeded between these handlers.
 */
package com.norlero.constructioncalculator.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference1;
import com.norlero.constructioncalculator.helper.CivilCalcFormula;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SteelWeigthActivity extends AppCompatActivity {

    private EditText edt_Weight, edt_Length, edt_Diameter, edt_Quantity, edt_Price;
    private TextView ans, totalCost, weight_volume, totalWeight, unit1, total, tv_price, unit;
    private Button calculate, save, share;

    RadioButton buttonLength, buttonWight;
    /**
     * True means weight-from-length mode; false means length-from-weight mode. getAdd and the
     * Calculate checks read it to choose inputs and formulas.
     */
    boolean isLengthSelect = true;
    CalcHistory calcHistory;
    /**
     * Set by getAdd and cleared when parsing fails; Save and Share refuse to run while it is
     * false, so calcHistory is never read before getAdd has created it.
     */
    boolean isADD = false;
    private ConcreteDB db;
    Context context;
    Spinner spinnerDiameter, spinnerLength;
    ArrayAdapter<String> dataAdapter;
    /**
     * categories1 holds the metric units and categories2 the imperial ones; list() fills both
     * before setUpSpinners picks one.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    LinearLayout layout_length, layout_weight, layout_price, costLayout;

    /**
     * Needs unit, tv_price and both spinners already bound. Both spinners share one adapter, so
     * diameter and length always offer the same unit set.
     */
    private void setUpSpinners() {

        if (AppPreference1.isMetricUnit(context)) {
            // Metric preference: offer mm, cm and meter, and label weight and price per kilogram.
            dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories1);
            unit.setText("kg");
            tv_price.setText("Kg Price");
        } else {
            dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
            unit.setText("lb");
            tv_price.setText("Lb Price");
        }
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerLength.setAdapter(dataAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_steel_weigth);

        // Must run before setUpSpinners(), which builds the adapter from these lists.
        list();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        edt_Diameter = (EditText) findViewById(R.id.edt_Diameter);
        edt_Length = (EditText) findViewById(R.id.edt_Length);
        edt_Weight = (EditText) findViewById(R.id.edt_Weight);
        edt_Quantity = (EditText) findViewById(R.id.edt_Quantity);
        edt_Price = (EditText) findViewById(R.id.edt_Price);
        unit = (TextView) findViewById(R.id.tv_unit);


        buttonLength = (RadioButton) findViewById(R.id.btn_Length);
        buttonWight = (RadioButton) findViewById(R.id.btn_Weight);

        calculate = (Button) findViewById(R.id.btn_Calculate);

        weight_volume = (TextView) findViewById(R.id.weight_volume);


        totalWeight = (TextView) findViewById(R.id.weight_total);
        totalCost = (TextView) findViewById(R.id.cost_total);
        ans = (TextView) findViewById(R.id.tv_ans);
        total = (TextView) findViewById(R.id.tv_total);
        tv_price = (TextView) findViewById(R.id.tv_price);
        save = (Button) findViewById(R.id.btn_save);
        share = (Button) findViewById(R.id.btn_share);


        spinnerDiameter = (Spinner) findViewById(R.id.spinnerDiameter);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);

        layout_length = (LinearLayout) findViewById(R.id.layout_length);
        layout_weight = (LinearLayout) findViewById(R.id.layout_weight);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        costLayout = (LinearLayout) findViewById(R.id.cost_layout);

        // Start in weight-from-length mode, which matches the initial value of isLengthSelect.
        buttonLength.setSelected(true);
        getLength();

        setUpSpinners();

        buttonLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear stale results so values from the other mode are not shown under the new
                // labels.
                weight_volume.setText("");
                totalWeight.setText("");
                totalCost.setText("");
                getLength();

            }


        });
        buttonWight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                costLayout.setVisibility(View.GONE);
                weight_volume.setText("");
                totalWeight.setText("");
                totalCost.setText("");
                getWeight();
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The diameter is needed in both modes; after that only the field for the active
                // mode is checked. Each failed check focuses the field and stops before any
                // calculation.
                if (edt_Diameter.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter ", Toast.LENGTH_SHORT).show();
                    edt_Diameter.requestFocus();
                    return;
                } else if (isLengthSelect && edt_Length.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_Length.requestFocus();
                    return;
                } else if (!isLengthSelect && edt_Weight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_Weight.requestFocus();
                    return;
                }

                // getAdd parses the fields and throws NumberFormatException on text such as
                // "1.5.2" or a decimal quantity; the keyboard is hidden only after a successful
                // run.
                try {
                    getAdd();
                    AppConstants.hideKeyboardFrom(SteelWeigthActivity.this, SteelWeigthActivity.this.getCurrentFocus());
                } catch (NumberFormatException e) {
                    // getAdd sets isADD to true before parsing, so it must be reset here to keep a
                    // half-built record from being saved or shared.
                    isADD = false;
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the record from the last successful calculation.
                if (isADD) {
                    saveData();
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captures the whole scroll view content, not only the part on screen.
                if (isADD) {
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the history screen, then still returns the superclass result.
        if (item.getItemId() == R.id.history) {
            startActivity(new Intent(SteelWeigthActivity.this, ConcreteHistory.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the form to weight-from-length mode: shows the length and price inputs and the cost
     * row, hides the weight input, and relabels the result rows as weights.
     */
    private void getLength() {
        isLengthSelect = true;
        buttonLength.setChecked(true);
        layout_length.setVisibility(View.VISIBLE);
        buttonLength.setTextColor(getResources().getColor(R.color.white));

        buttonLength.setBackgroundColor(Color.parseColor("#353947"));
        buttonWight.setTextColor(getResources().getColor(R.color.toolbar));
        buttonWight.setBackgroundColor(Color.parseColor("#FFFFFF"));
        layout_weight.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        ans.setText("Weight");
        total.setText("Total Weight");

        // The price row is hidden a few lines above and made visible again here, so it ends up
        // visible in this mode.
        layout_price.setVisibility(View.VISIBLE);
        costLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to length-from-weight mode: shows the weight input, hides length, price and cost,
     * and relabels the result rows as lengths.
     */
    private void getWeight() {
        isLengthSelect = false;
        buttonLength.setChecked(false);
        layout_weight.setVisibility(View.VISIBLE);
        buttonWight.setTextColor(getResources().getColor(R.color.white));
        buttonWight.setBackgroundColor(Color.parseColor("#353947"));
        buttonLength.setTextColor(getResources().getColor(R.color.toolbar));
        buttonLength.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ans.setText("Length");
        total.setText("Total Length");
        layout_length.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        costLayout.setVisibility(View.GONE);

    }

    /**
     * Reads the form and writes results into the TextViews and into a new CalcHistory. Inputs are
     * first converted to base units, meters for metric and feet for imperial, so area times length
     * gives cubic meters or cubic feet to match the density factor used.
     */
    private void getAdd() {
        isADD = true;
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("STEEL WEIGHT");
        String calcInput = "", calcOutput = "", quantity = "";

        // An empty quantity adds no quantity line to the saved output.
        if (!edt_Quantity.getText().toString().trim().isEmpty()) {
            quantity = "Quantity : <font color='#ff7831'>" + edt_Quantity.getText() + "</font>";
        }


        if (isLengthSelect) {
            double diameterSteel;
            double priceOfSteel = 0;
            if (AppPreference1.isMetricUnit(context)) {
                diameterSteel = getDiameterCmMeter();
            } else {
                diameterSteel = getDiameterInchFoot();
            }

            // A blank or zero quantity counts as one bar in every multiplication below, so totals
            // equal the single-bar values.
            int totalQuantity = 0;
            double lastLength;
            if (!edt_Quantity.getText().toString().trim().isEmpty()) {
                totalQuantity = Integer.parseInt(edt_Quantity.getText().toString().trim());
            }

            // A blank price stays 0, so the total cost shows 0 rather than failing.
            if (!edt_Price.getText().toString().trim().isEmpty()) {
                priceOfSteel = Double.parseDouble(edt_Price.getText().toString().trim());
            }
            calcInput = "Diameter : " + edt_Diameter.getText().toString().trim() +
                    getUnitString(spinnerDiameter) + "  -  Length : ";
            calcInput += edt_Length.getText().toString().trim() + getUnitString(spinnerLength);

            // "yd" is checked first because it only appears in the imperial list; metric lengths
            // go to meters, other imperial lengths to feet.
            if (spinnerLength.getSelectedItem().equals("yd")) {
                lastLength = getLengthYardToFoot();
            } else if (AppPreference1.isMetricUnit(context)) {
                lastLength = getLengthCmMeter();
            } else {
                lastLength = getLengthInchFoot();
            }

            double weightOfSingleRebar;
            double totalWeightOfSteel;
            double totalCostOfSteel;
            double volume;
            // Volume of one bar: cross-section area times length. Example with diameter 0.01 meter
            // and length 12 meter: radius 0.005, area about 7.854e-5, volume about 9.425e-4 cubic
            // meters.
            volume = calcVolumeSteelLenght(diameterSteel, lastLength, totalQuantity > 0 ? totalQuantity : 1);

            if (spinnerDiameter.getSelectedItem().equals("mm") || spinnerDiameter.getSelectedItem().equals("cm")
                    || spinnerDiameter.getSelectedItem().equals("meter")) {
                // 7850 is applied to a volume in cubic meters to give kilograms; continuing the
                // example, 9.425e-4 times 7850 is about 7.40 kg per bar, and with quantity 10 the
                // total weight is about 74.0 kg.
                weightOfSingleRebar = volume * 7850;
                totalWeightOfSteel = (totalQuantity > 0 ? totalQuantity : 1) * weightOfSingleRebar;
                weight_volume.setText(AppConstants.getFormattedVal(weightOfSingleRebar) + " kg");
                totalWeight.setText(AppConstants.getFormattedVal(totalWeightOfSteel) + " kg");
                // Cost is total weight times the unit price; with 74.0 kg at price 2 it is 148.0.
                totalCostOfSteel = totalWeightOfSteel * priceOfSteel;
                totalCost.setText(AppConstants.getFormattedVal(totalCostOfSteel));

                // The output is built from the formatted TextView text, so the saved history
                // matches what is on screen; the font tags color each value when the text is
                // rendered as HTML.
                calcOutput = quantity
                        + "<br>Weight : <font color='#ff7831'>" + weight_volume.getText() + "</font></br>"
                        + "<br>Total Weight : <font color='#ff7831'>" + totalWeight.getText() + "</font></br>"
                        + "<br>Total Cost : <font color='#ff7831'>" + totalCost.getText() + "</font></br>";

            } else if (spinnerDiameter.getSelectedItem().equals("ft") || spinnerDiameter.getSelectedItem().equals("in")) {
                // 490.06 is applied to a volume in cubic feet to give pounds. Example with
                // diameter 0.05 ft and length 20 ft: area about 0.0019635, volume about 0.03927,
                // weight about 19.24 lb.
                weightOfSingleRebar = volume * 490.06;
                totalWeightOfSteel = (totalQuantity > 0 ? totalQuantity : 1) * weightOfSingleRebar;
                weight_volume.setText(AppConstants.getFormattedVal(weightOfSingleRebar) + " lb");
                totalWeight.setText(AppConstants.getFormattedVal(totalWeightOfSteel) + " lb");
                totalCostOfSteel = totalWeightOfSteel * priceOfSteel;
                totalCost.setText(AppConstants.getFormattedVal(totalCostOfSteel));

                calcOutput = quantity
                        + "<br>Weight : <font color='#ff7831'>" + weight_volume.getText() + "</font></br>"
                        + "<br>Total Weight : <font color='#ff7831'>" + totalWeight.getText() + "</font></br>"
                        + "<br>Total Cost : <font color='#ff7831'>" + totalCost.getText() + "</font></br>";

            } else {
                // Reached when the diameter unit is "yd"; it is handled the same way as feet and
                // inches.
                weightOfSingleRebar = volume * 490.06;
                totalWeightOfSteel = (totalQuantity > 0 ? totalQuantity : 1) * weightOfSingleRebar;
                weight_volume.setText(AppConstants.getFormattedVal(weightOfSingleRebar) + " lb");
                totalWeight.setText(AppConstants.getFormattedVal(totalWeightOfSteel) + " lb");
                totalCostOfSteel = totalWeightOfSteel * priceOfSteel;
                totalCost.setText(AppConstants.getFormattedVal(totalCostOfSteel));

                calcOutput = quantity
                        + "<br>Weight : <font color='#ff7831'>" + weight_volume.getText() + "</font></br>"
                        + "<br>Total Weight : <font color='#ff7831'>" + totalWeight.getText() + "</font></br>"
                        + "<br>Total Cost : <font color='#ff7831'>" + totalCost.getText() + "</font></br>";

            }

        } else {
            double weightSteel, diameterSteel;
            double calcLength;
            if (AppPreference1.isMetricUnit(context)) {
                diameterSteel = getDiameterCmMeter();
            } else {
                diameterSteel = getDiameterInchFoot();
            }


            // Validation has already rejected a blank weight, so the 0 fallback only guards a
            // direct call.
            if (!edt_Weight.getText().toString().trim().isEmpty()) {
                weightSteel = Double.parseDouble(edt_Weight.getText().toString().trim());
            } else {
                weightSteel = 0;
            }

            int quantityRebar = 0;

            // Quantity defaults to 0 here, and 0 is later treated as one bar, as in length mode.
            if (edt_Quantity.getText().toString().trim().isEmpty()) {
                quantityRebar = 0;
            } else {
                quantityRebar = Integer.parseInt(edt_Quantity.getText().toString().trim());
            }

            calcInput = "Diameter : " + edt_Diameter.getText().toString().trim()
                    + getUnitString(spinnerDiameter)
                    + " -  Weight : ";
            // The weight unit shown follows the preference, since the weight field has no unit
            // spinner of its own.
            calcInput += edt_Weight.getText().toString().trim() + (AppPreference1.isMetricUnit(context) ? "kg" : "lb");
            // Returns the length of a bar that has the entered weight; the quantity only scales
            // the total afterwards.
            calcLength = calcVolumeSteelWight(diameterSteel, weightSteel, quantityRebar > 0 ? quantityRebar : 1);

            if (spinnerDiameter.getSelectedItem().equals("mm") || spinnerDiameter.getSelectedItem().equals("cm")
                    || spinnerDiameter.getSelectedItem().equals("meter")) {
                // The total length is one bar's length times the quantity, for example 12 meter
                // times 10 gives 120 meter.
                double valuetotalLength = calcLength * (quantityRebar > 0 ? quantityRebar : 1);
                weight_volume.setText(AppConstants.getFormattedVal(calcLength) + " meter");
                totalWeight.setText(AppConstants.getFormattedVal(valuetotalLength) + " meter");

                calcOutput = quantity
                        + "<br>Length : <font color='#ff7831'>" + weight_volume.getText() + "</font></br>"
                        + "<br>Total Length : <font color='#ff7831'>" + totalWeight.getText() + "</font></br>";

            } else {
                double valuetotalLength = calcLength * (quantityRebar > 0 ? quantityRebar : 1);
                weight_volume.setText(AppConstants.getFormattedVal(calcLength) + " foot");
                totalWeight.setText(AppConstants.getFormattedVal(valuetotalLength) + " foot");

                calcOutput = quantity
                        + "<br>Length : <font color='#ff7831'>" + weight_volume.getText() + "</font></br>"
                        + "<br>Total Length : <font color='#ff7831'>" + totalWeight.getText() + "</font></br>";
            }

        }
        // The record is kept in memory only; saveData writes it to the database.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);

    }


    /**
     * Maps the selected spinner item to the short label used in history text; "meter" becomes "m",
     * and any other item gives an empty string.
     */
    private String getUnitString(Spinner spinner) {
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                return "mm";
            case "cm":
                return "cm";
            case "meter":
                return "m";
            case "in":
                return "in";
            case "ft":
                return "ft";
            case "yd":
                return "yd";
            default:
                return "";
        }
    }


    /**
     * Inverts the weight formula: volume is weight divided by density, and length is volume
     * divided by cross-section area. Example: 7.398 kg with diameter 0.01 meter gives volume about
     * 9.424e-4 and length about 12 meter. The imperial density here is 490.752.
     */
    private double calcVolumeSteelWight(double diameterSteel, double weightSteel, int quantitySteel) {
        double volumeOfSteel = 0;
        if (spinnerDiameter.getSelectedItem().equals("mm") || spinnerDiameter.getSelectedItem().equals("cm")
                || spinnerDiameter.getSelectedItem().equals("meter")) {
            volumeOfSteel = weightSteel / 7850;
        } else if (spinnerDiameter.getSelectedItem().equals("ft") || spinnerDiameter.getSelectedItem().equals("in")) {
            volumeOfSteel = weightSteel / 490.752;
        } else {
            volumeOfSteel = weightSteel / 490.752;
        }
        // The diameter must already be in meters or feet, which getAdd ensures through the
        // getDiameter methods.
        double radius = (diameterSteel / 2);
        double area = AppConstants.PI * (radius * radius);
        return volumeOfSteel / area;
    }

    /**
     * Returns the volume of a single cylinder, area times length; the quantity is applied by the
     * caller.
     */
    private double calcVolumeSteelLenght(double diameterSteel, double heightSteel, int quantitySteel) {
        double radius = (diameterSteel / 2);
        double area = AppConstants.PI * (radius * radius);
        return (area * heightSteel);
    }

    private void saveData() {

        // Each save creates a new ConcreteDB. A return code of -1 is treated as not saved.
        db = new ConcreteDB(SteelWeigthActivity.this);

        // The timestamp is taken at save time, not at calculation time.
        long code = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (code != -1) {
            Toast.makeText(SteelWeigthActivity.this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SteelWeigthActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Draws the scroll view's content into a bitmap, writes it as a JPEG into the app media folder
     * and opens a share chooser for it. Every exception is caught and only logged, so a failure
     * shows no message beyond the first toast.
     */
    public void captureScreenshot(NestedScrollView nestedScrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The size comes from the first child, the full scrollable content, so rows scrolled
            // out of view are captured too.
            Bitmap finalBitmap = getBitmapFromView(nestedScrollView, nestedScrollView.getChildAt(0).getHeight(), nestedScrollView.getChildAt(0).getWidth());

            // The file name is fixed, so each capture overwrites the previous image.
            File mediaFile = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot" + ".jpg");

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(mediaFile);
                // JPEG at quality 100. If the file cannot be opened the error is logged and the
                // share still goes ahead with the old or missing file.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


            // FileProvider only returns a content URI when this authority and the file's folder
            // match a provider the app declares; otherwise it throws, and the outer catch swallows
            // it.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", mediaFile);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // createChooser lets the user pick the target app; if none can take an image the toast
            // reports it.
            try {
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the view into a new ARGB bitmap of the given size using the view's own draw pass.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Painting a background first gives the bitmap an opaque base, since JPEG keeps no
        // transparency.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.background));
        // Draws the view and its children on top of the background.
        view.draw(canvas);
        return returnedBitmap;
    }

    // Convert to Meter.
    public double getDiameterCmMeter() {
        // Throws NumberFormatException on text that is not a number; the Calculate handler catches
        // it.
        double diameterValue;
        diameterValue = Double.parseDouble(edt_Diameter.getText().toString().trim());
        // mm and cm are converted; "meter" passes through unchanged.
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            diameterValue = CivilCalcFormula.convertMmToMeter(diameterValue);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            diameterValue = CivilCalcFormula.convertCmToMeter(diameterValue);
        }
        return diameterValue;
    }

    // Convert to Foot.
    public double getDiameterInchFoot() {
        // Same parsing as the metric version; "ft" passes through unchanged.
        double diameterValueInchFoot;
        diameterValueInchFoot = Double.parseDouble(edt_Diameter.getText().toString().trim());
        // Inches and yards are converted to feet so the result pairs with the per-cubic-foot
        // density.
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            diameterValueInchFoot = CivilCalcFormula.convertInchToFoot(diameterValueInchFoot);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            diameterValueInchFoot = CivilCalcFormula.convertYardToFoot(diameterValueInchFoot);
        }
        return diameterValueInchFoot;
    }


    // Convert to Meter.
    public double getLengthCmMeter() {
        double lengthValue;
        lengthValue = Double.parseDouble(edt_Length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            lengthValue = CivilCalcFormula.convertMmToMeter(lengthValue);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            lengthValue = CivilCalcFormula.convertCmToMeter(lengthValue);
        }
        return lengthValue;
    }

    // Convert to Foot.
    public double getLengthInchFoot() {
        double lengthValue;
        lengthValue = Double.parseDouble(edt_Length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            lengthValue = CivilCalcFormula.convertInchToFoot(lengthValue);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            lengthValue = CivilCalcFormula.convertYardToFoot(lengthValue);
        }
        return lengthValue;
    }

    // Convert Yard to Foot.
    public double getLengthYardToFoot() {
        // Called only when the length spinner shows "yd"; getAdd checks that before choosing this
        // method.
        double lengthValue;
        lengthValue = Double.parseDouble(edt_Length.getText().toString().trim());
        lengthValue = CivilCalcFormula.convertYardToFoot(lengthValue);
        return lengthValue;
    }


    /**
     * Appends to the lists without clearing them, so it must run once per activity instance before
     * setUpSpinners.
     */
    public void list() {
        // Spinner Drop down elements
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    @Override
    public void onBackPressed() {
        // Delegates to the default back behavior, which the toolbar navigation icon also triggers.
        super.onBackPressed();
    }
}
