/*
 * Runs HTTP work off the calling thread and hands each result to a callback. Every public static
 * method builds one private task, passes the URL (plus a POST map or target file path when given)
 * to execute, and lets the task do two things: doInBackground fetches bytes through HttpUtls or
 * HttpDownloader, and onPostExecute routes the outcome. Fetched bytes are either parsed by
 * json2Object into the caller's class or returned as a raw string. Tasks that parse into
 * IHttpResultWapper types also check the object's own isSuccess flag before calling onSuccess. The
 * abstract callback classes at the end supply default handlers that show toasts through a weakly
 * held context.
 */
package com.quameto.xueche.base.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.common.asyntask.AsyncTask;
import com.android.common.network.HttpDownloader;
import com.android.common.network.HttpResult;
import com.android.common.util.CollectionUtil;
import com.android.common.util.ToastUtil;
import com.quameto.xueche.base.BaseDO;
import com.quameto.xueche.base.BaseListAdapter;
import com.quameto.xueche.base.Callbackb;
import com.quameto.xueche.base.Callbacki;
import com.quameto.xueche.base.HttpUtls;
import com.quameto.xueche.base.IHttpResultWapper;
import com.quameto.xueche.data.FileItem;
import com.quameto.xueche.utils.MD5EncodeUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;

/**
 * 封装各种网络加载模式   应用的封装类
 */
public class TaskHelper {

	public AsyncTask.Status status;

	/**
	 * Downloads a URL into a local file; its result is the file path on success and null on
	 * failure, so the Callbacki only ever receives the path, never the data.
	 */
	private static class load2File extends BindContextAsyncTask<Object, Void, String> {
		
		Callbacki mCallback;
		HttpUtls httpUtls;

		public load2File(Context context, Callbacki callback) {
			super(context);
			checkConnection(context);
			this.httpUtls = HttpUtls.getInstance(context);
			mCallback = callback;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result here always means HttpUtls.load2File returned false.
			if (result != null) {
				mCallback.onResoultSuccess(result);
			} else {
				mCallback.onResoultFail();
			}

		}

		@Override
		public long getTimeOut() {
			// 5 * 60 * 1000 = 300000 ms, five minutes; the same value is used by every task in
			// this class that overrides getTimeOut.
			return 5 * 60 * 1000;
		}

		@Override
		protected String doInBackground(Object... arg0) {
			// Execute must receive two non-null objects, URL first and file path second, since
			// both are read with toString.
			boolean  loaded= httpUtls.load2File(arg0[0].toString(),arg0[1].toString());
			
			return loaded?arg0[1].toString():null;
		}

	}

	/**
	 * 网络请求实现类   load+ Object
	 *
	 * @param <T>
	 */
	private static class NetworkLoadView<T extends IHttpResultWapper> extends LoadViewAsyncTask<String, Void, T> {

		Context mContext;

		/**
		 * Receives onSuccess only; every other outcome goes to this task's own onNullData hook
		 * rather than to the callback.
		 */
		com.quameto.xueche.base.Callback<T> mCallback;

		Class<T> type;

		HttpUtls httpUtls = null;

		public NetworkLoadView(Context context, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
			super(context);
			checkConnection(context);
			mContext = context;
			mCallback = callback;
			type = clazz;
			httpUtls = HttpUtls.getInstance(context);
		}

