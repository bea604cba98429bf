// Stand-in for the app's and the older program's servers: the in-memory state and the answer of each path.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's servers (see StubServer): the state kept in memory, seeded
 * from seed.json, and the answer of each path, computed from the request and that state: users,
 * their enrolment order (order/add; paid through the test hook markPaid, since the pay SDK
 * stand-ins report to no server), study progress steps, practice bookings of their coach, coach
 * comments, feedback, recommend and bargain codes, and the older program's profiles.
 * Every public method that reads or changes the state is synchronized, so Volley's parallel
 * requests see one consistent state.
 */
public class StubState {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** Prefix of a phonedes before the encoded phone. */
    private static final String DES_PREFIX = "des_";
    /** Prefix of a sharedes before the encoded phone. */
    private static final String SHARE_PREFIX = "share_";
    /** The pay host, named in the Alipay order's notify URL. */
    private static final String PAY_HOST = "www.learner.example";

    /** Error codes answered by this server. Code 1 is also what the app reads for "no order". */
    public static final int ERR_INPUT = 1;
    public static final int ERR_LOGIN = 2;
    public static final int ERR_NO_PATH = 404;

    /** The older practice program's hosts: its site, its community API and its user API. */
    public static final String SITE_HOST = "m.learner-site.example";
    public static final String COMMUNITY_HOST = "api.example";
    public static final String COMMUNITY_TEST_HOST = "api-test.example";
    public static final String USER_HOST = "userapi.example";

    /** An answer that the server sends as an error envelope. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A user known to the server: made at login, or when a valid phonedes first arrives. */
    public static class User {
        public final String phone;
        /** Progress state: 0 not enrolled, 1 to pay, 2 enrolled, 3 learning. */
        public int state;
        /** 100 unpaid, 200 part paid, 300 paid (as the app reads pay_status). */
        public int paystatus = 100;
        public String coachid = "";
        /** A number the booking records carry as userid. */
        public final long userid;
        /** The enrolment order of order/add; stays after a cancel (cancelled) until the next one. */
        public Order order;
        /** Times chosen (flow/time) and steps passed (flow/confirm), by the flow step's param. */
        public final Map<String, Long> stepTimes = new HashMap<>();
        public final Map<String, Long> stepPassed = new HashMap<>();
        /** Friends who helped the bargain (kj/help), oldest first: {headimg, nickname}. */
        public final List<JSONObject> helpers = new ArrayList<>();

        User(String phone, long userid) {
            this.phone = phone;
            this.userid = userid;
        }

        /** The order while it is not cancelled, else null. */
        public Order activeOrder() {
            return order == null || order.cancelled ? null : order;
        }
    }

    /** An enrolment order made by order/add. */
    public static class Order {
        public String orderid;
        public String phone;
        public int classid;
        public String classname;
        public String username;
        public String usertel;
        public String idcard;
        public String coachid;
        /** Phone of the user whose recommend code the order used, or null. */
        public String referrer;
        public int price;
        public int couponDiscount;
        public int idcardDiscount;
        public int surplusprice;
        public boolean fenqi;
        public boolean paid;
        public boolean cancelled;

        public int realprice() {
            return Math.max(0, price - couponDiscount - idcardDiscount);
        }
    }

    /** A practice booking made by subscribe/order. */
    public static class Booking {
        public String orderid;
        public String phone;
        public String coachid;
        public int groundid;
        public long subdate;
        public int timelength;
        public String remark;
        /** 1 when the student accepts sharing the car with others. */
        public int canmany;
        /** 5 (subject 2) or 60 (subject 3), as the app reads step. */
        public int step;
        /** 10 booked, 13 started, 16 coach did not serve, 20 completed, 30 cancelled. */
        public int status = 10;
        public int comment;
        public int rate;
        public String commentText = "";
        public long createdate;
        public long updatetime;
        public long canceldate;

        public long subenddate() {
            return subdate + timelength * 60000L;
        }
    }

    private final JSONObject seed;
    private final Map<String, User> usersByPhone = new HashMap<>();
    /** Login codes issued by "code" and not yet used, by phone. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private JSONObject version;
    /** Coach comments, newest first: the seed's, then those of ordersubcomment/submit in front. */
    private final List<JSONObject> comments = new ArrayList<>();
    /** Feedback sent by comment/save, oldest first: {phone, content, time}. */
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, Order> ordersById = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    /** Recommend codes and bargain coupon codes, to the phone that owns them. */
    private final Map<String, String> unicodes = new HashMap<>();
    private final Map<String, String> kanjiaCodes = new HashMap<>();
    /** Profiles of the practice program (userapi.example/api/saveuser), by uid. */
    private final Map<Integer, JSONObject> profiles = new HashMap<>();
    private int nextUid = 10001;
    private long nextUserid = 1;
    private int orderSeq;
    /** Added to the real time: a test moves the server's clock forward with advanceClock. */
    private long clockOffset;

    public StubState(JSONObject seed) {
        this.seed = seed;
        this.version = seed.getJSONObject("version");
        JSONArray seeded = seed.getJSONArray("comments");
        for (int i = 0; i < seeded.size(); i++) {
            comments.add(copy(seeded.getJSONObject(i)));
        }
    }

