/*
 * RecyclerView adapter for a fixed three rows, each taken from the same index of ExitActivity's
 * category2 names, icons and links lists. Each row gets random size and rating text, an icon
 * loaded by Glide, and a tap that opens its link with ACTION_VIEW. A "new" badge on each row
 * blinks through a chain of runnables posted back to the main thread every 500 ms, and a view tag
 * keeps a holder from starting more than one chain. Each list needs at least three entries or
 * binding throws IndexOutOfBoundsException.
 */
package com.lanvenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

import java.util.Random;

public class AppTab1Adapter extends RecyclerView.Adapter {

    private Context context;

    public AppTab1Adapter(Context context) {
        this.context=context;
    }

    // Flips the badge visibility every 500 ms so it keeps blinking, while the badge is on screen.
    private void toggleBlink(final ImageView imageView) {
        // The TRUE tag marks a running chain; bindItem starts one only while the tag is null, so a
        // rebound holder does not get a second chain that would double the flip rate.
        imageView.setTag(Boolean.TRUE);
        // Created on the calling main thread, so the posted runnable touches the view there, while
        // the sleep happens on a new background thread each cycle.
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    Thread.sleep(500);
                } catch (Exception e) {
                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Once the badge is detached the chain stops and clears the tag, so the
                        // next bind starts a fresh one.
                        if (!ViewCompat.isAttachedToWindow(imageView)) {
                            imageView.setTag(null);
                            return;
                        }
                        // INVISIBLE keeps the badge's layout space, so the row does not shift
                        // while it blinks.
                        int visibility = (imageView.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE;
                        imageView.setVisibility(visibility);
                        toggleBlink(imageView);
                    }
                });
            }
        }).start();
    }

    @Override public int getItemCount() {
        // Fixed at three regardless of how long the lists are.
        return 3;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AppViewHolder) viewHolder, i);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        if (holder.newBadge.getTag() == null) toggleBlink(holder.newBadge);

        Random r = new Random();
        int Low = 0;
        int High = 20;
        // nextInt(20) gives 0 to 19; 7 shows "7M", while 0 leaves whatever text the view already
        // had, possibly from another row on a recycled holder.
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
        // Result1 is 0 to 4 and Result2 is 0 to 8; a rating shows only when Result1 is 3 or 4,
        // e.g. 4 and 6 give " 4.6 | ".
        int Result1 = r.nextInt(High1-Low1);

        int Low2 = 0;
        int High2 = 9;
        int Result2 = r.nextInt(High2-Low2);


        if(Result1 != 0 && Result1 != 1 && Result1 != 2)
        {
            holder.rateView.setText(" "+ String.valueOf(Result1)+"."+ String.valueOf(Result2)+" | ");
        }

        // position indexes the names, icons and links lists in parallel, so they must stay aligned
        // entry for entry.
        holder.nameView.setText(ExitActivity.category2Names.get(position));
        com.bumptech.glide.Glide.with(context).load(ExitActivity.category2Icons.get(position))
                .error(R.drawable.lib_exit_app_default_icon)
                .centerCrop()
                .placeholder(R.drawable.lib_exit_app_default_icon)
                .into(holder.icon);

        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browse=new Intent(Intent.ACTION_VIEW, Uri.parse(ExitActivity.category2Links.get(position)));
                context.startActivity(browse);
            }
        });
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's layout_ attributes are dropped, and the RecyclerView's
        // layout manager supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_app_tab1_recycle_adapter, null);
        return new AppViewHolder(view);
    }
}
