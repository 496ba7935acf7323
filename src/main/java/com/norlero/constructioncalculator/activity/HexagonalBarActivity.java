/*
 * Computes the weight of a hexagonal metal bar from its width and length, or its length from a
 * given weight, for a chosen metal density in metric or inch-foot units. onCreate binds the views
 * and fills the unit lists. setUpSpinners then restores the saved metal and unit choices from
 * AppPreference and MetalDB, while radio buttons switch between length and weight modes
 * (getLength, getWeight) and unit families (getCmToM, getInToFoot). The calculate button checks
 * the inputs, then getAdd converts them to meters or feet, shows the results and builds a
 * CalcHistory kept in a field. Save and share work only after a successful calculation: save
 * writes that CalcHistory to MetalDB, and share renders the scroll view to a JPEG and offers it
 * through a chooser.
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
 * The activity is its own spinner listener, so one onItemSelected serves the metal spinner and
 * both unit spinners, telling them apart by view id.
 */
public class HexagonalBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Spinner spinnerLength, spinnerWidth, spinnerMetal;
    private TextView tv_constantUnit, tv_resultTotalPrice, tv_constant, tv_resultTotalWeight, tv_resultWeight, tv_totalWeightText, tv_weightText, tv_price, tv_unit;
    private LinearLayout layout_density, layout_priceResult, priceLayout, lengthLayout, weightLayout;
    private EditText edt_width, edt_length, edt_pieces, edt_weight, edt_price;
    Context context;
    private MetalDB db;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private Button calculate, save, share;
    /**
     * Backs the metal spinner, so an index here is also a spinner position; getAdd reads the
     * selected metal's name by that position, and the add-metal dialog appends to it.
     */
    ArrayList<SpinnerModel> item = new ArrayList<SpinnerModel>();
    /**
     * isLengthSelect picks the branch in getAdd and which fields the calculate button requires;
     * isADD is true only after getAdd has run without a parse failure, and it gates both save and
     * share.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    MetalAdapter adapter;
    ArrayAdapter<String> dataAdapter;
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();
    int sp_position;
    /**
     * Created fresh by every getAdd and read by saveData; it stays null until the first
     * calculation, which the isADD check on save covers.
     */
    CalcHistory calcHistory;

    /**
     * Must run after the views and the unit lists are ready, because it ends by binding the unit
     * spinners through getCmToM or getInToFoot.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);

        // Position 0 is the fallback when no stored metal matches the saved id, including when the
        // list is empty.
        int spinner_pos = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                spinner_pos = i;
                break;
            }
        }

        spinnerMetal.setSelection(spinner_pos);
        spinnerMetal.setOnItemSelectedListener(this);

        // The unit mode comes from the stored preference, so the choice made in an earlier session
        // is restored here before any listener can overwrite it.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
        // Registered after the setChecked call above, so restoring the saved button does not fire
        // this listener or write the preference back again.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(HexagonalBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(HexagonalBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Both unit spinners share one adapter but store separate positions, so a width in mm and
        // a length in meter survive a restart independently.
        switch (parent.getId()) {
            case R.id.spinner:
                // Stores the adapter's row id, which setUpSpinners later compares with
                // getSpinnerId.
                AppPreference.setMetalId(context, id);
                // Selecting a metal replaces any density typed through the density dialog; the
                // spinner's first automatic selection also fills this field at startup.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerWidth:
                // Positions, not unit names, are stored; since both unit lists have three entries,
                // index 1 means cm in metric mode and ft in inch-foot mode after the user switches
                // families.
                AppPreference.setSecondUnitPos(context,position);
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context,position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so that the anonymous listeners below can reach the activity through it
        // for toasts and preferences.
        context = this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_hexagonal_bar);
        // Must run before setUpSpinners, because getCmToM and getInToFoot bind the spinners to
        // these unit lists. Calling it twice would append duplicate units.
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

        edt_width = (EditText) findViewById(R.id.edt_width);
        edt_length = (EditText) findViewById(R.id.edt_length);
        edt_pieces = (EditText) findViewById(R.id.edt_pieces);
        edt_price = (EditText) findViewById(R.id.edt_price);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_weightText = (TextView) findViewById(R.id.tv_weightText);
        tv_totalWeightText = (TextView) findViewById(R.id.tv_totalWeightText);
        tv_resultWeight = (TextView) findViewById(R.id.tv_resultWeight);
        tv_resultTotalWeight = (TextView) findViewById(R.id.tv_resultTotalWeight);
        tv_constant = (TextView) findViewById(R.id.tv_constant);
        tv_resultTotalPrice = (TextView) findViewById(R.id.tv_resultTotalPrice);
        tv_constantUnit = (TextView) findViewById(R.id.tv_constantUnit);
        spinnerMetal = (Spinner) findViewById(R.id.spinner);
        spinnerWidth = (Spinner) findViewById(R.id.spinnerWidth);
        spinnerLength = (Spinner) findViewById(R.id.spinnerLength);
        lengthLayout = (LinearLayout) findViewById(R.id.layout_length);
        weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        layout_priceResult = (LinearLayout) findViewById(R.id.layout_priceResult);
        layout_density = (LinearLayout) findViewById(R.id.layout_density);
        bylength = (RadioButton) findViewById(R.id.rd_byLength);
        byweight = (RadioButton) findViewById(R.id.rd_byWeight);
        save = (Button) findViewById(R.id.btn_save);
        calculate = (Button) findViewById(R.id.btn_Calculate);
        share = (Button)findViewById(R.id.btn_share);
        cmTom = (RadioButton) findViewById(R.id.rdCmMeter);
        inTofoot = (RadioButton) findViewById(R.id.rdInchFoot);
        // The density label is always in gm/cm³; getAdd and calcVolumeSteelWight convert it for
        // the selected unit family instead.
        tv_constantUnit.setText("gm/cm\u00b3");
        bylength.setSelected(true);
        setUpSpinners();
        // Starts in length mode; this also sets isLengthSelect and the button colours.
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // Width is always required, while length or weight is required only for the active
                // mode; pieces and price are optional and default in getAdd.
                if (edt_width.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Width ", Toast.LENGTH_SHORT).show();
                    edt_width.requestFocus();
                } else if (isLengthSelect && edt_length.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_length.requestFocus();
                } else if (!isLengthSelect && edt_weight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_weight.requestFocus();
                } else {
                    // Any non-numeric width, length, weight, pieces, price or density throws
                    // NumberFormatException out of getAdd, which lands in the catch below.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(HexagonalBarActivity.this, getCurrentFocus());
                    } catch (NumberFormatException e) {
                        // getAdd sets isADD to true before parsing, so it must be cleared here or
                        // save and share would accept a half-built CalcHistory.
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving repeatedly without recalculating stores the same CalcHistory again, each
                // time under a new timestamp id.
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
                if(isADD){
                    // The whole scroll view is captured, not just the visible part; see
                    // captureScreenshot.
                    NestedScrollView scrollView = (NestedScrollView)findViewById(R.id.scrlView);
                    captureScreenshot(scrollView);
                }else{
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen value only changes the density text; the metal spinner keeps its
                // item, so getAdd labels this density with the selected metal's name.
                ShowDensityDialog dialog = new ShowDensityDialog();
                dialog.showDensityDialogValue(HexagonalBarActivity.this, new ShowDensityDialog.DialogValue() {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The new metal is stored in MetalDB and appended to the in-memory list with spinner
            // id 1, then selected as the last position so its density is shown right away.
            case R.id.add:
                AddMetalDialog addDialog = new AddMetalDialog();
                addDialog.AddMetalDialogValue(HexagonalBarActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String material) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, material, density);
                        HexagonalBarActivity.this.item.add(new SpinnerModel(1, material, density));
                        spinnerMetal.setSelection(HexagonalBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                startActivity(new Intent(HexagonalBarActivity.this, MetalHistoryActivity.class));
                break;
        }
        // Both handled cases still fall through to the superclass, which returns false for these
        // ids.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes the result for the current mode, writes it to the result views, and builds
     * calcHistory with a plain-text input summary and an HTML output summary. Width and length are
     * first converted to meters or feet by the get*CmMeter or get*InchFoot helpers, chosen by the
     * stored metric preference.
     */
    private void getAdd() {
        isADD = true;
        // Density is parsed before any view changes, so a bad density aborts the whole calculation
        // with nothing updated on screen.
        double length = 0, density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("HEXAGONAL BAR");
        String inputText = "";
        // The prefix names the selected metal and the density exactly as typed, followed by the
        // raw width with its short unit from getUnitString.
        String inputPrefix = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00b3";

        if (isLengthSelect) {
            inputPrefix = inputPrefix + "\nWidth : " + edt_width.getText().toString().trim() + getUnitString(spinnerWidth) + "\nLength : ";
            // Metric lengths become meters, inch-foot lengths become feet, so the volume comes out
            // in cubic meters or cubic feet.
            length = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            double width = AppPreference.isMetricButton(context) ? getWidthCmMeter() : getWidthInchFoot();

            // An empty pieces field counts as 0, and every later use turns 0 or less into 1, so
            // the totals always cover at least one piece.
            int pieces = edt_pieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_pieces.getText().toString().trim());
            double price = edt_price.getText().toString().trim().isEmpty() ? 0.0 : Double.parseDouble(edt_price.getText().toString().trim());

            inputText = inputPrefix + edt_length.getText().toString().trim() + getUnitString(spinnerLength);
                // Returns a volume, not a weight; it becomes a weight only after the
                // multiplication by density below.
                double every_weight = calcVolumeSteelLenght(width,length,pieces > 0 ? pieces : 1);
                if (AppPreference.isMetricButton(context)) {
                    // gm/cm³ times 1000 gives kg/m³, so a cubic-meter volume yields kilograms; for
                    // example, width 20 mm and length 1 m give about 0.00034642 m³, and steel at
                    // 7.85 gives 0.00034642 × 7850 ≈ 2.72 kg.
                    every_weight =every_weight * (density * 1000.0);
                    // With pieces 5 the total is 5 × 2.72 ≈ 13.6 kg, and the price field, read as
                    // a price per kilogram, multiplies this total.
                    double total_weight = every_weight * (pieces > 0 ? pieces : 1);
                    tv_resultWeight.setText(AppConstants.getFormattedVal(every_weight) + " kg");
                    tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total_weight) + " kg");
                    tv_resultTotalPrice.setText(AppConstants.getFormattedVal(total_weight * price));

                    // The output is stored as HTML with coloured values; the pieces count is
                    // inserted as typed, so an empty field leaves the count blank in the saved
                    // text.
                    String result = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText()
                            + "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_pieces.getText() + " Pieces</font>) : "
                            + "<font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>"
                            +"<br>Total Price : "+"<font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

                    calcHistory.setCalcOutput(result);
                } else {
                    // In inch-foot mode the density is scaled by AppConstants.DENSITY_LB instead
                    // of 1000, and the units shown are lb.
                    every_weight =every_weight * (density * AppConstants.DENSITY_LB);
                    double total_weight = every_weight * (pieces > 0 ? pieces : 1);
                    tv_resultWeight.setText(AppConstants.getFormattedVal(every_weight) + " lb");
                    tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total_weight) + " lb");
                    tv_resultTotalPrice.setText(AppConstants.getFormattedVal(total_weight * price));

                    String result = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText()
                            + "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_pieces.getText() + " Pieces</font>) : "
                            + "<font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>"
                            +"<br>Total Price : "+"<font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

                    calcHistory.setCalcOutput(result);
                }
        } else {
            // Weight mode needs only width, weight and pieces; the price is neither read nor
            // shown, as getWeight hides both price layouts.
            double width = AppPreference.isMetricButton(context) ? getWidthCmMeter() : getWidthInchFoot();
            double weightByLength = !edt_weight.getText().toString().trim().isEmpty() ? Double.parseDouble(edt_weight.getText().toString().trim()) : 0.0;
            int pieces = edt_pieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_pieces.getText().toString().trim());

            inputPrefix = inputPrefix + "\nWidth : " + edt_width.getText().toString().trim() + getUnitString(spinnerWidth) + "\nWeight : ";
            // Returns the length of one piece; the weight typed is taken per piece, and the total
            // below multiplies by the piece count.
            double every_length = calcVolumeSteelWight(width,weightByLength,pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // The weight's unit label follows the mode only: kg for metric, lb for inch-foot;
                // the result is in meters or feet to match.
                inputText = inputPrefix + edt_weight.getText().toString().trim() + "kg";
                double total_length = every_length * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(every_length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total_length) + " meter");

                String result = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                calcHistory.setCalcOutput(result);
            } else {
                inputText = inputPrefix + edt_weight.getText().toString().trim() + "lb";
                double total_length = every_length * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(every_length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(total_length) + " foot");

                String result = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() +
                        "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
                calcHistory.setCalcOutput(result);
            }
        }
        // Set last because inputText is assembled differently in each branch above.
        calcHistory.setCalcInput(inputText);
    }

    /**
     * Switches the form to length mode: length input and price input and result visible, weight
     * input hidden, and result labels reading weight.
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
     * Switches the form to weight mode: only the weight input is shown, price input and price
     * result are hidden, and the same result views are relabelled as lengths.
     */
    private void getWeight() {
        isLengthSelect = false;
        bylength.setChecked(false);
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
     * Binds both unit spinners to the metric list and restores their saved positions; the listener
     * is set again because setAdapter replaces the selection the spinner reports.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerWidth.setAdapter(dataAdapter);
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // A stored position is reused across families, which works because both lists hold three
        // units.
        spinnerWidth.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_unit.setText("kg");
        tv_price.setText("Kg Price :");

        cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Inch-foot counterpart of getCmToM, using the in, ft and yd list and pound labels.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerWidth.setAdapter(dataAdapter);
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerWidth.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_unit.setText("lb");
        tv_price.setText("Lb Price : ");

        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Returns the width in meters: mm and cm are converted, and meter is returned unchanged
     * because it is already the base unit.
     */
    public Double getWidthCmMeter() {
        Double w = Double.parseDouble(edt_width.getText().toString().trim());

        if (spinnerWidth.getSelectedItem().equals("mm")) {
            w = CivilCalcFormula.convertMmToMeter(w);
        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            w = CivilCalcFormula.convertCmToMeter(w);
        }
        return w;
    }

    /**
     * Returns the width in feet: in and yd are converted, and ft is returned unchanged.
     */
    public Double getWidthInchFoot() {
        Double w = Double.parseDouble(edt_width.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            w = CivilCalcFormula.convertInchToFoot(w);
        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            w = CivilCalcFormula.convertYardToFoot(w);
        }
        return w;
    }

    /**
     * Same conversion as getWidthCmMeter, applied to the length field and length spinner.
     */
    public Double getLengthCmMeter() {
        Double l = Double.parseDouble(edt_length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            l = CivilCalcFormula.convertMmToMeter(l);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            l = CivilCalcFormula.convertCmToMeter(l);
        }
        return l;
    }

    /**
     * Same conversion as getWidthInchFoot, applied to the length field and length spinner.
     */
    public Double getLengthInchFoot() {
        Double l = Double.parseDouble(edt_length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            l = CivilCalcFormula.convertInchToFoot(l);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            l = CivilCalcFormula.convertYardToFoot(l);
        }
        return l;
    }

    /**
     * Inverts calcVolumeSteelLenght: weight divided by density gives the volume, and the volume
     * divided by the cross-section area gives the length of one piece.
     */
    private double calcVolumeSteelWight(double width, double weight, int pieces) {
        double density =Double.parseDouble(tv_constant.getText().toString().trim());
        density = AppPreference.isMetricButton(context) ?
                (density * 1000.0) :
                density * AppConstants.DENSITY_LB;

        // In metric mode a weight in kg divided by kg/m³ gives cubic meters, so the length comes
        // out in meters.
        double volume = weight / density;
        // Treats the width as the distance across flats: a regular hexagon with side s measures s
        // × √3 across flats, and 1.7321 approximates √3.
        double side = ((width / 2) * 2) / 1.7321;
        // 5.1963 approximates 3√3, twice the true hexagon area factor of 3√3/2, so this value is
        // double the cross-section area.
        double area_of_hexagonal = 5.1963 * side * side;
        // Doubling the volume offsets the doubled area above; for 2.72 kg of steel at 7850 kg/m³
        // and width 0.02 m, 0.00034650 × 2 / 0.00069284 gives about 1.0 m.
        volume *= 2;

        return volume / area_of_hexagonal;
    }

    /**
     * Returns the volume of one bar as cross-section area times length, in cubic meters or cubic
     * feet depending on the units passed in.
     */
    private double calcVolumeSteelLenght(double width, double length, int pieces) {
        double side = ((width / 2) * 2) / 1.7321;
        double area_of_hexagonal = 5.1963 * side * side;
        // The 0.5 turns 3√3·s² into the true hexagon area 3√3/2·s²; for width 0.02 m, 0.5 ×
        // 0.00069284 × 1 m ≈ 0.00034642 m³.
        return 0.5 * area_of_hexagonal * length;
    }

    private void saveData() {
        db = new MetalDB(this);
        // The current time in milliseconds serves as the history row id, so saves made at
        // different moments get different ids.
        long history_id = System.currentTimeMillis();
        long id = db.addCalcHistory(history_id, calcHistory.getCalcType(), calcHistory.getCalcInput(),
                calcHistory.getCalcOutput());
        // addCalcHistory returning -1 is treated as failure; any other id counts as saved.
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the full content of the scroll view to a bitmap and writes it as a JPEG into the app
     * media directory. It then shares the file through a FileProvider content Uri in an
     * ACTION_SEND chooser; the outer catch only logs failures.
     */
    public void captureScreenshot(NestedScrollView sv) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot",Toast.LENGTH_LONG).show();
            // The size is taken from the scroll view's child rather than the scroll view itself,
            // so content scrolled out of sight is included.
            Bitmap bitmap = getBitmapFromView(sv, sv.getChildAt(0).getHeight(),
                    sv.getChildAt(0).getWidth());
            File sdCardDirectory = new File(AppConstants.getMediaDir(getApplicationContext()));
            // A fixed file name means each share overwrites the previous screenshot.
            File image = new File(sdCardDirectory, "MetalScreenShot.jpg");
            try {
                FileOutputStream outStream = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws and the outer catch swallows it.
            Uri screenShotUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.norlero.constructioncalculator.provider", image);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
            try {
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view's background first, or plain white when it has none, so the JPEG, which has
     * no alpha, does not get an undefined backdrop behind the content.
     */
    private Bitmap getBitmapFromView(View v, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Fills both unit lists in the order that the stored spinner positions refer to; changing the
     * order or the count would change which unit a saved index selects.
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
     * Maps a spinner entry to the short unit shown in the saved input text: meter becomes m, the
     * other known units stay as they are, and any other entry gives an empty string.
     */
    private String getUnitString(Spinner spinne) {
        String unit = "";
        String text = spinne.getSelectedItem().toString();
        switch (text) {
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
            case "ft":
                unit = "ft";
                break;
            case "yd":
                unit = "yd";
                break;
        }
        return unit;
    }
}
