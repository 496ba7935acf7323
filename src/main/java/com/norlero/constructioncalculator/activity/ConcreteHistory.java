/*
 * Shows ConcreteDB's history rows, read once in onCreate, in a vertical RecyclerView. The adapter
 * gets the very list that decides whether the empty text shows, and the listener handed to it
 * rechecks that list, so the text follows only the changes the adapter makes to that same list
 * object.
 */
package com.norlero.constructioncalculator.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.norlero.constructioncalculator.Db.ConcreteDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.adapter.ConcreteHistoryAdapter;
import com.norlero.constructioncalculator.model.CalcHistory;

import java.util.ArrayList;

/**
 * Lists the saved civil calculations, newest first; a text shows when none are left.
 */
public class ConcreteHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow acts as the system back button and returns to the
                // previous screen.
                onBackPressed();
            }
        });

        // Final so the listener below can capture it. getAllHistoryData builds the list before it
        // queries, so the list is not null even when the table is empty.
        final ArrayList<CalcHistory> list = new ConcreteDB(this).getAllHistoryData();
        final TextView txtNoData = (TextView) findViewById(R.id.txtNoData);
        txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ConcreteHistoryAdapter(list, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs when the adapter calls back. After the last row is removed from list,
                // isEmpty is true and the text shows again.
                txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
    }
}
