package com.b.a.i;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    private static final ConcurrentHashMap<String, com.bumptech.glide.load.Key> a =
            new ConcurrentHashMap<String, com.bumptech.glide.load.Key>();

    public static com.bumptech.glide.load.Key a(Context context) {
        String key = context.getPackageName();
        com.bumptech.glide.load.Key world = a.get(key);
        if (world == null) {
            world = b(context);
            com.bumptech.glide.load.Key existing = a.putIfAbsent(key, world);
            if (existing != null) {
                world = existing;
            }
        }
        return world;
    }

    // Keyed by the app's version code, or a random value when the package info is unavailable.
    private static com.bumptech.glide.load.Key b(Context mainContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = mainContext.getPackageManager().getPackageInfo(mainContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo != null ? String.valueOf(pInfo.versionCode) : UUID.randomUUID().toString();
        return new com.bumptech.glide.signature.StringSignature(version);
    }
}
