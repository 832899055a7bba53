/*
 * PagerAdapter for a slider with one page per entry of ExitActivity.allBanners. Each page shows
 * the name, icon and banner at its index, loaded by Glide with bundled placeholders. allNames and
 * allIcons must be at least as long as allBanners, or instantiateItem throws.
 */
package com.lanvenex.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.mylibrary.ExitActivity;
import com.lanvenex.mylibrary.R;

public class SliderPagerAdapter extends PagerAdapter {

    private Activity activity;

    public SliderPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with attachToRoot false and added to the container below, so destroyItem can
        // later remove exactly this view.
        View view = inflater.inflate(R.layout.lib_home_slider_adapter, container , false);

        ImageView banner = view.findViewById(R.id.banner);

        ImageView appicon = view.findViewById(R.id.icon);

        TextView title = view.findViewById(R.id.slider_title);
        title.setText(ExitActivity.allNames.get(position));

        Log.w("adapter","Robin");

        // The application context ties these loads to the app rather than to the activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(ExitActivity.allIcons.get(position))
                .placeholder(R.drawable.appicon)
                .into(appicon);

        com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(ExitActivity.allBanners.get(position))
                .placeholder(R.drawable.banner)
                .into(banner);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison
        // matches each page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return ExitActivity.allBanners.size();
    }
}
