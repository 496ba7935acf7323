/*
 * Shows a dialog inflated from concrete_mix with three fields for the cement, sand and gravel
 * parts of a mix, and hands their texts to a DialogValue callback when OK is pressed. The window
 * background is made transparent before show(), and the buttons are wired after it. Cancel closes
 * the dialog without reaching the callback.
 */
package com.norlero.constructioncalculator.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norlero.constructioncalculator.R;

public class ConcreteMixDialog {

    /**
     * The callback gets the dialog itself, followed by the three texts in the order cement, sand,
     * gravel.
     */
    public interface DialogValue {
        void setDialogValue(AlertDialog alertDialog, String cement, String sand, String gravel);
    }

    public void showConcreteMixDialog(Activity context, final DialogValue dialogValue) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.concrete_mix, null);
        alertDialog.setView(inputView);
        // Alpha 0 makes the window background fully transparent, so only the inflated layout's own
        // drawing is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        alertDialog.show();

        Button btn_ok = (Button) inputView.findViewById(R.id.btn_ok_mix);
        Button btn_cancel = (Button) inputView.findViewById(R.id.btn_cancel_mix);
        final EditText edt_cement = (EditText) inputView.findViewById(R.id.edt_cement);
        final EditText edt_sand = (EditText) inputView.findViewById(R.id.edt_sand);
        final EditText edt_gravel = (EditText) inputView.findViewById(R.id.edt_gravel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are passed as typed and may be empty or non-numeric. Parsing, validation
                // and dismissing alertDialog are all left to the callback.
                // A callback that cannot parse a ratio leaves the dialog open.
                try {
                    dialogValue.setDialogValue(alertDialog, edt_cement.getText().toString(), edt_sand.getText().toString(), edt_gravel.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss(), and no values are passed on.
                alertDialog.cancel();
            }
        });
    }
}
