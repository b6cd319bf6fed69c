/*
 * Measures and empties the internal cache folder, plus the external one when storage is mounted.
 */
package com.zaltavan.gift.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache folders (internal, and external when mounted). */
public class CacheManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes become KB first, then the value is divided by 1024 while it is at least 1024 and a
        // larger unit remains. For example, 5,767,168 bytes is 5632.0 KB, then 5.5MB. Anything
        // under 1 KB prints as KB, such as 0.5KB.
        double value = size / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or on an I/O error, and in both cases the entry's
        // own length is used.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty folder. The
            // cache roots themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
