/*
 * Computes the weight of hollow round pipes from diameter, wall thickness and length, or the
 * length from a given weight, using a metal density taken from a database-backed spinner or edited
 * through a dialog. onCreate binds the views, fills the unit lists, restores the saved metal, unit
 * system and unit positions from AppPreference, and wires the buttons. The calculate button checks
 * the fields and calls getAdd(), which converts inputs to meters or feet, runs one of two pipe
 * formulas, writes the result views and builds a CalcHistory. Save and share are refused until
 * that has succeeded, as tracked by isADD. Save writes the CalcHistory through MetalDB, and share
 * renders the scroll view to a JPEG and hands it to a send chooser.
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
import android.view.MenuInflater;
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
 * Serves as the selection listener for all three spinners, so onItemSelected tells them apart by
 * view id.
 */
public class PipeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edt_pipeDiameter, edt_pipeThickness, edt_pipeLength, edt_pipeweight, edt_pipePieces, edt_pipePrice;
    private TextView tv_constant, tv_unitThickness, tv_unitweight, tv_constantUnit, tv_pipePrice;
    private TextView tv_totalWeightText, tv_weightText;
    private TextView tv_resultTotalPrice, tv_resultWeight, tv_resultTotalWeight;
    private LinearLayout layout_density;
    private LinearLayout lengthLayout, weightLayout, priceLayout, layout_priceResult;
    private RadioButton bylength, byweight;
    private RadioButton cmTom, inTofoot;
    private Spinner spinnerMetal, spinnerDiameter, spinnerLength;
    private Button save, calculate, share;
    /**
     * Metal rows built from a name and a density, shown in spinnerMetal; setUpSpinners() replaces
     * the list and the add-metal dialog appends to it, so an index here matches a spinner
     * position.
     */
    ArrayList<SpinnerModel> item = new ArrayList<SpinnerModel>();
    MetalAdapter adapter;
    int sp_position;
    /**
     * isLengthSelect picks the mode (true: weight from length, false: length from weight); isADD
     * becomes true once getAdd() finishes without a parse error, and it gates both save and share.
     */
    boolean isCmToMeterSelect = true, isLengthSelect = true, isADD = false;
    /**
     * Metric unit labels; index i here pairs with index i in categories2, because both unit
     * spinners restore the same stored positions after the unit system changes.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;
    Context context;
    /**
     * Built fresh by each getAdd() call and read by saveData(), so it describes only the latest
     * calculation.
     */
    CalcHistory calcHistory;
    MetalDB db;

    /**
     * The order matters here. list() fills the unit lists that setUpSpinners() wraps in
     * adapters, and db must exist before setUpSpinners() reads the metal rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_pipe);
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

        edt_pipeDiameter = (EditText) findViewById(R.id.edt_pipeDiameter);
        edt_pipeThickness = (EditText) findViewById(R.id.edt_pipeThickness);
        edt_pipeLength = (EditText) findViewById(R.id.edt_pipeLength);
        edt_pipeweight = (EditText) findViewById(R.id.edt_pipeweight);
        edt_pipePieces = (EditText) findViewById(R.id.edt_pipePieces);
        edt_pipePrice = (EditText) findViewById(R.id.edt_pipePrice);

        tv_constant = (TextView) findViewById(R.id.tv_constant);
        tv_constantUnit = (TextView) findViewById(R.id.tv_constantUnit);
        tv_unitThickness = (TextView) findViewById(R.id.tv_unitThickness);
        tv_unitweight = (TextView) findViewById(R.id.tv_unitweight);
        tv_resultWeight = (TextView) findViewById(R.id.tv_resultWeight);
        tv_resultTotalWeight = (TextView) findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_pipePrice = (TextView) findViewById(R.id.tv_pipePrice);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_totalWeightText= (TextView) findViewById(R.id.tv_totalWeightText);

        bylength = (RadioButton) findViewById(R.id.rd_byLength);
        byweight = (RadioButton) findViewById(R.id.rd_byWeight);

        save = (Button) findViewById(R.id.btn_save);
        calculate = (Button) findViewById(R.id.btn_Calculate);
        share = (Button) findViewById(R.id.btn_share);

        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);

        spinnerMetal = (Spinner) findViewById(R.id.spinnerMetal);
        spinnerDiameter = (Spinner) findViewById(R.id.spinnerDiameter);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);

        lengthLayout = (LinearLayout) findViewById(R.id.layout_length);
        weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        layout_priceResult = (LinearLayout) findViewById(R.id.layout_priceResult);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);


        // The density label stays gm/cm³ in both unit systems because getAdd() and
        // calcVolumeSteelWight() convert the density themselves.
        tv_constantUnit.setText("gm/cm\u00b3");
        bylength.setSelected(true);

        setUpSpinners();

        // Starting in length mode makes isLengthSelect, the visible fields and the checked radio
        // button agree from the first frame.
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes write to the same result views, so old results are cleared before the
                // labels and fields change.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceLayout.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (diameter, thickness, then length or weight as the mode
                // needs), and only the first empty field is reported; pieces and price are
                // optional.
                if (edt_pipeDiameter.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter(D) ", Toast.LENGTH_SHORT).show();
                    edt_pipeDiameter.requestFocus();
                } else if (edt_pipeThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter(T) ", Toast.LENGTH_SHORT).show();
                    edt_pipeThickness.requestFocus();
                } else if (isLengthSelect && edt_pipeLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_pipeLength.requestFocus();
                } else if (!isLengthSelect && edt_pipeweight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_pipeweight.requestFocus();
                } else {
                    // Any NumberFormatException from getAdd() or its helpers lands here; isADD is
                    // reset because getAdd() sets it to true before parsing, so a failed run can
                    // be neither saved nor shared.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(PipeActivity.this, getCurrentFocus());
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

                // isADD is only true after getAdd() has gone past creating calcHistory, so this
                // check also keeps saveData() from reading a null history.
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
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback only overwrites the density text; the metal spinner and the stored
                // rows stay as they are, and the next calculation reads the new value from
                // tv_constant.
                new ShowDensityDialog().showDensityDialogValue(PipeActivity.this, new ShowDensityDialog.DialogValue() {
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
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.show_history, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.show_history:

                startActivity(new Intent(PipeActivity.this, MetalHistoryActivity.class));

                break;
            case R.id.add:

                // A new metal is stored with id 1 both in MetalDB and in the in-memory list, then
                // selected as the last entry; notifyDataSetChanged() makes the adapter draw the
                // added row.
                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        PipeActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(PipeActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });


                break;
        }

        // Both handled items break out to here, so the superclass still sees every menu selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * All parsing happens before any result view is written, so a NumberFormatException leaves the
     * previous results on screen. Metric or imperial is read from AppPreference, which the radio
     * group listener keeps in step with the buttons.
     */
    private void getAdd() {

        isADD = true;
        // The density comes from the visible text, so a value entered through the density dialog
        // takes priority over the selected spinner row.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        String inputValues = "";
        String outputValues = "";


        calcHistory.setCalcType("PIPE");
        // Example: metal Steel at 7.85, D 100 mm, T 5 mm, length 6 meter gives "Steel : 7.85
        // gm/cm³", then "D : 100mm T : 5mm" and "Length : 6m" on new lines.
        inputValues = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00b3";

        if (isLengthSelect) {
            double lenght = 0, diameter = 0, thickness = 0;
            // Diameter, thickness and length are brought to meters (metric) or feet (imperial), so
            // the volume comes out in cubic meters or cubic feet and fits the density factor
            // below.
            lenght = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            diameter = AppPreference.isMetricButton(context) ? getDiameterMeterCm() : getDiameterInchFoot();
            thickness = AppPreference.isMetricButton(context) ? getThicknessMeterCm() : getThicknessInchFoot();
            inputValues = inputValues + "\nD : " + edt_pipeDiameter.getText().toString().trim() +
                    getUnitString(spinnerDiameter);
            // Thickness is labelled with the diameter spinner's unit because its helper converts
            // it with that same unit.
            inputValues = inputValues + " T : " + edt_pipeThickness.getText().toString().trim() +
                    getUnitString(spinnerDiameter);

            inputValues = inputValues + "\nLength : " + edt_pipeLength.getText().toString().trim() +
                    getUnitString(spinnerLength);

            int pieces = 0;
            double unitPrice = 0;

            // An empty pieces field becomes 0, which the code below treats as a single piece; a
            // value such as 2.5 makes Integer.parseInt throw. An empty price becomes 0, so the
            // total price shows 0.
            pieces = edt_pipePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_pipePieces.getText().toString().trim());
            unitPrice = edt_pipePrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_pipePrice.getText().toString().trim());

            double resultWeight = 0;
            double resultTotalWeight = 0;
            // Example in meters: D 0.1, T 0.005, L 6 gives an inner diameter of 0.09, an area term
            // of 0.01 - 0.0081 = 0.0019, and a volume of 0.0019 * 6 * 0.785 ≈ 0.008949.
            double pipeVolume = calcVolumeSteelLenght(diameter, lenght, thickness, pieces > 0 ? pieces : 1);

            if (AppPreference.isMetricButton(context)) {
                // gm/cm³ to kg/m³
                resultWeight = pipeVolume * (density * 1000);
                // Continuing the example with density 7.85: 0.008949 * 7850 ≈ 70.25 kg per piece;
                // 10 pieces give 702.5 kg, and a price of 60 per kg gives 42150 before formatting.
                resultTotalWeight = pieces > 0 ? resultWeight * pieces : resultWeight * 1;
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultWeight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(resultTotalWeight * unitPrice));
                // The output holds font and br tags for display in the history; the pieces text is
                // inserted raw, so it is empty when no count was entered.
                outputValues = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_pipePieces.getText() +
                        " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText()+"</font></br><br>Total Price : <font color='#ff7831'>" +
                        tv_resultTotalPrice.getText()+ "</font></br>";

            } else {
                // gm/cm³ to lb/ft³
                resultWeight = pipeVolume * (density * AppConstants.DENSITY_LB);
                resultTotalWeight = pieces > 0 ? resultWeight * pieces : resultWeight * 1;
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultWeight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(resultTotalWeight * unitPrice));
                outputValues = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_pipePieces.getText() +
                        " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText()+"</font></br><br>Total Price : <font color='#ff7831'>" +
                        tv_resultTotalPrice.getText()+ "</font></br>";
            }

        } else {
            double weight = 0, diameter = 0, thickness = 0;
            diameter = AppPreference.isMetricButton(context) ? getDiameterMeterCm() : getDiameterInchFoot();
            thickness = AppPreference.isMetricButton(context) ? getThicknessMeterCm() : getThicknessInchFoot();
            // The empty case cannot occur here because the calculate listener already refused an
            // empty weight; a non-numeric value throws and is caught there.
            weight = edt_pipeweight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_pipeweight.getText().toString().trim());

            int pieces = 0;
            pieces = edt_pipePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_pipePieces.getText().toString().trim());

            inputValues = inputValues + "\nD : " + edt_pipeDiameter.getText().toString().trim() +
                    getUnitString(spinnerDiameter);
            inputValues = inputValues + " T : " + edt_pipeThickness.getText().toString().trim() +
                    getUnitString(spinnerDiameter);
            inputValues = inputValues + "\nWeight : ";
            // Example in meters: D 0.1, T 0.005, weight 70.25 kg, density 7.85 gives 70.25 / 7850
            // ≈ 0.008949, divided by 0.0019 ≈ 4.710, times 1.27389 ≈ 6.0 m, reversing the
            // length-mode example.
            double pipelenght = calcVolumeSteelWight(diameter, weight, thickness, pieces > 0 ? pieces : 1);

            if (AppPreference.isMetricButton(context)) {
                // The unit is appended with no space, unlike the D and T values, which get their
                // unit from getUnitString().
                inputValues = inputValues + edt_pipeweight.getText().toString().trim() + "kg";
                double resultTotalLength = pieces > 0 ? pipelenght * pieces : pipelenght * 1;
                // Length results reuse the weight result views; getWeight() has already relabelled
                // them "Length" and "Total Length".
                tv_resultWeight.setText(AppConstants.getFormattedVal(pipelenght) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalLength) + " meter");
                outputValues = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font>" + "<br>" + "Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText()+"</font>";
            } else {
                inputValues = inputValues + edt_pipeweight.getText().toString().trim() + "lb";
                double resultTotalLength = pieces > 0 ? pipelenght * pieces : pipelenght * 1;
                tv_resultWeight.setText(AppConstants.getFormattedVal(pipelenght) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotalLength) + " foot");
                outputValues = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font>" + "<br>" + "Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText()+"</font>";
            }

        }

        // Only type, input and output are filled here; saveData() supplies the timestamp when the
        // row is written.
        calcHistory.setCalcInput(inputValues);
        calcHistory.setCalcOutput(outputValues);


    }

    /**
     * Shows the length input together with the price input and price result, relabels the result
     * rows for weights, and colours the length tab as selected; getWeight() mirrors it.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
        bylength.setBackgroundColor(getResources().getColor(R.color.toolbar));
        bylength.setTextColor(getResources().getColor(R.color.white));
        byweight.setBackgroundColor(getResources().getColor(R.color.white));
        byweight.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Hides both price rows because getAdd() computes no price in weight mode.
     */
    private void getWeight() {
        isLengthSelect = false;
        byweight.setChecked(true);
        weightLayout.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
        byweight.setBackgroundColor(getResources().getColor(R.color.toolbar));
        byweight.setTextColor(getResources().getColor(R.color.white));
        bylength.setBackgroundColor(getResources().getColor(R.color.white));
        bylength.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * The metal id is stored so that setUpSpinners() can restore the selection by matching it
     * against getSpinnerId().
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinnerMetal:

                // The adapter's item id is stored, not the position, so the choice survives rows
                // being added to the list.
                AppPreference.setMetalId(context, id);
                // Picking a metal overwrites any density entered earlier through the density
                // dialog.
                tv_constant.setText(item.get(position).getDensity());

                break;
            case R.id.spinnerDiameter:

                // The index is stored without regard to unit system, so index 1 shows cm in metric
                // and ft after switching to imperial.
                AppPreference.setSecondUnitPos(context, position);

                if (isCmToMeterSelect) {
                    AppPreference.setSecondUnitPos(context, position);
                } else {
                    AppPreference.setSecondUnitPos(context, position);
                }
                // The thickness label follows the diameter unit because there is no separate
                // thickness unit spinner.
                if (spinnerDiameter.getSelectedItem().equals("ft")) {
                    tv_unitThickness.setText("ft");
                } else if (spinnerDiameter.getSelectedItem().equals("in")) {
                    tv_unitThickness.setText("in");
                } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
                    tv_unitThickness.setText("yd");
                } else if (spinnerDiameter.getSelectedItem().equals("mm")) {
                    tv_unitThickness.setText("mm");
                } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
                    tv_unitThickness.setText("cm");
                } else if (spinnerDiameter.getSelectedItem().equals("meter")) {
                    tv_unitThickness.setText("meter");
                }

                break;

            case R.id.spinnerLength:
                // Restored for spinnerLength by getCmToM() and getInToFoot() whenever the unit
                // adapter is replaced.
                AppPreference.setThirdUnitPos(context, position);

                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the metal rows, restores the saved metal (falling back to position 0 when no row id
     * matches), applies the stored unit system, and then listens for changes to that system.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(PipeActivity.this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int position = 0;
        for (int i = 0; i < item.size(); i++) {

            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                position = i;
                break;
            }

        }

        spinnerMetal.setSelection(position);
        spinnerMetal.setOnItemSelectedListener(this);


        // The stored flag, not the layout default, decides which radio button starts checked and
        // which unit list is loaded.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // The choice is saved at once, because getAdd() and the next launch read the unit system
        // from AppPreference.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(PipeActivity.this, true);

                    getCmToM();

                } else {
                    AppPreference.setMetricButton(PipeActivity.this, false);
                    getInToFoot();

                }
            }
        });

    }


    /**
     * Both unit spinners share one adapter over categories1, so they always offer the same three
     * units; their saved positions are reapplied after each adapter swap, and the weight unit and
     * price label switch to kg.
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
        tv_unitweight.setText("kg");
        tv_pipePrice.setText("Kg Price : ");
        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Imperial counterpart of getCmToM(): same shared adapter over categories2, same restored
     * positions, with weight unit and price label switched to lb.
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
        tv_pipePrice.setText("Lb Price : ");
        tv_unitweight.setText("lb");
        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }


    /**
     * Called once from onCreate; the lists are never cleared, so a second call would add every
     * unit twice.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    // Volume of a hollow pipe: (D² - (D - 2T)²) * L * π/4, with π/4 taken as 0.785
    private double calcVolumeSteelLenght(double d, double l, double t, int pieces) {
        // Inner diameter with the wall removed on both sides; for T of 0 it equals D, so the area
        // term and the volume are 0.
        double coreSideLength = (d - (t * 2));
        return (((d * d) - (coreSideLength * coreSideLength)) * l) * 0.785;

    }

    public Double getDiameterMeterCm() {

        // Values in meter pass through unchanged, and so does any label other than mm or cm; the
        // parse throws on non-numeric text, which the calculate listener catches.
        Double d = Double.parseDouble(edt_pipeDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            d = CivilCalcFormula.convertMmToMeter(d);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            d = CivilCalcFormula.convertCmToMeter(d);
        }
        return d;
    }

    /**
     * Feet pass through unchanged; inches and yards are converted, so the result is always in the
     * foot scale the imperial formulas expect.
     */
    public Double getDiameterInchFoot() {
        Double d = Double.parseDouble(edt_pipeDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            d = CivilCalcFormula.convertInchToFoot(d);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            d = CivilCalcFormula.convertYardToFoot(d);
        }
        return d;
    }

    /**
     * Uses the diameter spinner's unit, which tv_unitThickness shows next to the thickness field.
     */
    public Double getThicknessMeterCm() {
        Double t = Double.parseDouble(edt_pipeThickness.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            t = CivilCalcFormula.convertMmToMeter(t);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            t = CivilCalcFormula.convertCmToMeter(t);
        }
        return t;
    }

    public Double getThicknessInchFoot() {

        Double t = Double.parseDouble(edt_pipeThickness.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            t = CivilCalcFormula.convertInchToFoot(t);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            t = CivilCalcFormula.convertYardToFoot(t);
        }
        return t;
    }

    /**
     * Unlike diameter and thickness, length has its own spinner, so it can use a different unit
     * from D.
     */
    public Double getLengthCmMeter() {
        Double l = Double.parseDouble(edt_pipeLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            l = CivilCalcFormula.convertMmToMeter(l);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            l = CivilCalcFormula.convertCmToMeter(l);
        }
        return l;
    }

    public Double getLengthInchFoot() {
        Double l = Double.parseDouble(edt_pipeLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            l = CivilCalcFormula.convertInchToFoot(l);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            l = CivilCalcFormula.convertYardToFoot(l);
        }
        return l;
    }


    /**
     * Only meter is shortened (to m); the other labels are returned as they are, and an unknown
     * label gives an empty string.
     */
    private String getUnitString(Spinner spinner) {

        String unit = "";

        switch (spinner.getSelectedItem().toString()) {

            case "mm":
                unit = "mm";
                break;
            case "cm":
                unit = "cm";
                break;
            case "meter":
                unit = "m";
                break;
            case "in":
                unit = "in";
                break;
            case "yd":
                unit = "yd";
                break;
            case "ft":
                unit = "ft";
                break;

        }

        return unit;
    }

    // Length of a hollow pipe from its weight: volume / (D² - (D - 2T)²) * 4/3.14
    private double calcVolumeSteelWight(double d, double weight, double t, int pieces) {
        // Parsed again from the view rather than passed in, so both modes use the same density
        // text that getAdd() has just parsed.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double unitVolume = 0;
        // Turns weight into volume with the same density factor that length mode multiplies by, so
        // the two modes invert each other.
        unitVolume = AppPreference.isMetricButton(context) ? weight / (density * 1000) : weight / (density * AppConstants.DENSITY_LB);
        double coreSideLength = (d - (t * 2));
        // 0.785 is exactly 3.14/4, so this factor is its reciprocal. When T is 0 the denominator
        // is 0 and the double division gives Infinity or NaN instead of throwing.
        return (unitVolume / ((d * d) - (coreSideLength * coreSideLength))) * 1.2738853503184713;


    }


    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();

            // The child's full height is used instead of the visible viewport, so the whole form,
            // including parts scrolled off screen, ends up in the image.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());

            // A fixed file name means each share overwrites the previous screenshot in the media
            // directory.
            File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");//capturing screenshot
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                // JPEG at quality 100; getBitmapFromView() paints a background first because JPEG
                // has no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string must match a FileProvider entry declared for the app, otherwise
            // getUriForFile throws and the outer catch only logs it.
            Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imagePath);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            try {

                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {

                Toast.makeText(getApplicationContext(),
                        "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other failure, such as an I/O error while writing the file, is only logged, so
            // the user sees the capture toast and nothing else.
            e.printStackTrace();
        }

    }

    /**
     * Allocates an ARGB_8888 bitmap of the given size and draws the view into it at its own
     * origin; the arguments arrive as height then width, matching the call in captureScreenshot().
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(returnedBitmap);
        final Drawable bgDrawable = view.getBackground();
        // A view with no background is painted onto white, so the unpainted areas of the JPEG have
        // a defined colour.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));
        view.draw(canvas);
        return returnedBitmap;
    }

    private void saveData() {

        db = new MetalDB(PipeActivity.this);

        // The current time in milliseconds becomes the history row's time; -1 from addCalcHistory
        // is taken as a failed insert and anything else as success.
        if (db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput()) != -1) {
            Toast.makeText(PipeActivity.this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PipeActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }


}
