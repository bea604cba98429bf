/*
 * Compares the installed versionCode with the versionCode the server reports for this app's
 * channel, and tells a listener the outcome. checkUpdate calls the listener only when the server's
 * version is newer. updateVersionName always calls it and says whether the app is current. Both
 * store the latest reply for getUpdateInfo before calling the listener. Each getInstance call
 * replaces the listener, so replies go to whichever caller asked last.
 */
package com.quameto.xueche.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quameto.xueche.bean.Update;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.DeviceInfoUtils;

public class UpdateModel extends SimpleNetWorkModel<Update> {

    private static UpdateModel instance = null;
    private UpdateVersionListener mUpdateVersionListener = null;
    /**
     * mUpdate stays null until the first reply arrives.
     */
    private Update mUpdate;

    /**
     * Each call makes its listener the one that the existing instance tells.
     */
    public static UpdateModel getInstance(Context context, UpdateVersionListener listener) {
        if (instance == null) {
            instance = new UpdateModel(context.getApplicationContext(), listener);
        }
        instance.mUpdateVersionListener = listener;
        return instance;
    }

    private UpdateModel(Context context, UpdateVersionListener updateVersionListener) {
        super(context, Update.class);
        mUpdateVersionListener = updateVersionListener;
    }

    public void checkUpdate() {
        updateDatas(ParamsFactory.createUpdateParams(DeviceInfoUtils.getAppChannel(getContext())),
                new NetWorkModel.UpdateListener<Update>() {

                    @Override
                    public void finishUpdate(Update result) {
                        mUpdate = result;
                        int currVersionCode = getVersionCode();
                        // With 12 installed and 13 on the server, hasUpdate is called. With 13 on
                        // both, nothing is called.
                        if (currVersionCode < result.getVersioncode()) {
                            mUpdateVersionListener.hasUpdate();
                        }
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                    }

                });
    }

    public void updateVersionName() {
        updateDatas(ParamsFactory.createUpdateParams(DeviceInfoUtils.getAppChannel(getContext())),
                new NetWorkModel.UpdateListener<Update>() {

                    @Override
                    public void finishUpdate(Update result) {
                        mUpdate = result;
                        int currVersionCode = getVersionCode();
                        // A server version equal to or lower than the installed one takes the else
                        // branch and reports true.
                        if (currVersionCode < result.getVersioncode()) {
                            mUpdateVersionListener.updateVersionName(false);
                        } else {
                            // 已经是最新版本
                            mUpdateVersionListener.updateVersionName(true);
                        }
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                    }

                });
    }

    private int getVersionCode() {
        // If the package lookup fails, MAX_VALUE makes the installed version count as newest.
        // checkUpdate then reports nothing and updateVersionName reports true.
        int versionCode = Integer.MAX_VALUE;
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    public Update getUpdateInfo() {
        return mUpdate;
    }

    public interface UpdateVersionListener {
        public void hasUpdate();

        public void updateVersionName(boolean isLatest);
    }

}
