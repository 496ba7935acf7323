/*
 * Computes cement, sand and gravel quantities and a water range for a concrete volume given in
 * cubic metres, yards or feet, using a preset or user-defined mix ratio. onCreate finds the views
 * and sets up the spinners. The calculate button runs add(), which splits the volume by ratio
 * through the calcMix helpers and fills the result views, then appends a water range derived from
 * the cement mass. Each calculation fills the shared calcHistory and sets isADD, and the save
 * button (writing to ConcreteDB) and the share button (rendering the scroll view to a JPEG sent
 * through FileProvider) refuse to act until isADD is true. User-defined ratios are edited through
 * ConcreteMixDialog and kept in AppPreference1.
 */
package com.norlero.constructioncalculator.activity;

import android.app.AlertDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.helper.AppConstants;
import com.norlero.constructioncalculator.helper.AppPreference1;
import com.norlero.constructioncalculator.helper.ConcreteMixDialog;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one concrete-mix calculation; results pass between methods through the fields below
 * rather than through return values.
 */
public class ConcreteMix extends AppCompatActivity {
    private Button calculate, save, share;
    private EditText  edt_volume;
    /**
     * Result views: the *M views show each material's volume, and the *Lb views show its mass, in
     * kg for M³ and lb otherwise; water shows the water range.
     */
    private TextView cementM, cementLb, gravelM, gravelLb, sandM, sandLb, water;
    private LinearLayout layoutMix;
    private TextView tv_cement, tv_sand, tv_gravel;
    Spinner spinnerVolume,  spinnerMix;
    ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> dataAdapter1;
    private ConcreteDB db;
    Context context;
    /**
     * Becomes true once add() runs and is reset to false by the calculate handler when a number
     * cannot be parsed; save and share check it. Changing inputs afterwards does not clear it, so
     * save stores the last computed result.
     */
    boolean isADD = false;
    /**
     * One history record reused by every calculation; add() and the calculate handler overwrite
     * its type, input and output before saveDATA() reads them.
     */
    CalcHistory calcHistory = new CalcHistory();
    /**
     * strInput holds plain text with a newline, and strOutput holds markup with font colour tags;
     * both are reset at the start of each calculate click.
     */
    String strInput = "", strOutput = "";
    /**
     * cementValue is scratch space: each calcMix* call overwrites it with one part's volume, so
     * after add() it holds the gravel part, not the cement. cementAns1 keeps the cement mass that
     * the water range is derived from.
     */
    double gravelAns = 0.0, ans = 0.0, cementAns1 = 0.0, sandAns = 0.0, cementValue = 0.0, sandValue = 0.0, gravelValue = 0.0;
    /**
     * Spinner labels filled by list(); the calculation branches compare against these exact
     * strings, so renaming an entry changes which branch runs.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();

    /**
     * Binds the two label lists to the spinners and makes the mix spinner drive the ratio row. It
     * reads context, layoutMix and the ratio views, so onCreate must call it after those are
     * assigned and after list() has filled the categories.
     */
    public void setSpinner() {
//        Initializing the adapters
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner, categories2);

//         Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);

//        attaching data adapter to spinner
        spinnerVolume.setAdapter(dataAdapter);
        spinnerMix.setAdapter(dataAdapter1);
        // Runs on every mix selection, including the spinner's initial selection, so the ratio
        // views hold the chosen mix before calculate parses them.
        spinnerMix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the click listener first means only position 3 (User Define) leaves the
                // ratio row clickable; picking a preset again disables the editor.
                layoutMix.setOnClickListener(null);
                // Positions follow the order in list(): the first three are presets with fixed
                // ratio text, and that text is what add() parses.
                if(position==0){
                    tv_cement.setText("1");
                    tv_sand.setText("2");
                    tv_gravel.setText("5");
                }else if(position==1){
                    tv_cement.setText("1");
                    tv_sand.setText("2");
                    tv_gravel.setText("4");
                }else if(position==2){
                    tv_cement.setText("1");
                    tv_sand.setText("2");
                    tv_gravel.setText("3");
                }else if(position==3){
                    // User Define shows the last ratio stored in preferences, formatted by
                    // AppConstants.
                    tv_cement.setText(AppConstants.getFormattedVal(AppPreference1.getCement(context)));
                    tv_sand.setText(AppConstants.getFormattedVal(AppPreference1.getSand(context)));
                    tv_gravel.setText(AppConstants.getFormattedVal(AppPreference1.getGravels(context)));
                    layoutMix.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the ratio editor; the callback below receives the raw field
                            // texts and the dialog itself.
                            new ConcreteMixDialog().showConcreteMixDialog(ConcreteMix.this, new ConcreteMixDialog.DialogValue() {
                                @Override
                                public void setDialogValue(final AlertDialog mAlertDialog, String cement, String sand, String gravel) {
                                    // Fields are checked in order cement, sand, gravel; the first
                                    // blank one gets a toast and focus and the dialog stays open,
                                    // so nothing is stored until all three are filled.
                                    if (cement.trim().isEmpty()) {
                                        Toast.makeText(ConcreteMix.this, "Enter Cement Ratio", Toast.LENGTH_SHORT).show();
                                        mAlertDialog.findViewById(R.id.edt_cement).requestFocus();
                                    } else if (sand.trim().isEmpty()) {
                                        Toast.makeText(ConcreteMix.this, "Enter Sand Ratio", Toast.LENGTH_SHORT).show();
                                        mAlertDialog.findViewById(R.id.edt_sand).requestFocus();
                                    }else if (gravel.trim().isEmpty()) {
                                        Toast.makeText(ConcreteMix.this, "Enter Gravel Ratio", Toast.LENGTH_SHORT).show();
                                        mAlertDialog.findViewById(R.id.edt_gravel).requestFocus();
                                    }

                                    else {
                                        // The preference is written first so that selecting User
                                        // Define later reloads these values into the ratio row.
                                        AppPreference1.setCement(context, cement.trim().isEmpty() ? 0 : Float.valueOf(cement));
                                        tv_cement.setText(AppConstants.getFormattedVal(Float.valueOf(cement)));
                                        // This value is overwritten by the next add() call, which
                                        // reads the ratio from tv_cement rather than from this
                                        // field.
                                        cementValue = AppPreference1.getCement(context);

                                        AppPreference1.setSand(context, sand.trim().isEmpty() ? 0 :  Float.valueOf(sand));
                                        tv_sand.setText(AppConstants.getFormattedVal( Float.valueOf(sand)));
                                        sandValue = AppPreference1.getSand(context);

                                        AppPreference1.setGravels(context, gravel.trim().isEmpty() ? 0 :Float.valueOf(gravel));
                                        tv_gravel.setText(AppConstants.getFormattedVal( Float.valueOf(gravel)));
                                        gravelValue = AppPreference1.getGravels(context);

                                        // Dismissed only on the success path, so blank input keeps
                                        // the dialog up for correction.
                                        mAlertDialog.dismiss();
                                    }
                                }
                            });


                        }
                    });
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * context is assigned before list() and setSpinner() because the adapters are built with it;
     * the widget lookups must also come before setSpinner(), which uses the spinners and ratio
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_concerete_mix);
        list();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // The title is hidden and the navigation icon acts as back by calling onBackPressed().
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Widgets
        edt_volume = findViewById(R.id.edt_volume);

        tv_cement = findViewById(R.id.tv_cement);
        tv_sand = findViewById(R.id.tv_sand);
        tv_gravel = findViewById(R.id.tv_gravel);

        cementLb = findViewById(R.id.cement_lb);
        cementM = findViewById(R.id.cement_m);
        sandM = findViewById(R.id.sand_m);
        sandLb = findViewById(R.id.sand_lb);
        gravelM = findViewById(R.id.gravel_m);
        gravelLb = findViewById(R.id.gravel_lb);
        water = findViewById(R.id.water);
        calculate = findViewById(R.id.mix_calculate);
        layoutMix = findViewById(R.id.mix_layout);
        spinnerVolume = findViewById(R.id.spinnerVolume);
        spinnerMix = findViewById(R.id.spinnerMix);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        // Called after the lookups above; once the adapters are set, the selection below can refer
        // to list positions.
        setSpinner();
        // The default unit follows the app's unit preference: position 0 is M³ and position 1 is
        // Yd³ by the order in list(). Both branches prefill the volume the same way.
        if (AppPreference1.isMetricUnit(getApplicationContext())) {
            spinnerVolume.setSelection(0);
            String value = this.getIntent().getStringExtra("");
            edt_volume.setText(value);

        } else {
            spinnerVolume.setSelection(1);
            String value = this.getIntent().getStringExtra("");
            edt_volume.setText(value);
            }
