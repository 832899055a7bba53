/*
 * Holds the views of one promoted-app row so the adapters in this package can fill them without
 * looking them up again. Its fields are package-private, and each adapter's bindItem writes to
 * them directly. Every instance also builds two fixed 27-entry float lists in its constructor.
 */
package com.lanvenex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView icon;
    TextView nameView;
    /**
     * tab1Background gets a per-position background in HomeTab1Adapter. tab1Click is the view
     * whose listener the adapters use to open the app link.
     */
    LinearLayout tab1Background;
    LinearLayout tab1Click;

    ImageView newBadge;

    TextView rateView;
    TextView sizeView;

    /**
     * Both lists are built per holder, so each recycled row carries its own copy. They are filled
     * once here and never reassigned.
     */
    final ArrayList<Float> sizes;
    final ArrayList<Float> ratings;


    public AppViewHolder(View view){
        super(view);
        // Registers this holder as the root view's click listener. Link opening is wired
        // separately on tab1Click by the adapters.
        view.setOnClickListener(this);
        // IDs come from the library module's R class. The inflated layout must contain all seven
        // views, or the matching field is null.
        icon = view.findViewById(com.lanvenex.mylibrary.R.id.icon);
        nameView = view.findViewById(com.lanvenex.mylibrary.R.id.app_name);
        tab1Background = view.findViewById(com.lanvenex.mylibrary.R.id.tab1_background);
        tab1Click = view.findViewById(com.lanvenex.mylibrary.R.id.tab1_click);
        newBadge = view.findViewById(com.lanvenex.mylibrary.R.id.blick_new);
        rateView = view.findViewById(com.lanvenex.mylibrary.R.id.rate);
        sizeView = view.findViewById(com.lanvenex.mylibrary.R.id.size);

        // Twenty-seven ratings at indices 0 to 26, from 4.1 at index 0 to 2.0 at index 26.
        ratings = new ArrayList<>();
        ratings.add(4.1f);
        ratings.add(3.6f);
        ratings.add(4.3f);
        ratings.add(3.3f);
        ratings.add(4.4f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(3.2f);
        ratings.add(4.2f);
        ratings.add(3.5f);
        ratings.add(4.7f);
        ratings.add(3.5f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(4.2f);
        ratings.add(4.7f);
        ratings.add(3.8f);
        ratings.add(3.4f);
        ratings.add(4.0f);
        ratings.add(4.8f);
        ratings.add(3.0f);
        ratings.add(4.0f);
        ratings.add(2.0f);


        sizes = new ArrayList<>();
        sizes.add(9.4f);
        sizes.add(11.6f);
        sizes.add(12.0f);
        sizes.add(9.3f);
        sizes.add(15.4f);
        sizes.add(41.9f);
        sizes.add(13.1f);
        sizes.add(22.0f);
        sizes.add(5.2f);
        sizes.add(8.5f);
        sizes.add(33.7f);
        sizes.add(23.5f);
        sizes.add(21.5f);
        sizes.add(13.7f);
        sizes.add(11.5f);
        sizes.add(9.7f);
        sizes.add(4.9f);
        sizes.add(2.1f);
        sizes.add(8.2f);
        sizes.add(30.7f);
        sizes.add(33.8f);
        sizes.add(27.4f);
        sizes.add(18.0f);
        sizes.add(14.8f);
        sizes.add(24.0f);
        sizes.add(25.2f);
        sizes.add(3.9f);
    }

    /**
     * Clicks on the row's root view arrive here and have no effect.
     */
    @Override
    public void onClick(View view) {

    }

}
