/*
 * Maps a share type to a ShareSDK platform name and shares an image URL there, or downloads the
 * image through Glide and adds it to the gallery. The share path builds ShareParams holding only
 * the image URL and gives the listener to the platform before sharing. The save path reports its
 * result with a toast, not through the listener.
 */
package com.lanvania.one.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvania.framework.di.glide.GlideApp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares an image by its URL. The type names the target: "weixin" (WeChat friend),
 * "circle_friends" (WeChat Moments), "qq" (QQ); "download" saves the image to the gallery instead.
 * The listener hears the share's outcome; any other type does nothing.
 */
public class ShareSDKUtil {
    private static final String TAG = "ShareSDKUtil";

    public static void share(Context context, String type, String url, PlatformActionListener listener) {
        String name;
        // Types match exactly and case-sensitively, e.g. "WeiXin" falls to default and is only
        // logged.
        switch (type) {
            case "weixin":
                name = Wechat.NAME;
                break;
            case "circle_friends":
                name = WechatMoments.NAME;
                break;
            case "qq":
                name = QQ.NAME;
                break;
            case "download":
                // The application context keeps the Glide download from being tied to the calling
                // screen's lifecycle, so it still finishes if that screen closes.
                saveToGallery(context.getApplicationContext(), url);
                return;
            default:
                Log.w(TAG, "unknown share type: " + type);
                return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageUrl(url);
        Platform platform = ShareSDK.getPlatform(name);
        // Set before share so that this listener hears this share's outcome.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    private static void saveToGallery(final Context context, final String url) {
        // download fetches the original bytes into Glide's cache and hands over that File without
        // decoding it.
        GlideApp.with(context).download(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                String saved = null;
                try {
                    // insertImage copies the file into the media store under its cache file name
                    // and returns the new entry's Uri string, or null when the insert fails.
                    saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "save failed", e);
                }
                // A null result, from either a failed insert or the caught exception, shows the
                // failure toast.
                Toast.makeText(context, saved != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed download gets the same toast as a failed insert.
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
