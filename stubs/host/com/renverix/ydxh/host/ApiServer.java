// Stand-in for the operator's API server that the app posts every request to (<server>/ivbdht/spring/app).
// Envelope {"act":N,"version":"1","prmIn":enc(JSON)} -> {"rtnCode":0,"act":N,"err":"","prmOut":enc(JSON)}, or rtnCode != 0
// with err; enc is the app's fixed-key AES (util.AesCrypto.encryptValue/decryptValue, util.Base64Codec text).
// It keeps state per main number, seeded from accounts.json beside it (read from the working directory, Maven's basedir),
// and computes each answer from the request and that state. SMS codes go to stdout, as the SMS gateway would send them.
package com.renverix.ydxh.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.renverix.ydxh.util.AesCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    static final String SEED = "stubs/host/com/renverix/ydxh/host/accounts.json";
    static final int TOKEN_SECONDS = 7200;
    static final int PASSWORD_TRIES = 5;
    static final String DATA_ADDON = "1000210077"; // 100M/10元加油包
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    private final HttpServer http;
    private final ExecutorService executor;
    private final JSONObject plans;
    private final JSONObject accounts;
    private final JSONArray pool;
    private final JSONObject version;
    private final Map<String, Object[]> smsCodes = new HashMap<>(); // msisdn -> {code, expiry millis}
    private final Map<String, Object[]> tokens = new HashMap<>();   // authorizationCode -> {msisdn, expiry millis}
    private final Random random = new SecureRandom();

    /** A refusal: answered with rtnCode 1 and the message as err. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private ApiServer() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8),
                Feature.OrderedField);
        plans = seed.getJSONObject("plans");
        accounts = seed.getJSONObject("accounts");
        pool = seed.getJSONArray("pool");
        version = seed.getJSONObject("version");
        for (String msisdn : accounts.keySet()) {
            accounts.getJSONObject(msisdn).put("msisdn", msisdn);
            accounts.getJSONObject(msisdn).put("feedback", new JSONArray());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/ivbdht/spring/app", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and serves on daemon threads. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            Thread starter = new Thread(server.http::start); // the dispatcher thread inherits daemon from its starter
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the number (null if none is pending). */
    public synchronized String lastSmsCode(String msisdn) {
        Object[] sent = smsCodes.get(msisdn);
        return sent == null ? null : (String) sent[0];
    }

    /** Issues an authorization code for the number, as a login does. */
    public synchronized String authorize(String msisdn) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[] {msisdn, System.currentTimeMillis() + TOKEN_SECONDS * 1000L});
        return token;
    }

    /** The live state of a main number: plan, balance, minutesUsed, dataUsed, addons, minors (by sortIndex), feedback, ... */
    public synchronized JSONObject account(String msisdn) {
        return accounts.getJSONObject(msisdn);
    }

    /** The live pool of free numbers (1207 offers them, 1208 takes one, 1209 gives it back). */
    public synchronized JSONArray pool() {
        return pool;
    }

    /** The live version record 1108 answers with (newvercode, newvername, updatedlog, isforce). */
    public synchronized JSONObject latestVersion() {
        return version;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject out = new JSONObject(true);
        try {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int act = request.getIntValue("act");
            out.put("rtnCode", 0);
            out.put("act", act);
            out.put("err", "");
            String prmIn = request.getString("prmIn");
            JSONObject in = prmIn == null || prmIn.isEmpty() ? new JSONObject() : JSON.parseObject(AesCrypto.decryptValue(prmIn));
            System.out.println("[ApiServer] " + act + " " + in);
            out.put("prmOut", AesCrypto.encryptValue(answer(act, in).toJSONString()));
        } catch (Refusal e) {
            out.put("rtnCode", 1);
            out.put("err", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.put("rtnCode", 2);
            out.put("err", "系统繁忙，请稍后再试");
        }
        byte[] body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    synchronized JSONObject answer(int act, JSONObject in) {
        switch (act) {
            case 1101: return sendSmsCode(in.getString("msisdn"));
            case 1103: return loginWithSmsCode(in.getString("msisdn"), in.getString("smsCode"));
            case 1104: return accounts.containsKey(in.getString("msisdn")) ? login(in.getString("msisdn"), null) : no("该号码不是本网用户");
            case 1110: return loginWithPassword(in.getString("msisdn"), in.getString("password"));
            case 1108: {
                JSONObject update = obj("resp_code", "0", "resp_desc", "");
                update.putAll(version);
                update.put("url", baseUrl() + "/ydxh_" + version.getString("newvername") + ".apk");
                return update;
            }
            default: break;
        }
        JSONObject acc = caller(in, act == 1109);
        switch (act) {
            case 1109: {
                JSONArray clicks = in.getJSONArray("clicks");
                if (acc != null && clicks != null) acc.put("clicks", acc.getIntValue("clicks") + clicks.size());
                return ok("");
            }
            case 1105: acc.put("regId", in.getString("regId")); return ok("");
            case 1106: return ok("").fluentPut("data", new JSONArray());
            case 1107: return ok("").fluentPut("data", new JSONArray());
            case 1102: {
                acc.getJSONArray("feedback").add(obj("content", in.getString("content"), "model", in.getString("model"),
                        "osVer", in.getString("osVer"), "time", System.currentTimeMillis()));
                System.out.println("[ApiServer] 意见反馈 " + acc.getString("msisdn") + ": " + in.getString("content"));
                return ok("感谢反馈");
            }
            case 1201: return numberInfo(acc);
            case 1202: minor(acc, in).put("minorName", in.getString("minorName")); return ok("");
            case 1203: {
                String strategy = in.getString("timeStartegy");
                if (!"101".equals(strategy) && !"103".equals(strategy)) throw new Refusal("短信开关参数错误");
                minor(acc, in).put("smsTimeStartegy", strategy);
                return ok("");
            }
            case 1204: minor(acc, in).put("logicState", "0"); return ok("");
            case 1205: minor(acc, in).put("logicState", "1"); return ok("");
            case 1207: return freeNumbers(acc);
            case 1208: return openMinor(acc, in.getString("minorNumber"), in.getString("sortIndex"));
            case 1209: {
                JSONObject minor = minor(acc, in);
                acc.getJSONObject("minors").remove(minor.getString("sortIndex"));
                pool.add(minor.getString("minorNumber"));
                return ok("副号已关闭");
            }
            case 1301: return minutes(acc);
            case 1302: return data(acc, in.getString("start_month"));
            case 1303: return bill(acc, in.getString("query_month"));
            case 1304: return planCheck(acc, in.getString("deal_id"));
            case 1305: {
                String target = in.getJSONObject("user_product_list").getJSONArray("user_product").getJSONObject(0).getString("product_id");
                if (!plans.containsKey(target)) return no("套餐不存在");
                acc.put("plan", target);
                sms(in, acc, "您已成功办理" + plans.getJSONObject(target).getString("name") + "。");
                return ok("办理成功");
            }
            case 1306: {
                if (!DATA_ADDON.equals(in.getString("product_id"))) return no("产品不存在");
                if (acc.getBigDecimal("balance").compareTo(BigDecimal.TEN) < 0) return no("余额不足，请充值后再办理");
                acc.put("balance", acc.getBigDecimal("balance").subtract(BigDecimal.TEN));
                acc.put("addons", acc.getIntValue("addons") + 1);
                sms(in, acc, "您已成功订购100M/10元加油包，当月有效。");
                return ok("办理成功");
            }
            case 1307: {
                JSONArray data = new JSONArray();
                for (Object id : in.getJSONArray("product_idAy")) {
                    JSONObject plan = plans.getJSONObject(String.valueOf(id));
                    if (plan != null) data.add(obj("deal_id", id, "deal_id_name", plan.getString("name"), "deal_id_desc", describe(plan)));
                }
                return ok("").fluentPut("data", data);
            }
            case 1308: {
                JSONObject plan = plans.getJSONObject(acc.getString("plan"));
                return obj("resp_code", "0000", "resp_desc", "", "data",
                        obj("product_id", acc.getString("plan"), "product_name", plan.getString("name")));
            }
            case 1309: {
                JSONObject plan = plans.getJSONObject(acc.getString("plan"));
                return obj("resp_code", "0", "resp_desc", "",
                        "accountBalance", acc.getBigDecimal("balance").setScale(2).toPlainString(),
                        "accountFlow", String.valueOf(Math.max(0, dataTotal(acc) - acc.getIntValue("dataUsed"))),
                        "accountDuration", String.valueOf(Math.max(0, plan.getIntValue("minutes") - acc.getIntValue("minutesUsed"))));
            }
            default: throw new Refusal("不支持的业务：" + act);
        }
    }

    /** The account the request's authorization code belongs to; the number the request names must be that one. */
    private JSONObject caller(JSONObject in, boolean optional) {
        String number = null;
        JSONObject object = in.getJSONObject("object_info");
        for (String key : new String[] {"majorNumber", "mobile", "msisdn", "phoneNo", "fromtelphone", "obj_id"}) {
            if (number == null || number.isEmpty()) number = in.getString(key);
        }
        if ((number == null || number.isEmpty()) && object != null) number = object.getString("obj_id");
        String token = in.getString("authorizationCode");
        if (optional && (token == null || token.isEmpty())) return number == null ? null : accounts.getJSONObject(number);
        Object[] session = tokens.get(token);
        if (session == null || (Long) session[1] < System.currentTimeMillis()) throw new Refusal("登录已失效，请重新登录");
        if (number != null && !number.isEmpty() && !number.equals(session[0])) throw new Refusal("号码与登录号码不一致");
        return accounts.getJSONObject((String) session[0]);
    }

    private JSONObject sendSmsCode(String msisdn) {
        if (!accounts.containsKey(msisdn)) return no("该号码不是本网用户");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(msisdn, new Object[] {code, System.currentTimeMillis() + 300_000L});
        System.out.println("[SMS 10086 -> " + msisdn + "] 您的登录验证码是" + code + "，5分钟内有效。");
        return ok("验证码已发送");
    }

    private JSONObject loginWithSmsCode(String msisdn, String code) {
        Object[] sent = smsCodes.get(msisdn);
        if (sent == null || (Long) sent[1] < System.currentTimeMillis() || !sent[0].equals(code)) return login(null, null);
        smsCodes.remove(msisdn);
        return login(msisdn, null);
    }

    private JSONObject loginWithPassword(String msisdn, String password) {
        JSONObject acc = accounts.getJSONObject(msisdn);
        if (acc == null) return no("该号码不是本网用户");
        int remain = PASSWORD_TRIES - acc.getIntValue("wrong");
        if (remain <= 0) return no("服务密码已锁定，请使用短信验证码登录");
        if (!acc.getString("password").equals(password)) {
            acc.put("wrong", acc.getIntValue("wrong") + 1);
            return login(null, String.valueOf(remain - 1));
        }
        acc.put("wrong", 0);
        return login(msisdn, String.valueOf(PASSWORD_TRIES));
    }

    /** The login answer: a new authorization code for msisdn, or an empty msisdn when the login failed. */
    private JSONObject login(String msisdn, String remain) {
        JSONObject data = obj("msisdn", msisdn == null ? "" : msisdn);
        if (msisdn != null) {
            data.put("authorizationCode", authorize(msisdn));
            data.put("enableDuration", TOKEN_SECONDS);
            data.put("home_city", accounts.getJSONObject(msisdn).getString("home_city"));
            data.put("uid", "u" + msisdn);
        }
        if (remain != null) data.put("remain", remain);
        return ok("").fluentPut("data", data);
    }

    private JSONObject numberInfo(JSONObject acc) {
        JSONArray list = new JSONArray();
        for (String sortIndex : new String[] {"1", "2", "3"}) {
            JSONObject minor = acc.getJSONObject("minors").getJSONObject(sortIndex);
            if (minor != null) list.add(new JSONObject(true).fluentPutAll(minor).fluentPut("logicConf", new JSONObject()));
        }
        return obj("result", "0", "reason", "", "majorNumber", acc.getString("msisdn"),
                "minorCount", String.valueOf(list.size()), "minorInfo", list);
    }

    private JSONObject minor(JSONObject acc, JSONObject in) {
        for (Object minor : acc.getJSONObject("minors").values()) {
            if (((JSONObject) minor).getString("minorNumber").equals(in.getString("minorNumber"))) return (JSONObject) minor;
        }
        throw new Refusal("副号" + in.getString("minorNumber") + "不存在");
    }

    private JSONObject freeNumbers(JSONObject acc) {
        List<Object> free = new ArrayList<>(pool);
        Collections.shuffle(free, random);
        JSONArray data = new JSONArray();
        for (Object number : free.subList(0, Math.min(8, free.size()))) {
            data.add(obj("msisdn", number, "home_city", acc.getString("home_city")));
        }
        return data.isEmpty() ? no("暂无可选号码") : ok("").fluentPut("data", data);
    }

    private JSONObject openMinor(JSONObject acc, String number, String sortIndex) {
        JSONObject minors = acc.getJSONObject("minors");
        if (number == null || number.isEmpty()) return no("请选择号码");
        if (!pool.contains(number)) return no("号码" + number + "已被占用，请重新选择");
        if (sortIndex == null || !sortIndex.matches("[123]") || minors.containsKey(sortIndex)) return no("该位置已有副号");
        int sequence = 1; // the lowest free of 1..3 (service prefix 95096N, SMS number 10658213N)
        while (sequenceTaken(minors, String.valueOf(sequence))) sequence++;
        minors.put(sortIndex, obj("minorNumber", number, "minorName", "", "minorNumberSequence", String.valueOf(sequence),
                "smsTimeStartegy", "103", "logicState", "1", "stateType", "0", "sortIndex", sortIndex));
        pool.remove(number);
        return ok("开通成功");
    }

    private static boolean sequenceTaken(JSONObject minors, String sequence) {
        for (Object minor : minors.values()) {
            if (sequence.equals(((JSONObject) minor).getString("minorNumberSequence"))) return true;
        }
        return false;
    }

    private JSONObject minutes(JSONObject acc) {
        JSONObject plan = plans.getJSONObject(acc.getString("plan"));
        int preferential = plan.getIntValue("minutes");
        int used = acc.getIntValue("minutesUsed");
        int usable = Math.max(0, preferential - used);
        JSONObject item = obj("deal_id", acc.getString("plan"), "sum_id", "1", "sum_type", "0", "sum_desc", "国内主叫",
                "inure_date", acc.getString("since") + "01", "used", String.valueOf(used),
                "preferential", String.valueOf(preferential), "half_month", "0");
        JSONObject data = obj("used", used, "preferential", preferential, "usable", usable,
                "percent_used", percent(preferential - usable, preferential), "percent_usable", percent(usable, preferential),
                "records", "1", "suminfo_Item", new JSONArray().fluentAdd(item));
        return obj("isSuccess", true, "resp_code", "0", "resp_desc", "", "isexcep", false, "data", data);
    }

    private JSONObject data(JSONObject acc, String month) {
        JSONObject plan = plans.getJSONObject(acc.getString("plan"));
        int sum = dataTotal(acc);
        int used = acc.getIntValue("dataUsed");
        int usable = Math.max(0, sum - used);
        JSONObject item = obj("deal_id", Integer.parseInt(acc.getString("plan")), "deal_name", plan.getString("name"),
                "sum_type", 0, "sum_flow", plan.getIntValue("data"), "used_flow", Math.min(used, plan.getIntValue("data")));
        return obj("resp_code", "0", "resp_desc", "", "yd_sum", String.valueOf(sum), "yd_used", String.valueOf(used),
                "yd_usable", String.valueOf(usable), "yd_percent_used", percent(sum - usable, sum),
                "yd_percent_usable", percent(usable, sum), "wlan_sum", "0", "wlan_used", "0", "wlan_usable", "0",
                "wlan_percent_used", "0", "wlan_percent_usable", "0", "deal_count", 1, "items", new JSONArray().fluentAdd(item),
                "bag_sum_info", obj("itemcount", String.valueOf(acc.getIntValue("addons"))), "g4_share", obj("itemcount", "0"),
                "month", month, "isexcep", false);
    }

    /** The bill of a month: "422" for a month not billed yet (this month or later, or before the account opened). */
    private JSONObject bill(JSONObject acc, String month) {
        YearMonth ym = YearMonth.parse(month, MONTH);
        if (!ym.isBefore(YearMonth.now()) || month.compareTo(acc.getString("since")) < 0) {
            return obj("resp_code", "422", "resp_desc", "查询账期还未出账");
        }
        JSONObject plan = plans.getJSONObject(acc.getString("plan"));
        Random usage = new Random((acc.getString("msisdn") + month).hashCode());
        int[] cents = {plan.getIntValue("fee") * 100, usage.nextInt(3000), usage.nextInt(1500)};
        String[] names = {"套餐及固定费", "语音通信费", "上网费"};
        int total = cents[0] + cents[1] + cents[2];
        JSONArray items = new JSONArray();
        JSONArray percents = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            items.add(obj("bill_name", names[i], "bill_item", String.valueOf(i + 1), "amount", yuan(cents[i])));
            percents.add(obj("bill_name", names[i], "bill_item", String.valueOf(i + 1), "percent", percent(cents[i], total)));
        }
        String pkg = percent(cents[0], total);
        JSONObject customer = obj("msisdn", acc.getString("msisdn"), "customer_name", acc.getString("name"), "brand_id", "1",
                "billcycle_type", "1", "billcycle_type_name", "自然月", "settle_day", "1",
                "bill_start_date", month + "01", "bill_end_date", ym.atEndOfMonth().format(DateTimeFormatter.BASIC_ISO_DATE));
        JSONObject sum = obj("total_amount", yuan(total), "bill_amount", yuan(total), "percentPkg", pkg,
                "percentElse", String.format(Locale.US, "%.2f", 100 - Double.parseDouble(pkg)), "recon_bill_info", items,
                "consume_part_info", obj("bill_item_percent", percents));
        return obj("isSuccess", true, "resp_code", "0000", "resp_desc", "",
                "data", obj("month_recon_slip", obj("customer_info", customer, "sum_bill_info", sum)));
    }

    /** The pre-check of a plan change: the current plan (change_flag 0) and the chosen one (change_flag 1). */
    private JSONObject planCheck(JSONObject acc, String target) {
        if (!plans.containsKey(target)) return no("套餐不存在");
        String current = acc.getString("plan");
        String nextMonth = YearMonth.now().plusMonths(1).format(MONTH) + "01000000";
        JSONArray data = new JSONArray();
        data.add(obj("service_id", current, "change_flag", "0", "service_name", plans.getJSONObject(current).getString("name"),
                "service_type", "1", "inure_time", acc.getString("since") + "01000000", "expire_time", "20991231235959", "change_type", "0"));
        data.add(obj("service_id", target, "change_flag", "1", "service_name", plans.getJSONObject(target).getString("name"),
                "service_type", "1", "inure_time", nextMonth, "expire_time", "20991231235959", "change_type", "1"));
        return obj("isSuccess", true, "resp_code", "0000", "resp_desc", "", "data", data);
    }

    private int dataTotal(JSONObject acc) {
        return plans.getJSONObject(acc.getString("plan")).getIntValue("data") + 100 * acc.getIntValue("addons");
    }

    private static String describe(JSONObject plan) {
        return "月费" + plan.getIntValue("fee") + "元，含国内主叫" + plan.getIntValue("minutes") + "分钟、国内流量"
                + plan.getIntValue("data") + "MB";
    }

    private static void sms(JSONObject in, JSONObject acc, String text) {
        if (in.getIntValue("send_sms") == 1) System.out.println("[SMS 10086 -> " + acc.getString("msisdn") + "] " + text);
    }

    private static String percent(int part, int whole) {
        return String.format(Locale.US, "%.2f", whole == 0 ? 0.0 : 100.0 * part / whole);
    }

    private static String yuan(int cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static JSONObject ok(String desc) {
        return obj("resp_code", "0", "resp_desc", desc);
    }

    private static JSONObject no(String desc) {
        return obj("resp_code", "1", "resp_desc", desc);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }
}