		@Override
		protected T doInBackground(String... params) {
			// The HttpUtls fetch is tried first; a null or zero-length body triggers the
			// HttpDownloader retry below with the same URL.
			byte[] json = httpUtls.getByteData(params[0]);
			T result = null;
			if (json != null && json.length > 0) {
				result = json2Object(mContext, json, type, false);
			} else {// 没有取到数据时改用 HttpDownloader 再请求一次
				HttpResult res = HttpDownloader.getConnectData(params[0]);
				// The HttpResult itself must be non-null, since isSuccess is called on it before
				// data is examined.
				if (res.isSuccess() && res.data != null && res.data.length > 0) {
					// The raw reply is logged at error level and decoded with the platform default
					// charset.
					Log.e("AsyncTask", new String(res.data));
					result = json2Object(mContext, res.data, type, false);

				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(T result) {
			super.onPostExecute(result);
			// Success requires both a parsed object and its own isSuccess flag, so a parse failure
			// (null) and a server-reported failure both end in onNullData.
			if (result != null && result.isSuccess()) {
				mCallback.onSuccess(result);
			} else {
				onNullData();
			}
		}

		@Override
		protected void onNullData() {
			super.onNullData();
		}

		@Override
		protected LoadViewAsyncTask<String, Void, T> clone() {
			// Builds a fresh task with the same context, callback and target type and copies the
			// stored params, so the copy repeats the same request.
			LoadViewAsyncTask<String, Void, T> task = new NetworkLoadView<T>(mContext, mCallback, type);
			task.setParams(this.getParams());
			return task;
		}
	}

	/**
	 * 从网络获取数据   请求类   load+ Object
	 */
	private static class CusNetworkLoadView<T extends IHttpResultWapper> extends CusLoadViewAsyncTask<String, Void, T> {

		Context mContext;

		/**
		 * Unlike NetworkLoadView, this task reports failures and empty data to the callback
		 * itself.
		 */
		com.quameto.xueche.base.Callback<T> mCallback;

		Class<T> type;

		public CusNetworkLoadView(Context context, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
			super(context);
			mContext = context;
			mCallback = callback;
			type = clazz;
		}

		@Override
		protected T doInBackground(String... params) {
			// Only HttpDownloader is used here, with no HttpUtls attempt and no connection check
			// in the constructor.
			HttpResult res = HttpDownloader.getConnectData(params[0]);
			T result = null;
			if (res.isSuccess() && res.data != null && res.data.length > 0) {
				Log.e("AsyncTask", new String(res.data));
				result = json2Object(mContext, res.data, type, false);
			}
			return result;
		}

		@Override
		protected void onPostExecute(T result) {
			super.onPostExecute(result);
			if (result != null && result.isSuccess()) {
				// onSuccess always runs first, and onNullData follows as an extra call when the
				// result is empty.
				mCallback.onSuccess(result);

				// && binds tighter than ||, so each instanceof pairs with its own emptiness test;
				// for example an IResultWrapper whose isEmpty returns true gets onSuccess and then
				// onNullData.
				if (result instanceof Map && CollectionUtil.isEmpty((Map<?, ?>) result) || result instanceof Collection && CollectionUtil.isEmpty((Collection<?>) result)
						|| result instanceof BaseListAdapter.IResultWrapper && ((BaseListAdapter.IResultWrapper) result).isEmpty()) {
					mCallback.onNullData();
				}
			} else {
				// onFail gets null when the fetch or parse failed, or the parsed object when its
				// isSuccess flag is false.
				mCallback.onFail(result);
			}
		}

		@Override
		protected void onNullData() {
			super.onNullData();
		}

		@Override
		protected CusLoadViewAsyncTask<String, Void, T> clone() {
			CusLoadViewAsyncTask<String, Void, T> task = new CusNetworkLoadView<T>(mContext, mCallback, type);
			task.setParams(this.getParams());
			return task;
		}
	}

	/**
	 * 从网络获取数据   请求类   oper+ Object
	 *
	 * @param <T>
	 */
	private static class NetworkOper<T extends IHttpResultWapper> extends BindContextAsyncTask<Object, Void, T> {

		Context iContext;
		com.quameto.xueche.base.Callback<T> mCallback;
		Class<T> type;
		HttpUtls httpUtls;

		public NetworkOper(Context context, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
			super(context);
			checkConnection(context);
			mCallback = callback;
			type = clazz;
			this.iContext = context;
			this.httpUtls = HttpUtls.getInstance(iContext);
		}

		@Override
		protected T doInBackground(Object... params) {
			// Calling execute(url) makes this a GET; execute(url, map) makes it a POST of that
			// map.
			byte[] json = getOrPost(httpUtls, params);
			T result = null;
			if (json != null && json.length > 0) {
				result = json2Object(iContext, json, type, false);
			}
			return result;
		}

		@Override
		protected void onPostExecute(T result) {
			super.onPostExecute(result);
			// As with NetworkLoadView, an object parsed but marked unsuccessful is routed away
			// from onSuccess, here to onFail.
			if (result != null && result.isSuccess()) {
				mCallback.onSuccess(result);
			} else {
				mCallback.onFail(result);
			}
		}

		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}

	}

	/**
	 * 从网络获取数据   请求类   get+ Object
	 */
	private static class NetworkGet<T> extends BindContextAsyncTask<Object, Void, T> {

		Context iContext;
		com.quameto.xueche.base.Callback<T> mCallback;
		Class<T> type;
		HttpUtls httpUtls;

		public NetworkGet(Context context, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
			super(context);
			iContext = context;
			httpUtls = HttpUtls.getInstance(iContext);
			checkConnection(iContext);
			mCallback = callback;
			type = clazz;

		}

		@Override
		protected T doInBackground(Object... params) {
			byte[] json = getOrPost(httpUtls, params);
			T result = null;
			if (json != null && json.length > 0) {
				result = json2Object(iContext, json, type, false);
			}
			return result;
		}

		@Override
		protected void onPostExecute(T result) {
			super.onPostExecute(result);
			// Any parsed object reaches onSuccess whatever the server reported inside it, and
			// onFail is only ever passed null.
			if (result != null) {
				mCallback.onSuccess(result);
			} else {
				mCallback.onFail(result);
			}

		}

		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}

	}

