package com.LanreLia.makeupplus;

public class ColorItem
{
    public int[] coords = null;
    public int[] triangles = null;
    public int width;
    public int height;

    public ColorItem(int type,  int id)
    {
        this.width = type;
        this.height = id;
    }
    public ColorItem(int[] dcoords, int[] dtringles, int did)
    {
        this(0, did);
        coords = dcoords;
        triangles = dtringles;
    }
}
