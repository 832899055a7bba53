/*
 * Builds the home screen. It swaps a NativeAdFragment into the banner container, wires three
 * "more" rows that open MoreAppActivity after storing 1, 2 or 3 in AppConstants.sharedValue, and
 * fills four RecyclerViews from the HomeTab adapters. A clickable offers slider takes its pages
 * from SliderPagerAdapter, its tap targets from ExitActivity.allLinks and its wrap point from
 * ExitActivity.allNames, so those lists must line up by index. A Timer created in onCreateView
 * advances the slider every three seconds and is cancelled in onDestroyView.
 */
package com.lanvenex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvenex.AppConstants;
import com.lanvenex.ads.NativeAdFragment;
import com.lanvenex.adapter.HomeTab1Adapter;
import com.lanvenex.adapter.HomeTab2Adapter;
import com.lanvenex.adapter.HomeTab3Adapter;
import com.lanvenex.adapter.HomeTab4Adapter2;
import com.lanvenex.adapter.SliderPagerAdapter;
import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.MoreAppActivity;
import com.lanvenex.mylibrary.R;
import com.lanvenex.slider.ClickableViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

    private RecyclerView carouselList;
    private HomeTab1Adapter carouselAdapter;
    private RecyclerView iconList;
    private HomeTab2Adapter iconAdapter;
    private RecyclerView gridList;
    private HomeTab3Adapter gridAdapter;
    private RecyclerView linearList;
    private HomeTab4Adapter2 linearAdapter;
    private RelativeLayout moreLayout1, moreLayout2, moreLayout3;

    private ClickableViewPager pager;
    private TabLayout indicator;
    /**
     * Created fresh in each onCreateView and cancelled in onDestroyView. A cancelled Timer cannot
     * be rescheduled, which is why it is rebuilt.
     */
    private Timer timer;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the activity's fragment manager rather than the child fragment manager. commit() only
     * schedules the transaction on the main thread, so it executes later rather than inside this
     * call.
     */
    private void loadBannerFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.myContainer_fbBanner, fragment);
        transaction.commit();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        //Start------------------Facebook Ads-----------------
        NativeAdFragment headerFragment = new NativeAdFragment();
        // Each new view gets a new ad fragment; replace removes whatever fragment held the
        // container before.
        loadBannerFragment(headerFragment);
        //End--------------------Facebook Ads-----------------

        moreLayout1 = v.findViewById(R.id.home_more1);
        moreLayout1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // Set before startActivity so the value is in place
                                               // when MoreAppActivity starts; the three rows differ
                                               // only in this number.
                                               AppConstants.sharedValue = 1;
                                               Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );

        moreLayout2 = v.findViewById(R.id.home_more2);
        moreLayout2.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               AppConstants.sharedValue = 2;
                                               Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );

        moreLayout3 = v.findViewById(R.id.home_more3);
        moreLayout3.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               AppConstants.sharedValue = 3;
                                               Intent intent = new Intent(getActivity(), MoreAppActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );

        //Tab1Adapter

        carouselList = v.findViewById(R.id.recycle_tab1);
        // This adapter is the only one here that also receives the activity.
        carouselAdapter = new HomeTab1Adapter(getContext(), getActivity());
        carouselList.setAdapter(carouselAdapter);
        carouselList.setItemAnimator(new DefaultItemAnimator());


        //Tab2Adapter
        iconList = v.findViewById(R.id.recycle_tab2);
        iconAdapter = new HomeTab2Adapter(getContext());
        iconList.setAdapter(iconAdapter);
        iconList.setItemAnimator(new DefaultItemAnimator());


        //Tab3Adapter
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridList = v.findViewById(R.id.recycle_tab3);
        gridAdapter = new HomeTab3Adapter(getContext());
        gridList.setLayoutManager(gridLayoutManager);
        gridList.setAdapter(gridAdapter);
        gridList.setItemAnimator(new DefaultItemAnimator());

        //Tab4Adapter
        linearList = v.findViewById(R.id.recycle_tab4);
        linearList.setLayoutManager(new LinearLayoutManager(getActivity()));
        linearAdapter = new HomeTab4Adapter2(getContext());
        linearList.setAdapter(linearAdapter);
        linearList.setItemAnimator(new DefaultItemAnimator());


        //OffersSlider
        pager = v.findViewById(R.id.pager);
        indicator = v.findViewById(R.id.indicator);

        SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(getActivity());
        pager.setAdapter(pagerAdapter);

        pager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // The tapped page's position indexes ExitActivity.allLinks, and a position with no
                // matching link throws IndexOutOfBoundsException. The link must also parse to a
                // URI some installed app can view, or startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.allLinks.get(position)));
                startActivity(browserIntent);

            }
        });


        timer = new Timer();
        // The first tick comes after 3000 ms, then one every 3000 ms. The task runs on the Timer's
        // own background thread, so SliderTask must hop to the UI thread to touch the pager.
        timer.scheduleAtFixedRate(new SliderTask(), 3000, 3000);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes away stops further ticks from moving a pager that is no
        // longer shown.
        timer.cancel();
        super.onDestroyView();
    }

    // Advances the slider by one page, wrapping back to the first page
    private class SliderTask extends TimerTask {

        @Override
        public void run() {
            try {
                // getActivity() returns null once the fragment is detached. The resulting
                // exception is swallowed by the empty catch, so that tick is skipped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The wrap point comes from ExitActivity.allNames, not from the adapter.
                        // With four names the pager goes 0, 1, 2, 3 and then back to 0.
                        if (pager.getCurrentItem() < ExitActivity.allNames.size() - 1) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1);
                        } else {
                            pager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e){}
        }
    }

}
