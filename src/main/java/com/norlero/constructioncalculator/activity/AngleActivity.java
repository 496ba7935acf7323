/*
 * Calculates the weight of steel angle (L-section) pieces from two side widths, a thickness, a
 * length and a metal density, or works backwards to find the length that a given weight gives.
 * onCreate binds the views, fills the unit lists and calls setUpSpinners, which loads saved metals
 * from MetalDB and restores the last metal, unit system and unit positions from AppPreference.
 * Pressing calculate checks the fields and runs getAdd, which converts every dimension to meters
 * or feet, shows the results and builds a CalcHistory. Save and share both depend on that record
 * and on the isADD flag that getAdd sets.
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

public class AngleActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Raw user inputs, read as text and parsed only inside getAdd or the unit getters. Sides and
     * thickness are converted with spinnerSide's unit and length with spinnerLength's. Pieces and
     * price are optional and fall back to one piece and zero price.
     */
    private EditText
            edt_side1,
            edt_side2,
            edt_anglePieces,
            edt_angleThickness,
            edt_angleLength,
            edt_angleWeight,
            edt_anglePrice;
    /**
     * Result and label views. tv_constant holds the density in gm/cm³ that getAdd and
     * calcVolumeSteelWight parse. tv_resultWeight and tv_resultTotalWeight are reused for lengths
     * in weight mode, with their captions swapped by getWeight.
     */
    private TextView
            tv_constant,
            tv_weightText,
            tv_resultWeight,
            tv_constantUnit,
            tv_totalWeightText,
            tv_resultTotalWeight,
            tv_resultTotalPrice,
            tv_anglePrice,
            tv_unitside2, tv_unitThickness;

    /**
     * rdCmMeter and rdInchFoot pick the unit system, and bylength and byweight pick whether length
     * or weight is the input. Each pair is restyled by hand so that the checked button gets the
     * toolbar colour.
     */
    private RadioButton rdCmMeter, rdInchFoot, bylength, byweight;
    /**
     * Sections shown or hidden by getLength and getWeight; the price input and price result appear
     * only in length mode.
     */
    private LinearLayout layout_weight, layout_length, layout_priceResult, layout_price, layout_density;

    private Spinner spinnerSide, spinnerLength; //Make spinner for CM TO METER and INCH TO FOOT
    private Button calculate, save, share;

    private Spinner spinnerMetal;
    private TextView tv_weightUnit; // For Show Unit Of Weight

    Context context; //For Global Context

    ArrayAdapter<String> dataAdapter; // Common Adapter For  Spinner name categories1 & categories2
    MetalAdapter adapter;
    int sp_position; //For Spinner Position

    private MetalDB db;
    ArrayList<SpinnerModel> item = new ArrayList<>(); //Show Metal Name In this category

    /**
     * True when length is the input and weight is computed, false for the inverse. It decides
     * which field calculate requires and which branch getAdd takes.
     */
    boolean isLengthSelect=true;
    /**
     * Set by getCmToM and getInToFoot; the calculations themselves read the unit system from
     * AppPreference.
     */
    boolean isCmToMeterSelect=true;
    /**
     * Becomes true when getAdd starts and is cleared again if a parse fails, so save and share act
     * only after a completed calculation.
     */
    boolean isADD = false;

    List<String> categories1 = new ArrayList<String>(); // When user select CMToMETER Button Contain first side unit such as(mm,cm) for calculation
    List<String> categories2 = new ArrayList<String>(); // When user select INToFoot Button Contain first side unit such as(inch, foot)


    /**
     * Record of the latest calculation, rebuilt by each getAdd and written by saveData.
     */
    CalcHistory calcHistory;

    /**
     * Loads the metals, restores the last choice, then applies the stored unit system. The saved
     * metal id is matched against getSpinnerId; if nothing matches, index stays 0 and the first
     * metal is selected. getCmToM or getInToFoot replaces the adapter of both unit spinners, so
     * categories1 and categories2 must already be filled. The radio listener is attached after
     * setChecked, so restoring the saved button does not write the preference back.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();

        adapter = new   MetalAdapter(this, R.layout.metal_spinner,item);
        spinnerMetal.setAdapter(adapter);
        int index = 0; // position of the last selected metal
                for (int i = 0; i < item.size(); i++) { // find the saved metal id in the list
                    if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                index = i;
                break;
            }
        }
        spinnerMetal.setSelection(index);  // restore the metal the user selected last
        spinnerMetal.setOnItemSelectedListener(this);
        // The same metric flag drives every conversion in getAdd, so the radio state and the
        // calculation stay in step through the preference.
        if (AppPreference.isMetricButton(context)) {
            rdCmMeter.setChecked(true);
            getCmToM();
        } else {
            rdInchFoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // Each switch saves the choice and swaps the unit lists. The saved unit positions are
        // reused unchanged, so position 1 means cm in metric and ft in imperial.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rdCmMeter) {

                    AppPreference.setMetricButton(AngleActivity.this, true);
                    getCmToM();
                } else {

                    AppPreference.setMetricButton(AngleActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    /**
     * One handler serves all three spinners, told apart by the parent's id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // setUpSpinners compares the stored value with getSpinnerId, so the adapter's
                // row id must match the model's spinner id for the selection to be restored.
                AppPreference.setMetalId(context, id);
                // Choosing a metal copies its density string into tv_constant, replacing any value
                // set through the density dialog; getAdd parses it later.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context,position);
                // Thickness and side B share side A's unit, so their labels follow spinnerSide. A
                // value that matches none of the branches leaves the labels unchanged.
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness.setText("ft");
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitThickness.setText("in");
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitThickness.setText("yd");
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitThickness.setText("mm");
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitThickness.setText("cm");
                    tv_unitside2.setText("cm");
                }else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitThickness.setText("meter");
                    tv_unitside2.setText("meter");
                }
                break;
            case R.id.spinnerLength:
                // Only the position is stored; getLengthCmMeter and getLengthInchFoot read the
                // current selection directly when calculating.
                AppPreference.setThirdUnitPos(context, position);
                break;
        }

    }

    /**
     * Wires up the screen. setUpSpinners needs db, the unit lists and every view it touches, so it
     * runs after all of them are bound. getLength then starts in length mode whatever mode was
     * used last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = AngleActivity.this;
        //For LocalDatabase Create Or Exist
        db = new MetalDB(context);

        setContentView(R.layout.activity_angle);
        // The unit lists are filled here, before setUpSpinners reads them through getCmToM or
        // getInToFoot.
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

        tv_constant = (TextView) findViewById(R.id.tv_constant); // this id for get value that I type for density
        tv_constantUnit = findViewById(R.id.tv_constantUnit); // for show constant unit
        tv_unitside2 = (TextView) findViewById(R.id.tv_unitside2);
        tv_unitThickness = (TextView) findViewById(R.id.tv_unitThickness);
        tv_weightUnit = (TextView) findViewById(R.id.tv_weightUnit);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_anglePrice = (TextView) findViewById(R.id.tv_anglePrice);

        edt_side1 = (EditText) findViewById(R.id.edt_side1);
        edt_side2 = (EditText) findViewById(R.id.edt_side2);
        edt_angleThickness = (EditText)findViewById(R.id.edt_angleThickness);
        edt_angleWeight = (EditText)findViewById(R.id.edt_angleWeight);
        edt_anglePieces = (EditText)findViewById(R.id.edt_anglePieces);
        edt_anglePrice = (EditText) findViewById(R.id.edt_anglePrice);
        edt_angleLength = (EditText) findViewById(R.id.edt_angleLength);
        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = (Button) findViewById(R.id.btn_Calculate);
        rdCmMeter = findViewById(R.id.rdCmMeter);
        rdInchFoot = findViewById(R.id.rdInchFoot);

        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price = findViewById(R.id.layout_price);
        layout_length = findViewById(R.id.layout_length);
        layout_weight = findViewById(R.id.layout_weight);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);

        spinnerMetal = (Spinner) findViewById(R.id.spinnerMetal);
        spinnerSide = (Spinner) findViewById(R.id.spinnerSide);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);

        // Density is always entered and shown in gm/cm³; conversion to kg/m³ or lb/ft³ happens
        // only inside the calculations.
        tv_constantUnit.setText("gm/cm\u00B3");
        bylength.setSelected(true);


        setUpSpinners();
        getLength();


        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching mode clears old results, so a figure from the other mode never appears
                // under the new captions.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weight mode computes no price, so the price result is hidden along with the
                // cleared values.
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

        // Checks the required fields in order and focuses the first blank one. Only the input for
        // the active mode, length or weight, is required; pieces and price may stay blank.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                }
                else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                }
                else if (edt_angleThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_angleThickness.requestFocus();
                }
                else if (isLengthSelect && edt_angleLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_angleLength.requestFocus();
                }
                else if(!isLengthSelect&&edt_angleWeight.getText().toString().trim().equals("")){
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_angleWeight.requestFocus();
                }
                else {
                    // A non-numeric entry makes a parse inside getAdd throw before any result text
                    // is set. Clearing isADD then stops a half-built record from being saved or
                    // shared.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(AngleActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // saveData writes calcHistory, which exists only after getAdd, so the isADD check keeps it
        // from running on a missing or failed record.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isADD)
                {
                saveData();
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Shares an image of the whole scroll content, so results must be on screen first; the
        // same isADD guard applies.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isADD) {
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The density row opens a dialog whose value replaces tv_constant for the next
        // calculation, while the metal spinner keeps its current selection.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDensityDialog().showDensityDialogValue(AngleActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String value) {

                    tv_constant.setText(value);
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.show_history:

                startActivity(new Intent(this, MetalHistoryActivity.class));
                break;
            case R.id.add:
                new AddMetalDialog().AddMetalDialogValue(AngleActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {

                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);


                        AngleActivity.this.item.add(new SpinnerModel( 1, name,density));
                        // Selecting the new last row fires onItemSelected, which stores that row's
                        // id as the saved metal and copies its density into tv_constant.
                        spinnerMetal.setSelection(AngleActivity.this.item.size() -1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes and shows the result for the active mode, then fills calcHistory with an input
     * summary and an HTML output string. All numbers come from parsing here and in the unit
     * getters, so any bad entry throws NumberFormatException. Metric dimensions are brought to
     * meters and imperial ones to feet, so volume times the converted density gives kg or lb
     * directly.
     */
    private void getAdd() {
        // Set before any parsing; the calculate handler clears it again when a parse throws.
        isADD = true;
        String side1Cal = "", side2Cal = "", thicknessCal = "", weightCal = "", lengthCal = "", output = "", showCal = "";

        double PriceFinalCal = 0, lengthValue = 0, weightCalFinal = 0,
                weightTotal = 0, thicknessCalFinal=0, side1CalFinal=0, side2CalFinal=0;
        // Parsed first, so an empty or non-numeric density stops the calculation before any result
        // is written.
        double density = Double.parseDouble(tv_constant.getText().toString().trim() );
        // ends is the piece count; 0 means the field was blank, and every use replaces 0 with 1,
        // so a blank count acts as one piece.
        int ends = 0;

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("ANGLE");
        String input="";

        showCal = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim()+" gm/cm\u00B3"; // for show metal name at which user select
        if(isLengthSelect){
            if (AppPreference.isMetricButton(context)) {
                lengthValue = getLengthCmMeter();
            } else {
                lengthValue = getLengthInchFoot();
            }
            if(AppPreference.isMetricButton(context)) {
                side1CalFinal = getSide1CmMeter();
            }
            else {
                side1CalFinal = getSide1InchFoot();
            }

            if(AppPreference.isMetricButton(context)) {
                side2CalFinal = getSide2CmMeter();
            }
            else {
                side2CalFinal = getSide2InchFoot();
            }

            if(AppPreference.isMetricButton(context)) {
                thicknessCalFinal = getThicknessCmMeter();
            }
            else {
                thicknessCalFinal = getThicknessInchFoot();
            }

            // A blank pieces field leaves ends at 0, while a non-integer such as 2.5 throws
            // NumberFormatException.
            if(edt_anglePieces.getText().toString().trim().isEmpty())
            {
                ends = 0;
            }
            else
            {
                ends = Integer.parseInt(edt_anglePieces.getText().toString().trim());
            }

            // Price is optional; if it is blank it stays 0, so total price shows 0.
            if (!edt_anglePrice.getText().toString().trim().equals("")) {
                PriceFinalCal = Double.parseDouble(edt_anglePrice.getText().toString().trim());
            }


            side1Cal = "\nDimens : "+ edt_side1.getText().toString().trim() + getUnitString(spinnerSide) +"*"; //for show angle A * angle B
            side2Cal = edt_side2.getText().toString().trim() + getUnitString(spinnerSide) +"*";
            thicknessCal = edt_angleThickness.getText().toString().trim() + getUnitString(spinnerSide) +"\nLength : ";
            lengthCal = edt_angleLength.getText().toString().trim() + getUnitString(spinnerLength);
            input = showCal + side1Cal + side2Cal + thicknessCal + lengthCal;

                // Volume of one piece in cubic meters or cubic feet. Metric example: sides 50 mm,
                // thickness 5 mm, length 6 m gives 0.05·0.005·6 + 0.045·0.005·6 = 0.00285 m³.
                double withOutDensityValue = calcVolumeSteelLenght(side1CalFinal, side2CalFinal, thicknessCalFinal, lengthValue, ends > 0 ? ends : 1);

            if (AppPreference.isMetricButton(context)) {

               // gm/cm³ times 1000 is kg/m³. With density 7.85, the example piece weighs 0.00285 ·
               // 7850 = 22.3725 kg.
               weightCalFinal = withOutDensityValue * (density * 1000);

                // Total weight, and from it total price, scale with the piece count, with a blank
                // count taken as 1.
                weightTotal = weightCalFinal * (ends > 0 ? ends : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weightCalFinal) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(weightTotal) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(weightTotal * PriceFinalCal));

                // The output is HTML with highlighted values. The pieces count is copied from the
                // field as typed, so it is empty when pieces was left blank.
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>" +
                        " Total Weight  ( <font color='#ff7831'>" + edt_anglePieces.getText() + " Pieces</font>)" +
                        " : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            } else {
                       //Convert density to lb/ft³
               weightCalFinal = withOutDensityValue * (density * AppConstants.DENSITY_LB);
                weightTotal = weightCalFinal * (ends > 0 ? ends : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weightCalFinal) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(weightTotal) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(weightTotal * PriceFinalCal));
                
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>" +
                        " Total Weight  ( <font color='#ff7831'>" + edt_anglePieces.getText() + " Pieces</font>)" +
                        " : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            }
        }
        else{
            // Weight mode converts the dimensions the same way, but takes the entered weight as
            // input and produces a length.
            if(AppPreference.isMetricButton(context)) {
                side1CalFinal = getSide1CmMeter();
            }
            else {
                side1CalFinal = getSide1InchFoot();
            }

            if(AppPreference.isMetricButton(context)) {
                side2CalFinal = getSide2CmMeter();
            }
            else {
                side2CalFinal = getSide2InchFoot();
            }

            if(AppPreference.isMetricButton(context)) {
                thicknessCalFinal = getThicknessCmMeter();
            }
            else {
                thicknessCalFinal = getThicknessInchFoot();
            }
            if (!edt_angleWeight.getText().toString().trim().equals("")) {
               weightCalFinal = Double.parseDouble(edt_angleWeight.getText().toString().trim());
            }
            if(edt_anglePieces.getText().toString().trim().isEmpty())
            {
                ends = 0;
            }
            else
            {
                ends = Integer.parseInt(edt_anglePieces.getText().toString().trim());
            }

            side1Cal = "\nDimens : "+ edt_side1.getText().toString().trim() + getUnitString(spinnerSide) +"*"; //for show angle A * angle B
            side2Cal = edt_side2.getText().toString().trim() + getUnitString(spinnerSide) +"*";
            thicknessCal = edt_angleThickness.getText().toString().trim() + getUnitString(spinnerSide) +"\nWeight : ";// weight

            // Length of one piece in meters or feet. The entered weight counts as the weight of
            // one piece and is not split across pieces; only the total length is multiplied by the
            // count.
            lengthValue=calcVolumeSteelWight(side1CalFinal, side2CalFinal, thicknessCalFinal, weightCalFinal, ends > 0 ? ends : 1);


            if (AppPreference.isMetricButton(context)) {


                // The weight label uses kg or lb to match the unit system under which
                // calcVolumeSteelWight converted the density.
                weightCal = edt_angleWeight.getText().toString().trim()+"kg";

                tv_resultWeight.setText(AppConstants.getFormattedVal( lengthValue) + " meter");
                // Total length is the length of one piece times the count, so 2 pieces of 6 m show
                // 12 meter.
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal((ends > 0 ? ends : 1) * lengthValue)+ " meter");

                input = showCal + side1Cal + side2Cal + thicknessCal + weightCal ;
                output = "Length : <font color='#ff7831'>"+tv_resultWeight.getText()+"</font><br>" +
                        "Total Length : <font color='#ff7831'>"+tv_resultTotalWeight.getText()+"</font>";
            }
            else{
                weightCal = edt_angleWeight.getText().toString().trim()+"lb";
                tv_resultWeight.setText(AppConstants.getFormattedVal(lengthValue) +" foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal((ends > 0 ? ends : 1) * lengthValue) + " foot");

                input = showCal + side1Cal + side2Cal + thicknessCal + weightCal ;

                output = "Length : <font color='#ff7831'>"+tv_resultWeight.getText()+"</font><br>" +
                        "Total Length : <font color='#ff7831'>"+tv_resultTotalWeight.getText()+"</font>";
            }

        }

        // Input and output are stored together; saveData later writes them with the type ANGLE.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }

    /**
     * Switches to length-input mode. Shows the length and price inputs and the price result, and
     * restores the weight captions that getWeight replaces.
     */
    private void getLength() {
        isLengthSelect=true;
        bylength.setChecked(true);
        layout_length.setVisibility(View.VISIBLE);
        layout_weight.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");

        layout_price.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);

        bylength.setBackgroundColor(getResources().getColor(R.color.toolbar));
        bylength.setTextColor(getResources().getColor(R.color.white));

        byweight.setBackgroundColor(getResources().getColor(R.color.white));
        byweight.setTextColor(getResources().getColor(R.color.toolbar));

    }


    /**
     * Switches to weight-input mode. The result views now show lengths, so their captions change,
     * and all price views are hidden because this mode computes no price.
     */
    private void getWeight() {
        isLengthSelect=false;
        byweight.setChecked(true);
        layout_weight.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        layout_length.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);

        byweight.setBackgroundColor(getResources().getColor(R.color.toolbar));
        byweight.setTextColor(getResources().getColor(R.color.white));

        bylength.setBackgroundColor(getResources().getColor(R.color.white));
        bylength.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Puts the metric units (mm, cm, meter) in both unit spinners through one shared adapter and
     * restores their saved positions. Both lists have three entries, so a position saved in
     * imperial mode picks the same slot here.
     */
    private void getCmToM() {
        isCmToMeterSelect=true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_weightUnit.setText("kg");
        tv_anglePrice.setText("Kg Price : ");


        rdCmMeter.setBackgroundColor(getResources().getColor(R.color.toolbar));
        rdCmMeter.setTextColor(getResources().getColor(R.color.white));

        rdInchFoot.setBackgroundColor(getResources().getColor(R.color.white));
        rdInchFoot.setTextColor(getResources().getColor(R.color.toolbar));
    }


    /**
     * Imperial counterpart of getCmToM using in, ft and yd; the weight unit and price label switch
     * to lb.
     */
    private void getInToFoot() {
        isCmToMeterSelect=false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");
        tv_anglePrice.setText("Lb Price : ");

        rdInchFoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        rdInchFoot.setTextColor(getResources().getColor(R.color.white));

        rdCmMeter.setBackgroundColor(getResources().getColor(R.color.white));
        rdCmMeter.setTextColor(getResources().getColor(R.color.toolbar));
    }


    /**
     * Side A in meters: mm and cm are converted and meter passes through unchanged. Throws
     * NumberFormatException on a non-numeric entry.
     */
    public Double getSide1CmMeter()
    {
        Double side1Cal;
        side1Cal = Double.parseDouble(edt_side1.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("mm")){
            side1Cal = CivilCalcFormula.convertMmToMeter(side1Cal);
        }
        else if (spinnerSide.getSelectedItem().equals("cm")){
            side1Cal = CivilCalcFormula.convertCmToMeter(side1Cal);
        }
        return side1Cal;
    }
    /**
     * Side A in feet: in and yd are converted and ft passes through unchanged.
     */
    public Double getSide1InchFoot()
    {
        Double side1Cal;
        side1Cal = Double.parseDouble(edt_side1.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("in")){
            side1Cal = CivilCalcFormula.convertInchToFoot(side1Cal);
        }
        else if(spinnerSide.getSelectedItem().equals("yd")){
            side1Cal = CivilCalcFormula.convertYardToFoot(side1Cal);
        }
        return side1Cal;
    }


    /**
     * Side B in meters by the same rules as side A; it shares spinnerSide's unit.
     */
    public Double getSide2CmMeter()
    {
        Double side2Cal;
        side2Cal = Double.parseDouble(edt_side2.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("mm")){
            side2Cal = CivilCalcFormula.convertMmToMeter(side2Cal);
        }
        else if (spinnerSide.getSelectedItem().equals("cm")){
            side2Cal = CivilCalcFormula.convertCmToMeter(side2Cal);
        }
        return side2Cal;
    }
    /**
     * Side B in feet by the same rules as getSide1InchFoot.
     */
    public Double getSide2InchFoot()
    {
        Double side2Cal;
        side2Cal = Double.parseDouble(edt_side2.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("in")){
            side2Cal = CivilCalcFormula.convertInchToFoot(side2Cal);
        }
        else if(spinnerSide.getSelectedItem().equals("yd")){
            side2Cal = CivilCalcFormula.convertYardToFoot(side2Cal);
        }
        return side2Cal;
    }



    /**
     * Thickness in meters. It also uses spinnerSide, so it is always in the sides' unit.
     */
    public Double getThicknessCmMeter()
    {
        Double ThicknessCal;
        ThicknessCal = Double.parseDouble(edt_angleThickness.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("mm")){
            ThicknessCal = CivilCalcFormula.convertMmToMeter(ThicknessCal);
        }
        else if (spinnerSide.getSelectedItem().equals("cm")){
            ThicknessCal = CivilCalcFormula.convertCmToMeter(ThicknessCal);
        }
        return ThicknessCal;
    }
    /**
     * Thickness in feet, following spinnerSide.
     */
    public Double getThicknessInchFoot()
    {
        Double ThicknessCal;
        ThicknessCal = Double.parseDouble(edt_angleThickness.getText().toString().trim());
        if(spinnerSide.getSelectedItem().equals("in")){
            ThicknessCal = CivilCalcFormula.convertInchToFoot(ThicknessCal);
        }
        else if(spinnerSide.getSelectedItem().equals("yd")){
            ThicknessCal = CivilCalcFormula.convertYardToFoot(ThicknessCal);
        }
        return ThicknessCal;
    }


    /**
     * Length in meters using its own spinnerLength unit, so the length can be in meters while the
     * sides are in mm.
     */
    public Double getLengthCmMeter()
    {
        Double LengthCal;
        LengthCal = Double.parseDouble(edt_angleLength.getText().toString().trim());
        if(spinnerLength.getSelectedItem().equals("mm")){
            LengthCal = CivilCalcFormula.convertMmToMeter(LengthCal);
        }
        else if (spinnerLength.getSelectedItem().equals("cm")){
            LengthCal = CivilCalcFormula.convertCmToMeter(LengthCal);
        }
        return LengthCal;
    }

    /**
     * Length in feet using spinnerLength; in and yd are converted and ft passes through unchanged.
     */
    public Double getLengthInchFoot()
    {
        Double LengthCal;
        LengthCal = Double.parseDouble(edt_angleLength.getText().toString().trim());
        if(spinnerLength.getSelectedItem().equals("in")){
            LengthCal = CivilCalcFormula.convertInchToFoot(LengthCal);
        }
        else if(spinnerLength.getSelectedItem().equals("yd")){
            LengthCal = CivilCalcFormula.convertYardToFoot(LengthCal);
        }
        return LengthCal;
    }
    /**
     * Required by the listener interface; losing the selection needs no handling.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Volume of one L-section piece: one leg as side2 × thickness, plus the other leg minus the
     * shared corner, (side1 − thickness) × thickness, each times length. All inputs must share one
     * unit, and the result is in that unit cubed.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double thicknessCalFinal, double lengthValue, int ends) {
        return (side2* thicknessCalFinal *lengthValue)+ ((side1 - thicknessCalFinal) *thicknessCalFinal *lengthValue );

    }
    /**
     * Reverses the volume formula: weight divided by density gives volume, and volume divided by
     * the cross-section area gives length. Example: 22.3725 kg at 7.85 gm/cm³ is 0.00285 m³; area
     * 0.05·0.005 + 0.045·0.005 = 0.000475 m², so the length is 6 m. A zero area gives Infinity or
     * NaN rather than an exception.
     */
    private double calcVolumeSteelWight(double side1, double side2, double thickness, double weightCalFinal, int ends ) {

        // Density is read again from the view rather than passed in by getAdd.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        if (AppPreference.isMetricButton(context)) {
            // gm/cm³ to kg/m³
            density = density * 1000;
            weightCalFinal = weightCalFinal / density;
        } else {
            // gm/cm³ to lb/ft³
            density = density * AppConstants.DENSITY_LB;
            weightCalFinal = weightCalFinal / density;
        }
        return weightCalFinal / ((side2 * thickness) + ((side1-thickness)*thickness));

    }

    /**
     * Renders the whole scroll content, not just the visible part, to a JPEG under a fixed file
     * name, so each share replaces the previous image. The file is then offered through a share
     * chooser as a FileProvider content Uri. Errors other than a missing share target are only
     * logged.
     */
    public void captureScreenshot(NestedScrollView view) {

        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            //Create Bitmap of Layout
            Bitmap bm = getBitmapFromView(view, view.getChildAt(0).getHeight(), view.getChildAt(0).getWidth());

            File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The authority string must match the provider registered for the app; otherwise
            // getUriForFile throws, and the outer catch only logs it.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imagePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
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
     * Draws the view onto a new ARGB bitmap of the given size, painting its background, or plain
     * white if it has none, first so the image has an opaque backdrop. The caller passes height
     * before width, matching this parameter order.
     */
    private Bitmap getBitmapFromView(View view, int Heigth, int Width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(Width, Heigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Stores the last calcHistory with the current time. The code treats -1 from addCalcHistory as
     * a failed insert and tells the user either way.
     */
    private void saveData() {
        db = new MetalDB(this);

        long _id = db.addCalcHistory(System.currentTimeMillis(),
                calcHistory.getCalcType(),
                calcHistory.getCalcInput(),
                calcHistory.getCalcOutput());
        if (_id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Appends without clearing, so it must run exactly once, before setUpSpinners; calling it
     * again would duplicate the unit entries.
     */
    public void list() {
        // Order matters: the positions saved by the unit spinners index into these lists, and
        // getUnitString and the converters compare against these exact strings.
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");

        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }
    
    /**
     * Maps a unit spinner's selection to the short label used in the history text. meter becomes
     * m, the others keep their spelling, and an unknown entry gives an empty string.
     */
    private String getUnitString(Spinner spinner){
        int thicknessUnit = -1;
        switch (spinner.getSelectedItem().toString()){
            case "mm":
                thicknessUnit = 0;
                break;
            case "cm":
                thicknessUnit = 1;
                break;
            case "meter":
                thicknessUnit = 2;
                break;
            case "in":
                thicknessUnit = 3;
                break;
            case "ft":
                thicknessUnit = 4;
                break;
            case "yd":
                thicknessUnit = 5;
                break;

        }

        switch (thicknessUnit) {
            case 0: {
                return "mm";
            }
            case 1: {
                return "cm";
            }
            case 2: {
                return "m";
            }
            case 3: {
                return "in";
            }
            case 4: {
                return "ft";
            }
            case 5: {
                return "yd";
            }
        }
        return "";
    }

}
