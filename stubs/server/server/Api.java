// Backend stand-in: the endpoints the app's jobs call, answered from in-memory users, orders, bids, rides, chats and points.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.StubServer.Fail;
import server.StubServer.Req;
import server.StubServer.Upload;

public class Api {
    static final String NO_DATE = "0000-00-00 00:00:00";
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static class User {
        String id, name = "", email = "", mobile = "", countryCode = "", country = "", password = "", image = "", socialId = "";
        String lat = "0", lng = "0", isTransporter = "0", isTrusted = "0", trustedCertificate = "0", isPremium = "0";
        String firstBidAccept = "0", firstRideConfirm = "0", transporterFormId = "", giftTime, pricingId = "", token = "";
        boolean trustPaid;
        int wallet;
        final List<Dm> dms = new ArrayList<>();
        final List<String> payUser = new ArrayList<>(), payMerchant = new ArrayList<>();
        final List<JsonObject> banks = new ArrayList<>();
        final Map<String, String> filter = new LinkedHashMap<>();
        final Set<String> hidden = new HashSet<>(), seenLowest = new HashSet<>();
    }

    /** A transporter session: a delivery method with its form, vehicle and pricing. */
    static class Dm {
        String id, methodId, formId, subCatId, refName = "", regNumber = "", keyword = "", carMake = "", carModel = "", year = "";
        String isDefault = "0", bidPriceId = "", pricingOn = "0", taxi = "0", minPrice = "", kmPrice = "", minutePrice = "";
        boolean skipped;
        final List<String> images = new ArrayList<>();
    }

    static class Order {
        String id, userId, status = "open";
        final Map<String, String> f = new LinkedHashMap<>();
    }

    static class Bid {
        String id, orderId, userId, price, dep, arr, keyword, comment, formId, arriveKm, arriveMin, address, threadId = "";
        String userStatus = "pending", created = now();
        int ride = -1;
        boolean finished;
        final Set<String> ratedBy = new HashSet<>();
    }

    static class Msg {
        String id, threadId, senderId, receiverId, text, type, created;
        boolean read;
    }

    static class Ticket {
        String id, threadId, userId, issueType, email, subject, description, orderId, status = "pending", created;
    }

    final StubServer server;
    final String base;
    final JsonObject master, settings;
    final Map<String, User> users = new LinkedHashMap<>();
    /** Payments the payment service has confirmed (nonces and purchase tokens); each is spent once. */
    final Set<String> payments = new HashSet<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Bid> bids = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Ticket> tickets = new LinkedHashMap<>();
    final List<JsonObject> points = new ArrayList<>(), ratings = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> seq = new HashMap<>();

    public Api(StubServer server, String base) {
        this.server = server;
        this.base = base;
        master = JsonParser.parseString(readMaster().replace("{base}", base)).getAsJsonObject();
        settings = master.getAsJsonObject("settings");
        User support = newUser();
        support.name = str(settings, "supportName");
        support.email = "support@localhost";
        routes();
    }

