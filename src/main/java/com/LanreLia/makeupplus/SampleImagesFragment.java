/*
 * Shows a fixed list of seven sample model images and opens the makeup screen for the one tapped.
 * Setup runs in lifecycle order: onCreate builds the sample list, onCreateView inflates the
 * layout, binds the views and sets up the host MainActivity's action bar and menu items, and
 * onViewCreated adds a layout manager and calls refreshList. A tap reaches
 * SampleImageClickListener, which passes the picked image's resource id to the host activity as a
 * string.
 */
package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanreLia.makeupplus.adapter.GalleryAdapter;
import com.LanreLia.makeupplus.baseclass.BaseActivity;

import java.util.ArrayList;

public class SampleImagesFragment extends Fragment {

    private GalleryAdapter adapter;
    private ArrayList<PhotoItem> samples;
    private GalleryListener clickListener = new SampleImageClickListener();

    @SuppressLint("ResourceType")
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    @SuppressLint("WrongConstant")
    private void refreshList() {
        // With samples present the list is shown and the empty message is hidden; a null or empty
        // list falls through to the opposite visibility.
        if (samples != null && samples.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is built once and reused. The first refresh attaches it to the
            // RecyclerView, and later refreshes only notify it that the data changed.
            if (adapter == null) {
                adapter = new GalleryAdapter(getActivity(), samples, clickListener, false);
            }
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            return;
        }
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout_sample_images_fragment = layoutInflater.inflate(R.layout.frag_gallery, viewGroup, false);
        // Binding must happen before refreshList runs, because refreshList reads recyclerView and
        // txtEmpty.
        ButterKnife.bind(this, layout_sample_images_fragment);
        ((MainActivity) this.getActivity()).getSupportActionBar().show();
        ((MainActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.model);
        ((MainActivity) this.getActivity()).setHomeItemVisible(false);
        ((MainActivity) this.getActivity()).setDeleteItemVisible(false);
        return layout_sample_images_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is rebuilt from drawable resources on every onCreate. Each entry uses the same
        // two size arguments, 900 and 1200.
        this.samples = new ArrayList<>();
        this.samples.add(new PhotoItem(R.drawable.samplemodel1, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel2, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel3, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel4, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel5, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel6, 900, 1200));
        this.samples.add(new PhotoItem(R.drawable.samplemodel7, 900, 1200));

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A LinearLayoutManager with only a context lays items out vertically, one per row.
        this.recyclerView.setLayoutManager( new LinearLayoutManager(this.getActivity()));
        this.refreshList();
    }

    class SampleImageClickListener implements GalleryListener {
        /**
         * Selection changes are ignored; only plain clicks do anything.
         */
        @Override
        public void onSelectionChanged(Object obj) {
        }

        SampleImageClickListener() {
        }

        @Override
        public void onClick(Object obj) {
            // The adapter is expected to pass a PhotoItem, and any other type fails this cast.
            PhotoItem photoItem = (PhotoItem) obj;
            Bundle bundle = new Bundle();
            // The drawable resource id travels as a decimal string under "SELECTED_IMAGES", so the
            // receiving fragment must parse it back to an int.
            bundle.putString("SELECTED_IMAGES", String.valueOf(photoItem.resId));
            ((BaseActivity)SampleImagesFragment.this.getActivity())
                    .showFragment(MakeupFrag.class.getName(), HomeFrag.class.getName(), bundle);
        }

    }
}
