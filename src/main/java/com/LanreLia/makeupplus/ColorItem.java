package com.LanreLia.makeupplus;

public class ColorItem
{
    public int[] shadowStyle = null;
    public int[] shadowTint = null;
    public int color;
    public int resId;

    public ColorItem(int type,  int id)
    {
        this.color = type;
        this.resId = id;
    }
    public ColorItem(int[] dcoords, int[] dtringles, int did)
    {
        this(0, did);
        shadowStyle = dcoords;
        shadowTint = dtringles;
    }
}
