/*
 * Stand-in for GPUImage's GPUImageColorInvertFilter: the picture's colours inverted,
 * as a colour matrix.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {

    public GPUImageColorInvertFilter() {
        matrix.set(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}
