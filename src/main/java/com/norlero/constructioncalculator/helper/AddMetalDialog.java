/*
 * Shows a modal form for a custom metal's name and density, and hands both strings to the caller's
 * DialogValue callback when Save is pressed with both fields filled. Nothing is parsed or stored
 * here. After the callback returns, the dialog closes. If a field is empty, the dialog stays open
 * and shows a toast. Cancel closes it without calling back.
 */
package com.norlero.constructioncalculator.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norlero.constructioncalculator.R;

public class AddMetalDialog {


    public interface DialogValue {
        /**
         * Receives the raw, non-empty text of both fields, density first and name second; turning
         * the density into a number is left to the implementer.
         */
        void setDialogValue(String density,String name);
    }
    public void AddMetalDialogValue(final Activity context, final DialogValue dialogValue) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View view = context.getLayoutInflater().inflate(R.layout.add_metal, null);
        // Alpha 0 makes the window background fully transparent, so only the inflated layout's own
        // background is visible around the form.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        dialog.setView(view);
        dialog.show();

        Button btnsave = view.findViewById(R.id.btn_save);
        Button btncancle = view.findViewById(R.id.btn_cancel);

        final EditText edtdensity = view.findViewById(R.id.edt_density);
        final EditText edtname = view.findViewById(R.id.edt_name);


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-empty before the callback runs. Whitespace-only text
                // counts as filled, because the text is not trimmed.
                if (!edtname.getText().toString().isEmpty() &&!edtdensity.getText().toString().isEmpty()) {
                    dialogValue.setDialogValue(edtdensity.getText().toString(),edtname.getText().toString());


                    dialog.dismiss();
                }else if (edtdensity.getText().toString().isEmpty()){
                    Toast.makeText(context, "Enter Metal Density", Toast.LENGTH_SHORT).show();
                }else if (edtname.getText().toString().isEmpty()){
                    Toast.makeText(context, "Enter Metal Name", Toast.LENGTH_SHORT).show();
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
