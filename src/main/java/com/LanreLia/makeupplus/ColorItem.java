/*
 * Pairs a resource id with either one color value or two int arrays; the array constructor leaves
 * color at zero.
 */
package com.LanreLia.makeupplus;

public class ColorItem
{
    public int[] shadowStyle = null;
    public int[] shadowTint = null;
    public int color;
    public int resId;

    public ColorItem(int color,  int resId)
    {
        this.color = color;
        this.resId = resId;
    }
    public ColorItem(int[] shadowStyle, int[] shadowTint, int resId)
    {
        this(0, resId);
        this.shadowStyle = shadowStyle;
        this.shadowTint = shadowTint;
    }
}
