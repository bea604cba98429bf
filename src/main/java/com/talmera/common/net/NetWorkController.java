/*
 * Runs one request cycle for a screen: checks connectivity, reports LOAD_START, calls the model,
 * then reports LOAD_FINISH and passes the result on. On failure it reports the error state and
 * puts an error view into the screen's error_view_container. The last non-null params are kept, so
 * retry, or a tap on that error view, sends the same request again. State changes reach the
 * receiver only if it also implements LoadStateListener.
 */
package com.talmera.common.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmera.common.R;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.ui.NetWorkUI;

/**
 * Loads a network screen's data through its model and hands the result to the receiver. On
 * failure it shows the screen's net-error or load-fail view in error_view_container; a click on
 * that view sends the last request again. A receiver that is a LoadStateListener also gets each
 * state change.
 */
public class NetWorkController<D> {
    private final NetWorkUI<D> mUI;
    private final NetWorkModel<D> mModel;
    private final DataReceiver<D> mReceiver;
    /**
     * Replaced on each non-null updateData; while it is still null, retry only reports
     * LOAD_PARAMS_NULL.
     */
    private NetRequestParams mLastParams;

    public NetWorkController(NetWorkUI<D> ui, NetWorkModel<D> model, DataReceiver<D> receiver) {
        mUI = ui;
        mModel = model;
        mReceiver = receiver;
    }

    /**
     * Sends the request; the result goes to the receiver.
     */
    public void updateData(NetRequestParams params) {
        if (params == null) {
            setStatus(LoadStateListener.NetworkLoadStatus.LOAD_PARAMS_NULL);
            return;
        }
        // Stored before the connectivity check, so a tap on the net-error view can resend a
        // request that never went out.
        mLastParams = params;
        // Clears any error view from the previous attempt before the new outcome is known.
        hideErrorView();
        if (!NetUtil.checkNet(getContext())) {
            setStatus(LoadStateListener.NetworkLoadStatus.LOAD_NETWORK_ERROR);
            showErrorView(mUI.getNetErorrViewId());
            return;
        }
        setStatus(LoadStateListener.NetworkLoadStatus.LOAD_START);
        mModel.updateDatas(params, new NetWorkModel.UpdateListener<D>() {
            @Override
            public void finishUpdate(D result) {
                // The receiver hears LOAD_FINISH before it gets the data.
                setStatus(LoadStateListener.NetworkLoadStatus.LOAD_FINISH);
                mReceiver.onReceiveData(result);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                // ERROR_NO_NET selects the net-error view; every other code, server codes
                // included, selects the load-fail view.
                boolean noNet = error.getErrorCode() == NetWorkModel.ERROR_NO_NET;
                LoadStateListener.NetworkLoadStatus status = noNet
                        ? LoadStateListener.NetworkLoadStatus.LOAD_NETWORK_ERROR
                        : LoadStateListener.NetworkLoadStatus.LOAD_FAIL;
                // The error's message travels on the status object handed to the listener.
                status.setMsg(error.getMsg());
                setStatus(status);
                showErrorView(noNet ? mUI.getNetErorrViewId() : mUI.getLoadFailViewId());
            }
        });
    }

    /**
     * Sends the last request again.
     */
    public void retry() {
        updateData(mLastParams);
    }

    private void setStatus(LoadStateListener.NetworkLoadStatus status) {
        if (mReceiver instanceof LoadStateListener) {
            ((LoadStateListener<?>) mReceiver).onStateChange(status);
        }
    }

    private Context getContext() {
        // Falls back to the model's context while the screen has no root view.
        return mUI.getRootView() != null ? mUI.getRootView().getContext() : mModel.getContext();
    }

    private ViewGroup getErrorContainer() {
        View root = mUI.getRootView();
        return root == null ? null : (ViewGroup) root.findViewById(R.id.error_view_container);
    }

    private void showErrorView(int layout) {
        ViewGroup container = getErrorContainer();
        // A screen without the container, or a layout id of 0, gets no error view; the status has
        // already been reported.
        if (container == null || layout == 0) {
            return;
        }
        // Keeps at most one error view: the old one is removed before the new one is added.
        container.removeAllViews();
        // Inflated against the container so the layout's own params apply, but not attached;
        // addView below attaches it.
        View errorView = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        container.addView(errorView);
        container.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        ViewGroup container = getErrorContainer();
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
