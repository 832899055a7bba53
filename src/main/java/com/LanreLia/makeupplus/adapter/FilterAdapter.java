/*
 * Shows an array of filters as list rows, each with a Picasso-loaded thumbnail, a name and a
 * highlight background on the row at selectedPosition. A row click passes through three gates: the
 * loading indicator must be hidden, the row must differ from the current selection unless
 * forceSelect is set, and the row must not be row 0. A click that passes all three moves the
 * highlight through setSelectedPosition, which rebinds every row, and then hands the filter to the
 * listener.
 */
package com.LanreLia.makeupplus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanreLia.makeupplus.FilterHelper;
import com.LanreLia.makeupplus.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter
{
    private Context context;
    private FilterHelper.Filter[] filters;
    private FilterAdapter.OnFilterSelectedListener listener;
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * When true, clicking the row that is already selected selects it again and calls the listener
     * once more.
     */
    public boolean forceSelect;
    /**
     * Starts at 0, so row 0 is highlighted until another row is chosen, even though row 0 itself
     * can never be chosen by a click.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context,
                         AVLoadingIndicatorView loadingIndicator,
                         FilterHelper.Filter[] filters,
                         OnFilterSelectedListener listener)
    {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingIndicator = loadingIndicator;

    }

    @Override
    public int getItemCount()
    {
        // A null filter array gives an empty list instead of a NullPointerException.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        // RecyclerView passes a view type here, not a position; createHolder ignores it, so every
        // row uses the same layout.
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The cast holds because createHolder only ever builds a FilterHolder.
        bindHolder((FilterHolder) viewHolder, position);
    }

    public void bindHolder(final FilterHolder holder, final int position)
    {
        try
        {
            // The launcher icon serves as both placeholder and error image, so a slow or failed
            // thumbnail load still shows something.
            Picasso.get().load(FilterHelper.getThumbnail(filters[position]))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.thumb);

            holder.name.setText(FilterHelper.getName(filters[position]));

            // The else branch clears the background because holders are recycled; without it a
            // reused row would keep an earlier highlight.
            if (position == selectedPosition)
                holder.selectedIndicator.setBackgroundResource(FilterHelper.getSelectedBackground(filters[position]));
            else
                holder.selectedIndicator.setBackgroundResource(0);

            // The captured position stays current because setSelectedPosition rebinds every row,
            // which replaces this listener.
            holder.root.setOnClickListener(new View.OnClickListener()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v)
                {
                    // Clicks are ignored while the loading indicator is visible, so a new filter
                    // cannot be chosen while earlier work is still running.
                    if (loadingIndicator.getVisibility() == View.VISIBLE) return;
                    if (selectedPosition != position || forceSelect) {
                        // Row 0 is never passed to the listener; clicking it only shows a toast.
                        if (position == 0) {
                            Toast.makeText(context, "Select another...", Toast.LENGTH_SHORT).show();
                        } else {
                            // The selection is updated before the callback, so the position the
                            // listener receives equals the clicked position.
                            setSelectedPosition(position);
                            listener.onFilterSelected(filters[position], selectedPosition);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public FilterHolder createHolder(final ViewGroup parent, int position)
    {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false));
    }

    public void setSelectedPosition(int position)
    {
        try
        {
            selectedPosition = position;
            // A full rebind is needed because both the old and the new row must redraw their
            // highlight.
            notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public interface OnFilterSelectedListener
    {
        void onFilterSelected(FilterHelper.Filter filter, int position);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not have to search the
     * tree again.
     */
    class FilterHolder extends RecyclerView.ViewHolder
    {

        private ImageView thumb;
        private TextView name;
        private FrameLayout root;
        private LinearLayout selectedIndicator;

        public FilterHolder(View view)
        {
            super(view);
            thumb = view.findViewById(R.id.filter_thumb_image);
            name = view.findViewById(R.id.filter_thumb_name);
            root = view.findViewById(R.id.filter_root);
            selectedIndicator = view.findViewById(R.id.filter_thumb_selected);
        }
    }
}
