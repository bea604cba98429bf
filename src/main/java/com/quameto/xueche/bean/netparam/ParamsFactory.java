/*
 * Static factory that turns caller values into request-parameter objects, with one method per
 * endpoint tail. Most methods return an anonymous BaseNetworkParams whose getChildGETParams builds
 * a new HashMap from the captured arguments on every call. Paged lists instead use anonymous
 * BaseListParams that override getOtherParams, and sometimes the page size or start page. Methods
 * that take a Context look up the phone value through
 * AccountManager.getInstance(context).getPhoneDes() inside getChildGETParams, so the value is read
 * when the map is built, not when the factory method runs. A few methods override getUrl to
 * produce the whole URL themselves instead of relying on the tail.
 */
package com.quameto.xueche.bean.netparam;

import android.content.Context;
import android.text.TextUtils;

import com.quameto.xueche.App;
import com.quameto.xueche.bean.SubmitAppointment;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.util.Tools;
import com.talmera.common.Env;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.net.volley.VolleyUtil;
import com.talmera.common.util.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsFactory {


    /**
     * Wraps the two ints in a PageParams and stores it on the CoachParams. For example,
     * createCoachParams(2, 10) gives a "coach/coachlist" object whose pageParams holds pageindex 2
     * and pagesize 10.
     */
    public static CoachParams createCoachParams(int pageindex, int pagesize) {
        CoachParams coachParams = new CoachParams("coach/coachlist");
        PageParams pageParams = new PageParams(pageindex, pagesize);
        coachParams.pageParams = pageParams;
        return coachParams;
    }

    /**
     * The anonymous class captures phonedes, so each getOtherParams call returns a new one-entry
     * map. Paging comes from the BaseListParams defaults: size 10, name "page", first page 1.
     */
    public static BaseListParams createRecordParams(final String phonedes) {
        return new BaseListParams("subscribe/subrecord") {
            @Override
            protected Map<String, String> getOtherParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("phonedes", phonedes);
                return params;
            }
        };
    }

    /**
     * Same construction as createRecordParams with the "flow/newflow" tail, so it also starts at
     * page 1 with size 10.
     */
    public static BaseListParams createMyFlowParams(final String phonedes) {
        return new BaseListParams("flow/newflow") {
            @Override
            protected Map<String, String> getOtherParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("phonedes", phonedes);
                return params;
            }
        };
    }

    /**
     * Overrides only the start page, so this list counts pages from 0 while the size stays at the
     * inherited 10. A null from getOtherParams adds no extra values.
     */
    public static BaseListParams creatCoachListParams() {
        return new BaseListParams("coach/coachlist") {
            @Override
            protected Map<String, String> getOtherParams() {
                return null;
            }

            @Override
            protected int createStartPage() {
                return 0;
            }
        };
    }

    /**
     * Copies each argument onto the ApplyParams fields as given, including null ones such as a
     * missing coupon code.
     */
    public static ApplyParams createApplyParams(String coachId, String username, String userphone, String idcard, String ordertype,String couponcode) {
        ApplyParams applyParams = new ApplyParams("order/add");
        applyParams.username = username;
        applyParams.userphone = userphone;
        applyParams.id = coachId;
        // An empty or null idcard leaves the field at whatever ApplyParams starts it with, instead
        // of overwriting it with "".
        if (!TextUtils.isEmpty(idcard)) {
            applyParams.idcard = idcard;
        }
        applyParams.ordertype = ordertype;
        applyParams.couponcode=couponcode;
        return applyParams;
    }

    public static BannerParams createBannerParams(int type) {
        BannerParams bannerParams = new BannerParams("ads/pic", type);
        return bannerParams;
    }

    /**
     * Returns null from getChildGETParams, so no endpoint-specific values are added for
     * "ads/company".
     */
    public static NetRequestParams createCompanyInfoParams() {
        return new BaseNetworkParams("ads/company") {
            @Override
            protected Map<String, String> getChildGETParams() {
                return null;
            }
        };
    }

    /**
     * The captured id is sent under the key "coachid"; a new map is built on each call.
     */
    public static NetRequestParams createCoachDetailParams(final String id) {
        return new BaseNetworkParams("coach/detail") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("coachid", id);
                return getMap;
            }
        };
    }

    public static NetRequestParams createUpdateParams(final String appChannelId) {
        return new BaseNetworkParams("version/update") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("source", appChannelId);
                return null;
            }
        };
    }


    /**
     * Puts the phone and the type under "userphone" and "type" exactly as passed, with no check
     * for empty values.
     */
    public static NetRequestParams createSMSCodeParams(final String phone, final String type) {
        BaseNetworkParams params = new BaseNetworkParams("code") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("userphone", phone);
                getMap.put("type", type);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Sends the code as "smscode" and the phone as "userphone" to the "login" tail.
     */
    public static NetRequestParams createLoginParams(final String phone, final String code) {
        BaseNetworkParams params = new BaseNetworkParams("login") {

            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("smscode", code);
                getMap.put("userphone", phone);
                return getMap;
            }
        };
        return params;
    }

    /**
     * The "phonedes" value goes in the map, but the URL itself is built by the getUrl override
     * below rather than from the constructor tail.
     */
    public static NetRequestParams createGetOrderIdParams(final Context context, final String phoneDes) {
        BaseNetworkParams params = new BaseNetworkParams("api/orderpay") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phoneDes);
                return getMap;
            }

            @Override
            public String getUrl() {
                // The app channel chooses the base address: "9999" selects App.PAY_DEBUG_URL, and
                // any other channel selects App.PAY_RELEASE_URL.
                String channel = DeviceInfoUtils.getAppChannel(context);
                HashMap<String, String> sendMap = new HashMap<>();
                Map<String, String> userSendMap = getChildGETParams();
                // A null or empty map from getChildGETParams is skipped rather than merged.
                if (userSendMap != null && userSendMap.size() > 0) {
                    sendMap.putAll(userSendMap);
                }
                // Common params are merged after the endpoint's own values, so a common key named
                // "phonedes" would replace the caller's value.
                sendMap.putAll(Env.sCommonParamsGetter.getCommonParams());
                String url;
                if (channel.equals("9999")) {
                    url = App.PAY_DEBUG_URL;
                } else {
                    url = App.PAY_RELEASE_URL;
                }
                // Joins the chosen base with "/api/orderpay" and hands sendMap to
                // VolleyUtil.getUrl. For example, with a release channel the result starts with
                // PAY_RELEASE_URL followed by "/api/orderpay".
                return VolleyUtil.getUrl(url + "/api/orderpay", sendMap);
            }
        };
        return params;
    }

    /**
     * The empty tail is never used, because getUrl returns the caller's string unchanged; that
     * string must already be a complete URL with any query it needs.
     */
    public static NetRequestParams createGetPaymentInfo(final String url) {
        BaseNetworkParams params = new BaseNetworkParams("") {
            @Override
            protected Map<String, String> getChildGETParams() {
                return null;
            }

            @Override
            public String getUrl() {
                return url;
            }
        };
        return params;
    }

    /**
     * The phone value is fetched from AccountManager each time the map is built, so it reflects
     * the account state at send time.
     */
    public static NetRequestParams createApplyFenqile(final Context context) {
        BaseNetworkParams params = new BaseNetworkParams("order/fenqi") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                return getMap;
            }
        };
        return params;
    }

    /**
     * Sends only the order id, under "orderid".
     */
    public static NetRequestParams creatOrderDetailParams(final String orderid) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/detail") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("orderid", orderid);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Adds no values of its own for the "ads/notice" tail.
     */
    public static NetRequestParams createGetLoginNotice() {
        BaseNetworkParams params = new BaseNetworkParams("ads/notice") {
            @Override
            protected Map<String, String> getChildGETParams() {
                return  null;
            }
        };
        return params;
    }

    /**
     * canmany is turned into a string with "" + canmany, so 1 becomes "1". The phone argument is
     * sent under "phonedes", next to "coachid" and "subdate".
     */
    public static NetRequestParams createScheduleParams(final String coachid, final String subdate, final String phone, final int canmany) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/scheduleforapp") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("coachid", coachid);
                getMap.put("subdate", subdate);
                getMap.put("phonedes", phone);
                getMap.put("canmany", "" + canmany);
                return getMap;
            }
        };
        return params;
    }

    public static NetRequestParams creatAppointmentInfoParams(final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/checksub") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Reads the SubmitAppointment lazily inside getChildGETParams, so changes made to it after
     * this call still show up in the map.
     */
    public static NetRequestParams creatAppointmentOrderParams(final SubmitAppointment submitAppointment, int canmany) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/order") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", submitAppointment.getUserPhone());
                // subdate and remark are added only when non-empty, so a null or "" leaves those
                // keys out.
                if (!TextUtils.isEmpty(submitAppointment.getSubdate())) {
                    getMap.put("subdate", submitAppointment.getSubdate());
                }
                // Always sent; an unset length goes out as "0".
                getMap.put("timelength", "" + submitAppointment.getTimelength());
                if (!TextUtils.isEmpty(submitAppointment.getRemark())) {
                    getMap.put("remark", submitAppointment.getRemark());
                }
                // Added as a string, for example 2 becomes "2".
                getMap.put("canmany", "" + canmany);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Sends both the order id and the phone value, each as passed.
     */
    public static NetRequestParams creatOrderCancelParams(final String orderid, final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/cancel") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("orderid", orderid);
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Reads the stored study and exam times and their confirmed flags (ApiTimeSelect).
     */
    public static NetRequestParams createTimeSelectParams(final String phonedes) {
        // Only the phone value is sent; the "flow/gettime" tail has no other inputs.
        BaseNetworkParams params = new BaseNetworkParams("flow/gettime") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * The long time is written with Long.toString, so 1500000000000L becomes "1500000000000". The
     * phone value comes from AccountManager at build time.
     */
    public static NetRequestParams createTimeSelectChange(final Context context, final long time, final String type) {
        BaseNetworkParams params = new BaseNetworkParams("flow/time") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                getMap.put("time", Long.toString(time));
                getMap.put("type", type);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Pairs the current account's phone value with the caller's type string on the "flow/confirm"
     * tail.
     */
    public static NetRequestParams createTimeSelectConfirm(final Context context, final String type) {
        BaseNetworkParams params = new BaseNetworkParams("flow/confirm") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                getMap.put("type", type);
                return getMap;
            }
        };
        return params;
    }

    /**
     * The device id is sent under "devid" next to the phone value.
     */
    public static NetRequestParams createUploadDeviceInfoParams(final String phonedes,final String deviceId){
        BaseNetworkParams params = new BaseNetworkParams("user/devinfo"){
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                getMap.put("devid", deviceId);
                return getMap;
            }
        };
        return params;
    }

    /**
     * rate is passed as a string as given, and source is always the fixed string "6".
     */
    public static NetRequestParams createEvaluateParams(final Context context, final String orderid, final String comment, final String rate) {
        BaseNetworkParams params = new BaseNetworkParams("ordersubcomment/submit") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                getMap.put("orderid", orderid);
                // An empty or null comment is left out instead of being sent as a blank value.
                if (!TextUtils.isEmpty(comment)) {
                    getMap.put("comment", comment);
                }
                getMap.put("rate", rate);
                getMap.put("source", "6");
                return getMap;
            }
        };
        return params;
    }

    /**
     * Same map shape as createOrderUnserveParams, phone value plus "orderid"; only the tail
     * differs.
     */
    public static NetRequestParams createOrderAccomplishParams(final Context context, final String orderid) {
        BaseNetworkParams params = new BaseNetworkParams("editsuborder/complete") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                getMap.put("orderid", orderid);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Phone value from AccountManager plus "orderid", sent to "editsuborder/notwork".
     */
    public static NetRequestParams createOrderUnserveParams(final Context context, final String orderid) {
        BaseNetworkParams params = new BaseNetworkParams("editsuborder/notwork") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", AccountManager.getInstance(context).getPhoneDes());
                getMap.put("orderid", orderid);
                return getMap;
            }
        };
        return params;
    }

    public static NetRequestParams createClassDetailParams(final Context context, final int classType) {
        return new BaseNetworkParams("bm/classes_intro") {

            // Caches the URL built in getUrl, so the Tools call runs only while this is null or
            // empty.
            private String url;

            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("type", String.valueOf(classType));
                return getMap;
            }

            @Override
            public String getUrl() {
                // The first call builds the URL from "/bm/classes_intro" and the type map, for
                // example type 2 becomes "2", and later calls reuse it. If Tools returns null or
                // "", the build is repeated on the next call.
                if (TextUtils.isEmpty(url)) {
                    url = Tools.getAutoOnlineOfflineUrl(false, "/bm/classes_intro", getChildGETParams());
                }
                return url;
            }

        };
    }

    /**
     * Sends the phone value alone to "order/cancel".
     */
    public static NetRequestParams createCancelOrderParams(final String phoneDes) {
        BaseNetworkParams params = new BaseNetworkParams("order/cancel") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phoneDes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Sends the phone value alone to "subscribe/check".
     */
    public static NetRequestParams createCheckOrderParams(final String phoneDes) {
        BaseNetworkParams params = new BaseNetworkParams("subscribe/check") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phoneDes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * The agent phone is sent under "agentphone", not under "phonedes".
     */
    public static NetRequestParams createCheckAgentParams(final String agentPhone) {
        BaseNetworkParams params = new BaseNetworkParams("schoolagent/check") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("agentphone", agentPhone);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Phone value only, on the "recommenduser/index" tail.
     */
    public static NetRequestParams createRecommendMainParams(final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("recommenduser/index") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Phone value only, on the "recommenduser/recordlist" tail.
     */
    public static NetRequestParams createRecommendDetailParams(final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("recommenduser/recordlist") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * All three strings are sent as passed; the class type goes under "classtype".
     */
    public static NetRequestParams createRecommendUnicodeCheckParams(final String phonedes, final String unicode, final String classType) {
        BaseNetworkParams params = new BaseNetworkParams("recommenduser/checkunicode") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                getMap.put("unicode", unicode);
                getMap.put("classtype", classType);
                return getMap;
            }
        };
        return params;
    }

    public static NetRequestParams createKanjiaParams(final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("kj/info") {

            // Same caching as in createClassDetailParams; the URL is built once from "/kj/info"
            // and the phone map.
            private String url;

            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }

            @Override
            public String getUrl() {
                // Rebuilt only while the cached value is null or empty, so a phone change after
                // the first getUrl call is not reflected.
                if (TextUtils.isEmpty(url)) {
                    url = Tools.getAutoOnlineOfflineUrl(false, "/kj/info", getChildGETParams());
                }
                return url;
            }

        };
        return params;
    }

    /**
     * Phone value only, on the "flow/mybutton" tail.
     */
    public static NetRequestParams createMainProgressParams(final String phonedes) {
        BaseNetworkParams params = new BaseNetworkParams("flow/mybutton") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                return getMap;
            }
        };
        return params;
    }

    /**
     * No values of its own for "classtype/list".
     */
    public static NetRequestParams createClassTypeParams() {
        BaseNetworkParams params = new BaseNetworkParams("classtype/list") {
            @Override
            protected Map<String, String> getChildGETParams() {
                return  null;
            }
        };
        return params;
    }

    /**
     * Sends the phone value and the id card string, with no empty check on either.
     */
    public static NetRequestParams createIDCardDiscountParams(final String phonedes, final String idcard) {
        BaseNetworkParams params = new BaseNetworkParams("order/checkidcard") {
            @Override
            protected Map<String, String> getChildGETParams() {
                HashMap<String, String> getMap = new HashMap<>();
                getMap.put("phonedes", phonedes);
                getMap.put("idcard", idcard);
                return getMap;
            }
        };
        return params;
    }

    /**
     * Returns null from getChildGETParams, so "mainpage/iconlist" carries no added values.
     */
    public static NetRequestParams createMainIconParams() {
        return new BaseNetworkParams("mainpage/iconlist") {
            @Override
            protected Map<String, String> getChildGETParams() {
                return null;
            }
        };
    }

    /**
     * Same tail as creatCoachListParams, but the page size is 5 instead of 10; both start counting
     * pages at 0.
     */
    public static NetRequestParams createPrefectCoachParams() {
        return new BaseListParams("coach/coachlist") {
            @Override
            protected Map<String, String> getOtherParams() {
                return null;
            }

            @Override
            protected int createPageSize() {
                return 5;
            }

            @Override
            protected int createStartPage() {
                return 0;
            }
        };
    }

    /**
     * Paging goes through the plain value map here rather than BaseListParams. page 3 with size 20
     * gives "page"="3" and "pagesize"="20".
     */
    public static NetRequestParams createCommentListParams(final String coachId, final int page, final int pageSize) {
       return new BaseNetworkParams("ordersubcomment/list") {
            @Override
            protected Map<String, String> getChildGETParams() {
               Map<String, String> params = new HashMap<>();
                params.put("coachid",coachId);
                params.put("page",String.valueOf(page));
                params.put("pagesize",String.valueOf(pageSize));
                return params;
            }
        };
    }

    /**
     * Latitude, longitude and city id are passed through unchanged as strings under "lat", "lon"
     * and "cityid".
     */
    public static NetRequestParams createGroundListParams(final String lat, final String lon,final String cityId) {
        return new BaseNetworkParams("coach/arealist") {
            @Override
            protected Map<String, String> getChildGETParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lat",lat);
                params.put("lon",lon);
                params.put("cityid",cityId);
                return params;
            }
        };
    }
}
