/*
 * Downloads a URL to a file with the injected OkHttpClient and reports back through
 * IRequestFileCallback. downLoadFile enqueues the call and streams the body to disk on OkHttp's
 * worker thread. Each progress step, the finished file or the failure is posted to the main looper
 * through mainHandler, so every callback method runs on the main thread. getInstance creates one
 * shared instance, and Dagger fills it when it is created.
 */
package com.renlelin.rentalhouse.httputils;

import android.os.Handler;
import android.os.Looper;

import com.renlelin.rentalhouse.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads over the shared OkHttpClient; the callback hears progress and the result on the
 * main thread.
 */
public class OkHttpUtil2 {

    private static OkHttpUtil2 mInstance;

    @Inject
    public OkHttpClient mOkHttpClient2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtil2() {
        App.app.getAppComponent().inject(this);
    }

    public static synchronized OkHttpUtil2 getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtil2();
        }
        return mInstance;
    }

    public interface IRequestFileCallback {
        void onProgress(long current, long total);

        void onSuccess(File file);

        void onFailure(Exception e);
    }

    /**
     * Saves url to destFileDir/destFileName; tag marks the request.
     */
    public void downLoadFile(String url, final String destFileDir, final String destFileName,
                             final IRequestFileCallback requestCallback, Object tag) {
        // tag is attached to the request as OkHttp's tag; it does not change what is downloaded.
        Request request = new Request.Builder().url(url).tag(tag).build();
        mOkHttpClient2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(requestCallback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 200 to 299 counts as a failure. The response is closed to free
                // its connection, and the callback gets an IOException naming the code, such as
                // HTTP 404.
                if (!response.isSuccessful()) {
                    response.close();
                    failure(requestCallback, new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(destFileDir);
                // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
                // throws below and the catch reports it.
                dir.mkdirs();
                final File file = new File(dir, destFileName);
                // Is -1 when the server sends no length, and onProgress then gets a total of -1,
                // from which no percentage can be worked out.
                final long total = response.body().contentLength();
                long current = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        current += len;
                        final long done = current;
                        // Posts once per read of up to 8192 bytes, so a 1 MB body queues at least
                        // 128 progress callbacks. done is copied into a final local because the
                        // Runnable runs later, after current has moved on.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestCallback.onProgress(done, total);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Bytes already written stay in the file at the destination; only onFailure is
                    // posted.
                    failure(requestCallback, e);
                    return;
                }
                // Posted after all progress posts, and the main looper runs posts in order, so
                // onSuccess comes after the last onProgress.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallback.onSuccess(file);
                    }
                });
            }
        });
    }

    private void failure(final IRequestFileCallback requestCallback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestCallback.onFailure(e);
            }
        });
    }
}
