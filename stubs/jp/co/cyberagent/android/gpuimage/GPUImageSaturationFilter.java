/*
 * Stand-in for GPUImage's GPUImageSaturationFilter: the picture's saturation scaled
 * (0 grey, 1 unchanged, above 1 more vivid), as a colour matrix.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    public GPUImageSaturationFilter(float saturation) {
        matrix.setSaturation(saturation);
    }
}
