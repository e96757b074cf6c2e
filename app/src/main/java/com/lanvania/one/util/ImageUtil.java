package com.lanvania.one.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.luck.picture.lib.compress.Luban;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;

/**
 * Image loading and compression helpers.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /** Loads a long picture (a package's detail image) at full width, keeping its proportions. */
    public static void changtu(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.mipmap.changzhan)
                .into(imageView);
    }

    /**
     * Compresses the image file at path with Luban (on the calling thread) and hands the path of the
     * compressed file to the callback. When compression fails, a toast says so instead.
     */
    public static void lubanPic(Context context, String path, FileCallBack callBack) {
        try {
            File file = Luban.with(context).load(new File(path)).get().get(0);
            callBack.getCallBack(file.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + path, e);
            Toast.makeText(context, "图片压缩失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Loads an avatar. dontAnimate because a RoundedImageView can't draw Glide's cross-fade. */
    public static void touxiang(Context context, String url, RoundedImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(imageView);
    }
}
