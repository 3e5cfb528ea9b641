// Stand-in for the account host (user.livesite.example): captcha, SMS code, check_auth, login, registration, OAuth login.
package com.alnelin.nineteen.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

class Accounts {
    private static final int CAPTCHA_AFTER_FAILURES = 3;
    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    /** Answers one request; sid is the caller's session, kept in a cookie. */
    StubServer.Reply handle(String path, Map<String, String> params, String sid) {
        synchronized (store) {
            switch (path) {
                case "/api/verifycode.php": {
                    String code = store.digits(4);
                    store.captchas.put(sid, code);
                    store.lastCaptcha = code;
                    return new StubServer.Reply(200, "image/png", Images.captcha(code, new Random(store.random.nextLong())));
                }
                case "/api/get_verify.php": return json(smsCode(params.getOrDefault("account", "")));
                case "/api/check_auth.php": {
                    boolean plain = store.loginFailures.getOrDefault(params.getOrDefault("user", ""), 0) < CAPTCHA_AFTER_FAILURES;
                    return json(Store.obj("code", 1, "result", plain));
                }
                case "/login/": return json(login(params, sid));
                case "/index.php":
                    if ("OAuth".equals(params.get("action")) && "AppLogin".equals(params.get("do"))) {
                        return json(oauth(params));
                    }
                    if ("RegXiu".equals(params.get("action")) && "signUp".equals(params.get("do"))) {
                        return json(register(params));
                    }
                    return json(error("未知操作"));
                default: return null;
            }
        }
    }

    private static StubServer.Reply json(Map<String, Object> body) {
        return new StubServer.Reply(200, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> error(String message) {
        return Store.obj("code", -1, "message", message);
    }

    private Map<String, Object> smsCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return Store.obj("code", -2, "msg", "请输入正确的手机号");
        }
        if (store.byAccount(phone) != null) {
            return Store.obj("code", -2, "msg", "该手机号已注册");
        }
        String code = store.digits(6);
        store.smsCodes.put(phone, code);
        // no SMS gateway: the code is printed, and tests read it from StubServer.smsCode
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return Store.obj("code", 1, "msg", "验证码已发送");
    }

    private Map<String, Object> register(Map<String, String> params) {
        String account = params.getOrDefault("account", ""), pwd = params.getOrDefault("pwd", "");
        String code = store.smsCodes.get(account);
        if (code == null || !code.equals(params.getOrDefault("icode", ""))) {
            return error("短信验证码错误");
        }
        if (store.byAccount(account) != null) {
            return error("该手机号已注册");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return error("密码长度为6-16位");
        }
        store.smsCodes.remove(account);
        return store.loginInfo(store.addUser(account, pwd, "19播用户" + account.substring(account.length() - 4)));
    }

    private Map<String, Object> login(Map<String, String> params, String sid) {
        String account = params.getOrDefault("e", "");
        int failures = store.loginFailures.getOrDefault(account, 0);
        if (failures >= CAPTCHA_AFTER_FAILURES) {
            String code = store.captchas.remove(sid);
            if (code == null || !code.equals(params.getOrDefault("icode", "").trim())) {
                return error("验证码错误");
            }
        }
        Store.User u = store.byAccount(account);
        if (u == null || u.password.isEmpty() || !u.password.equals(params.getOrDefault("p", ""))) {
            store.loginFailures.put(account, failures + 1);
            return error("账号或密码错误");
        }
        store.loginFailures.remove(account);
        return store.loginInfo(u);
    }

    private Map<String, Object> oauth(Map<String, String> params) {
        String tag = params.getOrDefault("tag", ""), uid = params.getOrDefault("uid", "");
        if (tag.isEmpty() || uid.isEmpty() || params.getOrDefault("access_token", "").isEmpty()) {
            return error("授权失败");
        }
        for (Store.User u : store.users.values()) {
            if (u.oauth.equals(tag + ":" + uid)) {
                return store.loginInfo(u);
            }
        }
        String name = params.getOrDefault("name", "").trim();
        Store.User u = store.addUser(tag + "_" + uid, "", name.isEmpty() ? "19播用户" : name);
        u.oauth = tag + ":" + uid;
        return store.loginInfo(u);
    }
}
