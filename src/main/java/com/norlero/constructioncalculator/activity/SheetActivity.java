/*
 * Computes the weight of rectangular metal sheets from two sides, a thickness and a metal density,
 * or works backwards from a weight to the thickness-direction length of each piece. onCreate binds
 * the views and fills the unit lists. setUpSpinners then loads metals from MetalDB and restores
 * the saved selections from AppPreference, and the metric/imperial radio group swaps both unit
 * spinners through getCmToM or getInToFoot. Calculate validates the fields and calls getAdd, which
 * converts the inputs to meters or feet, writes the results and builds a CalcHistory. Save and
 * Share act only after getAdd has set isADD: Save stores that CalcHistory, and Share renders the
 * scroll view to a JPEG and offers it through a chooser.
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

public class SheetActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * spinnerSide sets the unit of both side fields, and spinnerLength sets the unit of
     * edt_sheetLength, which getAdd reads as the sheet thickness.
     */
    private Spinner spinnerSide, spinnerMetal, spinnerLength;
    private Button calculate, save, share;
    private EditText edt_side1, edt_side2, edt_sheetLength, edt_sheetWeight, edt_sheetPieces, edt_sheetPrice;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    /**
     * In length mode tv_resultWeight and tv_resultTotalWeight show weights, and in weight mode
     * they show lengths; getLength and getWeight swap the labels beside them.
     */
    private TextView tv_resultWeight, tv_weightText, tv_resultTotalWeight, tv_resultTotalPrice, tv_totalWeightText,
            tv_sheetPrice, tv_weightUnit, tv_unitside2, tv_unitThickness, tv_Resultunit, tv_constantUnit,
            tv_constant;
    private LinearLayout layout_length, layout_weight, layout_priceResult, layout_price, layout_density;
    Context context;

    private MetalDB db;
    /**
     * Replaced on each calculation that gets as far as getAdd and read by saveData. It stays null
     * until the first calculation, which is why saving is gated on isADD.
     */
    CalcHistory calcHistory;
    /**
     * Holds the metals in the same order as the spinnerMetal adapter. onItemSelected and getAdd
     * index it by spinner position, and the add-metal menu appends to it so the two stay aligned.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    MetalAdapter adapter;
    /**
     * Selects the mode for both the Calculate validation and the branch taken in getAdd; set by
     * getLength and getWeight.
     */
    boolean isLengthSelect = true;
    boolean isCmToMeterSelect = true;
    ArrayAdapter<String> dataAdapter;
    /**
     * Set at the start of getAdd and reset to false when parsing fails, so Save and Share refuse
     * to act until a calculation has gone through.
     */
    boolean isADD = false;
    /**
     * categories1 holds the metric units and categories2 the imperial ones, filled once by list().
     * The saved spinner positions are indexes into whichever list is active, so position 1 is "cm"
     * in metric but "ft" in imperial.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    int sp_position;


    /**
     * Position defaults to 0 when no metal matches the saved id, and the loop stops at the first
     * match. The metal listener is attached only after the saved selection has been applied.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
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
        // The radio button is checked here, before the group listener is attached below, so no
        // change callback fires and the matching adapter setup has to be called directly.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is persisted because getAdd and calcVolumeSteelWight read the unit
                // system from AppPreference, not from the radio buttons.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(SheetActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(SheetActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A single listener serves all three spinners, so the branch is chosen by the view id of
        // the spinner that fired.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // Stores the adapter row id and copies the selected metal's density into
                // tv_constant, the field getAdd parses. This replaces any density entered through
                // the density dialog.
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerLength:
                // Only the position is saved. getCmToM and getInToFoot later apply it to whichever
                // unit list is active.
                AppPreference.setThirdUnitPos(context, position);
                break;
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context, position);
                // Side B has no spinner of its own and always uses side A's unit, so its label
                // mirrors the selection. A value not listed here leaves the label unchanged.
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitside2.setText("meter");
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before MetalDB is built and before setUpSpinners, which pass it to
        // AppPreference and the adapters.
        context = this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_sheet);
        // Fills the unit lists before setUpSpinners hands them to the adapters.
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
        tv_constant = (TextView) findViewById(R.id.tv_constant);
        tv_constantUnit = (TextView) findViewById(R.id.tv_constantUnit);
        tv_unitside2 = (TextView) findViewById(R.id.tv_unitside2);
        tv_weightUnit = (TextView) findViewById(R.id.tv_weightUnit);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_resultWeight = (TextView) findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = (TextView) findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = (TextView) findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_sheetPrice = (TextView) findViewById(R.id.tv_sheetPrice);
        edt_side1 = (EditText) findViewById(R.id.edt_side1);
        edt_side2 = (EditText) findViewById(R.id.edt_side2);
        edt_sheetLength = (EditText) findViewById(R.id.edt_sheetLength);
        edt_sheetWeight = (EditText) findViewById(R.id.edt_sheetWeight);
        edt_sheetPieces = (EditText) findViewById(R.id.edt_sheetPieces);
        edt_sheetPrice = (EditText) findViewById(R.id.edt_sheetPrice);
        bylength = (RadioButton) findViewById(R.id.rd_byLength);
        byweight = (RadioButton) findViewById(R.id.rd_byWeight);
        save = (Button) findViewById(R.id.btn_save);
        share = (Button) findViewById(R.id.btn_share);
        calculate = (Button) findViewById(R.id.btn_Calculate);
        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);
        layout_priceResult = (LinearLayout) findViewById(R.id.layout_priceResult);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        layout_length = (LinearLayout) findViewById(R.id.layout_length);
        layout_weight = (LinearLayout) findViewById(R.id.layout_weight);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);
        spinnerMetal = (Spinner) findViewById(R.id.spinnerMetal);
        spinnerSide = (Spinner) findViewById(R.id.spinnerSide);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);
        // Densities are always entered and shown in gm/cm³, and getAdd converts them to kg/m³ or
        // lb/ft³ from this unit.
        tv_constantUnit.setText("gm/cm\u00B3");
        bylength.setSelected(true);
        // setUpSpinners needs the views bound above and the lists filled by list(). getLength then
        // puts the screen in length mode as its starting state.
        setUpSpinners();
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stale results because they belong to the other mode. isADD and
                // calcHistory are left as they were.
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
                // Checks side A, then side B, then either the thickness or the weight depending on
                // the mode. Only the first empty field is reported and focused. Pieces and price
                // are optional and count as 0 in getAdd.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (isLengthSelect && edt_sheetLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_sheetLength.requestFocus();
                } else if (!isLengthSelect && edt_sheetWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_sheetWeight.requestFocus();
                } else {
                    // Every parse in getAdd happens before any result view is written, so a
                    // NumberFormatException leaves the previous results on screen while isADD is
                    // cleared.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(SheetActivity.this, getCurrentFocus());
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
                    // The whole scroll view is captured so the shared image shows the inputs and
                    // results together.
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
                // Only the displayed density changes; the selected metal stays the same. getAdd's
                // history text will therefore pair that metal's name with the custom density.
                new ShowDensityDialog().showDensityDialogValue(SheetActivity.this, new ShowDensityDialog.DialogValue() {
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

        switch (item.getItemId()) {
            case R.id.show_history:
                Intent i = new Intent(this, MetalHistoryActivity.class);
                startActivity(i);
                break;
            case R.id.add:
                // Persists the new metal through db.addMetalHistory and appends it to the
                // in-memory list so adapter positions still match, then selects it. The qualified
                // SheetActivity.this.item is needed because the MenuItem parameter named item
                // shadows the field.
                new AddMetalDialog().AddMetalDialogValue(SheetActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        SheetActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(SheetActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;

        }
        // The base result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Length mode: the volume of one sheet is side1 × side2 × thickness in m³ or ft³, multiplied
     * by the converted density. Example in meters: 1 × 2 × 0.005 = 0.01 m³; density 7.85 becomes
     * 7850, giving 78.5 kg per piece; 10 pieces give 785 kg; a price of 60 gives 47100. Weight
     * mode inverts this. Both modes also build the input and output text stored in calcHistory.
     */
    private void getAdd() {
        isADD = true;
        // Parsed from the displayed text, so a density typed through a dialog is used directly.
        // Text that is not a number throws to the Calculate handler.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume, resultw;
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("SHEET");
        String input = "", output = "";
        // The history input always starts with the metal name at the current spinner position and
        // the density as shown.
        input = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        if (isLengthSelect) {
            double thickness, side1, side2;
            int pieces;
            double price, totalPrice, totalWeight;
            // The unit system is read from AppPreference for each value, and the thickness comes
            // from edt_sheetLength converted to meters or feet.
            thickness = AppPreference.isMetricButton(context) ? getThicknessCmMeter() : getThicknessInchFoot();
            side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            // An empty pieces or price field counts as 0. A price of 0 gives a total price of 0,
            // and a pieces count of 0 or less is treated below as a single sheet.
            pieces = edt_sheetPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_sheetPieces.getText().toString().trim());
            price = edt_sheetPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_sheetPrice.getText().toString().trim());
            input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : " + edt_sheetLength.getText().toString().trim() + getUnitString(spinnerLength);
            volume = calcVolumeSteelLenght(side1, side2, thickness, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // gm/cm³ to kg/m³
                resultw = volume * (density * 1000);
                // When pieces is 0 or negative, the total equals the single-sheet weight.
                totalWeight = pieces > 0 ? resultw * pieces : resultw;
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultw) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                // The price is per kg here, as the "Kg Price" label says, so the total price is
                // total weight × price, with no unit suffix.
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));

                // The output is HTML-style markup with colored values. The pieces text is inserted
                // raw, so it is blank when the field was left empty.
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_sheetPieces.getText() + " Pieces" + "</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            } else {
                // gm/cm³ to lb/ft³
                resultw = volume * (density * AppConstants.DENSITY_LB);
                // The same per-piece rule as the metric branch, with the price taken per lb.
                totalWeight = pieces > 0 ? resultw * pieces : resultw;
                tv_resultWeight.setText(AppConstants.getFormattedVal(resultw) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_sheetPieces.getText() + " Pieces" + "</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            }
        } else {
            // Weight mode computes length = weight / (density × factor) / (side1 × side2).
            // Example: 78.5 kg at 7.85 gives 0.01 m³; with sides of 1 m and 2 m the length is
            // 0.005 m. A zero side makes the double division return Infinity (or NaN when the
            // weight is also 0) instead of throwing.
            double length, side1, side2, weight;
            int pieces;
            side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            // The Calculate handler has already rejected an empty weight field, so the 0 default
            // is reached only if getAdd is called some other way.
            weight = edt_sheetWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_sheetWeight.getText().toString().trim());
            pieces = edt_sheetPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_sheetPieces.getText().toString().trim());
            // The history input ends with "Weight : ", and each unit branch then appends the
            // weight value and its unit.
            input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            length = calcVolumeSteelWight(side1, side2, weight, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                input += edt_sheetWeight.getText().toString().trim() + "kg";
                // A pieces count of 0 or less is clamped to 1, so the total length equals the
                // single-piece length.
                pieces = pieces <= 0 ? 1 : pieces;
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(pieces * length) + " meter");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";

            } else {
                input += edt_sheetWeight.getText().toString().trim() + "lb";
                pieces = pieces <= 0 ? 1 : pieces;
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(pieces * length) + " foot");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            }
        }
        // Stored only after both strings are complete. saveData copies them out of calcHistory
        // when Save is pressed.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }

    /**
     * Shows the thickness and price inputs and the price result, and relabels the result rows as
     * weights. The colors mark the active mode button.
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
     * Hides every price view because weight mode reports only lengths. The result rows are
     * relabeled as lengths.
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
     * Both unit spinners share one adapter built on the metric list, so the thickness offers the
     * same units as the sides. The saved positions are applied after setting the adapter, and they
     * must be within the list's three entries.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        // The weight unit and price label follow the unit system because getAdd multiplies by a kg
        // or lb density factor.
        tv_weightUnit.setText("kg");
        tv_sheetPrice.setText("Kg Price : ");
        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * The imperial counterpart of getCmToM; the saved positions are reused, so "cm" at position 1
     * becomes "ft".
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
        tv_weightUnit.setText("lb");
        tv_sheetPrice.setText("Lb Price : ");
        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Returns side A in meters. "mm" and "cm" are converted, "meter" passes through unchanged, and
     * unparseable text throws NumberFormatException.
     */
    public Double getSide1CmMeter() {
        Double side1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side1 = CivilCalcFormula.convertMmToMeter(side1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side1 = CivilCalcFormula.convertCmToMeter(side1);
        }
        return side1;
    }

    /**
     * Returns side A in feet. "in" and "yd" are converted and "ft" passes through unchanged.
     */
    public Double getSide1InchFoot() {
        Double side1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side1 = CivilCalcFormula.convertInchToFoot(side1);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side1 = CivilCalcFormula.convertYardToFoot(side1);
        }
        return side1;
    }

    /**
     * The same conversion as side A, also using spinnerSide's unit, since side B has no unit
     * spinner of its own.
     */
    public Double getSide2CmMeter() {
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side2 = CivilCalcFormula.convertMmToMeter(side2);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side2 = CivilCalcFormula.convertCmToMeter(side2);
        }
        return side2;
    }

    public Double getSide2InchFoot() {
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side2 = CivilCalcFormula.convertInchToFoot(side2);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side2 = CivilCalcFormula.convertYardToFoot(side2);
        }
        return side2;
    }

    /**
     * Reads edt_sheetLength as the sheet thickness, in spinnerLength's unit, and returns it in
     * meters.
     */
    public Double getThicknessCmMeter() {
        Double thickness = Double.parseDouble(edt_sheetLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            thickness = CivilCalcFormula.convertMmToMeter(thickness);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            thickness = CivilCalcFormula.convertCmToMeter(thickness);
        }
        return thickness;
    }

    /**
     * Imperial counterpart: the thickness in feet, with "ft" passing through unchanged.
     */
    public Double getThicknessInchFoot() {
        Double thickness = Double.parseDouble(edt_sheetLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            thickness = CivilCalcFormula.convertInchToFoot(thickness);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            thickness = CivilCalcFormula.convertYardToFoot(thickness);
        }
        return thickness;
    }

    /**
     * The volume of one sheet, in cubic meters or cubic feet depending on how the inputs were
     * converted.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double thickness, int pieces) {
        return side1 * side2 * thickness;
    }

    /**
     * Re-parses the density and applies the same factor that getAdd uses for weight (×1000 metric,
     * DENSITY_LB imperial), so the two modes invert each other. Dividing the volume by the face
     * area leaves the remaining dimension.
     */
    private double calcVolumeSteelWight(double side1, double side2, double weight, int pieces) {
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume = AppPreference.isMetricButton(context) ? weight / (density * 1000) : weight / (density * AppConstants.DENSITY_LB);
        return volume / (side1 * side2);
    }

    /**
     * The bitmap is sized from the scroll view's first child rather than the view itself, so
     * content scrolled out of sight is included. The JPEG is written at quality 100 under a fixed
     * name in the media directory, overwriting the previous capture. Failures outside the chooser
     * launch, including close or provider errors, are caught by the outer handler and only
     * printed.
     */
    public void captureScreenshot(NestedScrollView view) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            Bitmap returnedBitmap = getBitmapFromView(view, view.getChildAt(0).getHeight(), view.getChildAt(0).getWidth());
            File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                returnedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A content Uri from FileProvider is shared instead of a file path; the authority must
            // match the provider declared for the app.
            Uri phototUri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imagePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
            try {
                // When no app can handle the share, the chooser launch throws
                // ActivityNotFoundException and a toast is shown instead.
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The background is drawn first, or white when there is none, so the JPEG has no transparent
     * areas. ARGB_8888 uses 4 bytes per pixel, so 1080 × 3000 needs about 12.96 MB.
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
     * A new MetalDB is created for each save. The record is stamped with the current time in
     * milliseconds, and a return of -1 is treated as failure.
     */
    private void saveData() {
        db = new MetalDB(this);
        long calcId = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (calcId != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once from onCreate. The order is significant because saved spinner positions index
     * into these lists.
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
     * Turns the selected unit into the suffix used in the history text. Only "meter" is shortened,
     * to "m", and any other value gives an empty string.
     */
    private String getUnitString(Spinner sp) {
        String str = "";
        switch (sp.getSelectedItem().toString()) {
            case "mm":
                str = "mm";
                break;
            case "cm":
                str = "cm";
                break;
            case "meter":
                str = "m";
                break;
            case "in":
                str = "in";
                break;
            case "ft":
                str = "ft";
                break;
            case "yd":
                str = "yd";
                break;
        }
        return str;
    }
}
