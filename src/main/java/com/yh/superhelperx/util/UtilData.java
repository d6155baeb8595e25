/*
 * Measures and empties the app's internal and external cache directories, and formats byte counts
 * as K, M or G text.
 */
package com.yh.superhelperx.util;

import com.yh.superhelperx.app.AppApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存数据
 */
public final class UtilData {

    private UtilData() {
    }

    public static String getTotalCacheSize() {
        // A null external cache directory counts as 0 bytes.
        long size = folderSize(AppApplication.INSTANCE.getCacheDir()) + folderSize(AppApplication.INSTANCE.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache() {
        deleteContents(AppApplication.INSTANCE.getCacheDir());
        deleteContents(AppApplication.INSTANCE.getExternalCacheDir());
    }

    /**
     * Sums file lengths recursively; a directory whose listFiles returns null adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += folderSize(child);
        return size;
    }

    private static void deleteContents(File dir) {
        // Deletes depth first, so each directory is empty before its own delete; the root
        // directory itself is kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * 以 K、M、G 为单位，两位小数；不足 1K 为 "0K"
     */
    static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) return "0K";
        String[] units = {"K", "M", "G"};
        int unit = 0;
        // Units stop at G, so larger sizes show as a large G count. Example: 5,242,880 bytes is
        // 5120 K, divided once to 5 M.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // new BigDecimal(double) takes the exact binary value, which HALF_UP then rounds to two
        // places, giving 5.00M in the example.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
