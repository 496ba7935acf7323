/*
 * Computes the weight, total weight and price of steel channel pieces from their cross-section and
 * length, or the length that a given weight implies, and lets the user save or share the result.
 * onCreate binds the views and wires the listeners. setUpSpinners loads the metal list from
 * MetalDB and applies the metric or imperial unit set; the chosen metal and spinner positions
 * persist in AppPreference through onItemSelected. Pressing calculate checks the required fields,
 * then getAdd converts each dimension with the per-field unit getters, runs calcVolumeSteelLenght
 * or calcVolumeSteelWight, fills the result views and builds calcHistory. Save and share act only
 * after a calculation has set isADD.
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
 * Registered as the selection listener for all three spinners; onItemSelected tells them apart by
 * view id.
 */
public class ChannelActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Context context;
    private EditText edt_side1, edt_side2, edt_channelThickness1, edt_channelThickness2, edt_channelWeight, edt_channelPieces,
                    edt_channelPrice, edt_channelLength;
    private Button calculate, save, share;
    private TextView tv_constant, tv_constantUnit, tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice,
            tv_Resultunit, tv_weightUnit, tv_weightText, tv_totalWeightText, tv_unitThickness1, tv_unitThickness2,
            tv_unitside2, tv_channelPrice;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    private LinearLayout layout_length, layout_weight, layout_priceResult, layout_price, layout_density;
    /**
     * True in by-length mode, where calculate requires a length and getAdd computes weight and
     * price. False in by-weight mode, where a weight is required and a length is computed. Only
     * getLength and getWeight change it.
     */
    boolean isLengthSelect = true;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    /**
     * Opened in onCreate for the metal list; saveData replaces it with a fresh instance before
     * inserting.
     */
    private MetalDB db;
    /**
     * Rebuilt on every getAdd call and read by saveData. It stays null until the first
     * calculation, which is why save checks isADD first.
     */
    CalcHistory calcHistory;
    MetalAdapter adapter;
    /**
     * Backs the spinnerMetal adapter row for row, so a spinner position indexes straight into it
     * for a metal's name and density. The add-metal menu appends to it.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    int sp_position;
    ArrayAdapter<String> dataAdapter;
    /**
     * Set at the start of getAdd and cleared when calculate catches a NumberFormatException. A
     * failed parse therefore leaves save and share refusing with a toast.
     */
    boolean isADD=false;
    /**
     * Metric and imperial unit labels filled by list. Both lists hold three entries in matching
     * order, so one stored spinner index is valid in either set.
     */
    List<String> categories1 =new ArrayList<>();
    List<String> categories2=new ArrayList<>();
    /**
     * Mirrors the active unit set. The calculations read AppPreference.isMetricButton instead of
     * this field.
     */
    boolean isCmToMeterSelect=true;

    /**
     * Loads the saved metals and selects the row whose id equals the stored metal id, falling back
     * to row 0 when none matches. It then checks the saved unit radio button and installs the
     * matching unit adapters.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int spinnerPosition = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                spinnerPosition = i;
                break;
            }
        }
        spinnerMetal.setSelection(spinnerPosition);
        spinnerMetal.setOnItemSelectedListener(this);
        if (AppPreference.isMetricButton(context))
        {
            cmTom.setChecked(true);
            getCmToM();

        }else {
            inTofoot.setChecked(true);
            getInToFoot();

        }

        // The listener is attached only after the setChecked call above, so restoring the saved
        // choice does not fire it. Later toggles store the new choice and rebuild both unit
        // spinners.
        RadioGroup radioGroup =  findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(ChannelActivity.this, true);
                    getCmToM();

                } else {
                    AppPreference.setMetricButton(ChannelActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ChannelActivity.this;
        db = new MetalDB(context);
        setContentView(R.layout.activity_channel);
        // Must run before setUpSpinners, whose getCmToM or getInToFoot builds the unit adapters
        // from these lists.
        list();
        //toolbar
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
        //initialization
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
        tv_channelPrice = findViewById(R.id.tv_channelPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_channelThickness1 = findViewById(R.id.edt_channelThickness1);
        edt_channelThickness2 = findViewById(R.id.edt_channelThickness2);
        edt_channelWeight = findViewById(R.id.edt_channelWeight);
        edt_channelPieces = findViewById(R.id.edt_channelPieces);
        edt_channelPrice = findViewById(R.id.edt_channelPrice);
        edt_channelLength = findViewById(R.id.edt_channelLength);
        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);

        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = findViewById(R.id.btn_Calculate);
        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price = findViewById(R.id.layout_price);
        layout_length = findViewById(R.id.layout_length);
        layout_weight = findViewById(R.id.layout_weight);
        layout_density = findViewById(R.id.layout_density);
        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
        spinnerLength = findViewById(R.id.spinnerLength);


        // Density is always shown and entered in gm/cm³ whichever unit system is active; getAdd
        // scales it per system.
        tv_constantUnit.setText("gm/cm\u00b3");
        bylength.setSelected(true);
        // The screen opens in by-length mode with the saved metal and units applied.
        setUpSpinners();
        getLength();

        // Clears the previous results so figures from the other mode do not stay on screen.
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By-weight mode produces no price, so the price result row is hidden before
                // getWeight runs.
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
                // Checks the required fields in screen order and stops at the first empty one.
                // Length or weight is required depending on the mode, while pieces and price are
                // optional and default inside getAdd.
                if (edt_side1.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                    return;

                }else if (edt_side2.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                    return;

                }else if (edt_channelThickness1.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Thickness(T) ", Toast.LENGTH_SHORT).show();
                    edt_channelThickness1.requestFocus();
                    return;
                }else if (edt_channelThickness2.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Thickness(S) ", Toast.LENGTH_SHORT).show();
                    edt_channelThickness2.requestFocus();
                    return;
                }
                else if (isLengthSelect && edt_channelLength.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_channelLength.requestFocus();
                    return;
                }
                else if (!isLengthSelect && edt_channelWeight.getText().toString().trim().equals(""))
                {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_channelWeight.requestFocus();
                    return;
                }
                else {
                    // Any unparsable number, including the density text, throws
                    // NumberFormatException out of getAdd. The catch resets isADD so an unfinished
                    // calculation cannot be saved or shared.
                    try {
                        getAdd();
                        AppConstants.hideKeyboardFrom(ChannelActivity.this, getCurrentFocus());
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
                if (isADD)
                {
                    saveData();
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isADD)
                {
                    // Shares an image of the whole result form rather than text.
                    captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A density picked here overrides tv_constant for later calculations without
                // changing the selected metal row.
                ShowDensityDialog showDensityDialog=new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(ChannelActivity.this, new ShowDensityDialog.DialogValue() {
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
        int id = item.getItemId();
        switch (id) {
            case R.id.add:
                // On confirm, the new metal goes to MetalDB and into item with id 1, and the new
                // last row is selected. That selection later runs onItemSelected, which copies its
                // density into tv_constant again and stores its id as the chosen metal.
                AddMetalDialog addMetalDialog = new AddMetalDialog();
                addMetalDialog.AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        ChannelActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(ChannelActivity.this.item.size() - 1);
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
     * Reads the density from tv_constant and the dimensions from the form. It converts every
     * dimension to meters (metric) or feet (imperial), computes the result for the active mode,
     * shows it, and stores a plain-text input summary and an HTML output in a new calcHistory.
     */
    private void getAdd() {
        isADD = true;
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("CHANNEL");
        String input="";
        String output="";
        // input gathers the input summary and is stored through setCalcInput.
        // output holds the HTML result and is stored through setCalcOutput.
        input += item.get(spinnerMetal.getSelectedItemPosition()).getName()+" : "+
               tv_constant.getText().toString().trim() + " gm/cm\u00b3"+"\n";
        // Each dimension goes through the getter for the active system, so all values reach the
        // formula in one unit: meters when metric, feet when imperial.
        if (isLengthSelect){
            double length = (AppPreference.isMetricButton(context) ? getLengthCmMeter():getLengthInchFoot());
            double side1 = (AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot());
            double side2 = (AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot());
            double thickness1 = (AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot());
            double thickness2= (AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot());
            // An empty pieces field parses as 0 and an empty price as 0. Later steps treat 0
            // pieces as one piece, and a 0 price gives a 0 total price.
            int pieces =edt_channelPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_channelPieces.getText().toString().trim());
            double price = edt_channelPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_channelPrice.getText().toString().trim());
            input+="Dimens : "+edt_side1.getText().toString().trim() + getUnitString(spinnerSide)+"*";
            input+=edt_side2.getText().toString().trim()+getUnitString(spinnerSide)+"*";
            input+=edt_channelThickness1.getText().toString().trim()+getUnitString(spinnerSide)+"*";
            input+=edt_channelThickness2.getText().toString().trim()+getUnitString(spinnerSide)+"\n";
            input += "Length : " + edt_channelLength.getText().toString().trim() + getUnitString(spinnerLength);
            // Example with sides in meter and A 0.1, B 0.05, T 0.006, S 0.008, length 6. The
            // flanges give 0.05*0.008*6*2 = 0.0048 and the web gives (0.1-0.016)*0.006*6 =
            // 0.003024, so the volume is 0.007824 m³.
            double volume=calcVolumeSteelLenght(side1,side2,thickness1,thickness2,length,pieces>0?pieces:1);
            if (AppPreference.isMetricButton(context))
            {
               // gm/cm³ times 1000 is kg/m³. Continuing the example at 7.85: 0.007824 * 7850 =
               // 61.4184 kg per piece, and 3 pieces at a price of 2 give 184.2552 kg and 368.5104.
               double weight=volume*(density*1000.0);
                double totalWeight=weight* (pieces>0?pieces:1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                // The HTML reuses the text just put in the result views, so saved history shows
                // the same figures as the screen. The piece count is the raw field text, not the
                // defaulted value.
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_channelPieces.getText() +
                        " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";
            }
             else {
                // Imperial path: the density is scaled by AppConstants.DENSITY_LB instead of 1000,
                // with the volume in cubic feet.
                double weight=volume*(density*AppConstants.DENSITY_LB);
                double totalWeight=weight* (pieces>0?pieces:1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                output = "Weight : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br> Total Weight  ( <font color='#ff7831'>" + edt_channelPieces.getText() +
                        " Pieces</font>) : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font></br>" +
                        "<br>Total Price : <font color='#ff7831'>" + tv_resultTotalPrice.getText() + "</font></br>";

            }
           }
            else {
            double side1 = (AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot());
            double side2 = (AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot());
            double thickness1 = (AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot());
            double thickness2= (AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot());
            // Validation already rejects an empty weight in this mode, so the 0 default is not
            // reached from calculate.
            double weight = edt_channelWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_channelWeight.getText().toString().trim());
            int pieces =edt_channelPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_channelPieces.getText().toString().trim());
            input+="Dimens : "+edt_side1.getText().toString().trim() + getUnitString(spinnerSide)+"*";
            input+=edt_side2.getText().toString().trim()+getUnitString(spinnerSide)+"*";
            input+=edt_channelThickness1.getText().toString().trim()+getUnitString(spinnerSide)+"*";
            input+=edt_channelThickness2.getText().toString().trim()+getUnitString(spinnerSide)+"\nWeight : ";
            // This call returns a length per piece in meters or feet. The weight entered counts as
            // one piece, and the total below multiplies by the piece count, with 0 or empty taken
            // as 1.
            double length=calcVolumeSteelWight(side1,side2,thickness1,thickness2,weight,pieces>0?pieces:1);
            if (AppPreference.isMetricButton(context))
            {
                // The weight field has no unit spinner, so its unit in the summary follows the
                // unit system alone.
                input+=edt_channelWeight.getText().toString().trim()+"kg";
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(length * (pieces > 0 ? pieces : 1)) + " meter");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";
            }
            else {
                input+=edt_channelWeight.getText().toString().trim()+"lb";
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(length * (pieces > 0 ? pieces : 1)) + " foot");
                output = "Length : <font color='#ff7831'>" + tv_resultWeight.getText() + "</font><br>Total Length : <font color='#ff7831'>" + tv_resultTotalWeight.getText() + "</font>";

            }
        }
        // saveData persists these two strings later; nothing is written to the database here.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }


    /**
     * Switches the form to by-length mode: it shows the length and price inputs and the price
     * result, labels the result rows as weights, and swaps the toggle colors.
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
     * Switches the form to by-weight mode: it shows the weight input, hides the length, price and
     * price-result rows, and labels the result rows as lengths.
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
     * Installs the metric unit list on both spinners through one shared adapter and restores their
     * saved positions. The stored indexes are shared with getInToFoot, so switching systems maps
     * mm to in, cm to ft and meter to yd. For example, a saved index of 1 shows cm here and ft
     * there.
     */
    private void getCmToM() {
        isCmToMeterSelect=true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // setSelection later triggers onItemSelected, which writes the same index back and
        // refreshes the unit labels.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        // Weight and price labels follow the system: kg here, lb in getInToFoot.
        tv_weightUnit.setText("kg");
        tv_channelPrice.setText("Kg Price : ");
       cmTom.setBackgroundColor(getResources().getColor(R.color.toolbar));
        cmTom.setTextColor(getResources().getColor(R.color.white));
        inTofoot.setBackgroundColor(getResources().getColor(R.color.white));
        inTofoot.setTextColor(getResources().getColor(R.color.toolbar));
    }

    /**
     * Imperial counterpart of getCmToM, using categories2 and the same stored spinner indexes.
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
        tv_channelPrice.setText("Lb Price : ");
        inTofoot.setBackgroundColor(getResources().getColor(R.color.toolbar));
        inTofoot.setTextColor(getResources().getColor(R.color.white));
        cmTom.setBackgroundColor(getResources().getColor(R.color.white));
        cmTom.setTextColor(getResources().getColor(R.color.toolbar));

    }

    /**
     * Persists each spinner's choice so setUpSpinners and the unit setters can restore it on the
     * next visit.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // Stores the adapter row id, which setUpSpinners compares with getSpinnerId to
                // restore the selection.
                AppPreference.setMetalId(context,id);
                // The metal's stored density replaces any value picked through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            // The side spinner's unit also applies to side B and both thicknesses, so their unit
            // labels are refreshed here. All four dimension getters read this spinner.
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context,position);
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness1.setText("ft");
                    tv_unitThickness2.setText("ft");
                    tv_unitside2.setText("ft");
                }else if (spinnerSide.getSelectedItem().equals("in"))
                {
                    tv_unitThickness1.setText("in");
                    tv_unitThickness2.setText("in");
                    tv_unitside2.setText("in");
                }
                else if (spinnerSide.getSelectedItem().equals("yd"))
                {
                    tv_unitThickness1.setText("yd");
                    tv_unitThickness2.setText("yd");
                    tv_unitside2.setText("yd");
                }
                else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitThickness1.setText("mm");
                    tv_unitThickness2.setText("mm");
                    tv_unitside2.setText("mm");
                }
                else if (spinnerSide.getSelectedItem().equals("cm"))
                {
                    tv_unitThickness1.setText("cm");
                    tv_unitThickness2.setText("cm");
                    tv_unitside2.setText("cm");
                }
                else if (spinnerSide.getSelectedItem().equals("meter"))
                {
                    tv_unitThickness1.setText("meter");
                    tv_unitThickness2.setText("meter");
                    tv_unitside2.setText("meter");
                }
                break;
            // Only the index is stored; the length getters read spinnerLength directly at
            // calculation time.
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context,position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Parses side A and brings it to meters: mm and cm values go through CivilCalcFormula, and a
     * meter value passes through unchanged. Unparsable text throws NumberFormatException, which
     * calculate catches.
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
     * Parses side A and brings it to feet: in and yd values go through CivilCalcFormula, and a ft
     * value passes through unchanged.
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
     * Thickness T in meters, using the side spinner's unit.
     */
    public Double getThickness1CmMeter() {
        Double value = Double.parseDouble(edt_channelThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);

        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);

        }
        return value;
    }

    /**
     * Thickness T in feet, using the side spinner's unit.
     */
    public Double getThickness1InchFoot() {
        Double value = Double.parseDouble(edt_channelThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);

        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }

    /**
     * Thickness S in meters, using the side spinner's unit.
     */
    public Double getThickness2CmMeter() {
        Double value = Double.parseDouble(edt_channelThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);

        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);

        }
        return value;
    }

    /**
     * Thickness S in feet, using the side spinner's unit.
     */
    public Double getThickness2InchFoot() {
        Double value = Double.parseDouble(edt_channelThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);

        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }

    /**
     * Length in meters. It reads spinnerLength, so the length may be entered in a different unit
     * than the cross-section.
     */
    public Double getLengthCmMeter() {
        Double value = Double.parseDouble(edt_channelLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            value = CivilCalcFormula.convertMmToMeter(value);

        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            value = CivilCalcFormula.convertCmToMeter(value);

        }
        return value;
    }

    /**
     * Length in feet, read against spinnerLength.
     */
    public Double getLengthInchFoot() {
        Double value = Double.parseDouble(edt_channelLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            value = CivilCalcFormula.convertInchToFoot(value);

        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            value = CivilCalcFormula.convertYardToFoot(value);
        }
        return value;
    }


    /**
     * Turns a per-piece weight back into a volume by dividing by the same density factor getAdd
     * multiplies by. The return then converts that volume into a length.
     */
    private double calcVolumeSteelWight(double side1,double side2,double thickness1,double thickness2,double weight,int pieces) {
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double volume;
        if (AppPreference.isMetricButton(context)){
              volume=weight/((density*1000.0));
        }
        else {
             volume=weight/((density*AppConstants.DENSITY_LB));
        }
       // This returns a length: the volume implied by the weight,
       // divided by the same cross-section area used in calcVolumeSteelLenght. Example: 57.462 kg
       // at density 7.85 is 0.00732 m³, and 0.00732 / 0.00122 m² gives 6 m. With double arithmetic
       // a zero area yields Infinity or NaN, not an exception.
       return volume/((side2*thickness2*2)+((side1-(thickness2*2))*thickness1));
    }

    /**
     * Treats a channel as two flanges of B by S plus a web of (A - 2S) by T, all times the length.
     * The inputs must share one unit, giving cubic meters or cubic feet; the getAdd example gives
     * 0.007824.
     */
    private double calcVolumeSteelLenght(double side1,double side2,double thickness1,double thickness2,double length,int pieces) {
      return (side2*thickness2*length*2)+((side1-(thickness2*2))*thickness1*length);

    }

    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The bitmap takes the scroll view child's full width and height, not just the visible
            // window.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // A fixed file name, so each share overwrites the previous image.
            File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // getUriForFile needs this authority to match a FileProvider declared by the app, and
            // the file to lie in one of its configured paths. Otherwise it throws
            // IllegalArgumentException, which the outer catch only logs.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.norlero.constructioncalculator.provider",
                    imagePath);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "");
            i.putExtra(Intent.EXTRA_TEXT, "");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // The chooser lets the user pick any app that accepts an image send.
                startActivity(Intent.createChooser(i, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size. The background, or plain white
     * when there is none, is painted first so the JPEG has an opaque base.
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
     * Inserts the last calculation stamped with the current time in milliseconds; a return of -1
     * from addCalcHistory is reported as not saved.
     */
    private void saveData() {
        db = new MetalDB(this);
        long value = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (value!=-1)
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
    }
    /**
     * Fills the unit lists. Index i in each list is the counterpart of the other list's index i,
     * which the shared stored spinner positions rely on.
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
     * Gives the unit suffix used in the history summary: meter becomes m, the other labels stay as
     * they are, and an unexpected label gives an empty string.
     */
    private String getUnitString(Spinner spinner) {
        String unitString="";
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                unitString="mm";
                break;
            case "cm":
                unitString="cm";

                break;
            case "meter":
                unitString="m";
                break;
            case "in":
                unitString="in";
                break;
            case "ft":
                unitString="ft";
                break;
            case "yd":
                unitString="yd";
                break;
        }
        return unitString;
    }

}
