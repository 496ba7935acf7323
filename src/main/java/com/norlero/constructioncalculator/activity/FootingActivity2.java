/*
 * Computes the concrete volume of a footing picked from four shape images, then the bags and cost
 * that volume needs, in metric or imperial units chosen by a shared preference. A shape click sets
 * footingShape and isFootingSelect. The calculate button checks that the fields are filled and
 * calls add(). add() converts each dimension through the get…CmMeter, get…InchFoot or get…InchYard
 * readers, applies one of the calVolume formulas, and turns the volume into bag counts and costs
 * using bag weights and prices held in AppPreference1. Results go to the screen and into a new
 * CalcHistory, and isADD lets the send, share and save buttons act only after a successful
 * calculation.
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
import android.view.MenuInflater;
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
 * Serves as the one selection listener for all five unit spinners and tells them apart by view id
 * in onItemSelected.
 */
public class FootingActivity2 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Context context;
    private EditText edt_F2Width1, edt_F2Width2, edt_F2Height, edt_F2Thickness, edt_F2Width3, edt_F2Quantity, edt_F2Waste;
    /**
     * volume and totalcost hold the cubic-meter or cubic-foot result; volume1 and totalcost1 hold
     * the cubic-yard result and are written only in imperial mode. beg1 to beg3 show bag weights
     * and que1 to que3 show bag counts.
     */
    private TextView volume, volume1, totalcost, totalcost1, beg1, beg2, beg3, que1, que2, que3;
    private TextView cost1, cost2, cost3, unit1, unit2, unit3, resultUnit, resultUnit1;
    /**
     * Shape images one to four. footing2 is the third image, the one that moves add() onto the w3
     * formula.
     */
    private ImageView footing, footing1, footing2, footing3;
    private Button setbeg, setPrice, calculate, sendTomix, share, save;
    private Spinner spinnerWidth, spinnerWidth1, spinnerHeight, spinnerThickness, spinnerWidth2;
    /**
     * One adapter backs all five spinners, so they all offer the same unit list, fixed by the unit
     * system when setUpSpinners runs.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * The cards behind the four shape images, whose background marks the selected one, plus
     * layoutWidth, the row that is visible only in third-image mode.
     */
    LinearLayout cv_foot1, cv_foot2, cv_foot3, cv_foot4, layoutWidth;
    /**
     * False only while the third shape image is selected. In that mode the extra width w3 is
     * required and calVolumeFooting2 is used instead of the footingShape switch.
     */
    boolean isFootingSelect = true;
    /**
     * Picks the volume formula add() uses while isFootingSelect is true: 0 calls calVolumeFooting,
     * 1 calls calVolumeFooting1, 2 calls calVolumeFooting3, and any other value gives a volume of
     * 0. A click on the third image leaves this value as it was, because that mode skips the
     * switch.
     */
    int footingShape = 0;
    /**
     * Set once add() has started producing results. Send, share and save refuse to act while it is
     * false, and the calculate handler clears it again when a parse fails.
     */
    boolean isADD = false;
    /**
     * Bag weights per bag size. The concrete mass is divided by these to get bag counts. They are
     * loaded from preferences in onCreate and refreshed by the bag dialog.
     */
    int beg11 = 0, beg12 = 0, beg13 = 0;
    /**
     * Price of one bag of each size. Each price multiplies the matching rounded-up bag count.
     */
    float cost11 = 0F, cost12 = 0F, cost13 = 0F;
    /**
     * Unit labels for the metric list (categories1) and the imperial list (categories2), filled by
     * list(). Both hold three entries, so one saved spinner index fits either list.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    /**
     * Replaced by a new object on each add() call and read by saveData(). It holds the type, input
     * summary and HTML output of the last calculation.
     */
    CalcHistory calcHistory;
    private ConcreteDB db;
    /**
     * Chooses the unit list and the result unit labels from the unit-system preference, attaches
     * the single adapter to every spinner, then restores each spinner's saved position. It needs
     * list() and the view lookups in onCreate to have run first, or the lists are empty and the
     * views null. In metric mode only resultUnit is changed; resultUnit1 and the three weight unit
     * labels keep their layout text.
     */
    private void setUpSpinners() {
        if (AppPreference1.isMetricUnit(context)) {
            dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner, categories1);
            resultUnit.setText("Meter\u00b3");
        } else {
            dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner, categories2);
            resultUnit.setText("Foot\u00b3");
            resultUnit1.setText("Yard\u00b3");
            unit1.setText("lb");
            unit2.setText("lb");
            unit3.setText("lb");
        }

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinnerWidth.setAdapter(dataAdapter);
        spinnerWidth1.setAdapter(dataAdapter);
        spinnerHeight.setAdapter(dataAdapter);
        spinnerThickness.setAdapter(dataAdapter);
        spinnerWidth2.setAdapter(dataAdapter);

        //set default selected value
        spinnerWidth.setSelection(AppPreference1.getFirstUnitPos(context));
        spinnerWidth1.setSelection(AppPreference1.getSecondUnitPos(context));
        spinnerHeight.setSelection(AppPreference1.getThirdUnitPos(context));
        spinnerThickness.setSelection(AppPreference1.getFourthUnitPos(context));
        spinnerWidth2.setSelection(AppPreference1.getFifthUnitPos(context));

        //set on item selected listener
        spinnerWidth.setOnItemSelectedListener(this);
        spinnerWidth1.setOnItemSelectedListener(this);
        spinnerHeight.setOnItemSelectedListener(this);
        spinnerThickness.setOnItemSelectedListener(this);
        spinnerWidth2.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner:
                AppPreference1.setFirstUnitPos(context, position);
                break;
            case R.id.spinner1:
                AppPreference1.setSecondUnitPos(context, position);
                break;
            case R.id.spinner2:
                AppPreference1.setThirdUnitPos(context, position);
                break;
            case R.id.spinner3:
                AppPreference1.setFourthUnitPos(context, position);
                break;
            case R.id.spinner4:
                AppPreference1.setFifthUnitPos(context, position);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
         setContentView(R.layout.activity_footing2);
        // Fills the lists that setUpSpinners() wraps in an adapter, so it must run before that
        // call.
        list();

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // Hides the default title and makes the toolbar's navigation icon act as back.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        edt_F2Width1 = (EditText) findViewById(R.id.edt_F2Width1);
        edt_F2Width2 = (EditText) findViewById(R.id.edt_F2Width2);
        edt_F2Height = (EditText) findViewById(R.id.edt_F2Height);
        edt_F2Thickness = (EditText) findViewById(R.id.edt_F2Thickness);
        edt_F2Width3 = (EditText) findViewById(R.id.edt_F2Width3);
        edt_F2Quantity = (EditText) findViewById(R.id.edt_F2Quantity);
        edt_F2Waste = (EditText) findViewById(R.id.edt_F2Waste);

        volume = (TextView) findViewById(R.id.tv_F2volume);
        volume1 = (TextView) findViewById(R.id.tv_F2volume1);
        totalcost = (TextView) findViewById(R.id.tv_F2Cost);
        totalcost1 = (TextView) findViewById(R.id.tv_F2Cost1);

        beg1 = (TextView) findViewById(R.id.tv_beg1);
        beg2 = (TextView) findViewById(R.id.tv_beg2);
        beg3 = (TextView) findViewById(R.id.tv_beg3);
        que1 = (TextView) findViewById(R.id.tv_F2que1);
        que2 = (TextView) findViewById(R.id.tv_F2que2);
        que3 = (TextView) findViewById(R.id.tv_F2que3);

        cost1 = (TextView) findViewById(R.id.tv_F2cost1);
        cost2 = (TextView) findViewById(R.id.tv_F2cost2);
        cost3 = (TextView) findViewById(R.id.tv_F2cost3);

        unit1 = (TextView) findViewById(R.id.tv_unit1);
        unit2 = (TextView) findViewById(R.id.tv_unit2);
        unit3 = (TextView) findViewById(R.id.tv_unit3);
        resultUnit = (TextView) findViewById(R.id.tv_result_unit);
        resultUnit1 = (TextView) findViewById(R.id.tv_result_unit1);

        footing = (ImageView) findViewById(R.id.img_footing);
        footing1 = (ImageView) findViewById(R.id.img_footing1);
        footing2 = (ImageView) findViewById(R.id.img_footing2);
        footing3 = (ImageView) findViewById(R.id.img_footing3);

        cv_foot1 = (LinearLayout) findViewById(R.id.cv_foot1);
        cv_foot2 = (LinearLayout) findViewById(R.id.cv_foot2);
        cv_foot3 = (LinearLayout) findViewById(R.id.cv_foot3);
        cv_foot4 = (LinearLayout) findViewById(R.id.cv_foot4);

        setbeg = (Button) findViewById(R.id.btn_F2setBag);
        setPrice = (Button) findViewById(R.id.btn_F2setPrice);
        calculate = (Button) findViewById(R.id.btn_F2Calculate);
        sendTomix = (Button) findViewById(R.id.btn_F2sendTomix);

        spinnerWidth = (Spinner) findViewById(R.id.spinner);
        spinnerWidth1 = (Spinner) findViewById(R.id.spinner1);
        spinnerHeight = (Spinner) findViewById(R.id.spinner2);
        spinnerThickness = (Spinner) findViewById(R.id.spinner3);
        spinnerWidth2 = (Spinner) findViewById(R.id.spinner4);
        layoutWidth = (LinearLayout) findViewById(R.id.layout_width);
        save = (Button) findViewById(R.id.btn_save);
        share = (Button) findViewById(R.id.btn_share);

        setUpSpinners();

        // Starts on the first shape, which matches the default footingShape of 0.
        getFooting();

        // Bag settings are read into fields only here. Later changes arrive only through the bag
        // dialog callback, which refreshes these same fields.
        beg11 = AppPreference1.getFirstBagWeight(context);
        beg12 = AppPreference1.getSecondBagWeight(context);
        beg13 = AppPreference1.getThirdBagWeight(context);
        cost11 = AppPreference1.getFirstBagPrice(context);
        cost12 = AppPreference1.getSecondBagPrice(context);
        cost13 = AppPreference1.getThirdBagPrice(context);

        // Only the weights are shown at start. Bag prices appear on screen only as computed costs
        // after a calculation.
        beg1.setText(String.valueOf(beg11));
        beg2.setText(String.valueOf(beg12));
        beg3.setText(String.valueOf(beg13));

        // Each image handler first redraws the selection, then records the shape index. So among
        // these three images, footingShape matches the one picked last.
        footing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFooting();
                footingShape = 0;
            }
        });

        footing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFooting1();
                footingShape = 1;
            }
        });

        // getFooting2 sets isFootingSelect to true like the other selectors, so the flag has to be
        // cleared after that call for add() to take the w3 path. footingShape keeps whatever value
        // it had.
        footing2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFooting2();
                isFootingSelect = false;
            }
        });

        footing3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFooting3();
                footingShape = 2;
            }
        });


        //set price on ok button click listener
        setPrice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Metric mode stores one price per cubic meter.
                                            // Imperial mode stores two prices, per cubic foot and
                                            // per cubic yard. add() reads the prices only when it
                                            // runs, so a new price shows in the totals only after
                                            // the next calculation.
                                            if (AppPreference1.isMetricUnit(context))
                                                new ShowSetPriceMeter().showSetPriceMeterDialog(FootingActivity2.this,
                                                        new ShowSetPriceMeter.DialogValue() {
                                                            @Override
                                                            public void setDialogValue(String meter) {
                                                                // An empty entry is stored as 0, which makes the
                                                                // matching total cost 0.
                                                                float m = meter.trim().isEmpty() ? 0F : Float.valueOf(meter);
                                                                AppPreference1.setPriceMeter3(context, m);
                                                            }
                                                        });
                                            else
                                                new ShowSetPriceFoot().ShowSetPriceFootDialog(FootingActivity2.this,
                                                        new ShowSetPriceFoot.DialogValue() {
                                                            @Override
                                                            public void setDialogValue(String foot, String yard) {
                                                                // Each imperial price is parsed on its own, and a
                                                                // blank one is stored as 0.
                                                                float f = foot.trim().isEmpty() ? 0F : Float.valueOf(foot);
                                                                float y = yard.trim().isEmpty() ? 0F : Float.valueOf(yard);
                                                                AppPreference1.setPriceFoot3(context, f);
                                                                AppPreference1.setPriceYard3(context, y);
                                                            }
                                                        });

                                        }
                                    }
        );

        calculate.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Fields are checked in screen order and the first
                                             // empty one gets focus, so each tap shows at most one
                                             // message. Only emptiness is tested here; text that
                                             // is not a number fails later inside add().
                                             if (edt_F2Width1.getText().toString().trim().isEmpty()) {
                                                 Toast.makeText(context, "Enter Width(w1)", Toast.LENGTH_SHORT).show();
                                                 edt_F2Width1.requestFocus();
                                                 return;
                                             }
                                             if (edt_F2Width2.getText().toString().trim().isEmpty()) {
                                                 Toast.makeText(context, "Enter Width(w2)", Toast.LENGTH_SHORT).show();
                                                 edt_F2Width2.requestFocus();
                                                 return;
                                             }
                                             if (edt_F2Height.getText().toString().trim().isEmpty()) {
                                                 Toast.makeText(context, "Enter Height(h)", Toast.LENGTH_SHORT).show();
                                                 edt_F2Height.requestFocus();
                                                 return;
                                             }
                                             if (edt_F2Thickness.getText().toString().trim().isEmpty()) {
                                                 Toast.makeText(context, "Enter Thickness(t)", Toast.LENGTH_SHORT).show();
                                                 edt_F2Thickness.requestFocus();
                                                 return;
                                             }
                                             // w3 is required only in third-image mode, the only
                                             // path in add() that parses it.
                                             if (!isFootingSelect) {
                                                 if (edt_F2Width3.getText().toString().trim().isEmpty()) {
                                                     Toast.makeText(context, "Enter Width(w3)", Toast.LENGTH_SHORT).show();
                                                     edt_F2Width3.requestFocus();
                                                     return;
                                                 }
                                             }
                                             // add() does all of its parsing before it writes any
                                             // result view, so a failed parse leaves the earlier
                                             // results on screen. Clearing isADD stops those
                                             // results and the half-built history from being sent,
                                             // shared or saved.
                                             try {
                                                 add();
                                                 // The keyboard is hidden only after a successful
                                                 // calculation. getCurrentFocus() can be null when no
                                                 // view has focus, hence the check.
                                                 if(getCurrentFocus()!=null) {
                                                     AppConstants.hideKeyboardFrom(FootingActivity2.this, getCurrentFocus());
                                                 }
                                             } catch (NumberFormatException e) {
                                                 isADD = false;
                                                 Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                                             }
                                         }
                                     }
        );

        //set bag weight and price
        setbeg.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          new ShowSetDialog().showsetBagDialog(FootingActivity2.this,
                                                  new ShowSetDialog.DialogValue() {
                                                      @Override
                                                      public void setDialogValue(String w1, String w2, String w3, String p1, String p2, String p3) {
                                                          //set and get bag weight
                                                          if (!w1.trim().isEmpty()) {
                                                              // Each weight is written to preferences, shown in
                                                              // its label, then read back into the field that
                                                              // add() divides by.
                                                              AppPreference1.setFirstBagWeight(context, Integer.valueOf(w1));
                                                              beg1.setText(w1);
                                                              beg11 = AppPreference1.getFirstBagWeight(context);
                                                          }
                                                          if (!w2.trim().isEmpty()) {
                                                              AppPreference1.setSecondBagWeight(context, Integer.valueOf(w2));
                                                              beg2.setText(w2);
                                                              beg12 = AppPreference1.getSecondBagWeight(context);
                                                          }
                                                          if (!w3.trim().isEmpty()) {
                                                              AppPreference1.setThirdBagWeight(context, Integer.valueOf(w3));
                                                              beg3.setText(w3);
                                                              beg13 = AppPreference1.getThirdBagWeight(context);
                                                          }
                                                          //set and get cost of 1 bag
                                                          float f1 = p1.trim().isEmpty() ? 0F : Float.valueOf(p1);
                                                          AppPreference1.setFirstBagPrice(context, f1);
                                                          cost11 = AppPreference1.getFirstBagPrice(context);

                                                          float f2 = p2.trim().isEmpty() ? 0F : Float.valueOf(p2);
                                                          AppPreference1.setSecondBagPrice(context, f2);
                                                          cost12 = AppPreference1.getSecondBagPrice(context);

                                                          float f3 = p3.trim().isEmpty() ? 0F : Float.valueOf(p3);
                                                          AppPreference1.setThirdBagPrice(context, f3);
                                                          cost13 = AppPreference1.getThirdBagPrice(context);
                                                      }
                                                  });
                                      }
                                  }
        );
        //send value to concrete mix activity
        sendTomix.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Metric mode sends the cubic-meter text. Imperial
                                             // mode sends volume1, the cubic-yard text, not the
                                             // cubic-foot figure. In both cases the value sent is
                                             // the formatted display string, not the raw double.
                                             if (isADD) {
                                                 if (AppPreference1.isMetricUnit(getApplicationContext())) {
                                                     Intent intent = new Intent(FootingActivity2.this, ConcreteMix.class);
                                                     intent.putExtra("", volume.getText().toString());
                                                     startActivity(intent);
                                                 } else {
                                                     Intent intent = new Intent(FootingActivity2.this, ConcreteMix.class);
                                                     intent.putExtra("", volume1.getText().toString());
                                                     startActivity(intent);
                                                 }

                                             } else {
                                                 Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                                             }
                                         }
                                     }
        );
        // share result (take screenshot)
        share.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {


                                         // The screenshot shows the scroll view's contents, so it
                                         // is allowed only after a calculation has filled in the
                                         // results.
                                         if (isADD) {
                                             captureScreenshot((NestedScrollView) findViewById(R.id.scrlView));
                                         } else {
                                             Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                                         }
                                     }
                                 }

        );

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // calcHistory is set only inside add(), after isADD turns true. This check
                // therefore also stops saveData from reading a null history before the first
                // calculation.
                if (!isADD) {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveData();
            }
        });

    }

    //creating option menu in toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the history menu; returning true makes it show.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.history, menu);
        return true;
    }

    //menu item selection listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item opens ConcreteHistory. Every item, handled or not, is then passed on to
        // the superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.history){
            startActivity(new Intent(this, ConcreteHistory.class));

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Converts dp to pixels by scaling with the screen's horizontal physical dpi over the 160 dpi
     * baseline, then rounding. On a screen with an xdpi of 320, 140 dp becomes 280 px and 85 dp
     * becomes 170 px.
     */
    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Shows the first image as selected: it gets the shadowed drawable and a 140 dp box, the other
     * three shrink to 85 dp with plain drawables, its card gets the rounded background, and the w3
     * row is hidden. It does not set footingShape; the click handler does that after it.
     */
    private void getFooting() {
        isFootingSelect = true;
        footing.setImageResource(R.drawable.shadow_footing1);
        footing.getLayoutParams().height = dpToPx(this, 140);
        footing.getLayoutParams().width = dpToPx(this, 140);
        footing1.getLayoutParams().height = dpToPx(this, 85);
        footing1.getLayoutParams().width = dpToPx(this, 85);
        footing2.getLayoutParams().height = dpToPx(this, 85);
        footing2.getLayoutParams().width = dpToPx(this, 85);
        footing3.getLayoutParams().height = dpToPx(this, 85);
        footing3.getLayoutParams().width = dpToPx(this, 85);
        footing1.setImageResource(R.drawable.footing2);
        footing2.setImageResource(R.drawable.footing4);
        footing3.setImageResource(R.drawable.footing3);
        cv_foot1.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        cv_foot2.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot3.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot4.setBackground(getResources().getDrawable(R.drawable.boarder_background));

        layoutWidth.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the second image, whose selected size is 135 dp. Like every selector, it
     * sets isFootingSelect back to true, which takes add() off the w3 path after the third image
     * was chosen.
     */
    private void getFooting1() {
        isFootingSelect = true;
        footing1.setImageResource(R.drawable.shadow_footing2);
        footing1.getLayoutParams().height = dpToPx(this, 135);
        footing1.getLayoutParams().width = dpToPx(this, 135);
        footing.getLayoutParams().height = dpToPx(this, 85);
        footing.getLayoutParams().width = dpToPx(this, 85);
        footing2.getLayoutParams().height = dpToPx(this, 85);
        footing2.getLayoutParams().width = dpToPx(this, 85);
        footing3.getLayoutParams().height = dpToPx(this, 85);
        footing3.getLayoutParams().width = dpToPx(this, 85);
        footing.setImageResource(R.drawable.footing1);
        footing2.setImageResource(R.drawable.footing4);
        footing3.setImageResource(R.drawable.footing3);
        cv_foot2.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        cv_foot1.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot3.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot4.setBackground(getResources().getDrawable(R.drawable.boarder_background));

        layoutWidth.setVisibility(View.GONE);
    }

    /**
     * Shows the third image as selected and makes the w3 row visible; it is the only selector that
     * does so. It still sets isFootingSelect to true, so its click handler clears the flag
     * afterwards.
     */
    private void getFooting2() {
        isFootingSelect = true;
        layoutWidth.setVisibility(View.VISIBLE);
        footing2.getLayoutParams().height = dpToPx(this, 135);
        footing2.getLayoutParams().width = dpToPx(this, 135);
        footing1.getLayoutParams().height = dpToPx(this, 85);
        footing1.getLayoutParams().width = dpToPx(this, 85);
        footing.getLayoutParams().height = dpToPx(this, 85);
        footing.getLayoutParams().width = dpToPx(this, 85);
        footing3.getLayoutParams().height = dpToPx(this, 85);
        footing3.getLayoutParams().width = dpToPx(this, 85);
        footing2.setImageResource(R.drawable.shadow_footing3);
        footing.setImageResource(R.drawable.footing1);
        footing1.setImageResource(R.drawable.footing2);
        footing3.setImageResource(R.drawable.footing3);
        cv_foot3.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        cv_foot2.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot1.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot4.setBackground(getResources().getDrawable(R.drawable.boarder_background));

    }

    /**
     * Shows the fourth image as selected and hides the w3 row. Its click handler then sets
     * footingShape to 2, which add() maps to calVolumeFooting3.
     */
    private void getFooting3() {
        isFootingSelect = true;
        footing3.getLayoutParams().height = dpToPx(this, 135);
        footing3.getLayoutParams().width = dpToPx(this, 135);
        footing1.getLayoutParams().height = dpToPx(this, 85);
        footing1.getLayoutParams().width = dpToPx(this, 85);
        footing.getLayoutParams().height = dpToPx(this, 85);
        footing.getLayoutParams().width = dpToPx(this, 85);
        footing2.getLayoutParams().height = dpToPx(this, 85);
        footing2.getLayoutParams().width = dpToPx(this, 85);
        footing3.setImageResource(R.drawable.shadow_footing4);
        footing.setImageResource(R.drawable.footing1);
        footing1.setImageResource(R.drawable.footing2);
        footing2.setImageResource(R.drawable.footing4);
        cv_foot4.setBackground(getResources().getDrawable(R.drawable.rounded_bg));
        cv_foot2.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot1.setBackground(getResources().getDrawable(R.drawable.boarder_background));
        cv_foot3.setBackground(getResources().getDrawable(R.drawable.boarder_background));

        layoutWidth.setVisibility(View.GONE);
    }

    /**
     * Runs one calculation from the current inputs. It converts every dimension to meters (metric)
     * or feet (imperial), and in imperial mode also to yards. It then applies the chosen volume
     * formula, turns the volume into bag counts and costs, writes all result views, and fills a
     * new CalcHistory. Text that cannot be parsed makes it throw NumberFormatException, which the
     * caller handles.
     */
    private void add() {

        double yardVolume = 0D;
        double footingVolume;

        // Set before any parsing. If a parse throws, the calculate handler clears it again.
        isADD = true;
        calcHistory = new CalcHistory();

        String resultToShow;

        double width, height, thickness, w1, w2;
        int quantity;
        // Mass per cubic unit in the active system, used to turn volume into bag counts. It
        // multiplies only the cubic-meter or cubic-foot volume, never the yard volume.
        double weightPerCubicUnit = (AppPreference1.isMetricUnit(context)) ? AppConstants.KG_PER_METERCUBE : AppConstants.LB_PER_FOOTCUBE;
        double b1, b2, b3;
        double c1, c2, c3, total;
        String inputToDisplay = "";


        // Both branches parse the same four dimensions. Only the else branch also parses w3, and
        // it always uses calVolumeFooting2.
        if (isFootingSelect) {


            if (AppPreference1.isMetricUnit(context)) {
                width = getWidthCmMeter();
            } else {
                width = getWidthInchFoot();
            }

            if (AppPreference1.isMetricUnit(context)) {
                w1 = getWidth1CmMeter();
            } else {
                w1 = getWidth1InchFoot();
            }
            if (AppPreference1.isMetricUnit(context)) {
                height = getHeightCmMeter();
            } else {
                height = getHeightInchFoot();
            }

            if (AppPreference1.isMetricUnit(context)) {
                thickness = getThicknessCmMeter();
            } else {
                thickness = getThicknessInchFoot();
            }
            // The yard copies are filled only in imperial mode. In metric they stay 0, and
            // yardVolume stays 0 with them.
            double wid1 = 0D, wid2 = 0D, hei1 = 0D, tic1 = 0D;
            if (!AppPreference1.isMetricUnit(context)) {
                wid1 = getWidthInchYard();
                wid2 = getWidth1InchYard();
                hei1 = getHeightInchYard();
                tic1 = getThicknessInchYard();
            }

            // An empty quantity becomes 0. The formulas then receive 1 and the output shows 1, and
            // the same happens for any value of 0 or below. A decimal such as 2.5 makes parseInt
            // throw.
            if (edt_F2Quantity.getText().toString().trim().isEmpty())
                quantity = 0;
            else
                quantity = Integer.parseInt(edt_F2Quantity.getText().toString().trim());
            double waste;
            // Waste is a percentage added on top of the volume; an empty field means none.
            // Example: 10 turns a volume of 4 into 4.4.
            if (edt_F2Waste.getText().toString().trim().isEmpty())
                waste = 0D;
            else
                waste = Double.parseDouble(edt_F2Waste.getText().toString().trim());

            // Builds the input summary from the text exactly as typed plus the short unit, without
            // conversion. For example, 2 m, 3 m, 1 m and 50 cm give "2m*3m*1m*50cm".
            inputToDisplay += edt_F2Width1.getText().toString().trim() + getUnitString(spinnerWidth) + "*";
            inputToDisplay += edt_F2Width2.getText().toString().trim() + getUnitString(spinnerWidth1) + "*";
            inputToDisplay += edt_F2Height.getText().toString().trim() + getUnitString(spinnerHeight) + "*";
            inputToDisplay += edt_F2Thickness.getText().toString().trim() + getUnitString(spinnerThickness);


            // With width 2, w1 3, height 1, thickness 0.5, quantity 1 and waste 10, shape 0 gives
            // 4.4, shape 1 gives 4.95 and shape 2 gives 5.775.
            if (footingShape == 0) {
                calcHistory.setCalcType("FOOTING VOLUME1");
                footingVolume = calVolumeFooting(width, w1, height, thickness, quantity > 0 ? quantity : 1, waste);
                if (!AppPreference1.isMetricUnit(context)) {
                    // The yard figure reruns the same formula on the yard conversions; it is not
                    // the foot volume divided by a factor.
                    yardVolume = calVolumeFooting(wid1, wid2, hei1, tic1, quantity > 0 ? quantity : 1, waste);
                }
            } else if (footingShape == 1) {
                calcHistory.setCalcType("FOOTING VOLUME2");
                footingVolume = calVolumeFooting1(width, w1, height, thickness, quantity > 0 ? quantity : 1, waste);
                if (!AppPreference1.isMetricUnit(context)) {
                    yardVolume = calVolumeFooting1(wid1, wid2, hei1, tic1, quantity > 0 ? quantity : 1, waste);
                }
            } else if (footingShape == 2) {
                calcHistory.setCalcType("FOOTING VOLUME3");
                footingVolume = calVolumeFooting3(width, w1, height, thickness, quantity > 0 ? quantity : 1, waste);
                if (!AppPreference1.isMetricUnit(context)) {
                    yardVolume = calVolumeFooting3(wid1, wid2, hei1, tic1, quantity > 0 ? quantity : 1, waste);
                }
            } else {
                footingVolume = 0D;
            }

            // The count is the mass rounded up to whole bags, ceil(V*M/W). A mass of 1010 kg with
            // 40 kg bags gives ceil(25.25) = 26. The int weight is widened to double, so a weight
            // of 0 gives Infinity (or NaN when the volume is also 0) instead of an exception.
            b1 = Math.ceil((footingVolume * weightPerCubicUnit) / beg11);
            b2 = Math.ceil((footingVolume * weightPerCubicUnit) / beg12);
            b3 = Math.ceil((footingVolume * weightPerCubicUnit) / beg13);

            //calculated cost of each bag
            c1 = cost11 * b1;
            c2 = cost12 * b2;
            c3 = cost13 * b3;

        } else {

            // The third-image path. Here w3 adds to the volume through calVolumeFooting2.
            calcHistory.setCalcType("FOOTING VOLUME4");
            if (AppPreference1.isMetricUnit(context))
                width = getWidthCmMeter();
            else
                width = getWidthInchFoot();

            if (AppPreference1.isMetricUnit(context))
                w1 = getWidth1CmMeter();
            else
                w1 = getWidth1InchFoot();

            if (AppPreference1.isMetricUnit(context))
                height = getHeightCmMeter();
            else
                height = getHeightInchFoot();
            if (AppPreference1.isMetricUnit(context))
                thickness = getThicknessCmMeter();
            else
                thickness = getThicknessInchFoot();
            // w3 is parsed in both unit systems. The calculate handler has already required it to
            // be non-empty in this mode.
            if (AppPreference1.isMetricUnit(context))
                w2 = getWidth2CmMeter();
            else
                w2 = getWidth2InchFoot();

            if (edt_F2Quantity.getText().toString().trim().isEmpty())
                quantity = 0;
            else
                quantity = Integer.parseInt(edt_F2Quantity.getText().toString().trim());
            double waste;
            if (edt_F2Waste.getText().toString().trim().isEmpty())
                waste = 0D;
            else
                waste = Double.parseDouble(edt_F2Waste.getText().toString().trim());


            // With the same example inputs plus w3 = 2, calVolumeFooting2 gives 5.5 before waste
            // and 6.05 with 10% waste.
            footingVolume = calVolumeFooting2(width, w1, height, thickness, w2, quantity > 0 ? quantity : 1, waste);
            if (!AppPreference1.isMetricUnit(context)) {
                yardVolume = calVolumeFooting2(getWidthInchYard(), getWidth1InchYard(),
                        getHeightInchYard(), getThicknessInchYard(), getWidth2InchYard(),
                        quantity > 0 ? quantity : 1, waste);
            }
            b1 = Math.ceil((footingVolume * weightPerCubicUnit) / beg11);
            b2 = Math.ceil((footingVolume * weightPerCubicUnit) / beg12);
            b3 = Math.ceil((footingVolume * weightPerCubicUnit) / beg13);


            //calculated cost of each bag
            c1 = cost11 * b1;
            c2 = cost12 * b2;
            c3 = cost13 * b3;

            // The summary on this path has five parts and ends with w3 and its unit.
            inputToDisplay += edt_F2Width1.getText().toString().trim() + getUnitString(spinnerWidth) + "*";
            inputToDisplay += edt_F2Width2.getText().toString().trim() + getUnitString(spinnerWidth1) + "*";
            inputToDisplay += edt_F2Height.getText().toString().trim() + getUnitString(spinnerHeight) + "*";
            inputToDisplay += edt_F2Thickness.getText().toString().trim() + getUnitString(spinnerThickness) + "*";
            inputToDisplay += edt_F2Width3.getText().toString().trim() + getUnitString(spinnerWidth2);

        }

        // Metric output leaves volume1 and totalcost1 untouched, so they keep whatever text they
        // last held.
        if (AppPreference1.isMetricUnit(context)) {

            //set volume, bag count, bag cost and total cost

            volume.setText(AppConstants.getFormattedVal(footingVolume));
            que1.setText(String.format(Locale.US, "%.0f", b1));
            que2.setText(String.format(Locale.US, "%.0f", b2));
            que3.setText(String.format(Locale.US, "%.0f", b3));
            cost1.setText(AppConstants.getFormattedVal(c1));
            cost2.setText(AppConstants.getFormattedVal(c2));
            cost3.setText(AppConstants.getFormattedVal(c3));
            // The total cost prices the cubic-meter volume at the stored price per cubic meter,
            // apart from the bag costs above: 4.4 m³ at 100 gives 440.
            total = AppPreference1.getPriceMeter3(context) * (footingVolume);
            totalcost.setText(AppConstants.getFormattedVal(total));
            // The history output is HTML. It lists the quantity, the waste only when one was
            // entered, then the volume and total read back from the views, so the saved figures
            // match the displayed rounding.
            resultToShow = "Quantity : <font color='#ff7831'>" + (quantity > 0 ? quantity : 1) + "</font>";
            if (!edt_F2Waste.getText().toString().trim().isEmpty()) {
                resultToShow += "<br>Waste : <font color='#ff7831'>" + edt_F2Waste.getText() + "%</font></br>";
            }
            resultToShow += "<br>Volume : <font color='#ff7831'>" + volume.getText() + " m\u00b3</font></br>" +
                    "<br>Total Cost : <font color='#ff7831'>" + totalcost.getText() + "</font></br>";

            calcHistory.setCalcOutput(resultToShow);

        } else {
            //set volume, bag count, bag cost and total cost
            volume.setText(AppConstants.getFormattedVal(footingVolume));
            volume1.setText(AppConstants.getFormattedVal(yardVolume));
            que1.setText(String.format(Locale.US, "%.0f", b1));
            que2.setText(String.format(Locale.US, "%.0f", b2));
            que3.setText(String.format(Locale.US, "%.0f", b3));
            cost1.setText(AppConstants.getFormattedVal(c1));
            cost2.setText(AppConstants.getFormattedVal(c2));
            cost3.setText(AppConstants.getFormattedVal(c3));
            // Imperial mode prices the same concrete twice, per cubic foot and per cubic yard,
            // each at its own stored price.
            total = AppPreference1.getPriceFoot3(context) * (footingVolume);
            totalcost.setText(AppConstants.getFormattedVal(total));
            double total1 = AppPreference1.getPriceYard3(context) * (yardVolume);
            totalcost1.setText(AppConstants.getFormattedVal(total1));
            resultToShow = "Quantity : <font color='#ff7831'>" + (quantity > 0 ? quantity : 1) + "</font>";
            if (!edt_F2Waste.getText().toString().trim().isEmpty()) {
                resultToShow += "<br>Waste : <font color='#ff7831'>" + edt_F2Waste.getText() + "%</font></br>";
            }
            resultToShow += "<br>Volume : <font color='#ff7831'>" + volume.getText() + " ft \u00b3 ,   "
                    + volume1.getText() + " yd\u00b3</font></br>" +
                    "<br>Total Cost : <font color='#ff7831'>" + totalcost.getText() + "</font></br>";

            calcHistory.setCalcOutput(resultToShow);

        }

        // The input summary is attached last, after the type and the output.
        calcHistory.setCalcInput(inputToDisplay);

    }

    /**
     * Maps a spinner's label to the short suffix used in the input summary. Only "meter" is
     * shortened, and a label not in the list gives an empty suffix.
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

    /**
     * Reads w1 and returns it in meters; "meter" passes through unchanged. An empty or non-numeric
     * field makes parseDouble throw NumberFormatException, which the calculate handler catches.
     */
    private double getWidthCmMeter() {
        double w = Double.parseDouble(edt_F2Width1.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("mm")) {
            w = CivilCalcFormula.convertMmToMeter(w);
        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            w = CivilCalcFormula.convertCmToMeter(w);
        }
        return w;
    }

    /**
     * Returns w1 in feet for the imperial volume: inches and yards are converted, feet pass
     * through.
     */
    private double getWidthInchFoot() {
        double w = Double.parseDouble(edt_F2Width1.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            w = CivilCalcFormula.convertInchToFoot(w);
        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            w = CivilCalcFormula.convertYardToFoot(w);
        }
        return w;
    }

    /**
     * Returns w1 in yards for the yard volume, which is computed only in imperial mode.
     */
    private double getWidthInchYard() {
        double w = Double.parseDouble(edt_F2Width1.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            w = CivilCalcFormula.convertInchToYard(w);
        } else if (spinnerWidth.getSelectedItem().equals("ft")) {
            w = CivilCalcFormula.convertFootToYard(w);
        }
        return w;
    }

    /**
     * Same as getWidthCmMeter, for the w2 field and its spinner.
     */
    private double getWidth1CmMeter() {
        double w1 = Double.parseDouble(edt_F2Width2.getText().toString().trim());
        if (spinnerWidth1.getSelectedItem().equals("mm")) {
            w1 = CivilCalcFormula.convertMmToMeter(w1);
        } else if (spinnerWidth1.getSelectedItem().equals("cm")) {
            w1 = CivilCalcFormula.convertCmToMeter(w1);
        }
        return w1;
    }

    /**
     * Same as getWidthInchFoot, for the w2 field and its spinner.
     */
    private double getWidth1InchFoot() {
        double w1 = Double.parseDouble(edt_F2Width2.getText().toString().trim());
        if (spinnerWidth1.getSelectedItem().equals("in")) {
            w1 = CivilCalcFormula.convertInchToFoot(w1);
        } else if (spinnerWidth1.getSelectedItem().equals("yd")) {
            w1 = CivilCalcFormula.convertYardToFoot(w1);
        }
        return w1;
    }

    /**
     * Same as getWidthInchYard, for the w2 field and its spinner.
     */
    private double getWidth1InchYard() {
        double w1 = Double.parseDouble(edt_F2Width2.getText().toString().trim());
        if (spinnerWidth1.getSelectedItem().equals("in")) {
            w1 = CivilCalcFormula.convertInchToYard(w1);
        } else if (spinnerWidth1.getSelectedItem().equals("ft")) {
            w1 = CivilCalcFormula.convertFootToYard(w1);
        }
        return w1;
    }

    /**
     * Same conversion to meters, for the height field and its spinner.
     */
    private double getHeightCmMeter() {
        double h = Double.parseDouble(edt_F2Height.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("mm")) {
            h = CivilCalcFormula.convertMmToMeter(h);
        } else if (spinnerHeight.getSelectedItem().equals("cm")) {
            h = CivilCalcFormula.convertCmToMeter(h);
        }
        return h;
    }

    /**
     * Same conversion to feet, for the height field and its spinner.
     */
    private double getHeightInchFoot() {
        double h = Double.parseDouble(edt_F2Height.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            h = CivilCalcFormula.convertInchToFoot(h);
        } else if (spinnerHeight.getSelectedItem().equals("yd")) {
            h = CivilCalcFormula.convertYardToFoot(h);
        }
        return h;
    }

    /**
     * Same conversion to yards, for the height field and its spinner.
     */
    private double getHeightInchYard() {
        double h = Double.parseDouble(edt_F2Height.getText().toString().trim());
        if (spinnerHeight.getSelectedItem().equals("in")) {
            h = CivilCalcFormula.convertInchToYard(h);
        } else if (spinnerHeight.getSelectedItem().equals("ft")) {
            h = CivilCalcFormula.convertFootToYard(h);
        }
        return h;
    }

    /**
     * Same conversion to meters, for the thickness field and its spinner.
     */
    private double getThicknessCmMeter() {
        double t = Double.parseDouble(edt_F2Thickness.getText().toString().trim());
        if (spinnerThickness.getSelectedItem().equals("mm")) {
            t = CivilCalcFormula.convertMmToMeter(t);
        } else if (spinnerThickness.getSelectedItem().equals("cm")) {
            t = CivilCalcFormula.convertCmToMeter(t);
        }
        return t;
    }

    /**
     * Same conversion to feet, for the thickness field and its spinner.
     */
    private double getThicknessInchFoot() {
        double t = Double.parseDouble(edt_F2Thickness.getText().toString().trim());
        if (spinnerThickness.getSelectedItem().equals("in")) {
            t = CivilCalcFormula.convertInchToFoot(t);
        } else if (spinnerThickness.getSelectedItem().equals("yd")) {
            t = CivilCalcFormula.convertYardToFoot(t);
        }
        return t;
    }

    /**
     * Same conversion to yards, for the thickness field and its spinner.
     */
    private double getThicknessInchYard() {
        double t = Double.parseDouble(edt_F2Thickness.getText().toString().trim());
        if (spinnerThickness.getSelectedItem().equals("in")) {
            t = CivilCalcFormula.convertInchToYard(t);
        } else if (spinnerThickness.getSelectedItem().equals("ft")) {
            t = CivilCalcFormula.convertFootToYard(t);
        }
        return t;
    }

    /**
     * Same conversion to meters, for the w3 field and its spinner. Only the third-image path calls
     * it.
     */
    private double getWidth2CmMeter() {
        double w2 = Double.parseDouble(edt_F2Width3.getText().toString().trim());
        if (spinnerWidth2.getSelectedItem().equals("mm")) {
            w2 = CivilCalcFormula.convertMmToMeter(w2);
        } else if (spinnerWidth2.getSelectedItem().equals("cm")) {
            w2 = CivilCalcFormula.convertCmToMeter(w2);
        }
        return w2;
    }

    /**
     * Same conversion to feet, for the w3 field and its spinner.
     */
    private double getWidth2InchFoot() {
        double w2 = Double.parseDouble(edt_F2Width3.getText().toString().trim());
        if (spinnerWidth2.getSelectedItem().equals("in")) {
            w2 = CivilCalcFormula.convertInchToFoot(w2);
        } else if (spinnerWidth2.getSelectedItem().equals("yd")) {
            w2 = CivilCalcFormula.convertYardToFoot(w2);
        }
        return w2;
    }

    /**
     * Same conversion to yards, for the w3 field and its spinner.
     */
    private double getWidth2InchYard() {
        double w2 = Double.parseDouble(edt_F2Width3.getText().toString().trim());
        if (spinnerWidth2.getSelectedItem().equals("in")) {
            w2 = CivilCalcFormula.convertInchToYard(w2);
        } else if (spinnerWidth2.getSelectedItem().equals("ft")) {
            w2 = CivilCalcFormula.convertFootToYard(w2);
        }
        return w2;
    }

    /**
     * Takes the outer box, width by w1 by height, minus the inner box inset by thickness on every
     * side, then multiplies by quantity and adds the waste percent. Example: 2, 3, 1, 0.5 gives 6
     * - 1*2*1 = 4; quantity 2 and waste 10 then give 8 and 8.8. All lengths must be in one unit,
     * and the result is that unit cubed.
     */
    private double calVolumeFooting(double width, double w1, double height, double thickness, int quantity, double waste) {
        double volume = 0;
        volume = (width * w1 * height) - ((width - (2 * thickness)) * (w1 - (2 * thickness)) * height);
        volume = volume * quantity;
        volume = volume + ((volume * waste) / 100);
        return volume;
    }

    /**
     * The same hollow box as calVolumeFooting plus one slab of (width - 2t) by t by height. With
     * 2, 3, 1, 0.5 the slab adds 0.5, giving 4.5 before quantity and waste.
     */
    private double calVolumeFooting1(double width, double w1, double height, double thickness, int quantity, double waste) {
        double volume = 0;

        volume = ((width * w1 * height) - ((w1 - (2 * thickness)) * (width - (2 * thickness)) * height) +
                ((width - (2 * thickness)) * thickness * height));
        volume = volume * quantity;
        volume = volume + ((volume * waste) / 100);
        return volume;
    }

    /**
     * calVolumeFooting1 plus a further slab of t by w2 by height, so w2 adds volume in a straight
     * line. With the same inputs and w2 = 2 the slab adds 1, giving 5.5.
     */
    private double calVolumeFooting2(double width, double w1, double height, double thickness, double w2, int quantity,
                                     double waste) {
        double volume = 0;

        volume = ((width * w1 * height) - ((w1 - (2 * thickness)) * (width - (2 * thickness)) * height) +
                ((width - (2 * thickness)) * thickness * height) + (thickness * w2 * height));
        volume = volume * quantity;
        volume = volume + ((volume * waste) / 100);
        return volume;
    }

    /**
     * The hollow box plus two inner slabs, (width - 2t) by height by t and (w1 - 2t) by height by
     * t, minus the t by t by height block where they meet. With 2, 3, 1, 0.5: 4 + 0.5 + 1 - 0.25 =
     * 5.25.
     */
    private double calVolumeFooting3(double width, double w1, double height, double thickness, int quantity, double waste) {
        double volume = 0;

        volume = ((width * w1 * height) - ((width - (2 * thickness)) * (w1 - (2 * thickness)) * height) +
                ((width - (2 * thickness)) * height * thickness) + ((w1 - (2 * thickness)) * height * thickness) -
                ((thickness * height) * thickness));
        volume = volume * quantity;
        volume = volume + ((volume * waste) / 100);
        return volume;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    //screenshot of result
    public void captureScreenshot(NestedScrollView view) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The size comes from the first child's full height and width rather than from the
            // visible area.
            Bitmap b = getBitmapFromView(view, view.getChildAt(0).getHeight(),
                    view.getChildAt(0).getWidth());
            //Save bitmap
            String fileName = "ConcreteScreenShot.jpg";
            File myPath = new File(AppConstants.getMediaDir(getApplicationContext()), fileName);
            FileOutputStream fos = null;
            // If the file cannot be opened, the stack trace is printed and the share intent is
            // still sent with the URI.
            try {
                fos = new FileOutputStream(myPath);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority has to match a FileProvider the app declares, or getUriForFile throws,
            // and the outer catch swallows that.
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.norlero.constructioncalculator.provider",
                    myPath);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            try {
                // A chooser is shown each time. If no app can take the image, a short toast says
                // so.
                startActivity(Intent.createChooser(share, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an ARGB_8888 bitmap of the given size. It paints the view's background, or the app
     * background color when there is none, so that transparent areas get filled, then draws the
     * view on top.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.background));
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Inserts the last calculation into the history store with the current time in milliseconds.
     * The code treats a returned id of -1 as failure and reports either outcome in a toast. A new
     * ConcreteDB is created on every save.
     */
    private void saveData() {
        db = new ConcreteDB(this);
        long time = System.currentTimeMillis();

        String calType = calcHistory.getCalcType();
        String calInput = calcHistory.getCalcInput();
        String calOutput = calcHistory.getCalcOutput();

        long ID = db.addCalcHistory(time, calType, calInput, calOutput);
        if (ID != -1)
            Toast.makeText(this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Fills the two unit lists. It is called once from onCreate; the lists are never cleared, so a
     * second call would add duplicate entries.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
