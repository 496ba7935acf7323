/*
 * Calculates the weight of T-bar metal from its dimensions, or the length of T-bar from a given
 * weight, and shows the results. It can also save a result to history or share it as an image.
 * onCreate binds the views, fills the unit lists and loads metals from MetalDB into spinnerMetal.
 * setUpSpinners then restores the stored metal and unit choices. The Calculate button checks the
 * fields and runs getAdd, which converts the inputs to meters or feet, applies the cross-section
 * formula and the density, and fills both the result views and calcHistory. Save and Share use the
 * state that getAdd leaves and do nothing until isADD is true. The unit system, the spinner
 * positions and the chosen metal are stored in AppPreference; the length/weight mode is not.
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
 * Also acts as the listener for all three spinners; onItemSelected tells them apart by the view
 * id.
 */
public class TBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edt_side1, edt_side2,edt_TBThickness, edt_TBWeight, edt_TBPieces,edt_TBPrice,edt_TBLength;
    private Button calculate, save, share;
    private TextView tv_Resultunit, tv_TBPrice, tv_weightUnit, tv_constantUnit, tv_unitside2, tv_unitThickness;
    private TextView tv_constant, tv_weightText, tv_resultWeight, tv_totalWeightText, tv_resultTotalWeight, tv_resultTotalPrice;
    private RadioButton cmTom, inTofoot;
    /**
     * Rebuilt by each successful getAdd. saveData writes whatever the last successful calculation
     * left here, even if the fields have changed since then.
     */
    CalcHistory calcHistory;
    private LinearLayout layout_priceResult, layout_price, layout_length, layout_weight, layout_density;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    ArrayAdapter<String> dataAdapter;
    private RadioButton bylength, byweight;
    /**
     * Metal rows from MetalDB. Index i matches spinnerMetal position i, and getAdd and
     * onItemSelected rely on this to read a row's name and density.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    MetalAdapter adapter;
    int sp_position;
    /**
     * True in by-length mode (the result is a weight) and false in by-weight mode (the result is a
     * length). Only getLength and getWeight set it; the validation and getAdd read it.
     */
    boolean isLengthSelect = true;
    boolean isCmToMeterSelect = true;
    /**
     * Set at the start of getAdd and cleared again if parsing throws, so Save and Share run only
     * after a calculation that got all the way through.
     */
    boolean isADD = false;
    Context context;
    private MetalDB db;
    /**
     * Metric unit labels. The conversion helpers and getUnitString compare these exact strings, so
     * changing a label breaks conversion for that unit.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();

    /**
     * Loads the metals and restores the stored metal by matching the stored id against each row's
     * getSpinnerId. It falls back to row 0 when no row matches. It then applies the stored unit
     * system and listens for changes to it.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int pos = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                pos = i;
                break;
            }
        }
        spinnerMetal.setSelection(pos);
        spinnerMetal.setOnItemSelectedListener(this);
        // Choosing the unit adapter here fills the unit spinners before any calculation calls
        // getSelectedItem on them.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();

        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // Each toggle stores the choice and rebuilds both unit spinners from the other list,
        // keeping the stored positions. Because both lists have three entries, position 1 is cm in
        // one list and ft in the other.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(TBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(TBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All three spinners share this listener, so the view id decides which stored preference
        // is updated.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // Stores the adapter's row id. setUpSpinners matches it against getSpinnerId,
                // so the two must agree for the selection to come back.
                AppPreference.setMetalId(context, id);
                // Selecting a metal replaces any density that was set through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context, position);
                break;
            case R.id.spinnerSide:
                // Side B and thickness are read in the same unit as side A, so their unit labels
                // follow this spinner. Length has its own spinner.
                AppPreference.setSecondUnitPos(context, position);
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitside2.setText("ft");
                    tv_unitThickness.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitside2.setText("in");
                    tv_unitThickness.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitside2.setText("yd");
                    tv_unitThickness.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitside2.setText("mm");
                    tv_unitThickness.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitside2.setText("cm");
                    tv_unitThickness.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitside2.setText("meter");
                    tv_unitThickness.setText("meter");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because setUpSpinners and the conversion helpers read preferences through
        // context.
        context = this;
        db = new MetalDB(context);
        // Views must be looked up before setUpSpinners and getLength, which use them.
        setContentView(R.layout.activity_tbar);
        list();
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        /**back navigation **/
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_constant = (TextView) findViewById(R.id.tv_constant);
        tv_constantUnit = (TextView) findViewById(R.id.tv_constantUnit);
        tv_unitside2 = (TextView) findViewById(R.id.tv_unitside2);
        tv_unitThickness = (TextView) findViewById(R.id.tv_unitThickness);
        tv_weightUnit = (TextView) findViewById(R.id.tv_weightUnit);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_resultWeight = (TextView) findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = (TextView) findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = (TextView) findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_TBPrice = (TextView) findViewById(R.id.tv_TBPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_TBThickness= findViewById(R.id.edt_TBThickness);
        edt_TBWeight= findViewById(R.id.edt_TBWeight);
        edt_TBPieces= findViewById(R.id.edt_TBPieces);
        edt_TBPrice= findViewById(R.id.edt_TBPrice);
        edt_TBLength= findViewById(R.id.edt_TBLength);

        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = findViewById(R.id.btn_Calculate);

        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        layout_length = (LinearLayout) findViewById(R.id.layout_length);
        layout_weight = (LinearLayout) findViewById(R.id.layout_weight);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);

        spinnerMetal = (Spinner) findViewById(R.id.spinnerMetal);
        spinnerSide = (Spinner) findViewById(R.id.spinnerSide);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);

        // Density is always shown and entered in gm/cm³ in both unit systems; getAdd converts it
        // for the chosen system.
        tv_constantUnit.setText("gm/cm\u00B3");
        bylength.setSelected(true);
        setUpSpinners();
        // The mode is not stored, so every launch starts in by-length mode.
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old results are cleared because they were in the other mode's quantity and
                // units.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });
        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Price and pieces are optional and get defaults in getAdd. Which of length or
                // weight is required depends on isLengthSelect.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                }else if (edt_TBThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_TBThickness.requestFocus();
                }  else if (isLengthSelect && edt_TBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_TBLength.requestFocus();
                } else if (!isLengthSelect &&  edt_TBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_TBWeight.requestFocus();
                } else {
                    // getAdd sets isADD before it parses anything. A NumberFormatException from
                    // any field, including a piece count that is not an integer or a density label
                    // that is not a number, ends up here and clears isADD again.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(TBarActivity.this, TBarActivity.this.getCurrentFocus());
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
                    // Captures the whole scroll content, not just the part currently on screen.
                    NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.scrlView);
                    captureScreenshot(nestedScrollView);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A density from the dialog changes only the label. It is not written to the metal
                // row, and it is lost when another metal is selected.
                ShowDensityDialog showDensityDialog = new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(TBarActivity.this, new ShowDensityDialog.DialogValue() {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    /**
     * add lets the user define a new metal; show_history opens the list of saved calculations.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.add:
                AddMetalDialog addMetal = new AddMetalDialog();
                addMetal.AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        TBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(TBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                startActivity(new Intent(this, MetalHistoryActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validation guarantees that the required fields are filled, but they are parsed only here.
     * Worked example, by-length mode, metric, both spinners on meter: A=0.05, B=0.05, thickness
     * 0.005, length 6 and density 7.85 give an area of 0.000475 m², a volume of 0.00285 m³ and a
     * weight of 0.00285 × 7850 = 22.3725 kg. Ten pieces at price 2 give 223.725 kg and a total
     * price of 447.45.
     */
    private void getAdd() {
        isADD = true;
        double weight = 0;
        // Density is parsed first, so a density that is not a number stops the calculation before
        // any result view changes.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("T BAR");
        // The input summary reads like "Name : 7.85 gm/cm³", followed by the dimension lines added
        // below.
        String calcInput = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        String calcOutput = "";
        if (isLengthSelect) {
            double len = 0;
            double side1 = 0;
            double side2 = 0;
            double thickness = 0;

            // The unit system is read from the stored preference, which the radio group listener
            // keeps in step with the units on screen.
            if (AppPreference.isMetricButton(context)) {
                len = getLengthCmMeter();
                side1 = getSide1CmMeter();
                side2 = getSide2CmMeter();
                thickness = getThicknessCmMeter();
            } else {
                len = getLengthInchFoot();
                side1 = getSide1InchFoot();
                side2 = getSide2InchFoot();
                thickness = getThicknessInchFoot();
            }
            // An empty pieces field gives 0. Any count of 0 or less is treated as one piece in the
            // multiplications below.
            int pieces = !edt_TBPieces.getText().toString().trim().isEmpty() ? Integer.parseInt(edt_TBPieces.getText().toString().trim()) : 0;
            double price = !edt_TBPrice.getText().toString().trim().isEmpty() ? Double.parseDouble(edt_TBPrice.getText().toString().trim()) : 0;
            /**inputs**/
            calcInput = calcInput + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            calcInput = calcInput + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            calcInput = calcInput + edt_TBThickness.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : ";
            calcInput = calcInput + edt_TBLength.getText().toString().trim() + getUnitString(spinnerLength);

            // Returns the volume of one piece in cubic meters or cubic feet. The piece count is
            // applied below, not in this call.
            weight = calcVolumeSteelLenght(side1, side2, thickness, len, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // A density in gm/cm³ times 1000 gives kg/m³, so multiplying a volume in m³ by it
                // gives kg.
                weight = weight * (density * 1000);
                double totalWeight = weight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                // Price is per kg. An empty price field gives a total price of 0.
                double totalPrice = totalWeight * price;
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalPrice));
                /**output**/
                calcOutput = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight " + " (" + " <font color='#ff7831'>" + edt_TBPieces.getText() + " Pieces</font>" + ") : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            } else {
                 // In imperial mode, AppConstants.DENSITY_LB replaces the factor 1000 to turn
                 // gm/cm³ times a volume in cubic feet into lb.
                 weight = weight * (density * AppConstants.DENSITY_LB);
                double totalWeight = weight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                double totalPrice = totalWeight * price;
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalPrice));
                /**output**/
                calcOutput = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight " + " (" + " <font color='#ff7831'>" + edt_TBPieces.getText() + " Pieces</font>" + ") : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            }
        } else {
            double side1 = 0;
            double side2 = 0;
            double thickness = 0;
            if (AppPreference.isMetricButton(context)) {
                side1 = getSide1CmMeter();
                side2 = getSide2CmMeter();
                thickness = getThicknessCmMeter();
            } else {
                side1 = getSide1InchFoot();
                side2 = getSide2InchFoot();
                thickness = getThicknessInchFoot();
            }
             // Validation already rejects an empty weight in this mode, so the 0 fallback is not
             // reached from the Calculate button.
             weight = !edt_TBWeight.getText().toString().trim().isEmpty() ? Double.parseDouble(edt_TBWeight.getText().toString().trim()) : 0;
            int pieces = !edt_TBPieces.getText().toString().trim().isEmpty() ? Integer.parseInt(edt_TBPieces.getText().toString().trim()) : 0;
            /**inputs**/
            calcInput = calcInput + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            calcInput = calcInput + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            calcInput = calcInput + edt_TBThickness.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            // weight now holds the length of one piece in meters or feet. Reversing the example
            // above, 22.3725 kg at density 7.85 gives 0.00285 m³ / 0.000475 m² = 6 m.
            weight = calcVolumeSteelWight(side1, side2, thickness, weight, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                calcInput = calcInput + edt_TBWeight.getText().toString().trim() + "kg";
                // The total length multiplies the length of one piece by pieces, so the entered
                // weight is treated as the weight of each piece.
                double totalLength = weight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                /**output**/
                calcOutput = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            } else {
                calcInput = calcInput + edt_TBWeight.getText().toString().trim() + "lb";
                double totalLength = weight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                /**output**/
                calcOutput = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            }
        }
        // calcHistory is complete only once both strings are set here; saveData reads them later.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);
    }

    /**
     * Switches to by-length mode. It shows the length input, the price input and the price result,
     * labels the result rows as weights and highlights the by-length button. layout_price ends up
     * visible.
     */
    private void getLength() {
        isLengthSelect = true;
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
     * Switches to by-weight mode. It shows the weight input, hides the length and price rows
     * because no price is calculated here, and labels the result rows as lengths.
     */
    private void getWeight() {
        isLengthSelect = false;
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
     * Builds one adapter over the metric labels and gives it to both unit spinners, so both list
     * the same units. It then restores the stored positions and sets the weight and price labels
     * to kg.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(TBarActivity.this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(TBarActivity.this);

        // Positions are shared with the imperial lists: a stored 2 restores meter here and yd in
        // getInToFoot.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("kg");
        tv_TBPrice.setText("Kg Price : ");
        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * The imperial counterpart of getCmToM; it uses categories2 and lb labels.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(TBarActivity.this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(TBarActivity.this);

        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");
        tv_TBPrice.setText("Lb Price : ");
        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Converts side A to meters using the side spinner's unit. meter is the base unit, so it and
     * any label other than mm and cm pass through unchanged. Bad text throws
     * NumberFormatException, which the Calculate handler catches.
     */
    public Double getSide1CmMeter() {
        Double value = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);
        }
        return value;
    }

    /**
     * Converts side A to feet. ft is the base unit and passes through unchanged; in and yd are
     * converted.
     */
    public Double getSide1InchFoot() {
        Double value = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }
    /**
     * Same as getSide1CmMeter, but for side B.
     */
    public Double getSide2CmMeter() {
        Double value = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);
        }
        return value;
    }

    /**
     * Same as getSide1InchFoot, but for side B.
     */
    public Double getSide2InchFoot() {
        Double value = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }
    /**
     * Thickness also takes its unit from the side spinner, not from the length spinner.
     */
    public Double getThicknessCmMeter() {
        Double value = Double.parseDouble(edt_TBThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);
        }
        return value;
    }

    public Double getThicknessInchFoot() {
        Double value = Double.parseDouble(edt_TBThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }

    /**
     * Length uses its own spinner, so it can be in a different unit from the sides.
     */
    public Double getLengthCmMeter() {
        Double value = Double.parseDouble(edt_TBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);
        }
        return value;
    }

    public Double getLengthInchFoot() {
        Double value = Double.parseDouble(edt_TBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }


    /**
     * Nothing needs resetting here; the last stored positions and density stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Reverses the by-length formula. The weight divided by the density factor gives a volume, and
     * the volume divided by the cross-section area gives the length of one piece. A zero area or
     * zero density gives Infinity or NaN, because dividing doubles does not throw.
     */
    private double calcVolumeSteelWight(double a, double b, double c, double weight, int pieces) {

        // Density is parsed again from the label; this is the same text that getAdd has just
        // parsed successfully.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume = 0;
        if (AppPreference.isMetricButton(context)) {
            volume = weight / (density * 1000);
        } else {
            volume = weight / (density * AppConstants.DENSITY_LB);
        }
        // The area adds the flange (B by thickness) and the stem (A minus thickness, by
        // thickness), so the square where they meet is counted once. For 0.05, 0.05 and 0.005 this
        // gives 0.00025 + 0.000225 = 0.000475.
        return volume/(b * c+(a-c)*c);
    }

    /**
     * Renders the scroll content to a bitmap and writes it as a JPEG at quality 100 to
     * MetalScreenShot.jpg in the media folder, replacing the previous file. It then offers the
     * image through a share chooser. Any exception is printed and the share is abandoned.
     */
    public void captureScreenshot(NestedScrollView nestedScrollView) {
        Bitmap bitmap = null;
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Height and width come from the scroll view's first child, which is the full content.
            // They are passed height first, to match the parameter order of getBitmapFromView.
            bitmap = getBitmapFromView(nestedScrollView, nestedScrollView.getChildAt(0).getHeight(), nestedScrollView.getChildAt(0).getWidth());

            File root = new File(AppConstants.getMediaDir(getApplicationContext()));
            File file = new File(root, "MetalScreenShot.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The authority string must match a FileProvider declared for the app; otherwise
            // getUriForFile throws and the outer catch ends the share.
            Uri mImageUri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "");
            shareIntent.putExtra("android.intent.extra.TEXT", "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);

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
     * Takes height before width but passes width first to createBitmap. When the view has no
     * background it draws white, so the image always has an opaque fill behind the view.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
     * Writes the last calculation with the current time in milliseconds as its timestamp. A return
     * value of -1 from addCalcHistory is treated as a failed save. A new MetalDB is created on
     * every call.
     */
    private void saveData() {
        db = new MetalDB(TBarActivity.this);
        if (db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput()) != -1) {
            Toast.makeText(TBarActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(TBarActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before setUpSpinners, which builds the unit adapters from these lists. Both
     * lists have three entries, so a stored position index fits either one. Reordering them
     * changes what stored positions mean.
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

    /**
     * Shortens the selected unit for the history text. meter becomes m, the other units keep their
     * labels, and an unknown label gives an empty string.
     */
    private String getUnitString(Spinner spinner) {
        String unitName = "";
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                unitName = "mm";
                break;
            case "cm":
                unitName = "cm";
                break;
            case "meter":
                unitName = "m";
                break;
            case "in":
                unitName = "in";
                break;
            case "ft":
                unitName = "ft";
                break;
            case "yd":
                unitName = "yd";
                break;
        }
        return unitName;
    }
    /**
     * Volume of one piece: the cross-section area times the length, in cubic meters or cubic feet
     * depending on the converted inputs. For the example, 0.000475 × 6 = 0.00285.
     */
    private double calcVolumeSteelLenght(double a, double b, double c, double len, int pieces) {

        return b * c * len +((a-c)*c)*len;
    }

}
