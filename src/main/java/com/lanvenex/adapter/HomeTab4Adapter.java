/*
 * Fills a RecyclerView from parallel static lists on ExitActivity, sizing the list by the icon
 * list and taking name, icon and link from the same position. Size and rating labels come from
 * fresh random numbers on every bind, so they can change when a row is rebound. Tapping a row
 * opens its link through the stored context.
 */
package com.lanvenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

import java.util.Random;

public class HomeTab4Adapter extends RecyclerView.Adapter {

    private Context context;

    public HomeTab4Adapter(Context context) {
        this.context=context;
    }

    @Override public int getItemCount() {
        // The names and links lists must be at least this long, or binding a position throws.
        return ExitActivity.category0Icons.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AppViewHolder) viewHolder, i);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        holder.nameView.setText(ExitActivity.category0Names.get(position));

        Random r = new Random();
        int Low = 0;
        int High = 20;
        // nextInt(20) yields 0 to 19; a 0 skips setText, so a recycled holder keeps its old size
        // label.
        int Result = r.nextInt(High-Low);

        if ( Result != 0 )
        {
            if (Result != 0)
            {
                holder.sizeView.setText(String.valueOf(Result) + "M");
            }
        }

        int Low1 = 0;
        int High1 = 5;
        int Result1 = r.nextInt(High1-Low1);

        int Low2 = 0;
        int High2 = 9;
        int Result2 = r.nextInt(High2-Low2);


        // Only 3 or 4 pass; with Result2 in 0 to 8, e.g. 4 and 5 show " 4.5 | ".
        if(Result1 != 0 && Result1 != 1 && Result1 != 2)
        {
            holder.rateView.setText(" "+ String.valueOf(Result1)+"."+ String.valueOf(Result2)+" | ");
        }

        com.bumptech.glide.Glide.with(context).load(ExitActivity.category0Icons.get(position))
                .error(R.drawable.lib_exit_app_default_icon)
                .centerCrop()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(holder.icon);

        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is looked up at tap time using the captured position, so the list must
                // still hold that index.
                Intent browse=new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.category0Links.get(position)));
                context.startActivity(browse);
            }
        });
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's XML layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new AppViewHolder(view);
    }
}
