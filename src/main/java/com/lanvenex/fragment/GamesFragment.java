/*
 * Builds the games screen with the same shape as the apps screen. Three header rows open
 * MoreAppActivity after writing 1, 2 or 3 to AppConstants.sharedValue. Three RecyclerViews are
 * backed by GameTab1Adapter, by GameTab2Adapter in a three-column grid, and by GameTab4Adapter in
 * a vertical list. The header ids are the same ones the apps layout uses, resolved here inside
 * fragment_games.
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
import com.lanvenex.adapter.GameTab1Adapter;
import com.lanvenex.adapter.GameTab2Adapter;
import com.lanvenex.adapter.GameTab4Adapter;
import com.lanvenex.mylibrary.MoreAppActivity;
import com.lanvenex.mylibrary.R;

public class GamesFragment extends Fragment {

    private RecyclerView gameList;
    private GameTab1Adapter gameListAdapter;
    private RecyclerView gameGridList;
    private GameTab2Adapter gameGridAdapter;
    private RecyclerView gameLinearList;
    private GameTab4Adapter gameLinearAdapter;
    /**
     * Tapping these sets a shared static value; the three listeners are identical apart from that
     * number.
     */
    private RelativeLayout gameLayout1, gameLayout2, gameLayout3;

    public GamesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_games, container, false);

        gameLayout1 = view.findViewById(R.id.app_name_app);
        gameLayout1.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // sharedValue is a static field also written by the
                                              // other screens, so it holds whatever the last
                                              // tapped header in any of them stored. It is set
                                              // before startActivity so the value is in place when
                                              // the activity starts.
                                              AppConstants.sharedValue = 1;
                                              Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                              startActivity(intent);
                                          }
                                      }
        );

        gameLayout2 = view.findViewById(R.id.app_name_app1);
        gameLayout2.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               AppConstants.sharedValue = 2;
                                               Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );

        gameLayout3 = view.findViewById(R.id.app_name_app2);
        gameLayout3.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               AppConstants.sharedValue = 3;
                                               Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );

        //Tab1Adapter
        gameList = view.findViewById(R.id.recycle_tab1);
        // No layout manager is given to this list in code; the other two lists get one explicitly.
        gameListAdapter = new GameTab1Adapter(getContext());
        gameList.setAdapter(gameListAdapter);
        gameList.setItemAnimator(new DefaultItemAnimator());

        //Tab2Adapter
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gameGridList = view.findViewById(R.id.recycle_tab2);
        gameGridAdapter = new GameTab2Adapter(getContext());
        gameGridList.setLayoutManager(gridLayoutManager);
        gameGridList.setAdapter(gameGridAdapter);
        gameGridList.setItemAnimator(new DefaultItemAnimator());


        //Tab4Adapter
        gameLinearList = view.findViewById(R.id.recycle_tab3);
        // The manager is built from the activity rather than getContext(); both give the hosting
        // activity while the fragment is attached.
        gameLinearList.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameLinearAdapter = new GameTab4Adapter(getContext());
        gameLinearList.setAdapter(gameLinearAdapter);
        gameLinearList.setItemAnimator(new DefaultItemAnimator());

        return view;
    }
}