//        on click calculate button
        calculate.setOnClickListener(new View.OnClickListener() {
            // Validates the volume, then for the chosen unit and mix runs add() and appends a
            // water range. add() must come first in each branch because the water range multiplies
            // cementAns1, which add() sets.
            @Override
            public void onClick(View v) {
                strInput = "";
                strOutput = "";
                // A blank volume stops here with a toast; other bad text reaches
                // Double.parseDouble inside add() and is caught below.
                if (edt_volume.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Volume", Toast.LENGTH_SHORT).show();
                    edt_volume.requestFocus();
                } else {

                    try {
                        if (getCurrentFocus() != null)
                            AppConstants.hideKeyboardFrom(ConcreteMix.this, getCurrentFocus());
                        calcHistory.setCalcType("CONCRETE MIX");
                        // Unit labels are compared to the strings from list(); the final else
                        // handles Yd³.
                        if (spinnerVolume.getSelectedItem().equals("M\u00B3")) {
                            if (spinnerMix.getSelectedItem().equals("General Mix")) {
                                add();

                                // Water is a range per kilogram of cement, in litres. Example: 6
                                // m³ at 1:2:3 gives 2240 kg of cement, so General Mix shows 1232
                                // and 1456 before formatting.
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .55) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .65)+ " L");
                            } else if (spinnerMix.getSelectedItem().equals("Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .5) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .6)+ " L");
                            } else if (spinnerMix.getSelectedItem().equals("Very Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .45) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .55)+ " L");
                            }else{
                                // Any other mix label, in practice User Define, uses the Very
                                // Strong Mix factors.
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .45) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .55)+ " L");
                            }
                            // Appended after add() has replaced strOutput, so the water line
                            // always follows the three material lines.
                            strOutput = strOutput + "<br>Water : <font color='#ff7831'>" + water.getText() + "</font></br>";
                        } else if (spinnerVolume.getSelectedItem().equals("Ft\u00B3")) {
                            if (spinnerMix.getSelectedItem().equals("General Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .06594724220623502) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .07793764988009592)+ " Gal");
                            } else if (spinnerMix.getSelectedItem().equals("Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .05995203836930456) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .07194244604316546)+ " Gal");
                            } else if (spinnerMix.getSelectedItem().equals("Very Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .053956834532374105) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .06594724220623502)+ " Gal");
                            }else{
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .053956834532374105) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .06594724220623502)+ " Gal");
                            }
                            strOutput = strOutput + "<br>Water : <font color='#ff7831'>" + water.getText() + "</font></br>";
                        } else {
                            if (spinnerMix.getSelectedItem().equals("General Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .06594724220623502) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .07793764988009592)+ " Gal");
                            } else if (spinnerMix.getSelectedItem().equals("Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .05995203836930456) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .07194244604316546)+ " Gal");
                            } else if (spinnerMix.getSelectedItem().equals("Very Strong Mix")) {
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .053956834532374105) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .06594724220623502)+ " Gal");
                            }else{
                                add();
                                water.setText(AppConstants.getFormattedVal(cementAns1 * .053956834532374105) + " ~ " + AppConstants.getFormattedVal(cementAns1 * .06594724220623502)+ " Gal");
                            }
                            strOutput = strOutput + "<br>Water : <font color='#ff7831'>" + water.getText() + "</font></br>";
                        }
                        // Stored again because add() saved strOutput before the water line was
                        // appended.
                        calcHistory.setCalcOutput(strOutput);
                    } catch (NumberFormatException e) {
                        // Raised by add() while parsing a ratio or the volume. add() has already
                        // set isADD to true, so it is reset here to keep save and share disabled.
                        // Parsing happens before add() writes any result view, so the views still
                        // show the previous calculation.
                        isADD = false;
                        Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //        on click save button
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only after a successful calculation; see isADD.
                if (isADD)
                    saveDATA();
                else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();

            }
        });

        //        on click share button
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole scroll content, not just the visible part, because the bitmap
                // is sized from the scroll view's child.
                if (isADD) {
                    NestedScrollView screenShotView = findViewById(R.id.scrlView);
                    captureScreenshot(screenShotView);
                } else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the history entry to the toolbar menu; returning true shows the menu.
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the history list; the event still goes to super, and its return value is passed
        // back.
        if (item.getItemId() == R.id.history) {
            Intent history = new Intent(this, ConcreteHistory.class);
            startActivity(history);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the three ratio parts and the volume, splits the volume in proportion to the ratio,
     * then scales each part to a displayed volume and mass for the selected unit. Example in M³
     * with volume 6 and ratio 1:2:3: parts 1, 2 and 3 give volumes 1.57, 3.14 and 4.71 m³ and
     * masses 2240, 4480 and 6720 kg.
     */
    private void add() {
        // Set before parsing, so a NumberFormatException leaves it true until the caller's catch
        // clears it.
        isADD = true;
        double cement = Double.parseDouble(tv_cement.getText().toString().trim());
        double sand = Double.parseDouble(tv_sand.getText().toString().trim());
        double gravel= Double.parseDouble(tv_gravel.getText().toString().trim());
        // A blank volume becomes 0, which gives all-zero results; the calculate handler rejects a
        // blank volume before calling this.
        double volume = edt_volume.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_volume.getText().toString().trim());
        strInput = getMixType(spinnerMix);
        // The unit is appended without a space, giving for example "Volume : 6m³".
        strInput += "\nVolume : " + edt_volume.getText().toString().trim() + getUnitString(spinnerVolume);
        // each calcMix* call stores the part's volume in cementValue
        if (spinnerVolume.getSelectedItem().equals("M\u00B3")) {
            // The returned 0.0 is overwritten on the next line; the part volume arrives through
            // cementValue.
            ans = calcMixCement(volume, cement, sand, gravel);
            // Each part is multiplied by 1.57 for the shown volume and, separately, by a per-unit
            // factor for the mass, here 2240 with a kg label.
            ans = cementValue * 1.57;
            cementAns1 = cementValue * 2240;
            cementM.setText(AppConstants.getFormattedVal(ans) + " m\u00B3");
            cementLb.setText(AppConstants.getFormattedVal(cementAns1) + " kg");

            // calcMixSand replaces cementValue, so the cement figures must be computed before this
            // call.
            ans = calcMixSand(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            sandAns = cementValue * 2240;
            sandM.setText(AppConstants.getFormattedVal(ans) + " m\u00B3");
            sandLb.setText(AppConstants.getFormattedVal(sandAns) + " kg");

            ans = calcMixGravel(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            gravelAns = cementValue * 2240;
            gravelM.setText(AppConstants.getFormattedVal(ans) + " m\u00B3");
            gravelLb.setText(AppConstants.getFormattedVal(gravelAns) + " kg");

            // Replaces any earlier output; the calculate handler then appends the water line.
            strOutput = "Cement : <font color='#ff7831'>" + cementLb.getText() + "</font>" + "<br>Sand : <font color='#ff7831'>" + sandLb.getText() + "</font>"+ "</br>" + "<br>Gravel : <font color='#ff7831'>" + gravelLb.getText() + "</font></br>";

        } else if (spinnerVolume.getSelectedItem().equals("Ft\u00B3")) {
            ans = calcMixCement(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            // Ft³ uses a mass factor of 136, labelled lb.
            cementAns1 = cementValue * 136;
            cementM.setText(AppConstants.getFormattedVal(ans) + " ft\u00B3");
            cementLb.setText(AppConstants.getFormattedVal(cementAns1) + " lb");

            ans = calcMixSand(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            sandAns = cementValue * 136;
            sandM.setText(AppConstants.getFormattedVal(ans) + " ft\u00B3");
            sandLb.setText(AppConstants.getFormattedVal(sandAns) + " lb");

            ans = calcMixGravel(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            gravelAns = cementValue * 136;
            gravelM.setText(AppConstants.getFormattedVal(ans) + " ft\u00B3");
            gravelLb.setText(AppConstants.getFormattedVal(gravelAns) + " lb");

            strOutput = "Cement : <font color='#ff7831'>" + cementLb.getText() + "</font>" + "<br>Sand : <font color='#ff7831'>" + sandLb.getText() + "</font>"+ "</br>" + "<br>Gravel : <font color='#ff7831'>" + gravelLb.getText() + "</font></br>";
        } else {
            ans = calcMixCement(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            // Yd³ uses 3677, labelled lb; the volume factor 1.57 is the same for every unit.
            cementAns1 = cementValue * 3677;
            cementM.setText(AppConstants.getFormattedVal(ans) + " yd\u00B3");
            cementLb.setText(AppConstants.getFormattedVal(cementAns1) + " lb");

            ans = calcMixSand(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            sandAns = cementValue * 3677;

            sandM.setText(AppConstants.getFormattedVal(ans) + " yd\u00B3");
            sandLb.setText(AppConstants.getFormattedVal(sandAns) + " lb");

            ans = calcMixGravel(volume, cement, sand, gravel);
            ans = cementValue * 1.57;
            gravelAns = cementValue * 3677;
            gravelM.setText(AppConstants.getFormattedVal(ans) + " yd\u00B3");
            gravelLb.setText(AppConstants.getFormattedVal(gravelAns) + " lb");

            strOutput = "Cement : <font color='#ff7831'>" + cementLb.getText() + "</font>" + "<br>Sand : <font color='#ff7831'>" + sandLb.getText() + "</font>"+ "</br>" + "<br>Gravel : <font color='#ff7831'>" + gravelLb.getText() + "</font></br>";
        }
        // Both input and output are written here; the caller rewrites the output after adding
        // water.
        calcHistory.setCalcInput(strInput);
        calcHistory.setCalcOutput(strOutput);
    }

        /**
         * Maps the unit spinner label to the lowercase suffix used in the history input; an
         * unknown label gives an empty suffix.
         */
        private String getUnitString ( final Spinner spinner)
        {
            String unit = spinner.getSelectedItem().toString();
            switch (unit) {
                case "M\u00B3":
                    return "m\u00B3";
                case "Ft\u00B3":
                    return "ft\u00B3";

                case "Yd\u00B3":
                    return "yd\u00B3";
                default:
                    return "";

            }
        }

        /**
         * Builds the mix description for the history input. For User Define it embeds the current
         * ratio text, for example "User Defined Mix : 1 : 2 : 3"; the spinner label is "User
         * Define", while the stored text reads "User Defined Mix".
         */
        private String getMixType ( final Spinner spinner){
            String unit = spinner.getSelectedItem().toString();
            switch (unit) {
                case "General Mix":
                    return "General Mix";

                case "Strong Mix":
                    return "Strong Mix";

                case "Very Strong Mix":
                    return "Very Strong Mix";
                case "User Define":
                    return "User Defined Mix : " + tv_cement.getText().toString().trim() + " : " + tv_sand.getText().toString().trim() + " : " + tv_gravel.getText().toString().trim() ;

                default:
                    return "";
            }
        }

        /**
         * Writes the last calculation from calcHistory with the current time in milliseconds as
         * its timestamp. A return of -1 from addCalcHistory counts as failure, and any other value
         * counts as saved.
         */
        private void saveDATA () {
            db = new ConcreteDB(this);
            if (db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput()) != -1) {
                Toast.makeText(this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
            }
        }


        //------------------------------------------------------share screenshot
        public void captureScreenshot (final NestedScrollView nest_scrollview){
            // Renders the scroll view to a bitmap, writes it as a quality-100 JPEG under a fixed
            // file name in the media directory, so each share replaces the last file, and offers
            // it through a chooser. Other exceptions are only logged, so a failed capture shows
            // nothing beyond the first toast.
            try {
                Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
                // Height and width come from the scroll view's first child, which is the full
                // content size; getBitmapFromView takes height before width. Bitmap.createBitmap
                // throws if either is 0, and the outer catch absorbs that.
                Bitmap bitmap = getBitmapFromView(nest_scrollview, nest_scrollview.getChildAt(0).getHeight(), nest_scrollview.getChildAt(0).getWidth());
                File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "ConcreteScreenShot.jpg");
                FileOutputStream fos;
                // A FileNotFoundException is logged and the share still goes ahead with the same
                // path.
                try {
                    fos = new FileOutputStream(imagePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // FileProvider turns the file into a content URI; the authority string must match
                // the provider declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlero.constructioncalculator.provider", imagePath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // ActivityNotFoundException is handled separately so the user gets a toast when no
                // app can receive the image.
                try {
                    startActivity(Intent.createChooser(intent, "Share Screenshot"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Creates an ARGB_8888 bitmap of the given size and paints the view's background, or the
         * app background colour when there is none, so the image has a solid backdrop; the view is
         * then drawn on top.
         */
        private Bitmap getBitmapFromView (View viewgroup,int height, int width){
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Drawable bgDrawable = viewgroup.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(getResources().getColor(R.color.background));
            viewgroup.draw(canvas);
            return bmp;
        }

        /**
         * Fills the spinner labels in the order the code depends on: unit positions 0 M³, 1 Yd³
         * and 2 Ft³, and mix positions 0 to 3 with User Define last. onCreate calls it once before
         * setSpinner(); a second call would add duplicate entries.
         */
        public void list () {
            categories1.add("M\u00B3");
            categories1.add("Yd\u00B3");
            categories1.add("Ft\u00B3");
            categories2.add("General Mix");
            categories2.add("Strong Mix");
            categories2.add("Very Strong Mix");
            categories2.add("User Define");
        }

    /**
     * Stores the cement share of the volume in cementValue as volume / (c + s + g) × c and returns
     * 0.0. Example: volume 6 with ratio 1:2:3 gives 6 / 6 × 1 = 1. If the ratio parts sum to 0,
     * the double division gives NaN or Infinity instead of throwing.
     */
    private double calcMixCement(double volume, double c, double s, double g){
        double p = c + s + g;
        cementValue = volume / p * c;
        return 0.0;
    }
    /**
     * Same split for the sand part, overwriting cementValue: 6 / 6 × 2 = 2 in the example above.
     */
    private double calcMixSand(double volume, double c, double s, double g){
        double p = c + s + g;
        cementValue = volume / p * s;
        return 0.0;
    }
    /**
     * Gravel part: 6 / 6 × 3 = 3; after this call cementValue holds the gravel volume.
     */
    private double calcMixGravel(double volume, double c, double s, double g){
        double p = c + s + g;
        cementValue = volume / p * g;
        return 0.0;
    }

    /**
     * Uses the default back behaviour; the toolbar's navigation icon routes here too.
     */
    @Override
    public void onBackPressed () {
            super.onBackPressed();
        }

    }
