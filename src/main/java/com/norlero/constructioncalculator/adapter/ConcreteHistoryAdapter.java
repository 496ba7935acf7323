/*
 * Shows saved construction calculation records in a RecyclerView and deletes them on request. Each
 * row is bound from a CalcHistory entry: its time is formatted as text, its output is rendered as
 * HTML, and its type string picks both a heading and an icon. A tap on a row's delete icon first
 * removes the record through ConcreteDB. Only on success does it drop the entry from the shared
 * list, animate the removal and call the listener given to the constructor.
 */
package com.norlero.constructioncalculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConcreteHistoryAdapter extends RecyclerView.Adapter<ConcreteHistoryAdapter.MyViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so rows removed here also disappear from the
     * list the caller holds.
     */
    private List<CalcHistory> dataSet;
    /**
     * Invoked once after every successful deletion, with the delete icon as its view.
     */
    private View.OnClickListener mListner;
    ConcreteDB db;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textDate;
        TextView textType;
        TextView textInput;
        TextView textOutput;
        ImageView imageViewIcon;
        ImageView imageDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.image);
            this.imageDelete = (ImageView) itemView.findViewById(R.id.img_deleteIcon);
            this.textType = (TextView) itemView.findViewById(R.id.tv_calcu_type);
            this.textDate = (TextView) itemView.findViewById(R.id.tv_date);
            this.textInput = (TextView) itemView.findViewById(R.id.tv_input);
            this.textOutput = (TextView) itemView.findViewById(R.id.tv_output);

            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row whose removal is still being laid out has no position any more.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The icon stays disabled while the database delete and list update run, and
                    // is re-enabled afterwards whether or not the record was removed.
                    imageDelete.setEnabled(false);
                    Log.i("onClick", "onClick: " + dataSet.size());
                    // The position is resolved at click time rather than captured at bind time, so
                    // it still points at the right record after earlier rows were removed.
                    boolean deleted = db.deleteCalcHistory(dataSet.get(getAdapterPosition()).getHistoryId());
                    if (deleted) {
                        dataSet.remove(getAdapterPosition());
                        // The adapter has not yet been told of the removal, so getAdapterPosition
                        // still returns the index just removed, and the notification uses that
                        // same index.
                        notifyItemRemoved(getAdapterPosition());
                        Log.i("onClick", "onClick111: " + dataSet.size());
                        mListner.onClick(view);
                    }
                    imageDelete.setEnabled(true);
                }
            });
        }
    }

    public ConcreteHistoryAdapter(ArrayList<CalcHistory> data, Context context, View.OnClickListener listener) {
        this.dataSet = data;
        db = new ConcreteDB(context);
        mListner = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.concerete_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        TextView textDate = holder.textDate;
        TextView textType = holder.textType;
        TextView textInput = holder.textInput;
        TextView textOutput = holder.textOutput;

        ImageView imageViewIcon = holder.imageViewIcon;

        textDate.setText(getDateFormat(dataSet.get(listPosition).getHistoryTime()));
        textInput.setText(dataSet.get(listPosition).getCalcInput());
        // The stored output holds HTML markup, which fromHtml turns into styled text.
        textOutput.setText(Html.fromHtml(dataSet.get(listPosition).getCalcOutput()));
        // The same type string drives both the heading and the icon, so a type missing from either
        // switch shows an empty heading or no image.
        textType.setText(getHeading(dataSet.get(listPosition).getCalcType()));
        imageViewIcon.setImageResource(getImageDrawable(dataSet.get(listPosition).getCalcType()));
    }

    /**
     * Formats epoch milliseconds in the default locale and time zone, with an unpadded day, an
     * abbreviated month name and a 12-hour clock with an AM/PM marker.
     */
    private String getDateFormat(long historyTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy h:mm a");
        Date resultdate = new Date(historyTime);
        return sdf.format(resultdate);
    }

    /**
     * Maps a type string to its icon with an exact, case-sensitive match; null or an unknown type
     * gives 0, which leaves the icon empty.
     */
    private int getImageDrawable(String type) {
        if (type != null) {
            switch (type) {
                case "SLAB VOLUME":
                    return R.drawable.slab_shadow;
                case "SQUARE COLUMN VOLUME":
                    return R.drawable.squarecolumn_shadow;
                case "ROUND COLUMN VOLUME":
                    return R.drawable.round_column_shadow;
                case "CONCRETE MIX":
                    return R.drawable.concretemixshadow;
                case "FOOTING VOLUME1":
                    return R.drawable.shadow_footing1;
                case "FOOTING VOLUME2":
                    return R.drawable.shadow_footing2;
                case "FOOTING VOLUME3":
                    return R.drawable.shadow_footing4;
                case "FOOTING VOLUME4":
                    return R.drawable.shadow_footing3;
                // The key carries a trailing space, so only a stored type with that exact spacing
                // matches.
                case "BRICKS COUNT ":
                    return R.drawable.brickscountshadow;
                case "STEP VOLUME":
                    return R.drawable.step_shadow;
                case "STEEL WEIGHT":
                    return R.drawable.steelweight;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Turns a type into the row heading and folds variants together: both column types read COLUMN
     * VOLUME, all four footing types read FOOTING VOLUME, and CONCRETE MIX reads CONCRETE VOLUME.
     * Null or unknown types give an empty heading.
     */
    private String getHeading(String type) {
        if (type != null) {
            switch (type) {
                case "SLAB VOLUME":
                    return "SLAB VOLUME";
                case "SQUARE COLUMN VOLUME":
                case "ROUND COLUMN VOLUME":
                    return "COLUMN VOLUME";
                case "CONCRETE MIX":
                    return "CONCRETE VOLUME";
                case "FOOTING VOLUME1":
                case "FOOTING VOLUME2":
                case "FOOTING VOLUME3":
                case "FOOTING VOLUME4":
                    return "FOOTING VOLUME";
                case "BRICKS COUNT ":
                    return "BRICKS COUNT";
                case "STEP VOLUME":
                    return "STEP VOLUME";
                case "STEEL WEIGHT":
                    return "STEEL WEIGHT";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
