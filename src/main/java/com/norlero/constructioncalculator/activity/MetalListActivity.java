/*
 * Lists only spinner_type 1 rows from MetalDB, so the 22 seeded type 0 metals never appear here.
 * Edits and deletes happen in MetalListAdapter, which gets no callback from this screen and
 * reaches the empty text through a static field instead.
 */
package com.norlero.constructioncalculator.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.norlero.constructioncalculator.Db.MetalDB;
import com.norlero.constructioncalculator.R;
import com.norlero.constructioncalculator.adapter.MetalListAdapter;
import com.norlero.constructioncalculator.model.SpinnerModel;

import java.util.ArrayList;

/**
 * Lists the metals a user added; MetalListAdapter edits and deletes them and shows txtNoDataFound
 * when none are left.
 */
public class MetalListActivity extends AppCompatActivity {

    /**
     * Static and reassigned in every onCreate. It is null before the first screen is created, and
     * afterwards it refers to the view of the most recently created screen.
     */
    public static TextView txtNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Right after first-launch seeding every row is type 0, so this list starts empty and
        // txtNoDataFound is shown.
        ArrayList<SpinnerModel> list = new MetalDB(this).getMetalHistoryDataList();
        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No listener is passed as the third argument. The empty text is reachable only through
        // the static field above.
        recyclerView.setAdapter(new MetalListAdapter(list, this, null));
    }
}
