/*
 * Copies the body of a GET response for a URL into a local file and reports byte progress, then
 * success or failure, to the caller's listener. The request goes through OkHttpCore with a
 * callback, and onResponse copies the body in 8 KB chunks.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.parser;

import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.log.EvroRiaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file. The listener is called on OkHttp's thread.
 */
public class CyDownloader {

    private static final CyDownloader ycDownloader = new CyDownloader();

    public static CyDownloader getYcDownloader() {
        return ycDownloader;
    }

    public interface OnDownloadListener {
        /**
         * 0..1, when the server names the length
         */
        void onProgress(float progress);

        void onFailure(Exception e);

        void onSuccess(File file);
    }

    public void download(String url, File file, OnDownloadListener listener) {
        EvroRiaLog.logAndSave("下载 " + url + " -> " + file);
        OkHttpCore.getRequestSync(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status ends here with an IOException that names the status and URL,
                // and nothing is written.
                if (!response.isSuccessful()) {
                    listener.onFailure(new IOException("HTTP " + response.code() + " " + url));
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                // Parent folders are made first because FileOutputStream cannot open a file in a
                // missing directory.
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // contentLength is -1 when the server gives no length, and progress is
                        // then skipped. Example: 20000 bytes read as 8192, 8192 and 3616 report
                        // 0.41, 0.82 and 1.0.
                        if (total > 0) {
                            listener.onProgress((float) done / total);
                        }
                    }
                } catch (IOException e) {
                    // A read or write error stops the copy, and the bytes already written stay in
                    // the file.
                    listener.onFailure(e);
                    return;
                }
                // Runs only after both streams are closed, so the file is complete when the
                // listener sees it.
                listener.onSuccess(file);
            }
        });
    }
}
