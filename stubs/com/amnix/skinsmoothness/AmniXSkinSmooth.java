/*
 * Stand-in for AmniXSkinSmooth (com.amnix.skinsmoothness), a native beauty library that is
 * not served: it smooths the stored picture with a box blur. a(Bitmap, recycle) stores the
 * picture, b() readies it, a(strength) mixes a light blur in by strength / 1000, b(radius)
 * mixes a blur of that radius in by half, f() gives the result and c() lets it go.
 */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    private static AmniXSkinSmooth instance;

    private Bitmap bitmap;
    private int[] pixels;

    public static synchronized AmniXSkinSmooth a() {
        if (instance == null)
            instance = new AmniXSkinSmooth();
        return instance;
    }

    public void a(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle)
            bitmap.recycle();
    }

    public void b() {
        pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void a(float strength) {
        blur(2, Math.max(0, Math.min(1, strength / 1000f)));
    }

    public void b(float radius) {
        blur(Math.round(radius), 0.5f);
    }

    public Bitmap f() {
        return bitmap;
    }

    public void c() {
        bitmap = null;
        pixels = null;
    }

    private void blur(int radius, float mix) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] blurred = pass(pass(pixels, width, height, radius, 1, 0), width, height, radius, 0, 1);
        for (int i = 0; i < pixels.length; i++) {
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int from = (pixels[i] >>> shift) & 255;
                color |= Math.round(from + (((blurred[i] >>> shift) & 255) - from) * mix) << shift;
            }
            pixels[i] = color;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int[] pass(int[] in, int width, int height, int radius, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = x + k * dx;
                    int yy = y + k * dy;
                    if (xx < 0 || yy < 0 || xx >= width || yy >= height)
                        continue;
                    for (int c = 0; c < 4; c++)
                        sum[c] += (in[yy * width + xx] >>> (c * 8)) & 255;
                    n++;
                }
                int color = 0;
                for (int c = 0; c < 4; c++)
                    color |= (sum[c] / n) << (c * 8);
                out[y * width + x] = color;
            }
        }
        return out;
    }
}
