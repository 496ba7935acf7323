/*
 * Computes the weight of solid round bars from diameter and length, or the length per bar from
 * diameter and weight, using a metal density and either metric or inch-foot units. onCreate binds
 * the views, fills the unit lists and calls setUpSpinners to restore the saved metal and unit
 * choices. The mode buttons swap layouts and set isLengthSelect. The Calculate button checks the
 * required fields and then calls getAdd, which converts inputs to meters or feet, applies
 * AppConstants.PI times radius squared times length, shows the results and builds a CalcHistory.
 * getAdd also sets isADD, and save and share only act once it is true.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.adapter.MetalAdapter;
import com.norlero.constructioncalculator.helper.AddMetalDialog;
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference;
import com.norlero.constructioncalculator.helper.CivilCalcFormula;
import com.norlero.constructioncalculator.helper.ShowDensityDialog;
import com.norlero.constructioncalculator.model.CalcHistory;
import com.norlero.constructioncalculator.model.SpinnerModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves all three spinners, and onItemSelected tells them apart by view id.
 */
public class RoundBarActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * Assigned to this activity at the start of onCreate, before any preference or database call
     * reads it.
     */
    Context context;
    private Spinner spinnerMetal, spinnerDiameter, spinnerLength;
    private EditText edt_RBDiameter, edt_RBLength, edt_RBWeight, edt_RBPieces, edt_RBPrice;
    private TextView tv_RBweightText, tv_RBtotalWeightText,
            tv_RBresultWeight, tv_RBresultTotalWeight,
            tv_price, tv_unit, tv_constant, tv_constantUnit, tv_RBresultTotalPrice,tv_Resultunit;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private LinearLayout lengthLayout, weightLayout, priceLayout, resultPriceLayout,layout_priceResult, layout_density;
    CalcHistory calcHistory;

    ArrayAdapter<String> dataAdapter;
    /**
     * Metal rows loaded from MetalDB. This same list backs the metal spinner's adapter, so its
     * indexes are spinner positions, which onItemSelected and getAdd rely on. New metals are
     * appended here.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    MetalAdapter adapter;
    private MetalDB db;
    int sp_position;
    private Button save, calculate, share;
    /**
     * True for weight-from-length mode and false for length-from-weight. getLength and getWeight
     * keep it in step with the radio buttons, and both the Calculate checks and getAdd branch on
     * it.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true;
    /**
     * Set at the start of getAdd and cleared when a number fails to parse. Save and share refuse
     * to act while it is false, so calcHistory is only read after a calculation has run.
     */
    boolean isADD = false;
    /**
     * Unit labels filled by list(). The strings must match the literals tested in the diameter and
     * length converters and in getUnitString. Both lists hold three entries, so a saved spinner
     * position is valid in either system.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();


    /**
     * Loads the metals from the database and reselects the one whose spinner id equals the saved
     * metal id, falling back to position 0 when none matches. Then it restores the saved unit
     * system.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(RoundBarActivity.this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int pos = 0;
        for (int i = 0; i < item.size(); i++)
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                pos = i;
                break;
            }
        spinnerMetal.setSelection(pos);
        spinnerMetal.setOnItemSelectedListener(this);
        // The saved unit system decides which unit list both spinners get. The button is checked
        // before the RadioGroup listener below is attached, so restoring it does not write the
        // preference back.
        if(AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // Each change persists the chosen unit system and rebuilds both unit spinners with the
        // other list, keeping the saved positions.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(RoundBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(RoundBarActivity.this, false);
                    getInToFoot();
                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner:
                // The metal spinner stores the adapter row id, which setUpSpinners later
                // compares with getSpinnerId. The density shown comes from the item at the picked
                // position.
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            // Diameter and length unit positions are saved separately, and getCmToM and
            // getInToFoot restore them into whichever list is active.
            case R.id.spinnerDiameter:
                AppPreference.setSecondUnitPos(context, position);
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context, position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = RoundBarActivity.this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_round_bar);
        // Must run before setUpSpinners, because setUpSpinners builds the unit adapters from
        // categories1 and categories2.
        list();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edt_RBDiameter = (EditText) findViewById(R.id.edt_RBDiameter);
        edt_RBLength = (EditText) findViewById(R.id.edt_RBLength);
        edt_RBPieces = (EditText) findViewById(R.id.edt_RBPieces);
        edt_RBPrice = (EditText) findViewById(R.id.edt_RBPrice);
        edt_RBWeight = (EditText) findViewById(R.id.edt_RBWeight);

        tv_price = (TextView) findViewById(R.id.tv_RBPrice);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_RBweightText = (TextView) findViewById(R.id.tv_RBweightText);
        tv_RBtotalWeightText = (TextView) findViewById(R.id.tv_RBtotalWeightText);
        tv_RBresultWeight = (TextView) findViewById(R.id.tv_RBresultWeight);
        tv_RBresultTotalWeight = (TextView) findViewById(R.id.tv_RBresultTotalWeight);
        tv_constant = (TextView) findViewById(R.id.tv_constant);
        tv_RBresultTotalPrice = (TextView) findViewById(R.id.tv_RBresultTotalPrice);

        tv_constantUnit = (TextView) findViewById(R.id.tv_constantUnit);

        spinnerMetal = (Spinner) findViewById(R.id.spinner);
        spinnerDiameter = (Spinner) findViewById(R.id.spinnerDiameter);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);

        lengthLayout = (LinearLayout) findViewById(R.id.layout_length);
        weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        resultPriceLayout = (LinearLayout) findViewById(R.id.layout_priceResult);
        layout_priceResult=(LinearLayout)findViewById(R.id.layout_priceResult);
        layout_density=(LinearLayout)findViewById(R.id.layout_density);
        bylength = (RadioButton) findViewById(R.id.rd_byLength);
        byweight = (RadioButton) findViewById(R.id.rd_byWeight);

        save = (Button) findViewById(R.id.btn_save);
        calculate = (Button) findViewById(R.id.btn_Calculate);
        share = (Button) findViewById(R.id.btn_share);

        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);

        // The density label is gm/cm³ in both unit systems. getAdd scales this density by 1000 or
        // by AppConstants.DENSITY_LB depending on the system.
        tv_constantUnit.setText("gm/cm\u00B3");
        // setUpSpinners must run after all views are bound, because it touches the radio
        // buttons and unit spinners.
        bylength.setSelected(true);
        setUpSpinners();
        // Every new activity starts in by-length mode, whatever mode was used last.
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the old results stops values from the other mode appearing under the
                // new labels.
                tv_RBresultWeight.setText("");
                tv_RBresultTotalWeight.setText("");
                tv_RBresultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               priceLayout.setVisibility(View.GONE);
                tv_RBresultWeight.setText("");
                tv_RBresultTotalWeight.setText("");
                tv_RBresultTotalPrice.setText("");
                getWeight();
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: diameter first, then the field the active mode needs. Only
                // the first missing field is reported and focused. Pieces and price are optional.
                if (edt_RBDiameter.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter(A) ", Toast.LENGTH_SHORT).show();
                    edt_RBDiameter.requestFocus();
                } else if (isLengthSelect == true && edt_RBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_RBLength.requestFocus();
                } else if (isLengthSelect == false && edt_RBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_RBWeight.requestFocus();
                } else {
                    // Any parse failure inside getAdd lands in the catch and clears isADD. For
                    // example, 2.5 in the pieces field fails Integer.parseInt, and unparsable
                    // density text fails too.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(RoundBarActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (isADD) {
                    // Shares an image of the whole scroll content, not just the visible part.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The density dialog only overwrites the density text and leaves the spinner's metal
        // selected. getAdd then computes with the dialog's density but labels the history entry
        // with the spinner's metal name.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDensityDialog().showDensityDialogValue(RoundBarActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.add:
                // The new metal is stored in the database and also appended to the in-memory list
                // with the same arguments, so the spinner shows it without reloading. Selecting
                // the last position makes it the current metal.
                new AddMetalDialog().AddMetalDialogValue(RoundBarActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);

                        RoundBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(RoundBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();

                    }
                });
                break;

            case R.id.show_history:
                startActivity(new Intent(RoundBarActivity.this, MetalHistoryActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every input, converts diameter and length to meters or feet, and computes the result
     * for the active mode. It writes the result views and records input and output text in a fresh
     * CalcHistory. Parsing errors are not caught here; they propagate as NumberFormatException to
     * the Calculate handler.
     */
    private void getAdd() {
        isADD = true;
        double amount = 0.0;
        // Density comes from the shown text, so it is either the selected metal's value or one
        // entered through the density dialog.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("ROUND BAR");

        // The history input starts with the metal name at the spinner's current position and the
        // density actually used.
        String inputPrefix = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        String input;
        String output;
        if (isLengthSelect == true) {
            double lengthCmMeter;
            // The unit system is read from the saved preference, which the radio group updates on
            // every change.
            if (AppPreference.isMetricButton(context)) {
                lengthCmMeter = getLengthCmMeter();
            } else {
                lengthCmMeter = getLengthInchFoot();
            }

            double diamterCmMeter;
            if (AppPreference.isMetricButton(context)) {
                diamterCmMeter = getDiameterMeterCm();
            } else {
                diamterCmMeter = getDiamterInchFoot();
            }
            // Pieces and price default to 0 when empty. A piece count of 0 or below is treated as
            // 1 in every product below.
            int piecese = 0;
            if (!edt_RBPieces.getText().toString().trim().isEmpty()) {
                piecese = Integer.parseInt(edt_RBPieces.getText().toString().trim());
            }
            if (!edt_RBPrice.getText().toString().trim().isEmpty()) {
                amount = Double.parseDouble(edt_RBPrice.getText().toString().trim());
            }

            input = inputPrefix + "\n" + "Diameter : " + edt_RBDiameter.getText().toString().trim() + getUnitString(spinnerDiameter)+"\n"+"Length : ";
            input = input + edt_RBLength.getText().toString().trim() + getUnitString(spinnerLength);
            // The diameter and length were converted to the same unit above, so the volume of one
            // bar is in cubic meters or cubic feet.
            double volume = calcVolumeSteelLenght(diamterCmMeter, lengthCmMeter, (piecese > 0 ? piecese : 1));
            double weight;
            double totalWeight;
            if (AppPreference.isMetricButton(context)) {
                // Density in gm/cm³ times 1000 gives kg per cubic meter. Example: diameter 0.02
                // meter, length 1 meter and density 7.85 give radius 0.01 and area 0.0001. The
                // volume is 0.0001 × PI and the weight is 0.785 × PI kg. With 3 pieces, the total
                // weight is 2.355 × PI kg.
                weight = volume * (1000d * density);
                totalWeight = weight * (piecese > 0 ? piecese : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(weight) + " kg");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                tv_RBresultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * amount));
                // The output is HTML text for the saved history. The pieces label shows the raw
                // field text, which can be empty even though one piece was counted.
                output = "Weight : <font color='#ff7831'>" + tv_RBresultWeight.getText() + "</font><br> Total Weight  ( <font color='#ff7831'>" +  edt_RBPieces.getText() + " Pieces</font>) : <font color='#ff7831'>"
                        + tv_RBresultTotalWeight.getText() + "</font></br>"+ "<br>Total Price : <font color='#ff7831'>" + tv_RBresultTotalPrice.getText() + "</font></br>";
            } else {
                // In inch-foot mode the volume is in cubic feet, and AppConstants.DENSITY_LB
                // scales the gm/cm³ density, so the results are labelled lb.
                weight = volume * (AppConstants.DENSITY_LB * density);
                totalWeight = weight * (piecese > 0 ? piecese : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(weight) + " lb");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                // Total price is total weight times the price per kg or lb, so an empty price
                // field gives 0.
                tv_RBresultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * amount));
                output = "Weight : <font color='#ff7831'>" + tv_RBresultWeight.getText()+ "</font><br> Total Weight  ( <font color='#ff7831'>" +  edt_RBPieces.getText() + " Pieces</font>) : <font color='#ff7831'>"
                        + tv_RBresultTotalWeight.getText() + "</font></br>"+ "<br>Total Price : <font color='#ff7831'>" + tv_RBresultTotalPrice.getText() + "</font></br>";

            }
            calcHistory.setCalcInput(input);
            calcHistory.setCalcOutput(output);
        } else {

            // Weight mode has no length input and no price. It derives the length per bar from the
            // entered weight.
            double diamterCmMeter;
            if (AppPreference.isMetricButton(context)) {
                diamterCmMeter = getDiameterMeterCm();
            } else {
                diamterCmMeter = getDiamterInchFoot();
            }
            double weight = 0;
            int pieces;
            if (!edt_RBWeight.getText().toString().trim().isEmpty()) {
                weight = Double.parseDouble(edt_RBWeight.getText().toString().trim());
            }
            // The entered weight counts as the weight of one bar. The total length multiplies the
            // per-bar length by the piece count, with 0 or below counted as 1.
            if (edt_RBPieces.getText().toString().trim().isEmpty()) {
                pieces = 0;
            } else {
                pieces = Integer.parseInt(edt_RBPieces.getText().toString().trim());
            }
            input = inputPrefix + "\n" + "Diameter : " + edt_RBDiameter.getText().toString().trim() + getUnitString(spinnerDiameter)+"\n"+ "Weight : ";
            // Metric example: weight 7.85 kg, density 7.85 and diameter 0.02 meter. The volume is
            // 7.85 / 7850 = 0.001, the cross-section is 0.0001 × PI, and the length is 10 / PI
            // meter per bar.
            double length = calcVolumeSteelWight(diamterCmMeter, weight, (pieces > 0 ? pieces : 1));
            if (AppPreference.isMetricButton(context)) {
                // This mode has no weight unit spinner, so the weight unit in the history text is
                // fixed by the unit system: kg or lb.
                input = input + edt_RBWeight.getText().toString().trim() + "kg";
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal((pieces > 0 ? pieces : 1) * length) + " meter");
                output="Length : <font color='#ff7831'>" +tv_RBresultWeight.getText() + "</font>"+"<br>"+"Total Length : <font color='#ff7831'>"
                        + tv_RBresultTotalWeight.getText() + "</font>";

            } else {
                input = input + edt_RBWeight.getText().toString().trim() + "lb";
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal((pieces > 0 ? pieces : 1) * length) + " foot");
                output="Length : <font color='#ff7831'>" + tv_RBresultWeight.getText() + "</font>"+"<br>"+ "Total Length : <font color='#ff7831'>"
                        + tv_RBresultTotalWeight.getText() + "</font>";

            }
            calcHistory.setCalcInput(input);
            calcHistory.setCalcOutput(output);

        }

    }

    /**
     * Switches to weight-from-length mode. It shows the length input and ends with both the price
     * input and the price result visible. It labels the result rows as weights and colors the
     * by-length button as selected.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        tv_RBweightText.setText("Weight : ");
        tv_RBtotalWeightText.setText("Total Weight : ");
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
        bylength.setBackgroundColor(getResources().getColor(R.color.toolbar));
        bylength.setTextColor(getResources().getColor(R.color.white));
        byweight.setBackgroundColor(getResources().getColor(R.color.white));
        byweight.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Switches to length-from-weight mode. It shows the weight input and hides the length input
     * and both price rows, because this mode yields no price. The same result rows are relabelled
     * as lengths.
     */
    private void getWeight() {
        isLengthSelect = false;
        byweight.setChecked(true);
        weightLayout.setVisibility(View.VISIBLE);
        tv_RBweightText.setText("Length : ");
        tv_RBtotalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
        byweight.setBackgroundColor(getResources().getColor(R.color.toolbar));
        byweight.setTextColor(getResources().getColor(R.color.white));
        bylength.setBackgroundColor(getResources().getColor(R.color.white));
        bylength.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Builds one adapter over the metric list, shares it between both unit spinners and restores
     * each saved position. The positions are shared with the inch-foot list: a saved diameter
     * position 1 shows cm here and ft after switching. The price label and weight unit switch to
     * kg.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

       tv_unit.setText("kg");

       tv_price.setText("Kg Price : ");


        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Inch-foot counterpart of getCmToM, using categories2 and lb for the price label and weight
     * unit.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

       tv_unit.setText("lb");

       tv_price.setText("Lb Price : ");

        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));

    }

    /**
     * Returns the diameter in meters. mm and cm pass through CivilCalcFormula, while meter is
     * returned as entered. Text that is not a number throws NumberFormatException.
     */
    public Double getDiameterMeterCm() {
        Double diameter = Double.parseDouble(edt_RBDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            diameter = CivilCalcFormula.convertMmToMeter(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            diameter = CivilCalcFormula.convertCmToMeter(diameter);
        }
        return diameter;
    }

    /**
     * Returns the diameter in feet. in and yd are converted through CivilCalcFormula, while ft is
     * returned as entered.
     */
    public Double getDiamterInchFoot() {
        Double diameter = Double.parseDouble(edt_RBDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            diameter = CivilCalcFormula.convertInchToFoot(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            diameter = CivilCalcFormula.convertYardToFoot(diameter);
        }
        return diameter;
    }

    /**
     * Same conversion as getDiameterMeterCm, but for the length field and its own unit spinner.
     */
    public Double getLengthCmMeter() {
        Double length = Double.parseDouble(edt_RBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CivilCalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CivilCalcFormula.convertCmToMeter(length);
        }
        return length;
    }

    /**
     * Same conversion as getDiamterInchFoot, but for the length field and its own unit spinner.
     */
    public Double getLengthInchFoot() {
        Double length = Double.parseDouble(edt_RBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CivilCalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CivilCalcFormula.convertYardToFoot(length);
        }
        return length;
    }

    /**
     * Volume of one cylinder: AppConstants.PI times half the diameter squared, times the length.
     * The caller passes values already converted to a common unit.
     */
    private double calcVolumeSteelLenght(double diamterCmMeter, double lengthCmMeter, int pieces) {
        double radius = diamterCmMeter / 2;
        double area = radius * radius;
        double totalArea = AppConstants.PI * area;
        return totalArea * lengthCmMeter;
    }

    /**
     * Inverse of the by-length formula. It divides the weight by the same density factor getAdd
     * uses to get the volume, then divides by the cross-section to get the length in meters or
     * feet. A zero diameter or zero density divides by zero in double arithmetic, giving infinity
     * or NaN rather than an exception.
     */
    private double calcVolumeSteelWight(double diamterCmMeter, double weight, int pieces) {
        // Reads the density text again, so it matches the value getAdd parsed moments earlier.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume;
        if (AppPreference.isMetricButton(context)) {
            volume = weight / (1000 * density);
        } else {
            volume = weight / (AppConstants.DENSITY_LB * density);
        }

        double radius = diamterCmMeter / 2;
        double area = radius * radius;
        double totalArea = AppConstants.PI * area;
        return volume / totalArea;
    }

    /**
     * screenshot code
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        // Renders the scroll view's first child at its full height and width, so content scrolled
        // out of view is included. It writes the image as a JPEG into the media directory and
        // offers it through the share chooser. Any other failure is caught by the outer handler
        // and only logged.
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // The fixed file name means each share overwrites the previous image.
            File file = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // FileProvider.getUriForFile needs this authority declared as a provider whose paths
            // cover the media directory. Otherwise it throws, and the outer catch only logs.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.norlero.constructioncalculator.provider",
                    file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * JPEG has no alpha channel, so it first paints the view's background, or white when there is
     * none, and then draws the view on top.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Stores the CalcHistory built by the last getAdd with the current time in milliseconds. A
     * result of -1 from addCalcHistory is reported as not saved.
     */
    private void saveData() {

        db = new MetalDB(RoundBarActivity.this);
        long insert_calc_record = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());

        if (insert_calc_record != -1) {

            Toast.makeText(RoundBarActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(RoundBarActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once from onCreate. Calling it again would append duplicate labels to both lists.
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
     * Maps a unit spinner's label to the short form used in history text. Only meter changes,
     * becoming m, and any label not listed gives an empty string.
     */
    private String getUnitString(Spinner sp) {
        String unit;
        switch (sp.getSelectedItem().toString()) {
            case "mm":
                unit = "mm";
                break;
            case "cm":
                unit = "cm";
                break;
            case "meter":
                unit = "m";
                break;
            case "ft":
                unit = "ft";
                break;
            case "yd":
                unit = "yd";
                break;
            case "in":
                unit = "in";
                break;
            default:
                unit = "";
                break;
        }

        return unit;
    }
}
