package com.talmera.common.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmera.common.R;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.net.NetUtil;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.params.NetRequestParams;

/**
 * Base fragment that loads its data of type D from the network. The child view sits in
 * fragment_network_base; updateData sends getParams() through the model and hands the result to
 * onReceiveData. On failure tv_network_error covers the child view, and a click on it loads again.
 */
public abstract class BaseNetWorkFragment<D> extends BaseFragment implements DataReceiver<D> {
    private TextView mErrorView;

    protected abstract NetWorkModel<D> getNetWorkModel(Context context);

    protected abstract NetRequestParams getParams();

    /**
     * The fragment's own content, put into flyt_fragment_container.
     */
    protected abstract View getChildRootView(LayoutInflater inflater);

    @Override
    public int getContentViewId() {
        return R.layout.fragment_network_base;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.inflateView(inflater, container, savedInstanceState);
        ViewGroup childContainer = (ViewGroup) root.findViewById(R.id.flyt_fragment_container);
        // The child view is in place before onFinishCreateView, so subclasses can find its views
        // there.
        childContainer.addView(getChildRootView(inflater));
        return root;
    }

    @Override
    public void onFinishCreateView() {
        mErrorView = (TextView) getRootView().findViewById(R.id.tv_network_error);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the error loads again with the current params.
                updateData();
            }
        });
    }

    /**
     * Loads the data. Before the view exists this does nothing; the subclass loads once it does.
     */
    public void updateData() {
        Context context = getActivity();
        // A fragment with no activity or no view yet sends nothing.
        if (context == null || mErrorView == null) {
            return;
        }
        // Without a network the error shows at once and no request is sent.
        if (!NetUtil.checkNet(context)) {
            showError(R.string.has_no_internet);
            return;
        }
        // getNetWorkModel is asked again on every load.
        getNetWorkModel(context).updateDatas(getParams(), new NetWorkModel.UpdateListener<D>() {
            @Override
            public void finishUpdate(D result) {
                // The fragment was detached before the answer came; the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A successful reload hides an earlier error.
                mErrorView.setVisibility(View.GONE);
                onReceiveData(result);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                if (getActivity() == null) {
                    return;
                }
                // Only ERROR_NO_NET gives the no-internet text; any other error code gives the
                // load-error text.
                showError(error.getErrorCode() == NetWorkModel.ERROR_NO_NET
                        ? R.string.has_no_internet : R.string.refresh_load_error);
            }
        });
    }

    private void showError(int text) {
        mErrorView.setText(text);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
