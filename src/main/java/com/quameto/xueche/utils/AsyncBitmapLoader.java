/*
 * Loads images for ImageViews in three tiers: an in-memory map of soft references, a file cache on
 * external storage, then a download on a new thread. A download fills both caches and hands the
 * bitmap to the caller's ImageCallBack through a Handler. loadBitmap returns a bitmap at once when
 * a cache hit is found; otherwise it returns null and the image arrives later through the
 * callback.
 */
package com.quameto.xueche.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncBitmapLoader {

	// Download threads write the cache while the UI thread reads it.
	private ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = null;
	@SuppressLint("SdCardPath")
	private static final String urlPath = "/mnt/sdcard/com.quameto.xueche/";

	public AsyncBitmapLoader() {
		imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	}
//	得到图片名字
	private static String getSubStr(String url, int num) {
		String temp = "";
		for (int cnt = 0; cnt < num; cnt++) {
			int index = url.lastIndexOf('/');
			String subStr = url.substring(index);
			temp = subStr + temp;
			url = url.substring(0, index);
		}
		// Joins the last num path segments with underscores, for example ".../img/2014/a.jpg" with
		// num 2 gives "2014_a.jpg". A URL with fewer than num slashes makes lastIndexOf return -1
		// and substring throw.
		String newStr = temp.replace("/", "_").substring(1);
		return newStr;
	}

	public Bitmap loadBitmap(final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack) {
		// The file cache is searched only when the URL has no map entry. An entry whose soft
		// reference was cleared falls through to a fresh download.
		if (imageCache.containsKey(imageURL)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageURL);
			Bitmap bm = softReference.get();
			if (bm != null) {
				return bm;
			}
		} else {
			String fileName = getSubStr(imageURL, 2);
			File path = new File(urlPath);
			// listFiles returns null when the directory does not exist, which skips the file
			// lookup.
			File[] files = path.listFiles();
			int i = 0;
			if (files != null) {
				for (; i < files.length; i++) {
					if (fileName.equals(files[i].getName())) {
						break;
					}
				}
				if (i < files.length) {
					Bitmap bm = BitmapFactory.decodeFile(urlPath + fileName);
					return bm;
				}
			}
		}

		// The Handler binds to the looper of the thread calling loadBitmap, so the callback runs
		// on that thread, normally the UI thread.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				imageCallBack.imageLoad(imageView, (Bitmap) msg.obj);
			}
		};
		new Thread() {
			public void run() {
				InputStream in = HttpUtils.getStreamFromURL(imageURL);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					// the bitmap is already read
				}
				// A failed download still stores and sends a null bitmap. The callback then
				// receives null, and later calls skip the file cache because the key now exists.
				imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
				// nothing to write to the file cache when the download failed
				if (bitmap == null) {
					return;
				}
				File path = new File(urlPath);
				if (!path.exists()) {
					path.mkdirs();
				}
				String newStr = getSubStr(imageURL, 2);
				File file = new File(urlPath + newStr);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 转换图片，通过文件流写入sd卡
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);
					if (fos != null) {
						// Every image is re-encoded as JPEG at quality 80, whatever its original
						// format.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					}
					fos.close();
				} catch (FileNotFoundException e) {
					Log.e("FileNotFoundException", "FileNotFoundException");
				} catch (IOException e) {
					Log.e("IOException", "IOException");
				}
			}
		}.start();
		return null;
	}

	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}

}
