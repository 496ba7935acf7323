/*
 * Computes the weight, total weight and price of I-shaped metal beams from their dimensions,
 * length and density, or the length that gives an entered weight, and lets the user save or share
 * the result. onCreate binds the views, fills the unit lists, restores the metal, unit and mode
 * controls from stored preferences, and wires the buttons. Calculate validates the fields and
 * calls getAdd, which converts each dimension through the unit getters, runs one of the two volume
 * formulas, and writes both the on-screen results and a CalcHistory record. Save and Share depend
 * on the isADD flag that getAdd sets, so they act only after a successful calculation. Metric or
 * imperial mode is read from AppPreference at each calculation, and the chosen metal, unit
 * positions and mode persist there between visits.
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
 * Also serves as the selection listener for the metal spinner and both unit spinners, and tells
 * them apart by view id in onItemSelected.
 */
public class BeamActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText edt_side1, edt_side2, edt_beamThickness1, edt_beamThickness2, edt_beamWeight,
            edt_beamPieces, edt_beamPrice, edt_beamLength;
    private Button calculate, save, share;
    private TextView tv_Resultunit, tv_weightText, tv_weightUnit, tv_resultWeight, tv_totalWeightText, tv_resultTotalWeight, tv_resultTotalPrice,
            tv_constant, tv_constantUnit, tv_beamPrice, tv_unitside2, tv_unitThickness1, tv_unitThickness2;
    private RadioButton cmTom, inTofoot;
    private RadioButton bylength, byweight;
    private LinearLayout layout_priceResult, layout_price, layout_length, layout_weight, layout_density;
    /**
     * Opened in onCreate. It supplies the metal list for spinnerMetal and receives newly added
     * metals.
     */
    private MetalDB db;
    /**
     * Rebuilt by getAdd on each calculation and read by saveData. It is null until the first
     * calculation, a state the isADD check in the Save handler covers.
     */
    CalcHistory calcHistory;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    ArrayAdapter<String> dataAdapter;
    Context context;
    int sp_position;
    /**
     * Metal rows behind spinnerMetal. A spinner position is used directly as an index here, both
     * for the density lookup and for the metal name in the history input.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    /**
     * True when the user enters a length and gets a weight, false for the reverse. It picks the
     * validation rule in the Calculate handler and the branch taken in getAdd.
     */
    boolean isLengthSelect = true;
    boolean isCmToMeterSelect = true;
    /**
     * Set at the start of getAdd and reset when parsing fails, so it stays true only while the
     * last Calculate produced results.
     */
    boolean isADD = false;
    /**
     * Metric units in a fixed order. Positions stored in AppPreference index into this list or
     * categories2, so both lists must keep three entries in matching order.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    MetalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_beam);
        // list() must run before setUpSpinners, because getCmToM and getInToFoot build the unit
        // adapters from categories1 and categories2.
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
        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unitside2 = findViewById(R.id.tv_unitside2);
        tv_unitThickness1 = findViewById(R.id.tv_unitThickness1);
        tv_unitThickness2 = findViewById(R.id.tv_unitThickness2);
        tv_weightUnit = findViewById(R.id.tv_weightUnit);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_beamPrice = findViewById(R.id.tv_beamPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_beamThickness1 = findViewById(R.id.edt_beamThickness1);
        edt_beamThickness2 = findViewById(R.id.edt_beamThickness2);
        edt_beamWeight = findViewById(R.id.edt_beamWeight);
        edt_beamPieces = findViewById(R.id.edt_beamPieces);
        edt_beamPrice = findViewById(R.id.edt_beamPrice);
        edt_beamLength = findViewById(R.id.edt_beamLength);
        bylength = (RadioButton) findViewById(R.id.rd_byLength);
        byweight = (RadioButton) findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = findViewById(R.id.btn_Calculate);

        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);

        layout_priceResult = (LinearLayout) findViewById(R.id.layout_priceResult);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        layout_length = (LinearLayout) findViewById(R.id.layout_length);
        layout_weight = (LinearLayout) findViewById(R.id.layout_weight);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);
        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
        spinnerLength = findViewById(R.id.spinnerLength);

        // The density is always entered and shown in grams per cubic centimetre; getAdd and
        // calcVolumeSteelWight scale it to kg/m³ or lb/ft³ themselves.
        tv_constantUnit.setText("gm/cm\u00B3");


        bylength.setSelected(true);

        // setUpSpinners runs first so that the unit adapters and the metal density are in place;
        // getLength then starts the screen in length-to-weight mode.
        setUpSpinners();
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {


                // Old results are cleared because the same result views are relabelled between
                // weight and length, so a stale weight could otherwise be read as a length.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();

            }

        });

        byweight.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();

            }

        });


        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first empty required field, which gets
                // focus. Only the length or the weight is required, depending on the mode; pieces
                // and price may be left blank.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_beamThickness1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(T) ", Toast.LENGTH_SHORT).show();
                    edt_beamThickness1.requestFocus();
                } else if (edt_beamThickness2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(S) ", Toast.LENGTH_SHORT).show();
                    edt_beamThickness2.requestFocus();
                } else if (isLengthSelect && edt_beamLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_beamLength.requestFocus();
                } else if (!isLengthSelect && edt_beamWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_beamWeight.requestFocus();
                } else {
                    // getAdd parses every field. Non-numeric text, including the density text,
                    // throws NumberFormatException, and clearing isADD then keeps Save and Share
                    // from using partial results.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(BeamActivity.this, getCurrentFocus());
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
                // saveData needs the calcHistory built by getAdd, so Save is refused until a
                // calculation has succeeded.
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
                    // The whole scroll content is captured, not just the visible part, so results
                    // below the fold are included.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The density chosen in the dialog replaces the one taken from the metal spinner
                // but leaves the spinner selection unchanged.
                new ShowDensityDialog().showDensityDialogValue(BeamActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });
    }

    /**
     * Fills spinnerMetal from the database, reselects the metal stored in preferences, and applies
     * the stored metric or imperial mode. The search compares each row's spinnerId with the stored
     * id and falls back to the first row when none matches.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int index = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                index = i;
                break;
            }
        }
        spinnerMetal.setSelection(index);
        // The density shown in tv_constant, which getAdd parses, comes from onItemSelected for the
        // selected metal.
        spinnerMetal.setOnItemSelectedListener(this);
        // The radio button is checked before the group listener is attached, so this startup
        // restore does not write the preference back.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The preference is written before the spinners are rebuilt, because getAdd reads
                // the mode from AppPreference and not from the radio buttons.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(BeamActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(BeamActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One callback serves all three spinners; the case is chosen by the id of the spinner that
        // changed.
        switch (parent.getId()) {
            case R.id.spinnerSide:
                // The side unit also sets the labels for side B and both thicknesses, since every
                // side and thickness getter reads spinnerSide. An entry that matches no branch
                // leaves the labels unchanged.
                AppPreference.setSecondUnitPos(context, position);
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness1.setText("ft");
                    tv_unitThickness2.setText("ft");
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitThickness1.setText("in");
                    tv_unitThickness2.setText("in");
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitThickness1.setText("yd");
                    tv_unitThickness2.setText("yd");
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitThickness1.setText("mm");
                    tv_unitThickness2.setText("mm");
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitThickness1.setText("cm");
                    tv_unitThickness2.setText("cm");
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitThickness1.setText("meter");
                    tv_unitThickness2.setText("meter");
                    tv_unitside2.setText("meter");
                }
                break;

            case R.id.spinnerLength:
                // Only the position is stored here; the length getters read the spinner itself at
                // calculation time.
                AppPreference.setThirdUnitPos(context, position);
                break;

            case R.id.spinnerMetal:
                // The id passed by the adapter is stored and compared with getSpinnerId in
                // setUpSpinners on the next start. The density text at the same position becomes
                // the constant that getAdd uses.
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.show_history:
                startActivity(new Intent(this, MetalHistoryActivity.class));
                break;

            case R.id.add:
                // The new metal is written to the database, appended to the in-memory list and
                // selected. Every metal added here gets spinnerId 1.
                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        int spinnerId = 1;
                        db.addMetalHistory(spinnerId, name, density);
                        BeamActivity.this.item.add(new SpinnerModel(spinnerId, name, density));
                        // The last index is computed after the append, so it points at the newly
                        // added metal.
                        spinnerMetal.setSelection(BeamActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }

        // The superclass result is returned for the handled items as well as for all others.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one calculation. It reads the density from tv_constant, converts each entered dimension
     * to metres (metric) or feet (imperial), computes either weight from length or length from
     * weight, and fills the result views. It also records a readable input text and an HTML output
     * in calcHistory for saveData. Empty pieces or price count as 0, and a piece count of 0 is
     * multiplied as 1.
     */
    private void getAdd() {

        // Set before any parsing; the caller's catch resets it when a NumberFormatException
        // escapes from below.
        isADD = true;

        double resultside1, resultside2, resultThickness1, resultThickness2, resultweight = 0, resultlength,
                weight = 0, beamprice = 0, resultvolume = 0, resultTotalWeight, resultTotalLength;
        String input, output;
        int pieces;
        // The density is in gm/cm³ as displayed.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("BEAM");
        // The metal name comes from the item list at the spinner's current position.
        input = (item.get(spinnerMetal.getSelectedItemPosition())).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";


        if (isLengthSelect) {

            // The mode is read from AppPreference on every call. Each getter returns metres or
            // feet: mm and cm are scaled to metres, in and yd to feet, and meter or ft pass
            // through unchanged.
            resultlength = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            resultside1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            resultside2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            resultThickness1 = AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot();
            resultThickness2 = AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot();
            // Pieces go through Integer.parseInt, so a decimal such as 2.5 throws
            // NumberFormatException and the whole calculation is rejected.
            pieces = edt_beamPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_beamPieces.getText().toString().trim());
            beamprice = edt_beamPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_beamPrice.getText().toString().trim());

            input = input + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_beamThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_beamThickness2.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : "
                    + edt_beamLength.getText().toString().trim() + getUnitString(spinnerLength);

            // This is the volume of one piece. Example in metres: A 0.2, B 0.1, T 0.01, S 0.02 and
            // length 6 give flanges 0.1×0.02×2 = 0.004, a web of (0.2−0.04)×0.01 = 0.0016, an area
            // of 0.0056 m² and a volume of 0.0336 m³.
            resultvolume = calcVolumeSteelLenght(resultside1, resultside2, resultThickness1, resultThickness2,
                    resultlength, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // Density in gm/cm³ times 1000 gives kg/m³. With 7.85, the example volume of
                // 0.0336 m³ weighs 263.76 kg per piece. Total price is total weight times the
                // per-kg price, so an empty price shows 0.
                resultweight = resultvolume * (constant * 1000);

                resultTotalWeight = resultweight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultweight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(resultTotalWeight * beamprice));

                // The output is HTML with highlighted values for the history view. The pieces
                // count is the raw field text, so it is blank when the field was left empty, even
                // though 1 was used.
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" +
                        "<br> Total Weight  ( <font color='#ff7831'>" + edt_beamPieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            } else {
                // Imperial volume is in cubic feet, so the density is scaled by
                // AppConstants.DENSITY_LB instead of 1000 to give pounds.
                resultweight = resultvolume * (constant * AppConstants.DENSITY_LB);
                resultTotalWeight = resultweight * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultweight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(resultTotalWeight * beamprice));
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" +
                        "<br> Total Weight  ( <font color='#ff7831'>" + edt_beamPieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            }

        } else {

            // Weight mode needs no length. The Calculate checks ensure the weight field is not
            // empty, so its fallback to 0 is not reached from that handler.
            resultside1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            resultside2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            resultThickness1 = AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot();
            resultThickness2 = AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot();
            weight = edt_beamWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_beamWeight.getText().toString().trim());
            pieces = edt_beamPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_beamPieces.getText().toString().trim());
            input = input + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_beamThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_beamThickness2.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            // Despite the variable name, this returns a length: the per-piece weight divided by
            // the density and by the cross-section area. Reversing the example, 263.76 kg at 7.85
            // gm/cm³ gives 0.0336 m³, and 0.0336 / 0.0056 m² gives 6 metres.
            resultlength = calcVolumeSteelWight(resultside1, resultside2, resultThickness1, resultThickness2,
                    weight, pieces > 0 ? pieces : 1);

            if (AppPreference.isMetricButton(context)) {
                input = input + edt_beamWeight.getText().toString().trim() + "kg";
                // The entered weight is treated as the weight of one piece, so the total length is
                // that length times the piece count. The results reuse the weight views, which
                // getWeight has relabelled as lengths.
                resultTotalLength = resultlength * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultlength) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalLength) + " meter");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" +
                        "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            } else {
                input = input + edt_beamWeight.getText().toString().trim() + "lb";
                resultTotalLength = resultlength * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultlength) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalLength) + " foot");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" +
                        "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            }
        }

        // Every branch above has set output by this point; saveData writes both strings unchanged.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }

    /**
     * Switches to length-to-weight mode. It shows the length input, the price input and the price
     * result, relabels the result rows as weights, and highlights the By Length toggle.
     * layout_price is hidden and then shown again, so it ends up visible.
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
     * Switches to weight-to-length mode. It shows the weight input, hides the length input and
     * both price layouts, and relabels the result rows for the lengths that getAdd writes in this
     * mode.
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
     * Rebuilds both unit spinners on the metric list and restores their stored positions. The
     * positions are shared with the imperial list, so a stored index of 1 selects cm here and ft
     * there. It also sets the weight unit and the price label to kilograms.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;

        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // Both spinners share one adapter. Stored positions must stay below three, the size of
        // either unit list.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_weightUnit.setText("kg");
        tv_beamPrice.setText("Kg Price : ");
        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Same as getCmToM but on the imperial list, with pound labels.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;

        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_beamPrice.setText("Lb Price : ");
        tv_weightUnit.setText("lb");
        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Parses side A and scales it to metres according to the side unit; meter needs no change.
     * Non-numeric text throws NumberFormatException, which the Calculate handler catches.
     */
    public Double getSide1CmMeter() {
        Double resultside1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            resultside1 = CivilCalcFormula.convertMmToMeter(resultside1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            resultside1 = CivilCalcFormula.convertCmToMeter(resultside1);
        }
        return resultside1;
    }

    /**
     * Imperial version: inches and yards become feet, and ft passes through.
     */
    public Double getSide1InchFoot() {
        Double resultside1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            resultside1 = CivilCalcFormula.convertInchToFoot(resultside1);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            resultside1 = CivilCalcFormula.convertYardToFoot(resultside1);
        }
        return resultside1;
    }

    /**
     * Same conversion for side B. All side and thickness getters follow spinnerSide, so one unit
     * applies to every cross-section dimension.
     */
    public Double getSide2CmMeter() {
        Double resultside2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            resultside2 = CivilCalcFormula.convertMmToMeter(resultside2);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            resultside2 = CivilCalcFormula.convertCmToMeter(resultside2);
        }
        return resultside2;
    }

    public Double getSide2InchFoot() {
        Double resultside2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            resultside2 = CivilCalcFormula.convertInchToFoot(resultside2);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            resultside2 = CivilCalcFormula.convertYardToFoot(resultside2);
        }
        return resultside2;
    }

    /**
     * Thickness T, used as the web thickness in both volume formulas, converted to metres.
     */
    public Double getThickness1CmMeter() {
        Double resultthickness1 = Double.parseDouble(edt_beamThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            resultthickness1 = CivilCalcFormula.convertMmToMeter(resultthickness1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            resultthickness1 = CivilCalcFormula.convertCmToMeter(resultthickness1);
        }
        return resultthickness1;
    }

    /**
     * Thickness T converted to feet.
     */
    public Double getThickness1InchFoot() {
        Double resultthickness1 = Double.parseDouble(edt_beamThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            resultthickness1 = CivilCalcFormula.convertInchToFoot(resultthickness1);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            resultthickness1 = CivilCalcFormula.convertYardToFoot(resultthickness1);
        }
        return resultthickness1;
    }

    /**
     * Thickness S, used as the flange thickness, converted to metres.
     */
    public Double getThickness2CmMeter() {
        Double resultthickness2 = Double.parseDouble(edt_beamThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            resultthickness2 = CivilCalcFormula.convertMmToMeter(resultthickness2);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            resultthickness2 = CivilCalcFormula.convertCmToMeter(resultthickness2);
        }
        return resultthickness2;
    }

    /**
     * Thickness S converted to feet.
     */
    public Double getThickness2InchFoot() {
        Double resultthickness2 = Double.parseDouble(edt_beamThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            resultthickness2 = CivilCalcFormula.convertInchToFoot(resultthickness2);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            resultthickness2 = CivilCalcFormula.convertYardToFoot(resultthickness2);
        }
        return resultthickness2;
    }

    /**
     * Only the length getters read spinnerLength, so the length can use a different unit from the
     * cross-section.
     */
    public Double getLengthCmMeter() {
        Double resultlength = Double.parseDouble(edt_beamLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            resultlength = CivilCalcFormula.convertMmToMeter(resultlength);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            resultlength = CivilCalcFormula.convertCmToMeter(resultlength);
        }
        return resultlength;
    }

    /**
     * Length converted to feet from in or yd; ft passes through.
     */
    public Double getLengthInchFoot() {
        Double resultlength = Double.parseDouble(edt_beamLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            resultlength = CivilCalcFormula.convertInchToFoot(resultlength);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            resultlength = CivilCalcFormula.convertYardToFoot(resultlength);
        }
        return resultlength;
    }


    /**
     * Computes the length of one piece with the given weight. The weight becomes a volume when
     * divided by the density in kg/m³ or lb/ft³, and that volume is divided by the I-section area
     * 2·B·S + (A − 2S)·T. A zero area gives an infinite or NaN result under double arithmetic, not
     * an exception.
     */
    private double calcVolumeSteelWight(double resultside1, double resultside2, double resultThickness1, double resultThickness2,
                                        double weight, int pieces) {
        // The density text is read again here instead of being passed from getAdd, so both read
        // tv_constant as it stands at call time.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        double resultvolume;

        // density in gm/cm³ converted to kg/m³ or lb/ft³
        if (AppPreference.isMetricButton(context)) {
            resultvolume = weight / (constant * 1000);
        } else {
            resultvolume = weight / (constant * AppConstants.DENSITY_LB);
        }
        return resultvolume / (resultside2 * resultThickness2 * 2 + (resultside1 - resultThickness2 * 2) * resultThickness1);
    }

    /**
     * Volume of one piece: two flanges of width B and thickness S, plus a web of thickness T
     * spanning A minus both flanges, each multiplied by the length. If A is less than 2S, the web
     * term turns negative.
     */
    private double calcVolumeSteelLenght(double resultside1, double resultside2, double resultThickness1, double resultThickness2,
                                         double resultlength, int pieces) {

        return resultside2 * resultThickness2 * resultlength * 2 + (resultside1 - resultThickness2 * 2) * resultThickness1 * resultlength;
    }

    /**
     * Renders the scroll view's full content to a JPEG in the app media directory and offers it
     * through a share chooser. The file name is fixed, so each share overwrites the previous
     * image. Exceptions raised in the process are caught by the outer block and only printed.
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The size comes from the first child, which holds the full scrollable content, not
            // from the viewport. Bitmap.createBitmap rejects a zero width or height, and the outer
            // catch absorbs that.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());

            File file = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream outputStream = null;
            try {

                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The authority string must match a FileProvider declared in the manifest with a path
            // that covers the media directory; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri path = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", file);

            // Share Intent

            Intent share = new Intent();

            share.setAction(Intent.ACTION_SEND);

            share.setType("image/*");

            share.putExtra(Intent.EXTRA_SUBJECT, "");

            share.putExtra(Intent.EXTRA_TEXT, "");

            share.putExtra(Intent.EXTRA_STREAM, path);

            try {
                // When no app can handle the share, startActivity throws
                // ActivityNotFoundException, which is reported with a toast.
                startActivity(Intent.createChooser(share, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Paints the view's background, or plain white when it has none, underneath the view. This
     * gives transparent areas a fill before the JPEG compression, which drops alpha.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);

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
     * Inserts the last calcHistory with the current time in milliseconds, and treats a returned id
     * of -1 as failure. Each call replaces the db field with a fresh MetalDB.
     */
    private void saveData() {
        db = new MetalDB(this);
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the unit names. It is called once from onCreate, and a second call would duplicate
     * the entries. The strings must match those compared in onItemSelected, the unit getters and
     * getUnitString.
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
     * Gives the unit suffix for the history input text. meter is shortened to m, the other names
     * pass through as they are, and an unknown entry yields an empty suffix.
     */
    private String getUnitString(Spinner spinner) {
        String symbol = "";
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                symbol = "mm";
                break;
            case "cm":
                symbol = "cm";
                break;
            case "meter":
                symbol = "m";
                break;
            case "in":
                symbol = "in";
                break;
            case "ft":
                symbol = "ft";
                break;
            case "yd":
                symbol = "yd";
                break;
        }
        return symbol;
    }

}
