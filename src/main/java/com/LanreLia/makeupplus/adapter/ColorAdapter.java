/*
 * Shows an array of ColorItem images in a RecyclerView and marks the row at selectedPosition with
 * the theme color. Each bind stores the row's item and its position as tags on the row frame. The
 * holder's click listener reads those tags back, moves the selection and passes the item to the
 * ActionCallback. Taps are dropped while the shared loading indicator is visible, so showing it
 * blocks new selections.
 */
package com.LanreLia.makeupplus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.LanreLia.makeupplus.ActionCallback;
import com.LanreLia.makeupplus.ColorItem;
import com.LanreLia.makeupplus.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

public class ColorAdapter extends RecyclerView.Adapter
{
    private ColorItem[] items;
    private Context context;
    private ActionCallback listener;

    private int selectedPosition;
    private AVLoadingIndicatorView loadingIndicator;

    public ColorAdapter(Context context, AVLoadingIndicatorView loadingIndicator, int selectedPosition, ColorItem[] items, ActionCallback listener)
    {
        this.items = items;
        this.context = context;
        this.listener = listener;

        this.selectedPosition = selectedPosition;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public int getItemCount()
    {
        // A null array gives zero rows, so the adapter can be built before any items exist.
        return items == null ? 0 : items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindHolder((ColorHolder) viewHolder, i);
    }

    public void bindHolder(ColorHolder holder, int position)
    {
        // Holders are recycled, so both branches are needed; otherwise a reused row would keep an
        // old highlight.
        holder.frame.setBackgroundResource(selectedPosition == position ? R.color.themeColor : R.color.transparent);


        try
        {
            // an item without an image shows the "none" icon
            (items[position].resId == 0
                    ? Picasso.get().load(R.mipmap.none)
                    : Picasso.get().load(items[position].resId)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher))
                    .into(holder.colorImage);
        } catch (Exception e)
        {
            // image loading failures are ignored
        }

        // The untagged slot carries the ColorItem that is passed to the listener, and the
        // R.id.color slot carries the index that onClick compares. Both are reset on every bind
        // because a recycled frame may now show a different position.
        holder.frame.setTag(items[position]);
        holder.frame.setTag(R.id.color, position);
    }

    public ColorHolder createHolder(ViewGroup parent, int position)
    {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.row_color, parent, false));
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared as well. For
     * example, moving from 2 to 5 redraws both rows.
     */
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class FilterHolder_ViewBinding implements Unbinder
    {
        @Override
        public void unbind()
        {
        }
    }


    class ColorHolder extends RecyclerView.ViewHolder
    {

        View frame;
        ImageView colorImage;

        public ColorHolder(View view)
        {
            super(view);

            frame = view.findViewById(R.id.frame);
            colorImage = view.findViewById(R.id.ivColor);
            // The listener is attached once per holder and depends on the tags that bindHolder
            // writes.
            frame.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v)
                {
                    final int position = (int) v.getTag(R.id.color);
                    if (loadingIndicator.getVisibility() == View.VISIBLE) return;
                    // Tapping the row that is already selected does nothing, so the callback fires
                    // only when the selection changes.
                    if (position != selectedPosition)
                    {
                        // The selection is updated before the callback runs, so the adapter
                        // already reflects the new choice when the listener reacts.
                        setSelectedPosition(position);
                        listener.onResult(v.getTag());
                    }
                }
            });
        }
    }
}
