/*
 * Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage): the filter
 * that leaves the picture as it is. Without OpenGL, each filter here is a colour matrix.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    final ColorMatrix matrix = new ColorMatrix();
}
