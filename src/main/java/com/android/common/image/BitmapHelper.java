/*
 * Loads image files scaled to fit a box and writes bitmaps out as JPEG files. readBitmapAutoSize
 * works in three passes: it reads only the dimensions, decodes at a power-of-two sample size that
 * keeps the image at least box-sized on one side, then scales the result down exactly. A missing
 * file, an unreadable image or running out of memory gives null rather than an exception.
 */
package com.android.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and stores bitmaps.
 */
public class BitmapHelper {
    private static final String TAG = "BitmapHelper";

    /**
     * Decodes the file scaled down (keeping its aspect) to fit within maxWidth x maxHeight; a
     * smaller image keeps its size. Null when the file is missing or not an image.
     */
    public static Bitmap readBitmapAutoSize(File file, int maxWidth, int maxHeight) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This decode only fills outWidth and outHeight and allocates no pixels; a size of
            // zero or less means the file could not be read as an image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles the sample while the halved image would still cover the box on both sides.
            // For 4000x3000 into 1000x1000, a sample of 2 passes (2000, 1500) but 4 fails (750 <
            // 1000), so the sample is 2.
            while (options.outWidth / (sample * 2) >= maxWidth
                    && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return null;
            }
            // The smaller ratio makes the whole image fit: the 2000x1500 decode gives min(0.5,
            // 0.667) = 0.5 and a 1000x750 result. A scale of 1 or more leaves the bitmap as
            // decoded.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight());
            if (scale < 1) {
                int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // createScaledBitmap can return the same object, which must not be recycled.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "readBitmapAutoSize out of memory: " + file, e);
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG at the quality (0-100), making the parent folder when missing.
     * True when the file was written.
     */
    public static boolean storeImage(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Closing here lets a close failure return false; clearing out stops finally from
            // closing the stream a second time.
            out.close();
            out = null;
            return written;
        } catch (IOException e) {
            Log.e(TAG, "storeImage error: " + file, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already failing
                }
            }
        }
    }
}
