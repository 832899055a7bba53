/*
 * Callback with two hooks, each receiving an untyped Object argument.
 */
package com.LanreLia.makeupplus;

public interface GalleryListener {
    void onSelectionChanged(Object object);

    void onClick(Object object);
}
