/*
 * Fetches two banner lists, home as type 0 and training as type 1, writes each to its own cache
 * file and passes every fresh list to the registered receivers. initDatas starts both requests.
 * refreshData first deletes both cache files, so until the replies arrive, getBannerList returns
 * whatever FileUtil gives for a missing file. getBannerList reads only the cache and never starts
 * a request.
 */
package com.quameto.xueche.model;

import android.content.Context;

import com.quameto.xueche.bean.BannerList;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.talmera.common.net.DataReceiver;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerModel extends SimpleNetWorkModel<BannerList> {

    public static final String BANNER_DATA = "bannerData";
    public static final String BANNER_DATA_TRAINING = "bannerDataTraining";

    /**
     * Receivers are held strongly until removeDataListener is called.
     */
    private List<DataReceiver<BannerList>> mDataReceivers = new ArrayList<DataReceiver<BannerList>>();

    private static BannerModel sbannerModel = null;
    private Context mContext;

    /**
     * The instance is created on first call with the application context, and contexts passed
     * later are ignored.
     */
    public static BannerModel getInstance(Context context) {
        if (sbannerModel == null) {
            sbannerModel = new BannerModel(context.getApplicationContext());
        }
        return sbannerModel;
    }

    private BannerModel(Context context) {
        super(context, BannerList.class);
        mContext = context;
    }

    public void refreshData() {
        FileUtil.deleteByName(getContext(), BANNER_DATA);
        FileUtil.deleteByName(getContext(), BANNER_DATA_TRAINING);
        initDatas();
    }

    /**
     * The two requests are started back to back and handled independently, so their replies may
     * arrive in either order. A failed request leaves its file as it was, which after refreshData
     * means deleted.
     */
    public void initDatas() {
        // type 0: home page banners
        updateDatas(ParamsFactory.createBannerParams(0),
                new NetWorkModel.UpdateListener<BannerList>() {
                    @Override
                    public void finishUpdate(BannerList result) {
                        result.setType(0);
                        FileUtil.writeBeanToFile(getContext(), BANNER_DATA, result);
                        // Both lists reach the same receivers, so the type set above is the only
                        // field that tells a receiver which list it got.
                        notifyDatas(result);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                    }
                });

        // type 1: training banners
        updateDatas(ParamsFactory.createBannerParams(1),
                new NetWorkModel.UpdateListener<BannerList>() {
                    @Override
                    public void finishUpdate(BannerList result) {
                        // Sets the type before the write, so the cached training list stores type
                        // 1.
                        result.setType(1);
                        FileUtil.writeBeanToFile(getContext(), BANNER_DATA_TRAINING, result);
                        notifyDatas(result);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                    }
                });
    }

    private void notifyDatas(BannerList result) {
        for (DataReceiver<BannerList> receiver : mDataReceivers) {
            receiver.onReceiveData(result);
        }
    }

    /**
     * Index 0 reads the home cache and 1 the training cache. Any other index returns null without
     * touching a file.
     */
    public BannerList getBannerList(int index) {
        BannerList result = null;

        switch (index) {
            case 0:
                result = FileUtil.readBeanFromFile(getContext(), BANNER_DATA, BannerList.class);
                break;
            case 1:
                result = FileUtil.readBeanFromFile(getContext(), BANNER_DATA_TRAINING,
                        BannerList.class);
                break;
            default:
                break;
        }
        return result;
    }

    public void addDataListener(DataReceiver<BannerList> dataReceiver) {
        if (dataReceiver != null) {
            // contains uses equals, so a receiver added twice is stored once.
            if (!mDataReceivers.contains(dataReceiver)) {
                mDataReceivers.add(dataReceiver);
            }
        }
    }

    public void removeDataListener(DataReceiver<BannerList> dataReceiver) {
        if (mDataReceivers.contains(dataReceiver)) {
            mDataReceivers.remove(dataReceiver);
        }
    }

    /**
     * Only null counts as unavailable, so a list with no banners still passes.
     */
    public static boolean isAvalable(BannerList bannerList) {
        return bannerList != null;
    }

}
