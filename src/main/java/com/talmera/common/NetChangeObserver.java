/*
 * Keeps one process-wide list of network listeners and passes each connect or disconnect call on
 * to all of them. Registration and the snapshot taken for delivery share the instance lock, but
 * the callbacks run outside it on the caller's thread. A listener may therefore add or remove
 * listeners during a callback, and the change applies from the next notification.
 */
package com.talmera.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化观察者：NetBroadcastReceiver把网络连上、断开告诉它，它再通知每个注册的监听者
 */
public class NetChangeObserver {

    /**
     * Told when the network comes up or goes away.
     */
    public interface NetChangeListener {
        void onNetConnect();

        void onNetDisconnect();
    }

    /**
     * Created lazily on the first getSingleton call; the synchronized getter keeps two threads
     * from each building an instance.
     */
    private static NetChangeObserver sSingleton;

    private final List<NetChangeListener> mListeners = new ArrayList<NetChangeListener>();

    private NetChangeObserver() {
    }

    public static synchronized NetChangeObserver getSingleton() {
        if (sSingleton == null) {
            sSingleton = new NetChangeObserver();
        }
        return sSingleton;
    }

    public synchronized void addListener(NetChangeListener listener) {
        // Null and already-registered listeners (by equals) are ignored, so each listener hears
        // each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(NetChangeListener listener) {
        mListeners.remove(listener);
    }

    public void netConnect() {
        for (NetChangeListener listener : copyListeners()) {
            listener.onNetConnect();
        }
    }

    public void netDisconnect() {
        for (NetChangeListener listener : copyListeners()) {
            listener.onNetDisconnect();
        }
    }

    /**
     * A copy, so a listener may unregister itself while being told.
     */
    private synchronized List<NetChangeListener> copyListeners() {
        return new ArrayList<NetChangeListener>(mListeners);
    }
}
