/*
 * Runs a square-bar metal calculator screen that works in two modes: by length it turns a side and
 * a length into a bar weight, total weight and total price, and by weight it turns a side and a
 * weight into a bar length and total length. Density comes from a metal list loaded from MetalDB,
 * or from a density dialog. Unit choices come from two spinners and a metric/imperial radio group,
 * and are kept in AppPreference. Calculate runs getAdd, which fills the result views and builds a
 * CalcHistory. Save and Share stay refused until isADD is set; Save then writes that history to
 * the database and Share sends a JPEG of the scroll view through a FileProvider.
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
 * One OnItemSelectedListener serves the metal spinner and both unit spinners; onItemSelected tells
 * them apart by the view id of the parent.
 */
public class SquareBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edt_side, edt_SBLength, edt_SBWeight, edt_SBPieces, edt_SBPrice;
    private TextView tv_constant, tv_constantUnit, tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice, tv_SBPrice, tv_weightText, tv_totalWeightText, tv_unit;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    private RadioButton cmTom, inTofoot, bylength, byweight;
    private Button save, calculate, share;
    private LinearLayout lengthLayout, weightLayout, priceLayout, layout_priceResult, layout_density;
    /**
     * Metals loaded from MetalDB; the index matches the spinnerMetal position, so getAdd and
     * onItemSelected look up names and densities by the selected position.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    /**
     * isLengthSelect picks the mode for validation and getAdd. isADD gates Save and Share; getAdd
     * sets it first and a NumberFormatException clears it again.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    /**
     * Rebuilt by every getAdd call and read by saveData; it is null until the first calculation,
     * which is why Save checks isADD.
     */
    CalcHistory calcHistory;
    /**
     * Unit labels filled by list(); their order fixes the spinner positions saved in preferences.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;
    Context context;
    MetalAdapter adapter;
    int sp_position;

    private MetalDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The same MetalDB instance serves setUpSpinners and the add-metal dialog callback.
        db = new MetalDB(context);
        setContentView(R.layout.activity_square_bar);

        // list() must run before setUpSpinners, because getCmToM and getInToFoot build adapters
        // from these lists.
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
        edt_side = findViewById(R.id.edt_side);

        edt_SBLength = findViewById(R.id.edt_SBLength);
        edt_SBWeight = findViewById(R.id.edt_SBWeight);
        edt_SBPieces = findViewById(R.id.edt_SBPieces);
        edt_SBPrice = findViewById(R.id.edt_SBPrice);
        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unit = findViewById(R.id.tv_unit);

        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_SBPrice = findViewById(R.id.tv_SBPrice);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);

        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);

        save = findViewById(R.id.btn_save);
        calculate = findViewById(R.id.btn_Calculate);
        share = findViewById(R.id.btn_share);

        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
        spinnerLength = findViewById(R.id.spinnerLength);

        lengthLayout = findViewById(R.id.layout_length);
        weightLayout = findViewById(R.id.layout_weight);
        priceLayout = findViewById(R.id.layout_price);
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_density = findViewById(R.id.layout_density);

        // The density label stays gm/cm³ in both unit systems; the imperial branch of getAdd
        // scales it with AppConstants.DENSITY_LB.
        tv_constantUnit.setText("gm/cm³");
        bylength.setSelected(true);
        // Must run after all findViewById calls, because it sets the spinners and radio buttons
        // and restores the saved metal and unit system.
        setUpSpinners();

        // The screen always opens in length mode, whatever mode was used last.
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Results are cleared so values from the other mode are not shown under the new
                // captions.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });
        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceLayout.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Side is checked first, then length or weight depending on the mode. Pieces and
                // price are optional, and getAdd treats them as 0 when empty.
                if (edt_side.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side.requestFocus();
                    return;
                } else if (isLengthSelect && edt_SBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_SBLength.requestFocus();
                    return;
                } else if (isLengthSelect == false && edt_SBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_SBWeight.requestFocus();
                    return;
                }
                // Every parse in getAdd, including the density text and Integer.parseInt on pieces
                // (which rejects "2.5"), happens before any result view is written. A bad number
                // therefore leaves the old results on screen while isADD is reset.
                try {
                    getAdd();
                    // The keyboard is hidden only after a successful calculation, so on a bad
                    // number the focus stays where it was.
                    AppConstants.hideKeyboardFrom(SquareBarActivity.this, getCurrentFocus());
                } catch (NumberFormatException e) {
                    isADD = false;
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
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
            public void onClick(View view) {
                if (isADD) {
                    // Captures the whole scroll view content, results included, rather than only
                    // the visible part.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Density selection
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen value overwrites tv_constant directly. getAdd reads the density from
                // that view, so the override is used until another metal is picked.
                new ShowDensityDialog().showDensityDialogValue(SquareBarActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String value) {
                        tv_constant.setText(value);
                    }
                });
            }
        });
    }

    /**
     * Loads the metals into spinnerMetal and restores the saved metal, then restores the metric or
     * imperial choice and listens for later changes to it.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // Falls back to the first metal when no item's spinner id matches the stored metal id.
        int sp_id = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                sp_id = i;
                break;
            }
        }
        spinnerMetal.setSelection(sp_id);
        // When the spinner reports its selection, onItemSelected writes that metal's density into
        // tv_constant, and that is how the field gets its first value.
        spinnerMetal.setOnItemSelectedListener(this);

        // setChecked runs before the group listener is attached, so the listener does not fire
        // here; the matching unit setup is called directly instead.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup rgp = (RadioGroup) findViewById(R.id.radioGroup1);
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rdCmMeter is treated as imperial, and the choice is
                // saved so getAdd and calcVolumeSteelWight read the same system.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(SquareBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(SquareBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The metal spinner saves the adapter's item id, which setUpSpinners later compares with
        // getSpinnerId. The unit spinners save positions that both unit systems share.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.show_history:
                Intent intent = new Intent(this, MetalHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                AddMetalDialog addMetalDialog = new AddMetalDialog();
                addMetalDialog.AddMetalDialogValue(SquareBarActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        // The new metal is stored with spinner id 1 and appended to item.
                        // Selecting the last position points the spinner at it, and
                        // notifyDataSetChanged makes the adapter show the added row.
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reads the inputs, converts side and length to meters (metric) or feet (imperial), computes
     * per-piece and total results, and writes them to the result views. It also builds the
     * plain-text input and HTML output that saveData stores.
     */
    private void getAdd() {
        isADD = true;
        // The density is read from the view, not from item, so a value picked in the density
        // dialog takes part in the calculation.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("SQUARE BAR");
        // The name always comes from the selected metal, even when the dialog has overridden its
        // density.
        String densityTxt = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm³";
        if (isLengthSelect) {
            double length = 0;
            // The unit system is read from the saved preference; the radio group listener keeps it
            // in step with the buttons.
            if (AppPreference.isMetricButton(context)) {
                length = getLengthCmMeter();
            } else {
                length = getLengthInchFoot();
            }
            double side = 0;
            if (AppPreference.isMetricButton(context)) {
                side = getSideCmMeter();
            } else {
                side = getSideInchFoot();
            }
            // An empty pieces field becomes 0, and the formulas below then count it as one piece.
            int piece = 0;
            if (edt_SBPieces.getText().toString().trim().isEmpty()) {
                piece = 0;
            } else {
                piece = Integer.parseInt(edt_SBPieces.getText().toString().trim());
            }
            double price = 0;
            if (edt_SBPrice.getText().toString().trim().isEmpty()) {
                price = 0;
            } else {
                price = Double.parseDouble(edt_SBPrice.getText().toString().trim());
            }

            // The side is written twice as "A*A" with its spinner unit, for example "20mm*20mm".
            String input = densityTxt + "\nDimens : " + edt_side.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            input += edt_side.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : ";
            input += edt_SBLength.getText().toString().trim() + getUnitString(spinnerLength);
            if (AppPreference.isMetricButton(context)) {
                // With side 0.02 meter and length 1 meter, the volume is 0.02 × 0.02 × 1 = 0.0004
                // m³.
                double volume = calcVolumeSteelLenght(side, length, piece > 0 ? piece : 1);
                // Multiplying gm/cm³ by 1000 gives kg/m³: density 7.85 gives 7850, so 0.0004 m³
                // weighs 3.14 kg.
                double weightCmMeter = volume * (constant * 1000);
                // Zero pieces count as one. With 2 pieces, 3.14 kg gives a total of 6.28 kg.
                double weightTotalCmMeter = (piece > 0 ? (piece) : 1) * weightCmMeter;
                tv_resultWeight.setText(AppConstants.getFormattedVal(weightCmMeter) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(weightTotalCmMeter) + " kg");
                // Price is per unit of total weight: 6.28 kg at a price of 50 gives 314. An empty
                // price gives 0.
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(weightTotalCmMeter * price));
                // The output is HTML for the history view. The pieces count is the raw field text,
                // so it is blank when nothing was entered.
                String output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_SBPieces.getText() + " Pieces" + "</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                output += "</br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font>" + "</br>";
                calcHistory.setCalcInput(input);
                calcHistory.setCalcOutput(output);

            } else {
                double volume = calcVolumeSteelLenght(side, length, piece > 0 ? piece : 1);
                // In the imperial branch side and length are in feet, and AppConstants.DENSITY_LB
                // scales the gm/cm³ density to the unit used for pound weights.
                double weightInchFoot = volume * (constant * AppConstants.DENSITY_LB);
                double weightTotalInchFoot = (piece > 0 ? (piece) : 1) * weightInchFoot;
                tv_resultWeight.setText(AppConstants.getFormattedVal(weightInchFoot) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(weightTotalInchFoot) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(weightTotalInchFoot * price));
                String output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br> Total Weight  ( <font color='#ff7831'>" + edt_SBPieces.getText() + " Pieces" + "</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                output += "</br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font>" + "</br>";
                calcHistory.setCalcInput(input);
                calcHistory.setCalcOutput(output);
            }


        } else {
            // Weight mode has no price: price inputs and results are hidden, and only lengths are
            // produced.
            double side = 0;
            if (AppPreference.isMetricButton(context)) {
                side = getSideCmMeter();
            } else {
                side = getSideInchFoot();
            }

            // An empty weight becomes 0, which makes the computed length 0 for any non-zero side.
            double weight = 0;
            if (edt_SBWeight.getText().toString().trim().isEmpty()) {
                weight = 0;
            } else {
                weight = Double.parseDouble(edt_SBWeight.getText().toString().trim());
            }

            int piece = 0;
            if (edt_SBPieces.getText().toString().trim().isEmpty()) {
                piece = 0;
            } else {
                piece = Integer.parseInt(edt_SBPieces.getText().toString().trim());
            }

            String input = densityTxt + "\nDimens : " + edt_side.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            input += edt_side.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            if (AppPreference.isMetricButton(context)) {
                // This reverses the length-mode formula: 3.14 kg at density 7.85 is 0.0004 m³, and
                // with a 0.02 meter side that is 0.0004 / 0.0004 = 1 meter.
                double length = calcVolumeSteelWight(side, weight, piece > 0 ? piece : 1);
                input += edt_SBWeight.getText().toString().trim() + "kg";
                // The total length is the per-piece result times the piece count, with zero pieces
                // counted as one.
                double totalMeter = (piece > 0 ? (piece) : 1) * length;
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalMeter) + " meter");
                String output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                calcHistory.setCalcInput(input);
                calcHistory.setCalcOutput(output);
            } else {
                double length = calcVolumeSteelWight(side, weight, piece > 0 ? piece : 1);
                input += edt_SBWeight.getText().toString().trim() + "lb";
                double totalFoot = (piece > 0 ? (piece) : 1) * length;
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalFoot) + " foot");
                String output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font>" + "<br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                calcHistory.setCalcInput(input);
                calcHistory.setCalcOutput(output);
            }
        }
    }

    /**
     * Switches to length mode: shows the length and price inputs and the price result, sets the
     * result captions to weight, and highlights the By Length button.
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
     * Switches to weight mode: shows the weight input, hides the length and price inputs, and
     * renames the result captions to length.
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
     * One adapter serves both unit spinners. Each list holds three entries, so a saved position is
     * valid in either system; for example, position 1 is "cm" here and "ft" in imperial.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        // Labels the weight input and the price prompt in kilograms for metric mode.
        tv_unit.setText("kg");
        tv_SBPrice.setText("Kg Price : ");

        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Imperial counterpart of getCmToM: the spinners show in, ft and yd, and the weight and price
     * labels use pounds.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_unit.setText("lb");
        tv_SBPrice.setText("Lb Price : ");


        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));

    }

    /**
     * Returns the side in meters: "mm" and "cm" are converted, and "meter" passes through
     * unchanged.
     */
    public Double getSideCmMeter() {
        Double side = Double.parseDouble(edt_side.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side = CivilCalcFormula.convertMmToMeter(side);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side = CivilCalcFormula.convertCmToMeter(side);
        }

        return side;
    }

    /**
     * Returns the side in feet: "in" and "yd" are converted, and "ft" passes through unchanged.
     */
    public Double getSideInchFoot() {
        Double side = Double.parseDouble(edt_side.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side = CivilCalcFormula.convertInchToFoot(side);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side = CivilCalcFormula.convertYardToFoot(side);
        }

        return side;
    }

    /**
     * Same conversion as getSideCmMeter, applied to the length field and spinnerLength.
     */
    public Double getLengthCmMeter() {
        Double length = Double.parseDouble(edt_SBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CivilCalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CivilCalcFormula.convertCmToMeter(length);
        }

        return length;
    }

    /**
     * Same conversion as getSideInchFoot, applied to the length field and spinnerLength.
     */
    public Double getLengthInchFoot() {
        Double length = Double.parseDouble(edt_SBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CivilCalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CivilCalcFormula.convertYardToFoot(length);
        }

        return length;
    }

    // Calculation
    // Length Wise Calculation
    private double calcVolumeSteelLenght(double side, double length, int piece) {
        // Square cross-section area times length gives the volume, in m³ or ft³ depending on the
        // units of the inputs.
        return side * side * length;
    }

    /**
     * Divides the weight by the density factor to get a volume, then divides by the side squared
     * to get a length in meters or feet. It reads the density and unit system again rather than
     * taking them as arguments.
     */
    private double calcVolumeSteelWight(double side, double weight, int piece) {
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        double result;
        if (AppPreference.isMetricButton(context)) {
            result = weight / (constant * 1000);
        } else {
            result = weight / (constant * AppConstants.DENSITY_LB);
        }
        result = result / (side * side);
        return result;
    }

    // Screen Shot
    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight()
                    , scrollView.getChildAt(0).getWidth());

            // A fixed file name means each share overwrites the previous screenshot.
            File myPath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(myPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException, which the outer catch absorbs.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", myPath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            try {
                // The chooser lets the user pick a receiving app; with none available, a toast is
                // shown instead of crashing.
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Note the argument order: height comes before width here, while createBitmap takes width
     * first.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        // Drawing the background first gives the image an opaque base, since the JPEG written by
        // captureScreenshot has no transparency; white is used when the view has no background.
        if (backgroundDrawable != null)
            backgroundDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));
        view.draw(canvas);
        return bitmap;
    }

    // Save History
    private void saveData() {
        // Each save stores the current time in milliseconds with the type, input and output built
        // by the last getAdd.
        db = new MetalDB(this);
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());

        // An id of -1 is treated as a failed insert.
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the unit lists that the spinner adapters wrap. Positions 0 to 2 are what
     * setSecondUnitPos and setThirdUnitPos store.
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
     * Maps a spinner label to the suffix used in history text: "meter" becomes "m", the other
     * labels stay the same, and an unknown label gives an empty suffix.
     */
    private String getUnitString(Spinner spinner) {
        switch (spinner.getSelectedItem().toString()) {
            case "cm":
                return "cm";
            case "mm":
                return "mm";
            case "meter":
                return "m";
            case "yd":
                return "yd";
            case "ft":
                return "ft";
            case "in":
                return "in";
        }
        return "";
    }
}
