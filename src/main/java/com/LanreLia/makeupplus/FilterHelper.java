/*
 * Maps each Filter choice to a display label, a thumbnail drawable and a GPUImage filter object. A
 * picker lists getFilters(), shows the label and thumbnail getters, and applies what createFilter
 * returns.
 */
package com.LanreLia.makeupplus;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class FilterHelper {

    /**
     * The order of the constants is the order values() gives, so it is the order getFilters hands
     * out.
     */
    public enum Filter {
        NORMAL("Normal", R.drawable.filter_normal),
        SEPIA("Sepia", R.drawable.filter_sepia),
        GRAYSCALE("Grayscale", R.drawable.filter_grayscale),
        VIVID("Vivid", R.drawable.filter_vivid),
        INVERT("Invert", R.drawable.filter_invert);

        private final String label;
        private final int thumbnail;

        Filter(String label, int thumbnail) {
            this.label = label;
            this.thumbnail = thumbnail;
        }
    }

    public static Filter[] getFilters() {
        return Filter.values();
    }

    public static int getThumbnail(Filter filter) {
        return filter.thumbnail;
    }

    public static String getName(Filter filter) {
        return filter.label;
    }

    /**
     * Every filter gets the same theme colour as its selected background.
     */
    public static int getSelectedBackground(Filter filter) {
        return R.color.themeColor;
    }

    /**
     * A new filter object is built on each call. NORMAL falls to the default branch, a plain
     * GPUImageFilter that leaves colours unchanged.
     */
    public static GPUImageFilter createFilter(Context context, Filter filter) {
        switch (filter) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case VIVID:
                // 1.6 is above GPUImage's neutral saturation of 1.0, so colours come out stronger.
                return new GPUImageSaturationFilter(1.6f);
            case INVERT:
                return new GPUImageColorInvertFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
