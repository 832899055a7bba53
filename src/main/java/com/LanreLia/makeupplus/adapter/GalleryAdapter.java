/*
 * Shows PhotoItem cards that are a third of the screen wide when the adapter is selectable and
 * full width otherwise, with each card's height taken from its item's aspect ratio. Images are
 * loaded with Glide from the item's path, or from its resource id when there is no path. Each card
 * is tagged with its item, so the click handlers find their data through the view. A tap opens the
 * item through the listener, but once any item is selected, taps and long presses both toggle
 * selection, which updates selectedItems, the item's flag and the card overlay.
 */
package com.LanreLia.makeupplus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanreLia.makeupplus.GalleryListener;
import com.LanreLia.makeupplus.PhotoItem;
import com.LanreLia.makeupplus.R;
import com.LanreLia.makeupplus.ShareHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter
{
    /**
     * Public, so callers can read or replace the list directly; the adapter reads it on every
     * count and bind.
     */
    public ArrayList<PhotoItem> items;
    private Context context;

    private int itemWidth;
    private boolean selectable;
    private GalleryListener listener;
    /**
     * Null until the first toggle creates it; while it holds any items, a tap toggles selection
     * instead of opening the item.
     */
    public ArrayList<PhotoItem> selectedItems;

    public GalleryAdapter(Context context, ArrayList<PhotoItem> items, GalleryListener listener, boolean selectable)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;

        DisplayMetrics displayMetrics = ShareHelper.getInstance().getDisplayMetrics(context);
        // For example, a screen 1080 px wide gives 360 px cards in the selectable grid and 1080 px
        // cards otherwise.
        itemWidth = selectable ? displayMetrics.widthPixels / 3 : displayMetrics.widthPixels;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindHolder((GalleryHolder) viewHolder, position);
    }

    public void bindHolder(GalleryHolder holder, int position)
    {
        PhotoItem gallery = items.get(position);

        // A width of 0 leaves the card at its inflated height. For example, a 1200x800 item gives
        // a ratio of 1.5, so a 360 px card becomes 240 px tall.
        if (gallery.width != 0)
        {
            float ratio = (float) gallery.width / gallery.height;
            holder.card.getLayoutParams().height = (int) (itemWidth / ratio);
            // The params are mutated in place, so they are set again to request a new layout pass.
            holder.card.setLayoutParams(holder.card.getLayoutParams());
        }

        try
        {
            if (gallery.getPath() != null)
            {
                Log.w("msg", "gallery.getImgPath() :- " + gallery.getPath());
                Glide.with(context).load(gallery.getPath()).into(holder.image);
            }
            else
                Glide.with(context).load(Integer.valueOf(gallery.resId)).into(holder.image);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The tag lets the click handlers created in the holder find the item currently bound to
        // this card, even after recycling.
        holder.card.setTag(gallery);
        // Reapplied on every bind because a recycled card may still show another item's overlay.
        updateSelectionVisibility(gallery, holder.alphaOverlay);
    }

    @SuppressLint("WrongConstant")
    private void updateSelectionVisibility(PhotoItem item, View alphaView)
    {
        alphaView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    public GalleryHolder createHolder(ViewGroup parent, int position)
    {
        return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false));
    }

    protected class GalleryHolder extends RecyclerView.ViewHolder
    {
        CardView card;
        ImageView image;
        RelativeLayout alphaOverlay;

        public GalleryHolder(View view)
        {
            super(view);

            card = view.findViewById(R.id.cont);
            card.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Once the last selected item is removed, the list is empty and taps open
                    // items again.
                    if (selectedItems != null && selectedItems.size() > 0)
                        toggleSelection(v);
                    else
                        listener.onClick(v.getTag());
                }
            });
            card.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returns false when the adapter is not selectable, so the long press is not
                    // consumed.
                    return toggleSelection(v);
                }
            });

            image = view.findViewById(R.id.img);
            alphaOverlay = view.findViewById(R.id.view_alpha);

            // The width is fixed once per holder; the height is recalculated on each bind because
            // it depends on the item.
            card.getLayoutParams().width = itemWidth;
        }

        protected boolean toggleSelection(View view)
        {
            if (!selectable) return false;

            PhotoItem gallery = (PhotoItem) view.getTag();
            // The flag is stored on the PhotoItem itself, so it survives rebinds and is read back
            // by updateSelectionVisibility.
            gallery.selected = gallery.selected ? false : true;
            updateSelectionVisibility(gallery, alphaOverlay);

            if (selectedItems == null) selectedItems = new ArrayList<PhotoItem>();
            // Items are added when turned on and removed when turned off, so the list follows the
            // items whose flag is set.
            if (gallery.selected) selectedItems.add(gallery);
            else selectedItems.remove(gallery);

            // The listener is called after the list is updated, so it sees the new selection.
            listener.onSelectionChanged(view.getTag());

            return true;
        }
    }
}
