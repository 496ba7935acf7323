/*
 * Lets the user edit three bag weights and three bag prices, prefilled from AppPreference1, and
 * hands all six texts to a DialogValue callback on OK. Weights always show their stored value.
 * Prices show an empty field when the stored value is 0, and otherwise the text from
 * AppConstants.getFormattedVal. The three unit labels become "lb" when isMetricUnit is false, and
 * otherwise keep the text from the set_beg layout.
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
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.R;

public class ShowSetDialog {

    public interface DialogValue {
        /**
         * The six raw texts come in field order: weights 1 to 3, then prices 1 to 3. A price text
         * can be empty if its stored value was 0 and the user left the field alone.
         */
        void setDialogValue(String bagWeight1, String bagWeight2, String bagWeight3, String bagPrice1, String bagPrice2, String bagPrice3);
    }

    public void showsetBagDialog(Activity context, final DialogValue dialogValue) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.set_beg, null);
        alertDialog.setView(inputView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        alertDialog.show();

        Button btn_ok = (Button) inputView.findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) inputView.findViewById(R.id.btn_cancle);
        final EditText editBag1 = (EditText) inputView.findViewById(R.id.edt_bg1);
        final EditText editBag2 = (EditText) inputView.findViewById(R.id.edt_bg2);
        final EditText editBag3 = (EditText) inputView.findViewById(R.id.edt_bg3);
        final EditText editBagPrice1 = (EditText) inputView.findViewById(R.id.edt_bgprice1);
        final EditText editBagPrice2 = (EditText) inputView.findViewById(R.id.edt_bgprice2);
        final EditText editBagPrice3 = (EditText) inputView.findViewById(R.id.edt_bgprice3);
        TextView tv_bg1 = (TextView) inputView.findViewById(R.id.tv_bg1);
        TextView tv_bg2 = (TextView) inputView.findViewById(R.id.tv_bg2);
        TextView tv_bg3 = (TextView) inputView.findViewById(R.id.tv_bg3);

        // Weights go through String.valueOf rather than getFormattedVal, so they appear just as
        // the stored value prints, and a zero weight is not blanked.
        editBag1.setText(String.valueOf(AppPreference1.getFirstBagWeight(context)));
        editBag2.setText(String.valueOf(AppPreference1.getSecondBagWeight(context)));
        editBag3.setText(String.valueOf(AppPreference1.getThirdBagWeight(context)));

        float price1 = AppPreference1.getFirstBagPrice(context);
        float price2 = AppPreference1.getSecondBagPrice(context);
        float price3 = AppPreference1.getThirdBagPrice(context);

        // A stored price of 0 is treated as unset. It is shown empty, so unless the user types a
        // value it returns to the callback as an empty string.
        editBagPrice1.setText(price1 == 0 ? "" : AppConstants.getFormattedVal(price1));
        editBagPrice2.setText(price2 == 0 ? "" : AppConstants.getFormattedVal(price2));
        editBagPrice3.setText(price3 == 0 ? "" : AppConstants.getFormattedVal(price3));

        if(!AppPreference1.isMetricUnit(context)) {
            tv_bg1.setText("lb");
            tv_bg2.setText("lb");
            tv_bg3.setText("lb");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs only after the callback returns. A NumberFormatException from the
                // callback shows a toast and keeps the dialog open with the user's entries still
                // in place.
                try {
                    dialogValue.setDialogValue(editBag1.getText().toString(), editBag2.getText().toString(), editBag3.getText().toString(), editBagPrice1.getText().toString(), editBagPrice2.getText().toString(), editBagPrice3.getText().toString());
                    alertDialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the callback.
                alertDialog.cancel();
            }
        });
    }
}
