// Part of the replacement backend (stubs/server): settings, feedback and the wallet.
//
// - workerupisStopMsg: stores the worker's push switch (isstopmsg 0 = push on, 1 = off) in its
//   "user" record.
// - checkAppVersionUpdate: the latest version is the "appversion" record of the platform sent
//   (platform, version, content, url, forcedupdate) with the highest version; newversion is true
//   when it is above the version the app sent. aboutusimage comes from the "system" record.
// - fankui: stores the feedback in "suggest" (userid, type, fankuicontent, contactinformation,
//   createtime).
// - getWallet / preCash: the wallet is held in the worker's "user" record: currentfee (the
//   balance, whole yuan, as UserBean reads it), totalfee (income) and totaltackcash (withdrawn);
//   a record without them holds 0. preCash takes whole yuan up to the balance, lowers the balance,
//   adds to the withdrawn amount and stores the withdrawal in "cash" (workerid, openid,
//   takecashfee, createtime); other amounts are refused.
package com.jalrevan.workmate.server;

import java.util.List;
import java.util.Map;

public class SettingsApi {
    // 用户不存在、提现金额无效、余额不足
    static final int NO_USER = 1000136;
    static final int BAD_AMOUNT = 1000140;
    static final int NOT_ENOUGH = 1000141;

    static void register(WorkmateServer server) {
        Db db = server.db;

        server.route("workerupisStopMsg", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return WorkmateServer.error(NO_USER, "用户不存在");
            synchronized (db) {
                user.put("isstopmsg", r.getInt("isstopmsg", 0) == 1 ? 1 : 0);
            }
            return done("设置成功");
        });

        server.route("checkAppVersionUpdate", r -> {
            String platform = r.get("platform", "1");
            String current = r.get("version", "0");
            Map<String, Object> latest = null;
            for (Map<String, Object> v : db.where("appversion", v -> platform.equals(String.valueOf(v.get("platform"))))) {
                if (latest == null || compare(String.valueOf(v.get("version")), String.valueOf(latest.get("version"))) > 0) {
                    latest = v;
                }
            }
            Map<String, Object> update = Db.of("newversion", false, "forcedupdate", false, "version", current);
            if (latest != null && compare(String.valueOf(latest.get("version")), current) > 0) {
                update = Db.of("newversion", true,
                        "forcedupdate", Boolean.TRUE.equals(latest.get("forcedupdate")),
                        "version", latest.get("version"),
                        "content", latest.get("content"),
                        "url", latest.get("url"));
            }
            List<Map<String, Object>> system = db.table("system");
            Map<String, Object> data = Db.of("aboutusimage", system.isEmpty() ? null : system.get(0).get("aboutusimage"),
                    "update", update);
            return WorkmateServer.answer(200, data);
        });

        server.route("fankui", r -> {
            db.insert("suggest", "id", Db.of("userid", r.getInt("userid", 0), "type", r.get("type", ""),
                    "fankuicontent", r.get("fankuicontent", ""), "contactinformation", r.get("contactinformation", ""),
                    "createtime", Db.now()));
            return done("感谢您的反馈，我们会尽快处理");
        });

        server.route("getWallet", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return WorkmateServer.error(NO_USER, "用户不存在");
            synchronized (db) {
                return WorkmateServer.answer(200, Db.of("workerid", user.get("workerid"),
                        "currentfee", balance(user), "totalfee", amount(user, "totalfee"),
                        "totaltackcash", amount(user, "totaltackcash")));
            }
        });

        server.route("preCash", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return WorkmateServer.error(NO_USER, "用户不存在");
            int fee = r.getInt("takecashfee", 0);
            if (fee <= 0) return WorkmateServer.error(BAD_AMOUNT, "提现金额无效");
            synchronized (db) {
                if (fee > balance(user)) return WorkmateServer.error(NOT_ENOUGH, "余额不足");
                user.put("currentfee", balance(user) - fee);
                user.put("totaltackcash", amount(user, "totaltackcash") + fee);
                db.insert("cash", "id", Db.of("workerid", user.get("workerid"), "openid", r.get("openid", ""),
                        "takecashfee", fee, "createtime", Db.now()));
                db.insert("sysmsg", "msgid", Db.of("workerid", user.get("workerid"), "type", 6,
                        "msgcontent", "您申请提现" + fee + "元，已提交", "createdatetime", Db.now()));
            }
            return done("提现申请已提交，" + fee + "元将转入您的微信");
        });
    }

    /** {"code": 200, "message": ..} */
    private static Map<String, Object> done(String message) {
        return Db.of("code", 200, "message", message);
    }

    private static int balance(Map<String, Object> user) {
        return (int) amount(user, "currentfee");
    }

    private static double amount(Map<String, Object> user, String key) {
        Object v = user.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** Compares dotted version numbers part by part ("2.1.16" < "2.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