    /** master-data.json from the class path, else from the source tree beside this file. */
    private static String readMaster() {
        try (InputStream in = Api.class.getResourceAsStream("master-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String prop = System.getProperty("stub.masterData");
            Path p = Paths.get(prop != null ? prop : "stubs/server/server/master-data.json");
            return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("master-data.json not found", e);
        }
    }

    private void routes() {
        server.route("Home/SyncAPi", this::sync);
        server.route("user/my_profile", r -> userResp(auth(r), "Profile"));
        server.route("user/get_profile", this::getProfile);
        server.route("user/login", this::login);
        server.route("user/VerifyEmailMobile", this::verifyEmailMobile);
        server.route("user/Registration", this::registration);
        server.route("user/social_login", this::socialLogin);
        server.route("user/logout", r -> { User u = auth(r); tokens.remove(r.token); return ok(u, "Logged out."); });
        server.route("user/ForgotPassword", this::forgot);
        server.route("user/edit_profile", this::editProfile);
        server.route("user/reset_filter", r -> { User u = auth(r); u.filter.clear(); return userResp(u, "Filter reset"); });
        server.route("Home/GetRequestListView", this::requestList);
        server.route("Home/CreateNewOrder_dev", this::createOrder);
        server.route("user/is_region_available", this::region);
        server.route("home/see_less_bid", this::seeLessBid);
        server.route("home/see_duration", this::seeDuration);
        server.route("home/place_bid", this::placeBid);
        server.route("user/delete_order", this::deleteOrder);
        server.route("user/get_notifications", this::notifications);
        server.route("user/get_notification_by_req_id", this::notificationByReq);
        server.route("user/read_notification", this::readNotification);
        server.route("user/accept_reject_bid_by_user", this::acceptByUser);
        server.route("user/accept_reject_order_by_transporter", this::confirmByTransporter);
        server.route("user/start_ride", this::rideStatus);
        server.route("user/finish_ride", this::finishRide);
        server.route("user/place_ratings", this::rate);
        server.route("user/track_transporter", this::track);
        server.route("user/set_location", this::setLocation);
        server.route("user/request_chat_history", this::rideChatHistory);
        server.route("user/request_chat", this::rideChat);
        server.route("user/post_ticket", this::postTicket);
        server.route("user/ticket_list", this::ticketList);
        server.route("user/chat_history", this::supportHistory);
        server.route("user/chat", this::supportChat);
        server.route("user/get_point", this::getPoint);
        server.route("user/point_history", this::pointHistory);
        server.route("user/get_statistic", r -> statistic(r, false));
        server.route("user/get_success_statistic", r -> statistic(r, true));
        server.route("user/get_plan", this::getPlan);
        server.route("user/get_recharge_plan", r -> { auth(r); return with(status(200, "Plans"), master.getAsJsonObject("plans").get("recharge")); });
        server.route("user/get_premium_recharge", r -> buy(r, r.get("nonce")));
        server.route("user/get_premium_recharge_ios", r -> buy(r, r.get("purchaseToken")));
        server.route("user/get_trusted", this::getTrusted);
        server.route("user/save_transporterform", this::saveForm);
        server.route("user/add_edit_delivery_method", this::addEditDm);
        server.route("user/set_default_delivery_method", this::setDefaultDm);
        server.route("user/delete_delivery_method", this::deleteDm);
        server.route("user/add_edit_bid_pricing", this::pricing);
        server.route("user/get_sub_category_pricing", this::refreshPricing);
        server.route("user/skip_bid_pricing", this::skipPricing);
        server.route("user/add_bank_account", this::addBank);
        server.route("user/user_banks", r -> banks(auth(r), "Bank accounts"));
        server.route("user/add_edit_payment_method", this::paymentMethod);
        server.route("v2/rest/driver/update", this::driverUpdate);
        server.route("maps/api/distancematrix/json", this::distanceMatrix);
        server.route("content", r -> content(r));
        server.route("uploads", r -> uploads.get(r.get("_rest")));
        server.route("static", r -> PNG);
        server.http412("user/set_default_delivery_method", "user/login", "user/Registration", "user/reset_filter", "user/post_ticket",
                "user/get_notification_by_req_id", "user/add_edit_payment_method");
    }

    // ------------------------------------------------------------------ helpers

    String next(String kind, int start) {
        int n = seq.getOrDefault(kind, start) + 1;
        seq.put(kind, n);
        return String.valueOf(n);
    }

    User newUser() {
        User u = new User();
        u.id = next("user", 0);
        u.image = base + "static/profile.png";
        users.put(u.id, u);
        return u;
    }

    static String now() {
        return fmt(new Date());
    }

    static String fmt(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static Date parse(String s) {
        if (s == null || s.trim().isEmpty() || s.startsWith("0000")) return null;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    int setting(String k) {
        return settings.get(k).getAsInt();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String trimNum(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<String> csv(String s) {
        List<String> l = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) l.add(p.trim());
        return l;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static JsonObject status(int code, String msg) {
        return obj("status", code, "message", code == 200 ? obj("success", msg) : obj("error", msg));
    }

    static JsonObject with(JsonObject o, JsonElement data) {
        o.add("data", data);
        return o;
    }

    /** The page of l that offset and limit (0: all) ask for. */
    static <T> List<T> page(Req r, List<T> l) {
        int off = (int) num(r.get("offset")), lim = (int) num(r.get("limit"));
        return l.stream().skip(Math.max(0, off)).limit(lim > 0 ? lim : Long.MAX_VALUE).collect(Collectors.toList());
    }

    static JsonObject error(int code, String msg) {
        return status(code, msg);
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    /** The caller from the "Bearer <token>" header. */
    User auth(Req r) {
        User u = users.get(tokens.get(r.token));
        check(u != null, "Your session has expired, please log in again.");
        return u;
    }

    /** Success envelope with the counters every screen reads. */
    JsonObject ok(User u, String msg) {
        JsonObject o = status(200, msg);
        long waiting = bids.values().stream().filter(b -> b.userStatus.equals("pending") && orders.get(b.orderId).userId.equals(u.id)
                || b.userStatus.equals("accepted") && b.userId.equals(u.id)).count();
        o.addProperty("total_notification_bid", String.valueOf(waiting));
        o.addProperty("total_notification_ride", String.valueOf(bidRows(u, "ride").size()));
        o.addProperty("reserve_points_needed", u.wallet < setting("reservePoints") ? "1" : "0");
        o.addProperty("ad_display_per_hour", str(settings, "adDisplayPerHour"));
        return o;
    }

    void points(User u, int pts, boolean credit, String orderId, String message) {
        if (!credit) check(u.wallet >= pts, "You do not have enough points. Recharge your points to continue.");
        u.wallet += credit ? pts : -pts;
        if (pts > 0) points.add(obj("id", String.valueOf(points.size() + 1), "user", u.id, "debit_credit", credit ? "credit" : "debit",
                "iOrderId", orderId, "points", String.valueOf(pts), "message", message, "created", now()));
    }

    String saveUpload(Upload up) {
        if (up == null || up.bytes == null || up.bytes.length == 0) return null;
        String name = UUID.randomUUID().toString().substring(0, 8) + "-" + up.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, up.bytes);
        return base + "uploads/" + name;
    }

    Upload firstFile(Req r) {
        return r.files.values().stream().filter(f -> f.bytes.length > 0).findFirst().orElse(null);
    }

    JsonObject sub(String id) {
        for (JsonElement e : master.getAsJsonArray("subcategories"))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject sub(Dm d) {
        JsonObject s = sub(d.subCatId);
        return s != null ? s : subForMethod(d.methodId);
    }

    JsonObject subForMethod(String methodId) {
        for (JsonElement e : master.getAsJsonArray("subcategories"))
            if (str(e.getAsJsonObject(), "delivery_method_id").equals(methodId)) return e.getAsJsonObject();
        return master.getAsJsonArray("subcategories").get(0).getAsJsonObject();
    }

    String methodName(String methodId) {
        for (JsonElement e : master.getAsJsonObject("sync").getAsJsonArray("method"))
            if (str(e.getAsJsonObject(), "id_method").equals(methodId)) return str(e.getAsJsonObject(), "name");
        return "";
    }

    Dm defaultDm(User u) {
        for (Dm d : u.dms) if ("1".equals(d.isDefault)) return d;
        return u.dms.isEmpty() ? null : u.dms.get(0);
    }

    Dm dmByForm(User u, String formId) {
        for (Dm d : u.dms) if (d.formId.equals(formId) || d.id.equals(formId)) return d;
        return defaultDm(u);
    }

    String avgRating(String userId) {
        double sum = 0;
        int n = 0;
        for (JsonObject o : ratings)
            if (str(o, "to").equals(userId)) {
                sum += num(str(o, "rating"));
                n++;
            }
        return n == 0 ? "0" : trimNum(sum / n);
    }

    // ------------------------------------------------------------------ users

    JsonObject userJson(User u, boolean self) {
        JsonArray dms = new JsonArray();
        for (Dm d : u.dms) dms.add(dmJson(u, d));
        JsonObject filter = new JsonObject();
        for (String k : new String[]{"delivery_method", "delivery_type", "hour", "distance", "depArrTrusted", "payment_method"}) filter.add(k, new JsonArray());
        u.filter.forEach((k, v) -> {
            String[] p = k.split("/");
            filter.getAsJsonArray(p[0]).add(obj("uniqueId", p[1], "value", v));
        });
        JsonObject pay = obj("user", methods(u.payUser), "merchant", methods(u.payMerchant));
        boolean userPending = false, transporterPending = false;
        for (Bid b : bids.values())
            if (b.finished && !b.ratedBy.contains(u.id)) {
                if (orders.get(b.orderId).userId.equals(u.id)) userPending = true;
                if (b.userId.equals(u.id)) transporterPending = true;
            }
        long requests = orders.values().stream().filter(o -> o.userId.equals(u.id)).count();
        long missions = bids.values().stream().filter(b -> b.finished && b.userId.equals(u.id)).count();
        JsonObject o = obj("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "countryCode", u.countryCode,
                "country", u.country, "profileImage", u.image, "currentLatitude", u.lat, "currentLongitude", u.lng, "currentTime", now(),
                "currencySymbol", str(settings, "currencySymbol"), "wallet", String.valueOf(u.wallet), "userGiftTime", u.giftTime,
                "isTransporter", u.isTransporter, "isTrusted", u.isTrusted, "trustedCertificate", u.trustedCertificate,
                "isPremium", u.isPremium, "isTempPremium", "0", "isUserRatingPending", userPending ? "1" : "0",
                "isTransporterRatingPending", transporterPending ? "1" : "0", "firstBidAccept", u.firstBidAccept,
                "firstRideConfirm", u.firstRideConfirm, "onboarding_steps", onboarding(u), "transporterFormId", u.transporterFormId,
                "newBid", "1", "newHNotification", "1", "userMission", String.valueOf(missions),
                "userRequest", String.valueOf(requests), "userRattings", avgRating(u.id), "installationStatus", "", "LastActivityName", "",
                "deliveryMethod", dms, "bidSectionConfiguration", master.get("bidSectionConfiguration"), "filter", filter, "paymentMethod", pay);
        if (self) {
            o.addProperty("vAuthToken", u.token);
            o.addProperty("token", u.token);
        }
        return o;
    }

    String onboarding(User u) {
        Dm d = defaultDm(u);
        if (d == null) return "none";
        if (d.refName.isEmpty()) return "delivery_method";
        if (d.bidPriceId.isEmpty() && !d.skipped) return "price_manage";
        if (u.payMerchant.isEmpty() && u.banks.isEmpty()) return "payment_method";
        return "none";
    }

    JsonArray methods(List<String> ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : master.getAsJsonObject("sync").getAsJsonArray("paymentMethod"))
            if (ids.contains(str(e.getAsJsonObject(), "id"))) a.add(e);
        return a;
    }

    JsonObject dmJson(User u, Dm d) {
        JsonObject s = sub(d);
        String payId = u.payMerchant.isEmpty() ? (u.banks.isEmpty() ? "0" : str(u.banks.get(0), "id")) : u.payMerchant.get(0);
        JsonArray imgs = new JsonArray();
        d.images.forEach(imgs::add);
        return obj("id", d.id, "name", methodName(d.methodId), "deliveryMethodId", d.methodId, "transporterFormId", d.formId,
                "referanceName", d.refName, "defaultDmethod", d.isDefault, "sessionSubCategoryId", str(s, "id"), "bidPriceId", d.bidPriceId,
                "bidPricingOn", d.pricingOn, "isTaxiMeterOn", d.taxi, "onboardingIsTaximeterOn", str(s, "taximeter_on"),
                "minBidPrice", d.minPrice.isEmpty() ? str(s, "min_bid_price") : d.minPrice, "minKmPrice", d.kmPrice.isEmpty() ? str(s, "config_km_price") : d.kmPrice,
                "minMinutesOfPrice", d.minutePrice.isEmpty() ? str(s, "config_minute_price") : d.minutePrice,
                "minMinimumPrice", str(s, "min_minimum_price"), "maxMinimumPrice", str(s, "max_minimum_price"),
                "minPriceKm", str(s, "min_price_km"), "maxPriceKm", str(s, "max_price_km"), "minPriceMinute", str(s, "min_price_minute"),
                "maxPriceMinute", str(s, "max_price_minute"), "configMinPrice", d.minPrice.isEmpty() ? str(s, "config_min_price") : d.minPrice,
                "configKmPrice", d.kmPrice.isEmpty() ? str(s, "config_km_price") : d.kmPrice,
                "configMinutePrice", d.minutePrice.isEmpty() ? str(s, "config_minute_price") : d.minutePrice,
                "categoryDeliveryMethodId", d.methodId, "userPaymentMethodId", payId, "regNumber", d.regNumber, "keyword", d.keyword,
                "carMakeId", d.carMake, "carModelId", d.carModel, "year", d.year, "images", imgs);
    }

    JsonObject userResp(User u, String msg) {
        JsonObject o = ok(u, msg);
        o.add("data", userJson(u, true));
        Dm d = defaultDm(u);
        o.addProperty("deliveryMethodId", d == null ? "" : d.methodId);
        o.addProperty("pricingId", u.pricingId);
        o.addProperty("isStatiscticsPremium", settings.get("statisticsPremium").getAsBoolean() ? "Yes" : "No");
        return o;
    }

    JsonObject loginResp(User u, String msg) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        return userResp(u, msg);
    }

    User byEmail(String email) {
        if (email == null || email.trim().isEmpty()) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User byMobile(String mobile) {
        String d = digits(mobile);
        if (d.isEmpty()) return null;
        for (User u : users.values()) {
            String m = digits(u.mobile).replaceFirst("^0+", "");
            if (m.isEmpty()) continue;
            String full = digits(u.countryCode) + m;
            if (d.equals(m) || d.equals(full) || d.replaceFirst("^0+", "").equals(m)) return u;
        }
        return null;
    }

    Object sync(Req r) {
        JsonObject o;
        if (r.token.isEmpty()) {
            o = status(200, "Sync");
            o.addProperty("reserve_points_needed", "0");
        } else {
            User u = auth(r);
            if (!r.header("Lat").isEmpty()) {
                u.lat = r.header("Lat");
                u.lng = r.header("Lng");
            }
            o = ok(u, "Sync");
        }
        return with(o, master.get("sync"));
    }

    Object getProfile(Req r) {
        User me = auth(r), u = users.get(r.get("id"));
        check(u != null, "User not found.");
        return with(ok(me, "Profile"), userJson(u, u == me));
    }

    Object login(Req r) {
        String id = r.get("email_phone");
        User u = id.contains("@") ? byEmail(id) : byMobile(id);
        check(u != null && !u.password.isEmpty() && u.password.equals(r.f.get("password")), "Invalid email/phone number or password.");
        return loginResp(u, "Login successful.");
    }

    Object verifyEmailMobile(Req r) {
        check(byEmail(r.get("vEmail")) == null, "This email is already registered.");
        check(digits(r.get("vMobile")).isEmpty() || byMobile(r.get("vMobile")) == null, "This mobile number is already registered.");
        return status(200, "Email and mobile number are available.");
    }

    /** The number without its country code, whether or not the caller put the code in front. */
    static String localMobile(String cc, String m) {
        String d = digits(m), c = digits(cc);
        return m.trim().startsWith("+") && !c.isEmpty() && d.startsWith(c) ? d.substring(c.length()) : m.trim();
    }

    boolean mobileTaken(String cc, String m, User self) {
        if (digits(m).isEmpty()) return false;
        User o = byMobile(digits(cc) + digits(localMobile(cc, m)).replaceFirst("^0+", ""));
        return o != null && o != self;
    }

    void fillProfile(User u, Req r) {
        u.name = r.get("name");
        u.email = r.get("email");
        u.countryCode = r.get("country_code");
        u.mobile = localMobile(u.countryCode, r.get("mobile"));
        u.country = r.get("country");
        if (!r.get("latitude").isEmpty()) u.lat = r.get("latitude");
        if (!r.get("longitude").isEmpty()) u.lng = r.get("longitude");
        String img = saveUpload(firstFile(r));
        u.image = img != null ? img : r.get("image_url").isEmpty() ? u.image : r.get("image_url");
        points(u, setting("welcomePoints"), true, "", "Welcome points");
    }

    Object registration(Req r) {
        check(!r.get("name").isEmpty() && !r.get("email").isEmpty(), "Name and email are required.");
        check(r.f.getOrDefault("password", "").length() >= 6, "The password must have at least 6 characters.");
        check(byEmail(r.get("email")) == null, "This email is already registered.");
        check(!mobileTaken(r.get("country_code"), r.get("mobile"), null), "This mobile number is already registered.");
        User u = newUser();
        u.password = r.f.get("password");
        fillProfile(u, r);
        return loginResp(u, "Registration successful.");
    }

    Object socialLogin(Req r) {
        String social = r.get("google_id").isEmpty() ? r.get("facebook_id") : r.get("google_id");
        User u = null;
        for (User x : users.values()) if (!social.isEmpty() && social.equals(x.socialId)) u = x;
        if (u == null) {
            check(!r.get("mobile").isEmpty(), "No account is linked to this social account.");
            check(!r.get("email").isEmpty(), "An email is required.");
            check(byEmail(r.get("email")) == null, "This email is already registered.");
            check(!mobileTaken(r.get("country_code"), r.get("mobile"), null), "This mobile number is already registered.");
            u = newUser();
            fillProfile(u, r);
        }
        if (!social.isEmpty()) u.socialId = social;
        return loginResp(u, "Login successful.");
    }

    Object forgot(Req r) {
        User u = byEmail(r.get("vEmail"));
        check(u != null, "No account is registered with this email.");
        return status(200, "Instructions to reset your password have been sent to " + u.email + ".");
    }

    Object editProfile(Req r) {
        User u = auth(r);
        if (r.f.containsKey("name")) {
            check(!r.get("name").isEmpty(), "The name can not be empty.");
            u.name = r.get("name");
        }
        if (r.f.containsKey("email")) {
            User o = byEmail(r.get("email"));
            check(!r.get("email").isEmpty() && (o == null || o == u), "This email is already registered.");
            u.email = r.get("email");
        }
        if (r.f.containsKey("mobile")) {
            String cc = r.get("country_code").isEmpty() ? u.countryCode : r.get("country_code");
            check(!r.get("mobile").isEmpty() && !mobileTaken(cc, r.get("mobile"), u), "This mobile number is already registered.");
            u.mobile = localMobile(cc, r.get("mobile"));
            u.countryCode = cc;
        }
        String img = saveUpload(firstFile(r));
        if (img != null) u.image = img;
        return userResp(u, "Profile updated successfully.");
    }

    // ------------------------------------------------------------------ orders

    Object createOrder(Req r) {
        User u = auth(r);
        check(!r.get("from").isEmpty() && !r.get("to").isEmpty(), "Departure and arrival are required.");
        check(!r.get("TransportMethod").isEmpty(), "Choose at least one delivery method.");
        Order o = orders.get(r.get("id"));
        boolean edit = o != null && o.userId.equals(u.id);
        if (!edit) {
            o = new Order();
            o.id = next("order", 1000);
            o.userId = u.id;
            o.f.put("created", now());
            points(u, setting("costCreateOrder"), false, o.id, "New request");
        }
        for (Map.Entry<String, String> e : r.f.entrySet()) if (!e.getKey().equals("id")) o.f.put(e.getKey(), e.getValue().trim());
        for (String k : new String[]{"depart_datetime_min", "depart_datetime_max", "arrival_datetime_min", "arrival_datetime_max"})
            if (parse(o.f.get(k)) == null) o.f.put(k, NO_DATE);
        if (num(o.f.getOrDefault("distance_in_km", "")) <= 0) {
            double d = km(num(o.f.get("from_latitude")), num(o.f.get("from_longitude")), num(o.f.get("to_latitude")), num(o.f.get("to_longitude")));
            o.f.put("distance_in_km", trimNum(Math.round(d * 10) / 10.0));
        }
        if (num(o.f.getOrDefault("estimate_time_minutes", "")) <= 0)
            o.f.put("estimate_time_minutes", String.valueOf(Math.round(num(o.f.get("distance_in_km")) * 60 / setting("speedKmh"))));
        orders.put(o.id, o);
        return with(ok(u, edit ? "Your request has been updated." : "Your request has been created."), obj("wallet", String.valueOf(u.wallet), "upoint", String.valueOf(edit ? 0 : setting("costCreateOrder")), "id", o.id));
    }

    Object region(Req r) {
        User u = auth(r);
        String c = r.get("country");
        boolean ok = false;
        for (JsonElement e : settings.getAsJsonArray("availableCountries")) ok |= e.getAsString().equalsIgnoreCase(c);
        check(ok, "The service is not yet available in your region.");
        return ok(u, "The service is available in your region.");
    }

    Bid myBid(User u, Order o) {
        for (Bid b : bids.values())
            if (b.orderId.equals(o.id) && b.userId.equals(u.id) && !b.userStatus.equals("rejected") && !b.userStatus.equals("cancelled")) return b;
        return null;
    }

    String lowestBid(Order o) {
        double min = -1;
        for (Bid b : bids.values())
            if (b.orderId.equals(o.id) && !b.userStatus.equals("rejected") && !b.userStatus.equals("cancelled")) {
                double p = num(b.price);
                if (min < 0 || p < min) min = p;
            }
        return min < 0 ? "0" : trimNum(min);
    }

    /** One request as GetMarkerList, priced with the caller's default session. */
    JsonObject orderJson(Order o, User me, double lat, double lng) {
        User owner = users.get(o.userId);
        Dm d = defaultDm(me);
        JsonObject s = d != null ? sub(d.subCatId) : null;
        if (s == null) s = subForMethod(csv(o.f.get("TransportMethod")).isEmpty() ? "1" : csv(o.f.get("TransportMethod")).get(0));
        String minPrice = d != null && !d.minPrice.isEmpty() ? d.minPrice : str(s, "min_bid_price");
        double toPickup = km(lat, lng, num(o.f.get("from_latitude")), num(o.f.get("from_longitude")));
        Bid mine = myBid(me, o);
        return obj("id", o.id, "iUserID", o.userId, "name", owner.name, "profileImage", owner.image, "rating", avgRating(owner.id),
                "isTrusted", owner.isTrusted, "from", o.f.get("from"), "to", o.f.get("to"), "fromLatitude", o.f.get("from_latitude"),
                "fromLongitude", o.f.get("from_longitude"), "toLatitude", o.f.get("to_latitude"), "toLongitude", o.f.get("to_longitude"),
                "departDatetimeMin", o.f.get("depart_datetime_min"), "departDatetimeMax", o.f.get("depart_datetime_max"),
                "arrivalDatetimeMin", o.f.get("arrival_datetime_min"), "arrivalDatetimeMax", o.f.get("arrival_datetime_max"),
                "distanceInKm", o.f.get("distance_in_km"), "estimateTimeMinutes", o.f.get("estimate_time_minutes"),
                "transportType", o.f.getOrDefault("TransportType", ""), "transportTypeData", o.f.getOrDefault("transport_type_data", ""),
                "transportMethod", o.f.get("TransportMethod"), "paymentMethod", o.f.getOrDefault("PaymentMethod", ""),
                "keyword", o.f.getOrDefault("keyword", ""), "note", o.f.getOrDefault("note", ""),
                "minBidPrice", me.id.equals(o.userId) ? "0" : minPrice,
                "lastBid", me.seenLowest.contains(o.id) || me.id.equals(o.userId) ? lowestBid(o) : null, "bidPlace", mine != null ? "1" : "0",
                "minKmPrice", str(s, "min_price_km"), "minMinutesOfPrice", str(s, "min_price_minute"),
                "minMinimumPrice", str(s, "min_minimum_price"), "maxMinimumPrice", str(s, "max_minimum_price"),
                "maxPriceKm", str(s, "max_price_km"), "maxPriceMinute", str(s, "max_price_minute"),
                "transporterLat", String.valueOf(lat), "transporterLng", String.valueOf(lng),
                "transporterToArriveKm", trimNum(Math.round(toPickup * 10) / 10.0),
                "transporterToArriveMin", String.valueOf(Math.round(toPickup * 60 / setting("speedKmh"))),
                "transporterToCurrentLocationAddress", "", "mapRouteData", o.f.getOrDefault("map_route_data", ""), "isSelected", false);
    }

    /** Open requests near lat/long that pass the filter fields; with is_filter_apply=1 the filter is kept on the user. */
    Object requestList(Req r) {
        User u = auth(r);
        double lat = num(r.get("lat")), lng = num(r.get("long"));
        if (!r.get("lat").isEmpty()) {
            u.lat = r.get("lat");
            u.lng = r.get("long");
        }
        if ("1".equals(r.get("is_filter_apply"))) {
            u.filter.clear();
            String[][] keep = {{"delivery_method/delivery_method", "filter3"}, {"delivery_type/delivery_type", "filter4"},
                    {"hour/" + r.get("filter1"), "filter1_date_time"}, {"distance/distance", "filter2"}, {"depArrTrusted/trusted", "filter7"},
                    {"depArrTrusted/departure_location", "filter9"}, {"depArrTrusted/arrival_location", "filter10"}, {"payment_method/payment_method", "filter8"}};
            for (String[] k : keep)
                if (!r.get(k[1]).isEmpty() || (k[0].startsWith("hour/") && !r.get("filter1").isEmpty())) u.filter.put(k[0], r.get(k[1]));
        }
        double radius = num(r.get("filter2")) > 0 ? num(r.get("filter2")) : setting("defaultRadiusKm");
        List<String> methods = csv(r.get("filter3")), types = csv(r.get("filter4")), pays = csv(r.get("filter8"));
        Date now = new Date();
        Predicate<Order> pass = o -> {
            if (!o.status.equals("open") || u.hidden.contains(o.id)) return false;
            if (km(lat, lng, num(o.f.get("from_latitude")), num(o.f.get("from_longitude"))) > radius) return false;
            if (!r.get("type").isEmpty() && !r.get("type").equals(o.f.get("TransportType"))) return false;
            if (!types.isEmpty() && !types.contains(o.f.getOrDefault("TransportType", ""))) return false;
            if (!methods.isEmpty() && csv(o.f.get("TransportMethod")).stream().noneMatch(methods::contains)) return false;
            if (!pays.isEmpty() && csv(o.f.get("PaymentMethod")).stream().noneMatch(pays::contains)) return false;
            if ("1".equals(r.get("filter7")) && !"1".equals(users.get(o.userId).isTrusted)) return false;
            Date dep = parse(o.f.get("depart_datetime_min")), depMax = parse(o.f.get("depart_datetime_max"));
            String h = r.get("filter1");
            if (dep != null && h.equalsIgnoreCase("Immediately") && dep.getTime() > now.getTime() + 3600_000L) return false;
            if (dep != null && h.matches("(?i)\\d+h") && dep.getTime() > now.getTime() + Long.parseLong(h.replaceAll("\\D", "")) * 3600_000L) return false;
            if (h.equalsIgnoreCase("date_time") && !sameWindow(r.get("filter1_date_time"), dep, depMax)) return false;
            if (!r.get("filter5").isEmpty() && !sameWindow(r.get("filter5"), dep, depMax)) return false;
            if (!r.get("filter6").isEmpty() && !sameWindow(r.get("filter6"), parse(o.f.get("arrival_datetime_min")), parse(o.f.get("arrival_datetime_max")))) return false;
            if (!near(r.get("filter9"), o.f.get("from_latitude"), o.f.get("from_longitude"), radius)) return false;
            return near(r.get("filter10"), o.f.get("to_latitude"), o.f.get("to_longitude"), radius);
        };
        JsonArray data = new JsonArray();
        orders.values().stream().filter(pass)
                .sorted(Comparator.comparingDouble(o -> km(lat, lng, num(o.f.get("from_latitude")), num(o.f.get("from_longitude")))))
                .forEach(o -> data.add(orderJson(o, u, lat, lng)));
        JsonObject o = ok(u, data.size() + " requests");
        o.addProperty("isAutomaticBidActivate", "0");
        return with(o, data);
    }

    static boolean sameWindow(String when, Date min, Date max) {
        Date t = parse(when);
        if (t == null || min == null) return true;
        if (max == null) return fmt(t).substring(0, 10).equals(fmt(min).substring(0, 10));
        return !t.before(new Date(min.getTime() - 86_400_000L)) && !t.after(new Date(max.getTime() + 86_400_000L));
    }

    static boolean near(String latLng, String lat, String lng, double radius) {
        List<String> p = csv(latLng);
        return p.size() < 2 || km(num(p.get(0)), num(p.get(1)), num(lat), num(lng)) <= radius;
    }

    Order order(String id) {
        Order o = orders.get(id);
        check(o != null && !o.status.equals("deleted"), "This request no longer exists.");
        return o;
    }

    Object seeLessBid(Req r) {
        User u = auth(r);
        Order o = order(r.get("id"));
        String lowest = lowestBid(o);
        int cost = u.seenLowest.contains(o.id) || lowest.equals("0") ? 0 : setting("costSeeLessBid");
        points(u, cost, false, o.id, "Lowest bid seen");
        if (!lowest.equals("0")) u.seenLowest.add(o.id);
        return with(ok(u, "Lowest bid"), obj("wallet", String.valueOf(u.wallet), "upoint", String.valueOf(cost), "lessBidPrice", lowest));
    }

    Object seeDuration(Req r) {
        User u = auth(r);
        points(u, setting("costSeeDuration"), false, r.get("id"), "Route duration seen");
        return with(ok(u, "Duration"), obj("wallet", String.valueOf(u.wallet), "upoint", String.valueOf(setting("costSeeDuration"))));
    }

    Object placeBid(Req r) {
        User u = auth(r);
        Order o = order(r.get("id"));
        check(o.status.equals("open"), "This request is no longer open for bids.");
        check(!o.userId.equals(u.id), "You can not bid on your own request.");
        check(myBid(u, o) == null, "You have already placed a bid on this request.");
        check(num(r.get("bid_price")) > 0, "Enter a bid price.");
        points(u, setting("costPlaceBid"), false, o.id, "Bid placed");
        Bid b = new Bid();
        b.id = next("bid", 5000);
        b.orderId = o.id;
        b.userId = u.id;
        b.price = trimNum(num(r.get("bid_price")));
        b.dep = r.get("departure_date_time");
        b.arr = r.get("arrival_date_time");
        b.keyword = r.get("keyword");
        b.comment = r.get("transporter_comment");
        b.formId = r.get("transporter_form_id");
        b.arriveKm = r.get("transporter_to_arrive_km");
        b.arriveMin = r.get("transporter_to_arrive_min");
        b.address = r.get("transporter_to_current_location_address");
        bids.put(b.id, b);
        return with(ok(u, "Your bid has been placed."), obj("upoint", String.valueOf(setting("costPlaceBid")), "wallet", String.valueOf(u.wallet), "less_bid_price", lowestBid(o)));
    }

    Object deleteOrder(Req r) {
        User u = auth(r);
        Order o = order(r.get("order_id"));
        if (o.userId.equals(u.id)) {
            check(o.status.equals("open"), "A request with a confirmed ride can not be deleted.");
            o.status = "deleted";
            for (Bid b : bids.values()) if (b.orderId.equals(o.id) && !b.finished) b.userStatus = "cancelled";
        } else {
            u.hidden.add(o.id);
        }
        return ok(u, "The request has been removed.");
    }

    // ------------------------------------------------------------------ bids and rides

    /** Bid rows ("bid"), rides running or waiting for the user's rating ("ride"), or past ones ("history") that involve the user. */
    List<Bid> bidRows(User u, String type) {
        List<Bid> l = new ArrayList<>();
        for (Bid b : bids.values()) {
            Order o = orders.get(b.orderId);
            boolean mine = b.userId.equals(u.id) || o.userId.equals(u.id);
            if (!mine) continue;
            boolean bid = b.userStatus.equals("pending") || b.userStatus.equals("accepted");
            boolean ride = b.userStatus.equals("confirmed") && (!b.finished || !b.ratedBy.contains(u.id));
            if (type.equals("bid") ? bid : type.equals("ride") ? ride : !bid && !ride) l.add(b);
        }
        return l;
    }

    Ticket ticketFor(User u, String orderId) {
        for (Ticket t : tickets.values()) if (t.userId.equals(u.id) && orderId.equals(t.orderId)) return t;
        return null;
    }

    JsonObject bidJson(Bid b, User me) {
        Order o = orders.get(b.orderId);
        User t = users.get(b.userId), c = users.get(o.userId);
        Dm d = dmByForm(t, b.formId);
        JsonArray imgs = new JsonArray();
        if (d != null) d.images.forEach(i -> imgs.add(obj("image", i)));
        Ticket tk = ticketFor(me, o.id);
        JsonObject s = d != null ? sub(d) : subForMethod("1");
        return obj("id", b.id, "requestId", o.id, "userId", t.id, "toUserId", c.id, "iOrderId", o.id, "nunreadId", b.id,
                "threadId", b.threadId, "userStatus", b.userStatus, "rideRequestStatus", String.valueOf(Math.max(0, b.ride)),
                "isRatingExist", b.ratedBy.contains(me.id) ? "1" : "0", "isTaxiMeterOn", d == null ? "0" : d.taxi,
                "fromUserName", t.name, "fromUserImage", t.image, "toUserName", c.name, "toUserImage", c.image,
                "avgUserRating", avgRating(c.id), "avgTarnsporterRating", avgRating(t.id), "androidUserIsTrusted", c.isTrusted,
                "androidTransporterIsTrusted", t.isTrusted, "bidPrice", b.price, "transporterCurrencySymbol", str(settings, "currencySymbol"),
                "from", o.f.get("from"), "to", o.f.get("to"), "fromLatitude", o.f.get("from_latitude"), "fromLongitude", o.f.get("from_longitude"),
                "toLatitude", o.f.get("to_latitude"), "toLongitude", o.f.get("to_longitude"),
                "departDatetimeMin", o.f.get("depart_datetime_min"), "departDatetimeMax", o.f.get("depart_datetime_max"),
                "arrivalDatetimeMin", o.f.get("arrival_datetime_min"), "arrivalDatetimeMax", o.f.get("arrival_datetime_max"),
                "departureDateTime", b.dep, "arrivalDateTime", b.arr, "transporterComment", b.comment,
                "keyword", b.keyword.isEmpty() ? o.f.getOrDefault("keyword", "") : b.keyword, "note", o.f.getOrDefault("note", ""),
                "paymentMethod", o.f.getOrDefault("PaymentMethod", ""), "transportType", o.f.getOrDefault("TransportType", ""),
                "transportTypeData", o.f.getOrDefault("transport_type_data", ""), "transportMethodNumber", o.f.get("TransportMethod"),
                "distanceInKm", o.f.get("distance_in_km"), "estimateTimeMinutes", o.f.get("estimate_time_minutes"),
                "transporterCarMakeName", d == null ? "" : d.carMake, "transporterCarModelName", d == null ? "" : d.carModel,
                "transporterDyear", d == null ? "" : d.year, "transporterDeliveryMethod", d == null ? "" : methodName(d.methodId),
                "transporterVehicleRefName", d == null ? "" : d.refName, "transporterVehicleRegNumber", d == null ? "" : d.regNumber,
                "transporterVehicleSubcategoryName", str(s, "name"), "transporterVehicleSubcategoryDescription", str(s, "subcategory_description"),
                "transporterVehicleImage", imgs, "transporterLat", t.lat, "transporterLng", t.lng, "transporterToArriveKm", b.arriveKm,
                "transporterToArriveMin", b.arriveMin, "transporterToCurrentLocationAddress", b.address,
                "minKmPrice", str(s, "min_price_km"), "minMinutesOfPrice", str(s, "min_price_minute"), "maxPriceKm", str(s, "max_price_km"),
                "maxPriceMinute", str(s, "max_price_minute"), "minBidPrice", b.price, "lastBid", lowestBid(o), "bidPlace", "1",
                "supportIThreadId", tk == null ? "" : tk.threadId, "supportTicketID", tk == null ? "" : tk.id,
                "supportIFriendId", tk == null ? "" : "1", "supportIssueType", tk == null ? "" : tk.issueType,
                "supportEmail", tk == null ? "" : tk.email, "supportSubject", tk == null ? "" : tk.subject,
                "supportISupportText", tk == null ? "" : tk.description, "supportEFriendStatus", tk == null ? "" : "active",
                "supportITicketStatus", tk == null ? "" : tk.status, "supportDCreatedDate", tk == null ? "" : tk.created);
    }

    Object notifications(Req r) {
        User u = auth(r);
        String type = r.get("notification_type").toLowerCase(Locale.ROOT);
        List<Bid> l = bidRows(u, type.startsWith("ride") ? "ride" : type.startsWith("hist") ? "history" : "bid");
        String sort = r.get("sorting");
        Comparator<Bid> c = Comparator.comparing(b -> -Integer.parseInt(b.id));
        if (sort.equals("1")) c = Comparator.comparingDouble(b -> -num(avgRating(b.userId)));
        if (sort.equals("2")) c = Comparator.comparingDouble(b -> num(b.arriveKm));
        if (sort.equals("3")) c = Comparator.comparingDouble(b -> num(b.price));
        l.sort(c);
        JsonArray data = new JsonArray();
        for (Bid b : page(r, l)) {
            JsonObject j = bidJson(b, u);
            // In the history a bid that never became a ride has no ride status.
            if (type.startsWith("hist") && b.ride < 0) j.addProperty("rideRequestStatus", "");
            data.add(j);
        }
        return with(ok(u, data.size() + " notifications"), data);
    }

    /** A bid by its id, or the caller's bid (the confirmed one first) on the request with that id. */
    Bid bidFor(User u, String id) {
        Bid b = bids.get(id);
        if (b == null) for (Bid x : bids.values())
            if (x.orderId.equals(id) && !x.userStatus.equals("rejected") && !x.userStatus.equals("cancelled")
                    && (x.userId.equals(u.id) || orders.get(x.orderId).userId.equals(u.id)) && (b == null || !b.userStatus.equals("confirmed"))) b = x;
        check(b != null, "This bid no longer exists.");
        return b;
    }

    Object notificationByReq(Req r) {
        User u = auth(r);
        Bid b = bidFor(u, r.get("id"));
        return with(ok(u, "Notification"), bidJson(b, u));
    }

    Object readNotification(Req r) {
        User u = auth(r);
        for (Bid b : bids.values())
            if (b.id.equals(r.get("id")) || b.orderId.equals(r.get("id")))
                msgs.stream().filter(m -> m.threadId.equals(b.threadId) && m.receiverId.equals(u.id)).forEach(m -> m.read = true);
        return ok(u, "Read");
    }

    JsonObject pointsResp(User u, String msg, int spent) {
        JsonObject o = ok(u, msg);
        o.addProperty("wallet", String.valueOf(u.wallet));
        o.addProperty("upoint", String.valueOf(spent));
        return o;
    }

    Object acceptByUser(Req r) {
        User u = auth(r);
        Bid b = bidFor(u, r.get("request_id"));
        check(orders.get(b.orderId).userId.equals(u.id), "Only the author of the request can answer this bid.");
        check(b.userStatus.equals("pending") || b.userStatus.equals("accepted") && !"1".equals(r.get("accept")), "This bid has already been answered.");
        u.firstBidAccept = "1";
        if ("1".equals(r.get("accept"))) {
            check(bids.values().stream().noneMatch(x -> x.orderId.equals(b.orderId) && (x.userStatus.equals("accepted") || x.userStatus.equals("confirmed"))),
                    "You have already accepted a bid for this request.");
            points(u, setting("costAcceptBid"), false, b.orderId, "Bid accepted");
            b.userStatus = "accepted";
            return pointsResp(u, "The bid has been accepted. Waiting for the transporter's confirmation.", setting("costAcceptBid"));
        }
        b.userStatus = "rejected";
        return pointsResp(u, "The bid has been rejected.", 0);
    }

    Object confirmByTransporter(Req r) {
        User u = auth(r);
        Bid b = bidFor(u, r.get("request_id"));
        check(b.userId.equals(u.id), "Only the transporter of this bid can confirm it.");
        check(b.userStatus.equals("accepted"), "This bid is not waiting for your confirmation.");
        u.firstRideConfirm = "1";
        if (!"1".equals(r.get("accept"))) {
            b.userStatus = "cancelled";
            return pointsResp(u, "The ride has been declined.", 0);
        }
        points(u, setting("costConfirmRide"), false, b.orderId, "Ride confirmed");
        b.userStatus = "confirmed";
        b.ride = 0;
        b.threadId = next("thread", 7000);
        Order o = orders.get(b.orderId);
        o.status = "assigned";
        for (Bid x : bids.values()) if (x != b && x.orderId.equals(o.id) && !x.userStatus.equals("confirmed")) x.userStatus = "rejected";
        return pointsResp(u, "The ride has been confirmed.", setting("costConfirmRide"));
    }

    Bid ride(User u, String orderId, boolean driverOnly) {
        Bid b = bidFor(u, orderId);
        check(b.userStatus.equals("confirmed"), "This ride is not confirmed.");
        check(!driverOnly || b.userId.equals(u.id), "Only the transporter can change the ride status.");
        return b;
    }

    Object rideStatus(Req r) {
        User u = auth(r);
        Bid b = ride(u, r.get("order_id"), true);
        check(!b.finished, "This ride is finished.");
        int s = (int) num(r.get("request_status"));
        check(s >= 0 && s <= 4, "Unknown ride status.");
        b.ride = Math.max(b.ride, s);
        if (!r.header("Lat").isEmpty()) {
            u.lat = r.header("Lat");
            u.lng = r.header("Lng");
        }
        return ok(u, "The ride status has been updated.");
    }

    Object finishRide(Req r) {
        User u = auth(r);
        Bid b = ride(u, r.get("order_id"), true);
        b.ride = 4;
        b.finished = true;
        orders.get(b.orderId).status = "done";
        return userResp(u, "The ride is finished.");
    }

    Object rate(Req r) {
        User u = auth(r);
        Bid b = bidFor(u, r.get("order_id"));
        check(b.finished || b.ride >= 4, "The ride is not finished yet.");
        check(!b.ratedBy.contains(u.id), "You have already rated this ride.");
        double v = num(r.get("rating"));
        check(v >= 1 && v <= 5, "Choose a rating from 1 to 5.");
        String to = b.userId.equals(u.id) ? orders.get(b.orderId).userId : b.userId;
        ratings.add(obj("from", u.id, "to", to, "rating", trimNum(v), "review", r.get("review"), "bid", b.id));
        b.ratedBy.add(u.id);
        return userResp(u, "Thank you for your rating.");
    }

    Object track(Req r) {
        User u = auth(r);
        Bid b = ride(u, r.get("order_id"), false);
        User t = users.get(b.userId);
        return with(ok(u, "Transporter position"), obj("wallet", String.valueOf(u.wallet), "upoint", "0", "latitude", t.lat, "longitude", t.lng));
    }

    Object setLocation(Req r) {
        User u = auth(r);
        if (!r.get("lat").isEmpty()) u.lat = r.get("lat");
        if (!r.get("lng").isEmpty()) u.lng = r.get("lng");
        return with(ok(u, "Location saved"), obj("wallet", String.valueOf(u.wallet), "upoint", "0", "latitude", u.lat, "longitude", u.lng));
    }

    /** The location service's JSON report of the driver position. */
    Object driverUpdate(Req r) {
        User u = users.get(r.get("id"));
        check(u != null, "Unknown driver.");
        u.lat = r.get("latitude");
        u.lng = r.get("longitude");
        return obj("name", u.name, "id", u.id, "latitude", num(u.lat), "longitude", num(u.lng), "update", now(), "type", r.get("type"), "autobid", false);
    }

    /** The user's requests posted, bids placed and missions done (bids of the period finished) from start_date to end_date; or the success rate. */
    Object statistic(Req r, boolean success) {
        User u = auth(r);
        check(!settings.get("statisticsPremium").getAsBoolean() || u.isPremium.equals("1"), "Statistics are for premium members.");
        Date start = parse(r.get("start_date")), end = parse(r.get("end_date"));
        check(start != null && end != null, "Choose a period.");
        Predicate<String> in = c -> !parse(c).before(start) && !parse(c).after(end);
        long requests = orders.values().stream().filter(o -> o.userId.equals(u.id) && in.test(o.f.get("created"))).count();
        List<Bid> placed = bids.values().stream().filter(b -> b.userId.equals(u.id) && in.test(b.created)).collect(Collectors.toList());
        long missions = placed.stream().filter(b -> b.finished).count();
        return with(ok(u, "Statistics"), success ? obj("success_rate", String.valueOf(placed.isEmpty() ? 0 : Math.round(missions * 100.0 / placed.size())))
                : obj("requests", String.valueOf(requests), "bids", String.valueOf(placed.size()), "missions", String.valueOf(missions)));
    }

    // ------------------------------------------------------------------ chats and tickets

    Msg send(String threadId, User from, String to, String text, String type) {
        Msg m = new Msg();
        m.id = next("msg", 0);
        m.threadId = threadId;
        m.senderId = from.id;
        m.receiverId = to;
        m.text = text;
        m.type = type;
        m.created = now();
        msgs.add(m);
        return m;
    }

    List<Msg> thread(String id, User reader) {
        List<Msg> l = msgs.stream().filter(m -> m.threadId.equals(id)).collect(Collectors.toList());
        l.forEach(m -> m.read |= m.receiverId.equals(reader.id));
        return l;
    }

    void checkMember(String threadId, User u) {
        boolean ok = bids.values().stream().anyMatch(b -> b.threadId.equals(threadId) && (b.userId.equals(u.id) || orders.get(b.orderId).userId.equals(u.id)))
                || tickets.values().stream().anyMatch(t -> t.threadId.equals(threadId) && t.userId.equals(u.id));
        check(ok, "This conversation does not exist.");
    }

    Object rideChatHistory(Req r) {
        User u = auth(r);
        JsonArray data = new JsonArray();
        if (!r.get("thread_id").isEmpty()) {
            checkMember(r.get("thread_id"), u);
            List<Msg> l = thread(r.get("thread_id"), u);
            for (int i = l.size() - 1; i >= 0; i--) {
                Msg m = l.get(i);
                data.add(obj("iMessageId", m.id, "iThreadId", m.threadId, "iSenderId", m.senderId, "iReceiverId", m.receiverId,
                        "vMessage", m.text, "type", m.type, "dCreatedDate", m.created, "senderImg", users.get(m.senderId).image,
                        "senderName", users.get(m.senderId).name));
            }
        }
        return with(ok(u, "Messages"), data);
    }

    Object rideChat(Req r) {
        User u = auth(r);
        Bid b = bidFor(u, r.get("request_id"));
        check(b.userStatus.equals("confirmed"), "The chat opens once the ride is confirmed.");
        String to = b.userId.equals(u.id) ? orders.get(b.orderId).userId : b.userId;
        String img = saveUpload(firstFile(r));
        if (img != null) send(b.threadId, u, to, img, "file");
        else {
            check(!r.get("message").isEmpty(), "Write a message.");
            send(b.threadId, u, to, r.get("message"), "message");
        }
        return with(ok(u, "Message sent"), obj("iThreadId", b.threadId));
    }

    JsonObject ticketJson(Ticket t) {
        return obj("iThreadId", t.threadId, "TicketID", t.id, "iFriendId", "1", "issue_type", t.issueType, "email", t.email,
                "subject", t.subject, "iSupportText", t.description, "eFriendStatus", "active", "iTicketStatus", t.status,
                "dCreatedDate", t.created, "order_id", t.orderId);
    }

    Object postTicket(Req r) {
        User u = auth(r);
        check(!r.get("subject").isEmpty() && !r.get("description").isEmpty(), "Subject and description are required.");
        Ticket t = new Ticket();
        t.id = next("ticket", 300);
        t.threadId = next("thread", 7000);
        t.userId = u.id;
        t.issueType = r.get("issue_type");
        t.email = r.get("email").isEmpty() ? u.email : r.get("email");
        t.subject = r.get("subject");
        t.description = r.get("description");
        t.orderId = r.get("order_id");
        t.created = now();
        tickets.put(t.id, t);
        send(t.threadId, u, "1", t.description, "message");
        return with(ok(u, "Your ticket has been created."), ticketJson(t));
    }

    Object ticketList(Req r) {
        User u = auth(r);
        JsonArray data = new JsonArray();
        List<Ticket> l = tickets.values().stream().filter(t -> t.userId.equals(u.id)).collect(Collectors.toList());
        Collections.reverse(l);
        page(r, l).forEach(t -> data.add(ticketJson(t)));
        return with(ok(u, "Tickets"), data);
    }

    Object supportHistory(Req r) {
        User u = auth(r);
        checkMember(r.get("thread_id"), u);
        JsonArray data = new JsonArray();
        for (Msg m : thread(r.get("thread_id"), u)) {
            User s = users.get(m.senderId), v = users.get(m.receiverId);
            data.add(obj("iMessageId", m.id, "iThreadId", m.threadId, "iSenderId", m.senderId, "iReceiverId", m.receiverId, "vMessage", m.text,
                    "vDefault", "0", "eStatus", m.read ? "read" : "unread", "eSenderStatus", "active", "eReceiverStatus", "active",
                    "dCreatedDate", m.created, "sender_img", s.image, "sender_name", s.name, "reciver_img", v.image, "reciver_name", v.name));
        }
        return with(ok(u, "Messages"), data);
    }

    Object supportChat(Req r) {
        User u = auth(r);
        checkMember(r.get("thread_id"), u);
        check(!r.get("message").isEmpty(), "Write a message.");
        Msg m = send(r.get("thread_id"), u, r.get("to_user_id").isEmpty() ? "1" : r.get("to_user_id"), r.get("message"), "message");
        return with(ok(u, "Message sent"), obj("iMessageId", m.id, "iThreadId", m.threadId));
    }

    // ------------------------------------------------------------------ points, plans, trust

    Object getPoint(Req r) {
        User u = auth(r);
        long hour = System.currentTimeMillis() - 3600_000L;
        if ("1".equals(r.get("point_type"))) {
            long recent = points.stream().filter(p -> str(p, "user").equals(u.id) && str(p, "message").equals("Advert watched")
                    && parse(str(p, "created")).getTime() >= hour).count();
            check(recent < num(str(settings, "adDisplayPerHour")), "You can not earn more points by adverts this hour.");
            points(u, setting("adPoints"), true, "", "Advert watched");
        } else {
            Date last = parse(u.giftTime);
            check(last == null || System.currentTimeMillis() - last.getTime() >= 86_400_000L, "Your daily gift is not available yet.");
            u.giftTime = now();
            points(u, setting("dailyGiftPoints"), true, "", "Daily gift");
        }
        return userResp(u, "Points added to your wallet.");
    }

    Object pointHistory(Req r) {
        User u = auth(r);
        JsonArray data = new JsonArray();
        List<JsonObject> l = points.stream().filter(p -> str(p, "user").equals(u.id)).collect(Collectors.toList());
        Collections.reverse(l);
        for (JsonObject x : page(r, l)) {
            JsonObject p = x.deepCopy();
            p.remove("user");
            data.add(p);
        }
        return with(ok(u, "Point history"), data);
    }

    Object getPlan(Req r) {
        auth(r);
        return with(status(200, "Plans"), master.getAsJsonObject("plans").get("1".equals(r.get("plan_type")) ? "premium" : "trust"));
    }

    JsonObject plan(String id, String[] kind) {
        for (String k : new String[]{"premium", "trust", "recharge"})
            for (JsonElement e : master.getAsJsonObject("plans").getAsJsonArray(k))
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    kind[0] = k;
                    return e.getAsJsonObject();
                }
        return null;
    }

    /** A plan purchase: credited only when the payment proof (nonce or purchase token) is there. */
    Object buy(Req r, String proof) {
        User u = auth(r);
        String[] kind = new String[1];
        JsonObject p = plan(r.get("plan_id"), kind);
        check(p != null, "Unknown plan.");
        check(payments.remove(proof), "The payment was not completed.");
        if (kind[0].equals("premium")) u.isPremium = "1";
        if (kind[0].equals("trust")) u.trustPaid = true;
        if (kind[0].equals("recharge")) points(u, p.get("points").getAsInt(), true, "", str(p, "name") + " purchased");
        return userResp(u, str(p, "name") + " purchased successfully.");
    }

    Object getTrusted(Req r) {
        User u = auth(r);
        check(r.files.values().stream().filter(f -> f.bytes.length > 0).count() >= 2, "Upload both sides of your identity document.");
        check(!r.get("first_name").isEmpty() && !r.get("last_name").isEmpty(), "First and last name are required.");
        if (payments.remove(r.get("nonce"))) {
            check(plan(r.get("plan_id"), new String[1]) != null, "Unknown plan.");
            u.trustPaid = true;
        }
        check(u.trustPaid, "The payment was not completed.");
        r.files.values().forEach(this::saveUpload);
        u.trustedCertificate = "1";
        u.isTrusted = "1";
        u.isTransporter = "1";
        return userResp(u, "You are now a trusted member.");
    }

    // ------------------------------------------------------------------ sessions, pricing, payment

    Object saveForm(Req r) {
        User u = auth(r);
        String method = r.get("category");
        check(!method.isEmpty() && !methodName(method).isEmpty(), "Choose a delivery method.");
        Dm d = r.get("id").isEmpty() ? null : u.dms.stream().filter(x -> x.formId.equals(r.get("id"))).findFirst().orElse(null);
        if (d == null) d = newDm(u);
        d.methodId = method;
        JsonObject s = sub(r.get("sub_category_id"));
        d.subCatId = s != null ? str(s, "id") : str(subForMethod(method), "id");
        d.refName = r.f.entrySet().stream().filter(e -> e.getKey().startsWith("form_value")).map(Map.Entry::getValue)
                .filter(v -> !v.trim().isEmpty()).findFirst().orElse(methodName(method));
        u.transporterFormId = d.formId;
        u.isTransporter = "1";
        return with(ok(u, "Your transporter form has been saved."), obj("id", d.formId, "delivery_method_id", d.id));
    }

    /** A new session of u, the default one if it is the first. */
    Dm newDm(User u) {
        Dm d = new Dm();
        d.id = next("dm", 200);
        d.formId = next("form", 400);
        d.isDefault = u.dms.isEmpty() ? "1" : "0";
        u.dms.add(d);
        return d;
    }

    Dm dm(User u, String id) {
        for (Dm d : u.dms) if (d.id.equals(id) || d.formId.equals(id)) return d;
        throw new Fail("This session does not exist.");
    }

    /** Adds or edits a session; adding names the session still unnamed for that method (onboarding step delivery_method). */
    Object addEditDm(Req r) {
        User u = auth(r);
        Dm d, open;
        if (!r.get("id").isEmpty() && !r.get("id").equals("0")) d = dm(u, r.get("id"));
        else if (!r.get("transporter_form_id").isEmpty()) d = dm(u, r.get("transporter_form_id"));
        else if ((open = u.dms.stream().filter(x -> x.refName.isEmpty() && x.methodId.equals(r.get("method_id"))).findFirst().orElse(null)) != null) d = open;
        else {
            check(!methodName(r.get("method_id")).isEmpty(), "Choose a delivery method.");
            d = newDm(u);
            d.methodId = r.get("method_id");
            d.subCatId = str(subForMethod(d.methodId), "id");
            if (u.dms.size() == 1) u.transporterFormId = d.formId;
            u.isTransporter = "1";
        }
        if (!r.get("referance_name").isEmpty()) d.refName = r.get("referance_name");
        if (!r.get("reg_number").isEmpty()) d.regNumber = r.get("reg_number");
        if (!r.get("keyword").isEmpty()) d.keyword = r.get("keyword");
        if (!r.get("car_make_id").isEmpty()) d.carMake = r.get("car_make_id");
        if (!r.get("car_model_id").isEmpty()) d.carModel = r.get("car_model_id");
        if (!r.get("year").isEmpty()) d.year = r.get("year");
        for (Upload f : r.files.values()) {
            String url = saveUpload(f);
            if (url != null) d.images.add(url);
        }
        if ("1".equals(r.get("is_defualt"))) u.dms.forEach(x -> x.isDefault = x == d ? "1" : "0");
        return userResp(u, "The delivery method has been saved.");
    }

    Object setDefaultDm(Req r) {
        User u = auth(r);
        Dm d = dm(u, r.get("id"));
        u.dms.forEach(x -> x.isDefault = x == d ? "1" : "0");
        u.transporterFormId = d.formId;
        return userResp(u, d.refName + " is now your current session.");
    }

    Object deleteDm(Req r) {
        User u = auth(r);
        Dm d = dm(u, r.get("id"));
        u.dms.remove(d);
        if ("1".equals(d.isDefault) && !u.dms.isEmpty()) u.dms.get(0).isDefault = "1";
        if (u.transporterFormId.equals(d.formId)) u.transporterFormId = u.dms.isEmpty() ? "" : defaultDm(u).formId;
        return userResp(u, "The delivery method has been deleted.");
    }

    Object pricing(Req r) {
        User u = auth(r);
        Dm d = r.get("transporter_form_id").isEmpty() ? defaultDm(u) : dm(u, r.get("transporter_form_id"));
        check(d != null, "Add a session first.");
        JsonObject s = sub(d);
        double min = num(r.get("min_price")), kmp = num(r.get("km_price")), mp = num(r.get("price_of_minute"));
        check(min >= num(str(s, "min_minimum_price")) && min <= num(str(s, "max_minimum_price"))
                && kmp >= num(str(s, "min_price_km")) && kmp <= num(str(s, "max_price_km"))
                && mp >= num(str(s, "min_price_minute")) && mp <= num(str(s, "max_price_minute")), "The prices must lie within the allowed range.");
        d.minPrice = r.get("min_price");
        d.kmPrice = r.get("km_price");
        d.minutePrice = r.get("price_of_minute");
        d.pricingOn = r.get("pricing_on").isEmpty() ? "1" : r.get("pricing_on");
        d.taxi = "1".equals(r.get("is_taxi_meter_on")) ? "1" : "0";
        if (d.bidPriceId.isEmpty()) d.bidPriceId = next("price", 600);
        u.pricingId = d.bidPriceId;
        return userResp(u, "Your prices have been saved.");
    }

    Object refreshPricing(Req r) {
        User u = auth(r);
        JsonObject s = sub(r.get("id"));
        check(s != null, "Unknown session category.");
        JsonObject o = ok(u, "Pricing");
        o.add("data", s);
        o.addProperty("admob_publisher_id", "");
        o.addProperty("admob_publisher_key", "");
        o.addProperty("is_statisctics_premium", settings.get("statisticsPremium").getAsBoolean() ? "Yes" : "No");
        return o;
    }

    Object skipPricing(Req r) {
        User u = auth(r);
        Dm d = r.get("transporter_form_id").isEmpty() ? defaultDm(u) : dm(u, r.get("transporter_form_id"));
        if (d != null) d.skipped = true;
        return userResp(u, "Pricing skipped.");
    }

    Object addBank(Req r) {
        User u = auth(r);
        check(!r.get("account_name").isEmpty() && !r.get("account_number").isEmpty(), "Account name and number are required.");
        JsonObject b = obj("id", next("bank", 800));
        for (String k : new String[]{"account_name", "address_line", "address_line2", "postal_code", "short_code", "account_number", "region", "country", "city"})
            b.addProperty(k, r.get(k));
        u.banks.add(b);
        return banks(u, "The bank account has been added.");
    }

    JsonObject banks(User u, String msg) {
        JsonObject o = ok(u, msg);
        JsonArray a = new JsonArray();
        u.banks.forEach(a::add);
        return with(o, a);
    }

    Object paymentMethod(Req r) {
        User u = auth(r);
        String id = r.get("method_id");
        check(methods(List.of(id)).size() == 1, "Unknown payment method.");
        List<String> l = "merchant".equalsIgnoreCase(r.get("user_type")) ? u.payMerchant : u.payUser;
        if (!l.contains(id)) l.add(id);
        return userResp(u, "The payment method has been saved.");
    }

    // ------------------------------------------------------------------ distance matrix and files

    Object distanceMatrix(Req r) {
        // Only the first origin and the first destination are read, and each is taken as
        // "lat,lng". The Google Distance Matrix API instead answers every origin against every
        // destination, with one row per origin and one element per destination. It also resolves
        // addresses and place IDs, which this stub does not do.
        List<String> o = csv(r.get("origins").split("\\|")[0]), d = csv(r.get("destinations").split("\\|")[0]);
        JsonObject res = new JsonObject();
        // No API key is checked here, whereas the Google service refuses a request that has no
        // valid key.
        if (o.size() < 2 || d.size() < 2) {
            res.addProperty("status", "INVALID_REQUEST");
            res.add("rows", new JsonArray());
            return res;
        }
        // The distance is the straight great-circle distance, and the duration comes from the
        // fixed speedKmh setting. The Google service instead returns the distance and travel time
        // along a route for the chosen travel mode.
        double k = km(num(o.get(0)), num(o.get(1)), num(d.get(0)), num(d.get(1)));
        int meters = (int) Math.round(k * 1000), seconds = (int) Math.round(k / setting("speedKmh") * 3600);
        JsonObject el = obj("status", "OK", "distance", obj("text", trimNum(Math.round(k * 10) / 10.0) + " km", "value", meters),
                "duration", obj("text", Math.max(1, seconds / 60) + " mins", "value", seconds));
        JsonArray els = new JsonArray();
        els.add(el);
        JsonArray rows = new JsonArray();
        rows.add(obj("elements", els));
        // Both address arrays stay empty, while the Google service fills them with the addresses
        // it resolved for the origins and destinations.
        res.add("destination_addresses", new JsonArray());
        res.add("origin_addresses", new JsonArray());
        res.add("rows", rows);
        res.addProperty("status", "OK");
        return res;
    }

    Object content(Req r) {
        String key = r.get("_rest");
        JsonObject c = master.getAsJsonObject("content");
        if (!c.has(key)) return null;
        String title = key;
        for (JsonElement e : master.getAsJsonObject("sync").getAsJsonArray("contentUrlContentUrl"))
            if (str(e.getAsJsonObject(), "url").endsWith("/" + key)) title = str(e.getAsJsonObject(), "title");
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + str(c, key) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