	/**
	 * 本地文件上传的对象   返回T  ！！！！
	 *
	 * @param <T>
	 */
	private static class NetworkUpload<T> extends BindContextAsyncTask<Object, Void, T> {

		Context iContext;
		com.quameto.xueche.base.Callback<T> mCallback;
		Class<T> type;
		HttpUtls httpUtls;
		ArrayList<FileItem> arrayList;

		public NetworkUpload(Context context, ArrayList<FileItem> array, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
			super(context);
			iContext = context;
			checkConnection(iContext);
			mCallback = callback;
			type = clazz;
			httpUtls = HttpUtls.getInstance(iContext);
			arrayList = array;
		}

		@Override
		protected T doInBackground(Object... params) {
			byte[] json = null;
			try {
				// The file list is sent to the URL in params[0]; any exception is printed and
				// leaves json null, which ends in onFail(null).
				json = httpUtls.post(params[0].toString(), arrayList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			T result = null;
			if (json != null && json.length > 0) {
				result = json2Object(iContext, json, type, false);
			}
			return result;
		}

		@Override
		protected void onPostExecute(T result) {
			super.onPostExecute(result);
			if (result != null) {
				mCallback.onSuccess(result);
			} else {
				mCallback.onFail(result);
			}

		}

		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}
	}

	/**
	 * 上传后返回动态
	 *
	 * @param <T>
	 */
	private static class NetworkUpload2String<T> extends BindContextAsyncTask<Object, Integer, String> {

		Context iContext;
		Callbacki mCallback;
		HttpUtls httpUtls;
		ArrayList<FileItem> arrayList;

		public NetworkUpload2String(Context context, ArrayList<FileItem> array, Callbacki callback) {
			super(context);
			iContext = context;
			checkConnection(iContext);
			mCallback = callback;
			httpUtls = HttpUtls.getInstance(iContext);
			arrayList = array;
		}

		@Override
		protected String doInBackground(Object... params) {
			byte[] json = null;
			try {
				json = httpUtls.post(params[0].toString(), arrayList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String result = null;
			// An empty but non-null body becomes the empty string and still counts as success
			// here, unlike the tasks that require length > 0.
			if (json != null) {
				result = new String(json);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				mCallback.onResoultSuccess(result);
			} else {
				mCallback.onResoultFail();
			}

		}
		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}
	}

	/**
	 * 上传后返回动态（流的形式）
	 * 
	 * @param <T>
	 */
	private static class NetworkUpload2S<T> extends BindContextAsyncTask<Object, Integer, String> {

		Callbackb mCallback;
		ArrayList<FileItem> arrayList;

		public NetworkUpload2S(Context context, ArrayList<FileItem> array, Callbackb callback) {
			super(context);
			checkConnection(context);
			mCallback = callback;
			arrayList = array;
		}

