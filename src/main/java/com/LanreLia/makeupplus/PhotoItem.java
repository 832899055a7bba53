/*
 * Describes one photo (drawable id or file path, size, last-modified time and selection flag) and
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.LanreLia.makeupplus;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable {
    public int resId;
    public int width;
    public int height;
    public boolean selected;
    private String path;
    private long lastModified;

    public PhotoItem(int resId, long lastModified, String path, int width, int height) {
        this.resId = resId;
        this.lastModified = lastModified;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /**
     * For a drawable-only photo, lastModified is 0 and there is no path.
     */
    public PhotoItem(int resId, int width, int height) {
        this(resId, 0, null, width, height);
    }

    protected PhotoItem(Parcel in) {
        // Java evaluates these reads left to right, which matches the write order resId,
        // lastModified, path, width, height. The selected flag is read last because it is written
        // last, as one byte, 1 or 0.
        this(in.readInt(), in.readLong(), in.readString(), in.readInt(), in.readInt());
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeLong(lastModified);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0, since nothing here is a file descriptor.
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
