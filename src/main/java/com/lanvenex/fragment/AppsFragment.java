/*
 * Builds the apps screen from three header rows and three RecyclerViews. Each header row opens
 * MoreAppActivity after writing 1, 2 or 3 into the static AppConstants.sharedValue. The lists are
 * filled by AppTab1Adapter, by AppTab2Adapter in a three-column grid, and by HomeTab4Adapter in a
 * vertical list. All wiring happens once per view in onCreateView, and each adapter receives only
 * a context.
 */
package com.lanvenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.AppConstants;
import com.lanvenex.adapter.AppTab1Adapter;
import com.lanvenex.adapter.AppTab2Adapter;
import com.lanvenex.adapter.HomeTab4Adapter;
import com.lanvenex.mylibrary.MoreAppActivity;
import com.lanvenex.mylibrary.R;

public class AppsFragment extends Fragment {

    private RecyclerView appList;
    private AppTab1Adapter appListAdapter;
    private RecyclerView gridList;
    private AppTab2Adapter appGridAdapter;
    private RecyclerView linearList;
    private HomeTab4Adapter appLinearAdapter;
    /**
     * Header rows whose listeners set AppConstants.sharedValue to 1, 2 and 3 respectively.
     */
    private RelativeLayout appLayout1, appLayout2, appLayout3;

    public AppsFragment() {
        // Required empty public constructor
    }

    /**
     * Views are looked up on the freshly inflated layout, which is not attached to the container
     * because attachToRoot is false. The fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_apps, container, false);

        appLayout1 = view.findViewById(R.id.app_name_app);
        appLayout1.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // The static field is set before startActivity, so
                                              // the value is in place when MoreAppActivity is
                                              // created. Nothing here resets it, so it stays set
                                              // until another click overwrites it.
                                              AppConstants.sharedValue = 1;
                                              Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                              startActivity(intent);
                                          }
                                      }
        );

        appLayout2 = view.findViewById(R.id.app_name_app1);
        appLayout2.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              AppConstants.sharedValue = 2;
                                              Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                              startActivity(intent);
                                          }
                                      }
        );

        appLayout3 = view.findViewById(R.id.app_name_app2);
        appLayout3.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              AppConstants.sharedValue = 3;
                                              Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                              startActivity(intent);
                                          }
                                      }
        );


        //Tab1Adapter
        appList = view.findViewById(R.id.recycle_tab1);
        // Unlike the other two lists, this one gets no layout manager in code.
        appListAdapter = new AppTab1Adapter(getContext());
        appList.setAdapter(appListAdapter);
        appList.setItemAnimator(new DefaultItemAnimator());


        //Tab2Adapter
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridList = view.findViewById(R.id.recycle_tab2);
        appGridAdapter = new AppTab2Adapter(getContext());
        gridList.setLayoutManager(gridLayoutManager);
        gridList.setAdapter(appGridAdapter);
        gridList.setItemAnimator(new DefaultItemAnimator());

        //Tab4Adapter
        linearList = view.findViewById(R.id.recycle_tab3);
        // A LinearLayoutManager built this way lays items out vertically, one per row.
        linearList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This tab reuses HomeTab4Adapter, while the games screen uses its own GameTab4Adapter.
        appLinearAdapter = new HomeTab4Adapter(getContext());
        linearList.setAdapter(appLinearAdapter);
        linearList.setItemAnimator(new DefaultItemAnimator());

        return view;
    }
}