		/**
		 * Writes the multipart body by hand instead of through HttpUtls so it can report progress:
		 * 0 to 90 while sending files, and up to 100 while reading the reply.
		 */
		@Override
		protected String doInBackground(Object... params) {
			HttpURLConnection conn = null;
			try {
				String url = params[0].toString();
				double outSize = 0;
				double outTotalSize = 0;
				double inSize = 0;
				int process = 0;
				int processOut = 0;
				// Starting at 90 means a reply-phase value equal to 90 is not published again
				// after an upload that reached 90.
				int processIn = 90;
				// A random UUID boundary makes a clash with bytes inside the uploaded files
				// unlikely.
				String BOUNDARY = UUID.randomUUID().toString();
				String PREFIX = "--", LINEND = "\r\n";
				String MULTIPART_FROM_DATA = "multipart/form-data";
				String CHARSET = "UTF-8";

				URL uri = new URL(url);
				conn = (HttpURLConnection) uri
						.openConnection();
				// Only a five-second read timeout is set; no connect timeout is set on this
				// connection.
				conn.setReadTimeout(5 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("connection", "keep-alive");
				conn.setRequestProperty("Charsert", "UTF-8");
				// Headers must all be set before getOutputStream below opens the request.
				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY);
				DataOutputStream outStream = new DataOutputStream(
						conn.getOutputStream());
				// A null list sends no parts, only the closing boundary.
				if (arrayList != null) {
					// The first pass sums the file sizes so the second pass can scale progress; a
					// missing file has length 0.
					for (int i = 0; i < arrayList.size(); i++) {
						File f = new File(arrayList.get(i).path);
						long size = f.length();
						outTotalSize += size;
					}
					for (int i = 0; i < arrayList.size(); i++) {

						FileItem item = arrayList.get(i);
						StringBuilder sb = new StringBuilder();
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINEND);
						// Parts are named userfile0, userfile1 and so on, and each filename is the
						// MD5 of the local path plus "_" and the audio duration.
						sb.append("Content-Disposition:form-data; name=\"");
						sb.append("userfile" + i + "\"; ");
						sb.append("filename=\""
								+ MD5EncodeUtil.getMD5Encode(item.path) + "_"
								+ item.audio_duration + "\"" + LINEND);
						sb.append("Content-Type: application/octet-stream; charset="
								+ CHARSET + LINEND);
						sb.append(LINEND);
						outStream.write(sb.toString().getBytes());

						InputStream is = new FileInputStream(item.path);
						byte[] buffer = new byte[1024];
						int len = 0;
						try {
							while ((len = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
								outSize += len;
								// For example, after 2048 of 4096 total bytes, 90 * 2048 / 4096 =
								// 45.
								process = (int) (90 * outSize / outTotalSize);
								// Progress is published only when the integer value changes, not
								// once for every 1024-byte buffer.
								if (process != processOut) {
									publishProgress(process);
									processOut = process;
								}
							}
						} finally {
							// The file stream is closed even when writing to the connection fails.
							is.close();
						}
						// The CRLF ends this part's data before the next boundary line.
						outStream.write(LINEND.getBytes());
					}
				}
				// The closing delimiter is the boundary wrapped as --boundary-- followed by CRLF.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND)
						.getBytes();
				outStream.write(end_data);
				outStream.flush();
				// Reading the input sends the request and waits for the reply; a status of 400 or
				// above makes it throw, which the catch below turns into a null result.
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
				byte[] data;
				int ch = 0;
				double inTotalSize = conn.getContentLength();

				byte[] buffer = new byte[1024];
				while ((ch = in.read(buffer)) != -1) {
					bytestream.write(buffer, 0, ch);
					inSize += ch;
					// Reading the reply fills the last 10 points on top of the upload value. For
					// example, 4096 of 8192 bytes after a full upload gives 5 + 90 = 95. A reply
					// without a length (-1) stays at the upload value.
					int pro = inTotalSize > 0 ? (int) (10 * inSize / inTotalSize) + process : process;
					if (pro != processIn) {
						publishProgress(pro);
						processIn = pro;
					}
				}
				data = bytestream.toByteArray();
				bytestream.close();
				String returnStr = null;
				if (data != null) {
					returnStr = new String(data);
				}
				return returnStr;
			} catch (Exception e) {
				// Every exception, from opening the URL to reading the reply, ends in a null
				// return and so in onResoultFail.
				e.printStackTrace();
			} finally {
				// Closes the request and reply streams with the connection.
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {// 在doInBackground(Params...)中调用publishProgress之后执行
			// Forwards the single value passed to publishProgress, a number from 0 to 100.
			mCallback.onProgressUpdate(values[0]);
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				mCallback.onResoultSuccess(result);
			} else {
				mCallback.onResoultFail();
			}

		}

		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}
	}

	/**
	 * 从网络获取数据   请求类   json_2String+ String
	 */

