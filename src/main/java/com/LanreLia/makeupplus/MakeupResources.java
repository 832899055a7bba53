/*
 * Holds colour palettes for six makeup categories, built once in the private constructor and
 * shared through getInstance. Each getter returns the same array every time, with index 0 as an
 * empty choice and the colours after it.
 */
package com.LanreLia.makeupplus;

import android.content.res.Resources;
import android.graphics.Color;

public class MakeupResources {

    private static MakeupResources instance;

    private final ColorItem[] lipsticks;
    private final ColorItem[] blushes;
    private final ColorItem[] eyeBrows;
    private final ColorItem[] eyeLashes;
    private final ColorItem[] irises;
    private final ColorItem[] eyeShadows;

    private MakeupResources() {
        lipsticks = colors(R.drawable.ic_lipstick, 0xFFC2185B, 0xFFE53935, 0xFFAD1457, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41);
        blushes = colors(R.drawable.ic_blush, 0xFFF48FB1, 0xFFFF8A80, 0xFFF06292, 0xFFFFAB91);
        eyeBrows = colors(R.drawable.ic_brows, 0xFF3E2723, 0xFF5D4037, 0xFF212121, 0xFF795548);
        eyeLashes = colors(R.drawable.ic_eyelash, 0xFF000000, 0xFF3E2723, 0xFF1A237E);
        // Iris colours carry alpha 0x99 instead of 0xFF, so they are drawn partly transparent.
        irises = colors(R.drawable.ic_iris, 0x991E88E5, 0x9943A047, 0x996D4C41, 0x998E24AA);
        // Eye shadows use the three-argument ColorItem form: a mask drawable and a tint for each
        // entry. Index 0 has null mask and tint arrays and image 0.
        int[] shadowTints = {0xFF8E24AA, 0xFF5D4037, 0xFF1565C0, 0xFFC2185B};
        eyeShadows = new ColorItem[shadowTints.length + 1];
        eyeShadows[0] = new ColorItem(null, null, 0);
        for (int i = 0; i < shadowTints.length; i++)
            eyeShadows[i + 1] = new ColorItem(new int[]{R.drawable.mask_eyeshadow}, new int[]{shadowTints[i]}, R.drawable.ic_eyeshadow);
    }

    public static MakeupResources getInstance(Resources resources) {
        // The first call builds the palettes, and later calls return that same object.
        if (instance == null)
            instance = new MakeupResources();
        return instance;
    }

    /** "none" (no colour, no image), then one item per colour. */
    private static ColorItem[] colors(int image, int... colors) {
        // Four colours, as for blushes, give an array of five: index 0 is transparent with image
        // 0, and indexes 1 to 4 hold each colour with the shared icon.
        ColorItem[] items = new ColorItem[colors.length + 1];
        items[0] = new ColorItem(Color.TRANSPARENT, 0);
        for (int i = 0; i < colors.length; i++)
            items[i + 1] = new ColorItem(colors[i], image);
        return items;
    }

    public ColorItem[] getLipsticks() {
        return lipsticks;
    }

    public ColorItem[] getBlushes() {
        return blushes;
    }

    public ColorItem[] getEyeBrows() {
        return eyeBrows;
    }

    public ColorItem[] getEyeLashes() {
        return eyeLashes;
    }

    public ColorItem[] getIrises() {
        return irises;
    }

    public ColorItem[] getEyeShadows() {
        return eyeShadows;
    }
}
