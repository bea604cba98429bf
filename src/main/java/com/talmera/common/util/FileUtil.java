/*
 * Saves beans as UTF-8 JSON through fastjson in files under getFilesDir(), keyed by file name.
 * writeBeanToFile and readBeanFromFile form the pair. A null bean deletes the file, so a later
 * read returns null, the same as for a missing or unreadable file. Both methods close their stream
 * in finally through close(), which ignores close errors.
 */
package com.talmera.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把bean以JSON存到应用私有目录的文件里，或读回来
 */
public class FileUtil {

    private static final String CHARSET = "UTF-8";

    /**
     * Writes bean as JSON to the file name in the app's files dir; a null bean deletes the file.
     */
    public static void writeBeanToFile(Context context, String name, Object bean) {
        if (bean == null) {
            deleteByName(context, name);
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates, so each write replaces the whole previous
            // content.
            out = new FileOutputStream(getFile(context, name));
            out.write(JSON.toJSONString(bean).getBytes(CHARSET));
            out.flush();
        } catch (IOException e) {
            // The error is only printed, and the caller is not told.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The bean stored under name, or null when there is no such file or it can't be read.
     */
    public static <T> T readBeanFromFile(Context context, String name, Class<T> cls) {
        File file = getFile(context, name);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is gathered before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return JSON.parseObject(new String(bytes.toByteArray(), CHARSET), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void deleteByName(Context context, String name) {
        File file = getFile(context, name);
        if (file.exists()) {
            file.delete();
        }
    }

    private static File getFile(Context context, String name) {
        // name is resolved relative to the app's files dir.
        return new File(context.getFilesDir(), name);
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
