/*
 * Observable model contract: callers register or unregister two listener kinds, one notified with
 * no argument and one given a string, then trigger notification.
 */
package com.talmera.common;

public interface IObserveAbleModel {

    void registeListener(Listener listener);
    void registeListener(Listener2 listener);
    void unregisteListener(Listener listener);
    void unregisteListener(Listener2 listener);
    void notifyListeners();
    void notifyListeners(String key);

    public interface Listener {
        void onChange();
    }
    public interface Listener2 {
        void onChange(String extInfo);
    }
}
