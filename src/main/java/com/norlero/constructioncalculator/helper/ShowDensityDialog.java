/*
 * Asks for one density value in a support-library AlertDialog inflated from input_density_dialog
 * and passes the text to a callback. OK only checks that the trimmed text is not empty. It does
 * not check that the text is numeric, and it passes the untrimmed text, so " 2400 " arrives with
 * its spaces.
 */
package com.norlero.constructioncalculator.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norlero.constructioncalculator.R;

public class ShowDensityDialog {

    /**
     * Called at most once per OK press, and only with text that is not blank.
     */
    public interface DialogValue {
        void setDialogValue(String density);
    }

    public void showDensityDialogValue(final Activity context, final DialogValue dialogValue) {
        final android.support.v7.app.AlertDialog alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        View inputView = inflater.inflate(R.layout.input_density_dialog, null);
        alertDialogBuilder.setView(inputView);
        alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        alertDialogBuilder.show();

        Button btn_ok = (Button) inputView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inputView.findViewById(R.id.btn_cancel);
        final EditText edt_density = (EditText) inputView.findViewById(R.id.edt_density);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(edt_density.getText().toString().trim().isEmpty()) {
                    // A blank entry leaves the dialog open and never reaches the callback.
                    Toast.makeText(context, "Plz Enter Density", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing is caught here, so if the callback throws, dismiss() is skipped and
                    // the exception leaves the click handler.
                    dialogValue.setDialogValue(edt_density.getText().toString());
                    alertDialogBuilder.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the callback.
                alertDialogBuilder.cancel();
            }
        });
    }
}
