package com.b.a.i;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    private static final ConcurrentHashMap<String, com.b.a.d.c_2> a =
            new ConcurrentHashMap<String, com.b.a.d.c_2>();

    public static com.b.a.d.c_2 a(Context context) {
        String key = context.getPackageName();
        com.b.a.d.c_2 world = a.get(key);
        if (world == null) {
            world = b(context);
            com.b.a.d.c_2 existing = a.putIfAbsent(key, world);
            if (existing != null) {
                world = existing;
            }
        }
        return world;
    }

    // Keyed by the app's version code, or a random value when the package info is unavailable.
    private static com.b.a.d.c_2 b(Context mainContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = mainContext.getPackageManager().getPackageInfo(mainContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo != null ? String.valueOf(pInfo.versionCode) : UUID.randomUUID().toString();
        return new com.b.a.d.c_2(version);
    }
}
