/*
 * Downloads a URL to a file path with one shared OkHttpClient and reports to a FileDownInterface
 * on the main thread. downFile posts start, builds the request and enqueues it. OkHttp then calls
 * back on its own thread, where writeFile streams the body to disk. writeFile posts throttled
 * progress, then a final progress with done set, and onResponse then posts success. Every callback
 * goes through the same main-thread Handler, so the listener gets them in the order they were
 * posted. A bad URL, a non-2xx status or an I/O error ends in onFailure instead of onSuccess.
 */
package com.lanvania.one.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：OkHttp 在后台线程把 url 的内容写到 path，开始、进度、成功、失败都回调到主线程。
 */
public class DownFileUtil {
    /**
     * 进度回调的最小间隔（毫秒）
     */
    private static final long PROGRESS_INTERVAL = 100;

    /**
     * volatile, together with the double-checked lock in getInstance, builds one instance and lets
     * other threads see it fully constructed.
     */
    private static volatile DownFileUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * All listener calls are posted here, so listeners may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownFileUtil getInstance() {
        if (instance == null) {
            synchronized (DownFileUtil.class) {
                if (instance == null) {
                    instance = new DownFileUtil();
                }
            }
        }
        return instance;
    }

    public interface FileDownInterface {
        void start();

        /**
         * @param total   文件总字节数（未知时为 -1）
         * @param current 已下载字节数
         * @param done    是否已下载完
         */
        void onLoading(long total, long current, boolean done);

        void onSuccess(File file);

        void onFailure(String msg);
    }

    public void downFile(String url, final String path, final FileDownInterface callback) {
        // start is posted first, so even an immediate failure for a bad URL arrives after it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.start();
            }
        });
        final Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL,
            // and that becomes an onFailure.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailure(callback, "下载地址无效：" + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                // try-with-resources closes the response body on every path, including the early
                // return.
                try (ResponseBody body = response.body()) {
                    // A 404, for example, reports "HTTP 404" and writes no file.
                    if (!response.isSuccessful() || body == null) {
                        postFailure(callback, "下载失败：HTTP " + response.code());
                        return;
                    }
                    writeFile(body, file, callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // 不留下半截文件
                    file.delete();
                    postFailure(callback, e.getMessage());
                }
            }
        });
    }

    private void writeFile(ResponseBody body, File file, final FileDownInterface callback) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // contentLength is -1 when the server sends no length, and that -1 is passed on as total.
        final long total = body.contentLength();
        long current = 0;
        // Starting at 0 lets the first chunk report, since uptimeMillis is far past 100.
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.uptimeMillis();
                // Throttles progress. If chunks are read at 0, 40, 90 and 130 ms, only the ones at
                // 0 and 130 post an update.
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    postLoading(callback, total, current, false);
                }
            }
        }
        // Sent after the streams close, so done=true follows every partial report and the file is
        // complete before onSuccess is posted.
        postLoading(callback, total, current, true);
    }

    private void postLoading(final FileDownInterface callback, final long total, final long current, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, done);
            }
        });
    }

    private void postFailure(final FileDownInterface callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }
}
