/*
 * Feeds a list of SpinnerModel metals to a spinner and shows each metal's name. The closed spinner
 * always inflates the metal_spinner1 layout, while drop-down rows use the layout passed to the
 * constructor. Both layouts need a tv_matal_name text view, because each path calls setText on it.
 * Item ids come from each model's spinner id.
 */
package com.norlero.constructioncalculator.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.model.SpinnerModel;

import java.util.ArrayList;

public class MetalAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<SpinnerModel> items;

    /**
     * Layout for drop-down rows only; the closed view does not use it.
     */
    private final int mResource;
    /**
     * An inflater to use in {@link #createItemView(int, View, ViewGroup)}
     */
    private final LayoutInflater mInflater;

    /**
     * The raw ArrayList is stored unchecked, and its entries are later read as SpinnerModel.
     */
    public MetalAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList items) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Every call inflates a fresh view, and convertView is not reused.
        return createClosedView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup
            parent) {
        return createItemView(position, convertView, parent);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The spinner id serves as the adapter item id, so a selection's id refers directly to
        // that metal.
        return items.get(position).getSpinnerId();
    }

    private View createClosedView(int position, View convertView, ViewGroup parent) {

        final View view = mInflater.inflate(R.layout.metal_spinner1, parent, false);
        TextView tvMetalName = (TextView) view.findViewById(R.id.tv_matal_name);
        tvMetalName.setText(items.get(position).getName());
        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {

        final View view = mInflater.inflate(mResource, parent, false);
        TextView tvMetalName = (TextView) view.findViewById(R.id.tv_matal_name);
        tvMetalName.setText(items.get(position).getName());
        return view;
    }

}
