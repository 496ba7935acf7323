/*
 * Edits the single value read by AppPreference1.getPriceMeter3 in a dialog inflated from
 * set_price_meter, and passes the text to the callback on OK. A stored 0 prefills as an empty
 * field, and any other value as AppConstants.getFormattedVal renders it. The dialog closes only if
 * the callback returns normally. A NumberFormatException from the callback shows a toast instead.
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

public class ShowSetPriceMeter {

    public interface DialogValue {
        void setDialogValue(String priceMeter);
    }

    public void showSetPriceMeterDialog(Activity context, final DialogValue dialogValue) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.set_price_meter, null);
        alertDialog.setView(inputView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        alertDialog.show();

        Button btn_ok = (Button) inputView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inputView.findViewById(R.id.btn_cancel);
        final EditText editMeter = (EditText) inputView.findViewById(R.id.edt_priceMeter);

        Float meter = AppPreference1.getPriceMeter3(context);

        // The boxed Float is unboxed for the == test, so the comparison is numeric. -0f also
        // equals 0f and therefore shows as empty too.
        editMeter.setText(meter == 0f ? "" : AppConstants.getFormattedVal(meter));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed unparsed and may be empty. The dialog stays open when the
                // callback cannot parse it.
                try {
                    dialogValue.setDialogValue(editMeter.getText().toString());
                    alertDialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without passing any value to the callback.
                alertDialog.cancel();
            }
        });
    }
}
