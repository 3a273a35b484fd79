/*
 * onPreExecute runs on the main thread, fixes the target file from playerscreen.poemname and
 * prepares the progress bar. doInBackground streams the URL of the first MyObject into that file
 * and publishes percentages, which onProgressUpdate writes to the bar. onPostExecute hands the
 * result to the delegate. poemname must be set before execute, because the file name is taken from
 * it at that point.
 */
package com.tz.motivational.inspirational.quotes.music.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a story's audio into the app's files dir as playerscreen.poemname + ".mp3", showing
 * its progress in playerscreen.pgsBar with the player's controls disabled meanwhile.
 */
public class DownloadTask extends AsyncTask<DownloadTask.MyObject, Integer, String> {

    /**
     * Receives null when the download succeeded, otherwise the error text.
     */
    public interface AsyncResponse {
        void processFinish(String output);
    }

    public static class MyObject {
        String url;

        public MyObject(String url) {
            this.url = url;
        }
    }

    public AsyncResponse delegate;
    private final Context context;
    private File file;

    public DownloadTask(Context context, AsyncResponse delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        // Resolved on the main thread before the background work starts, so doInBackground writes
        // to the name poemname had at that moment.
        file = new File(context.getFilesDir(), playerscreen.poemname + ".mp3");
        playerscreen.disableControls();
        playerscreen.storyText.setVisibility(View.INVISIBLE);
        playerscreen.pgsBar.setProgress(0);
        playerscreen.pgsBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null on success, else the error's text; a status other than 200 gives
     * "Server returned HTTP <code> <message>". A failed download leaves no file behind.
     */
    @Override
    protected String doInBackground(MyObject... objects) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(objects[0].url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            }
            // getContentLength returns -1 when the length is unknown; then no progress is
            // published and the bar stays at 0.
            int fileLength = connection.getContentLength();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Cancellation is checked once per 4096-byte chunk and turned into an
                    // exception, so the catch below deletes the partial file.
                    if (isCancelled()) {
                        throw new InterruptedException("Download cancelled");
                    }
                    output.write(data, 0, count);
                    total += count;
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow for large files; for
                        // example, 250,000 of 1,000,000 bytes gives 25.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            file.delete();
            return e.toString();
        } finally {
            // Runs on every path, the early non-200 return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        playerscreen.pgsBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
