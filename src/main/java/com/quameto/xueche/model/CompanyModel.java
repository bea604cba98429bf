/*
 * Fetches company info with request params supplied by the caller, caches a non-null reply to a
 * file and tells the single registered listener. getCompanyInfo reads only that file, so after a
 * failed fetch it still returns the last saved reply. Callers should set the listener before
 * initData so they hear about the reply.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.CompanyInfo;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.util.FileUtil;

public class CompanyModel extends SimpleNetWorkModel<CompanyInfo> {

    public static final String COMPANY_INFO = "company_info"; // 驾校信息

    private static CompanyModel sCompanyModel = null;
    /**
     * Only one listener is kept: setting a new one replaces the old, and passing null stops
     * notifications.
     */
    private CompanyInfoListener mListener;

    public static CompanyModel getInstance(Context context) {
        if (sCompanyModel == null) {
            sCompanyModel = new CompanyModel(context.getApplicationContext());
        }
        return sCompanyModel;
    }

    private CompanyModel(Context context) {
        super(context, CompanyInfo.class);
    }

    public void initData(NetRequestParams params) {
        updateDatas(params, new NetWorkModel.UpdateListener<CompanyInfo>() {
            @Override
            public void finishUpdate(CompanyInfo result) {
                saveCompanyInfo(result);
            }

            @Override
            public void onError(NetWorkModel.Error error) {

            }
        });
    }

    private void saveCompanyInfo(CompanyInfo result) {
        // A null reply neither overwrites the cache nor notifies the listener.
        if (result != null) {
            FileUtil.writeBeanToFile(getContext(), COMPANY_INFO, result);
            if (mListener != null) {
                mListener.onChange();
            }
        }
    }

    public CompanyInfo getCompanyInfo() {
        return FileUtil.readBeanFromFile(getContext(), COMPANY_INFO, CompanyInfo.class);
    }

    public void setCompanyInfoLinstener(CompanyInfoListener linstener) {
        mListener = linstener;
    }

    public static interface CompanyInfoListener {
        public void onChange();
    }
}
