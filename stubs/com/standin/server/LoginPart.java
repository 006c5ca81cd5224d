/*
 * Stand-in for the login (SSO) service and the trade-channel logins (not part of the app). It
 * answers the SSO funcNos 1003...1903 and the trade logins 300100, 303100, 305100 and 3001001 with
 * {error_no, error_info, results}, computed from a small user table (stubs/data/login/users.json)
 * kept in memory: SMS codes it issues (readable with smsCode(), as an SMS would deliver them),
 * passwords it checks, tokens it issues and checks (a newer token of the same client on another
 * device makes 1008 report the kick-out), accounts it registers, binds and cancels, and passwords it
 * sets and resets. One-key register takes the ticket SMS that the user's phone sends to the gateway
 * number (receiveSms(), or POST /login/sms-in?from=&text=). A face/fingerprint check returns the
 * account password RSA-encrypted (textbook RSA, hex) with the public half of the key pair whose
 * private half is in res/xml/login_options.xml (stubs/data/login/rsa.json).
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginPart implements StandInServer.Part {

    private static volatile LoginPart current;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tradeAccounts = new ConcurrentHashMap<>();
    /** mobile|sms_type -> code */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** sms_log_id -> mobile */
    private final Map<String, String> smsLogs = new ConcurrentHashMap<>();
    /** encrypt_data -> token */
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** client_id -> device of the newest token */
    private final Map<String, String> lastDevice = new ConcurrentHashMap<>();
    /** client_id -> time (ms) of the newest token */
    private final Map<String, Long> lastLoginTime = new ConcurrentHashMap<>();
    /** device_number -> mobiles activated on it */
    private final Map<String, List<String>> deviceMobiles = new ConcurrentHashMap<>();
    /** one-key register ticket -> random key, and ticket -> mobile that sent it */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> ticketSenders = new ConcurrentHashMap<>();
    private final Map<String, String> tempTokens = new ConcurrentHashMap<>();
    private BigInteger modulus;
    private BigInteger publicExponent;
    private String smsGateway;
    private int nextClientId = 200001;
    private int nextAcctId = 1;

    static final class User {
        String clientId;
        String mobile;
        String password;
        String clientName;
        String idNo;
        JsonObject vip;
        /** bound trade accounts: acct_id -> trade account key type:value */
        final Map<String, String> accounts = new LinkedHashMap<>();
        /** type:value -> feature (feature_type, feature_pwd_mode, password) */
        final Map<String, JsonObject> features = new ConcurrentHashMap<>();
        /** social_id -> social account */
        final Map<String, JsonObject> socials = new LinkedHashMap<>();
        final Map<String, String> info = new ConcurrentHashMap<>();
    }

    static final class Token {
        String clientId;
        String device;
        String accessToken;
    }

    @Override
    public void register(StandInServer server) throws Exception {
        current = this;
        JsonObject data = StandInServer.data("login/users.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("tradeAccounts")) {
            JsonObject a = e.getAsJsonObject();
            tradeAccounts.put(str(a, "acct_type") + ":" + str(a, "acct_value"), a);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.clientId = str(u, "client_id");
            user.mobile = str(u, "mobile");
            user.password = str(u, "password");
            user.clientName = str(u, "client_name");
            user.idNo = str(u, "id_no");
            user.vip = u;
            for (JsonElement a : u.getAsJsonArray("accounts")) {
                user.accounts.put(String.valueOf(nextAcctId++), a.getAsString());
            }
            usersById.put(user.clientId, user);
        }
        smsGateway = str(data, "smsGateway");
        JsonObject rsa = StandInServer.data("login/rsa.json").getAsJsonObject();
        modulus = new BigInteger(str(rsa, "modulus"), 16);
        publicExponent = new BigInteger(str(rsa, "publicExponent"), 16);

        server.http("/login/sms-in", exchange -> {
            Map<String, String> p = StandInServer.params(exchange);
            receiveSms(p.get("from"), p.get("text"));
            server.reply(exchange, 200, ok());
        });

        // SMS codes, activation, phone login
        server.funcNo("1110", this::sendSms);
        server.funcNo("1111", this::checkSms);
        server.funcNo("1315", this::activate);
        server.funcNo("1106", this::login);
        server.funcNo("1301", this::userInfo);
        server.funcNo("1103", this::modifyUserInfo);
        server.funcNo("1117", this::cancelUser);
        // tokens
        server.funcNo("1007", this::createToken);
        server.funcNo("1008", this::checkToken);
        server.funcNo("1003", this::tempToken);
        // passwords
        server.funcNo("1107", this::modifyPassword);
        server.funcNo("1115", this::resetPassword);
        server.funcNo("1316", this::setPassword);
        server.funcNo("1317", this::hasSetPassword);
        // accounts
        server.funcNo("1302", this::accountList);
        server.funcNo("1304", this::accountExists);
        server.funcNo("1104", this::addAccount);
        server.funcNo("1108", this::removeAccount);
        server.funcNo("1112", this::checkAccount);
        server.funcNo("1903", this::identityInfo);
        server.funcNo("1902", p -> {
            user(p).info.put("regcust_id", p.getOrDefault("regcust_id", ""));
            return ok();
        });
        server.funcNo("1016", this::preCondition);
        server.funcNo("1017", this::vipStatus);
        // face and fingerprint features
        server.funcNo("1060", this::addIdentity);
        server.funcNo("1061", this::checkIdentity);
        server.funcNo("1062", this::modifyFacePwd);
        server.funcNo("1063", this::modifyFeatureType);
        // one-key register
        server.funcNo("1070", this::oneKeyRegList);
        server.funcNo("1071", this::smsTicket);
        server.funcNo("1072", this::oneKeyRegister);
        // third-party (social) accounts
        server.funcNo("1050", this::bindSocial);
        server.funcNo("1051", this::socialBindMobile);
        server.funcNo("1052", this::socialBindMobile);
        server.funcNo("1054", this::socialList);
        server.funcNo("1055", this::unbindSocial);
        server.funcNo("1056", this::socialLogin);
        // trade channel
        server.funcNo("300100", p -> tradeLogin(p, "A", "B"));
        server.funcNo("303100", p -> tradeLogin(p, "B"));
        server.funcNo("305100", p -> tradeLogin(p, "C"));
        server.funcNo("3001001", this::multipleTradeLogin);
    }

    // ---- access for tests and the start: the SMS a phone would receive or send ----

    /** The last code sent to mobile for sms_type, or null. */
    public static String smsCode(String mobile, String smsType) {
        return current == null ? null : current.smsCodes.get(mobile + "|" + smsType);
    }

    /** An SMS that a phone sent to the gateway number (the one-key register ticket). */
    public static void receiveSms(String from, String text) {
        if (current != null && from != null && text != null && current.tickets.containsKey(text.trim())) {
            current.ticketSenders.put(text.trim(), from);
        }
    }

    // ---- SMS, activation, phone login ----

    private synchronized Object sendSms(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return error(-1110001, "手机号格式有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + p.getOrDefault("sms_type", ""), code);
        System.out.println("[login stand-in] SMS to " + mobile + ": " + code);
        return ok();
    }

    private synchronized Object checkSms(Map<String, String> p) {
        String key = p.getOrDefault("mobile", "") + "|" + p.getOrDefault("sms_type", "");
        String code = smsCodes.get(key);
        if (code == null || !code.equals(p.get("auth_code"))) {
            return error(-1111001, "短信验证码错误");
        }
        smsCodes.remove(key);
        String logId = UUID.randomUUID().toString().replace("-", "");
        smsLogs.put(logId, p.get("mobile"));
        return ok(row("sms_log_id", logId));
    }

    /** True when sms_log_id was issued for mobile; it is used up. */
    private boolean useSmsLog(Map<String, String> p) {
        String mobile = smsLogs.remove(p.getOrDefault("sms_log_id", ""));
        return mobile != null && mobile.equals(p.get("mobile"));
    }

    private synchronized Object activate(Map<String, String> p) {
        if (!useSmsLog(p)) {
            return error(-1315001, "短信验证已失效，请重新获取验证码");
        }
        User user = byMobile(p.get("mobile"));
        if (user == null) {
            user = newUser(p.get("mobile"));
        }
        return ok(phoneRow(user));
    }

    private synchronized Object login(Map<String, String> p) {
        String type = p.getOrDefault("login_type", "");
        String account = p.getOrDefault("login_account", "");
        User user = "101".equals(type) ? usersById.get(account) : byMobile(account);
        if (user == null) {
            return error(-110609, "账号不存在或密码错误");
        }
        if (user.password == null || user.password.isEmpty()) {
            return error(-110629, "尚未设置密码，请使用验证码登录");
        }
        if (!user.password.equals(p.get("password"))) {
            return error(-110702, "密码错误");
        }
        return ok(phoneRow(user));
    }

    private Object userInfo(Map<String, String> p) {
        String value = p.getOrDefault("acct_value", "");
        User user = "104".equals(p.get("acct_type")) ? byMobile(value) : usersById.get(value);
        if (user == null) {
            return error(-1301001, "用户不存在");
        }
        JsonObject row = phoneRow(user);
        for (Map.Entry<String, String> e : user.info.entrySet()) {
            row.addProperty(e.getKey(), e.getValue());
        }
        return ok(row);
    }

    private Object modifyUserInfo(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1103001, "用户不存在");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!isCommon(e.getKey())) {
                user.info.put(e.getKey(), e.getValue());
            }
        }
        return ok();
    }

    private synchronized Object cancelUser(Map<String, String> p) {
        User user = usersById.remove(p.getOrDefault("client_id", ""));
        if (user == null) {
            return error(-1117001, "用户不存在");
        }
        tokens.values().removeIf(t -> t.clientId.equals(user.clientId));
        lastDevice.remove(user.clientId);
        return ok();
    }

    // ---- tokens ----

    private synchronized Object createToken(Map<String, String> p) {
        User user = usersById.get(p.getOrDefault("uid", ""));
        if (user == null) {
            return error(-1007001, "用户不存在，请重新登录");
        }
        Token token = new Token();
        token.clientId = user.clientId;
        token.device = p.getOrDefault("device_number", "");
        token.accessToken = UUID.randomUUID().toString().replace("-", "");
        String encryptData = UUID.randomUUID().toString().replace("-", "");
        tokens.put(encryptData, token);
        lastDevice.put(user.clientId, token.device);
        lastLoginTime.put(user.clientId, System.currentTimeMillis());
        JsonObject row = row("access_token", token.accessToken);
        row.addProperty("encrypt_data", encryptData);
        row.addProperty("token", token.accessToken);
        row.addProperty("userId", user.clientId);
        String s = str(user.vip, "s");
        for (int i = 1; i <= 12; i++) {
            // the app counts a module open when its flag is not empty
            row.addProperty("s" + i, s.length() >= i && s.charAt(i - 1) == '1' ? "1" : "");
        }
        row.addProperty("vip", str(user.vip, "vip"));
        row.addProperty("vipTry", str(user.vip, "vipTry"));
        row.addProperty("tryVipDay", str(user.vip, "tryVipDay"));
        row.addProperty("disableVipTry", "0");
        row.addProperty("strategies", "");
        return ok(row);
    }

    private Object checkToken(Map<String, String> p) {
        Token token = tokens.get(p.getOrDefault("encrypt_data", ""));
        if (token == null || !token.clientId.equals(p.get("client_id"))) {
            return error(-100305, "登录已失效，请重新登录");
        }
        if (!token.device.equals(lastDevice.get(token.clientId))) {
            JsonObject row = row("error_no", "-110320");
            row.addProperty("error_info", "您的账号已在其他设备登录");
            row.addProperty("last_login_date", String.valueOf(lastLoginTime.getOrDefault(token.clientId, 0L)));
            row.addProperty("ip", "127.0.0.1");
            row.addProperty("ip_address", "本机");
            return ok(row);
        }
        User user = usersById.get(token.clientId);
        return ok(user == null ? new JsonObject() : phoneRow(user));
    }

    private Object tempToken(Map<String, String> p) {
        Token token = tokens.get(p.getOrDefault("encrypt_data", ""));
        if (token == null) {
            return error(-100305, "登录已失效，请重新登录");
        }
        String temp = UUID.randomUUID().toString().replace("-", "");
        tempTokens.put(temp, token.clientId);
        return ok(row("temp_token_" + p.getOrDefault("rights_client_id", "sso"), temp));
    }

    // ---- passwords ----

    static boolean validPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    private synchronized Object modifyPassword(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1107001, "用户不存在");
        }
        if (!user.password.equals(p.get("old_password"))) {
            return error(-110604, "原密码错误");
        }
        if (!validPassword(p.get("new_password"))) {
            return error(-1107002, "请输入6-16位的字母、数字组合");
        }
        user.password = p.get("new_password");
        return ok();
    }

    private synchronized Object resetPassword(Map<String, String> p) {
        return changePassword(p, "new_password");
    }

    private synchronized Object setPassword(Map<String, String> p) {
        String smsLogId = p.get("sms_log_id");
        if (smsLogId == null || smsLogId.isEmpty()) {
            // A logged-in user sets the password without an SMS check (SetPasswordPresenter).
            User user = byMobile(p.get("mobile"));
            if (user == null || !user.password.isEmpty()) {
                return error(-1316002, "不能设置密码");
            }
            if (!validPassword(p.get("password"))) {
                return error(-1107002, "请输入6-16位的字母、数字组合");
            }
            user.password = p.get("password");
            return ok();
        }
        return changePassword(p, "password");
    }

    private Object changePassword(Map<String, String> p, String key) {
        if (!useSmsLog(p)) {
            return error(-1316001, "短信验证已失效，请重新获取验证码");
        }
        User user = byMobile(p.get("mobile"));
        if (user == null) {
            return error(-1301001, "用户不存在");
        }
        if (!validPassword(p.get(key))) {
            return error(-1107002, "请输入6-16位的字母、数字组合");
        }
        user.password = p.get(key);
        return ok();
    }

    private Object hasSetPassword(Map<String, String> p) {
        User user = byMobile(p.get("mobile"));
        return ok(row("is_set_pwd", user != null && !user.password.isEmpty() ? "1" : "0"));
    }

    // ---- bound trade accounts ----

    private Object accountList(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1302001, "用户不存在");
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> e : user.accounts.entrySet()) {
            JsonObject trade = tradeAccounts.get(e.getValue());
            String[] key = e.getValue().split(":");
            JsonObject row = row("acct_id", e.getKey());
            row.addProperty("acct_type", key[0]);
            row.addProperty("acct_value", key[1]);
            row.addProperty("acct_status", "1");
            row.addProperty("cust_name", trade == null ? "" : str(trade, "client_name"));
            JsonObject feature = user.features.get(e.getValue());
            JsonArray info = new JsonArray();
            if (feature != null) {
                JsonObject f = new JsonObject();
                f.addProperty("feature_type", str(feature, "feature_type"));
                f.addProperty("feature_pwd_mode", str(feature, "feature_pwd_mode"));
                info.add(f);
            }
            row.addProperty("feature_info", info.toString());
            rows.add(row);
        }
        return reply(rows);
    }

    private Object accountExists(Map<String, String> p) {
        // 104 is a mobile (a registered user), any other type a trade account; the app parses the
        // answer with Boolean.parseBoolean
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        boolean exists = "104".equals(p.get("acct_type")) ? byMobile(p.get("acct_value")) != null : tradeAccounts.containsKey(key);
        return ok(row("is_exists", String.valueOf(exists)));
    }

    private synchronized Object addAccount(Map<String, String> p) {
        User user = user(p);
        if (user == null || !validAccessToken(user, p.get("access_token"))) {
            return error(-100305, "登录已失效，请重新登录");
        }
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        JsonObject trade = tradeAccounts.get(key);
        if (trade == null || !str(trade, "password").equals(p.get("password"))) {
            return error(-110609, "账号或密码错误");
        }
        return ok(row("acct_id", bind(user, key)));
    }

    private synchronized Object removeAccount(Map<String, String> p) {
        User user = user(p);
        if (user == null || user.accounts.remove(p.getOrDefault("acct_id", "")) == null) {
            return error(-1108001, "关联账号不存在");
        }
        return ok();
    }

    /**
     * 1112: with a password it checks (and binds, add_account 1) the account; with a face or
     * fingerprint feature it returns the stored password RSA-encrypted.
     */
    private synchronized Object checkAccount(Map<String, String> p) {
        User user = user(p);
        if (user == null || !validAccessToken(user, p.get("access_token"))) {
            return error(-100305, "登录已失效，请重新登录");
        }
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        JsonObject trade = tradeAccounts.get(key);
        if (trade == null) {
            return error(-110609, "账号或密码错误");
        }
        if (p.containsKey("password")) {
            if (!str(trade, "password").equals(p.get("password"))) {
                return error(-110609, "账号或密码错误");
            }
            String acctId = "1".equals(p.get("add_account")) ? bind(user, key) : "";
            JsonObject row = accountRow(trade);
            row.addProperty("acct_id", acctId);
            return ok(row);
        }
        JsonObject feature = user.features.get(key);
        if (feature == null) {
            return error(-1112002, "尚未开通人脸或指纹登录");
        }
        JsonObject row = accountRow(trade);
        row.addProperty("password", rsaEncrypt(str(feature, "password")));
        return ok(row);
    }

    private Object identityInfo(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1903001, "用户不存在");
        }
        JsonObject row = row("client_name", user.clientName);
        row.addProperty("id_no", user.idNo);
        return ok(row);
    }

    /** 1016: the pre-conditions (match list) of the customer's normal account, as a JSON array text. */
    private Object preCondition(Map<String, String> p) {
        for (JsonObject trade : tradeAccounts.values()) {
            if (str(trade, "cust_code").equals(p.get("cust_code")) && "A".equals(group(str(trade, "acct_type")))) {
                JsonElement list = trade.get("match_list");
                return ok(row("match_list", list == null ? "[]" : list.toString()));
            }
        }
        return ok(row("match_list", "[]"));
    }

    private Object vipStatus(Map<String, String> p) {
        User user = byMobile(p.get("phone"));
        JsonObject row = row("code", user == null ? "0" : str(user.vip, "vip"));
        row.addProperty("msg", user == null ? "非会员" : ("1".equals(str(user.vip, "vip")) ? "会员" : "非会员"));
        return ok(row);
    }

    // ---- face and fingerprint ----

    private synchronized Object addIdentity(Map<String, String> p) {
        User user = user(p);
        if (user == null || !validEncryptData(user, p.get("encrypt_data"))) {
            return error(-100305, "登录已失效，请重新登录");
        }
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        JsonObject trade = tradeAccounts.get(key);
        String password = p.getOrDefault("password", "");
        if (trade == null || !str(trade, "password").equals(password)) {
            return error(-110609, "账号或密码错误");
        }
        JsonObject feature = new JsonObject();
        feature.addProperty("feature_type", p.getOrDefault("feature_type", ""));
        feature.addProperty("feature_pwd_mode", p.getOrDefault("feature_pwd_mode", "1"));
        feature.addProperty("password", password);
        user.features.put(key, feature);
        if (!user.accounts.containsValue(key)) {
            bind(user, key);
        }
        return ok();
    }

    private Object checkIdentity(Map<String, String> p) {
        User user = user(p);
        if (user == null || !validEncryptData(user, p.get("encrypt_data"))) {
            return error(-100305, "登录已失效，请重新登录");
        }
        JsonObject feature = user.features.get(p.get("acct_type") + ":" + p.get("acct_value"));
        if (feature == null) {
            return error(-1061001, "尚未开通人脸登录");
        }
        return ok(row("feature_pwd_mode", str(feature, "feature_pwd_mode")));
    }

    private synchronized Object modifyFacePwd(Map<String, String> p) {
        User user = user(p);
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        JsonObject trade = tradeAccounts.get(key);
        JsonObject feature = user == null ? null : user.features.get(key);
        if (feature == null || trade == null) {
            return error(-1061001, "尚未开通人脸登录");
        }
        if (!str(trade, "password").equals(p.get("password"))) {
            return error(-110609, "账号或密码错误");
        }
        feature.addProperty("password", p.get("password"));
        return ok();
    }

    private synchronized Object modifyFeatureType(Map<String, String> p) {
        User user = user(p);
        String key = p.get("acct_type") + ":" + p.get("acct_value");
        JsonObject feature = user == null ? null : user.features.get(key);
        if (feature == null) {
            return error(-1061001, "尚未开通人脸登录");
        }
        String mode = p.getOrDefault("feature_pwd_mode", "");
        if ("-1".equals(mode) || mode.isEmpty()) {
            user.features.remove(key);
        } else {
            feature.addProperty("feature_pwd_mode", mode);
            feature.addProperty("feature_type", p.getOrDefault("feature_type", str(feature, "feature_type")));
        }
        return ok();
    }

    // ---- one-key register ----

    private Object oneKeyRegList(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (String mobile : deviceMobiles.getOrDefault(p.getOrDefault("device_number", ""), new ArrayList<>())) {
            rows.add(row("mobile", mobile));
        }
        return reply(rows);
    }

    private synchronized Object smsTicket(Map<String, String> p) {
        String ticket = String.format("ZC%08d", random.nextInt(100000000));
        String randomKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tickets.put(ticket, randomKey);
        JsonObject row = row("mobile", smsGateway);
        row.addProperty("ticket", ticket);
        row.addProperty("random_key", randomKey);
        return ok(row);
    }

    private synchronized Object oneKeyRegister(Map<String, String> p) {
        String ticket = p.getOrDefault("ticket", "");
        String mobile = ticketSenders.get(ticket);
        if (mobile == null || !tickets.getOrDefault(ticket, "").equals(p.get("random_key"))) {
            return error(-1072001, "验证未通过，请重试");
        }
        tickets.remove(ticket);
        ticketSenders.remove(ticket);
        User user = byMobile(mobile);
        if (user == null) {
            user = newUser(mobile);
        }
        List<String> mobiles = deviceMobiles.computeIfAbsent(p.getOrDefault("device_number", ""), k -> new ArrayList<>());
        if (!mobiles.contains(mobile)) {
            mobiles.add(mobile);
        }
        return ok(phoneRow(user));
    }

    // ---- third-party accounts ----

    private synchronized Object bindSocial(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1050001, "用户不存在");
        }
        return ok(row("social_id", addSocial(user, p.get("acct_type"), p.get("unionid"))));
    }

    /** 1051/1052: binds the social account to the mobile that passed the SMS check. */
    private synchronized Object socialBindMobile(Map<String, String> p) {
        if (!useSmsLog(p)) {
            return error(-1051001, "短信验证已失效，请重新获取验证码");
        }
        User user = byMobile(p.get("mobile"));
        if (user == null) {
            user = newUser(p.get("mobile"));
        }
        if (findSocial(p.get("acct_type"), p.get("unionid")) == null) {
            addSocial(user, p.get("acct_type"), p.get("unionid"));
        }
        return ok(phoneRow(user));
    }

    private Object socialList(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return error(-1054001, "用户不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject s : user.socials.values()) {
            rows.add(s);
        }
        return reply(rows);
    }

    private synchronized Object unbindSocial(Map<String, String> p) {
        User user = user(p);
        if (user == null || user.socials.remove(p.getOrDefault("social_id", "")) == null) {
            return error(-1055001, "绑定关系不存在");
        }
        return ok();
    }

    private Object socialLogin(Map<String, String> p) {
        User user = findSocial(p.get("login_type"), p.get("unionid"));
        if (user == null) {
            return error(-1056001, "该账号尚未绑定手机号");
        }
        return ok(phoneRow(user));
    }

    private String addSocial(User user, String acctType, String unionid) {
        String socialId = String.valueOf(nextAcctId++);
        JsonObject s = row("social_id", socialId);
        s.addProperty("client_id", user.clientId);
        s.addProperty("acct_type", acctType);
        s.addProperty("unionid", unionid);
        s.addProperty("openid", unionid);
        s.addProperty("nick_name", "");
        user.socials.put(socialId, s);
        return socialId;
    }

    private User findSocial(String acctType, String unionid) {
        for (User user : usersById.values()) {
            for (JsonObject s : user.socials.values()) {
                if (str(s, "acct_type").equals(acctType) && str(s, "unionid").equals(unionid)) {
                    return user;
                }
            }
        }
        return null;
    }

    // ---- trade channel ----

    private Object tradeLogin(Map<String, String> p, String... groups) {
        String account = p.getOrDefault("input_content", "");
        for (JsonObject trade : tradeAccounts.values()) {
            if (str(trade, "acct_value").equals(account) && contains(groups, group(str(trade, "acct_type")))) {
                if (!str(trade, "password").equals(p.get("password"))) {
                    return error(-300100100, "交易密码错误");
                }
                return ok(accountRow(trade));
            }
        }
        return error(-300100101, "资金账号不存在");
    }

    private Object multipleTradeLogin(Map<String, String> p) {
        String account = p.getOrDefault("input_content", "");
        JsonObject row = new JsonObject();
        List<String> types = new ArrayList<>();
        String[][] logins = {{"A", "trade_login"}, {"B", "margin_login"}, {"C", "option_login"}};
        for (JsonObject trade : tradeAccounts.values()) {
            if (!str(trade, "acct_value").equals(account)) {
                continue;
            }
            if (!str(trade, "password").equals(p.get("password"))) {
                return error(-300100100, "交易密码错误");
            }
            for (String[] login : logins) {
                if (login[0].equals(group(str(trade, "acct_type")))) {
                    JsonObject inner = new JsonObject();
                    inner.addProperty("err_no", 0);
                    inner.addProperty("err_msg", "");
                    JsonArray set = new JsonArray();
                    set.add(accountRow(trade));
                    inner.add("DataSet", set);
                    row.addProperty(login[1], inner.toString());
                    types.add(login[0]);
                }
            }
        }
        if (types.isEmpty()) {
            return error(-300100101, "资金账号不存在");
        }
        row.addProperty("acct_type_main", types.get(0));
        row.addProperty("acct_type_list", String.join(",", types));
        row.addProperty("clientRight_flag", "1");
        return ok(row);
    }

    // ---- helpers ----

    static String group(String acctType) {
        switch (acctType) {
            case "202":
            case "216":
                return "B";
            case "204":
            case "217":
            case "218":
                return "C";
            default:
                return "A";
        }
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private String bind(User user, String key) {
        for (Map.Entry<String, String> e : user.accounts.entrySet()) {
            if (e.getValue().equals(key)) {
                return e.getKey();
            }
        }
        String acctId = String.valueOf(nextAcctId++);
        user.accounts.put(acctId, key);
        return acctId;
    }

    /** Textbook RSA (m^e mod n) of the UTF-8 bytes, as hex; the app decrypts it without padding. */
    String rsaEncrypt(String text) {
        BigInteger m = new BigInteger(1, text.getBytes(StandardCharsets.UTF_8));
        String hex = m.modPow(publicExponent, modulus).toString(16);
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < (modulus.bitLength() + 7) / 8 * 2; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    private boolean validAccessToken(User user, String accessToken) {
        for (Token t : tokens.values()) {
            if (t.clientId.equals(user.clientId) && t.accessToken.equals(accessToken)) {
                return true;
            }
        }
        return false;
    }

    private boolean validEncryptData(User user, String encryptData) {
        Token t = tokens.get(encryptData == null ? "" : encryptData);
        return t != null && t.clientId.equals(user.clientId);
    }

    private User user(Map<String, String> p) {
        return usersById.get(p.getOrDefault("client_id", ""));
    }

    private User byMobile(String mobile) {
        for (User user : usersById.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String mobile) {
        User user = new User();
        user.clientId = String.valueOf(nextClientId++);
        user.mobile = mobile;
        user.password = "";
        user.clientName = "";
        user.idNo = "";
        user.vip = new JsonObject();
        // a new user is no member and has taken no trial (-1 days)
        user.vip.addProperty("vip", "-1");
        user.vip.addProperty("vipTry", "-1");
        user.vip.addProperty("tryVipDay", "0");
        usersById.put(user.clientId, user);
        return user;
    }

    private JsonObject phoneRow(User user) {
        JsonObject row = row("client_id", user.clientId);
        row.addProperty("mobile", user.mobile);
        row.addProperty("client_name", user.clientName);
        row.addProperty("can_set_pwd", user.password.isEmpty() ? "1" : "0");
        return row;
    }

    private JsonObject accountRow(JsonObject trade) {
        JsonObject row = row("client_name", str(trade, "client_name"));
        row.addProperty("cust_code", str(trade, "cust_code"));
        row.addProperty("branch_no", str(trade, "branch_no"));
        row.addProperty("fund_account", str(trade, "acct_value"));
        row.addProperty("acct_type", str(trade, "acct_type"));
        row.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
        return row;
    }

    private static boolean isCommon(String key) {
        return key.equals("funcNo") || key.equals("client_id") || key.equals("corp_id") || key.equals("app_id")
                || key.equals("op_station") || key.equals("version");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject row(String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty(key, value);
        return row;
    }

    private static Map<String, Object> reply(JsonArray results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_no", 0);
        reply.put("error_info", "");
        reply.put("results", results);
        return reply;
    }

    private static Map<String, Object> ok(JsonObject... rows) {
        JsonArray results = new JsonArray();
        for (JsonObject row : rows) {
            results.add(row);
        }
        return reply(results);
    }

    private static Map<String, Object> error(int errorNo, String errorInfo) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_no", errorNo);
        reply.put("error_info", errorInfo);
        reply.put("results", new JsonArray());
        return reply;
    }
}
