/*
 * Base for models that fetch data of type D. Subclasses implement updateDatas and answer through
 * an UpdateListener with either the result or an Error. Separately, it keeps two independent lists
 * for change notices, one plain and one keyed. Each notify call walks a copy of its list, so a
 * listener may unregister itself while it is being called.
 */
package com.talmera.common.net;

import android.content.Context;

import com.talmera.common.IModel;
import com.talmera.common.net.params.NetRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络数据模型基类
 */
public abstract class NetWorkModel<D> implements IModel {
    /**
     * Codes of errors found on this side: no connection, a failed request, or an answer that
     * could not be parsed (the server's own codes are above 0).
     */
    public static final int ERROR_NO_NET = -1;
    public static final int ERROR_NET = -2;
    public static final int ERROR_PARSE = -3;

    private final Context mContext;
    private final List<Listener> mListeners = new ArrayList<Listener>();
    private final List<Listener2> mListeners2 = new ArrayList<Listener2>();

    public NetWorkModel(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 请求数据，结果通过listener返回
     */
    public abstract void updateDatas(NetRequestParams params, UpdateListener<D> listener);

    @Override
    public void registeListener(Listener listener) {
        // Duplicates are skipped by equals, so each listener gets one onChange per notifyListeners
        // call.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void registeListener(Listener2 listener) {
        if (!mListeners2.contains(listener)) {
            mListeners2.add(listener);
        }
    }

    @Override
    public void unregisteListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void unregisteListener(Listener2 listener) {
        mListeners2.remove(listener);
    }

    @Override
    public void notifyListeners() {
        // Walking a copy stops a listener that registers or unregisters inside onChange from
        // breaking the loop with a ConcurrentModificationException.
        for (Listener listener : new ArrayList<Listener>(mListeners)) {
            listener.onChange();
        }
    }

    @Override
    public void notifyListeners(String key) {
        for (Listener2 listener : new ArrayList<Listener2>(mListeners2)) {
            listener.onChange(key);
        }
    }

    /**
     * SimpleNetWorkModel calls exactly one of these per request: finishUpdate with the data, which
     * may be null, or onError.
     */
    public interface UpdateListener<T> {
        void finishUpdate(T result);

        void onError(Error error);
    }

    /**
     * 请求错误：errorCode大于0为服务器返回的错误码，否则为网络或解析错误
     */
    public static class Error {
        private final int mErrorCode;
        private String mMsg;

        public Error(int errorCode, String msg) {
            mErrorCode = errorCode;
            mMsg = msg;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }
    }
}
