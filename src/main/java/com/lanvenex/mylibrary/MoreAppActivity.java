/*
 * Fills a screen with two vertical lists, more_tab1 and more_tab2, each given a
 * LinearLayoutManager and its own adapter built with this activity.
 */
package com.lanvenex.mylibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvenex.adapter.HomeTab4SwitchAdapter;
import com.lanvenex.adapter.MoreTab2Adapter;

public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // the category chosen by the "more" row (AppConstants.sharedValue)
        RecyclerView categoryList = findViewById(R.id.more_tab1);
        // Without a layout manager a RecyclerView lays out no items, so each list gets one before
        // its adapter.
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(new HomeTab4SwitchAdapter(this));

        // the whole catalogue
        RecyclerView allList = findViewById(R.id.more_tab2);
        allList.setLayoutManager(new LinearLayoutManager(this));
        allList.setAdapter(new MoreTab2Adapter(this));
    }
}
