package com.lanvania.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Despite its name this deletes nothing: it tells whether path (e.g. "mira" or
     * "/mira/12.pdf") exists under the external storage directory.
     */
    public static boolean deleteFiles(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void deleteFilesByDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFilesByDirectory(file);
            file.delete();
        }
    }

    /**
     * Size in bytes of a file, or of all files under a directory; 0 for null or a missing file.
     */
    public static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Renames the file at path to newName, keeping its folder and extension: "/mira/12linshi.pdf"
     * with "12" becomes "/mira/12.pdf".
     */
    public static void chageFileName(String path, String newName) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        file.renameTo(new File(file.getParentFile(), newName + extension));
    }

    /**
     * Hands the APK to the package installer.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
