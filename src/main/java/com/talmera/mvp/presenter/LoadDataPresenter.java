package com.talmera.mvp.presenter;

import com.talmera.common.net.NetWorkModel;
import com.talmera.mvp.view.ILoadDataView;

/**
 * Presenter of a view that loads data: wrapNetListener shows the view's loading state while a
 * request runs, and its no-network page when the request could not reach the server.
 */
public abstract class LoadDataPresenter<V extends ILoadDataView> implements IBasePresenter<V> {

    private final V mView;

    public LoadDataPresenter(V view) {
        mView = view;
    }

    @Override
    public V getView() {
        return mView;
    }

    /**
     * Shows loading now and returns a listener that hides it before passing the result on. A
     * failed connection also shows the no-network page, after the listener has run. Results for
     * a view that no longer exists are dropped.
     */
    public <T> NetWorkModel.UpdateListener<T> wrapNetListener(final NetWorkModel.UpdateListener<T> listener) {
        // Runs when the listener is wrapped, before the request is sent.
        mView.hideNoNetWork();
        mView.showLoading();
        return new NetWorkModel.UpdateListener<T>() {
            @Override
            public void finishUpdate(T result) {
                // For a view that no longer exists, neither hideLoading nor the listener runs.
                if (!mView.exist()) {
                    return;
                }
                mView.hideLoading();
                listener.finishUpdate(result);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                if (!mView.exist()) {
                    return;
                }
                mView.hideLoading();
                listener.onError(error);
                // Shown last, so it stays up over whatever the listener changed.
                if (isNetWorkError(error)) {
                    mView.showNoNetWork();
                }
            }
        };
    }

    /**
     * True when the request did not get an answer: no connection or a failed connection.
     */
    private boolean isNetWorkError(NetWorkModel.Error error) {
        // Any other error code reaches only the listener, with no no-network page.
        return error.getErrorCode() == NetWorkModel.ERROR_NO_NET
                || error.getErrorCode() == NetWorkModel.ERROR_NET;
    }
}