	private static class NetworkOperJson extends BindContextAsyncTask<Object, Void, String> {
		Callbacki mCallback;
		/**
		 * Holds the reply; it stays null if the fetch throws, which onPostExecute reports as a
		 * failure.
		 */
		String resoult;

		public NetworkOperJson(Context context, Callbacki callback) {
			super(context);
			mCallback = callback;
			checkConnection(context);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				mCallback.onResoultSuccess(result);
			} else {
				mCallback.onResoultFail();
			}

		}

		@Override
		public long getTimeOut() {
			return 5 * 60 * 1000;
		}

		@Override
		protected String doInBackground(Object... arg0) {
			try {
				// Helper.getStringFromUrl does the whole request; only its two checked exception
				// types are caught.
				resoult = Helper.getStringFromUrl(arg0[0].toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return resoult;
		}
	}

	/**
	 * 同步获取数据的封装   --!!!!
	 * @param context
	 * @param url
	 * @return String
	 */
	public static  String syncGet(Context context, String url) {
		/// 网络的检测
		checkConnection(context);
		// The returned instance is not kept; only the static getData call that follows produces
		// the result.
		HttpUtls.getInstance(context);
		// This runs on the calling thread and blocks it until the request finishes.
		String result = HttpUtls.getData(url);
		
		// An empty JSON object is treated the same as no reply, so callers see null for both.
		if (result == null || result.equals("{}")) {
			return null;
		}
		return result;
	}

	/**
	 * 回调的封装
	 */
	public static abstract class ResoultCallback implements Callbacki {

		/**
		 * A weak reference keeps a pending task from holding the Context after it is released.
		 */
		private WeakReference<Context> mContext;

		public ResoultCallback(Context context) {
			mContext = new WeakReference<Context>(context);
		}

		@Override
		public void onResoultSuccess(String result) {
			Context c = mContext.get();
			// Nothing is shown once the Context has been collected or when the reply is null.
			if (c != null && result != null) {
				ToastUtil.showToast(c, result);
			}

		}

		@Override
		public void onResoultFail() {
			// Every failure shows the same fixed text, since Callbacki failures carry no detail.
			ToastUtil.showToast(mContext.get(), "network  error");
		}

	}

	/**
	 * 回调的封装
	 *
	 * @param <T>
	 */
	public static abstract class SingleCallback<T> implements com.quameto.xueche.base.Callback<T> {

		/**
		 * The context argument is not stored; all handlers are empty so subclasses override only
		 * the ones they need.
		 */
		public SingleCallback(Context context) {

		}

		@Override
		public void onSuccess(T result) {
		}

		@Override
		public void onFail(T result) {
		}

		@Override
		public void onNullData() {

		}

	}

    /**
     * 回调的封装
     *
     * @param <T>
     */
    public static abstract class DefaultCallback<T extends BaseDO> implements com.quameto.xueche.base.Callback<T> {

        private WeakReference<Context> mContext;
        public DefaultCallback(Context context) {
            mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onSuccess(T result) {
            Context c = mContext.get();
            if (c != null && result != null) {
                // The toast text is the message field of the BaseDO reply, for success and failure
                // alike.
                ToastUtil.showToast(c, result.message);
            }
        }

        @Override
        public void onFail(T result) {
            Context c = mContext.get();
            if (c != null && result != null) {
                ToastUtil.showToast(c, result.message);
            }
        }

        @Override
        public void onNullData() {
        }
    }

	/**
	 * 检查网络 是否可以连接
	 * @param context
	 */
	private static  void checkConnection(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is why it is checked
		// before use.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if (!mNetworkInfo.isConnectedOrConnecting()) {
			}
		}
	}

	/**
	 * The body of a GET of params[0], or of a POST of the map in params[1] when one is given.
	 */
	@SuppressWarnings("unchecked")
	private static byte[] getOrPost(HttpUtls httpUtls, Object... params) {
		// POST is chosen only when a second, non-null argument is present, and it must be a
		// Map<String, Object> because of the unchecked cast.
		if (params.length > 1 && params[1] != null) {
			return HttpDownloader.postConnectData(params[0].toString(), (Map<String, Object>) params[1]).data;
		}
		// With one argument, or a null second one, the URL is fetched as a GET through HttpUtls.
		return httpUtls.getByteData(params[0].toString());
	}

