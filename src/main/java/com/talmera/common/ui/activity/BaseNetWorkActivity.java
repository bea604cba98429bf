package com.talmera.common.ui.activity;

import com.talmera.common.R;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.net.NetWorkController;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.ui.NetWorkUI;

/**
 * Base screen that loads its data of type D from the network. initViews runs once the content
 * exists; updateData sends a request whose result arrives in onReceiveData, and a failure shows
 * the net-error or load-fail view over the content.
 */
public abstract class BaseNetWorkActivity<D> extends BaseActivity implements NetWorkUI<D>, DataReceiver<D> {
    /**
     * Created on first use and kept, so every request of this screen goes through one controller.
     */
    private NetWorkController<D> mNetWorkController;

    /**
     * Finds the content's views; it may start the first request.
     */
    protected abstract void initViews();

    protected abstract NetWorkModel<D> getNetWorkModel();

    @Override
    public void onFinishCreateView() {
        initViews();
    }

    @Override
    public NetWorkController<D> getNetWorkController() {
        if (mNetWorkController == null) {
            // getNetWorkModel is called only here, once per screen; the screen is both the UI and
            // the data receiver.
            mNetWorkController = new NetWorkController<D>(this, getNetWorkModel(), this);
        }
        return mNetWorkController;
    }

    @Override
    public int getNetErorrViewId() {
        return R.layout.default_net_error;
    }

    @Override
    public int getLoadFailViewId() {
        return R.layout.default_load_fail;
    }

    /**
     * Loads the data for these params; the result goes to onReceiveData.
     */
    protected void updateData(NetRequestParams params) {
        // Builds the controller if this is the first request.
        getNetWorkController().updateData(params);
    }
}
