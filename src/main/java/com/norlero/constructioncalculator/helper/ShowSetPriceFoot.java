/*
 * Edits two prices, read from AppPreference1 through getPriceFoot3 and getPriceYard3, in a dialog
 * inflated from set_pricefoot. Both fields prefill by the same rule: a stored 0 shows an empty
 * field, and any other value shows as AppConstants.getFormattedVal formats it. On OK both texts go
 * to the callback, and the dialog closes unless the callback throws NumberFormatException, in
 * which case a toast asks for a valid number.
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

public class ShowSetPriceFoot {

    public interface DialogValue {
        void setDialogValue(String priceFoot, String priceYard);
    }

    public void ShowSetPriceFootDialog(Activity context, final DialogValue dialogValue) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.set_pricefoot, null);
        alertDialog.setView(inputView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        alertDialog.show();

        Button btn_ok = (Button) inputView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inputView.findViewById(R.id.btn_cancel);
        final EditText editFoot = (EditText) inputView.findViewById(R.id.edt_priceFoot);
        final EditText editYard = (EditText) inputView.findViewById(R.id.edt_priceYard);

        // The values are boxed Float. Comparing one with the primitive 0f unboxes it, so the test
        // is numeric rather than by reference.
        Float foot = AppPreference1.getPriceFoot3(context);
        Float yard = AppPreference1.getPriceYard3(context);

        // The fields prefill independently, so a foot price of 0 and a yard price of 12.5 give an
        // empty foot field and a formatted yard field.
        editFoot.setText(foot == 0f ? "" : AppConstants.getFormattedVal(foot));
        editYard.setText(yard == 0f ? "" : AppConstants.getFormattedVal(yard));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is foot then yard. Both are raw strings, possibly empty, and the dialog
                // stays open when the callback cannot parse them.
                try {
                    dialogValue.setDialogValue(editFoot.getText().toString(), editYard.getText().toString());
                    alertDialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the callback.
                alertDialog.cancel();
            }
        });
    }
}
