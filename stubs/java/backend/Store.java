package backend;

import backend.Json.Obj;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the shop backend's business logic and database: members and their sign-in, the
 * catalogue of data.json, and everything the app posts, kept in memory. Every answer carries
 * ResultCode (1 success, 100 real-name authentication required, -100 log in again, 0 failure) and
 * a ResultMessage. Timed events (a sale ending, a reservation's price being reached) are settled
 * at the start of each call.
 */
final class Store {

    /** Image host of the catalogue and of appraisal photos (CheckupDetailActivity builds it too). */
    static final String IMG = "http://image.shop.example/";
    /** Page size of every list, sent as PageSize. */
    static final int PS = 10;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String[] IMAGES = {"OneImage", "TwoImage", "ThreeImage", "FourImage", "FiveImage", "SixImage"};
    private static final String[] SHOP_FIELDS = {"ShopName", "Address", "BusinessScope", "CompanyName", "BusinessLicense", "BusinessTerm"};
    /** Calls answered without a member. */
    private static final Set<String> PUBLIC = Set.of("Login/PostSendVCode", "Login/PostLogin", "Version/PostVersion",
            "Qiniu/PostUptoken", "Collection/PostCollection", "Collection/PostSaleList", "Collection/PostPreviewList",
            "Collection/PostTradeList", "Collection/PostTransactionList", "Examine/PostExamineDetail", "Home/PostHomeIndex",
            "Home/PostHotSearchList", "Home/PostCategoryList", "Area/PostAreaList", "Famous/PostFamousList",
            "Famous/PostFamousDetail", "Shop/PostShopCategoryList", "Shop/PostShopList", "Shop/PostShopDetail",
            "Shop/PostShopCompany", "Show/PostShowList", "Show/PostShowDetail", "Article/PostArticleDetail");
    /** Calls that need a signed-in member. */
    private static final Set<String> MEMBER = Set.of("Login/PostLoginOut", "Login/PostUpdateSms", "Login/PostUpdatePhone",
            "Login/PostVerificationPhone", "Member/PostMemberData", "Member/PostMemberCenter", "Member/PostUpdateMember",
            "Member/PostMemberAuthentication", "Member/PostUpdateAuth", "Member/PostShopMessage", "Member/PostUpdateShop",
            "Member/PostProfitList", "Member/PostMyBalanceList", "Member/PostFullMoney", "Member/PostCashMessage", "Member/PostInsertCash",
            "Member/PostMyCollectionList", "Member/PostCollectionMessage", "Member/PostInsertCollection", "Member/PostInsertDelivery",
            "Member/PostInsertReservationBuy", "Member/PostDeleteReservation", "Member/PostMessageList", "Member/PostDeleteMessage",
            "Share/PostShare", "Appraisal/PostAppraisalList", "Appraisal/PostAppraisalDetail", "Appraisal/PostDeleteAppraisal",
            "Appraisal/PostInsertAppraisal", "Examine/PostExamineList", "Examine/PostDeleteExamine", "Examine/PostInsertExamine",
            "BuyReservation/PostReservationList", "BuyReservation/PostDeleteReservationBuy", "BuyReservation/PostReservationBuy",
            "BuyReservation/PostHasReservationBuy", "BuyReservation/PostInsertReservationBuy", "Follow/PostFollowList",
            "Follow/PostInsertFollow", "Follow/PostDeleteFollow", "Collection/PostBuyMessage", "Collection/PostBuyNow");

    private final Obj data;
    private final Map<Long, Obj> members = new LinkedHashMap<>(), colls = new LinkedHashMap<>(), shops = new LinkedHashMap<>(),
            famous = new LinkedHashMap<>(), shows = new LinkedHashMap<>(), areas = new LinkedHashMap<>();
    private final Map<Long, Long> parentCategory = new HashMap<>();
    /** Every trade in time order: TradeId, CollectionId, Buyer, Seller (member id, 0 = the shop), TradePrice, TradeTime. */
    private final List<Obj> trades = new ArrayList<>();
    /** Last code sent to each phone, and the codes not used yet. */
    private final Map<String, String> sms = new HashMap<>(), unused = new HashMap<>();
    private final Set<String> upTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 10000;

    /** A failed call: its ResultCode and ResultMessage. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** One call: the posted form, the member it is signed by (or null) and the time. */
    static final class Req {
        final Map<String, List<String>> form;
        final long now;
        Obj m;

        Req(Map<String, List<String>> form, long now) {
            this.form = form;
            this.now = now;
        }

        String p(String key) {
            List<String> v = form.get(key);
            return v == null ? "" : v.get(0).trim();
        }

        double d(String key) {
            return p(key).isEmpty() ? 0 : Double.parseDouble(p(key));
        }

        long l(String key) {
            return (long) d(key);
        }

        int i(String key) {
            return (int) d(key);
        }
    }

    Store(Obj data) {
        this.data = data;
        long now = System.currentTimeMillis() / 1000;
        for (Object o : data.list("Areas")) {
            List<?> a = (List<?>) o;
            areas.put(((Number) a.get(0)).longValue(), new Obj().with("AreaId", a.get(0)).with("ParentAreaId", a.get(1)).with("AreaName", a.get(2)));
        }
        for (Obj c : data.<Obj>list("Categories")) {
            c.put("PhotoUrl", IMG + c.s("PhotoUrl"));
            for (Obj s : c.<Obj>list("CategorySecondList")) parentCategory.put(s.l("CategoryId"), c.l("CategoryId"));
        }
        for (Obj s : data.<Obj>list("Shops")) shops.put(s.l("ShopId"), s.with("LogoUrl", IMG + s.s("LogoUrl")).with("SettledTime", now + hours(s, "Settled")));
        for (Obj f : data.<Obj>list("Famous")) famous.put(f.l("FamousId"), f.with("HeadUrl", IMG + f.s("HeadUrl")));
        for (Obj b : data.<Obj>list("Banners")) b.put("PhotoUrl", IMG + b.s("PhotoUrl"));
        for (Obj s : data.<Obj>list("Shows")) {
            shows.put(s.l("ShowId"), s.with("PhotoUrl", IMG + s.s("PhotoUrl")).with("PublishTime", now + hours(s, "Hours")).with("IsArticle", s.b("IsArticle")));
            if (s.containsKey("StarDays")) s.with("StarDate", now + s.l("StarDays") * 86400).with("EndDate", now + s.l("EndDays") * 86400);
            s.keySet().removeAll(List.of("Hours", "StarDays", "EndDays"));
        }
        for (Obj m : data.<Obj>list("Members")) {
            members.put(m.l("MemberId"), m);
            ledger(m, now - 720 * 3600, "账户充值", m.d("Deposit"));
            if (m.containsKey("Auth")) m.o("Auth").put("AuthenticationState", 3);
            List<Long> booked = new ArrayList<>(m.list("Examines"));
            m.remove("Examines");
            for (long id : booked) m.list("Examines").add(new Obj().with("ExamineId", ++seq).with("CollectionId", id).with("Appointment", day(now) + 86400).with("Created", now));
            for (Obj a : m.<Obj>list("Appraisals")) a.with("AppraisalId", ++seq).with("Created", now - 48 * 3600).with("IsReply", !a.s("Reply").isEmpty());
        }
        for (Obj c : data.<Obj>list("Collections")) {
            colls.put(c.l("CollectionId"), c.with("StartTime", now + hours(c, "Start")).with("EndTime", now + hours(c, "End"))
                    .with("FirstPrice", c.d("StartPrice")).with("FirstTime", now + hours(c, "Start")).with("Owner", 0L).with("Listed", true));
            for (Object o : c.list("Trades")) {
                List<?> t = (List<?>) o;
                trade(c, members.get(((Number) t.get(2)).longValue()), ((Number) t.get(1)).doubleValue(), now + (long) (((Number) t.get(0)).doubleValue() * 3600));
            }
            Obj r = c.o("Relist");
            if (r != null) relist(c, now + hours(r, "Start"), now + hours(r, "End"), r.d("StartPrice"), r.i("StepType"), r.i("Price"), r.i("PriceType"));
            Obj d = c.o("Delivery");
            if (d != null) deliver(members.get(c.l("Owner")), lastTrade(c), now + hours(d, "Hours"), 1, "", "", "", now + hours(d, "Hours") - 86400);
        }
        for (Obj r : data.<Obj>list("Reservations")) reserve(members.get(r.l("MemberId")), colls.get(r.l("CollectionId")), r.d("Price"), now);
    }

    synchronized String lastCode(String mobile) {
        return sms.get(mobile);
    }

    /**
     * Answers the API call Group/Name, or null for an unknown one. A form with MemberId must be signed
     * with MD5(Token + NonceStr + Timestamp) of that member's current Token; a MEMBER call without
     * MemberId answers -100.
     */
    synchronized Obj call(String name, Map<String, List<String>> form) {
        Req q = new Req(form, System.currentTimeMillis() / 1000);
        if (!PUBLIC.contains(name) && !MEMBER.contains(name)) return null;
        try {
            if (!q.p("MemberId").isEmpty()) {
                q.m = members.get(q.p("MemberId").matches("\\d+") ? Long.valueOf(q.p("MemberId")) : -1L);
                if (q.m == null || q.m.s("Token").isEmpty() || !md5(q.m.s("Token") + q.p("NonceStr") + q.p("Timestamp")).equals(q.p("Signature"))) {
                    throw new Fail(-100, "登录已失效，请重新登录");
                }
            } else if (!PUBLIC.contains(name)) {
                throw new Fail(-100, "请先登录");
            }
            settle(q.now);
            return route(name, q);
        } catch (Fail f) {
            return new Obj().with("ResultCode", f.code).with("ResultMessage", f.getMessage());
        } catch (NumberFormatException e) {
            return new Obj().with("ResultCode", 0).with("ResultMessage", "参数错误");
        }
    }

    /** Stores an upload made with a token from Qiniu/PostUptoken; null when the token is unknown. */
    synchronized Obj upload(String token, String key, byte[] file) {
        if (!upTokens.contains(token)) return null;
        String hash = md5(file);
        key = key.isEmpty() ? hash : key;
        uploads.put(key, file);
        return new Obj().with("key", key).with("hash", hash);
    }

    /** An uploaded file or a catalogue image by key, or null. */
    synchronized byte[] image(String key) {
        byte[] b = uploads.get(key);
        return b != null || !key.matches("[\\w.-]+") ? b : ShopBackend.resource("images/" + key);
    }

    /** The bytes of the newest version's APK, or null for any other name. */
    byte[] apk(String name) {
        return name.equals(data.o("Version").s("Apk")) ? ("PK\u0003\u0004 update " + name).getBytes(StandardCharsets.UTF_8) : null;
    }

    private Obj route(String name, Req q) {
        Obj m = q.m;
        long now = q.now, me = m == null ? -1 : m.l("MemberId");
        // Cases are grouped as in Config.URL; MEMBER calls may use m unchecked.
        switch (name) {
            // Sign-in and phone change
            case "Login/PostSendVCode":
                return sendCode(q.p("Mobile"));
            case "Login/PostUpdateSms":
                Obj owner = byMobile(q.p("Mobile"));
                if (owner != null && owner != m) throw fail("该手机号已被其他账号使用");
                return sendCode(q.p("Mobile"));
            case "Login/PostLogin": {
                String mobile = q.p("Mobile");
                useCode(mobile, q.p("Code"));
                Obj u = byMobile(mobile);
                if (u == null) {
                    u = new Obj().with("MemberId", ++seq).with("Mobile", mobile).with("Name", "藏友" + mobile.substring(Math.max(0, mobile.length() - 4))).with("Point", 0L);
                    members.put(u.l("MemberId"), u);
                    msg(u, now, "欢迎加入！完成实名认证后即可购买藏品。");
                }
                u.put("Token", hex(16));
                return ok("登录成功").with("MemberMemory", new Obj().with("Mobile", mobile).with("MemberId", u.l("MemberId")).with("Token", u.s("Token")).with("Name", u.s("Name")));
            }
            case "Login/PostLoginOut":
                m.put("Token", "");
                return ok("已退出登录");
            case "Login/PostVerificationPhone":
                if (!q.p("Mobile").equals(m.s("Mobile"))) throw fail("手机号与当前账号不符");
                useCode(q.p("Mobile"), q.p("Code"));
                m.put("PhoneOk", true);
                return ok("验证成功");
            case "Login/PostUpdatePhone": {
                if (!m.b("PhoneOk")) throw fail("请先验证原手机号");
                if (byMobile(q.p("Mobile")) != null) throw fail("该手机号已被使用");
                useCode(q.p("Mobile"), q.p("Code"));
                m.with("Mobile", q.p("Mobile")).with("Token", "").with("PhoneOk", false);
                return ok("手机号已更换，请使用新手机号登录");
            }
            // Profile, authentication, shop application
            case "Member/PostMemberData": {
                Obj d = new Obj();
                for (String k : new String[]{"Province", "City", "Area"}) {
                    if (m.l(k + "Id") > 0) d.with(k + "Id", m.l(k + "Id")).with(k, areaName(m.l(k + "Id")));
                }
                // On the host the app strips (Config.DOMAIN) when it saves the profile back.
                d.with("HeadUrl", head(m, IMG)).with("Name", m.s("Name")).with("Sex", m.i("Sex"));
                if (m.containsKey("Birthday")) d.put("Birthday", m.l("Birthday"));
                return ok().with("MemberData", d.with("Address", m.s("Address")));
            }
            case "Member/PostMemberCenter":
                return ok().with("MemberCenter", new Obj().with("MessageNumber", m.<Obj>list("Messages").stream().filter(x -> !x.b("IsRead")).count())
                        .with("HeadUrl", head(m, IMG)).with("Name", m.s("Name")).with("Level", level(m).s("Name"))
                        .with("Point", m.l("Point")).with("Balance", balance(m)).with("Profit", sum(m.list("Profits")))
                        .with("IsAuthentication", authed(m)).with("IsShop", m.containsKey("ShopId")));
            case "Member/PostUpdateMember":
                m.with("HeadKey", q.p("HeadUrl")).with("Name", q.p("Name")).with("Sex", q.i("Sex")).with("Address", q.p("Address"));
                if (!q.p("Birthday").isEmpty()) m.put("Birthday", q.l("Birthday"));
                if (!q.p("AreaId").isEmpty()) m.with("ProvinceId", q.l("ProvinceId")).with("CityId", q.l("CityId")).with("AreaId", q.l("AreaId"));
                return ok("资料修改成功");
            case "Member/PostMemberAuthentication": {
                Obj a = m.o("Auth"), r = new Obj().with("AuthenticationState", a == null ? 1 : a.i("AuthenticationState"));
                if (a != null) r.with("RealName", a.s("RealName")).with("IdCard", a.s("IdCard")).with("PhotoList", a.<String>list("Photos").stream()
                        .map(k -> new Obj().with("PhotoUrl", IMG + k)).collect(Collectors.toList()));
                return ok().with("MemberAuthentication", r);
            }
            case "Member/PostUpdateAuth": {
                List<String> photos = q.form.getOrDefault("PhotoList", List.of());
                if (q.p("RealName").isEmpty() || q.p("IdCard").isEmpty() || photos.size() < 2) throw fail("请填写姓名、身份证号并上传身份证正反面照片");
                m.put("Auth", new Obj().with("AuthenticationState", 3).with("RealName", q.p("RealName")).with("IdCard", q.p("IdCard")).with("Photos", new ArrayList<>(photos)));
                msg(m, now, "您的实名认证已通过。");
                return ok("实名认证已通过");
            }
            case "Member/PostShopMessage": {
                Obj a = m.o("ShopApp"), r = new Obj().with("AuthState", a == null ? 1 : a.i("AuthState"));
                if (a != null) {
                    for (String k : SHOP_FIELDS) r.put(k, a.s(k));
                    for (String k : new String[]{"Province", "City", ""}) {
                        r.with(k + "AreaId", a.l(k + "AreaId")).with((k.isEmpty() ? "Area" : k) + "Name", areaName(a.l(k + "AreaId")));
                    }
                    r.put("BusinessPhotoList", List.of(new Obj().with("PhotoUrl", IMG + a.s("BusinessPhotoList"))));
                }
                return ok().with("ShopMessage", r);
            }
            case "Member/PostUpdateShop": {
                Obj a = new Obj().with("AuthState", 3);
                for (String k : SHOP_FIELDS) a.put(k, q.p(k));
                for (String k : new String[]{"ProvinceAreaId", "CityAreaId", "AreaId", "BusinessPhotoList"}) a.put(k, q.p(k));
                m.put("ShopApp", a);
                Obj s = shops.get(m.l("ShopId"));
                if (s == null) {
                    s = new Obj().with("ShopId", ++seq).with("SettledTime", now);
                    shops.put(s.l("ShopId"), s);
                    m.put("ShopId", s.l("ShopId"));
                }
                s.with("Name", a.s("ShopName")).with("LogoUrl", m.s("HeadKey").isEmpty() ? IMG + "gray.png" : IMG + m.s("HeadKey"))
                        .with("Introduction", a.s("BusinessScope")).with("ProvinceAreaId", a.l("ProvinceAreaId")).with("CompanyName", a.s("CompanyName"))
                        .with("BusinessLicense", a.s("BusinessLicense")).with("BusinessTerm", a.s("BusinessTerm"))
                        .with("Address", areaName(a.l("ProvinceAreaId")) + areaName(a.l("CityAreaId")) + areaName(a.l("AreaId")) + a.s("Address"))
                        .with("ShopUrl", "http://app.shop.example/shop/" + s.l("ShopId")).with("Contact", m.s("Name")).with("Tel", m.s("Mobile"));
                msg(m, now, "您的商家认证已通过，店铺「" + a.s("ShopName") + "」已开通。");
                return ok("商家认证已通过");
            }
            // Money
            case "Member/PostProfitList":
                return ok().with("ProfitTimeList", groups(m.list("Profits"), "CreateTime", "ProfitList", q.l("LastTime")))
                        .with("PageSize", PS).with("ProfitTotal", sum(m.list("Profits")));
            case "Member/PostMyBalanceList": {
                int type = q.i("Type");
                List<Obj> l = m.<Obj>list("Ledger").stream().filter(e -> type == 0 || e.i("Type") == type).collect(Collectors.toList());
                return ok().with("BalanceTimeList", groups(l, "CreateTime", "BalanceList", q.l("LastTime"))).with("PageSize", PS).with("BalancePrice", balance(m));
            }
            case "Member/PostFullMoney": {
                double amount = q.d("price");
                if (amount <= 0) throw fail("请输入正确的充值金额");
                String no = "R" + (++seq);
                m.list("Orders").add(new Obj().with("OrderNo", no).with("Type", q.i("Type")).with("Price", amount).with("Paid", false).with("CreateTime", now));
                if (q.i("Type") == 1) {
                    String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"余额充值\"}";
                    return ok("充值订单已创建").with("AlipayMessage", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + now
                            + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + md5(no + biz));
                }
                return ok("充值订单已创建").with("WeiXinMessage", new Obj().with("AppId", "wx0000000000000000").with("PartnerId", "1900000109")
                        .with("PrepayId", "wx" + no).with("Package", "Sign=WXPay").with("NonceStr", hex(8)).with("TimeStamp", String.valueOf(now))
                        .with("Sign", md5(no + now).toUpperCase()));
            }
            case "Member/PostCashMessage":
                if (!authed(m)) throw new Fail(100, "提现前请先完成实名认证");
                return ok().with("CashMessage", new Obj().with("Phone", m.s("Mobile")).with("RealName", m.o("Auth").s("RealName"))
                        .with("TimeArea", data.o("Service").s("TimeArea")).with("MaxPrice", balance(m)));
            case "Member/PostInsertCash": {
                double amount = q.d("CashPrice");
                if (amount <= 0 || amount > balance(m)) throw fail("提现金额超出可提现余额");
                useCode(m.s("Mobile"), q.p("Code"));
                String card = q.p("BankCard");
                ledger(m, now, "提现至" + q.p("BankInformation") + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "）", -amount);
                m.list("Cashes").add(new Obj().with("BankCard", card).with("BankInformation", q.p("BankInformation")).with("CashPrice", amount).with("CreateTime", now));
                msg(m, now, "您的提现申请¥" + money(amount) + "元已提交，" + data.o("Service").s("TimeArea") + "。");
                return ok("提现申请已提交");
            }
            // My collections: resale, pick-up, withdrawal from sale
            case "Member/PostMyCollectionList":
                return ok().with("MyCollectionList", paged(mine(m, q.i("Type"), now), q.i("PageIndex")));
            case "Member/PostCollectionMessage": {
                Obj c = coll(q), tr = held(m, c), r = new Obj().with("PhotoUrl", photo(c)).with("Name", c.s("Name")).with("CollectionMark", c.s("CollectionMark"));
                if (q.i("Type") == 2) {
                    if (c.l("Owner") != me || !c.b("Listed")) throw fail("该藏品不在出售中");
                    return ok().with("CollectionMessage", r.with("StartTime", c.l("StartTime")).with("EndTime", c.l("EndTime")).with("StartPrice", c.d("StartPrice")));
                }
                if (tr == null) throw fail("您未持有该藏品");
                if (q.i("Type") == 1) r.with("Condition", c.i("Condition")).with("PurchaseTime", tr.l("TradeTime")).with("PurchasePrice", tr.d("TradePrice"))
                        .with("ServicePrice", "成交价的" + ratio(m) + "%");
                else {
                    Obj s = shops.getOrDefault(c.l("ShopId"), new Obj());
                    r.with("OrderCode", "PB" + tr.l("TradeId")).with("ContactPerson", s.s("Contact")).with("ContactTel", s.s("Tel"))
                            .with("Address", s.s("Address")).with("ServiceTel", data.o("Service").s("ServiceTel"));
                }
                return ok().with("CollectionMessage", r);
            }
            case "Member/PostInsertCollection": {
                Obj c = coll(q), tr = held(m, c);
                if (tr == null || c.b("Listed") || delivery(m, tr) != null) throw fail("该藏品当前不能出售");
                if (q.l("StartTime") < now || q.l("EndTime") <= q.l("StartTime")) throw fail("请选择正确的开售和结束时间");
                if (q.d("StartPrice") <= 0) throw fail("请输入起始价格");
                relist(c, q.l("StartTime"), q.l("EndTime"), q.d("StartPrice"), q.i("StepType"), (int) q.d("Price"), q.i("PriceType"));
                return ok("藏品已提交出售");
            }
            case "Member/PostInsertDelivery": {
                Obj c = coll(q), tr = held(m, c);
                if (tr == null || c.b("Listed") || delivery(m, tr) != null) throw fail("该藏品当前不能提货");
                boolean agent = q.i("IsEntrust") == 2;
                deliver(m, tr, q.l("DeliveryTime"), agent ? 2 : 1, agent ? q.p("Name") : "", agent ? q.p("Tel") : "", agent ? q.p("IdCode") : "", now);
                return ok("提货申请已提交");
            }
            case "Member/PostInsertReservationBuy": {
                Obj c = coll(q);
                if (c.l("Owner") != me || !c.b("Listed")) throw fail("只能撤销您正在出售的藏品");
                if (withdraw(m, c) != null) throw fail("已提交过撤销申请");
                if (q.d("Price") <= 0) throw fail("请输入到达金额");
                m.list("Withdraws").add(new Obj().with("ReservationBuyId", ++seq).with("CollectionId", c.l("CollectionId")).with("Price", q.d("Price")).with("State", 1));
                return ok("撤销申请已提交，价格到达¥" + money(q.d("Price")) + "元时撤销出售");
            }
            case "Member/PostDeleteReservation": {
                Obj w = find(m.list("Withdraws"), "ReservationBuyId", q.l("ReservationBuyId"));
                if (w == null || w.l("CollectionId") != q.l("CollectionId") || w.i("State") != 1) throw fail("撤销申请不存在");
                m.list("Withdraws").remove(w);
                return ok("已删除撤销申请");
            }
            // Messages
            case "Member/PostMessageList": {
                List<Obj> all = m.list("Messages");
                all.sort(Comparator.comparingLong((Obj x) -> x.l("CreateTime")).thenComparingLong(x -> x.l("MessageId")).reversed());
                Obj page = paged(all.stream().map(x -> copy(x)).collect(Collectors.toList()), q.i("PageIndex"));
                all.forEach(x -> x.put("IsRead", true));
                return ok().with("MessageList", page);
            }
            case "Member/PostDeleteMessage":
                if (!m.list("Messages").remove(find(m.list("Messages"), "MessageId", q.l("MessageId")))) throw fail("消息不存在");
                return ok("删除成功");
            // Share, version, upload token
            case "Share/PostShare": {
                Obj s = data.o("Service");
                return ok().with("ShareTitle", s.s("ShareTitle")).with("ShareLink", "http://app.shop.example/invite?MemberId=" + me)
                        .with("ShareDescription", s.s("ShareDescription")).with("ShareImg", IMG + s.s("ShareImg"));
            }
            case "Version/PostVersion": {
                Obj v = data.o("Version");
                if (compareVersion(v.s("Code"), q.p("Code")) <= 0) return ok("您已经是最新版本").with("Code", v.s("Code"));
                return ok("发现新版本").with("Code", v.s("Code")).with("IsForce", v.i("IsForce")).with("Summary", v.s("Summary"))
                        .with("Url", "http://app.shop.example/apk/" + v.s("Apk"));
            }
            case "Qiniu/PostUptoken": {
                String policy = "{\"scope\":\"shop\",\"deadline\":" + (now + 3600) + "}";
                String token = "shop-ak:" + Base64.getUrlEncoder().encodeToString(md5(policy + hex(8)).getBytes(StandardCharsets.UTF_8)) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                upTokens.add(token);
                return ok().with("Token", token);
            }
            // Appraisals (expert opinion on photos) and on-site viewings
            case "Appraisal/PostAppraisalList":
                return ok().with("AppraisalPageList", paged(m.<Obj>list("Appraisals").stream().sorted(Comparator.comparingLong((Obj a) -> a.l("Created")).reversed())
                        .map(a -> new Obj().with("AppraisalId", a.l("AppraisalId")).with("Name", a.s("Name")).with("Created", a.l("Created")).with("IsReply", a.b("IsReply"))
                                .with("PhotoUrl", a.list("Images").isEmpty() ? "" : IMG + a.list("Images").get(0))).collect(Collectors.toList()), q.i("PageIndex")));
            case "Appraisal/PostAppraisalDetail": {
                Obj a = find(m.list("Appraisals"), "AppraisalId", q.l("AppraisalId"));
                if (a == null) throw fail("鉴定记录不存在");
                Obj r = new Obj().with("HeadUrl", head(m, IMG)).with("UserName", m.s("Name")).with("Name", a.s("Name"))
                        .with("Year", a.s("Year")).with("Content", a.s("Content"));
                for (int i = 0; i < IMAGES.length; i++) r.put(IMAGES[i], i < a.list("Images").size() ? IMG + a.list("Images").get(i) : "");
                return ok().with("AppraisalDetail", r.with("IsReply", a.b("IsReply")).with("Reply", a.s("Reply")));
            }
            case "Appraisal/PostDeleteAppraisal": {
                Obj a = find(m.list("Appraisals"), "AppraisalId", q.l("AppraisalId"));
                if (a == null || a.b("IsReply")) throw fail(a == null ? "鉴定记录不存在" : "专家已回复，不能取消");
                m.list("Appraisals").remove(a);
                return ok("已取消鉴定");
            }
            case "Appraisal/PostInsertAppraisal": {
                List<String> keys = new ArrayList<>();
                for (String k : IMAGES) if (!q.p(k).isEmpty()) keys.add(q.p(k));
                if (keys.isEmpty()) throw fail("请上传藏品的图片");
                m.list("Appraisals").add(new Obj().with("AppraisalId", ++seq).with("Name", q.p("Name")).with("Year", q.p("Year")).with("Content", q.p("Content"))
                        .with("Images", keys).with("Created", now).with("IsReply", false).with("Reply", ""));
                return ok("提交成功，请耐心等待专家回复");
            }
            case "Examine/PostExamineDetail": {
                Obj c = coll(q);
                return ok().with("ExamineDetail", new Obj().with("PhotoUrl", photo(c)).with("Name", c.s("Name")).with("StartPrice", c.d("StartPrice")).with("Detail", c.s("Detail")));
            }
            case "Examine/PostExamineList":
                return ok().with("ExaminePageList", paged(m.<Obj>list("Examines").stream().sorted(Comparator.comparingLong((Obj e) -> e.l("Created")).reversed()).map(e -> {
                    Obj c = colls.get(e.l("CollectionId"));
                    return new Obj().with("ExamineId", e.l("ExamineId")).with("CollectionId", c.l("CollectionId")).with("PhotoUrl", photo(c)).with("Name", c.s("Name"))
                            .with("Appointment", e.l("Appointment"));
                }).collect(Collectors.toList()), q.i("PageIndex")));
            case "Examine/PostDeleteExamine":
                if (!m.list("Examines").remove(find(m.list("Examines"), "ExamineId", q.l("ExamineId")))) throw fail("预约不存在");
                return ok("已取消现场品鉴");
            case "Examine/PostInsertExamine": {
                Obj c = coll(q);
                if (state(c, now) != 2) throw fail("该藏品已开售，不能预约品鉴");
                if (booked(m, c)) throw fail("您已预约过该藏品的现场品鉴");
                m.list("Examines").add(new Obj().with("ExamineId", ++seq).with("CollectionId", c.l("CollectionId")).with("Appointment", q.l("Appointment")).with("Created", now));
                return ok("预约现场品鉴成功");
            }
            // Buy reservations
            case "BuyReservation/PostReservationList": {
                List<Obj> l = new ArrayList<>();
                for (Obj r : m.<Obj>list("Reservations")) {
                    Obj c = colls.get(r.l("CollectionId"));
                    if (r.i("ReservationBuyState") == q.i("Type")) l.add(0, item(c, m, now).with("ReservationBuyId", r.l("ReservationBuyId"))
                            .with("ReservationBuyState", r.i("ReservationBuyState")).with("ReservationBuyPrice", r.d("Price")).with("TradePrice", r.d("TradePrice"))
                            .with("CollectionState", state(c, now) - 1));
                }
                return ok().with("ReservationBuyList", paged(l, q.i("PageIndex"))).with("NowTime", now);
            }
            case "BuyReservation/PostDeleteReservationBuy": {
                Obj r = find(m.list("Reservations"), "ReservationBuyId", q.l("ReservationBuyId"));
                if (r == null || r.i("ReservationBuyState") != 1) throw fail("只能取消等待中的预约");
                m.list("Reservations").remove(r);
                return ok("已取消预约");
            }
            case "BuyReservation/PostReservationBuy":
                return ok().with("CollectionName", coll(q).s("Name")).with("Phone", m.s("Mobile"));
            case "BuyReservation/PostHasReservationBuy": {
                Obj c = coll(q);
                checkReserve(m, c, q.d("Price"));
                return ok().with("Message", "您将以¥" + money(q.d("Price")) + "元预约购买「" + c.s("Name") + "」，价格到达后自动从余额扣款（另收" + ratio(m) + "%服务费），确定预约吗？");
            }
            case "BuyReservation/PostInsertReservationBuy": {
                Obj c = coll(q);
                checkReserve(m, c, q.d("Price"));
                useCode(m.s("Mobile"), q.p("Code"));
                reserve(m, c, q.d("Price"), now);
                return ok("预约成功，价格到达后将自动购买");
            }
            // Sale reminders
            case "Follow/PostFollowList":
                return ok().with("PreviewCollectionList", paged(m.<Long>list("Follows").stream().map(id -> item(colls.get(id), m, now)).collect(Collectors.toList()), q.i("PageIndex")))
                        .with("NowTime", now);
            case "Follow/PostInsertFollow":
                long followed = coll(q).l("CollectionId");
                if (!m.<Long>list("Follows").contains(followed)) m.<Long>list("Follows").add(0, followed);
                return ok("已设置开售提醒");
            case "Follow/PostDeleteFollow":
                m.<Long>list("Follows").remove(Long.valueOf(q.l("CollectionId")));
                return ok("已取消开售提醒");
            // Catalogue and buying
            case "Collection/PostCollection":
                return detail(q);
            case "Collection/PostBuyMessage": {
                Obj c = coll(q);
                checkBuy(m, c, now);
                double p = price(c, now), fee = fee(p, m);
                return ok().with("Phone", m.s("Mobile")).with("NowTime", now).with("NowPrice", p).with("ServicePrice", fee).with("ShopLevelName", level(m).s("Name"))
                        .with("ServiceRatio", ratio(m)).with("PriceTotal", p + fee).with("FunPrice", p + fee).with("StartPrice", c.d("StartPrice"))
                        .with("StepMode", c.i("StepMode")).with("LadderType", c.i("LadderType")).with("LadderPrice", c.i("LadderPrice"))
                        .with("LadderMinute", c.i("LadderMinute")).with("StartTime", c.l("StartTime")).with("EndTime", c.l("EndTime"));
            }
            case "Collection/PostBuyNow": {
                Obj c = coll(q);
                if (!authed(m)) throw new Fail(100, "购买前请先完成实名认证");
                checkBuy(m, c, now);
                double p = price(c, now), total = p + fee(p, m);
                if (balance(m) < total) throw fail("余额不足，请先充值");
                useCode(m.s("Mobile"), q.p("Code"));
                trade(c, m, p, now);
                return ok("购买成功，共支付¥" + money(total) + "元");
            }
            case "Collection/PostSaleList":
            case "Collection/PostPreviewList": {
                Predicate<Obj> which = c -> inCategory(c, q.p("CategoryId")) && c.s("Name").contains(q.p("Name"));
                List<Obj> l = list(name.endsWith("SaleList") ? 3 : 2, which, q.i("Type"), !q.p("Sort").equals("false"), m, now);
                return ok().with(name.endsWith("SaleList") ? "SalePageList" : "PreviewPageList", paged(l, q.i("PageIndex"))).with("NowTime", now);
            }
            case "Collection/PostTradeList":
                return ok().with("TradeList", paged(deals(c -> c.s("Name").contains(q.p("Name"))), q.i("PageIndex")));
            case "Collection/PostTransactionList":
                return ok().with("TransactionPageList", groups(deals(c -> inCategory(c, q.p("CategoryId"))), "TradeTime", "TransactionCollectionList", q.l("LastTime")))
                        .with("PageSize", PS);
            // Home, categories, areas, artists, shops, shows, articles
            case "Home/PostHomeIndex": {
                List<Obj> notices = shows.values().stream().filter(s -> s.i("Type") == 1).sorted(Comparator.comparingLong((Obj s) -> s.l("PublishTime")).reversed()).limit(5)
                        .map(s -> new Obj().with("NoticeId", s.l("ShowId")).with("Title", s.s("Title")).with("PublishTime", s.l("PublishTime"))).collect(Collectors.toList());
                return ok().with("ArticleList", data.list("Banners")).with("NoticeList", notices)
                        .with("SaleList", list(3, c -> true, 1, true, m, now).stream().limit(6).collect(Collectors.toList()))
                        .with("PreviewList", list(2, c -> true, 1, false, m, now).stream().limit(6).collect(Collectors.toList())).with("NowTime", now);
            }
            case "Home/PostHotSearchList":
                return ok().with("HotSearchList", data.<String>list("HotSearch").stream().map(s -> new Obj().with("Name", s)).collect(Collectors.toList()));
            case "Home/PostCategoryList":
                return ok().with("CategoryFirstList", data.list("Categories"));
            case "Area/PostAreaList":
                return ok().with("AreaList", areas.values().stream().filter(a -> a.l("ParentAreaId") == q.l("ParentAreaId"))
                        .map(a -> new Obj().with("AreaId", a.l("AreaId")).with("AreaName", a.s("AreaName"))).collect(Collectors.toList()));
            case "Famous/PostFamousList":
                return ok().with("FamousPageList", paged(famous.values().stream().filter(f -> f.s("Name").contains(q.p("Name"))).map(this::famousView)
                        .collect(Collectors.toList()), q.i("PageIndex")));
            case "Famous/PostFamousDetail": {
                Obj f = famous.get(q.l("FamousId"));
                if (f == null) throw fail("名人不存在");
                return stages(q, c -> c.l("FamousId") == f.l("FamousId")).with("FamousDetail", famousView(f));
            }
            case "Shop/PostShopCategoryList":
                return ok().with("ShopCategoryList", shops.values().stream().map(s -> s.l("ProvinceAreaId")).distinct()
                        .map(id -> new Obj().with("CategoryId", id).with("Name", areaName(id))).collect(Collectors.toList()));
            case "Shop/PostShopList":
                return ok().with("ShopPageList", paged(shops.values().stream().filter(s -> (q.l("Level") == 0 || s.l("ProvinceAreaId") == q.l("Level"))
                        && s.s("Name").contains(q.p("Name"))).map(s -> shopView(s, now)).collect(Collectors.toList()), q.i("PageIndex")));
            case "Shop/PostShopDetail": {
                Obj s = shops.get(q.l("ShopId"));
                if (s == null) throw fail("商家不存在");
                return stages(q, c -> c.l("ShopId") == s.l("ShopId")).with("ShopDetail", shopView(s, now));
            }
            case "Shop/PostShopCompany": {
                Obj s = shops.get(q.l("ShopId"));
                if (s == null) throw fail("商家不存在");
                return ok().with("CompanyMessage", new Obj().with("CompanyName", s.s("CompanyName")).with("BusinessLicenseNumber", s.s("BusinessLicense"))
                        .with("BusinessTime", s.s("BusinessTerm")).with("Address", s.s("Address")).with("ShopName", s.s("Name")).with("ShopUrl", s.s("ShopUrl")));
            }
            case "Show/PostShowList":
                return ok().with("ShowTimeList", groups(shows.values().stream().filter(s -> s.i("Type") == q.i("Type")).map(s -> {
                    Obj v = copy(s);
                    v.remove("Detail");
                    return v;
                }).collect(Collectors.toList()), "PublishTime", "ShowList", q.l("LastTime"))).with("PageSize", PS);
            case "Show/PostShowDetail": {
                Obj s = shows.get(q.l("ShowId"));
                if (s == null) throw fail("内容不存在");
                return ok().with("ShowDetail", copy(s));
            }
            case "Article/PostArticleDetail": {
                String html = data.o("Articles").s(q.p("ArticleId"));
                if (html.isEmpty()) throw fail("文章不存在");
                return ok().with("ArticleDetail", new Obj().with("ArticleId", q.l("ArticleId")).with("Detail", html));
            }
            default:
                return null;
        }
    }

    /** Collection/PostCollection: the full view, seen through the member's purchase, pick-up or sale when SourceChannel is 1, 2 or 3. */
    private Obj detail(Req q) {
        Obj c = coll(q), m = q.m, tr = lastTrade(c), dv = null;
        int channel = q.i("SourceChannel"), st = state(c, q.now);
        long code = q.l("SourceCode");
        if (channel > 0) {
            if (m == null) throw new Fail(-100, "请先登录");
            if (channel == 2) {
                dv = find(m.list("Deliveries"), "DeliveryRecordId", code);
                tr = dv == null ? null : find(trades, "TradeId", dv.l("TradeId"));
            } else {
                tr = find(trades, "TradeId", code);
                if (tr != null && tr.l(channel == 1 ? "Buyer" : "Seller") != m.l("MemberId")) tr = null;
            }
            if (tr == null || tr.l("CollectionId") != c.l("CollectionId")) throw fail("记录不存在");
            st = channel == 1 ? 5 : channel == 2 ? 6 : 7;
        }
        Obj d = item(c, m, q.now).with("NowTime", q.now).with("CollectionName", c.s("Name")).with("CollectionMark", c.s("CollectionMark"))
                .with("Detail", c.s("Detail")).with("Certification", c.s("Certification")).with("IsFidelity", c.i("IsFidelity"))
                .with("CollectionState", st).with("ServicePrice", ratio(m)).with("IsReservation", m != null && reserved(m, c) != null);
        if (tr != null) d.with("TradeTime", tr.l("TradeTime")).with("PriceSell", tr.d("TradePrice"));
        List<Obj> record = new ArrayList<>();
        record.add(new Obj().with("TradePrice", c.d("FirstPrice")).with("TradeTime", c.l("FirstTime")));
        for (Obj t : tradesOf(c)) record.add(new Obj().with("TradePrice", t.d("TradePrice")).with("TradeTime", t.l("TradeTime")));
        Obj r = ok().with("PhotoList", c.<String>list("Photos").stream().map(p -> new Obj().with("PhotoUrl", IMG + p)).collect(Collectors.toList()))
                .with("CollectionDetail", d).with("TradeRecordList", record);
        Obj s = shops.get(c.l("ShopId"));
        if (s != null) r.put("ShopDetail", new Obj().with("ShopId", s.l("ShopId")).with("Name", s.s("Name")).with("LogoUrl", s.s("LogoUrl")).with("Introduction", s.s("Introduction")));
        if (dv != null) r.put("DeliveryRecordDetail", new Obj().with("DeliveryTime", dv.l("DeliveryTime")).with("DeliveryName", dv.s("DeliveryName"))
                .with("DeliveryTel", dv.s("DeliveryTel")).with("IdCard", dv.s("IdCard")));
        return r;
    }

    /** Member/PostMyCollectionList items: 1 bought and held, 2 picked up, 3 own listing in preview, 4 own listing on sale, 5 sold. */
    private List<Obj> mine(Obj m, int type, long now) {
        long me = m.l("MemberId");
        List<Obj> out = new ArrayList<>();
        for (Obj tr : trades) {
            Obj c = colls.get(tr.l("CollectionId")), v = new Obj().with("CollectionId", c.l("CollectionId")).with("Name", c.s("Name")).with("PhotoUrl", photo(c))
                    .with("CollectionPrice", tr.d("TradePrice"));
            if (type == 5 && tr.l("Seller") == me) out.add(0, v.with("Time", tr.l("TradeTime")).with("SellTradeId", tr.l("TradeId")));
            if (tr != held(m, c)) continue;
            Obj dv = delivery(m, tr);
            if (type == 1 && (dv == null || dv.l("DeliveryTime") > now)) {
                out.add(0, v.with("Time", tr.l("TradeTime")).with("PurchaseTradeId", tr.l("TradeId")).with("CollectionState", dv != null ? 2 : c.b("Listed") ? 3 : 1));
            } else if (type == 2 && dv != null && dv.l("DeliveryTime") <= now) {
                out.add(0, v.with("Time", dv.l("DeliveryTime")).with("DeliveryRecordId", dv.l("DeliveryRecordId")));
            } else if ((type == 3 || type == 4) && state(c, now) == type - 1) {
                Obj w = withdraw(m, c);
                out.add(0, v.with("CollectionPrice", price(c, now)).with("IsRevoke", true).with("CollectionState", w == null ? 5 : 6)
                        .with("ReservationBuyId", w == null ? "" : w.s("ReservationBuyId")).with("StartTime", c.l("StartTime")).with("EndTime", c.l("EndTime")));
            }
        }
        return out;
    }

    /**
     * Settles what time has decided: listings past EndTime go back to their owner; waiting buy
     * reservations buy once the price falls to the reserved price (or fail when the sale closed);
     * withdrawal requests (a buy-back by the owner) take the listing off sale once its price is at
     * or below the requested amount.
     */
    private void settle(long now) {
        for (Obj c : colls.values()) if (c.b("Listed") && now >= c.l("EndTime")) c.put("Listed", false);
        for (Obj m : new ArrayList<>(members.values())) {
            for (Obj r : m.<Obj>list("Reservations")) {
                if (r.i("ReservationBuyState") != 1) continue;
                Obj c = colls.get(r.l("CollectionId"));
                double p = price(c, now);
                if (!c.b("Listed")) {
                    Obj last = lastTrade(c);
                    boolean mine = last != null && last.l("Buyer") == m.l("MemberId") && last.l("TradeTime") >= r.l("Created");
                    r.with("ReservationBuyState", mine ? 2 : 3).with("TradePrice", last == null ? 0 : last.d("TradePrice"));
                    msg(m, now, "您对「" + c.s("Name") + "」的预约购买" + (mine ? "已成交" : "未成交") + "。");
                } else if (now >= c.l("StartTime") && p <= r.d("Price") && balance(m) >= p + fee(p, m)) {
                    r.with("ReservationBuyState", 2).with("TradePrice", p);
                    trade(c, m, p, now);
                }
            }
            for (Obj w : m.<Obj>list("Withdraws")) {
                Obj c = colls.get(w.l("CollectionId"));
                if (w.i("State") != 1) continue;
                if (!c.b("Listed") || c.l("Owner") != m.l("MemberId")) w.put("State", 3);
                else if (price(c, now) <= w.d("Price")) {
                    w.put("State", 2);
                    c.put("Listed", false);
                    msg(m, now, "「" + c.s("Name") + "」价格已到达¥" + money(w.d("Price")) + "元，已撤销出售。");
                }
            }
        }
    }

    /** Sells c to buyer at price: charges price and fee, pays a member seller and books the seller's profit. */
    private void trade(Obj c, Obj buyer, double price, long t) {
        Obj seller = members.get(c.l("Owner")), bought = seller == null ? null : held(seller, c);
        double fee = fee(price, buyer);
        trades.add(new Obj().with("TradeId", ++seq).with("CollectionId", c.l("CollectionId")).with("Buyer", buyer.l("MemberId"))
                .with("Seller", c.l("Owner")).with("TradePrice", price).with("TradeTime", t));
        ledger(buyer, t, "购买「" + c.s("Name") + "」（含服务费¥" + money(fee) + "）", -(price + fee));
        buyer.put("Point", buyer.l("Point") + (long) (price / 100));
        msg(buyer, t, "您已成功购买「" + c.s("Name") + "」，成交价¥" + money(price) + "元。");
        if (seller != null) {
            ledger(seller, t, "卖出「" + c.s("Name") + "」", price);
            seller.list("Profits").add(new Obj().with("ProfitId", ++seq).with("Title", "卖出「" + c.s("Name") + "」").with("CreateTime", t)
                    .with("Price", bought == null ? price : price - bought.d("TradePrice")));
            msg(seller, t, "您的藏品「" + c.s("Name") + "」已以¥" + money(price) + "元成交。");
        }
        c.with("Owner", buyer.l("MemberId")).with("Listed", false);
    }

    /** Puts c on sale again for its owner; a stepped price changes every 5 minutes. */
    private static void relist(Obj c, long start, long end, double startPrice, int stepType, int price, int priceType) {
        c.with("StartTime", start).with("EndTime", end).with("StartPrice", startPrice).with("StepMode", stepType == 1 ? 1 : 0)
                .with("LadderType", priceType == 1 ? 1 : 0).with("LadderPrice", Math.max(0, price)).with("LadderMinute", price > 0 ? 5 : 0).with("Listed", true);
    }

    private void deliver(Obj m, Obj tr, long time, int entrust, String name, String tel, String idCard, long created) {
        m.list("Deliveries").add(new Obj().with("DeliveryRecordId", ++seq).with("TradeId", tr.l("TradeId")).with("CollectionId", tr.l("CollectionId"))
                .with("DeliveryTime", time).with("IsEntrust", entrust).with("DeliveryName", name).with("DeliveryTel", tel).with("IdCard", idCard).with("CreateTime", created));
    }

    private void reserve(Obj m, Obj c, double price, long now) {
        m.list("Reservations").add(new Obj().with("ReservationBuyId", ++seq).with("CollectionId", c.l("CollectionId")).with("Price", price)
                .with("ReservationBuyState", 1).with("TradePrice", 0).with("Created", now));
    }

    private void checkReserve(Obj m, Obj c, double price) {
        if (!authed(m)) throw new Fail(100, "预约购买前请先完成实名认证");
        if (!c.b("Listed") || c.i("LadderPrice") <= 0) throw fail("该藏品不支持预约购买");
        if (c.l("Owner") == m.l("MemberId")) throw fail("不能预约自己的藏品");
        if (price <= 0) throw fail("请输入预约价格");
        if (reserved(m, c) != null) throw fail("您已预约过该藏品");
    }

    private void checkBuy(Obj m, Obj c, long now) {
        if (state(c, now) != 3) throw fail("该藏品当前不在出售中");
        if (c.l("Owner") == m.l("MemberId")) throw fail("不能购买自己的藏品");
    }

    private Obj sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        unused.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        return ok("验证码已发送");
    }

    /** Checks the code last sent to mobile and uses it up. */
    private void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(unused.get(mobile))) throw fail("验证码错误");
        unused.remove(mobile);
    }

    /** Listed collections in a state (2 preview, 3 on sale), sorted by Type 1 start time, 2 price, 3 rise. */
    private List<Obj> list(int state, Predicate<Obj> which, int sort, boolean desc, Obj m, long now) {
        Comparator<Obj> order = Comparator.comparingDouble(c -> sort == 2 ? price(c, now) : sort == 3 ? rose(c) : c.l("StartTime"));
        return colls.values().stream().filter(c -> state(c, now) == state && which.test(c)).sorted(desc ? order.reversed() : order)
                .map(c -> item(c, m, now)).collect(Collectors.toList());
    }

    /** The "deal item" of every trade of the matching collections, newest first. */
    private List<Obj> deals(Predicate<Obj> which) {
        List<Obj> out = new ArrayList<>();
        for (Obj t : trades) {
            Obj c = colls.get(t.l("CollectionId"));
            if (which.test(c)) out.add(new Obj().with("CollectionId", c.l("CollectionId")).with("Name", c.s("Name")).with("PhotoUrl", photo(c))
                    .with("PriceSell", t.d("TradePrice")).with("Rose", rose(c)).with("TradeTime", t.l("TradeTime")));
        }
        out.sort(Comparator.comparingLong((Obj o) -> o.l("TradeTime")).reversed());
        return out;
    }

    /** Famous/PostFamousDetail and Shop/PostShopDetail lists: Type 0 all, 3 on sale, 2 preview, 1 deals. */
    private Obj stages(Req q, Predicate<Obj> which) {
        int type = q.i("Type"), page = q.i("PageIndex");
        Obj r = ok().with("NowTime", q.now);
        if (type == 0 || type == 3) r.put("SaleCollectionList", paged(list(3, which, 1, true, q.m, q.now), page));
        if (type == 0 || type == 2) r.put("PreviewCollectionList", paged(list(2, which, 1, false, q.m, q.now), page));
        if (type == 0 || type == 1) r.put("TransactionCollectionList", paged(deals(which), page));
        return r;
    }

    /** The sale/preview list item, with the member's follow and viewing flags. */
    private Obj item(Obj c, Obj m, long now) {
        return new Obj().with("CollectionId", c.l("CollectionId")).with("Name", c.s("Name")).with("PhotoUrl", photo(c)).with("StartPrice", c.d("StartPrice"))
                .with("StepMode", c.i("StepMode")).with("LadderType", c.i("LadderType")).with("LadderPrice", c.i("LadderPrice")).with("LadderMinute", c.i("LadderMinute"))
                .with("StartTime", c.l("StartTime")).with("EndTime", c.l("EndTime")).with("Rose", rose(c))
                .with("IsFollow", m != null && m.<Long>list("Follows").contains(c.l("CollectionId"))).with("IsLivePreview", m != null && booked(m, c));
    }

    private Obj famousView(Obj f) {
        return new Obj().with("FamousId", f.l("FamousId")).with("Name", f.s("Name")).with("HeadUrl", f.s("HeadUrl")).with("BirthDeath", f.s("BirthDeath"))
                .with("Occupation", f.s("Occupation")).with("Begoodat", f.s("Begoodat"))
                .with("WorkNum", colls.values().stream().filter(c -> c.l("FamousId") == f.l("FamousId")).count());
    }

    private Obj shopView(Obj s, long now) {
        Predicate<Obj> own = c -> c.l("ShopId") == s.l("ShopId");
        List<Obj> deals = deals(own);
        return new Obj().with("ShopId", s.l("ShopId")).with("Name", s.s("Name")).with("LogoUrl", s.s("LogoUrl")).with("SettledTime", s.l("SettledTime"))
                .with("NowSaleNum", colls.values().stream().filter(c -> own.test(c) && state(c, now) == 3).count())
                .with("PreviewNum", colls.values().stream().filter(c -> own.test(c) && state(c, now) == 2).count())
                .with("TransactionNum", deals.size()).with("TransactionTotal", deals.stream().mapToDouble(d -> d.d("PriceSell")).sum());
    }

    /** 2 preview, 3 on sale, 4 off sale (traded). */
    private static int state(Obj c, long now) {
        return !c.b("Listed") ? 4 : now < c.l("StartTime") ? 2 : 3;
    }

    /** The ladder price: StartPrice moved one step per LadderMinute since StartTime (until EndTime), at least 1. */
    static double price(Obj c, long now) {
        double p = c.d("StartPrice");
        int ladder = c.i("LadderPrice");
        if (ladder <= 0 || now <= c.l("StartTime")) return p;
        long steps = (Math.min(now, c.l("EndTime")) - c.l("StartTime")) / (c.l("LadderMinute") * 60);
        double step = c.i("LadderType") == 1 ? ladder : ladder * p / 100.0;
        return Math.max(1, Math.round((c.i("StepMode") == 1 ? p + steps * step : p - steps * step) * 100) / 100.0);
    }

    /** Percent change of the last trade price over the one before (or over the first asking price). */
    private int rose(Obj c) {
        List<Obj> ts = tradesOf(c);
        if (ts.isEmpty()) return 0;
        double last = ts.get(ts.size() - 1).d("TradePrice"), before = ts.size() > 1 ? ts.get(ts.size() - 2).d("TradePrice") : c.d("FirstPrice");
        return (int) Math.round((last - before) * 100 / before);
    }

    /** The trades of c, oldest first. */
    private List<Obj> tradesOf(Obj c) {
        return trades.stream().filter(t -> t.l("CollectionId") == c.l("CollectionId")).collect(Collectors.toList());
    }

    private Obj lastTrade(Obj c) {
        List<Obj> ts = tradesOf(c);
        return ts.isEmpty() ? null : ts.get(ts.size() - 1);
    }

    /** The member's purchase of c while the member still owns it, else null. */
    private Obj held(Obj m, Obj c) {
        Obj t = lastTrade(c);
        return t != null && c.l("Owner") == m.l("MemberId") && t.l("Buyer") == m.l("MemberId") ? t : null;
    }

    private Obj delivery(Obj m, Obj tr) {
        return find(m.list("Deliveries"), "TradeId", tr.l("TradeId"));
    }

    private Obj withdraw(Obj m, Obj c) {
        return m.<Obj>list("Withdraws").stream().filter(w -> w.l("CollectionId") == c.l("CollectionId") && w.i("State") == 1).findFirst().orElse(null);
    }

    private Obj reserved(Obj m, Obj c) {
        return m.<Obj>list("Reservations").stream().filter(r -> r.l("CollectionId") == c.l("CollectionId") && r.i("ReservationBuyState") == 1).findFirst().orElse(null);
    }

    private boolean booked(Obj m, Obj c) {
        return find(m.list("Examines"), "CollectionId", c.l("CollectionId")) != null;
    }

    private Obj coll(Req q) {
        Obj c = colls.get(q.l("CollectionId"));
        if (c == null) throw fail("藏品不存在");
        return c;
    }

    private Obj byMobile(String mobile) {
        return members.values().stream().filter(u -> u.s("Mobile").equals(mobile)).findFirst().orElse(null);
    }

    private boolean inCategory(Obj c, String category) {
        long id = category.isEmpty() ? 0 : Long.parseLong(category);
        return id == 0 || c.l("CategoryId") == id || Objects.equals(parentCategory.get(c.l("CategoryId")), id);
    }

    private Obj level(Obj m) {
        Obj level = null;
        for (Obj l : data.<Obj>list("Levels")) if (level == null || (m != null && m.l("Point") >= l.l("Point"))) level = l;
        return level;
    }

    private int ratio(Obj m) {
        return level(m).i("ServiceRatio");
    }

    private double fee(double price, Obj m) {
        return Math.round(price * ratio(m)) / 100.0;
    }

    private static boolean authed(Obj m) {
        return m.containsKey("Auth") && m.o("Auth").i("AuthenticationState") == 3;
    }

    private static double balance(Obj m) {
        return sum(m.list("Ledger"));
    }

    private static double sum(List<Obj> l) {
        return Math.round(l.stream().mapToDouble(x -> x.d("Price")).sum() * 100) / 100.0;
    }

    private void ledger(Obj m, long t, String title, double amount) {
        m.list("Ledger").add(new Obj().with("BalanceId", ++seq).with("Title", title).with("Price", amount).with("Type", amount >= 0 ? 1 : 2).with("CreateTime", t));
    }

    private void msg(Obj m, long t, String text) {
        m.list("Messages").add(new Obj().with("MessageId", ++seq).with("MessageContent", text).with("CreateTime", t).with("IsRead", false));
    }

    private String areaName(long id) {
        return areas.containsKey(id) ? areas.get(id).s("AreaName") : "";
    }

    private static String head(Obj m, String host) {
        return m.s("HeadKey").isEmpty() ? "" : host + m.s("HeadKey");
    }

    private static String photo(Obj c) {
        return IMG + c.list("Photos").get(0);
    }

    private static long hours(Obj o, String key) {
        return (long) (o.d(key) * 3600);
    }

    /** Start of the day (Asia/Shanghai) holding time t. */
    private static long day(long t) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(t), ZONE).atStartOfDay(ZONE).toEpochSecond();
    }

    /** Items grouped by day, newest first: groups {Time (day start, the LastTime cursor), TimeName, childKey: [...]} older than lastTime. */
    private static List<Obj> groups(Collection<Obj> items, String timeKey, String childKey, long lastTime) {
        TreeMap<Long, List<Obj>> days = new TreeMap<>(Comparator.reverseOrder());
        items.stream().sorted(Comparator.comparingLong((Obj o) -> o.l(timeKey)).reversed())
                .forEach(o -> days.computeIfAbsent(day(o.l(timeKey)), k -> new ArrayList<>()).add(o));
        List<Obj> out = new ArrayList<>();
        days.forEach((day, l) -> {
            if ((lastTime <= 0 || day < lastTime) && out.size() < PS) {
                out.add(new Obj().with("Time", day).with("TimeName", LocalDate.ofInstant(Instant.ofEpochSecond(day), ZONE).toString()).with(childKey, l));
            }
        });
        return out;
    }

    /** One PageIndex page: {Items, PageSize}. */
    private static Obj paged(List<Obj> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PS);
        return new Obj().with("Items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PS)))).with("PageSize", PS);
    }

    private static Obj find(List<Obj> l, String key, long id) {
        return l.stream().filter(o -> o.l(key) == id).findFirst().orElse(null);
    }

    private static Obj copy(Obj o) {
        Obj c = new Obj();
        c.putAll(o);
        return c;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static Obj ok() {
        return ok("获取成功");
    }

    private static Obj ok(String message) {
        return new Obj().with("ResultCode", 1).with("ResultMessage", message);
    }

    private static Fail fail(String message) {
        return new Fail(0, message);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return md5(b).substring(0, bytes * 2);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
