/*
 * Computes concrete volume, cement bag counts and costs for square or round columns, in metric or
 * imperial units chosen through AppPreference1. onCreate binds the views, restores the saved
 * spinner positions, bag weights and prices, and wires the buttons; the shape toggles set
 * isSquareColumnSelect and show the matching input rows. The Calculate button validates the fields
 * and calls getAdd1, which converts each input to a base unit, computes the volume with the
 * shape's formula, fills the result views and builds a CalcHistory record. isADD is set only by a
 * successful calculation, and it gates the later actions: saving that record to ConcreteDB,
 * sending the volume to ConcreteMix, and sharing a JPEG screenshot of the scroll view.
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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference1;
import com.norlero.constructioncalculator.helper.CivilCalcFormula;
import com.norlero.constructioncalculator.helper.ShowSetDialog;
import com.norlero.constructioncalculator.helper.ShowSetPriceFoot;
import com.norlero.constructioncalculator.helper.ShowSetPriceMeter;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the item-selected listener for all four unit spinners, so each unit choice is saved
 * to preferences as soon as it is picked.
 */
public class SquareColumnActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Context context;
    /**
     * Rows and panels whose visibility or background getSquareColumn and getRoundColumn toggle to
     * match the chosen column shape.
     */
    LinearLayout layoutHeight,layoutLength,layoutWidth,layout_square,layout_round,layoutDiameter;
    private TextView que3,que2,que1,bagWeightText3,bagWeightText2,bagWeightText1,bagCostText1,bagCostText2,bagCostText3,volume,length,cost,volume1,totalcost1,unit1,unit2,unit3,resultUnit,resultUnit1;
    private Button setbag,setPrice,sendToMix,SquareColumnCalculate,save,share;
    private EditText edt_CHeight1,edt_CHeight2,edt_CWidth,edt_CQuantity,edt_CWaste,edt_CDiameter;
    private ImageView squareColumn,roundColumn;
    private ConcreteDB db;
    /**
     * True only after getAdd1 runs without a NumberFormatException; the save, share and
     * send-to-mix buttons refuse to act while it is false.
     */
    boolean isADD=false;
    /**
     * Chooses which fields Calculate requires and which volume formula getAdd1 uses: true for
     * square columns, false for round ones.
     */
    boolean isSquareColumnSelect=true;
    /**
     * Metric unit labels, filled by list(); getUnitString and the CmMeter getters compare spinner
     * items against these exact strings.
     */
    List<String> categories1 = new ArrayList<String>();
    /**
     * Imperial unit labels, filled by list() and matched by the InchFoot and InchYard getters.
     */
    List<String> categories2 = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;
    Spinner spinnerHeight,spinnerWidth,spinnerDepth,spinnerDiameter;
    /**
     * Record of the latest calculation, replaced on every getAdd1 call and read by saveData.
     */
    CalcHistory calcHistory ;

    /**
     * Bag weights and prices cached from AppPreference1 so getAdd1 need not read preferences for
     * each bag; the bag dialog callback refreshes them after writing new values.
     */
    int bagWeight1=0,bagWeight2=0,bagWeight3=0;
    float bagPrice1=0,bagPrice2=0,bagPrice3=0;

    /**
     * All four spinners share one adapter, so they always list the same unit system; list() must
     * have filled both category lists before this runs.
     */
    private void setUpSpinners() {
        if (AppPreference1.isMetricUnit(context)) {
            dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
            // In metric mode only the main result label is set; the yard label and the lb bag-unit
            // labels are left as the layout defines them.
            resultUnit.setText(" " + "METER" + "\u00B3");
        } else {
            dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
            resultUnit.setText(" " + "FOOT" + "\u00B3");
            resultUnit1.setText(" " + "YARD" + "\u00B3");
            unit1.setText("lb");
            unit2.setText("lb");
            unit3.setText("lb");
        }
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerHeight.setAdapter(dataAdapter);
        spinnerWidth.setAdapter(dataAdapter);
        spinnerDepth.setAdapter(dataAdapter);
        spinnerDiameter.setAdapter(dataAdapter);

        // Restores each spinner's last position from preferences; a position saved under the other
        // unit system still indexes correctly because both lists have three entries.
        spinnerHeight.setSelection(AppPreference1.getFirstUnitPos(context));
        spinnerWidth.setSelection(AppPreference1.getSecondUnitPos(context));
        spinnerDepth.setSelection(AppPreference1.getThirdUnitPos(context));
        spinnerDiameter.setSelection(AppPreference1.getFourthUnitPos(context));

        spinnerHeight.setOnItemSelectedListener(this);
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerDepth.setOnItemSelectedListener(this);
        spinnerDiameter.setOnItemSelectedListener(this);
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Matches on the spinner's view id, not on the adapter, so each spinner keeps its own
        // stored position even though they share an adapter.
        switch (adapterView.getId()) {
            case R.id.spinner:
                AppPreference1.setFirstUnitPos(context,i);
                break;
            case R.id.spinner1:
                AppPreference1.setSecondUnitPos(context,i);
                break;
            case R.id.spinner2:
                AppPreference1.setThirdUnitPos(context,i);
                break;
            case R.id.spinner3:
                AppPreference1.setFourthUnitPos(context,i);
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because listeners, toasts and preference calls throughout the class use
        // it.
        context = SquareColumnActivity.this;
        setContentView(R.layout.activity_square_column);
        // Must run before setUpSpinners, because the adapters are built over these lists.
        list();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_CHeight1 =findViewById(R.id.edt_CHeight1);
        edt_CWidth=findViewById(R.id.edt_CWidth);
        edt_CHeight2=findViewById(R.id.edt_CHeight2);
        edt_CQuantity=findViewById(R.id.edt_CQuantity);
        edt_CWaste=findViewById(R.id.edt_CWaste);
        edt_CDiameter=findViewById(R.id.edt_CDiameter);

        length=findViewById(R.id.tv_length);
        cost=findViewById(R.id.tv_Ccost);
        totalcost1=findViewById(R.id.tv_Ccost1);
        volume=findViewById(R.id.tv_Cvolume);
        volume1=findViewById(R.id.tv_Cvolume1);

        que1=findViewById(R.id.tv_CQ1);
        que2=findViewById(R.id.tv_CQ2);
        que3=findViewById(R.id.tv_CQ3);

        setbag=findViewById(R.id.btn_setBag);
        setPrice=findViewById(R.id.btn_setPrice);
        sendToMix=findViewById(R.id.btn_SquareColumnSendToMix);
        SquareColumnCalculate=findViewById(R.id.btn_SquareColumnCalculate);

        squareColumn=findViewById(R.id.img_squareColumn);
        roundColumn=findViewById(R.id.img_roundColumn);

        bagWeightText1=findViewById(R.id.tv_b1);
        bagWeightText2=findViewById(R.id.tv_b2);
        bagWeightText3=findViewById(R.id.tv_b3);

        bagCostText1=findViewById(R.id.tv_CC1);
        bagCostText2=findViewById(R.id.tv_CC2);
        bagCostText3=findViewById(R.id.tv_CC3);

        unit1=findViewById(R.id.tv_unit1);
        unit2=findViewById(R.id.tv_unit2);
        unit3=findViewById(R.id.tv_unit3);

        resultUnit = findViewById(R.id.tv_result_unit);
        resultUnit1 = findViewById(R.id.tv_result_unit1);

        save=findViewById(R.id.btn_save);
        share=findViewById(R.id.btn_share);

        spinnerHeight = findViewById(R.id.spinner);
        spinnerWidth = findViewById(R.id.spinner1);
        spinnerDepth = findViewById(R.id.spinner2);
        spinnerDiameter = findViewById(R.id.spinner3);

        layoutHeight = findViewById(R.id.layout_height);
        layoutLength = findViewById(R.id.layout_length);
        layoutWidth = findViewById(R.id.layout_width);
        layoutDiameter = findViewById(R.id.layout_diameter);

        layout_square=findViewById(R.id.layout_square);
        layout_round=findViewById(R.id.layout_round);

        spinnerHeight.setOnItemSelectedListener(this);
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerDepth.setOnItemSelectedListener(this);
        spinnerDiameter.setOnItemSelectedListener(this);
        // Builds the adapters, applies the unit labels and restores selections; it needs the
        // resultUnit and unit views found just above.
        setUpSpinners();

        // Weights are loaded before the first calculation because getAdd1 divides the concrete
        // mass by them.
        bagWeight1=AppPreference1.getFirstBagWeight(context);
        bagWeight2=AppPreference1.getSecondBagWeight(context);
        bagWeight3=AppPreference1.getThirdBagWeight(context);

        bagPrice1=AppPreference1.getFirstBagPrice(context);
        bagPrice2=AppPreference1.getSecondBagPrice(context);
        bagPrice3=AppPreference1.getThirdBagPrice(context);

        bagWeightText1.setText(String.valueOf(bagWeight1));
        bagWeightText2.setText(String.valueOf(bagWeight2));
        bagWeightText3.setText(String.valueOf(bagWeight3));
        // Square column is the initial shape, so the square input rows are visible when the screen
        // opens.
        getSquareColumn();

        squareColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSquareColumn();
            }
        });
        roundColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRoundColumn();
            }
        });
        setPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Metric mode stores one price per cubic meter; imperial mode stores separate
                // prices per cubic foot and per cubic yard, read later for the two cost results. A
                // blank entry is stored as 0.
                if (AppPreference1.isMetricUnit(context)) {
                    new ShowSetPriceMeter().showSetPriceMeterDialog(SquareColumnActivity.this, new ShowSetPriceMeter.DialogValue() {
                        @Override
                        public void setDialogValue(String price_m3_Text) {
                            AppPreference1.setPriceMeter3(context,price_m3_Text.trim().isEmpty()?0.0f:Float.valueOf(price_m3_Text));
                        }
                    });
                } else {
                    new ShowSetPriceFoot().ShowSetPriceFootDialog(SquareColumnActivity.this, new ShowSetPriceFoot.DialogValue() {
                        @Override
                        public void setDialogValue(String price_ft3_Text, String price_yd3_Text) {
                            AppPreference1.setPriceFoot3(context,price_ft3_Text.trim().isEmpty()?0.0f:Float.valueOf(price_ft3_Text));
                            AppPreference1.setPriceYard3(context,price_yd3_Text.trim().isEmpty()?0.0f:Float.valueOf(price_yd3_Text));
                        }
                    });
                }
            }
        });

        SquareColumnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is required for both shapes; width and height are checked only for square
                // columns and diameter only for round ones, so the first empty required field gets
                // focus.
                if (edt_CHeight1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_CHeight1.requestFocus();
                } else if (isSquareColumnSelect && edt_CWidth.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Width ", Toast.LENGTH_SHORT).show();
                    edt_CWidth.requestFocus();
                } else if (isSquareColumnSelect && edt_CHeight2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Height ", Toast.LENGTH_SHORT).show();
                    edt_CHeight2.requestFocus();
                } else if (!isSquareColumnSelect && edt_CDiameter.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter ", Toast.LENGTH_SHORT).show();
                    edt_CDiameter.requestFocus();
                } else {
                    // getAdd1 sets isADD before parsing, so the catch resets it; otherwise save,
                    // share and send-to-mix would act on a failed calculation.
                    try {
                        getAdd1();
                        // The keyboard is hidden only when some view holds focus, since the helper
                        // needs a view to act on.
                        if (getCurrentFocus() != null) {
                            AppConstants.hideKeyboardFrom(SquareColumnActivity.this, getCurrentFocus());
                        }
                    } catch (NumberFormatException e) {
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        setbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShowSetDialog().showsetBagDialog(SquareColumnActivity.this, new ShowSetDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String weight1Text, String weight2Text, String weight3Text, String price1Text, String price2Text, String price3Text) {
                        // A blank weight leaves the stored weight and its label unchanged, while a
                        // blank price is stored as 0, so later bag costs for that slot come out as
                        // 0.
                        if (!weight1Text.trim().isEmpty()) {
                            AppPreference1.setFirstBagWeight(context,Integer.valueOf(weight1Text));
                            bagWeightText1.setText(weight1Text);
                            // The cached field is reread from preferences after writing, so
                            // getAdd1 uses the same value that was stored.
                            bagWeight1 = AppPreference1.getFirstBagWeight(context);
                        }
                        if (!weight2Text.trim().isEmpty()) {
                            AppPreference1.setSecondBagWeight(context,Integer.valueOf(weight2Text));
                            bagWeightText2.setText(weight2Text);
                            bagWeight2 = AppPreference1.getSecondBagWeight(context);
                        }
                        if (!weight3Text.trim().isEmpty()) {
                            AppPreference1.setThirdBagWeight(context,Integer.valueOf(weight3Text));
                            bagWeightText3.setText(weight3Text);
                            bagWeight3 = AppPreference1.getThirdBagWeight(context);
                        }
                        AppPreference1.setFirstBagPrice(context,price1Text.trim().isEmpty()?0.0f:Float.valueOf(price1Text));
                        bagPrice1 = AppPreference1.getFirstBagPrice(context);

                        AppPreference1.setSecondBagPrice(context,price2Text.trim().isEmpty()?0.0f:Float.valueOf(price2Text));
                        bagPrice2 = AppPreference1.getSecondBagPrice(context);

                        AppPreference1.setThirdBagPrice(context,price3Text.trim().isEmpty()?0.0f:Float.valueOf(price3Text));
                        bagPrice3 = AppPreference1.getThirdBagPrice(context);
                    }
                });
            }
        });

        sendToMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isADD){
                    // Metric mode sends the cubic-meter result from volume; imperial mode sends
                    // the cubic-yard result from volume1, both as the text currently shown.
                    if (AppPreference1.isMetricUnit(getApplicationContext())) {
                        Intent it = new Intent(SquareColumnActivity.this, ConcreteMix.class);
                        it.putExtra("", volume.getText().toString());
                        startActivity(it);
                    } else {
                        Intent it = new Intent(SquareColumnActivity.this, ConcreteMix.class);
                        it.putExtra("", volume1.getText().toString());
                        startActivity(it);
                    }
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }






            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isADD){
                    saveData();
                }else{
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }


            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isADD){
                    // Captures the whole scroll view, including content scrolled out of sight, and
                    // hands the image to the share chooser.
                    captureScreenshot(findViewById(R.id.scrlView));
                }
                else{
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }


            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the history entry handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        if(item.getItemId()==R.id.history)
        {
            // Opens the history screen; the call to super below still runs for every item,
            // including this one.
            Intent i = new Intent(this, ConcreteHistory.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scales by the horizontal physical dpi over the 160 dpi baseline and rounds; for example,
     * with xdpi 320, 130 dp becomes round(130 * 2) = 260 px.
     */
    public int dpToPx(Context c, int dp) {
        return Math.round(dp * (c.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Enlarges the square image to 130 dp and shrinks the round one to 90 dp, marking the chosen
     * shape. It shows the width and height rows and hides diameter, so the fields on screen match
     * the ones Calculate checks.
     */
    private void getSquareColumn(){
        isSquareColumnSelect=true;
        // The first input is labelled length for square columns; getRoundColumn relabels the same
        // field as height.
        length.setText("Length(l)");
        layoutWidth.setVisibility(View.VISIBLE);
        layoutHeight.setVisibility(View.VISIBLE);
        squareColumn.setImageResource(R.drawable.squarecolumn_shadow);
        squareColumn.getLayoutParams().height = dpToPx(this, 130);
        squareColumn.getLayoutParams().width = dpToPx(this, 130);
        roundColumn.getLayoutParams().height = dpToPx(this, 90);
        roundColumn.getLayoutParams().width = dpToPx(this, 90);
        roundColumn.setImageResource(R.drawable.round_column);
        layout_square.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        layout_round.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        layoutDiameter.setVisibility(View.GONE);
    }

    /**
     * Mirror of getSquareColumn: sets the round-column flag, shows the diameter row and hides
     * width and height. Values typed into the hidden fields stay in place but are ignored while
     * the round shape is selected.
     */
    private void getRoundColumn(){
        isSquareColumnSelect=false;
        length.setText("Height(h)");
        layoutDiameter.setVisibility(View.VISIBLE);
        roundColumn.setImageResource(R.drawable.round_column_shadow);
        roundColumn.getLayoutParams().height = dpToPx(this, 130);
        roundColumn.getLayoutParams().width = dpToPx(this, 130);
        squareColumn.getLayoutParams().height = dpToPx(this, 90);
        squareColumn.getLayoutParams().width = dpToPx(this, 90);
        squareColumn.setImageResource(R.drawable.square_column);
        layout_round.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        layout_square.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        layoutHeight.setVisibility(View.GONE);
        layoutWidth.setVisibility(View.GONE);
    }

    /**
     * Every parse happens before any view is updated, so a NumberFormatException leaves the
     * previous results on screen. In metric mode volumes are in cubic meters; in imperial mode
     * volumeM3 holds cubic feet and yardVolume a second volume computed from yard-converted
     * inputs.
     */
    private void getAdd1(){
        isADD=true;
        calcHistory=new CalcHistory();

        // The first input field is the square column's length or the round column's height; it is
        // converted to meters or feet according to the unit system.
        double hight = (AppPreference1.isMetricUnit(context))?getHightCmMeter():getHightInchFoot();

        // A blank quantity parses as 0, and every use below replaces a non-positive quantity with
        // 1, so one column is assumed.
        int Quantity = edt_CQuantity.getText().toString().trim().isEmpty()?0:Integer.parseInt( edt_CQuantity.getText().toString().trim());

        double wastePercent = edt_CWaste.getText().toString().trim().isEmpty()?0.0d: Double.parseDouble(edt_CWaste.getText().toString().trim());

        // Input summary for history, built as value plus unit per dimension joined by '*', for
        // example "2m*0.3m*0.3m".
        String calcIP=edt_CHeight1.getText().toString().trim()+getUnitString(spinnerHeight)+"*";

        // Output summary is HTML with orange font tags, stored as text in CalcHistory.
        String calcOP="Quantity : <font color='#ff7831'>"+((Quantity>0)?Quantity:1)+"</font>";
        if(!edt_CWaste.getText().toString().trim().isEmpty()){
            calcOP=calcOP+"<br>Waste : <font color='#ff7831'>"+edt_CWaste.getText()+"%</font></br>";
        }

        double volumeM3;
        double yardVolume=0;
        if(isSquareColumnSelect) {
            calcHistory.setCalcType("SQUARE COLUMN VOLUME");
            double width = AppPreference1.isMetricUnit(context) ? getWidthCmMeter() : getWidthInchFoot();

            double depth =AppPreference1.isMetricUnit(context)? getDepthCmMeter():getDepthInchFoot();

            calcIP=calcIP+edt_CWidth.getText().toString().trim()+getUnitString(spinnerWidth)+"*";
            calcIP=calcIP+edt_CHeight2.getText().toString().trim()+getUnitString(spinnerDepth);

            volumeM3 = calcVolumeSquareCol(hight, width, depth, ((Quantity > 0) ? Quantity : 1), wastePercent);
            // Yard volume is computed only in imperial mode, from the same fields converted to
            // yards; in metric mode it stays 0 and is never shown.
            yardVolume = AppPreference1.isMetricUnit(context)?0:calcVolumeSquareCol(getHightInchYard(), getWidthInchYard(), getDepthInchYard(), ((Quantity > 0) ? Quantity : 1), wastePercent);
        }
        else {
            calcHistory.setCalcType("ROUND COLUMN VOLUME");
            double diameter = AppPreference1.isMetricUnit(context) ? getDiameterCmMeter() : getDiameterInchFoot();
            calcIP=calcIP+edt_CDiameter.getText().toString().trim()+getUnitString(spinnerDiameter);
            // Round column example: height 3 m, diameter 0.4 m, quantity 2, waste 10% gives
            // 3.14159 * 0.2 * 0.2 * 3 * 2 = 0.75398, then * 1.10 = 0.82938 m³.
            volumeM3 = calVolumeRoundCol(hight, diameter, ((Quantity > 0) ? Quantity : 1), wastePercent);
            yardVolume = AppPreference1.isMetricUnit(context)?0:calVolumeRoundCol(getHightInchYard(), getDiameterInchYard(), ((Quantity > 0) ? Quantity : 1), wastePercent);
        }


        // Bags needed = concrete mass (the per-unit-volume constant times volume) divided by bag
        // weight, rounded up, so a partial bag counts as a whole one. The constant is per cubic
        // meter in metric mode and per cubic foot in imperial mode, matching volumeM3.
        double bag1Value1 = Math.ceil((AppPreference1.isMetricUnit(context)?AppConstants.KG_PER_METERCUBE:AppConstants.LB_PER_FOOTCUBE) * volumeM3 / bagWeight1);
        double bag2Value1 = Math.ceil((AppPreference1.isMetricUnit(context)?AppConstants.KG_PER_METERCUBE:AppConstants.LB_PER_FOOTCUBE) * volumeM3 / bagWeight2);
        double bag3Value1 = Math.ceil((AppPreference1.isMetricUnit(context)?AppConstants.KG_PER_METERCUBE:AppConstants.LB_PER_FOOTCUBE) * volumeM3 / bagWeight3);

        // Cost of each option is the whole number of bags times that bag's price.
        double bag1CostValue = bagPrice1 * bag1Value1;
        double bag2CostValue = bagPrice2 * bag2Value1;
        double bag3CostValue = bagPrice3 * bag3Value1;

        if (AppPreference1.isMetricUnit(context)) {
            volume.setText(AppConstants.getFormattedVal(volumeM3));
            que1.setText(String.format(Locale.US,"%.0f", bag1Value1));
            que2.setText(String.format(Locale.US,"%.0f", bag2Value1));
            que3.setText(String.format(Locale.US,"%.0f", bag3Value1));
            bagCostText1.setText(AppConstants.getFormattedVal(bag1CostValue));
            bagCostText2.setText(AppConstants.getFormattedVal(bag2CostValue));
            bagCostText3.setText(AppConstants.getFormattedVal(bag3CostValue));
            // Total cost in metric is volume times the stored per-cubic-meter price.
            cost.setText(AppConstants.getFormattedVal(volumeM3 * AppPreference1.getPriceMeter3(context)));
            calcOP=calcOP+"<br>Volume : <font color='#ff7831'>"+volume.getText() +" m\u00B3"+"</font></br>";
            calcOP=calcOP+"<br>Total Cost : <font color='#ff7831'>"+cost.getText()+"</font></br>";
        } else{
            volume.setText(AppConstants.getFormattedVal(volumeM3));
            volume1.setText(AppConstants.getFormattedVal(yardVolume));
            que1.setText(String.format(Locale.US, "%.0f", bag1Value1));
            que2.setText(String.format(Locale.US, "%.0f", bag2Value1));
            que3.setText(String.format(Locale.US, "%.0f", bag3Value1));
            bagCostText1.setText(AppConstants.getFormattedVal(bag1CostValue));
            bagCostText2.setText(AppConstants.getFormattedVal(bag2CostValue));
            bagCostText3.setText(AppConstants.getFormattedVal(bag3CostValue));
            // Imperial shows two totals, cubic feet times the foot price and cubic yards times the
            // yard price; only the foot-based total goes into the history text.
            cost.setText(AppConstants.getFormattedVal(volumeM3 * AppPreference1.getPriceFoot3(context)));
            totalcost1.setText(AppConstants.getFormattedVal(yardVolume * AppPreference1.getPriceYard3(context)));
            calcOP=calcOP+"<br>Volume : <font color='#ff7831'>"+volume.getText() +" ft \u00B3"+" ,   "+volume1.getText() +" yd\u00B3"+"</font></br>";
            calcOP=calcOP+"<br>Total Cost : <font color='#ff7831'>"+cost.getText()+"</font></br>";
        }
        // The record is filled only after all results are formatted, so saveData always stores the
        // latest successful calculation.
        calcHistory.setCalcInput(calcIP);
        calcHistory.setCalcOutput(calcOP);
    }

    /**
     * Turns the spinner's label into the short unit suffix used in history text; "meter" becomes
     * "m", the others are kept as is, and any other label gives an empty suffix.
     */
    private String getUnitString(Spinner spinner) {
        String str="";
        switch (spinner.getSelectedItem().toString()){
            case "mm":
                str= "mm";
                break;
            case "cm":
                str= "cm";
                break;
            case "meter":
                str= "m";
                break;
            case "in":
                str= "in";
                break;
            case "ft":
                str= "ft";
                break;
            case "yd":
                str= "yd";
                break;
        }
        return str;
    }

    /**
     * Returns the first input field in meters: mm and cm values go through the matching
     * CivilCalcFormula converter, and a "meter" value is returned unchanged. It throws
     * NumberFormatException on non-numeric text, which the Calculate handler catches.
     */
    public double getHightCmMeter(){
        double hight1cmMeter = Double.parseDouble(edt_CHeight1.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("mm")) {
            hight1cmMeter = CivilCalcFormula.convertMmToMeter(hight1cmMeter);
        } else if (spinnerHeight.getSelectedItem().equals("cm")) {
            hight1cmMeter = CivilCalcFormula.convertCmToMeter(hight1cmMeter);
        }
        return hight1cmMeter;
    }

    /**
     * Returns the first input field in feet: in and yd values are converted, and ft is returned
     * unchanged.
     */
    public double getHightInchFoot(){
        double hight1inchFoot = Double.parseDouble(edt_CHeight1.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            hight1inchFoot = CivilCalcFormula.convertInchToFoot(hight1inchFoot);
        } else if (spinnerHeight.getSelectedItem().equals("yd")) {
            hight1inchFoot = CivilCalcFormula.convertYardToFoot(hight1inchFoot);
        }
        return hight1inchFoot;
    }

    /**
     * Yard counterpart of getHightInchFoot, used only for the cubic-yard result: in and ft are
     * converted, and yd passes through.
     */
    public double getHightInchYard(){
        double hight1inchyard = Double.parseDouble(edt_CHeight1.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            hight1inchyard = CivilCalcFormula.convertInchToYard(hight1inchyard);
        } else if (spinnerHeight.getSelectedItem().equals("ft")) {
            hight1inchyard = CivilCalcFormula.convertFootToYard(hight1inchyard);
        }
        return hight1inchyard;
    }

    /**
     * Width in meters; same unit handling as getHightCmMeter, reading the width field and its
     * spinner.
     */
    public double getWidthCmMeter(){
        double width1cmMeter = Double.parseDouble(edt_CWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("mm")) {
            width1cmMeter = CivilCalcFormula.convertMmToMeter(width1cmMeter);
        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            width1cmMeter = CivilCalcFormula.convertCmToMeter(width1cmMeter);
        }
        return width1cmMeter;
    }

    /**
     * Width in feet; in and yd are converted and ft passes through.
     */
    public double getWidthInchFoot(){
        double width1inchFoot = Double.parseDouble(edt_CWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            width1inchFoot = CivilCalcFormula.convertInchToFoot(width1inchFoot);
        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            width1inchFoot = CivilCalcFormula.convertYardToFoot(width1inchFoot);
        }
        return width1inchFoot;
    }

    /**
     * Width in yards for the cubic-yard result; in and ft are converted.
     */
    public double getWidthInchYard(){
        double width1inchYard = Double.parseDouble(edt_CWidth.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            width1inchYard = CivilCalcFormula.convertInchToYard(width1inchYard);
        } else if (spinnerWidth.getSelectedItem().equals("ft")) {
            width1inchYard = CivilCalcFormula.convertFootToYard(width1inchYard);
        }
        return width1inchYard;
    }


    /**
     * Reads the second height field (edt_CHeight2) with the depth spinner; the result is the
     * square column's third dimension, in meters.
     */
    public double getDepthCmMeter(){
        double depth1CmMeter = Double.parseDouble(edt_CHeight2.getText().toString().trim());
        if (spinnerDepth.getSelectedItem().equals("mm")) {
            depth1CmMeter = CivilCalcFormula.convertMmToMeter(depth1CmMeter);
        } else if (spinnerDepth.getSelectedItem().equals("cm")) {
            depth1CmMeter = CivilCalcFormula.convertCmToMeter(depth1CmMeter);
        }
        return depth1CmMeter;
    }
    /**
     * Third square-column dimension in feet; in and yd are converted.
     */
    public double getDepthInchFoot(){
        double depth1InchFoot = Double.parseDouble(edt_CHeight2.getText().toString().trim());
        if (spinnerDepth.getSelectedItem().equals("in")) {
            depth1InchFoot = CivilCalcFormula.convertInchToFoot(depth1InchFoot);
        } else if (spinnerDepth.getSelectedItem().equals("yd")) {
            depth1InchFoot = CivilCalcFormula.convertYardToFoot(depth1InchFoot);
        }
        return depth1InchFoot;
    }

    /**
     * Third square-column dimension in yards, for the cubic-yard result.
     */
    public double getDepthInchYard(){
        double depth1InchYard = Double.parseDouble(edt_CHeight2.getText().toString().trim());
        if (spinnerDepth.getSelectedItem().equals("in")) {
            depth1InchYard = CivilCalcFormula.convertInchToYard(depth1InchYard);
        } else if (spinnerDepth.getSelectedItem().equals("ft")) {
            depth1InchYard = CivilCalcFormula.convertFootToYard(depth1InchYard);
        }
        return depth1InchYard;
    }

    /**
     * Round-column diameter in meters; mm and cm are converted and meter passes through.
     */
    public double getDiameterCmMeter(){
        double diameter1CmMeter = Double.parseDouble(edt_CDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            diameter1CmMeter = CivilCalcFormula.convertMmToMeter(diameter1CmMeter);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            diameter1CmMeter = CivilCalcFormula.convertCmToMeter(diameter1CmMeter);
        }
        return diameter1CmMeter;
    }

    /**
     * Diameter in feet; in and yd are converted.
     */
    public double getDiameterInchFoot(){
        double diameter1InchFoot = Double.parseDouble(edt_CDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            diameter1InchFoot = CivilCalcFormula.convertInchToFoot(diameter1InchFoot);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            diameter1InchFoot = CivilCalcFormula.convertYardToFoot(diameter1InchFoot);
        }
        return diameter1InchFoot;
    }

    /**
     * Diameter in yards for the cubic-yard result; in and ft are converted.
     */
    public double getDiameterInchYard(){
        double diameter1InchYard = Double.parseDouble(edt_CDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            diameter1InchYard = CivilCalcFormula.convertInchToYard(diameter1InchYard);
        } else if (spinnerDiameter.getSelectedItem().equals("ft")) {
            diameter1InchYard = CivilCalcFormula.convertFootToYard(diameter1InchYard);
        }
        return diameter1InchYard;
    }


    /**
     * Appends to the category lists, so calling it more than once would add duplicate entries to
     * every spinner; onCreate calls it once.
     */
    public void list(){
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }



    /**
     * Box volume times quantity, then waste added as a percentage. Example: 2 * 0.3 * 0.3 * 1 =
     * 0.18, and with 5% waste 0.18 + 0.009 = 0.189. The result is in the cube of whatever unit the
     * three dimensions share.
     */
    private double calcVolumeSquareCol(double dpHeight, double dpWidth, double dpDepth, int qty, double dpWastePercent) {
        double dpVolume = dpHeight * dpWidth * dpDepth * qty;
        dpVolume = dpVolume + (dpVolume * dpWastePercent / 100d);
        return dpVolume;
    }

    /**
     * Cylinder volume pi * r^2 * h times quantity, with pi fixed at 3.14159 and r half the
     * diameter, then waste added as a percentage. Height and diameter must be in the same unit.
     */
    private double calVolumeRoundCol(double dpHight, double dpDiameter, int qty, double dpWastePercent) {
        double dpVolume = 3.14159 * (dpDiameter / 2d) * (dpDiameter / 2d) * dpHight * qty;
        dpVolume = dpVolume + (dpVolume * dpWastePercent / 100d);
        return dpVolume;
    }



    private void saveData() {
        /**
         * Stores the current calculation (time, type, input and output) in the history database.
         */
        db = new ConcreteDB(this);

        // Uses the current time as the timestamp; a return of -1 is treated as a failed insert and
        // anything else as saved. calcHistory is set whenever isADD is true, which is the only
        // path here.
        long status = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (status != -1) {
            Toast.makeText(this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    public void captureScreenshot(NestedScrollView scrollView) {

        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // create bitmap screen capture
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // A fixed file name in the media directory, so each share overwrites the previous
            // screenshot.
            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot.jpg");

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                // Quality 100 is the highest JPEG setting. A FileNotFoundException is only logged,
                // and the share intent below is still built for the same file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string must match a FileProvider declared for this app, and the file
            // must lie under a path that provider exposes; otherwise this call throws, and the
            // outer catch logs the error.
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.norlero.constructioncalculator.provider",
                    imageFile);

            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            // Set type to "image/*", which will only show apps that deal with images
            emailIntent.setType("image/*");
            // Add a subject
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // Add the attachment by specifying a reference to our custom ContentProvider
            // and the specific file of interest
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

            try {
                // Wrapping the intent in a chooser lets the user pick the target app;
                // ActivityNotFoundException is caught when no app can handle it.
                startActivity(Intent.createChooser(emailIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Paints the view's background, or the app background color when it has none, before drawing
     * the view. This gives the image an opaque backdrop and avoids transparent areas in the JPEG.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then fill the canvas with the app's background color
            canvas.drawColor(getResources().getColor(R.color.background));
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Only delegates to the default behaviour; the toolbar's back arrow routes here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
