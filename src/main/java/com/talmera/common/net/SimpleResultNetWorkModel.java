/*
 * Sends a request without parsing the reply data and reduces the outcome to a success or failure
 * callback. sendRequest passes the parameters to the inherited updateDatas. It maps finishUpdate
 * to onSuccess and onError to onFail, passing the same Error.
 */
package com.talmera.common.net;

import android.content.Context;

import com.talmera.common.net.params.NetRequestParams;

public class SimpleResultNetWorkModel extends SimpleNetWorkModel<Object>{


    public SimpleResultNetWorkModel(Context context) {
        // No data class: the answer's data is not parsed, only its code is checked.
        super(context, null);
    }

    /**
     * The listener is dereferenced inside the callbacks, so a null listener fails only when the
     * request completes.
     */
    public void sendRequest(NetRequestParams params, final SimpleRequestListener listener){
        updateDatas(params, new UpdateListener<Object>() {

            @Override
            public void finishUpdate(Object object) {
               // The received object is dropped; only completion is reported.
               listener.onSuccess();
            }

            @Override
            public void onError(Error e) {
                listener.onFail(e);
            }
        });
    }

    public interface SimpleRequestListener {
        public void onSuccess();
        public void onFail(Error e);
    }
}
