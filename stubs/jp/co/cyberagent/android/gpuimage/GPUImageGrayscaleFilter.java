/*
 * Stand-in for GPUImage's GPUImageGrayscaleFilter: the picture in grey, as a colour matrix.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    public GPUImageGrayscaleFilter() {
        matrix.setSaturation(0);
    }
}
