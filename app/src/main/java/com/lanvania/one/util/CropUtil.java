/*
 * Turns a picked image Uri into a readable file path in up to three steps. A file Uri gives its
 * own path. A content Uri is first looked up in the media store's DATA column. Otherwise its bytes
 * are copied into a new file in the app cache directory.
 */
package com.lanvania.one.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把选图返回的 Uri 换成文件路径
 */
public class CropUtil {

    /**
     * file Uri 直接取路径；content Uri 先查媒体库的文件路径，查不到时把内容复制到缓存目录再返回该文件的路径。
     * 读取失败返回 null。
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor, or a missing column that makes
        // getColumnIndexOrThrow throw, skips to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                // The column can be empty or point at a file this app cannot read, so the path is
                // used only when it is readable.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // 该 Uri 没有文件路径列，改为复制内容
        }
        // The timestamp in the name gives each pick its own file in the cache directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and a missing source throws an IOException that is
            // caught below, giving null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
