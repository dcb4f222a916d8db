/*
 * Runs the downloads off the main thread and drives a ProgressDialog. onPreExecute sizes the
 * dialog to the number of titles, each URL slot moves it on by one, and onPostExecute hands the
 * boolean result to the listener on the main thread. URLs and titles are paired by index, so
 * titles must be at least as long as the URL array.
 */
package leela.feedback.app.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import leela.feedback.app.preferences.FellaDirectoryPaths;

/**
 * Downloads urls[i] to FellaDirectoryPaths.getPath() + titles[i] + ".png", skipping null urls, and
 * reports to the listener whether every file was written.
 */
public class ImageDownload extends AsyncTask<URL, Integer, Boolean> {
    private ProgressDialog progressDialog;
    private String[] titles;
    private CompleteStatusListner listener;

    public ImageDownload(ProgressDialog progressDialog, String[] titles, CompleteStatusListner listener) {
        this.progressDialog = progressDialog;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMax(titles.length);
        progressDialog.setProgress(0);
    }

    @Override
    protected Boolean doInBackground(URL... urls) {
        String path = new FellaDirectoryPaths().getPath();
        // Creates the target folder and any missing parents before the first file is opened.
        new File(path).mkdirs();
        byte[] buffer = new byte[8192];
        for (int i = 0; i < urls.length; i++) {
            // A null slot writes nothing but still counts toward progress.
            if (urls[i] != null) {
                try (InputStream in = urls[i].openStream();
                     OutputStream out = new FileOutputStream(path + titles[i] + ".png")) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    // The first failing download ends the whole task with false, and files written
                    // before it stay on disk.
                    e.printStackTrace();
                    return false;
                }
            }
            // Counted after every slot, so with 9 titles and 9 URLs the dialog ends at 9 of 9.
            publishProgress(i + 1);
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean status) {
        listener.getStatus(status);
    }
}
