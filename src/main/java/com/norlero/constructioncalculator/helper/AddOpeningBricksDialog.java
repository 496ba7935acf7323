/*
 * Collects up to three openings from a modal form, each with a quantity, a width and a height. All
 * nine field texts go to the caller's DialogValue1 callback unvalidated and possibly empty. The
 * heading for the dimensions follows the metric setting stored through AppPreference1. The
 * callback is expected to do the parsing: if it throws NumberFormatException, the dialog stays
 * open with a toast, and if it returns normally, the dialog is dismissed. Cancel closes the dialog
 * without calling back.
 */
package com.norlero.constructioncalculator.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.R;

public class AddOpeningBricksDialog {

    public interface DialogValue1 {
        /**
         * Arguments are grouped by kind: the three quantities, then the three widths, then the
         * three heights. So opening n is described by quentityn, widthn and heightn.
         */
        void setDialogValue1(String quentity1,String quentity2,String quentity3,
                String width1,String width2,String width3,
                String height1,String height2,String height3);
    }

    public void showAddBricksDialog(final Activity activity, final DialogValue1 dialogValue1) {

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        final View view = activity.getLayoutInflater().inflate(R.layout.add_opning_bricks, null);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.show();

        TextView txtdim = view.findViewById(R.id.txtDimension);

        // isMetricUnit defaults to true, so until the user chooses otherwise the heading reads
        // centimetres.
        if (AppPreference1.isMetricUnit(activity)) {


            txtdim.setText("Dimension(cm)");
        }else {

            txtdim.setText("Dimension(in)");
        }

        Button btnok = view.findViewById(R.id.add_bricks);
        Button btncancle = view.findViewById(R.id.cancle_bricks);


        final EditText quantity1 = view.findViewById(R.id.edt_quentity1);
        final EditText quantity2 = view.findViewById(R.id.edt_quentity2);
        final EditText quantity3 = view.findViewById(R.id.edt_quentity3);
        final EditText width1 = view.findViewById(R.id.edt_width1);
        final EditText width2 = view.findViewById(R.id.edt_width2);
        final EditText width3 = view.findViewById(R.id.edt_width3);
        final EditText height1 = view.findViewById(R.id.edt_height1);
        final EditText height2 = view.findViewById(R.id.edt_height2);
        final EditText height3 = view.findViewById(R.id.edt_height3);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the field text never parses, so only the callback can throw here.
                // Because dismiss sits inside the try, a parse failure skips it and keeps the
                // entered values on screen for correction.
                try {
                    dialogValue1.setDialogValue1(quantity1.getText().toString(),quantity2.getText().toString(),quantity3.getText().toString(),
                            width1.getText().toString(),width2.getText().toString(),width3.getText().toString(),
                            height1.getText().toString(),height2.getText().toString(),height3.getText().toString());


                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    // The toast does not say which field failed; all nine values stay as typed.
                    Toast.makeText(activity, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }


            }
        });
        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }




}
