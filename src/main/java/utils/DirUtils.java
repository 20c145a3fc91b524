/*
 * Sums file sizes under a folder by recursion.
 */
package utils;

import java.io.File;

public class DirUtils {

    /**
     * Bytes of all files below the folder; 0 for a missing or unreadable one.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Folders add their own recursive total and files their length: two 100-byte files
                // and a subfolder holding 50 bytes give 250.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }
}
