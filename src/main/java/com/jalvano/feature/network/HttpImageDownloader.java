package com.jalvano.feature.network;

import android.net.Uri;
import android.os.AsyncTask;

import com.jalvano.feature.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over http(s) into a local file and tells the listener, on the main thread,
 * whether it worked, with the HTTP status, the local file URI and the image's MIME type.
 */
public class HttpImageDownloader extends AsyncTask<Void, Void, Boolean> {
    public static final int TIMEOUT_MS = 15000;

    public interface OnHttpImageSavedListener {
        void onImageSaved(boolean success, int status, Uri remote, Uri local, String mimeType);
    }

    public final Uri remoteUri;
    public final File file;
    public final OnHttpImageSavedListener listener;
    public int status = 0;
    public String mimeType;

    public HttpImageDownloader(Uri remoteUri, File file, OnHttpImageSavedListener listener) {
        this.remoteUri = remoteUri;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(remoteUri.toString()).openConnection();
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setInstanceFollowRedirects(true);
            status = c.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) return false;
            mimeType = c.getContentType();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int r;
                while ((r = in.read(buf)) > 0) {
                    if (isCancelled()) return false;
                    out.write(buf, 0, r);
                }
            }
            return file.length() > 0;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
            return false;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (!ok) file.delete();
        if (listener != null) {
            listener.onImageSaved(ok, status, remoteUri, ok ? Uri.fromFile(file) : null, mimeType);
        }
    }

    @Override
    protected void onCancelled(Boolean ok) {
        file.delete();
    }
}
