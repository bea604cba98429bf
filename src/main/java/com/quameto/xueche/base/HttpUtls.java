/*
 * Blocking HTTP helpers built on HttpURLConnection. open applies the timeouts; get reads status
 * and body into a Response, and getByteData and getData reduce that to the body on status 200, or
 * null with a log line. load2File streams a 200 answer into a file, and post writes a
 * multipart/form-data body by hand. Each request disconnects in a finally block, and all bodies
 * pass through the shared copy loop.
 */
package com.quameto.xueche.base;

import android.content.Context;
import android.util.Log;

import com.quameto.xueche.data.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Blocking HTTP calls of the practice program over HttpURLConnection (GET, download to a file,
 * multipart upload). Call them off the main thread.
 */
public class HttpUtls {

    private static final String TAG = "HttpUtls";
    /**
     * 10 s to connect and 20 s between reads; either limit makes the connection throw a timeout
     * IOException.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    /**
     * Created lazily by getInstance; the static helpers need no instance.
     */
    private static HttpUtls sInstance;

    /** Status code and body of one answer. */
    public static class Response {
        public int code;
        public byte[] body;
    }

    private HttpUtls() {
    }

    /**
     * Synchronized so that two first calls on different threads still share one instance.
     */
    public static synchronized HttpUtls getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpUtls();
        }
        return sInstance;
    }

    /** GET of url: its status and body (the error body for other statuses than 200). */
    public static Response get(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            Response res = new Response();
            res.code = conn.getResponseCode();
            // For statuses of 400 and above, getInputStream throws, so the error stream is read
            // instead; it may be null, which gives an empty body.
            InputStream in = res.code >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            res.body = in == null ? new byte[0] : readAll(in);
            return res;
        } finally {
            // Runs after the body has been read in full, so the returned bytes do not depend on
            // the open connection.
            conn.disconnect();
        }
    }

    /** The body of a GET of url, or null when it fails or the status is not 200. */
    public byte[] getByteData(String url) {
        try {
            Response res = get(url);
            // Any status other than 200, including other 2xx codes, gives null here.
            return res.code == HttpURLConnection.HTTP_OK ? res.body : null;
        } catch (Exception e) {
            Log.e(TAG, "getByteData " + url + ": " + e);
            return null;
        }
    }

    /** The body of a GET of url as UTF-8 text, or null when it fails. */
    public static String getData(String url) {
        try {
            Response res = get(url);
            return res.code == HttpURLConnection.HTTP_OK ? new String(res.body, "UTF-8") : null;
        } catch (Exception e) {
            Log.e(TAG, "getData " + url + ": " + e);
            return null;
        }
    }

    /** Downloads url into the file at path (folders made as needed); false when it fails. */
    public boolean load2File(String url, String path) {
        HttpURLConnection conn = null;
        File file = new File(path);
        try {
            conn = open(url);
            // A non-200 answer returns before any folder or file is made.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // If the folders cannot be made, the FileOutputStream below throws and the catch
                // handles it.
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "load2File " + url + ": " + e);
            // Removes what was written so far, so a broken download leaves no truncated file at
            // path.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uploads the files as multipart/form-data (field userfile0, userfile1, ...) and returns the
     * body of the answer. A FileItem of type 0 carries text in path and is sent as a text field.
     */
    public byte[] post(String url, ArrayList<FileItem> files) throws Exception {
        // A random UUID is used as the boundary, so it will not match text in the parts by chance.
        String boundary = UUID.randomUUID().toString();
        String lineEnd = "\r\n";
        HttpURLConnection conn = open(url);
        try {
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (files != null) {
                // Field names follow the list index, so the third item is userfile2 whether it is
                // text or a file.
                for (int i = 0; i < files.size(); i++) {
                    FileItem item = files.get(i);
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append(lineEnd);
                    // A text part has no filename: the header, a blank line, then the text of path
                    // (empty when null).
                    if (item.type == 0) {
                        sb.append("Content-Disposition: form-data; name=\"userfile").append(i).append("\"")
                                .append(lineEnd).append(lineEnd);
                        out.write(sb.toString().getBytes("UTF-8"));
                        out.write((item.path == null ? "" : item.path).getBytes("UTF-8"));
                    } else {
                        File f = new File(item.path);
                        // The sent filename is the file's name plus "_" and audio_duration; for
                        // example, rec.amr with a duration of 12 becomes "rec.amr_12".
                        sb.append("Content-Disposition: form-data; name=\"userfile").append(i)
                                .append("\"; filename=\"").append(f.getName()).append("_")
                                .append(item.audio_duration).append("\"").append(lineEnd);
                        sb.append("Content-Type: application/octet-stream").append(lineEnd).append(lineEnd);
                        out.write(sb.toString().getBytes("UTF-8"));
                        InputStream in = new FileInputStream(f);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                    }
                    // CRLF ends each part's content before the next boundary line.
                    out.write(lineEnd.getBytes());
                }
            }
            // The closing boundary has a trailing "--"; with no files, the body is this line
            // alone.
            out.write(("--" + boundary + "--" + lineEnd).getBytes());
            out.flush();
            // Reading the status sends the buffered request and waits for the answer.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Reads to the end and closes the stream even when reading fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1; it closes neither stream, so callers do.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
