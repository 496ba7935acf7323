/*
 * Shows the user's metal list with name and density, and lets each row be deleted or edited in
 * place. Deleting removes the metal through MetalDB and resets the selected metal in AppPreference
 * to id 1 when the deleted one was selected. It then shows or hides the activity's no-data text
 * depending on whether the list is now empty. Editing opens a dialog prefilled with the row's
 * values. Update writes both fields to MetalDB only when neither is blank, then copies them into
 * the model and rebinds the row.
 */
package com.norlero.constructioncalculator.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.activity.MetalListActivity;
import com.norlero.constructioncalculator.helper.AppPreference;
import com.norlero.constructioncalculator.model.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

public class MetalListAdapter extends RecyclerView.Adapter<MetalListAdapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference, so deletes and edits change it directly.
     */
    private List<SpinnerModel> dataSet;
    private OnItemClick mListner;
    /**
     * Must be an Activity because it hosts the edit dialog; it is also passed to MetalDB and
     * AppPreference.
     */
    private Activity context;
    MetalDB db;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView metal_name;
        TextView metal_density;
        TextView metal_density_unit;
        ImageView imageDelete;
        ImageView imageEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.metal_name = (TextView) itemView.findViewById(R.id.metal_name);
            this.metal_density = (TextView) itemView.findViewById(R.id.metal_density);
            this.metal_density_unit = (TextView) itemView.findViewById(R.id.metal_density_unit);
            this.imageDelete = (ImageView) itemView.findViewById(R.id.img_deleteIcon);
            this.imageEdit = (ImageView) itemView.findViewById(R.id.edit);
            // Each new holder assigns a fresh MetalDB to the adapter's shared field, so every
            // holder uses the most recently created one.
            db = new MetalDB(context);

            // The unit label is the same for every row, so it is set once per holder rather than
            // on each bind.
            metal_density_unit.setText("gm/cm\u00B3");


            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ClickedPos","position="+getAdapterPosition());
                    // The id is read from the row's current position at click time.
                    boolean deleted = db.deleteMetalHistory(dataSet.get(getAdapterPosition()).getSpinnerId());
                    if (deleted) {
                        // Deleting the selected metal falls back to the default one
                        if (dataSet.get(getAdapterPosition()).getSpinnerId() == AppPreference.getMetalId(context)) {
                            AppPreference.setMetalId(context, 1L);
                        }
                        dataSet.remove(getAdapterPosition());
                        // The adapter has not been notified yet, so getAdapterPosition still gives
                        // the removed index here.
                        notifyItemRemoved(getAdapterPosition());
                        if (dataSet.size() == 0) {
                            // txtNoDataFound is a static view on MetalListActivity, shown once the
                            // last metal is gone and hidden otherwise.
                            MetalListActivity.txtNoDataFound.setVisibility(View.VISIBLE);
                        } else {
                            MetalListActivity.txtNoDataFound.setVisibility(View.GONE);
                        }
                    }

                }
            });


            imageEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.update_metal);

                    // A background with alpha 0 makes the dialog window's own backdrop fully
                    // transparent.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));

                    Button btn_update = (Button) dialog.findViewById(R.id.btn_update);
                    Button btn_clear = (Button) dialog.findViewById(R.id.btn_clear);
                    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

                    final EditText metalName = (EditText) dialog.findViewById(R.id.edt_name);
                    final EditText metalDensity = (EditText) dialog.findViewById(R.id.edt_density);


                    // The fields start with the row's current values, read by position when the
                    // edit icon is tapped.
                    metalName.setText(dataSet.get(getAdapterPosition()).getName());
                    metalDensity.setText(dataSet.get(getAdapterPosition()).getDensity());

                    btn_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The record is written and the dialog closed only when both fields
                            // are non-blank after trimming; the untrimmed text is what gets saved.
                            if (!metalName.getText().toString().trim().isEmpty() && !metalDensity.getText().toString().trim().isEmpty()) {
                                db.updateMetal(metalName.getText().toString(), metalDensity.getText().toString(), dataSet.get(getAdapterPosition()).getSpinnerId());
                                dialog.dismiss();
                            } else if (metalName.getText().toString().trim().isEmpty()) {
                                Toast.makeText(context, "Plz Enter Metal Name", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (metalDensity.getText().toString().trim().isEmpty()) {
                                Toast.makeText(context, "Plz Enter Density", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Runs only after the update branch and copies the same text into the
                            // in-memory model, so the rebind shows it without reloading.
                            dataSet.get(getAdapterPosition()).setName(metalName.getText().toString());
                            dataSet.get(getAdapterPosition()).setDensity(metalDensity.getText().toString());

                            notifyItemChanged(getAdapterPosition());
                        }
                    });

                    // Clear only empties the fields; nothing is saved until Update is pressed.
                    btn_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            metalName.setText("");
                            metalDensity.setText("");

                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }
            });

        }
    }


    public interface OnItemClick {
        public void onClick(String metalName, String metalDensity);
    }

    public MetalListAdapter(ArrayList<SpinnerModel> data, Activity context, OnItemClick listener) {
        this.dataSet = data;
        mListner = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_metal_list, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        final SpinnerModel model = dataSet.get(listPosition);
        // Binding sets only the name and density; the unit label and click handlers were set up
        // when the holder was created.
        holder.metal_name.setText(model.getName());
        holder.metal_density.setText(model.getDensity());

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
