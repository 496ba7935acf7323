/*
 * Computes the concrete volume of rectangular slabs from a length, width and height that each have
 * their own unit. From that volume it derives bag counts and costs for three bag sizes, plus a
 * total cost from a stored unit price. The metric/imperial setting in AppPreference1 picks the
 * spinner unit lists, the conversion getters and which result views get filled; imperial mode also
 * reports cubic yards. Pressing Calculate runs add(), which fills the results, builds a
 * CalcHistory and sets isADD. Save, Share and Send to Mix do nothing but toast until that flag is
 * true. Bag weights and prices are cached in fields, so changes from the dialogs apply at the next
 * calculation.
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
import android.widget.ImageView;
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
 * Registers itself as the item-selected listener of all three unit spinners, so each unit choice
 * is written back to preferences by position.
 */
public class SlabActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Length, width and height are required by the Calculate handler; quantity and waste are
     * optional and default in add().
     */
    private EditText edt_SlabLength, edt_SlabWidth, edt_SlabHeight, edt_SlabQuantity, edt_SlabWaste;
    /**
     * volume and totalcost hold the cubic-meter or cubic-foot results; volume1 and totalcost1 hold
     * the cubic-yard results and are only written in imperial mode.
     */
    private TextView totalcost, volume, volume1, totalcost1, resultUnit, resultUnit1;
    private Spinner spinnerLength, spinnerWidth, spinnerHeight;
    private Button setPrice, setbag, slabCalculate, save, share, sendToMix;
    Context context;
    private ImageView slab;

    /**
     * The beg views show the three bag weights, que the bag counts, cost the cost per bag size,
     * and unit the weight label, which setUpSpinners switches to lb in imperial mode.
     */
    private TextView beg1, beg2, beg3, cost1, cost2, cost3, que1, que2, que3, unit1, unit2, unit3;
    /**
     * One adapter is shared by all three spinners, so they always offer the same unit list.
     */
    ArrayAdapter<String> dataAdapter;

    /**
     * Rebuilt by every add() call and read by saveData; the isADD check keeps saveData from
     * running before one exists.
     */
    CalcHistory calcHistory;
    private ConcreteDB db;
    /**
     * Type label stored with every saved record so the history screen can tell slab entries apart.
     */
    private String CALC_TYPE = "SLAB VOLUME";
    /**
     * Gates Save, Share and Send to Mix. It is true only after an add() call that finished without
     * a NumberFormatException.
     */
    boolean isADD = false;

    /**
     * categories1 holds metric units and categories2 imperial ones. Both have three entries, so a
     * spinner position saved under one system stays in range under the other.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = SlabActivity.this;
        setContentView(R.layout.activity_slab);
        // Must run before setUpSpinners, because the adapter is built over these lists.
        list();
        //------ToolBar------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });


        edt_SlabLength = findViewById(R.id.edt_SlabLength);
        edt_SlabWidth = findViewById(R.id.edt_SlabWidth);
        edt_SlabHeight = findViewById(R.id.edt_SlabHeight);
        edt_SlabQuantity = findViewById(R.id.edt_SlabQuantity);
        edt_SlabWaste = findViewById(R.id.edt_SlabWaste);
        slab = findViewById(R.id.img_slab);
        volume = findViewById(R.id.tv_Slabvolume);
        volume1 = findViewById(R.id.tv_Slabvolume1);
        totalcost = findViewById(R.id.tv_Slabcost);
        totalcost1 = findViewById(R.id.tv_Slabtotalcost);
        resultUnit = findViewById(R.id.tv_result_unit);
        resultUnit1 = findViewById(R.id.tv_result_unit1);
        beg1 = findViewById(R.id.tv_beg1);
        beg2 = findViewById(R.id.tv_beg2);
        beg3 = findViewById(R.id.tv_beg3);
        que1 = findViewById(R.id.tv_Slabque1);
        que2 = findViewById(R.id.tv_Slabque2);
        que3 = findViewById(R.id.tv_Slabque3);
        unit1 = findViewById(R.id.tv_unit1);
        unit2 = findViewById(R.id.tv_unit2);
        unit3 = findViewById(R.id.tv_unit3);
        unit3 = findViewById(R.id.tv_unit3);
        unit3 = findViewById(R.id.tv_unit3);
        cost1 = findViewById(R.id.tv_Slabcost1);
        cost2 = findViewById(R.id.tv_Slabcost2);
        cost3 = findViewById(R.id.tv_Slabcost3);
        setbag = findViewById(R.id.btn_SlabsetBag);
        slabCalculate = findViewById(R.id.btn_SlabCalculate);
        sendToMix = findViewById(R.id.btn_SlabSendToMix);
        setPrice = findViewById(R.id.btn_SlabsetPrice);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        spinnerLength = findViewById(R.id.spinner);
        spinnerWidth = findViewById(R.id.spinner1);
        spinnerHeight = findViewById(R.id.spinner2);
        // Needs resultUnit, resultUnit1 and the unit views bound above, because it relabels them
        // for the unit system.
        setUpSpinners();

        // Bag weights and prices are cached here; add() divides by the weights and multiplies by
        // the prices.
        beg11 = AppPreference1.getFirstBagWeight(context);
        beg12 = AppPreference1.getSecondBagWeight(context);
        beg13 = AppPreference1.getThirdBagWeight(context);
        cost11 = AppPreference1.getFirstBagPrice(context);
        cost12 = AppPreference1.getSecondBagPrice(context);
        cost13 = AppPreference1.getThirdBagPrice(context);

        // Only the weights are displayed; the cost views stay empty until a calculation fills
        // them.
        beg1.setText(String.valueOf(beg11));
        beg2.setText(String.valueOf(beg12));
        beg3.setText(String.valueOf(beg13));

        setPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Metric mode asks for one price per cubic meter. Imperial mode asks for a price
                // per cubic foot and one per cubic yard, which add() applies to the two imperial
                // volumes.
                if (AppPreference1.isMetricUnit(context)) {
                    new ShowSetPriceMeter().showSetPriceMeterDialog(SlabActivity.this, new ShowSetPriceMeter.DialogValue() {
                        @Override
                        public void setDialogValue(String price) {

                            // A blank entry stores 0, which makes the next total cost 0. Results
                            // already on screen are not recalculated.
                            AppPreference1.setPriceMeter3(context, price.trim().isEmpty() ? 0.0f : Float.valueOf(price));
                        }
                    });
                } else {
                    new ShowSetPriceFoot().ShowSetPriceFootDialog(SlabActivity.this, new ShowSetPriceFoot.DialogValue() {

                        @Override
                        public void setDialogValue(String priceFoot, String priceYard) {


                            AppPreference1.setPriceFoot3(context, priceFoot.trim().isEmpty() ? 0.0f : Float.valueOf(priceFoot));

                            AppPreference1.setPriceYard3(context, priceYard.trim().isEmpty() ? 0.0f : Float.valueOf(priceYard));
                        }
                    });
                }

            }
        });

        slabCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Fields are checked in order and only the first empty one gets a toast and focus,
                // so one press reports at most one missing value.
                if (edt_SlabLength.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Length", Toast.LENGTH_SHORT).show();
                    edt_SlabLength.requestFocus();
                } else if (edt_SlabWidth.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Width", Toast.LENGTH_SHORT).show();
                    edt_SlabWidth.requestFocus();
                } else if (edt_SlabHeight.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Height", Toast.LENGTH_SHORT).show();
                    edt_SlabHeight.requestFocus();
                } else {

                    // add() sets isADD before parsing, so if any field fails to parse, this catch
                    // resets the flag and the dependent buttons stay blocked. The keyboard is
                    // hidden only on success.
                    try {
                        add();
                        AppConstants.hideKeyboardFrom(SlabActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        setbag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                new ShowSetDialog().showsetBagDialog(SlabActivity.this, new ShowSetDialog.DialogValue() {

                    @Override
                    public void setDialogValue(String bag1, String bag2, String bag3,
                                               String price1, String price2, String price3) {


                        // A blank weight leaves the stored weight and its label unchanged, whereas
                        // a blank price below is stored as 0.
                        if (!bag1.trim().isEmpty()) {
                            AppPreference1.setFirstBagWeight(context, Integer.valueOf(bag1));
                            beg1.setText(bag1);
                            // Re-read from preferences so the cached value matches what was
                            // stored. The counts on screen stay as they were until Calculate runs
                            // again.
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

                        // Each price is stored and then cached; add() multiplies it by the
                        // matching bag count.
                        AppPreference1.setFirstBagPrice(context, price1.trim().isEmpty() ? 0.0f : Float.valueOf(price1));
                        cost11 = AppPreference1.getFirstBagPrice(context);

                        AppPreference1.setSecondBagPrice(context, price2.trim().isEmpty() ? 0.0f : Float.valueOf(price2));
                        cost12 = AppPreference1.getSecondBagPrice(context);

                        AppPreference1.setThirdBagPrice(context, price3.trim().isEmpty() ? 0.0f : Float.valueOf(price3));
                        cost13 = AppPreference1.getThirdBagPrice(context);
                    }
                });
            }
        });

        sendToMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the displayed, formatted volume text rather than the raw double: cubic
                // meters in metric mode, the cubic-yard figure from volume1 in imperial mode.
                if (isADD) {
                    //----------send data to concrete mix-------------
                    if (AppPreference1.isMetricUnit(getApplicationContext())) {

                        Intent mix = new Intent(SlabActivity.this, ConcreteMix.class);
                        mix.putExtra("", volume.getText().toString());
                        startActivity(mix);
                    } else {
                        Intent mix = new Intent(SlabActivity.this, ConcreteMix.class);
                        mix.putExtra("", volume1.getText().toString());
                        startActivity(mix);
                    }
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isADD) {
                    // The whole scroll view is captured so that results scrolled out of sight also
                    // appear in the image.
                    NestedScrollView view1 = (NestedScrollView) findViewById(R.id.scrlView);
                    captureScreenshot(view1);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isADD) {
                    saveData();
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
        int id = item.getItemId();
        // Opens the saved history; every item, including this one, still goes through the
        // superclass handler.
        if (id == R.id.history) {
            startActivity(new Intent(this, ConcreteHistory.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the three dimensions to one base unit, computes the volume with quantity and waste,
     * and derives bag counts and costs. It writes every result view for the active unit system and
     * fills calcHistory with an input string and an HTML output string. Any non-numeric field
     * throws NumberFormatException, which the Calculate handler catches.
     */
    private void add() {

        // Set before any parsing. If a later parse throws, the caller's catch clears the flag, and
        // calcHistory is left partly filled but unreachable.
        isADD = true;
        calcHistory = new CalcHistory();
        calcHistory.setCalcType(CALC_TYPE);

        double length, width, height;
        double lengthYard, widthYard, heightYard;

        // Each dimension is converted by its own spinner, into meters in metric mode and feet in
        // imperial mode, so units can be mixed, for example 5 m by 4 m by 150 mm.
        if (AppPreference1.isMetricUnit(context)) {
            length = getLengthCmMeter();

        } else {
            length = getLengthInchFoot();
        }

        if (AppPreference1.isMetricUnit(context)) {
            width = getWidthCmMeter();

        } else {
            width = getWidthInchFoot();
        }

        if (AppPreference1.isMetricUnit(context)) {
            height = getHightCmMeter();

        } else {
            height = getHightInchFoot();
        }

        // An empty quantity becomes 0, and every later use maps 0 or a negative count to 1. Text
        // such as 2.5 makes parseInt throw.
        int count;
        if (edt_SlabQuantity.getText().toString().trim().isEmpty()) {
            count = 0;
        } else count = Integer.parseInt(edt_SlabQuantity.getText().toString().trim());

        // Waste is a percentage added to the volume; empty means none, and a negative value lowers
        // the volume.
        double waste;
        if (edt_SlabWaste.getText().toString().trim().isEmpty()) {
            waste = 0.0;
        } else waste = Double.parseDouble(edt_SlabWaste.getText().toString().trim());

        // Builds text such as 5m*4m*150mm from the typed numbers and the short unit names from
        // getUnitString.
        String calcInput;
        calcInput = edt_SlabLength.getText().toString().trim() + getUnitString(spinnerLength) + "*";
        calcInput += edt_SlabWidth.getText().toString().trim() + getUnitString(spinnerWidth) + "*";
        calcInput += edt_SlabHeight.getText().toString().trim() + getUnitString(spinnerHeight);

        String calcOutput;
        // The HTML fragment shown in the history list, with each value colored through a font tag.
        calcOutput = "Quantity : <font color='#ff7831'>" + (count > 0 ? count : 1) + "</font>";

        if (!edt_SlabWaste.getText().toString().trim().isEmpty()) {
            calcOutput += "<br>Waste : <font color='#ff7831'>" + edt_SlabWaste.getText() + "%</font></br>";
        }

        // In imperial mode this is cubic feet despite the name, because the dimensions came from
        // the InchFoot getters. Example: 5 × 4 × 0.15 m, quantity empty (1), waste 5 gives 3.0,
        // then 3.15 m³.
        double mtrVol = calVolumeSlab(length, width, height, count > 0 ? count : 1, waste);
        // Bags = ceil(mass constant × volume / bag weight), with a per-m³ or per-ft³ constant
        // chosen by unit mode. A quotient of 12.3 becomes 13 bags. A bag weight of 0 yields an
        // infinite or NaN count.
        double que11 = Math.ceil((AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE * mtrVol / beg11 : AppConstants.LB_PER_FOOTCUBE * mtrVol / beg11));
        double que12 = Math.ceil((AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE * mtrVol / beg12 : AppConstants.LB_PER_FOOTCUBE * mtrVol / beg12));
        double que13 = Math.ceil((AppPreference1.isMetricUnit(context) ? AppConstants.KG_PER_METERCUBE * mtrVol / beg13 : AppConstants.LB_PER_FOOTCUBE * mtrVol / beg13));
        // Cost per size = whole bags × price per bag, so a price of 0 gives a cost of 0.
        double costMater1 = que11 * cost11;
        double costMater2 = que12 * cost12;
        double costMater3 = que13 * cost13;
        // volume in cubic yards (imperial only)
        double yardVolume;
        // yardVolume stays 0 in metric mode, where it is never displayed.
        if (AppPreference1.isMetricUnit(context)) {
            yardVolume = 0;
        } else {
            // The yard getters re-parse the same text fields and convert each value straight to
            // yards, rather than converting the cubic-foot result.
            lengthYard = getLengthInchYard();
            widthYard = getWidthInchYard();
            heightYard = getHightInchYard();
            // The arguments go in as height, width, length, unlike the metric call above. The
            // order has no effect because calVolumeSlab only multiplies them. Each value here
            // is already in yards, so the result is in cubic yards.
            yardVolume = calVolumeSlab(heightYard, widthYard, lengthYard, count > 0 ? count : 1, waste);
        }
        // Metric mode writes only the primary views; volume1 and totalcost1 keep whatever text
        // they had.
        if (AppPreference1.isMetricUnit(context)) {
            volume.setText(AppConstants.getFormattedVal(mtrVol));
            que1.setText(String.format(Locale.US, "%.0f", (que11)));
            que2.setText(String.format(Locale.US, "%.0f", (que12)));
            que3.setText(String.format(Locale.US, "%.0f", (que13)));
            cost1.setText(AppConstants.getFormattedVal(costMater1));
            cost2.setText(AppConstants.getFormattedVal(costMater2));
            cost3.setText(AppConstants.getFormattedVal(costMater3));
            // Total = stored price per m³ × volume. Example: 3.15 m³ at 100 per m³ gives 315.
            totalcost.setText(AppConstants.getFormattedVal(AppPreference1.getPriceMeter3(context) * mtrVol));
            // The history output copies the formatted text from the views, so it matches the
            // screen exactly.
            calcOutput += "<br>Volume : <font color='#ff7831'>" + volume.getText() + " m³</font></br>" + "<br>Total Cost : <font color='#ff7831'>" + totalcost.getText() + "</font></br>";
        } else {
            volume.setText(AppConstants.getFormattedVal(mtrVol));
            volume1.setText(AppConstants.getFormattedVal(yardVolume));
            que1.setText(String.format(Locale.US, "%.0f", (que11)));
            que2.setText(String.format(Locale.US, "%.0f", (que12)));
            que3.setText(String.format(Locale.US, "%.0f", (que13)));
            cost1.setText(AppConstants.getFormattedVal(costMater1));
            cost2.setText(AppConstants.getFormattedVal(costMater2));
            cost3.setText(AppConstants.getFormattedVal(costMater3));
            // Imperial mode produces two independent totals: price per ft³ × cubic feet, and price
            // per yd³ × cubic yards.
            totalcost.setText(AppConstants.getFormattedVal(mtrVol * AppPreference1.getPriceFoot3(context)));
            totalcost1.setText(AppConstants.getFormattedVal(yardVolume * AppPreference1.getPriceYard3(context)));
            // Only the cubic-foot total is written into the history output; the yard total appears
            // on screen only.
            calcOutput += "<br>Volume : <font color='#ff7831'>" + volume.getText() + " ft ³ ,   " + volume1.getText() + " yd³</font></br>" + "<br>Total Cost : <font color='#ff7831'>" + totalcost.getText() + "</font></br>";
        }
        // calcHistory is complete only after these two calls, which is the state saveData relies
        // on.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);
    }

    /**
     * Maps a spinner label to the short form used in the history input. Only meter is shortened,
     * to m; any other label yields an empty string.
     */
    private String getUnitString(Spinner spinner) {
        String unit = spinner.getSelectedItem().toString();
        switch (unit) {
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
        }
        return "";
    }

    /**
     * Returns meters: mm and cm are converted, and meter (or any other selection) is returned as
     * typed. Empty or non-numeric text throws NumberFormatException.
     */
    public double getLengthCmMeter() {
        double lenIn = Double.parseDouble(edt_SlabLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            return CivilCalcFormula.convertMmToMeter(lenIn);

        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            return CivilCalcFormula.convertCmToMeter(lenIn);

        } else return lenIn;
    }

    /**
     * Returns feet: in and yd are converted, and ft falls through unchanged.
     */
    public double getLengthInchFoot() {
        double lenIn = Double.parseDouble(edt_SlabLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            return CivilCalcFormula.convertInchToFoot(lenIn);

        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            return CivilCalcFormula.convertYardToFoot(lenIn);

        } else return lenIn;
    }

    /**
     * Returns yards: in and ft are converted, and yd falls through unchanged.
     */
    public double getLengthInchYard() {
        double lenIn = Double.parseDouble(edt_SlabLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            return CivilCalcFormula.convertInchToYard(lenIn);

        } else if (spinnerLength.getSelectedItem().equals("ft")) {
            return CivilCalcFormula.convertFootToYard(lenIn);

        } else return lenIn;
    }

    /**
     * Same rule as getLengthCmMeter, applied to the width field and its spinner.
     */
    private double getWidthCmMeter() {
        double wIn = Double.parseDouble(edt_SlabWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("mm")) {
            wIn = CivilCalcFormula.convertMmToMeter(wIn);

        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            wIn = CivilCalcFormula.convertCmToMeter(wIn);
        }
        return wIn;
    }

    /**
     * Same rule as getLengthInchFoot, applied to the width field and its spinner.
     */
    private double getWidthInchFoot() {
        double wIn = Double.parseDouble(edt_SlabWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            wIn = CivilCalcFormula.convertInchToFoot(wIn);

        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            wIn = CivilCalcFormula.convertYardToFoot(wIn);
        }
        return wIn;
    }

    /**
     * Same rule as getLengthInchYard, applied to the width field and its spinner.
     */
    private double getWidthInchYard() {
        double wIn = Double.parseDouble(edt_SlabWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            return CivilCalcFormula.convertInchToYard(wIn);

        } else if (spinnerWidth.getSelectedItem().equals("ft")) {
            return CivilCalcFormula.convertFootToYard(wIn);

        } else return wIn;
    }

    /**
     * Height counterpart of getLengthCmMeter.
     */
    public double getHightCmMeter() {
        double hIn = Double.parseDouble(edt_SlabHeight.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("mm")) {
            return CivilCalcFormula.convertMmToMeter(hIn);

        } else if (spinnerHeight.getSelectedItem().equals("cm")) {
            return CivilCalcFormula.convertCmToMeter(hIn);

        } else return hIn;
    }

    /**
     * Height counterpart of getLengthInchFoot.
     */
    public double getHightInchFoot() {
        double hIn = Double.parseDouble(edt_SlabHeight.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            return CivilCalcFormula.convertInchToFoot(hIn);

        } else if (spinnerHeight.getSelectedItem().equals("yd")) {
            return CivilCalcFormula.convertYardToFoot(hIn);

        } else return hIn;
    }

    /**
     * Height counterpart of getLengthInchYard.
     */
    public double getHightInchYard() {
        double hIn = Double.parseDouble(edt_SlabHeight.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            return CivilCalcFormula.convertInchToYard(hIn);

        } else if (spinnerHeight.getSelectedItem().equals("ft")) {
            return CivilCalcFormula.convertFootToYard(hIn);
        } else return hIn;
    }

    /**
     * Opens a ConcreteDB on each save and inserts the last calculation under the current
     * epoch-millisecond timestamp. A return of -1 is treated as a failed insert.
     */
    private void saveData() {

        db = new ConcreteDB(this);
        long isAdded = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(),
                calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (isAdded != -1) {
            Toast.makeText(this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the results to a JPEG in the app's media directory, wraps it in a FileProvider URI
     * and offers it through a share chooser. Any exception not handled inside is printed, and the
     * user sees nothing beyond the first toast.
     */
    public void captureScreenshot(NestedScrollView v1) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // create bitmap screen capture
            View v = v1.getChildAt(0);
            // The bitmap takes its size from the scroll view's single child, which spans the full
            // scrolled content rather than only the visible viewport.
            Bitmap bitmap = getBitmapFromView(v1, v.getHeight(), v.getWidth());

            // The file name is fixed, so each share overwrites the previous screenshot.
            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot.jpg");

            FileOutputStream outputStream = null;
            // If the file cannot be opened, the error is printed and the code still goes on to
            // build and send the share intent for that path.
            try {
                outputStream = new FileOutputStream(imageFile);
                // JPEG at quality 100, the least lossy setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The authority string must match a FileProvider declared in the manifest.
            // getUriForFile throws IllegalArgumentException for a file outside its configured
            // paths, which lands in the outer catch.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imageFile);

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "");
            i.putExtra(Intent.EXTRA_TEXT, "");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // Wrapping the send in a chooser lets the user pick the target app; with no app
                // that accepts images, the catch shows a toast instead.
                startActivity(Intent.createChooser(i, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Swallows every other failure, such as a missing child view, so a failed share never
            // crashes the screen.
            e.printStackTrace();
        }
    }

    /**
     * Allocates a width × height ARGB_8888 bitmap, which uses 4 bytes per pixel, so a 1080 × 4000
     * capture takes 17,280,000 bytes.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background, or the app background color when there is none, is painted first so the
        // view's content is drawn onto an opaque fill.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.background));
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Chooses the metric or imperial unit list and result labels, gives all three spinners the
     * shared adapter, restores each saved position, and only then attaches the listener.
     */
    private void setUpSpinners() {

        if (AppPreference1.isMetricUnit(context)) {
            dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories1);
            resultUnit.setText(" METER" + (char) 0x00B3);

        } else {
            dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories2);
            resultUnit.setText(" FOOT" + (char) 0x00B3);
            resultUnit1.setText(" YARD" + (char) 0x00B3);

            unit1.setText("lb");
            unit2.setText("lb");
            unit3.setText("lb");
        }

        // Sets the layout used for the open drop-down list; the closed spinner uses
        // R.layout.spinner.
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerLength.setAdapter(dataAdapter);
        spinnerWidth.setAdapter(dataAdapter);
        spinnerHeight.setAdapter(dataAdapter);

        // Positions are stored per spinner, not per unit system, so index 1 means cm in metric
        // mode and ft in imperial mode.
        spinnerLength.setSelection(AppPreference1.getFirstUnitPos(context));
        spinnerWidth.setSelection(AppPreference1.getSecondUnitPos(context));
        spinnerHeight.setSelection(AppPreference1.getThirdUnitPos(context));

        spinnerLength.setOnItemSelectedListener(this);
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerHeight.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Each spinner is matched by its view id and saves to its own preference slot; any other
        // id is ignored.
        switch (adapterView.getId()) {
            case R.id.spinner:

                AppPreference1.setFirstUnitPos(context, i);
                break;

            case R.id.spinner1:

                AppPreference1.setSecondUnitPos(context, i);
                break;

            case R.id.spinner2:

                AppPreference1.setThirdUnitPos(context, i);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * This fills the lists the adapter shows. It must run before setUpSpinners, and it appends
     * on every call, so a second call would duplicate every unit.
     */
    public void list() {

        // Order matters: saved spinner positions index into these lists, so reordering them would
        // change the unit that each stored position selects.
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");

        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    /**
     * Cached bag weights used as divisors in add(), loaded in onCreate and refreshed by the bag
     * dialog.
     */
    int beg11 = 0;
    int beg12 = 0;
    int beg13 = 0;

    /**
     * Cached price per bag for each size, multiplied by the bag counts in add().
     */
    float cost11 = 0.0f;
    float cost12 = 0.0f;
    float cost13 = 0.0f;

    //---------Method for slab Calculation-------------------
    private double calVolumeSlab(double l, double w, double h, int count, double waste) {

        // Multiplies the three dimensions by the count, then adds waste percent of that product.
        // Example: 5 × 4 × 0.15 × 2 = 6, and waste 10 adds 0.6 for 6.6.
        double valume;
        valume = l * w * h * count;
        valume += ((waste * valume) / 100);
        return valume;
    }

    @Override
    public void onBackPressed() {

        // Only delegates to the default behavior, which finishes this activity.
        super.onBackPressed();
    }
}
