/*
 * Calculates the weight of a rectangular flat bar from its two sides and length, or its length
 * from a given weight, using a metal density in gm/cm³ taken from a database-backed spinner or
 * typed into a dialog. onCreate binds the views, fills the unit lists and sets up the metal and
 * unit spinners; their selections and the metric/imperial choice are stored through AppPreference
 * and restored on the next launch. Pressing Calculate checks the inputs and runs getAdd, which
 * converts the dimensions to meters or feet, fills the result views and builds a CalcHistory
 * entry. Save and Share do nothing but warn until isADD is set; after that they store the entry in
 * MetalDB or share a JPEG of the whole scroll view.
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

public class FlateBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Backing list of the metal spinner. setUpSpinners replaces it with the database rows and
     * hands the same instance to MetalAdapter. The add-metal dialog appends to it and then calls
     * notifyDataSetChanged, which only works while both still hold this one list.
     */
    ArrayList<SpinnerModel> item = new ArrayList<SpinnerModel>();
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    private RadioButton cmTom, inTofoot, bylength, byweight;
    private EditText edt_side1, edt_side2, edt_flatePieces, edt_flateLength, edt_flateWeight, edt_flatePrice;
    private Button calculate, save, share;
    MetalAdapter adapter;
    private TextView tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice, tv_constant;
    private  TextView tv_constantUnit, tv_weightUnit, tv_weightText, tv_totalWeightText, tv_flatePrice, tv_unitside2;
    private LinearLayout layout_weight, layout_length, layout_priceResult, layout_price, layout_density;
    Context context;
    /**
     * Records the metal spinner position when the add-metal dialog returns.
     */
    int sp_position;
    private MetalDB db;
    /**
     * isLengthSelect picks the mode: true means length is given and weight is computed; false
     * means weight is given and length is computed. getAdd and the Calculate checks branch on it.
     */
    boolean  isLengthSelect = true, isCmToMeterSelect = true;
    ArrayAdapter<String> dataAdapter;
    CalcHistory calcHistory;
    /**
     * Gate for Save and Share. getAdd sets it before any parsing, and the Calculate handler clears
     * it again when a NumberFormatException escapes. So it stays true only after a calculation
     * that finished.
     */
    boolean isADD = false;
    /**
     * categories1 holds the metric units and categories2 the imperial ones, filled by list(). Both
     * have three entries, so a unit position saved in AppPreference is always a valid index in
     * either list.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = new MetalDB(context);
        // The layout must be set before any findViewById call below. The unit lists must be filled
        // before setUpSpinners builds adapters over them.
        setContentView(R.layout.activity_flate_bar);
        // Fills the unit lists before setUpSpinners(), which builds the side and length spinner
        // adapters from them.
        list();

        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        tv_flatePrice = (TextView) findViewById(R.id.tv_flatePrice);

        edt_side1 = (EditText) findViewById(R.id.edt_side1);
        edt_side2 = (EditText) findViewById(R.id.edt_side2);
        edt_flateWeight = (EditText) findViewById(R.id.edt_flateWeight);
        edt_flatePieces = (EditText) findViewById(R.id.edt_flatePieces);
        edt_flatePrice = (EditText) findViewById(R.id.edt_flatePrice);
        edt_flateLength = (EditText) findViewById(R.id.edt_flateLength);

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

        // Densities are entered in gm/cm³. getAdd multiplies by 1000 to get kg/m³ in metric mode.
        tv_constantUnit.setText("gm/cm³");
        bylength.setSelected(true);
        // Runs after every view is bound, because attaching the adapters and restoring selections
        // fires onItemSelected, which writes to tv_constant and tv_unitside2. getLength() then
        // sets the starting mode to "by length".
        setUpSpinners();
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching mode clears old results, so a value computed in the other mode is
                // never shown under the new labels.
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

                // Checks the fields in a fixed order and focuses the first required one that is
                // blank. Only the length or the weight field is required, depending on the mode.
                // Pieces and price are optional, and getAdd treats them as empty-means-default.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (isLengthSelect && edt_flateLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_flateLength.requestFocus();
                } else if (!isLengthSelect && edt_flateWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_flateWeight.requestFocus();
                } else {
                    // Text that is present but not a number throws NumberFormatException from
                    // Double.parseDouble or Integer.parseInt inside getAdd. That includes a
                    // non-numeric density in tv_constant. The keyboard is hidden only when the
                    // calculation succeeds.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(FlateBarActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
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

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares only after a successful calculation, so the screenshot holds results.
                if (isADD) {
                NestedScrollView screen = (NestedScrollView) findViewById(R.id.scrlView);
                captureScreenshot(screen);
                }else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The density dialog writes straight into tv_constant. This overrides the selected metal's
        // density until another metal is selected, and getAdd parses whatever text is there.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDensityDialog().showDensityDialogValue(FlateBarActivity.this, new ShowDensityDialog.DialogValue() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The "add" item saves a new metal with density through the dialog. The metal is stored in
        // MetalDB with id 1 and added to the in-memory list. The spinner is then moved to the new
        // last index, so its density becomes the active one.
        if (id == R.id.add) {

            new AddMetalDialog().AddMetalDialogValue(FlateBarActivity.this, new AddMetalDialog.DialogValue() {
                @Override
                public void setDialogValue(String density, String name) {

                    tv_constant.setText(density);
                    sp_position = spinnerMetal.getSelectedItemPosition();
                    db.addMetalHistory(1, name, density);
                    // The item is appended before setSelection, so item.size() - 1 already points
                    // at the new entry.
                    FlateBarActivity.this.item.add(new SpinnerModel(1, name, density));
                    spinnerMetal.setSelection(FlateBarActivity.this.item.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (id == R.id.show_history) {

            Intent history = new Intent(this, MetalHistoryActivity.class);
            startActivity(history);
        }
        return super.onOptionsItemSelected(item);

    }



    /**
     * Computes the result for the current mode and records a CalcHistory with a readable input
     * summary and an HTML output. The unit system comes from AppPreference.isMetricButton, which
     * the radio group listener updates before it swaps the spinner units, so the conversions match
     * the units on screen.
     */
    private void getAdd() {
        isADD = true;
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("FLAT BAR");
        // The input text starts with the metal name from the spinner's current position and the
        // density actually used.
        String input =  item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm³";
        String output;

        if (isLengthSelect) {
            double length = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            double side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            double side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            // An empty pieces field gives 0, which is replaced by 1 wherever it multiplies. For
            // example, a blank field yields total weight equal to the single-bar weight. An empty
            // price gives 0, so the total price becomes 0.
            int pieces = edt_flatePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_flatePieces.getText().toString().trim());
            double flatePrice = edt_flatePrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_flatePrice.getText().toString().trim());

            input = input + "\nDimens : " + edt_side1.getText().toString().trim() +  getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : " + edt_flateLength.getText().toString().trim() + getUnitString(spinnerLength);

            // Sides and length are already in meters (metric) or feet (imperial). For example,
            // 0.05 m × 0.01 m × 2 m gives 0.001 m³.
            double volume = calcVolumeSteelLenght(side1, side2, length, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // gm/cm³ × 1000 gives kg/m³. With a density of 7.85: 0.001 m³ × 7850 = 7.85 kg per
                // bar, and 4 pieces give a total of 31.4 kg.
                double res = volume * (density * 1000);
                double total = res * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(res) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(total * flatePrice));
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>"
                        + " Total Weight  ( <font color='#ff7831'>" + edt_flatePieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText()
                        + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            } else {
                // Imperial mode scales the gm/cm³ density by AppConstants.DENSITY_LB instead of
                // 1000, and the volume is in cubic feet.
                double res = volume * (density * AppConstants.DENSITY_LB);
                double total = res * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(res) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(total * flatePrice));
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>"
                        + " Total Weight  ( <font color='#ff7831'>" + edt_flatePieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText()
                        + "</font></br>" + "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            }
        } else {

            double side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            double side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            // By-weight mode reads no price. The price input and price result are hidden in this
            // mode by getWeight.
            double weight = edt_flateWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_flateWeight.getText().toString().trim());
            int pieces = edt_flatePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_flatePieces.getText().toString().trim());

            input = input + "\nDimens : " + edt_side1.getText().toString().trim() +  getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            // Length per bar is weight ÷ (density × factor) ÷ (side1 × side2). For example, 7.85
            // kg at 7.85 gm/cm³ gives 0.001 m³; with sides 0.05 m and 0.01 m that is 0.001 /
            // 0.0005 = 2 meters.
            double res = calcVolumeSteelWight(side1, side2, weight, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                input = input + edt_flateWeight.getText().toString().trim() + "kg";
                double total = res * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(res) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total) + " meter");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>"
                        + "Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            } else {
                input = input + edt_flateWeight.getText().toString().trim() + "lb";
                double total = res * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(res) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total) + " foot");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>"
                        + "Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            }
        }

        // saveData reads the CalcHistory back, so it holds only the latest calculation.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }



    /**
     * Puts the screen in "by length" mode. It shows the length input and the price input and
     * result, and labels the results as weights. It also restyles the two mode buttons so the
     * selected one has the toolbar color.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        layout_length.setVisibility(View.VISIBLE);
        layout_weight.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");
        // Shows the price input again after the hide above, so the price field stays visible in
        // this mode.
        layout_price.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
        bylength.setBackgroundColor(getResources().getColor(R.color.toolbar));
        bylength.setTextColor(getResources().getColor(R.color.white));
        byweight.setBackgroundColor(getResources().getColor(R.color.white));
        byweight.setTextColor(getResources().getColor(R.color.toolbar));
    }


    /**
     * Puts the screen in "by weight" mode. It shows the weight input, hides the length, price and
     * price-result rows, and relabels the result rows as lengths because the output is a length
     * here.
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
     * Rebuilds one ArrayAdapter over the metric units and shares it between the side and length
     * spinners. It then restores each spinner's saved position. Positions are kept across unit
     * systems, so index 1 is "cm" here and "ft" in getInToFoot.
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

        // The weight and price labels follow the unit system: kg and per-kg price here, lb and
        // per-lb price in imperial.
        tv_weightUnit.setText("kg");
        tv_flatePrice.setText("Kg Price :");
        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));

        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Imperial version of getCmToM. It uses the same shared-adapter pattern over categories2, with
     * lb labels and the opposite button styling.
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
        tv_flatePrice.setText("Lb Price :");

        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Loads the metals from MetalDB and selects the first one whose spinner id equals the stored
     * metal id, or position 0 when none matches. It then applies the stored unit system and
     * listens for changes to it.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();

        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int positon = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                positon = i;
                break;
            }
        }
        spinnerMetal.setSelection(positon);
        spinnerMetal.setOnItemSelectedListener(this);

        // The stored metric flag decides which unit list the side and length spinners start with.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }



        final RadioGroup rdMetricGroup = (RadioGroup)findViewById(R.id.radioGroup1);

        rdMetricGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rdCmMeter) {
                    // The preference is written before getCmToM/getInToFoot swaps the units,
                    // because getAdd and the conversion helpers read the preference, not the radio
                    // buttons.
                    AppPreference.setMetricButton(FlateBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(FlateBarActivity.this, false);
                    getInToFoot();
                }
            }
        });

    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {

            case R.id.spinnerMetal: {
                // Stores the adapter item id. setUpSpinners() compares the stored value against
                // getSpinnerId(), so the two must agree for the selection to be restored.
                AppPreference.setMetalId(context, id);
                // Selecting a metal copies its density string into tv_constant. This replaces any
                // value typed earlier through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            }
            case R.id.spinnerSide: {
                // Store the selected spinner position
                AppPreference.setSecondUnitPos(context, position);

                // Side B has no spinner of its own. Its unit label mirrors the side spinner, and
                // both sides are converted with that one unit. The chain covers all six entries of
                // the two unit lists.
                if(spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitside2.setText("ft");
                }else if(spinnerSide.getSelectedItem().equals("in")){
                    tv_unitside2.setText("in");
                } else if(spinnerSide.getSelectedItem().equals("yd")){
                    tv_unitside2.setText("yd");
                } else if(spinnerSide.getSelectedItem().equals("mm")){
                    tv_unitside2.setText("mm");
                } else if(spinnerSide.getSelectedItem().equals("cm")){
                    tv_unitside2.setText("cm");
                } else if(spinnerSide.getSelectedItem().equals("meter")){
                    tv_unitside2.setText("meter");
                }

                break;
            }

            case R.id.spinnerLength: {
                // Store the selected spinner position
                AppPreference.setThirdUnitPos(context, position);
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Parses side A and converts mm or cm to meters through CivilCalcFormula. "meter" is returned
     * unchanged. Non-numeric text throws NumberFormatException, which reaches the Calculate
     * handler.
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
     * Parses side A and converts inches or yards to feet. "ft" is returned unchanged.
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
     * Same as getSide1CmMeter for side B. It also uses spinnerSide, because both sides share one
     * unit.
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

    /**
     * Same as getSide1InchFoot for side B, again using the shared spinnerSide unit.
     */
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
     * Parses the length and converts it by the separate length spinner, so the length can use a
     * different unit from the sides.
     */
    public Double getLengthCmMeter() {
        Double l1 = Double.parseDouble(edt_flateLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            l1 = CivilCalcFormula.convertMmToMeter(l1);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            l1 = CivilCalcFormula.convertCmToMeter(l1);
        }
        return l1;
    }

    /**
     * Imperial version of getLengthCmMeter: it converts inches or yards to feet and leaves feet
     * unchanged.
     */
    public Double getLengthInchFoot() {
        Double l1 = Double.parseDouble(edt_flateLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            l1 = CivilCalcFormula.convertInchToFoot(l1);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            l1 = CivilCalcFormula.convertYardToFoot(l1);
        }
        return l1;
    }

    /**
     * Returns the volume of one bar: m³ when the inputs are in meters, ft³ when they are in feet.
     * getAdd applies the piece count afterwards.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double lenght, int pieces) {
        return (side1 * side2 * lenght);
    }

    /**
     * Reverses the weight formula. It turns the weight into a volume with the same density factor
     * getAdd uses, then divides by the cross-section to get the length of one bar. A zero side
     * makes the divisor 0, and the double division then gives Infinity or NaN rather than an
     * exception.
     */
    private double calcVolumeSteelWight(double side1, double side2, double weight, int pieces) {
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume;
        if (AppPreference.isMetricButton(context)) {
            volume = weight / (density * 1000);
        } else {
            volume = weight / (density * AppConstants.DENSITY_LB);
        }
        return volume / (side1 * side2);
    }


    /**
     * Renders the scroll view's first child at its full height and width, which covers the whole
     * content and not just the visible part. It writes that as a JPEG at quality 100 to a fixed
     * file name in the media directory, so each share overwrites the previous file. The file is
     * then offered through a share chooser.
     */
    public void captureScreenshot(NestedScrollView screen) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            Bitmap bitmap = getBitmapFromView(screen, screen.getChildAt(0).getHeight(), screen.getChildAt(0).getWidth());
            String filename = "MetalScreenShot.jpg";
            File sd = new File(AppConstants.getMediaDir(getApplicationContext()));
            File dest = new File(sd, filename);
            try {
                FileOutputStream out = new FileOutputStream(dest);
                // Compress and write image to output stream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // FileProvider needs an authority declared in the manifest and a path inside its
            // configured roots; otherwise getUriForFile throws, and the outer catch only logs it.
            Uri imageuri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", dest);

            // Share screen shot
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bitmap with the view's background, or with white when there is none, before
     * drawing the view. This gives every pixel a defined color, since JPEG output has no alpha
     * channel.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
     * Writes the CalcHistory from the last getAdd with the current time as its timestamp. It
     * relies on the isADD check in the Save handler so that calcHistory is not null. A returned id
     * of -1 is reported as a failed save.
     */
    private void saveData() {
        String type = calcHistory.getCalcType();
        String input = calcHistory.getCalcInput();
        String output = calcHistory.getCalcOutput();
       db = new MetalDB(this);

        long lastId = db.addCalcHistory(System.currentTimeMillis(), type, input, output);
        if (lastId != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once from onCreate. Another call would append duplicate units, because it adds
     * without clearing. The entry order defines the positions stored by setSecondUnitPos and
     * setThirdUnitPos.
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
     * Short unit suffix for the history text. "meter" becomes "m", the other units pass through,
     * and any unlisted value gives an empty suffix.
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

}
