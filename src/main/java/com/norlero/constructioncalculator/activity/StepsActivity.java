/*
 * Calculates concrete for one or more flights of steps from length, width, height, step count, an
 * optional quantity and an optional waste percentage, in metric or imperial units as
 * AppPreference1 reports. The Calculate button checks the four required fields and calls add().
 * add() converts the inputs to metres or feet using the unit spinners. It then derives the
 * per-step run and rise, the stepped volume, the bag counts and the costs, fills the result views,
 * and builds the input and output text kept in calcHistory. The isADD flag, set by add(), gates
 * the send-to-mix, save and share buttons. Bag weights and prices and the per-volume prices are
 * set through dialogs, stored in AppPreference1 and cached in fields for the next calculation.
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
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference1;
import com.norlero.constructioncalculator.helper.CivilCalcFormula;
import com.norlero.constructioncalculator.helper.ShowSetDialog;
import com.norlero.constructioncalculator.helper.ShowSetPriceFoot;
import com.norlero.constructioncalculator.helper.ShowSetPriceMeter;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the item-selected listener for all three unit spinners, so one callback persists every
 * unit choice.
 */
public class StepsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edt_stepHeight, edt_stepLength, edt_stepWidth, edt_stepno, edt_stepQuantity, edt_stepWaste;
    private Button setbag, stepCalculate, share, save, setPrice, sendToMix;
    private TextView tv_stepVolume, tv_stepVolume1, tv_stepCost, tv_stepCost1, tv_stepRise, tv_stepRun, beg1, beg2, beg3, que1, que2, que3, cost1, cost2, cost3, tv_unit1, tv_unit2, tv_unit3, tv_result_unit, tv_result_unit1;
    private Spinner spinnerLength, spinnerWidth, spinnerHeight;
    /**
     * A single adapter shared by the length, width and height spinners, rebuilt in setUpSpinners
     * from categories1 (metric) or categories2 (imperial).
     */
    ArrayAdapter dataAdapter;

    /**
     * Set to true at the start of add() and reset to false by the Calculate handler when parsing
     * fails. Editing inputs afterwards does not clear it, so save, share and send still act on the
     * last completed calculation until Calculate is pressed again.
     */
    boolean isADD = false;

    /**
     * One instance reused for every calculation. add() overwrites its type, input and output, and
     * saveData reads them.
     */
    CalcHistory calcHistory = new CalcHistory();
    /**
     * strInput is a plain-text summary of the inputs. strOutput is HTML-like text with font tags.
     * Both are cleared and rebuilt in add(), and calRunSteps and calRiseSteps append to strOutput.
     */
    String strInput = "", strOutput = "";

    /**
     * The label strings are compared literally in getUnitString and in every dimension getter, so
     * renaming a label means changing those comparisons too.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();

    /**
     * Assigned only in saveData, with a new ConcreteDB created for each save.
     */
    private ConcreteDB db;

    /**
     * Bag weights for the three bag sizes, loaded from AppPreference1 in onCreate and again after
     * the bag dialog. add() divides by them to get bag counts.
     */
    int beg11 = 0, beg12 = 0, beg13 = 0;
    /**
     * Price per bag for each of the three sizes. add() multiplies the bag counts by these.
     */
    float cost11 = 0, cost12 = 0, cost13 = 0;

    /**
     * Set to the activity itself in onCreate, before any preference read that needs it.
     */
    Context context;

    /**
     * Chooses the unit list and result-unit labels from the current unit system, attaches the
     * shared adapter to all three spinners and restores their saved positions. It must run after
     * the views are looked up and after list() has filled the categories.
     */
    private void setUpSpinners() {
        // The metric branch leaves tv_result_unit1 and the three tv_unit labels as the layout
        // defines them. Only the imperial branch rewrites them.
        if (AppPreference1.isMetricUnit(context)) {
            dataAdapter = new ArrayAdapter(context, R.layout.spinner, categories1);
            tv_result_unit.setText(" METER\u00b3");
        } else {
            dataAdapter = new ArrayAdapter(context, R.layout.spinner, categories2);
            tv_result_unit.setText(" FOOT\u00b3");
            tv_result_unit1.setText(" YARD\u00b3");
            tv_unit1.setText("lb");
            tv_unit2.setText("lb");
            tv_unit3.setText("lb");
        }

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerLength.setAdapter(dataAdapter);
        spinnerWidth.setAdapter(dataAdapter);
        spinnerHeight.setAdapter(dataAdapter);

        // Positions are stored as bare indices, whichever unit system is active. Both lists have
        // three entries, so a saved index of 1 means "cm" in metric and "ft" in imperial:
        // switching systems keeps the index but changes the unit.
        spinnerLength.setSelection(AppPreference1.getFirstUnitPos(context));
        spinnerWidth.setSelection(AppPreference1.getSecondUnitPos(context));
        spinnerHeight.setSelection(AppPreference1.getThirdUnitPos(context));

        spinnerLength.setOnItemSelectedListener(StepsActivity.this);
        spinnerWidth.setOnItemSelectedListener(StepsActivity.this);
        spinnerHeight.setOnItemSelectedListener(StepsActivity.this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The ids map spinner to length, spinner1 to width and spinner2 to height, matching the
        // First/Second/Third positions restored in setUpSpinners.
        switch (parent.getId()) {
            case R.id.spinner:
                AppPreference1.setFirstUnitPos(context, position);
                break;
            case R.id.spinner1:
                AppPreference1.setSecondUnitPos(context, position);
                break;
            case R.id.spinner2:
                AppPreference1.setThirdUnitPos(context, position);
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be inflated before any findViewById call below, or the lookups return
        // null.
        setContentView(R.layout.activity_steps);

        // Fills the unit lists that setUpSpinners wraps in its adapter, so it must run first.
        // Calling it again would add each unit a second time.
        list();
        // The title is hidden and the navigation icon routes to onBackPressed.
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
        edt_stepHeight = (EditText) findViewById(R.id.edt_stepHeight);
        edt_stepLength = (EditText) findViewById(R.id.edt_stepLength);
        edt_stepWidth = (EditText) findViewById(R.id.edt_stepWidth);
        edt_stepno = (EditText) findViewById(R.id.edt_stepno);
        edt_stepQuantity = (EditText) findViewById(R.id.edt_stepQuantity);
        edt_stepWaste = (EditText) findViewById(R.id.edt_stepWaste);

        tv_stepRun = (TextView) findViewById(R.id.tv_stepRun);
        tv_stepRise = (TextView) findViewById(R.id.tv_stepRise);
        tv_stepVolume = (TextView) findViewById(R.id.tv_stepVolume);
        tv_stepVolume1 = (TextView) findViewById(R.id.tv_stepVolume1);
        tv_stepCost = (TextView) findViewById(R.id.tv_stepCost);
        tv_stepCost1 = (TextView) findViewById(R.id.tv_stepCost1);

        beg1 = (TextView) findViewById(R.id.tv_beg1);
        beg2 = (TextView) findViewById(R.id.tv_beg2);
        beg3 = (TextView) findViewById(R.id.tv_beg3);

        que1 = (TextView) findViewById(R.id.tv_stepque1);
        que2 = (TextView) findViewById(R.id.tv_stepque2);
        que3 = (TextView) findViewById(R.id.tv_stepque3);

        cost1 = (TextView) findViewById(R.id.tv_stepcost1);
        cost2 = (TextView) findViewById(R.id.tv_stepcost2);
        cost3 = (TextView) findViewById(R.id.tv_stepcost3);

        tv_unit1 = (TextView) findViewById(R.id.tv_unit1);
        tv_unit2 = (TextView) findViewById(R.id.tv_unit2);
        tv_unit3 = (TextView) findViewById(R.id.tv_unit3);

        tv_result_unit = (TextView) findViewById(R.id.tv_result_unit);
        tv_result_unit1 = (TextView) findViewById(R.id.tv_result_unit1);

        setbag = (Button) findViewById(R.id.btn_stepsetBag);
        setPrice = (Button) findViewById(R.id.btn_stepsetPrice);
        stepCalculate = (Button) findViewById(R.id.btn_stepCalculate);
        sendToMix = (Button) findViewById(R.id.btn_stepSendToMix);

        save = (Button) findViewById(R.id.btn_save);
        share = (Button) findViewById(R.id.btn_share);


        spinnerLength = (Spinner) findViewById(R.id.spinner);
        spinnerWidth = (Spinner) findViewById(R.id.spinner1);
        spinnerHeight = (Spinner) findViewById(R.id.spinner2);

        // Depends on the spinners and the tv_result_unit and tv_unit views found above, and on the
        // lists filled by list().
        setUpSpinners();

        // Bag weights and prices are cached here for add(). Only the weights are shown now; the
        // per-bag cost views are filled by add().
        beg11 = AppPreference1.getFirstBagWeight(context);
        beg12 = AppPreference1.getSecondBagWeight(context);
        beg13 = AppPreference1.getThirdBagWeight(context);

        cost11 = AppPreference1.getFirstBagPrice(context);
        cost12 = AppPreference1.getSecondBagPrice(context);
        cost13 = AppPreference1.getThirdBagPrice(context);

        beg1.setText(String.valueOf(beg11));
        beg2.setText(String.valueOf(beg12));
        beg3.setText(String.valueOf(beg13));


        // Stores a price per cubic metre in metric mode, or separate prices per cubic foot and
        // cubic yard in imperial mode. add() reads these at calculation time, so the shown cost
        // changes only on the next Calculate.
        setPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppPreference1.isMetricUnit(context)) {
                    new ShowSetPriceMeter().showSetPriceMeterDialog(StepsActivity.this, new ShowSetPriceMeter.DialogValue() {
                        @Override
                        public void setDialogValue(String price) {
                            // An empty entry stores 0, which makes the total cost 0 until a price
                            // is set.
                            AppPreference1.setPriceMeter3(context, price.trim().isEmpty() ? 0 : Float.valueOf(price));
                        }
                    });
                } else {
                    new ShowSetPriceFoot().ShowSetPriceFootDialog(StepsActivity.this, new ShowSetPriceFoot.DialogValue() {
                        @Override
                        public void setDialogValue(String foot3, String yard3) {
                            AppPreference1.setPriceFoot3(context, foot3.trim().isEmpty() ? 0 : Float.valueOf(foot3));
                            AppPreference1.setPriceYard3(context, yard3.trim().isEmpty() ? 0 : Float.valueOf(yard3));
                        }
                    });
                }
            }
        });

        // Checks length, width, height and step count in that order. The first empty field gets a
        // toast and focus, and nothing is calculated. Quantity and waste are optional.
        stepCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_stepLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length", Toast.LENGTH_SHORT).show();
                    edt_stepLength.requestFocus();
                } else if (edt_stepWidth.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Width", Toast.LENGTH_SHORT).show();
                    edt_stepWidth.requestFocus();
                } else if (edt_stepHeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Height", Toast.LENGTH_SHORT).show();
                    edt_stepHeight.requestFocus();
                } else if (edt_stepno.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter No. Of Steps", Toast.LENGTH_SHORT).show();
                    edt_stepno.requestFocus();
                } else {
                    // add() parses every field, so text that passes the empty check but is not a
                    // number surfaces here as NumberFormatException.
                    try {
                        add();
                        AppConstants.hideKeyboardFrom(StepsActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        // add() set isADD before parsing, so it is cleared here to keep save,
                        // share and send from acting on a half-built result.
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        setbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty weight keeps the stored weight. An empty price overwrites the stored
                // price with 0. Results already on screen are not recomputed until Calculate is
                // pressed again.
                new ShowSetDialog().showsetBagDialog(StepsActivity.this, new ShowSetDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String bag1, String bag2, String bag3, String price1, String price2, String price3) {

                        if (!bag1.trim().isEmpty()) {
                            AppPreference1.setFirstBagWeight(context, Integer.valueOf(bag1));
                            beg1.setText(bag1);
                            // Re-reading from AppPreference1 keeps the cached field equal to the
                            // stored value.
                            beg11 = AppPreference1.getFirstBagWeight(context);
                        }

                        if (!bag2.trim().isEmpty()) {
                            AppPreference1.setSecondBagWeight(context, Integer.valueOf(bag2));
                            beg2.setText(bag2);
                            beg12 = AppPreference1.getSecondBagWeight(context);
                        }

                        if (!bag3.trim().isEmpty()) {
                            AppPreference1.setThirdBagWeight(context, Integer.valueOf(bag3));
                            beg3.setText(bag3);
                            beg13 = AppPreference1.getThirdBagWeight(context);
                        }

                        AppPreference1.setFirstBagPrice(context, price1.trim().isEmpty() ? 0 : Float.valueOf(price1));
                        cost11 = AppPreference1.getFirstBagPrice(context);

                        AppPreference1.setSecondBagPrice(context, price2.trim().isEmpty() ? 0 : Float.valueOf(price2));
                        cost12 = AppPreference1.getSecondBagPrice(context);

                        AppPreference1.setThirdBagPrice(context, price3.trim().isEmpty() ? 0 : Float.valueOf(price3));
                        cost13 = AppPreference1.getThirdBagPrice(context);

                    }
                });
            }
        });
        sendToMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the displayed, formatted volume text rather than the raw double. In
                // metric mode that is the cubic-metre value. In imperial mode it is the cubic-yard
                // value from tv_stepVolume1, not the cubic-foot one.
                if (isADD) {
                    if (AppPreference1.isMetricUnit(getApplicationContext())) {
                        Intent i = new Intent(StepsActivity.this, ConcreteMix.class);
                        i.putExtra("", tv_stepVolume.getText().toString());
                        startActivity(i);
                    } else {
                        Intent i = new Intent(StepsActivity.this, ConcreteMix.class);
                        i.putExtra("", tv_stepVolume1.getText().toString());
                        startActivity(i);

                    }
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    // Saves whatever calcHistory holds from the last successful add().
                    saveData();
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();

                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    // Captures the whole scroll content, including parts scrolled off screen, and
                    // offers it to a share chooser.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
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
        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            // Opens ConcreteHistory. The switch then falls through to the superclass handler,
            // whose result is returned.
            case R.id.history:
                Intent i = new Intent(StepsActivity.this, ConcreteHistory.class);
                startActivity(i);
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the full calculation. The order of steps matters: the input summary and the quantity
     * and waste lines are built first, then calRunSteps and calRiseSteps append run and rise, and
     * the volume and cost lines come last, so the saved output always lists them in that order.
     */
    private void add() {
        isADD = true;

        strOutput = "";
        strInput = "";
        calcHistory.setCalcType("STEP VOLUME");

        // Each getter parses its field again and may throw NumberFormatException. Metric values
        // come back in metres and imperial values in feet.
        double length = AppPreference1.isMetricUnit(context) ? getLengthCmMeter() : getLengthInchFoot();
        double width = AppPreference1.isMetricUnit(context) ? getWidthCmMeter() : getWidthInchFoot();
        double height = AppPreference1.isMetricUnit(context) ? getHightCmMeter() : getHightInchFoot();
        // An empty quantity reads as 0 and is treated as 1 everywhere below. An empty step count
        // cannot reach here because Calculate rejects it, but an entered "0" does.
        int quantity = edt_stepQuantity.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_stepQuantity.getText().toString().trim());
        int steps = edt_stepno.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_stepno.getText().toString().trim());
        double waste = edt_stepWaste.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_stepWaste.getText().toString().trim());


        // For example, length 300 in cm, width 1 in meter and height 150 in cm give
        // "300cm*1m*150cm" followed by a line "Steps : 3".
        strInput = edt_stepLength.getText().toString().trim() + getUnitString(spinnerLength) + "*";
        strInput += edt_stepWidth.getText().toString().trim() + getUnitString(spinnerWidth) + "*";
        strInput += edt_stepHeight.getText().toString().trim() + getUnitString(spinnerHeight) + "\n";
        strInput += "Steps : " + edt_stepno.getText().toString().trim();

        // A quantity of 0 or less, including an empty one, is reported as 1, matching the
        // multiplier passed to calVolumeSteps.
        strOutput = "Quantity : <font color='#ff7831'>" + (quantity > 0 ? quantity : 1) + "</font>";
        if (!edt_stepWaste.getText().toString().trim().isEmpty()) {
            strOutput += "<br>Waste : <font color='#ff7831'>" + edt_stepWaste.getText() + "%</font></br>";
        }

        calRunSteps(length, steps);
        calRiseSteps(height, steps);

        // The result is in cubic metres for metric input and in cubic feet for imperial input, and
        // already includes quantity and waste.
        double totalVolume = calVolumeSteps(length, width, height, steps, quantity > 0 ? quantity : 1, waste);

        // bags needed: concrete weight of the volume divided by the bag weight, rounded up
        double que11 = (AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE : AppConstants.LB_PER_FOOTCUBE) * totalVolume;
        // For example, if weight per volume times volume gives 1234 and the bag weighs 50, that is
        // 24.68 bags, rounded up to 25. A bag weight of 0 gives Infinity, which the "%.0f" format
        // prints as "Infinity".
        que11 = que11 / beg11;
        que11 = Math.ceil(que11);

        double que12 = (AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE : AppConstants.LB_PER_FOOTCUBE) * totalVolume;
        que12 = que12 / beg12;
        que12 = Math.ceil(que12);

        double que13 = (AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE : AppConstants.LB_PER_FOOTCUBE) * totalVolume;
        que13 = que13 / beg13;
        que13 = Math.ceil(que13);

        // The cost is whole bags times the per-bag price, e.g. 25 bags at 6.5 cost 162.5. A price
        // left empty in the dialog gives 0.
        double bagCost1 = que11 * cost11;
        double bagCost2 = que12 * cost12;
        double bagCost3 = que13 * cost13;

        // The cubic-yard volume is recomputed from yard-converted inputs, and only in imperial
        // mode. In metric mode it stays 0, and tv_stepVolume1 and tv_stepCost1 are not touched.
        double totalVolume1 = 0;
        if (!AppPreference1.isMetricUnit(context)) {
            double length1 = getLengthInchYard();
            double width1 = getWidthInchYard();
            double height1 = getHightInchYard();
            totalVolume1 = calVolumeSteps(length1, width1, height1, steps, quantity > 0 ? quantity : 1, waste);
        }

        if (AppPreference1.isMetricUnit(context)) {
            tv_stepVolume.setText(AppConstants.getFormattedVal(totalVolume));
            que1.setText(String.format(Locale.US, "%.0f", que11));
            que2.setText(String.format(Locale.US, "%.0f", que12));
            que3.setText(String.format(Locale.US, "%.0f", que13));
            cost1.setText(AppConstants.getFormattedVal(bagCost1));
            cost2.setText(AppConstants.getFormattedVal(bagCost2));
            cost3.setText(AppConstants.getFormattedVal(bagCost3));

            double priceMetre = AppPreference1.getPriceMeter3(context);
            // Total cost is volume times the price per cubic metre, e.g. 2 m³ at 100 gives 200.
            tv_stepCost.setText(AppConstants.getFormattedVal((totalVolume * priceMetre)));

            // The history text reads back the formatted views, so saved figures match exactly what
            // is displayed.
            strOutput += "<br>Volume : <font color='#ff7831'>" + tv_stepVolume.getText() + " m³</font></br>";
            strOutput += "<br>Total Cost : <font color='#ff7831'>" + tv_stepCost.getText() + "</font></br>";

        } else {
            tv_stepVolume.setText(AppConstants.getFormattedVal(totalVolume));
            tv_stepVolume1.setText(AppConstants.getFormattedVal(totalVolume1));
            que1.setText(String.format(Locale.US, "%.0f", que11));
            que2.setText(String.format(Locale.US, "%.0f", que12));
            que3.setText(String.format(Locale.US, "%.0f", que13));
            cost1.setText(AppConstants.getFormattedVal(bagCost1));
            cost2.setText(AppConstants.getFormattedVal(bagCost2));
            cost3.setText(AppConstants.getFormattedVal(bagCost3));

            double priceFoot = AppPreference1.getPriceFoot3(context);
            tv_stepCost.setText(AppConstants.getFormattedVal((totalVolume * priceFoot)));

            double priceYard = AppPreference1.getPriceYard3(context);
            // The cubic-yard cost goes only to tv_stepCost1. The history line below records the
            // cubic-foot cost alone, though it lists both volumes.
            tv_stepCost1.setText(AppConstants.getFormattedVal((totalVolume1 * priceYard)));

            strOutput += "<br>Volume : <font color='#ff7831'>" + tv_stepVolume.getText() + " ft ³ ,   " + tv_stepVolume1.getText() + " yd³" + "</font></br>";
            strOutput += "<br>Total Cost : <font color='#ff7831'>" + tv_stepCost.getText() + "</font></br>";

        }
        // Written only on success. If a parse throws earlier, calcHistory keeps its previous
        // values.
        calcHistory.setCalcInput(strInput);
        calcHistory.setCalcOutput(strOutput);

    }


    /**
     * Converts a spinner label into the suffix used in the input summary. Only "meter" is
     * shortened, to "m"; the other known labels pass through unchanged, and an unmatched label
     * gives "".
     */
    private String getUnitString(Spinner spinner) {
        String text = "";

        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                text = "mm";
                break;

            case "cm":
                text = "cm";
                break;

            case "meter":
                text = "m";
                break;

            case "in":
                text = "in";
                break;

            case "ft":
                text = "ft";
                break;

            case "yd":
                text = "yd";
                break;
        }
        return text;
    }

    /**
     * Parses the length text and converts mm or cm to metres through CivilCalcFormula. A value
     * already in "meter" is returned as entered. NumberFormatException on bad text propagates to
     * the Calculate handler.
     */
    public double getLengthCmMeter() {
        double length = Double.parseDouble(edt_stepLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CivilCalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CivilCalcFormula.convertCmToMeter(length);
        }
        return length;
    }

    /**
     * Converts inches or yards to feet. A value in "ft" is returned unchanged.
     */
    public double getLengthInchFoot() {
        double length = Double.parseDouble(edt_stepLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CivilCalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CivilCalcFormula.convertYardToFoot(length);
        }
        return length;
    }

    /**
     * Converts inches or feet to yards for the imperial cubic-yard volume. A value in "yd" is
     * returned unchanged.
     */
    public double getLengthInchYard() {
        double length = Double.parseDouble(edt_stepLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CivilCalcFormula.convertInchToYard(length);
        } else if (spinnerLength.getSelectedItem().equals("ft")) {
            length = CivilCalcFormula.convertFootToYard(length);
        }
        return length;
    }

    /**
     * Same conversion rules as getLengthCmMeter, applied to the width field and width spinner.
     */
    private double getWidthCmMeter() {
        double width = Double.parseDouble(edt_stepWidth.getText().toString().trim());

        if (spinnerWidth.getSelectedItem().equals("mm")) {
            width = CivilCalcFormula.convertMmToMeter(width);
        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            width = CivilCalcFormula.convertCmToMeter(width);
        }
        return width;
    }

    /**
     * Same conversion rules as getLengthInchFoot, applied to width.
     */
    private double getWidthInchFoot() {

        double width = Double.parseDouble(edt_stepWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            width = CivilCalcFormula.convertInchToFoot(width);
        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            width = CivilCalcFormula.convertYardToFoot(width);
        }
        return width;
    }

    /**
     * Same conversion rules as getLengthInchYard, applied to width.
     */
    private double getWidthInchYard() {

        double width = Double.parseDouble(edt_stepWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            width = CivilCalcFormula.convertInchToYard(width);
        } else if (spinnerWidth.getSelectedItem().equals("ft")) {
            width = CivilCalcFormula.convertFootToYard(width);
        }
        return width;
    }

    /**
     * Same conversion rules as getLengthCmMeter, applied to the height field and height spinner.
     */
    public double getHightCmMeter() {

        double height = Double.parseDouble(edt_stepHeight.getText().toString().trim());

        if (spinnerHeight.getSelectedItem().equals("mm")) {
            height = CivilCalcFormula.convertMmToMeter(height);
        } else if (spinnerHeight.getSelectedItem().equals("cm")) {
            height = CivilCalcFormula.convertCmToMeter(height);
        }
        return height;
    }

    /**
     * Same conversion rules as getLengthInchFoot, applied to height.
     */
    public double getHightInchFoot() {

        double height = Double.parseDouble(edt_stepHeight.getText().toString().trim());

        if (spinnerHeight.getSelectedItem().equals("in")) {
            height = CivilCalcFormula.convertInchToFoot(height);
        } else if (spinnerHeight.getSelectedItem().equals("yd")) {
            height = CivilCalcFormula.convertYardToFoot(height);
        }
        return height;
    }

    /**
     * Same conversion rules as getLengthInchYard, applied to height.
     */
    public double getHightInchYard() {

        double height = Double.parseDouble(edt_stepHeight.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            height = CivilCalcFormula.convertInchToYard(height);
        } else if (spinnerHeight.getSelectedItem().equals("ft")) {
            height = CivilCalcFormula.convertFootToYard(height);
        }
        return height;
    }


    /**
     * The insertion order fixes the spinner indices that AppPreference1 stores. Metric and
     * imperial lists must keep three entries each so a saved index stays valid in either system.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");

        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    /**
     * Run per step is the total length divided by the step count, shown in cm for metric or inches
     * for imperial. For example, 3 m over 3 steps gives 1 m, displayed as centimetres. A step
     * count of 0 gives Infinity.
     */
    private double calRunSteps(double length, int steps) {
        double run = 0;
        run = length / steps;
        if (AppPreference1.isMetricUnit(context)) {
            run = CivilCalcFormula.convertMeterToCm(run);
            tv_stepRun.setText(AppConstants.getFormattedVal(run) + " cm");
        } else {
            run = CivilCalcFormula.convertFootToInch(run);
            tv_stepRun.setText(AppConstants.getFormattedVal(run) + " inch");
        }

        // Appends to strOutput, so add() must call this after resetting strOutput and before the
        // volume lines.
        strOutput += "<br>Run : <font color='#ff7831'>" + tv_stepRun.getText() + "</font></br>";


        return run;
    }

    /**
     * Rise per step is the total height divided by the step count, converted and displayed the
     * same way as the run, and appended to strOutput right after it.
     */
    private double calRiseSteps(double height, int steps) {
        double rise = 0;
        rise = height / steps;
        if (AppPreference1.isMetricUnit(context)) {
            rise = CivilCalcFormula.convertMeterToCm(rise);
            tv_stepRise.setText(AppConstants.getFormattedVal(rise) + " cm");

        } else {
            rise = CivilCalcFormula.convertFootToInch(rise);
            tv_stepRise.setText(AppConstants.getFormattedVal(rise) + " inch");

        }
        strOutput += "<br>Rise : <font color='#ff7831'>" + tv_stepRise.getText() + "</font></br>";

        return rise;
    }

    /**
     * Models step i as a block i rises tall and one run deep, so the flight holds 1+2+…+n
     * run-by-rise-by-width blocks. For example, length 3, width 1, height 1.5 and 3 steps give run
     * 1, rise 0.5 and sum 6, so 3 per flight. With quantity 2 that becomes 6, and 10% waste adds
     * 0.6, for 6.6.
     */
    private double calVolumeSteps(double length, double width, double height, int steps, int quantity, double waste) {

        double volumeSteps = 0;
        double run = length / steps;
        double rise = height / steps;
        double sum = 0;
        // Gives n(n+1)/2. With 0 steps the sum is 0 while run and rise are Infinity, so the volume
        // comes out NaN.
        for (int i = 1; i <= steps; i++) {
            sum += i;
        }

        volumeSteps = run * rise * width * sum * quantity;
        // Waste is a percentage of the stepped volume, added on top of it.
        double wastage = (waste * volumeSteps) / 100;
        return volumeSteps + wastage;
    }

    private void saveData() {
        db = new ConcreteDB(this);
        // The timestamp is the save time in milliseconds. A return value of -1 is treated as a
        // failed insert.
        if (db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput()) != -1) {
            Toast.makeText(this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    public void captureScreenshot(NestedScrollView nestedScrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Sizes the bitmap from the scroll view's first child rather than the visible
            // viewport, so the whole result layout is captured.
            Bitmap bitmap = getBitmapFromView(nestedScrollView, nestedScrollView.getChildAt(0).getHeight(), nestedScrollView.getChildAt(0).getWidth());

            // Uses a fixed file name, so each share overwrites the previous image.
            File file = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot.jpg");
            try {
                FileOutputStream ostream = new FileOutputStream(file);

                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority must match a FileProvider the app declares, with paths covering the
            // media directory. Anything thrown here is caught by the outer catch, which only logs
            // it.
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            try {
                // A chooser is always shown. The toast covers devices with no app that accepts an
                // image share.
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes height before width, while createBitmap takes width first. The background is drawn
     * before the view so the content sits on top. When the view has no background it is filled
     * with R.color.background, so the JPEG, which stores no transparency, gets a solid fill.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.background));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
