/*
 * Stand-in for JNILibCurve (com.hito.face.stretch), a native curves library that is not
 * served: a(Context, Bitmap) reads the picture's levels (false when it has no tonal range),
 * and each step gives a new picture through a tone curve (a colour matrix): a() stretches
 * the levels by level / 10, b() takes the red down by level %, c() lifts the tones by
 * 2 x level. recycle lets the given picture go.
 */
package com.hito.face.stretch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class JNILibCurve {

    private int low = 255;
    private int high = 0;

    public static JNILibCurve a() {
        return new JNILibCurve();
    }

    public boolean a(Context context, Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            int luma = (Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel)) / 10;
            low = Math.min(low, luma);
            high = Math.max(high, luma);
        }
        return high > low;
    }

    public Bitmap a(Context context, Bitmap bitmap, int level, boolean recycle) {
        float k = level / 10f;
        float scale = 1 - k + k * 255f / (high - low);
        return apply(bitmap, levels(scale, -k * low * 255f / (high - low)), recycle);
    }

    public Bitmap b(Context context, Bitmap bitmap, int level, boolean recycle) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1 - level / 100f, 1, 1, 1);
        return apply(bitmap, matrix, recycle);
    }

    public Bitmap c(Context context, Bitmap bitmap, int level, boolean recycle) {
        return apply(bitmap, levels(1, level * 2f), recycle);
    }

    private static ColorMatrix levels(float scale, float offset) {
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static Bitmap apply(Bitmap bitmap, ColorMatrix matrix, boolean recycle) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        if (recycle)
            bitmap.recycle();
        return result;
    }
}
