/*
 * Computes the weight of a hollow rectangular tube from its two outer sides, wall thickness,
 * length and metal density, or, in the other mode, the length that a given weight of such tube
 * would have. Each dimension is read from an EditText and converted to meters or feet, according
 * to the unit spinners and the metric/imperial choice kept in AppPreference. The converted values
 * then go to the wall-volume or wall-area formulas at the bottom of the class. The density in use
 * lives as text in tv_constant, filled from the metal spinner, the density dialog or the add-metal
 * dialog. A successful Calculate fills the result views, builds a CalcHistory and sets isADD,
 * which Save and Share require before they write to MetalDB or share a screenshot.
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
 * Acts as the selection listener for all three spinners; onItemSelected tells them apart by view
 * id.
 */
public class SquareTubingActivity
        extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Adapter over item; it is notified when the add-metal dialog appends a metal so the spinner
     * shows the new row.
     */
    MetalAdapter adapter;
    Context context;
    int sp_position;

    /**
     * Metals loaded from MetalDB; index i matches position i of spinnerMetal, which getAdd relies
     * on to name the selected metal in the history text.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    /**
     * True in by-length mode (weight is computed), false in by-weight mode (length is computed);
     * set only by getLength and getWeight and read by the Calculate handler and getAdd.
     */
    boolean isLengthSelect = true;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    boolean isCmToMeterSelect = true;
    private TextView tv_constant, tv_constantUnit, tv_unitside2, tv_unitThickness, tv_weightUnit, tv_weightText, tv_totalWeightText, tv_STPrice,
            tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice, tv_Resultunit;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private EditText edt_side1, edt_side2, edt_STThickness, edt_STWeight, edt_STPieces, edt_STPrice, edt_STLength;
    private LinearLayout layout_price, layout_priceResult, layout_length, layout_weight, layout_density;
    private Button calculate, save, share;
    /**
     * Set at the start of getAdd and cleared again by the Calculate handler if parsing fails, so
     * Save and Share only act once calcHistory holds a finished calculation.
     */
    boolean isADD = false;
    private MetalDB db;
    /**
     * Rebuilt on each unit-system switch and shared by spinnerSide and spinnerLength, so both
     * spinners always list the same units.
     */
    ArrayAdapter<String> dataAdapter;

    /**
     * Metric unit labels; index-aligned with categories2 so a stored spinner position is valid in
     * either unit system.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();
    /**
     * Result of the last calculation, replaced on each getAdd and read by saveData.
     */
    CalcHistory calcHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Opened before setUpSpinners, which loads the metal list from it.
        db = new MetalDB(context);
        setContentView(R.layout.activity_square_tubing);

        // Must run before setUpSpinners, because getCmToM or getInToFoot wraps these lists in the
        // unit adapters; with empty lists getSelectedItem would return null and the unit
        // comparisons later would fail.
        list();

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar1);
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
        tv_unitThickness = (TextView) findViewById(R.id.tv_unitThickness);
        tv_weightUnit = (TextView) findViewById(R.id.tv_weightUnit);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_resultWeight = (TextView) findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = (TextView) findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = (TextView) findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_STPrice = (TextView) findViewById(R.id.tv_STPrice);

        edt_side1 = (EditText) findViewById(R.id.edt_side1);
        edt_side2 = (EditText) findViewById(R.id.edt_side2);
        edt_STThickness = (EditText) findViewById(R.id.edt_STThickness);
        edt_STWeight = (EditText) findViewById(R.id.edt_STWeight);
        edt_STPieces = (EditText) findViewById(R.id.edt_STPieces);
        edt_STPrice = (EditText) findViewById(R.id.edt_STPrice);
        edt_STLength = (EditText) findViewById(R.id.edt_STLength);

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


        // Density is always shown and entered in grams per cubic centimeter; the imperial path
        // converts it with AppConstants.DENSITY_LB instead of changing this label.
        tv_constantUnit.setText("gm/cm³");
        bylength.setSelected(true);

        // Loads metals and unit spinners before getLength, so the screen starts in by-length mode
        // with the remembered metal and units.
        setUpSpinners();
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears results so values from the other mode are not left under relabelled
                // captions.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");

                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                layout_priceResult.setVisibility(View.GONE);

                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

        // Validates in screen order and stops at the first empty field, showing a toast and
        // focusing it; only the field for the current mode (length or weight) is required, while
        // pieces and price may be left blank.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_STThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_STThickness.requestFocus();
                }
                else if (isLengthSelect && edt_STLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_STLength.requestFocus();
                }
                else if ( (!isLengthSelect && edt_STWeight.getText().toString().trim().equals("")) ){
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_STWeight.requestFocus();}
                 else {
                    // getAdd parses every field and the density text; a non-numeric entry such as
                    // "1.2.3" throws NumberFormatException, caught here so isADD, set true at the
                    // start of getAdd, is reset and Save/Share stay blocked. The keyboard is
                    // hidden only after a successful calculation.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(SquareTubingActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Saving needs the calcHistory built by a completed calculation; isADD is that guard.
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
                    // Passes the scroll container so the whole form and its results, not just the
                    // visible part, are captured.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen density only replaces the text in tv_constant; it is not stored, and
                // the next Calculate reads it from there.
                new ShowDensityDialog().showDensityDialogValue(SquareTubingActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });
    }

    /**
     * Fills the metal spinner from MetalDB and selects the metal whose id matches the stored
     * preference, then builds the unit spinners for the stored unit system and listens for later
     * system changes.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // Stays 0 when no stored id matches, so the first metal is selected.
        int pos = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                pos = i;
                break;
            }
        }

        spinnerMetal.setSelection(pos);
        spinnerMetal.setOnItemSelectedListener(this);

        // Restores the last chosen unit system; getCmToM or getInToFoot rebuild both unit spinners
        // to match.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup rdoPress = findViewById(R.id.radioGroup1);
        rdoPress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Persists the choice first, since getAdd and the conversion helpers read the unit
                // system from AppPreference, not from the radio buttons.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(SquareTubingActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(SquareTubingActivity.this, false);
                    getInToFoot();
                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner stores its choice in AppPreference so it is restored the next time the
        // screen is built.
        switch (parent.getId()) {

            case R.id.spinnerMetal:
                // Stores the row id reported by the adapter, which setUpSpinners later compares
                // against getSpinnerId, and shows that metal's density for the next calculation.
                AppPreference


                        .setMetalId(context,
                                id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
                // Stores only the position; because categories1 and categories2 have three entries
                // each, position 1 restores "cm" in metric and "ft" in imperial.
                AppPreference


                        .setSecondUnitPos(context,

                                position);
                // Mirrors the side A unit onto the side B and thickness captions, since all three
                // cross-section dimensions share spinnerSide.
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
                }
                else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitThickness.setText("meter");
                    tv_unitside2.setText("meter");
                }

                break;
            case R.id.spinnerLength:
                // Only stored; the length unit is shown by the spinner itself and read when the
                // length is converted.
                AppPreference.setThirdUnitPos(context, position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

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
                // The dialog callback saves the new metal to MetalDB, appends it to the in-memory
                // list so the spinner shows it without reloading, selects it, shows its density
                // directly and refreshes the adapter.
                new AddMetalDialog().AddMetalDialogValue(SquareTubingActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        SquareTubingActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(SquareTubingActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;

            case R.id.show_history:
                Intent mIntent = new Intent(this, MetalHistoryActivity.class);
                startActivity(mIntent);
                break;
        }
        // Returns through the superclass so other menu items keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes results for the current mode and records them in calcHistory. Dimensions come back
     * in meters (metric) or feet (imperial), so volumes are in cubic meters or cubic feet and
     * densities are scaled to match. A blank or non-numeric required field, or density text that
     * is not a number, throws NumberFormatException to the Calculate handler.
     */
    private void getAdd() {
        isADD = true;

        // Density is read from the displayed text, so whatever the metal spinner or a dialog last
        // put there is used.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        double lenght = 0, side1 = 0, side2 = 0, thickness = 0, price = 0;
        double weight = 0;
        String input = "";
        String output = "";
        String density_input = "";

         calcHistory = new CalcHistory();
        calcHistory.setCalcType("SQUARE TUBE");

        // History caption built from the metal list at the spinner's current position plus the
        // density text.
        density_input = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm³";

        if (isLengthSelect) {
            //step 1 : find length and dimensions in meter or foot
            lenght = AppPreference.isMetricButton(context) ?
                    getLengthCmMeter() : getLengthInchFoot();



            side1 = AppPreference.isMetricButton(context) ?
                    getside1CmMeter() : getside1InchFoot();


            side2 = AppPreference.isMetricButton(context) ?
                    getside2CmMeter() : getside2InchFoot();

            thickness = AppPreference.isMetricButton(context) ?
                    getthicknessCmMeter() : getthicknessInchFoot();

         // A blank pieces field becomes 0, and every total below uses 1 in that case, so totals
         // then equal the single-piece value.
         int   pieces = edt_STPieces.getText().toString().trim().isEmpty() ? 0 :
                    Integer.parseInt(edt_STPieces.getText().toString().trim());

        // A blank price becomes 0, so the total price then shows 0.
        price = edt_STPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_STPrice.getText().toString().trim());

            double volume = 0;

            input = density_input + "\n" +
                    "Dimens : " + edt_side1.getText().toString().trim() + (getUnitString(spinnerSide)) + "*" +
                    edt_side2.getText().toString().trim() + (getUnitString(spinnerSide)) + "*" +
                    edt_STThickness.getText().toString().trim() + (getUnitString(spinnerSide)) + "\n" +
                    "Length : " + edt_STLength.getText().toString().trim() + (getUnitString(spinnerLength));

             // Worked example (metric, sides in mm, length in meters): sides 50 and 50, thickness
             // 2 and length 1 become 0.05, 0.05, 0.002 and 1, giving a wall volume of 0.0025 −
             // 0.002116 = 0.000384 cubic meters.
             volume = calcVolumeSteelLenght(side1, side2, thickness, lenght, (pieces > 0 ? pieces : 1));


            if (AppPreference.isMetricButton(context)) {
                // Multiplying g/cm³ by 1000 gives kg/m³; with a density of 7.85 the example volume
                // weighs 0.000384 × 7850 = 3.0144 kg.
                double weightCmMtr = volume * (density * 1000);

                //calculate total

                double totalWeight = weightCmMtr * (pieces > 0 ? pieces : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weightCmMtr) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                // Price is per kg here and per lb in the imperial branch, matching the label set
                // by getCmToM or getInToFoot.
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));

                // Stored as HTML with colored values, reusing the text already formatted into the
                // result views.
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_STPieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";


            } else {
                // Same step in cubic feet; AppConstants.DENSITY_LB scales the g/cm³ density to the
                // imperial weight unit.
                double weightInchFoot = volume * (density * AppConstants.DENSITY_LB);
                //calculate total

                double totalWeight = weightInchFoot * ((pieces > 0 ? pieces : 1));

                tv_resultWeight.setText(AppConstants.getFormattedVal(weightInchFoot) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));

                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_STPieces.getText() + " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            }

        } else {
            // By-weight mode: price is not used, and the result views, relabelled by getWeight,
            // show length instead of weight.
            side1 = AppPreference.isMetricButton(context) ?
                    getside1CmMeter() : getside1InchFoot();
            side2 = AppPreference.isMetricButton(context) ?
                    getside2CmMeter() : getside2InchFoot();
            thickness = AppPreference.isMetricButton(context) ?
                    getthicknessCmMeter() : getthicknessInchFoot();

            weight = edt_STWeight.getText().toString().trim().isEmpty() ? 0 :
                    Double.parseDouble(edt_STWeight.getText().toString().trim());

            int   pieces = edt_STPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_STPieces.getText().toString().trim());

            input = density_input + "\n" +
                    "Dimens : " + edt_side1.getText().toString().trim() + (getUnitString(spinnerSide)) + "*" +
                    edt_side2.getText().toString().trim() + (getUnitString(spinnerSide)) + "*" +
                    edt_STThickness.getText().toString().trim() + (getUnitString(spinnerSide)) + "\n" +
                    "Weight : ";


            // The returned length is in meters or feet, matching the units of side1, side2 and
            // thickness.
            double calcLenght = calcVolumeSteelWight(side1, side2, thickness, weight, (pieces > 0 ? pieces : 1));
            if (AppPreference.isMetricButton(context)) {
                input = input + edt_STWeight.getText().toString().trim() + "kg"; // 4 kg

                //    calculate total

                double totalLength = calcLenght * ((pieces > 0 ? pieces : 1));

                // Total length multiplies the per-piece length, e.g. 1 meter per piece × 4 pieces
                // = 4 meters.
                tv_resultWeight.setText(AppConstants.getFormattedVal(calcLenght) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";

            } else {
                input = input + edt_STWeight.getText().toString().trim() + "lb"; // 4 lb

                double totalLength = calcLenght * ((pieces > 0 ? pieces : 1));

                tv_resultWeight.setText(AppConstants.getFormattedVal(calcLenght) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");

                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";


            }

        }

        // Set last so the history holds only the texts of the branch that ran.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }


    /**
     * Switches to by-length mode: shows the length input and price rows, hides the weight input,
     * captions the results as weight and highlights the by-length button. The price row ends
     * visible because the later setVisibility call is the one that takes effect.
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
     * Switches to by-weight mode: shows the weight input, hides the length input and both price
     * rows, and recaptions the shared result views as length.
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
     * Metric system: one adapter over categories1 is shared by both unit spinners, which are reset
     * to the positions stored in AppPreference; weight and price captions switch to kg.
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

        tv_weightUnit.setText("kg");
        tv_STPrice.setText("Kg Price : ");

        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));

        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Imperial counterpart using categories2 and lb captions; the same stored positions are
     * reused, so metric "cm" at position 1 comes back as "ft".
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


        tv_weightUnit.setText("lb");
        tv_STPrice.setText("Lb Price : ");

        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));

        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }


    //side1

    public Double getside1CmMeter() {

        // Returns side A in meters: mm and cm are converted and "meter" passes through unchanged,
        // e.g. 50 mm becomes 0.05.
        Double sida1 = Double.parseDouble(edt_side1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            sida1 = CivilCalcFormula.convertMmToMeter(sida1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            sida1 = CivilCalcFormula.convertCmToMeter(sida1);
        }
        return sida1;
    }

    public Double getside1InchFoot() {

        // Returns side A in feet: inches and yards are converted and "ft" passes through
        // unchanged.
        Double side1;

        if (spinnerSide.getSelectedItem().equals("in")) {
            side1 = CivilCalcFormula.convertInchToFoot(Double.parseDouble(edt_side1.getText().toString().trim()));
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side1 = CivilCalcFormula.convertYardToFoot(Double.parseDouble(edt_side1.getText().toString().trim()));
        } else {
            side1 = Double.parseDouble(edt_side1.getText().toString().trim());
        }
        return side1;
    }


    //side2

    public Double getside2CmMeter() {

        // Same conversion to meters as side A, driven by the same spinnerSide unit.
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            side2 = CivilCalcFormula.convertMmToMeter(side2);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side2 = CivilCalcFormula.convertCmToMeter(side2);
        }
        return side2;
    }

    public Double getside2InchFoot() {

        // Same conversion to feet as side A; "ft" is returned as entered.
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side2 = CivilCalcFormula.convertInchToFoot(side2);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side2 = CivilCalcFormula.convertYardToFoot(side2);
        }


        return side2;
    }

    // Thickness

    public Double getthicknessCmMeter() {

        // Thickness also uses spinnerSide's unit, so it must be entered in the same unit as the
        // sides.
        Double thickness = Double.parseDouble(edt_STThickness.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            thickness = CivilCalcFormula.convertMmToMeter(thickness);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            thickness = CivilCalcFormula.convertCmToMeter(thickness);
        }
        return thickness;
    }

    public Double getthicknessInchFoot() {

        // Imperial thickness, converted with the sides' unit like getthicknessCmMeter.
        Double thickness = Double.parseDouble(edt_STThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            thickness = CivilCalcFormula.convertInchToFoot(thickness);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            thickness = CivilCalcFormula.convertYardToFoot(thickness);
        }

        return thickness;
    }

    // Length

    public Double getLengthCmMeter() {

        // Length uses its own spinner, so it can be in a different unit from the cross-section,
        // e.g. sides in mm and length in meters.
        Double lenght = Double.parseDouble(edt_STLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("mm")) {
            lenght = CivilCalcFormula.convertMmToMeter(lenght);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            lenght = CivilCalcFormula.convertCmToMeter(lenght);
        }
        return lenght;
    }

    public Double getLengthInchFoot() {

        // Imperial length in feet, converted from inches or yards according to spinnerLength.
        Double lenght = Double.parseDouble(edt_STLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            lenght = CivilCalcFormula.convertInchToFoot(lenght);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            lenght = CivilCalcFormula.convertYardToFoot(lenght);
        }

        return lenght;
    }


    /**
     * Inverts the by-length formula: volume = weight ÷ density, and length = volume ÷ wall
     * cross-section area (outer rectangle minus inner rectangle). Worked: 3.0144 kg at 7.85 g/cm³
     * is 0.000384 m³; with 0.05 × 0.05 sides and a 0.002 wall the area is 0.000384 m², giving 1
     * meter.
     */
    private double calcVolumeSteelWight(double side1, double side2, double thickness, double weight, int pieces) {

        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume;


        // volume of material from weight and density

        if (AppPreference.isMetricButton(context)) {
            volume = weight / (density * 1000);

        } else {
            volume = weight / (density * AppConstants.DENSITY_LB);
        }

        // If the wall area is zero, e.g. thickness 0, the double division yields infinity or NaN
        // instead of throwing.
        double wallArea = side1 * side2 - ((side1 - (2 * thickness)) * (side2 - (2 * thickness)));
        return volume / wallArea;

    }

    /**
     * Renders the form to a bitmap sized to the scroll view's child, so content scrolled off
     * screen is included. It writes the bitmap as JPEG to a fixed file in the app's media
     * directory, so each share overwrites the previous image, and offers the file through a share
     * chooser.
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        try {

            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // create bitmap screen capture
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());

            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");

            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority must match a FileProvider declared in the app manifest, otherwise
            // getUriForFile throws IllegalArgumentException, which the outer catch only logs.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imageFile);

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
            // Any other failure while capturing or sharing is logged and nothing is shared.
            e.printStackTrace();
        }
    }

    private Bitmap getBitmapFromView(View view, int defaultHeight, int defaultWidth) {
        // Draws the background first, or white when there is none, so the JPEG, which has no
        // transparency, gets an opaque backdrop behind the view.
        Bitmap returnedBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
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
     * Writes the last calcHistory with the current time; getAdd must have run first, which the
     * Save handler checks through isADD.
     */
    private void saveData() {

        db = new MetalDB(this);

        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());

        // An id of -1 is treated as a failed insert.
        if (id != -1) {
            Toast.makeText(SquareTubingActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SquareTubingActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Both lists must keep three entries in matching order because stored spinner positions are
     * shared between them; called from onCreate before any unit adapter is built.
     */
    public void list() {
        //cm to metre

        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");

        //inch to foot

        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");

    }

    /**
     * Short unit suffix for the history text; "meter" becomes "m", and an unknown label gives an
     * empty string.
     */
    private String getUnitString(Spinner spinner) {
        String unitString = "";
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                unitString = "mm";
                break;
            case "cm":
                unitString = "cm";
                break;
            case "meter":
                unitString = "m";
                break;

            case "ft":
                unitString = "ft";
                break;

            case "in":
                unitString = "in";
                break;

            case "yd":
                unitString = "yd";
                break;

        }
        return unitString;
    }


    /**
     * Wall volume as outer box minus hollow core: each side loses twice the thickness, one wall on
     * each edge, e.g. a 0.05 side with a 0.002 wall leaves a 0.046 core side. The result is in
     * cubic meters or cubic feet to match the inputs.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double thickness, double length, int pieces) {

        double thick = (2 * thickness);
        double  volumeCm2 = side1 * side2 * length;
        double volumeCm1 = (side1 - thick) * (side2 - thick) * length;

        return volumeCm2 - volumeCm1;
    }

}
