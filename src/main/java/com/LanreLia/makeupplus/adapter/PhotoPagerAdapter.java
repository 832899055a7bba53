/*
 * Supplies ViewPager pages that each show one photo, loaded with Universal Image Loader from the
 * item's path converted to a URI string. A page is inflated and added to the container when the
 * pager asks for it, and removed in destroyItem. The inflated view itself is the key object the
 * pager tracks, and every page image shares one click listener.
 */
package com.LanreLia.makeupplus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.LanreLia.makeupplus.ActionHelper;
import com.LanreLia.makeupplus.PhotoItem;
import com.LanreLia.makeupplus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter
{
    private ArrayList<PhotoItem> items;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public PhotoPagerAdapter(Context context, ArrayList<PhotoItem> items, View.OnClickListener clickListener)
    {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Matches only because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = inflater.inflate(R.layout.row_photo_view, container, false);
        ImageView image = ButterKnife.findById(view, R.id.imageView);

        ImageLoader.getInstance().displayImage(ActionHelper.getInstance().toUriString(items.get(position).getPath()), image);

        // The pager shows only views that are added to the container here.
        container.addView(view);
        image.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Returning POSITION_NONE makes the pager recreate every page after notifyDataSetChanged,
        // so a changed items list is shown.
        return POSITION_NONE;
    }
}
