/*
 * Stand-in for Effect of com.cloudream.ishow.algorithm (a native, not served): a(mask, color)
 * gives the layer the mask stands for, in the colour given. As in Makeup, the mask's shape is
 * not read: the landmark region the layer is later blended over gives the shape.
 */
package com.cloudream.ishow.algorithm;

import android.graphics.Bitmap;

public class Effect {

    public static Bitmap a(Bitmap mask, int color) {
        Bitmap layer = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        layer.eraseColor(color);
        return layer;
    }
}
