/*
 * Fetches the main-page progress state for the logged-in user, caches each field of the reply in
 * preferences, then calls every registered listener that is still alive. syncBtnStatus is the
 * entry point and reads the phone des from AccountManager. When that value is empty, it registers
 * nothing and sends no request. getBtnState and getPayState only read the cache, so they reflect
 * the last successful fetch, or whatever PreferencesHelper returns before any fetch.
 */
package com.quameto.xueche.manager;

import android.content.Context;

import com.quameto.xueche.bean.MainPageProgressState;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BtnStateManager {

    /**
     * Listeners are held weakly so a registered screen can still be collected; entries are never
     * removed, so the list grows by one for each new listener registered.
     */
    private List<WeakReference<OnStateChangeListener>> mListenerList = new ArrayList<WeakReference<OnStateChangeListener>>();
    private static volatile BtnStateManager mInstance = null;

    /**
     * The method-level lock already serializes callers, so the inner check never finds another
     * thread mid-construction.
     */
    public static synchronized BtnStateManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BtnStateManager.class) {
                if (mInstance == null) {
                    mInstance = new BtnStateManager(context);
                }
            }
        }
        return mInstance;
    }

    private Context mContext;

    private BtnStateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The listener stays registered after this call, so it is also told about replies to later
     * syncs started by other callers.
     */
    public void syncBtnStatus(OnStateChangeListener listener) {
        String phonedes = AccountManager.getInstance(mContext).getPhoneDes();
        if (!StringUtils.isEmpty(phonedes)) {
            addOnstateChangeListener(listener);
            SimpleNetWorkModel<MainPageProgressState> netModel = new SimpleNetWorkModel<MainPageProgressState>(
                    mContext, MainPageProgressState.class);
            netModel.updateDatas(ParamsFactory.createMainProgressParams(phonedes),
                    new NetWorkModel.UpdateListener<MainPageProgressState>() {

                        @Override
                        public void finishUpdate(MainPageProgressState result) {
                            // Every field is saved before onChange runs, so listeners that call
                            // getBtnState or getPayState see the new values.
                            PreferencesHelper.saveMainProgressState(mContext, result.getState());
                            PreferencesHelper.saveButtonStateMsg(mContext, result.getState_msg());
                            PreferencesHelper.saveCoachId(mContext, result.getCoachid());
                            PreferencesHelper.saveMainProgressNotice(mContext,
                                    result.getState_notice());
                            PreferencesHelper.saveUncommentCount(mContext,
                                    result.getUncommentcount());
                            PreferencesHelper.saveShareDes(mContext, result.getSharedes());
                            // getPayState reads this value back.
                            PreferencesHelper.savePayStatus(result.getPaystatus());
                            onChange();
                        }

                        @Override
                        public void onError(NetWorkModel.Error error) {
                        }
                    });
        }
    }

    public int getPayState() {
        return PreferencesHelper.getPayStatus();
    }

    public int getBtnState() {
        return PreferencesHelper.getMainProgressState(mContext);
    }

    private void addOnstateChangeListener(OnStateChangeListener listener) {
        if (listener != null) {
            // A listener registered again keeps its one entry.
            for (WeakReference<OnStateChangeListener> item : mListenerList) {
                // Entries are compared by identity, not equals, so only the same object counts as
                // a duplicate.
                if (item.get() == listener) {
                    return;
                }
            }
            WeakReference<OnStateChangeListener> reference = new WeakReference<OnStateChangeListener>(
                    listener);
            mListenerList.add(reference);
        }
    }

    private void onChange() {
        for (WeakReference<OnStateChangeListener> item : mListenerList) {
            // A collected listener is skipped here but its empty reference stays in the list.
            if (item != null && item.get() != null) {
                OnStateChangeListener listener = item.get();
                listener.onChange();
            }
        }
    }

    public static interface OnStateChangeListener {
        public void onChange();
    }

}
