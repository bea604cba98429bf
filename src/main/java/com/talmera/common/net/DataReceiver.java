/*
 * Callback that receives one result value of type T.
 */
package com.talmera.common.net;

public interface DataReceiver<T> {
    void onReceiveData(T t);
}
