package com.android.common.util;

import com.android.common.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * The "image" folder in the app's cache directory, made when missing. Without App.CONTEXT it
     * uses java.io.tmpdir, which Android sets to the app's cache directory.
     */
    public static File getImageCacheDir() {
        File cacheDir = App.CONTEXT != null ? App.CONTEXT.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(cacheDir, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end, so a zero-byte read just loops again.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closing in finally releases the stream even when a read throws. The whole content is
            // held in memory.
            input.close();
        }
    }
}
