/*
 * Adds load-state notifications to the data callback. The nested enum reports idle, start, finish,
 * failure, no network or missing parameters.
 */
package com.talmera.common.net;

public interface LoadStateListener<T> extends DataReceiver<T> {

    void onStateChange(NetworkLoadStatus status);

    enum NetworkLoadStatus {
        /**
         * 空闲状态
         */
        LOAD_IDEL,
        /**
         * 开始加载
         */
        LOAD_START,
        /**
         * 加载完成
         */
        LOAD_FINISH,
        /**
         * 加载失败
         */
        LOAD_FAIL,
        /**
         * 无网络
         */
        LOAD_NETWORK_ERROR,
        /**
         * 无参数
         */
        LOAD_PARAMS_NULL;
        /**
         * Each constant is one shared instance, so a message set here stays on that constant for
         * every later user until it is set again.
         */
        private String msg;
        public void setMsg(String msg){
            this.msg = msg;
        }
    }
}
