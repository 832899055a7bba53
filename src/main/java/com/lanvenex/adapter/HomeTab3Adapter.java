/*
 * Fills a fixed list of six app rows. Each row's name, icon address and link come from the static
 * lists on ExitActivity, picked by row position. onCreateViewHolder inflates the row layout into
 * an AppViewHolder, and onBindViewHolder casts it back and fills it in. Tapping a row opens its
 * link with an ACTION_VIEW intent.
 */
package com.lanvenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lanvenex.mylibrary.ExitActivity;

import java.util.Random;

public class HomeTab3Adapter extends RecyclerView.Adapter{

    private Context context;

    public HomeTab3Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The category3 lists on ExitActivity need at least six entries, or get(position) throws
        // IndexOutOfBoundsException.
        return 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateHolder.
        bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        // Random size and rating shown next to the app
        Random random = new Random();
        // nextInt(20) gives 0 to 19; on 0 the size text is left as the view already had it.
        int sizeV1 = random.nextInt(20);
        if (sizeV1 != 0 && sizeV1 != 0) {
            holder.sizeView.setText(String.valueOf(sizeV1) + "M");
        }

        int rateV1 = random.nextInt(5);
        int rateV2 = random.nextInt(9);

        // The rating shows only when rateV1 is 3 or 4, for example 3 and 7 give " 3.7 | ".
        if (rateV1 != 0 && rateV1 != 1 && rateV1 != 2) {
            holder.rateView.setText(" " + String.valueOf(rateV1) + "." + rateV2 + " | ");
        }


        holder.nameView.setText(ExitActivity.category3Names.get(position));
        Glide.with(context)
                .load(ExitActivity.category3Icons.get(position))
                .error(com.lanvenex.mylibrary.R.drawable.lib_exit_app_default_icon)
                .centerCrop()
                .placeholder(com.lanvenex.mylibrary.R.drawable.lib_exit_app_default_icon)
                .into(holder.icon);

        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ExitActivity.category3Links.get(position)));
                context.startActivity(intent);
            }
        });

    }

    public AppViewHolder inflateHolder(ViewGroup parent, int viewType){

        // With a null parent, the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.lanvenex.mylibrary.R.layout.lib_home_tab3_recycle_adapter, null);
        return new AppViewHolder(view);
    }
}
