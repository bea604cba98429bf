/*
 * Holds the framework's global settings in static fields: init stores the init params and the
 * bottom-level error disposer, setsCommonParamsGetter stores the common-params source, and the
 * getters read them back. Before init runs, getApiBaseClass falls back to ApiBase, getWebUrl
 * returns null and getUrl picks the release address. WebUrl is a fixed pair of debug and release
 * addresses.
 */
package com.talmera.common;

import android.content.Context;

import com.talmera.common.bean.ApiBase;
import com.talmera.common.bean.IApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.params.CommonParamsGetter;
import com.talmera.common.net.params.DomainUrl;
import com.talmera.common.ui.IBaseUIController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 框架全局配置：由Application在启动时初始化
 */
public class Env {
    /**
     * Headers sent with every request; never null.
     */
    public static Map<String, String> sHeaders = new HashMap<String, String>();
    /**
     * Public and read directly by other code, which checks it for null first; it stays null until
     * setsCommonParamsGetter is called.
     */
    public static CommonParamsGetter sCommonParamsGetter;

    /**
     * Both stay null until init is called.
     */
    private static InitParams sInitParams;
    private static FloorErrorDisposer sFloorErrorDisposer;

    /**
     * A second call replaces both values; either may be null.
     */
    public static void init(Context app, InitParams initParams, FloorErrorDisposer disposer) {
        sInitParams = initParams;
        sFloorErrorDisposer = disposer;
    }

    public static void setsCommonParamsGetter(CommonParamsGetter getter) {
        sCommonParamsGetter = getter;
    }

    public static InitParams getInitParams() {
        return sInitParams;
    }

    public static FloorErrorDisposer getFloorErrorDisposer() {
        return sFloorErrorDisposer;
    }

    /**
     * The envelope class every response is parsed into; ApiBase unless the app gives its own.
     */
    public static Class<? extends IApiBase> getApiBaseClass() {
        Class<? extends IApiBase> cls = sInitParams == null ? null : sInitParams.getApiBaseClass();
        // For example, with no init or an InitParams that returns null, the result is
        // ApiBase.class.
        return cls == null ? ApiBase.class : cls;
    }

    /**
     * The app's own domain; the base of every request URL.
     */
    public static DomainUrl getWebUrl() {
        return sInitParams == null ? null : sInitParams.getWebUrl();
    }

    /**
     * Picks the debug or the release address of a domain by the project's state.
     */
    public static String getUrl(DomainUrl domainUrl) {
        // Only ProjectState.DBUG gives the debug address; any other state, or no init, gives the
        // release one. domainUrl must not be null.
        ProjectState state = sInitParams == null ? null : sInitParams.getProjectState();
        return state == ProjectState.DBUG ? domainUrl.getDebugUrl() : domainUrl.getReleaseUrl();
    }

    public interface InitParams {
        Class<? extends IApiBase> getApiBaseClass();

        IBaseUIController.BaseUIParams getBaseUIParams();

        WebUrl getWebUrl();

        List<IStatModel> getStatModels();

        Class getWebViewOpenActivity();

        ProjectState getProjectState();
    }

    /**
     * 最底层的错误处理：每个网络错误在交给调用者之前都经过它
     */
    public interface FloorErrorDisposer {
        void onError(NetWorkModel.Error error);
    }

    /**
     * Both addresses are fixed at construction.
     */
    public static class WebUrl implements DomainUrl {
        private final String mDebugUrl;
        private final String mReleaseUrl;

        public WebUrl(String debugUrl, String releaseUrl) {
            mDebugUrl = debugUrl;
            mReleaseUrl = releaseUrl;
        }

        @Override
        public String getDebugUrl() {
            return mDebugUrl;
        }

        @Override
        public String getReleaseUrl() {
            return mReleaseUrl;
        }
    }
}