	/**
	 * json转Object 不推荐直接使用 <br/>
	 * 大部分情况使用异步task <br/>
	 * 只要请求网络 就要进行转换
	 *
	 * @param <E>
	 * @param context
	 * @param json
	 * @param type
	 * @param isShowToast
	 * @return
	 */
	private static <E> E json2Object(Context context, byte[] json, Class<E> type, boolean isShowToast) {
		E result = null;
		try {
			// Any parse error is logged and yields null, which every task treats as a failed
			// request.
			result = JSON.parseObject(json, type);
		} catch (Exception e) {
			Log.e("TaskHelper", "json2Object error:", e);
		}
		return result;
	}

	/**
	 * NetworkLoadView retries through HttpDownloader when HttpUtls returns nothing, and reports
	 * failures only to its own onNullData.
	 */
	public static  <T extends IHttpResultWapper> void loadView(Context context, String url, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		new NetworkLoadView<T>(context, callback, clazz).execute(url);
	}

	/**
	 * Tells the callback about empty data and failures, using HttpDownloader alone.
	 */
	public static <T extends IHttpResultWapper> void cusLoadView(Context context, String url, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		new CusNetworkLoadView<T>(context, callback, clazz).execute(url);
	}
	
	/**
	 * Sends a GET; the callback's onSuccess runs only when the parsed result reports isSuccess.
	 */
	public static <T extends IHttpResultWapper> void oper(Context context, String url, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		new NetworkOper<T>(context, callback, clazz).execute(url);
	}
	
	/**
	 * Same as the GET form, but the map is sent as a POST body.
	 */
	public static <T extends IHttpResultWapper> void oper(Context context, String url, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz, Map<String, Object> params) {
		new NetworkOper<T>(context, callback, clazz).execute(url, params);
	}

	/**
	 * Unlike oper, the parsed object goes to onSuccess without an isSuccess check.
	 */
	public static <T> void get(Context context, String url, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		new NetworkGet<T>(context, callback, clazz).execute(url);
	}
	
	/**
	 * POST counterpart of get, with the same routing of results.
	 */
	public static <T> void post(Context context, String url, Map<String, Object> params, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		new NetworkGet<T>(context, callback, clazz).execute(url, params);
	}
	/**
	 * post方式请求服务器(multipart编码)    返回T
	 * @param context
	 * @param url
	 * @param filesToBeUploaded
	 * @param callback
	 * @param clazz
	 */
	public static <T> void postFile(Context context, String url, ArrayList<FileItem> filesToBeUploaded, com.quameto.xueche.base.Callback<T> callback, Class<T> clazz) {
		// Parses the upload reply into clazz; an empty or failed reply gives onFail(null).
		new NetworkUpload<T>(context, filesToBeUploaded, callback, clazz).execute(url);
	}

	/**
	 * post方式请求服务器(multipart编码)        返回String
	 * @param context
	 * @param url
	 * @param filesToBeUploaded
	 * @param callback
	 */
	public static <T> void postFile2String(Context context, String url, ArrayList<FileItem> filesToBeUploaded, Callbacki callback) {
		// Returns the upload reply as a string without parsing it.
		new NetworkUpload2String<T>(context, filesToBeUploaded, callback).execute(url);
	}
	

	/**
	 * post方式请求服务器(multipart编码)
	 *
	 * @param context
	 * @param url
	 * @param filesToBeUploaded
	 * @param callback
	 */
	public static <T> void postFile2S(Context context, String url, ArrayList<FileItem> filesToBeUploaded, Callbackb callback) {
		// Only this upload path reports progress, through Callbackb.onProgressUpdate.
		new NetworkUpload2S<T>(context, filesToBeUploaded, callback).execute(url);
	}


	/**
	 * get方式请求服务器     不单单用于   操作  
	 *
	 * @param context
	 * @param url
	 * @param callback
	 */

	public static  void operJson(Context context, String url,  Callbacki callback) {
		// Returns the reply as a string through Helper, with no parsing.
		new NetworkOperJson(context, callback).execute(url);
	}
	
	/**
	 * 下载到文件
	 * @param context
	 * @param url
 	 * @param file
	 * @param callback
	 */
	public static void load2File(Context context, String url,String file,  Callbacki callback) {
		// The URL must come before the file path, since the task reads them in that order.
		new load2File(context, callback).execute(url,file);
	}
	

}
