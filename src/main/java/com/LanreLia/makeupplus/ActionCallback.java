/*
 * Single-method callback that hands back a result of any type.
 */
package com.LanreLia.makeupplus;

public interface ActionCallback {
    void onResult(Object result);
}
