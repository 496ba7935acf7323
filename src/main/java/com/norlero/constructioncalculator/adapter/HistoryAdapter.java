/*
 * Lists saved calculation records for metal shapes in a RecyclerView and deletes them one row at a
 * time, backed by MetalDB and the history_item layout. Binding formats each entry's time, renders
 * its HTML output and uses its type string to choose a heading and a shape icon. A delete-icon tap
 * first removes the record from MetalDB. Only if that reports success is the entry removed from
 * the shared list, animated out and reported to the listener.
 */
package com.norlero.constructioncalculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    /**
     * Shared with the caller rather than copied, so removals made here change the caller's list
     * too.
     */
    private List<CalcHistory> dataSet;
    private View.OnClickListener mListner;

    /**
     * Opened in the constructor and used only by the delete handler.
     */
    MetalDB db;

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
                    // Disabled for the duration of the delete and re-enabled whatever the outcome.
                    imageDelete.setEnabled(false);
                    // The history id is read from the row's current position at click time and
                    // narrowed to int for MetalDB's delete call.
                    boolean deleted = db.deleteCalcHistory((int) dataSet.get(getAdapterPosition()).getHistoryId());
                    if (deleted) {

                        dataSet.remove(getAdapterPosition());
                        // Until the adapter is notified, getAdapterPosition still reports the
                        // removed row's index, so the notification targets that slot.
                        notifyItemRemoved(getAdapterPosition());
                        // Lets the owner react to the shorter list, with the delete icon passed as
                        // the view.
                        mListner.onClick(view);

                    }
                    imageDelete.setEnabled(true);


                }
            });
        }
    }

    public HistoryAdapter(ArrayList<CalcHistory> data, Context context, View.OnClickListener listener) {
        this.dataSet = data;
        db = new MetalDB(context);
        mListner = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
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
        // fromHtml renders the stored output markup as styled text.
        textOutput.setText(Html.fromHtml(dataSet.get(listPosition).getCalcOutput()));
        textType.setText(getHeading(dataSet.get(listPosition).getCalcType()));
        imageViewIcon.setImageResource(getImageDrawable(dataSet.get(listPosition).getCalcType()));
    }

    private String getDateFormat(long historyTime) {
        // The pattern gives a zero-padded numeric day and month and a four-digit year, then a
        // 12-hour time with AM/PM, in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a");
        Date resultdate = new Date(historyTime);
        return sdf.format(resultdate);
    }

    /**
     * Exact, case-sensitive lookup from shape type to drawable; null or an unlisted type returns
     * 0, so the icon is left empty.
     */
    private int getImageDrawable(String type) {
        if (type != null) {
            switch (type) {
                case "ANGLE":
                    return R.drawable.angle;
                case "BEAM":
                    return R.drawable.beam;
                case "CHANNEL":
                    return R.drawable.channel;
                case "FLAT BAR":
                    return R.drawable.flat_bar;
                case "HEXAGONAL BAR":
                    return R.drawable.hexagonal_bar;
                case "SHEET":
                    return R.drawable.sheet;
                case "PIPE":
                    return R.drawable.pipe;
                case "ROUND BAR":
                    return R.drawable.round_bar;
                case "T BAR":
                    return R.drawable.t_bar;
                case "SQUARE BAR":
                    return R.drawable.square_bar;
                case "SQUARE TUBE":
                    return R.drawable.square_tubing;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * The heading repeats the type for every listed shape except SQUARE TUBE, which is shown as
     * SQUARE TUBING; null or unlisted types give an empty heading.
     */
    private String getHeading(String type) {
        if (type != null) {
            switch (type) {
                case "ANGLE":
                    return "ANGLE";
                case "BEAM":
                    return "BEAM";
                case "CHANNEL":
                    return "CHANNEL";
                case "FLAT BAR":
                    return "FLAT BAR";
                case "HEXAGONAL BAR":
                    return "HEXAGONAL BAR";
                case "SHEET":
                    return "SHEET";
                case "PIPE":
                    return "PIPE";
                case "ROUND BAR":
                    return "ROUND BAR";
                case "T BAR":
                    return "T BAR";
                case "SQUARE BAR":
                    return "SQUARE BAR";
                case "SQUARE TUBE":
                    return "SQUARE TUBING";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the current list size, which shrinks as rows are deleted.
        return dataSet.size();
    }
}