    /** Reads the seed from stubs/server/seed.json under the working directory. */
    public static StubState fromSeed() throws IOException {
        return new StubState(JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF8)));
    }

    /**
     * Answers one API path ("coach/coachlist", ...) with the data of the envelope.
     *
     * @throws ApiError for a refused request or an unknown path
     */
    public synchronized Object answer(String path, Map<String, String> params) throws ApiError {
        switch (path) {
            case "ads/pic":
                return banners(params);
            case "ads/notice":
                return copy(seed.getJSONObject("notice"));
            case "ads/company":
                return copy(seed.getJSONObject("company"));
            case "mainpage/iconlist":
                JSONObject icons = new JSONObject();
                icons.put("list", copy(seed.getJSONArray("icons")));
                return icons;
            case "classtype/list":
                return copy(seed.getJSONObject("classtype"));
            case "version/update":
                return copy(version);
            case "coach/coachlist":
                return coachList(params);
            case "coach/detail":
                return coachDetail(params);
            case "coach/arealist":
                return groundList(params);
            case "ordersubcomment/list":
                return commentList(params);
            case "code":
                return issueCode(params);
            case "login":
                return login(params);
            case "user/devinfo":
                requireUser(params);
                if (isEmpty(params.get("devid"))) {
                    throw new ApiError(ERR_INPUT, "缺少设备号");
                }
                return null;
            case "flow/mybutton":
                return progressState(requireUser(params));
            case "comment/save":
                return saveFeedback(params);
            case "order/add":
                return addOrder(params);
            case "order/checkidcard":
                requireUser(params);
                return checkIdcard(params.get("idcard"));
            case "recommenduser/checkunicode":
                return checkUnicode(requireUser(params), params.get("unicode"));
            case "subscribe/check":
                if (requireUser(params).activeOrder() == null) {
                    throw new ApiError(ERR_INPUT, "您还没有报名");
                }
                return null;
            case "order/fenqi":
                return applyFenqi(requireUser(params));
            case "order/cancel":
                return cancelOrder(requireUser(params));
            case "subscribe/checksub":
                return appointmentInfo(requireUser(params));
            case "subscribe/scheduleforapp":
                return schedule(params);
            case "subscribe/order":
                return book(requireUser(params), params);
            case "subscribe/subrecord":
                return bookingList(requireUser(params), params);
            case "subscribe/detail":
                return bookingDetail(params);
            case "subscribe/cancel":
                return cancelBooking(requireUser(params), params);
            case "editsuborder/complete":
                return finishBooking(requireUser(params), params, 20);
            case "editsuborder/notwork":
                return finishBooking(requireUser(params), params, 16);
            case "ordersubcomment/submit":
                return submitComment(requireUser(params), params);
            case "flow/newflow":
                return flowList(requireUser(params), params);
            case "flow/gettime":
                return timeSelect(requireUser(params));
            case "flow/time":
                return setStepTime(requireUser(params), params);
            case "flow/confirm":
                return confirmStep(requireUser(params), params.get("type"));
            case "recommenduser/index":
                return recommendInfo(requireUser(params));
            case "recommenduser/recordlist":
                return recommendDetail(requireUser(params));
            default:
                throw new ApiError(ERR_NO_PATH, "接口不存在: " + path);
        }
    }

    private JSONObject banners(Map<String, String> params) throws ApiError {
        int type = intParam(params, "type", -1);
        JSONObject slot = seed.getJSONObject("banners").getJSONObject(String.valueOf(type));
        JSONObject result = new JSONObject();
        result.put("type", type);
        // An unknown slot has no pictures rather than an error, like an empty ad position.
        result.put("version", slot == null ? 0L : slot.getLongValue("version"));
        result.put("list", slot == null ? new JSONArray() : copy(slot.getJSONArray("list")));
        return result;
    }

    /** Pages of the seed coaches; pages count from 0, 10 coaches each unless pagesize says. */
    private JSONObject coachList(Map<String, String> params) {
        int page = Math.max(0, intParam(params, "page", 0));
        int size = pageSize(params, 10);
        JSONArray coaches = seed.getJSONArray("coaches");
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(coaches.size(), (page + 1) * size); i++) {
            list.add(coachBase(coaches.getJSONObject(i), params));
        }
        JSONObject result = new JSONObject();
        result.put("lastpage", (page + 1) * size >= coaches.size());
        result.put("list", list);
        return result;
    }

    private JSONObject coachDetail(Map<String, String> params) throws ApiError {
        JSONObject coach = findCoach(params.get("coachid"));
        JSONObject extra = new JSONObject();
        extra.put("studentscount", coach.getIntValue("studentscount"));
        extra.put("star", coach.getFloatValue("star"));
        extra.put("passrate2", coach.getString("passrate2"));
        extra.put("passrate3", coach.getString("passrate3"));
        extra.put("certificate", coach.getString("certificate"));
        extra.put("carinfo", coach.getString("carinfo"));
        extra.put("cardtype", coach.getString("cardtype"));
        JSONArray grounds = new JSONArray();
        for (JSONObject ground : groundsOf(coach)) {
            JSONObject location = new JSONObject();
            location.put("lat", ground.getString("lat"));
            location.put("lon", ground.getString("lon"));
            location.put("lng", ground.getString("lon"));
            JSONObject info = new JSONObject();
            info.put("groundname", ground.getString("groundname"));
            info.put("address", ground.getString("address"));
            info.put("location", location);
            grounds.add(info);
        }
        JSONArray carimages = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            carimages.add("http://img.learner.example/car/" + coach.getString("vid") + "_" + i + ".png");
        }
        JSONObject detailinfo = new JSONObject();
        detailinfo.put("carimages", carimages);
        detailinfo.put("baseinfo", coachBase(coach, params));
        detailinfo.put("extrainfo", extra);
        detailinfo.put("groundinfos", grounds);
        JSONObject result = new JSONObject();
        result.put("other", new JSONObject());
        result.put("detailinfo", detailinfo);
        return result;
    }

    /** The training grounds, nearest first when the request carries lat and lon. */
    private JSONObject groundList(final Map<String, String> params) {
        List<JSONObject> grounds = new ArrayList<>();
        JSONArray seeded = seed.getJSONArray("grounds");
        for (int i = 0; i < seeded.size(); i++) {
            grounds.add(seeded.getJSONObject(i));
        }
        if (hasLocation(params)) {
            Collections.sort(grounds, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(distanceKm(params, a), distanceKm(params, b));
                }
            });
        }
        JSONArray list = new JSONArray();
        for (JSONObject ground : grounds) {
            JSONObject entity = new JSONObject();
            entity.put("lat", ground.getDoubleValue("lat"));
            entity.put("lon", ground.getDoubleValue("lon"));
            entity.put("areaname", ground.getString("groundname"));
            entity.put("addressname", ground.getString("address"));
            list.add(entity);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    /** Pages of one coach's comments; pages count from 1. */
    private JSONObject commentList(Map<String, String> params) throws ApiError {
        String coachid = findCoach(params.get("coachid")).getString("vid");
        int page = Math.max(1, intParam(params, "page", 1));
        int size = pageSize(params, 10);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (coachid.equals(comment.getString("coachid"))) {
                mine.add(comment);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject comment = copy(mine.get(i));
            comment.remove("coachid");
            list.add(comment);
        }
        JSONObject result = new JSONObject();
        result.put("lastpage", page * size >= mine.size());
        result.put("list", list);
        return result;
    }

    /** Issues a 6-digit login code for the phone and keeps it until a login uses it. */
    private Object issueCode(Map<String, String> params) throws ApiError {
        String phone = params.get("userphone");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new ApiError(ERR_INPUT, "手机号码格式不正确");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub server] login code for " + phone + ": " + code
                + ("1".equals(params.get("type")) ? " (voice)" : " (sms)"));
        return null;
    }

    private JSONObject login(Map<String, String> params) throws ApiError {
        String phone = params.get("userphone");
        String code = params.get("smscode");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new ApiError(ERR_INPUT, "手机号码格式不正确");
        }
        String issued = codes.get(phone);
        if (issued == null) {
            throw new ApiError(ERR_INPUT, "请先获取验证码");
        }
        if (!issued.equals(code)) {
            throw new ApiError(ERR_INPUT, "验证码错误");
        }
        codes.remove(phone);
        User user = userOf(phone);
        JSONObject result = new JSONObject();
        result.put("phonedes", phonedesOf(user.phone));
        result.put("sharedes", sharedesOf(user.phone));
        result.put("agent", false);
        result.put("current", currentState(user));
        return result;
    }

    private JSONObject progressState(User user) {
        JSONObject result = currentState(user);
        result.put("paystatus", user.paystatus);
        result.put("coachid", user.coachid);
        result.put("uncommentcount", uncommentCount(user));
        result.put("sharedes", sharedesOf(user.phone));
        return result;
    }

    // ---- enrolment, coupons and payment ----

    /** comment/save: keeps the feedback; the phone is known when a valid phonedes came along. */
    private Object saveFeedback(Map<String, String> params) throws ApiError {
        String content = params.get("content");
        if (isEmpty(content == null ? null : content.trim())) {
            throw new ApiError(ERR_INPUT, "请输入反馈内容");
        }
        String phone = "";
        if (!isEmpty(params.get("phonedes"))) {
            phone = requireUser(params).phone;
        }
        JSONObject feedback = new JSONObject();
        feedback.put("phone", phone);
        feedback.put("content", content.trim());
        feedback.put("time", now());
        feedbacks.add(feedback);
        return null;
    }

    /** order/add: the user's order for a class type, less the coupon's and ID card's discounts. */
    private JSONObject addOrder(Map<String, String> params) throws ApiError {
        User user = requireUser(params);
        if (user.activeOrder() != null) {
            throw new ApiError(ERR_INPUT, "您已报名，请勿重复提交");
        }
        String username = trim(params.get("username"));
        String usertel = trim(params.get("userphone"));
        if (isEmpty(username)) {
            throw new ApiError(ERR_INPUT, "请输入姓名");
        }
        if (usertel == null || !PHONE.matcher(usertel).matches()) {
            throw new ApiError(ERR_INPUT, "手机号码格式不正确");
        }
        String idcard = trim(params.get("idcard"));
        if (!isEmpty(idcard) && !validIdcard(idcard)) {
            throw new ApiError(ERR_INPUT, "身份证号码不正确");
        }
        // With no class type (the coach apply form) the ID card gives it, as the form shows it:
        // the seed's 学生班 (0) for a holder of 18 to 24, else its 普通班 (1).
        int age = isEmpty(idcard) ? 0 : (Integer.parseInt(format("yyyyMMdd", now())) - Integer.parseInt(idcard.substring(6, 14))) / 10000;
        JSONObject classType = findClass(intParam(params, "ordertype", age >= 18 && age < 25 ? 0 : 1));
        String coachid = trim(params.get("id"));
        if (!isEmpty(coachid)) {
            findCoach(coachid);
        }
        Order order = new Order();
        String couponcode = trim(params.get("couponcode"));
        if (!isEmpty(couponcode)) {
            JSONObject check = checkUnicode(user, couponcode);
            int status = check.getIntValue("status");
            if (status != 100 && status != 5) {
                throw new ApiError(ERR_INPUT, check.getString("errorMsg"));
            }
            order.couponDiscount = check.getIntValue("discount");
            order.referrer = unicodes.get(couponcode.toUpperCase(Locale.US));
        }
        if (!isEmpty(idcard)) {
            JSONObject check = checkIdcard(idcard);
            order.idcardDiscount = check.getIntValue("status") == 100 ? check.getIntValue("discount") : 0;
        }
        order.orderid = newOrderId("1000");
        order.phone = user.phone;
        order.classid = classType.getIntValue("id");
        order.classname = classType.getString("classname");
        order.price = classType.getIntValue("price");
        order.surplusprice = classType.getIntValue("surplusprice");
        order.username = username;
        order.usertel = usertel;
        order.idcard = idcard;
        order.coachid = coachid;
        ordersById.put(order.orderid, order);
        user.order = order;
        user.state = 1;
        user.paystatus = 100;
        JSONObject result = new JSONObject();
        result.put("agent", false);
        result.put("current", currentState(user));
        return result;
    }

    /**
     * recommenduser/checkunicode: a friend's recommend code gives the recommend discount (status
     * 100); the user's own bargain coupon gives the bargain discount once enough friends helped
     * (100), else status 5; the user's own recommend code (2), another's coupon (3) and unknown
     * codes (1) are refused.
     */
    private JSONObject checkUnicode(User user, String code) {
        JSONObject result = new JSONObject();
        result.put("discount", 0);
        result.put("errorMsg", "");
        code = code == null ? "" : code.trim().toUpperCase(Locale.US);
        JSONObject kanjia = seed.getJSONObject("kanjia");
        if (user.phone.equals(unicodes.get(code))) {
            result.put("status", 2);
            result.put("errorMsg", "不能使用自己的推荐码");
        } else if (unicodes.containsKey(code)) {
            result.put("status", 100);
            result.put("discount", seed.getJSONObject("recommend").getIntValue("discount"));
        } else if (user.phone.equals(kanjiaCodes.get(code))) {
            int missing = kanjia.getIntValue("total") - user.helpers.size();
            if (missing > 0) {
                result.put("status", 5);
                result.put("errorMsg", "砍价还差" + missing + "位好友帮忙，暂时不能减免");
            } else {
                result.put("status", 100);
                result.put("discount", kanjia.getIntValue("discount"));
            }
        } else if (kanjiaCodes.containsKey(code)) {
            result.put("status", 3);
            result.put("errorMsg", "该优惠码只能本人使用");
        } else {
            result.put("status", 1);
            result.put("errorMsg", "推荐码不存在");
        }
        return result;
    }

    /** order/checkidcard: the seed's ID card discount for cards of its regions (status 100). */
    private JSONObject checkIdcard(String idcard) {
        JSONObject rule = seed.getJSONObject("idcard");
        JSONObject result = new JSONObject();
        result.put("discount", 0);
        result.put("errorMsg", "");
        if (idcard == null || !validIdcard(idcard.trim())) {
            result.put("status", 1);
            result.put("errorMsg", "身份证号码不正确");
            return result;
        }
        JSONArray prefixes = rule.getJSONArray("prefixes");
        for (int i = 0; i < prefixes.size(); i++) {
            if (idcard.trim().startsWith(prefixes.getString(i))) {
                result.put("status", 100);
                result.put("discount", rule.getIntValue("discount"));
                return result;
            }
        }
        result.put("status", 4);
        result.put("errorMsg", "该身份证不享受本地优惠");
        return result;
    }

    /** order/fenqi: the unpaid order is paid by instalments; the enrolment goes on (state 2). */
    private Object applyFenqi(User user) throws ApiError {
        Order order = unpaidOrder(user);
        if (order.realprice() < seed.getIntValue("fenqiminprice")) {
            throw new ApiError(ERR_INPUT, "该订单不支持分期付款");
        }
        order.fenqi = true;
        user.paystatus = 200;
        user.state = Math.max(user.state, 2);
        return null;
    }

    /** order/cancel: an order not paid yet is cancelled and the user is back to not enrolled. */
    private Object cancelOrder(User user) throws ApiError {
        Order order = unpaidOrder(user);
        order.cancelled = true;
        user.state = 0;
        user.paystatus = 100;
        return null;
    }

    private Order unpaidOrder(User user) throws ApiError {
        Order order = user.activeOrder();
        if (order == null) {
            throw new ApiError(ERR_INPUT, "您还没有待支付的订单");
        }
        if (order.paid) {
            throw new ApiError(ERR_INPUT, "订单已支付");
        }
        if (order.fenqi) {
            throw new ApiError(ERR_INPUT, "订单已申请分期付款");
        }
        return order;
    }

    /**
     * The pay host's JSON paths (api/orderpay, api/alipay, api/wxpay, kj/info, kj/help), answered
     * in the same envelope; payBase is the pay host the request came to, for the pay URLs.
     */
    public synchronized Object answerPay(String path, Map<String, String> params, String payBase) throws ApiError {
        switch (path) {
            case "api/orderpay":
                return orderPay(requireUser(params), payBase);
            case "api/alipay":
                return alipay(payOrder(params));
            case "api/wxpay":
                return wxpay(payOrder(params));
            case "kj/info":
                return kanjiaInfo(requireUser(params));
            case "kj/help":
                return kanjiaHelp(params);
            default:
                throw new ApiError(ERR_NO_PATH, "接口不存在: " + path);
        }
    }

    /** api/orderpay: the unpaid order with its price list and the two pay URLs. */
    private JSONObject orderPay(User user, String payBase) throws ApiError {
        Order order = unpaidOrder(user);
        JSONArray pricelist = new JSONArray();
        pricelist.add(priceItem(order.classname, "¥" + order.price));
        if (order.couponDiscount > 0) {
            pricelist.add(priceItem("优惠码减免", "-¥" + order.couponDiscount));
        }
        if (order.idcardDiscount > 0) {
            pricelist.add(priceItem("身份证减免", "-¥" + order.idcardDiscount));
        }
        pricelist.add(priceItem("实付金额", "¥" + order.realprice()));
        JSONObject result = new JSONObject();
        result.put("orderid", order.orderid);
        result.put("classtype", order.classname);
        result.put("classtypeid", order.classid);
        result.put("username", order.username);
        result.put("usertel", order.usertel);
        result.put("totalprice", String.valueOf(order.price));
        result.put("realprice", String.valueOf(order.realprice()));
        result.put("remain", order.surplusprice > 0 ? String.valueOf(order.surplusprice) : "");
        result.put("officefee", seed.getIntValue("officefee"));
        result.put("maintitle", "实付金额");
        result.put("alipayurl", payBase + "/api/alipay?orderid=" + order.orderid);
        result.put("wxpayurl", payBase + "/api/wxpay?orderid=" + order.orderid);
        result.put("showfq", order.realprice() >= seed.getIntValue("fenqiminprice"));
        result.put("pricelist", pricelist);
        return result;
    }

    private static JSONObject priceItem(String name, String money) {
        JSONObject item = new JSONObject();
        item.put("itemname", name);
        item.put("money", money);
        return item;
    }

    /** The order named by the pay URL's orderid, while it can be paid. */
    private Order payOrder(Map<String, String> params) throws ApiError {
        Order order = ordersById.get(params.get("orderid"));
        if (order == null || order.cancelled) {
            throw new ApiError(ERR_INPUT, "订单不存在");
        }
        return unpaidOrder(userOf(order.phone));
    }

    /** api/alipay: the order string the Alipay SDK takes (the stand-in signs nothing). */
    private JSONObject alipay(Order order) {
        JSONObject pay = seed.getJSONObject("pay");
        String content = "partner=\"" + pay.getString("alipaypartner") + "\""
                + "&seller_id=\"" + pay.getString("alipayseller") + "\""
                + "&out_trade_no=\"" + order.orderid + "\""
                + "&subject=\"" + order.classname + "\""
                + "&body=\"" + order.classname + "报名费\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", (double) order.realprice()) + "\""
                + "&notify_url=\"http://" + PAY_HOST + "/api/alipay/notify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        JSONObject result = new JSONObject();
        // The sign is the lowercase hex SHA-1 digest of the content, unlike Alipay, where an order
        // string with sign_type RSA must carry an RSA signature of the content, made with the
        // merchant's private key and Base64-encoded, so Alipay's own servers would refuse this
        // string.
        result.put("orderinfo", content + "&sign=\"" + digest(content) + "\"&sign_type=\"RSA\"");
        return result;
    }

    /** api/wxpay: the fields of WeChat's PayReq for the order. */
    private JSONObject wxpay(Order order) {
        JSONObject pay = seed.getJSONObject("pay");
        String noncestr = digest(order.orderid + now()).substring(0, 16);
        String timestamp = String.valueOf(now() / 1000);
        // The prepay id is built from the order id, unlike WeChat Pay, where a prepay id is issued
        // by WeChat's unified order call for each payment.
        String prepayid = "wx" + order.orderid;
        JSONObject result = new JSONObject();
        result.put("appid", pay.getString("wxappid"));
        result.put("partnerid", pay.getString("wxpartnerid"));
        result.put("prepayid", prepayid);
        result.put("package", "Sign=WXPay");
        result.put("noncestr", noncestr);
        result.put("timestamp", timestamp);
        // The sign is the uppercase SHA-1 hex of four values joined with no separators, unlike
        // WeChat Pay, whose app sign is a hash (MD5 or HMAC-SHA256) of all the PayReq fields as
        // key=value pairs sorted by key, joined by &, with the merchant's API key appended, so
        // WeChat would refuse it.
        result.put("sign", digest(pay.getString("wxappid") + noncestr + prepayid + timestamp).toUpperCase(Locale.US));
        return result;
    }

    /** kj/info: the user's bargain: friends needed, friends so far, the coupon code, the friends. */
    private JSONObject kanjiaInfo(User user) {
        JSONObject result = new JSONObject();
        result.put("total", seed.getJSONObject("kanjia").getIntValue("total"));
        result.put("num", user.helpers.size());
        result.put("couponcode", codeOf("K", user.phone));
        result.put("list", copy(new JSONArray(new ArrayList<Object>(user.helpers))));
        return result;
    }

    /** kj/help (sharedes, nickname): a friend helps the bargain from the shared page. */
    private JSONObject kanjiaHelp(Map<String, String> params) throws ApiError {
        User user = userOfSharedes(params.get("sharedes"));
        String nickname = trim(params.get("nickname"));
        if (isEmpty(nickname)) {
            throw new ApiError(ERR_INPUT, "请输入昵称");
        }
        int total = seed.getJSONObject("kanjia").getIntValue("total");
        for (JSONObject helper : user.helpers) {
            if (nickname.equals(helper.getString("nickname"))) {
                throw new ApiError(ERR_INPUT, "您已经帮忙砍过价了");
            }
        }
        if (user.helpers.size() >= total) {
            throw new ApiError(ERR_INPUT, "砍价已完成");
        }
        JSONObject helper = new JSONObject();
        helper.put("headimg", "http://img.learner.example/head/" + (user.helpers.size() + 1) + ".png");
        helper.put("nickname", nickname);
        user.helpers.add(helper);
        JSONObject result = new JSONObject();
        result.put("total", total);
        result.put("num", user.helpers.size());
        return result;
    }

    // ---- recommend ----

    private JSONObject recommendInfo(User user) {
        JSONObject result = recommendSums(user);
        result.put("unicode", codeOf("R", user.phone));
        return result;
    }

    /** recommenduser/recordlist: each order made with the user's code, newest first. */
    private JSONObject recommendDetail(User user) {
        JSONObject result = recommendSums(user);
        JSONArray detail = new JSONArray();
        for (Order order : referred(user)) {
            JSONObject item = new JSONObject();
            item.put("phone", maskPhone(order.phone));
            int state = order.cancelled ? 3 : order.paid ? 2 : 1;
            item.put("state", state);
            item.put("message", state == 3 ? "已取消报名" : state == 2 ? "已付款，奖励已到账" : "已报名，待付款");
            detail.add(0, item);
        }
        result.put("detail", detail);
        return result;
    }

    /** number of orders made with the code; rewards of the paid ones and of the unpaid ones. */
    private JSONObject recommendSums(User user) {
        int reward = seed.getJSONObject("recommend").getIntValue("reward");
        int has = 0;
        int wait = 0;
        List<Order> orders = referred(user);
        for (Order order : orders) {
            if (order.paid) {
                has += reward;
            } else if (!order.cancelled) {
                wait += reward;
            }
        }
        JSONObject result = new JSONObject();
        result.put("number", orders.size());
        result.put("hasreduce", String.valueOf(has));
        result.put("waitreduce", String.valueOf(wait));
        return result;
    }

    private List<Order> referred(User user) {
        List<Order> result = new ArrayList<>();
        for (Order order : ordersById.values()) {
            if (user.phone.equals(order.referrer)) {
                result.add(order);
            }
        }
        Collections.sort(result, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return a.orderid.compareTo(b.orderid);
            }
        });
        return result;
    }

    // ---- practice bookings ----

    /** subscribe/checksub: the user's coach and what the booking screen needs to know. */
    private JSONObject appointmentInfo(User user) throws ApiError {
        JSONObject coach = coachOf(user);
        JSONObject base = coachBase(coach, new HashMap<String, String>());
        JSONObject schedule = seed.getJSONObject("schedule");
        JSONObject result = new JSONObject();
        for (String key : new String[]{"vid", "name", "photourl", "age", "areaname", "distance", "passrate",
                "teachyear"}) {
            result.put(key, base.get(key));
        }
        List<JSONObject> grounds = groundsOf(coach);
        result.put("studentlocation", grounds.isEmpty() ? "" : grounds.get(0).getString("address"));
        result.put("maxday", schedule.getIntValue("maxday"));
        result.put("hint", schedule.getString("hint"));
        result.put("paystatus", user.paystatus);
        // The bean's setter for paystatus is setPaydone, so the value goes under both names.
        result.put("paydone", user.paystatus);
        result.put("passmn1", user.stepPassed.containsKey("mn1"));
        result.put("showcanmany", coach.getBooleanValue("canmany"));
        return result;
    }

    /** subscribe/scheduleforapp: the coach's slots on subdate (yyyy-MM-dd), free ones enabled. */
    private JSONObject schedule(Map<String, String> params) throws ApiError {
        JSONObject coach = findCoach(params.get("coachid"));
        long day = parseTime("yyyy-MM-dd", params.get("subdate"), "日期格式不正确");
        User user = isEmpty(params.get("phonedes")) ? null : requireUser(params);
        int canmany = intParam(params, "canmany", 0);
        JSONArray slots = seed.getJSONObject("schedule").getJSONArray("slots");
        JSONArray list = new JSONArray();
        for (int i = 0; i < slots.size(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            long start = parseTime("yyyy-MM-dd HH:mm", format("yyyy-MM-dd", day) + " " + slot.getString("start"), "时段有误");
            int minutes = slot.getIntValue("minutes");
            JSONObject param = new JSONObject();
            param.put("subdate", format("yyyy-MM-dd HH:mm", start));
            param.put("timelength", minutes);
            JSONObject item = new JSONObject();
            item.put("datesshow", format("HH:mm", start) + "-" + format("HH:mm", start + minutes * 60000L));
            item.put("enable", slotFree(coach, start, minutes, canmany, user) == null);
            item.put("param", param);
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("schedulelist", list);
        return result;
    }

    /** Why the slot can't be booked, or null when it can. */
    private String slotFree(JSONObject coach, long start, int minutes, int canmany, User user) {
        JSONObject schedule = seed.getJSONObject("schedule");
        long end = start + minutes * 60000L;
        if (start <= now()) {
            return "该时段已过";
        }
        if (start >= startOfDay(now()) + schedule.getIntValue("maxday") * 86400000L) {
            return "只能预约" + schedule.getIntValue("maxday") + "天内的时段";
        }
        boolean share = canmany == 1 && coach.getBooleanValue("canmany");
        int taken = 0;
        for (Booking booking : bookings) {
            refresh(booking);
            if (booking.status == 30 || booking.status == 16 || booking.subdate >= end || booking.subenddate() <= start) {
                continue;
            }
            if (user != null && user.phone.equals(booking.phone)) {
                return "您在该时段已有预约";
            }
            if (booking.coachid.equals(coach.getString("vid"))) {
                if (!share || booking.canmany != 1) {
                    return "该时段已被预约";
                }
                taken++;
            }
        }
        return taken >= schedule.getIntValue("sharedcapacity") ? "该时段已约满" : null;
    }

    /** subscribe/order: books one of the coach's slots (subdate "yyyy-MM-dd HH:mm", timelength). */
    private JSONObject book(User user, Map<String, String> params) throws ApiError {
        JSONObject coach = coachOf(user);
        if (user.paystatus != 300) {
            throw new ApiError(ERR_INPUT, "请先完成支付");
        }
        if (!user.stepPassed.containsKey("mn1")) {
            throw new ApiError(ERR_INPUT, "请先通过科目一模拟考试");
        }
        long start = parseTime("yyyy-MM-dd HH:mm", params.get("subdate"), "请选择预约时段");
        int minutes = intParam(params, "timelength", 0);
        boolean known = false;
        JSONArray slots = seed.getJSONObject("schedule").getJSONArray("slots");
        for (int i = 0; i < slots.size(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            if (slot.getString("start").equals(format("HH:mm", start)) && slot.getIntValue("minutes") == minutes) {
                known = true;
            }
        }
        if (!known) {
            throw new ApiError(ERR_INPUT, "没有这个预约时段");
        }
        int canmany = intParam(params, "canmany", 0) == 1 ? 1 : 0;
        String refused = slotFree(coach, start, minutes, canmany, user);
        if (refused != null) {
            throw new ApiError(ERR_INPUT, refused);
        }
        Booking booking = new Booking();
        booking.orderid = newOrderId("3000");
        booking.phone = user.phone;
        booking.coachid = coach.getString("vid");
        List<JSONObject> grounds = groundsOf(coach);
        booking.groundid = grounds.isEmpty() ? 0 : grounds.get(0).getIntValue("id");
        booking.subdate = start;
        booking.timelength = minutes;
        booking.remark = params.get("remark") == null ? "" : params.get("remark");
        booking.canmany = canmany;
        booking.step = user.stepPassed.containsKey("kemu2") ? 60 : 5;
        booking.createdate = now();
        booking.updatetime = booking.createdate;
        bookings.add(booking);
        JSONObject result = new JSONObject();
        result.put("orderid", booking.orderid);
        return result;
    }

    /** subscribe/subrecord: the user's bookings, newest first, 10 a page, pages from 1. */
    private JSONObject bookingList(User user, Map<String, String> params) {
        List<Booking> mine = bookingsOf(user);
        int page = Math.max(1, intParam(params, "page", 1));
        int size = pageSize(params, 10);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(bookingJson(mine.get(i), false));
        }
        JSONObject result = new JSONObject();
        result.put("total", mine.size());
        result.put("lastpage", page * size >= mine.size());
        result.put("list", list);
        return result;
    }

    /** subscribe/detail: one booking with its coach and its comment. */
    private JSONObject bookingDetail(Map<String, String> params) throws ApiError {
        Booking booking = findBooking(params.get("orderid"));
        if (!isEmpty(params.get("phonedes")) && !requireUser(params).phone.equals(booking.phone)) {
            throw new ApiError(ERR_INPUT, "预约不存在");
        }
        JSONObject coach = findCoach(booking.coachid);
        JSONObject base = coachBase(coach, params);
        JSONObject coachinfo = new JSONObject();
        for (String key : new String[]{"name", "photourl", "age", "areaname", "distance", "passrate", "teachyear"}) {
            coachinfo.put(key, base.get(key));
        }
        coachinfo.put("vid", Long.parseLong(booking.coachid));
        JSONObject ordercomment = new JSONObject();
        ordercomment.put("comment", booking.commentText);
        ordercomment.put("rate", booking.rate);
        JSONObject result = new JSONObject();
        result.put("coachinfo", coachinfo);
        result.put("ordercomment", ordercomment);
        result.put("ordersub", bookingJson(booking, true));
        return result;
    }

    /** subscribe/cancel: a booking not started yet, and not too close to its start, is cancelled. */
    private Object cancelBooking(User user, Map<String, String> params) throws ApiError {
        Booking booking = ownBooking(user, params);
        if (booking.status != 10) {
            throw new ApiError(ERR_INPUT, "该预约已不能取消");
        }
        int hours = seed.getJSONObject("schedule").getIntValue("cancelhours");
        if (booking.subdate - now() < hours * 3600000L) {
            // Code 3: the app offers to phone instead.
            throw new ApiError(3, "距离练车开始已不足" + hours + "小时，不能在线取消，请致电"
                    + seed.getJSONObject("classtype").getString("zixun") + "取消预约");
        }
        booking.status = 30;
        booking.canceldate = now();
        booking.updatetime = booking.canceldate;
        return null;
    }

    /** editsuborder/complete (to 20) and editsuborder/notwork (to 16) of a started booking. */
    private Object finishBooking(User user, Map<String, String> params, int status) throws ApiError {
        Booking booking = ownBooking(user, params);
        if (booking.status == 10) {
            throw new ApiError(ERR_INPUT, "练车还没有开始");
        }
        if (booking.status != 13) {
            throw new ApiError(ERR_INPUT, "该预约已处理");
        }
        booking.status = status;
        booking.updatetime = now();
        return null;
    }

    /** ordersubcomment/submit: the comment of a completed booking joins the coach's comments. */
    private Object submitComment(User user, Map<String, String> params) throws ApiError {
        Booking booking = ownBooking(user, params);
        if (booking.status != 20) {
            throw new ApiError(ERR_INPUT, "练车完成后才能评价");
        }
        if (booking.comment != 0) {
            throw new ApiError(ERR_INPUT, "该预约已评价");
        }
        Double rate = parseDouble(params.get("rate"));
        if (rate == null || rate < 1 || rate > 5) {
            throw new ApiError(ERR_INPUT, "请给教练打分");
        }
        String text = trim(params.get("comment"));
        booking.comment = 1;
        booking.rate = (int) Math.round(rate);
        booking.commentText = text == null ? "" : text;
        booking.updatetime = now();
        prependComment(booking.coachid, user.phone, booking.rate, booking.commentText);
        return null;
    }

    private JSONObject bookingJson(Booking booking, boolean numericIds) {
        refresh(booking);
        JSONObject coach;
        try {
            coach = findCoach(booking.coachid);
        } catch (ApiError e) {
            // A booking is made with a coach of the seed, and coaches are never removed.
            throw new IllegalStateException(e);
        }
        JSONObject ground = null;
        for (JSONObject g : groundsOf(coach)) {
            if (g.getIntValue("id") == booking.groundid) {
                ground = g;
            }
        }
        User user = userOf(booking.phone);
        Order order = user.order;
        JSONObject result = new JSONObject();
        result.put("orderid", numericIds ? (Object) new BigInteger(booking.orderid) : booking.orderid);
        result.put("coachid", numericIds ? (Object) Long.parseLong(booking.coachid) : booking.coachid);
        result.put("coachname", coach.getString("name"));
        result.put("coachphone", coach.getString("phone"));
        result.put("areaid", booking.groundid);
        result.put("areaname", ground == null ? "" : ground.getString("groundname"));
        result.put("address", ground == null ? "" : ground.getString("address"));
        result.put("lat", ground == null ? 0.0 : ground.getDoubleValue("lat"));
        result.put("lon", ground == null ? 0.0 : ground.getDoubleValue("lon"));
        result.put("city", 79);
        result.put("subdate", booking.subdate);
        result.put("subenddate", booking.subenddate());
        result.put("timelength", booking.timelength);
        result.put("step", booking.step);
        result.put("status", booking.status);
        result.put("comment", booking.comment);
        result.put("shuttle", 0);
        result.put("remark", booking.remark);
        result.put("source", 6);
        result.put("parent", 0);
        result.put("canceldate", booking.canceldate);
        result.put("createdate", booking.createdate);
        result.put("updatetime", booking.updatetime);
        result.put("userid", user.userid);
        result.put("username", order == null ? "" : order.username);
        result.put("userphone", booking.phone);
        return result;
    }

    /** A booking turns from 10 (booked) to 13 (started) when its start time has come. */
    private void refresh(Booking booking) {
        if (booking.status == 10 && now() >= booking.subdate) {
            booking.status = 13;
            booking.updatetime = booking.subdate;
        }
    }

    private List<Booking> bookingsOf(User user) {
        List<Booking> mine = new ArrayList<>();
        for (Booking booking : bookings) {
            if (booking.phone.equals(user.phone)) {
                refresh(booking);
                mine.add(booking);
            }
        }
        Collections.sort(mine, new Comparator<Booking>() {
            @Override
            public int compare(Booking a, Booking b) {
                int byTime = Long.compare(b.createdate, a.createdate);
                return byTime != 0 ? byTime : b.orderid.compareTo(a.orderid);
            }
        });
        return mine;
    }

    private int uncommentCount(User user) {
        int count = 0;
        for (Booking booking : bookingsOf(user)) {
            if (booking.status == 20 && booking.comment == 0) {
                count++;
            }
        }
        return count;
    }

    private Booking findBooking(String orderid) throws ApiError {
        Booking booking = bookingOrNull(orderid);
        if (booking == null) {
            throw new ApiError(ERR_INPUT, "预约不存在");
        }
        refresh(booking);
        return booking;
    }

    private Booking bookingOrNull(String orderid) {
        for (Booking booking : bookings) {
            if (booking.orderid.equals(orderid)) {
                return booking;
            }
        }
        return null;
    }

    private Booking ownBooking(User user, Map<String, String> params) throws ApiError {
        Booking booking = findBooking(params.get("orderid"));
        if (!booking.phone.equals(user.phone)) {
            throw new ApiError(ERR_INPUT, "预约不存在");
        }
        return booking;
    }

    /** The user's coach; without one the booking screens are refused. */
    private JSONObject coachOf(User user) throws ApiError {
        if (isEmpty(user.coachid)) {
            throw new ApiError(ERR_INPUT, "您还没有分配教练");
        }
        return findCoach(user.coachid);
    }

    // ---- study progress ----

    /** flow/newflow: the seed's steps with the user's progress; all on page 1. */
    private JSONObject flowList(User user, Map<String, String> params) {
        JSONArray steps = seed.getJSONArray("flow");
        JSONArray list = new JSONArray();
        String current = null;
        int distance = 0;
        boolean previousDone = true;
        for (int i = 0; i < steps.size(); i++) {
            JSONObject step = steps.getJSONObject(i);
            String param = step.getString("param");
            int type = step.getIntValue("type");
            boolean complete = stepComplete(user, step);
            JSONObject item = new JSONObject();
            item.put("title", step.getString("title"));
            item.put("subtitle", step.getString("subtitle"));
            item.put("type", type);
            item.put("param", param);
            item.put("step", step.getString("title"));
            item.put("complete", complete);
            Long time = user.stepTimes.get(param);
            if (complete) {
                Long passed = time != null ? time : user.stepPassed.get(param);
                item.put("time", passed == null ? "已完成" : format("yyyy-MM-dd", passed));
            } else {
                item.put("time", time == null ? "未完成" : format("yyyy-MM-dd", time));
            }
            if (type == 1) {
                item.put("btnconfirm", !complete && user.activeOrder() != null);
                item.put("btnselect", false);
            } else {
                item.put("btnconfirm", !complete && previousDone);
                item.put("btnselect", !complete && type >= 3 && type <= 9 && enrolled(user));
            }
            if (!complete) {
                distance++;
                if (current == null) {
                    current = step.getString("title");
                }
            }
            previousDone = previousDone && complete;
            list.add(item);
        }
        boolean firstPage = intParam(params, "page", 1) <= 1;
        JSONObject result = new JSONObject();
        result.put("currentStatus", current == null ? "拿证" : current);
        result.put("distance", distance);
        result.put("lastpage", true);
        result.put("list", firstPage ? list : new JSONArray());
        return result;
    }

    /** flow/gettime: the chosen dates of the study start and of the subject 1 exam. */
    private JSONObject timeSelect(User user) {
        JSONObject result = new JSONObject();
        result.put("studytime", user.stepTimes.containsKey("study") ? user.stepTimes.get("study") : 0L);
        result.put("studyconfirm", user.stepPassed.containsKey("study"));
        result.put("examtime", user.stepTimes.containsKey("exam") ? user.stepTimes.get("exam") : 0L);
        result.put("examconfirm", user.stepPassed.containsKey("exam"));
        return result;
    }

    /** flow/time: the date (time, ms) chosen for a step with a date (types 3 to 9). */
    private Object setStepTime(User user, Map<String, String> params) throws ApiError {
        JSONObject step = findStep(params.get("type"));
        int type = step.getIntValue("type");
        if (type < 3 || type > 9) {
            throw new ApiError(ERR_INPUT, "该步骤不能选择时间");
        }
        if (!enrolled(user)) {
            throw new ApiError(ERR_INPUT, "请先完成报名缴费");
        }
        if (stepComplete(user, step)) {
            throw new ApiError(ERR_INPUT, step.getString("title") + "已通过");
        }
        long time;
        try {
            time = Long.parseLong(params.get("time"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(ERR_INPUT, "时间格式不正确");
        }
        user.stepTimes.put(step.getString("param"), time);
        return null;
    }

    /** flow/confirm: the step is passed, once every step before it is. */
    private Object confirmStep(User user, String param) throws ApiError {
        JSONObject step = findStep(param);
        if (step.getIntValue("type") < 2) {
            throw new ApiError(ERR_INPUT, "该步骤不能确认");
        }
        JSONArray steps = seed.getJSONArray("flow");
        for (int i = 0; i < steps.size() && !steps.getJSONObject(i).getString("param").equals(param); i++) {
            if (!stepComplete(user, steps.getJSONObject(i))) {
                throw new ApiError(ERR_INPUT, "请先完成" + steps.getJSONObject(i).getString("title"));
            }
        }
        if (stepComplete(user, step)) {
            throw new ApiError(ERR_INPUT, step.getString("title") + "已确认");
        }
        user.stepPassed.put(param, now());
        return null;
    }

    private JSONObject findStep(String param) throws ApiError {
        JSONArray steps = seed.getJSONArray("flow");
        for (int i = 0; i < steps.size(); i++) {
            if (steps.getJSONObject(i).getString("param").equals(param)) {
                return steps.getJSONObject(i);
            }
        }
        throw new ApiError(ERR_INPUT, "没有这个步骤");
    }

    private boolean stepComplete(User user, JSONObject step) {
        if (step.getIntValue("type") == 1) {
            return enrolled(user);
        }
        return user.stepPassed.containsKey(step.getString("param"));
    }

    /** Paid, or paying by instalments. */
    private static boolean enrolled(User user) {
        Order order = user.activeOrder();
        return order != null && (order.paid || order.fenqi);
    }

    // ---- web pages ----

    /**
     * The app's web pages on the API and web hosts, as small HTML made from the state:
     * bm/classes_intro, common/KEY, share/coach, views/code/html/place.html, kj/detail, kj/share,
     * share/recommend. Null when the path is no page.
     */
    public synchronized String page(String path, Map<String, String> params) {
        if (path.equals("bm/classes_intro")) {
            try {
                JSONObject type = findClass(intParam(params, "type", -1));
                return html(type.getString("classname"), "<p>" + esc(type.getString("description")) + "</p>"
                        + "<p>班型价格：" + type.getIntValue("price") + "元</p>"
                        + (type.getIntValue("surplusprice") > 0
                        ? "<p>其中" + type.getIntValue("surplusprice") + "元请到报名点缴纳</p>" : ""));
            } catch (ApiError e) {
                return html("班型介绍", "<p>" + esc(e.getMessage()) + "</p>");
            }
        }
        if (path.startsWith("common/")) {
            JSONObject page = seed.getJSONObject("pages").getJSONObject(path.substring("common/".length()));
            return page == null ? null : html(page.getString("title"), "<p>" + esc(page.getString("text")) + "</p>");
        }
        if (path.equals("share/coach")) {
            try {
                JSONObject coach = findCoach(params.get("coachid"));
                return html(coach.getString("name") + "教练", "<p>" + esc(coach.getString("school")) + "，教龄"
                        + coach.getIntValue("teachyear") + "年，通过率" + esc(coach.getString("passrate"))
                        + "，评分" + esc(coach.getString("star")) + "</p>");
            } catch (ApiError e) {
                return html("教练", "<p>" + esc(e.getMessage()) + "</p>");
            }
        }
        if (path.equals("views/code/html/place.html")) {
            StringBuilder body = new StringBuilder("<ul>");
            JSONArray grounds = seed.getJSONArray("grounds");
            for (int i = 0; i < grounds.size(); i++) {
                body.append("<li>").append(esc(grounds.getJSONObject(i).getString("groundname"))).append("：")
                        .append(esc(grounds.getJSONObject(i).getString("address"))).append("</li>");
            }
            return html("训练场地", body.append("</ul>").toString());
        }
        JSONObject kanjia = seed.getJSONObject("kanjia");
        String rule = "<p>邀请" + kanjia.getIntValue("total") + "位好友帮忙砍价，报名立减"
                + kanjia.getIntValue("discount") + "元。</p>";
        if (path.equals("kj/detail")) {
            User user = userOrNull(params.get("phonedes"));
            return html("砍价报名", rule + (user == null ? "<p>登录后查看砍价进度</p>"
                    : "<p>已有" + user.helpers.size() + "位好友帮忙，优惠码：" + codeOf("K", user.phone) + "</p>"));
        }
        if (path.equals("kj/share")) {
            User user = userOfSharedesOrNull(params.get("sharedes"));
            if (user == null) {
                return html("帮好友砍价", "<p>链接已失效</p>");
            }
            return html("帮好友砍价", rule + "<p>" + maskPhone(user.phone) + "已有" + user.helpers.size()
                    + "位好友帮忙</p><form action=\"/kj/help\"><input type=\"hidden\" name=\"sharedes\" value=\""
                    + esc(params.get("sharedes")) + "\"/><input name=\"nickname\"/><button>帮TA砍一刀</button></form>");
        }
        if (path.equals("share/recommend")) {
            User user = userOfSharedesOrNull(params.get("sharedes"));
            return html("推荐有礼", "<p>报名时填写推荐码，立减" + seed.getJSONObject("recommend").getIntValue("discount")
                    + "元。</p>" + (user == null ? "" : "<p>推荐码：" + codeOf("R", user.phone) + "</p>"));
        }
        return null;
    }

    // ---- the older practice program's hosts ----

    /**
     * The older program's feeds: a JSONObject (sent as JSON) or a String (sent as plain text), or
     * null when the host has no such feed. Their bodies are not in the envelope.
     */
    public synchronized Object practiceFeed(String host, String path, Map<String, String> params) {
        JSONObject practice = seed.getJSONObject("practice");
        if (SITE_HOST.equals(host)) {
            switch (path) {
                case "api/android_main_ad.asp":
                    StringBuilder text = new StringBuilder();
                    JSONArray ads = practice.getJSONArray("mainads");
                    for (int i = 0; i < ads.size(); i++) {
                        JSONObject ad = ads.getJSONObject(i);
                        text.append(ad.getString("img")).append('|').append(ad.getString("url")).append('|')
                                .append(ad.getString("title")).append('\n');
                    }
                    return text.toString();
                case "api/android_version.asp":
                    return copy(practice.getJSONObject("version"));
                case "api/android_db_update.asp":
                    return copy(practice.getJSONObject("dbupdate"));
                case "api/android_system_prompts.asp":
                    return copy(practice.getJSONObject("prompts"));
                case "api/app_xueche/android_home_ad.asp":
                    return copy(practice.getJSONObject("homead"));
                case "api/android_school_list.asp":
                    JSONArray schools = practice.getJSONObject("schools").getJSONArray(String.valueOf(params.get("cityid")));
                    JSONObject schoolList = new JSONObject();
                    schoolList.put("school", schools == null ? new JSONArray() : copy(schools));
                    return schoolList;
                case "api/android_video_list.asp":
                    JSONObject videos = new JSONObject();
                    videos.put("video", copy(practice.getJSONArray("videos")));
                    return videos;
                default:
                    return null;
            }
        }
        if ((COMMUNITY_HOST.equals(host) || COMMUNITY_TEST_HOST.equals(host)) && path.startsWith("api/discuss/")) {
            return copy(practice.getJSONObject("discuss"));
        }
        if (USER_HOST.equals(host) && path.equals("api/saveuser")) {
            return saveProfile(params);
        }
        return null;
    }

    /** The older program's web pages: miji/NAME.asp and the seed's site pages; null if none. */
    public synchronized String practicePage(String host, String path, Map<String, String> params) {
        JSONObject practice = seed.getJSONObject("practice");
        if (SITE_HOST.equals(host) && path.startsWith("miji/") && path.endsWith(".asp")) {
            String name = path.substring("miji/".length(), path.length() - ".asp".length());
            String title = practice.getJSONObject("miji").getString(name);
            StringBuilder body = new StringBuilder();
            int cartype = intParam(params, "cartype", -1);
            String[] cars = {"小车", "货车", "客车", "摩托车"};
            if (cartype >= 0 && cartype < cars.length) {
                body.append("<p>车型：").append(cars[cartype]).append("</p>");
            }
            if (params.containsKey("kemu")) {
                body.append("<p>科目").append(esc(params.get("kemu"))).append("</p>");
            }
            return html(title == null ? "驾考秘籍" : title, body.toString());
        }
        if ((COMMUNITY_HOST.equals(host) || COMMUNITY_TEST_HOST.equals(host)) && path.startsWith("bbs/")) {
            return html("驾考社区", "<p>" + esc(practice.getJSONObject("discuss").getString("subtitle")) + "</p>");
        }
        if (SITE_HOST.equals(host)) {
            String title = practice.getJSONObject("sitepages").getString(path);
            return title == null ? null : html(title, "<p>" + esc(title) + "</p>");
        }
        return null;
    }

    /** api/saveuser: creates the profile (no uid, or one not known) or updates it by uid. */
    private JSONObject saveProfile(Map<String, String> params) {
        JSONObject result = new JSONObject();
        String name = params.get("name") == null ? "" : params.get("name").trim();
        if (name.length() > 20) {
            result.put("uid", intParam(params, "uid", 0));
            result.put("errorCode", "1");
            result.put("errorMsg", "昵称不能超过20个字");
            return result;
        }
        int uid = intParam(params, "uid", 0);
        if (uid <= 0) {
            uid = nextUid++;
        } else {
            nextUid = Math.max(nextUid, uid + 1);
        }
        JSONObject profile = profiles.get(uid);
        if (profile == null) {
            profile = new JSONObject();
            profiles.put(uid, profile);
        }
        profile.put("uid", uid);
        for (String key : new String[]{"name", "proid", "cityid", "jxid", "face"}) {
            if (params.containsKey(key)) {
                profile.put(key, key.equals("name") ? name : params.get(key));
            }
        }
        for (String key : new String[]{"sex", "age"}) {
            if (params.containsKey(key)) {
                profile.put(key, intParam(params, key, 0));
            }
        }
        result.put("uid", uid);
        result.put("errorCode", "0");
        result.put("errorMsg", "");
        return result;
    }

    // ---- hooks for tests and the start ----

    /** The login code last issued for the phone and not yet used, or null. */
    public synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** The user of the phone, made on first use (the same one login makes). */
    public synchronized User userOf(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(phone, nextUserid++);
            usersByPhone.put(phone, user);
            unicodes.put(codeOf("R", phone), phone);
            kanjiaCodes.put(codeOf("K", phone), phone);
        }
        return user;
    }

    /** Sets a user's progress state and pay status, as the school's staff would. */
    public synchronized void setUserState(String phone, int state, int paystatus) {
        User user = userOf(phone);
        user.state = state;
        user.paystatus = paystatus;
    }

    /** Replaces the version that version/update answers. */
    public synchronized void setVersion(int versioncode, String versionname, boolean isforce) {
        version = copy(version);
        version.put("versioncode", versioncode);
        version.put("versionname", versionname);
        version.put("isforce", isforce);
        version.put("isshow", true);
    }

    /**
     * Sets how often the practice program's home ad shows (on one launch in round; 0 = never), as
     * the site's ad staff would; returns the round it had.
     */
    public synchronized int setHomeAdRound(int round) {
        JSONObject ad = seed.getJSONObject("practice").getJSONObject("homead");
        int old = ad.getIntValue("round");
        ad.put("round", round);
        return old;
    }

    /**
     * Test hook: the pay SDK stand-in has answered "paid" for the user's order (the app makes no
     * server call after paying). The order becomes paid: pay status 300, progress state at least 2,
     * and the coach the order named becomes the user's coach.
     *
     * @throws IllegalStateException when the user has no order to pay
     */
    public synchronized void markPaid(String phone) {
        User user = userOf(phone);
        Order order = user.activeOrder();
        if (order == null) {
            throw new IllegalStateException("no order for " + phone);
        }
        order.paid = true;
        order.fenqi = false;
        user.paystatus = 300;
        user.state = Math.max(user.state, 2);
        if (isEmpty(user.coachid) && !isEmpty(order.coachid)) {
            user.coachid = order.coachid;
        }
    }

    /** Test hook: the school gives the user a coach (progress state 3, "learning"). */
    public synchronized void assignCoach(String phone, String coachid) {
        User user = userOf(phone);
        user.coachid = coachid;
        user.state = Math.max(user.state, 3);
    }

    /** Test hook: moves the server's clock forward, e.g. past a booking's start. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Test hook: another learner of the coach has commented (rate 5), as ordersubcomment/submit does. */
    public synchronized void addComment(String coachid, String phone, String text) {
        prependComment(coachid, phone, 5, text);
    }

    /** Puts a comment of today in front of the coach's comments. */
    private void prependComment(String coachid, String phone, int rate, String text) {
        JSONObject comment = new JSONObject();
        comment.put("coachid", coachid);
        comment.put("userphone", maskPhone(phone));
        comment.put("day", format("yyyy-MM-dd", now()));
        comment.put("rate", rate);
        comment.put("comment", text);
        comments.add(0, comment);
    }

    /** The feedback comment/save received, oldest first: {phone, content, time}. */
    public synchronized List<JSONObject> feedbacks() {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject feedback : feedbacks) {
            result.add(copy(feedback));
        }
        return result;
    }

    /** The user's bookings as subscribe/subrecord lists them, newest first. */
    public synchronized List<JSONObject> bookingRecords(String phone) {
        List<JSONObject> result = new ArrayList<>();
        for (Booking booking : bookingsOf(userOf(phone))) {
            result.add(bookingJson(booking, false));
        }
        return result;
    }

    /** The recommend code of the phone's user (recommenduser/index shows it to that user). */
    public synchronized String recommendCode(String phone) {
        userOf(phone);
        return codeOf("R", phone);
    }

    /** The practice program's profile of the uid (api/saveuser), or null. */
    public synchronized JSONObject profile(int uid) {
        return copy(profiles.get(uid));
    }

    /** The phonedes the server gives a phone: a reversible encoding of it. */
    public static String phonedesOf(String phone) {
        return encode(DES_PREFIX, phone);
    }

    /** The sharedes the server gives a phone, carried by the share pages' URLs. */
    public static String sharedesOf(String phone) {
        return encode(SHARE_PREFIX, phone);
    }

    // ---- helpers ----

    private static String encode(String prefix, String phone) {
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(phone.getBytes(UTF8));
    }

    /** The phone a phonedes or sharedes (with its prefix) encodes, or null when it encodes none. */
    private static String decode(String prefix, String des) {
        if (des == null || !des.startsWith(prefix)) {
            return null;
        }
        try {
            String phone = new String(Base64.getUrlDecoder().decode(des.substring(prefix.length())), UTF8);
            return PHONE.matcher(phone).matches() ? phone : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private User userOfSharedes(String sharedes) throws ApiError {
        User user = userOfSharedesOrNull(sharedes);
        if (user == null) {
            throw new ApiError(ERR_INPUT, "链接已失效");
        }
        return user;
    }

    private User userOfSharedesOrNull(String sharedes) {
        String phone = decode(SHARE_PREFIX, sharedes);
        return phone == null ? null : userOf(phone);
    }

    private User userOrNull(String phonedes) {
        String phone = decode(DES_PREFIX, phonedes);
        return phone == null ? null : userOf(phone);
    }

    private JSONObject currentState(User user) {
        JSONObject current = new JSONObject();
        current.put("state", user.state);
        current.put("state_msg", stateText(user.state, "msg"));
        current.put("state_notice", stateText(user.state, "notice"));
        return current;
    }

    private JSONObject findClass(int id) throws ApiError {
        JSONArray classes = seed.getJSONObject("classtype").getJSONArray("classes");
        for (int i = 0; i < classes.size(); i++) {
            if (classes.getJSONObject(i).getIntValue("id") == id) {
                return classes.getJSONObject(i);
            }
        }
        throw new ApiError(ERR_INPUT, "班型不存在");
    }

    /** An 18-character ID card number with a right check character. */
    private static boolean validIdcard(String idcard) {
        if (idcard == null || !idcard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }

    /** A 6-character code of the phone: the prefix letter and 5 characters of its digest. */
    private static String codeOf(String prefix, String phone) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        byte[] hash = sha1(prefix + phone);
        StringBuilder code = new StringBuilder(prefix);
        for (int i = 0; i < 5; i++) {
            code.append(alphabet.charAt((hash[i] & 0xff) % alphabet.length()));
        }
        return code.toString();
    }

    /** A new 20-digit id, as in the app's samples: prefix, minute, sequence. */
    private String newOrderId(String prefix) {
        String id;
        do {
            orderSeq = (orderSeq + 1) % 10000;
            id = prefix + format("yyyyMMddHHmm", now()) + String.format(Locale.US, "%04d", orderSeq);
        } while (ordersById.containsKey(id) || bookingOrNull(id) != null);
        return id;
    }

    /** The server's time: the real time plus what advanceClock added. */
    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static long parseTime(String pattern, String text, String error) throws ApiError {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            if (text == null) {
                throw new ParseException("null", 0);
            }
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new ApiError(ERR_INPUT, error);
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** "13812345678" as "138****5678". */
    private static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String digest(String s) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha1(s)) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] sha1(String s) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }


    /** The user named by the phonedes param; a phonedes that decodes to no phone is refused. */
    private User requireUser(Map<String, String> params) throws ApiError {
        User user = userOrNull(params.get("phonedes"));
        if (user == null) {
            throw new ApiError(ERR_LOGIN, "请先登录");
        }
        return user;
    }

    private JSONObject findCoach(String coachid) throws ApiError {
        JSONArray coaches = seed.getJSONArray("coaches");
        for (int i = 0; i < coaches.size(); i++) {
            if (coaches.getJSONObject(i).getString("vid").equals(coachid)) {
                return coaches.getJSONObject(i);
            }
        }
        throw new ApiError(ERR_INPUT, "教练不存在");
    }

    /** The fields of the app's Coach bean; distance from the request's location when it has one. */
    private JSONObject coachBase(JSONObject coach, Map<String, String> params) {
        JSONObject base = new JSONObject();
        for (String key : new String[]{"vid", "name", "photourl", "sex", "star", "certificate", "carinfo",
                "age", "areaname", "distance", "passrate", "school", "teachyear"}) {
            if (coach.containsKey(key)) {
                base.put(key, coach.get(key));
            }
        }
        base.put("photourl", "http://img.learner.example/coach/" + coach.getString("vid") + ".png");
        List<JSONObject> grounds = groundsOf(coach);
        if (!grounds.isEmpty()) {
            base.put("areaname", grounds.get(0).getString("groundname"));
            if (hasLocation(params)) {
                base.put("distance", String.format(Locale.US, "%.2fK", distanceKm(params, grounds.get(0))));
            }
        }
        return base;
    }

    private List<JSONObject> groundsOf(JSONObject coach) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray ids = coach.getJSONArray("grounds");
        JSONArray grounds = seed.getJSONArray("grounds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            for (int j = 0; j < grounds.size(); j++) {
                if (grounds.getJSONObject(j).getIntValue("id") == ids.getIntValue(i)) {
                    result.add(grounds.getJSONObject(j));
                }
            }
        }
        return result;
    }

    private String stateText(int state, String key) {
        JSONObject text = seed.getJSONObject("states").getJSONObject(String.valueOf(state));
        return text == null ? "" : text.getString(key);
    }

    private static boolean hasLocation(Map<String, String> params) {
        return parseDouble(params.get("lat")) != null && parseDouble(params.get("lon")) != null;
    }

    /** Great-circle distance in km between the request's lat/lon and a ground. */
    private static double distanceKm(Map<String, String> params, JSONObject ground) {
        double lat1 = Math.toRadians(parseDouble(params.get("lat")));
        double lon1 = Math.toRadians(parseDouble(params.get("lon")));
        double lat2 = Math.toRadians(ground.getDoubleValue("lat"));
        double lon2 = Math.toRadians(ground.getDoubleValue("lon"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static Double parseDouble(String value) {
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The page size the list request asks for (pagesize), else def. */
    private static int pageSize(Map<String, String> params, int def) {
        int size = intParam(params, "pagesize", -1);
        return size > 0 ? size : def;
    }

    private static int intParam(Map<String, String> params, String name, int def) {
        try {
            String value = params.get(name);
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A deep copy, so an answer never shares objects with the state. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T json) {
        return json == null ? null : (T) JSON.parse(JSON.toJSONString(json));
    }
}
