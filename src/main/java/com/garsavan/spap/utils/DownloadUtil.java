/*
 * downloadApp reports the start on the calling thread, enqueues an OkHttp request and streams the
 * body into the file on OkHttp's thread. Progress, success and failure are posted to the main
 * looper in the order they happen.
 */
package com.garsavan.spap.utils;

import android.os.Handler;
import android.os.Looper;

import com.garsavan.spap.data.model.viewmodel.FileInfo;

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

// Downloads a file into fileInfo.path/fileInfo.name; the listener is called on the main thread.
public class DownloadUtil {

    private static final DownloadUtil INSTANCE = new DownloadUtil();
    /**
     * Bound to the main looper, so every listener call except onStartDownload lands on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    public void downloadApp(FileInfo fileInfo, OnDownloadListener listener) {
        listener.onStartDownload();
        new OkHttpClient().newCall(new Request.Builder().url(fileInfo.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(fileInfo.path, fileInfo.name);
                // total is -1 when the server sends no length, and the progress then has no upper
                // bound.
                long total = response.body().contentLength(), progress = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                        // done is a final copy for the lambda; reads of 8192 and then 100 bytes
                        // post 8192, then 8292.
                        long done = progress += read;
                        mHandler.post(() -> listener.onDownloading(done, total));
                    }
                } catch (IOException e) {
                    // Reports through the failure path and returns, so no success follows; the
                    // bytes already written stay in the file.
                    onFailure(call, e);
                    return;
                }
                // Success is posted only after the try block has closed both streams.
                mHandler.post(() -> listener.onDownloadSuccess(file));
            }
        });
    }

    public interface OnDownloadListener {
        void onStartDownload();

        void onDownloading(long progress, long total);

        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);

        void onDownloadPause(long progress, long total);

        void onDownloadCancel(File file);
    }
}
